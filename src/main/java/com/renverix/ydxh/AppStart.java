package com.renverix.ydxh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renverix.ydxh.adapter.UserGuideAdapter;
import com.renverix.ydxh.api.ApiClient;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.MajorNumberInfo;
import com.renverix.ydxh.ui.LoginActivity;
import com.renverix.ydxh.ui.MainActivity;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.CommonUtil;
import com.renverix.ydxh.util.PrefsUtil;

import java.util.ArrayList;

/**
 * 启动页：首次启动显示引导图，之后按登录状态进入主界面或登录界面
 */
public class AppStart extends Activity implements ApiClient.MajorInfoLoadListener {

    /**
     * Only whether this key exists is checked, never its value; any non-null value means the guide
     * was already shown.
     */
    static final String GUIDE_KEY = "GUIDE_SHOWN_KEY";

    /**引导页结束监听
     */
    public static interface OnGuideFinishedListener {
        void onGuideFinished();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_start);

        // The flag is saved before the guide is shown, so a user who leaves partway through skips
        // the guide on the next start.
        if (PrefsUtil.getString(GUIDE_KEY) == null) {
            PrefsUtil.putString(GUIDE_KEY, "1");
            ArrayList<int[]> images = new ArrayList<int[]>();
            images.add(new int[] { R.drawable.guide1 });
            images.add(new int[] { R.drawable.guide2 });
            images.add(new int[] { R.drawable.guide3 });
            ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
            pager.setVisibility(View.VISIBLE);
            // Each page holds a one-element array of drawable ids. The listener calls route() when
            // the guide ends.
            pager.setAdapter(new UserGuideAdapter(this, images, new AppStartGuideListener(this)));
        } else {
            route();
        }
    }

    /**已登录（缓存中有号码和授权码）则加载号码信息后进入主界面，否则进入登录界面
     */
    void route() {
        BaseApplication app = (BaseApplication) getApplication();
        String phone = CacheManager.getInstance(this).getAsString(BaseApplication.phoneKey);
        String authCode = CacheManager.getInstance(this).getAsString(BaseApplication.authCodeKey);
        // Both cached values must be present. If either is missing, the user goes to login.
        if (phone != null && authCode != null) {
            app.setMyPhone(CommonUtil.decryptDes(phone, "CHANGEME"));
            app.setAuthCode(CommonUtil.decryptDes(authCode, "CHANGEME"));
            app.setHomeCity(PrefsUtil.getString(BaseApplication.homeCityKey));
            // onLoaded also runs with null on a network error or a non-"0" rtnCode, so
            // MainActivity opens even when this query fails.
            ApiClient.loadMajorNumberInfo(app.getMyPhone(), app.getAuthCode(), this);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing here keeps Back from returning to the start page.
            finish();
        }
    }

    @Override
    public void onLoaded(Object info) {
        ((BaseApplication) getApplication()).setMajorNumberInfo((MajorNumberInfo) info);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
