/*
 * Builds the main screen as a four-tab pager with one PhoneNumFragment per slot: tab 0 is the main
 * number and tabs 1 to 3 are the minor numbers. onCreate runs the init thread synchronously,
 * builds the views, applies any cached marketing info and then asks the server for fresh info.
 * Each onResume rereads the major number info held by the application object. It relabels the
 * minor tabs, puts a fragment into free mode when its slot has no minor info, and uploads the push
 * registration id again. A result returned to this activity can switch the selected tab and the
 * header color.
 */
package com.renverix.ydxh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.renverix.ydxh.R;
import com.renverix.ydxh.api.ApiClient;
import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.EnterpriseUserData;
import com.renverix.ydxh.bean.MajorNumberInfo;
import com.renverix.ydxh.bean.Response.TelephoneGroupRes;
import com.renverix.ydxh.bean.marketing.MarketingInfo;
import com.renverix.ydxh.event.DefaultMessageEvent;
import com.renverix.ydxh.event.EmptyMessageEvent;
import com.renverix.ydxh.event.MessageEvent;
import com.renverix.ydxh.fragment.PhoneNumFragment;
import com.renverix.ydxh.userlog.UserLogReporter;
import com.renverix.ydxh.util.AppUtils;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.LogUtil;
import com.renverix.ydxh.util.TabPageIndicator;
import com.renverix.ydxh.util.contacts.Refreshable;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity implements Refreshable {
    BaseApplication app;

    TabPageIndicator tabIndicator;
    LinearLayout linAll;
    private ViewPager viewPager;
    /**
     * Filled once in initViews and handed out unchanged by PageAdapter. refreshPhoneNumbers calls
     * slots 1 to 3 directly, so it must not run before initViews.
     */
    private PhoneNumFragment[] fragments = new PhoneNumFragment[4];
    private String[] titles = {"\u4e3b\u53f7", "\u5c0f\u53f71", "\u5c0f\u53f72", "\u5c0f\u53f73"};
    /**
     * Per-slot flag passed to each fragment's free mode. Slot 0 stays false, and slots 1 to 3
     * become true when the major number info has no minor info for them.
     */
    private boolean[] titleEnabled = {false, true, true, true};
    /**
     * 标题颜色资源
     */
    public static int[] titleColors = {R.color.title_bg, R.color.title_bg2,
            R.color.title_bg3, R.color.title_bg4};

    /**
     * Set only by refresh(), from the enterprise data singleton.
     */
    TelephoneGroupRes telephoneGroupRes = null;

    private static String TAG = MainActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_main);
        app = (BaseApplication) getApplicationContext();
        startWorker();
        addActivity(this);
        initViews();
        UserLogReporter.recordClick("1001");
        // The cached copy is applied first so marketing info is available before the network reply
        // arrives. Any decode or parse failure is printed and leaves the application's marketing
        // info as it was.
        try {
            JSONObject response = CacheManager.getInstance(this).getAsJSONObject(
                    "MARKETING_INFO_KEY");

            if (response != null) {
                String prmOutStr = ApiHelper.decodePrmOut(response);

                MarketingInfo marketingInfo = JSON.parseObject(
                        prmOutStr, MarketingInfo.class);

                app.setMarketingInfo(marketingInfo);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Requested on every creation, even when a cached copy was applied; MainMarketingCallback
        // receives the reply.
        ApiClient.fetchMarketingInfo(app.getMyPhone(), app.getAuthCode(),
                new MainMarketingCallback(this));

        AppUtils.checkUpdate(this, app.getMyPhone());
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPhoneNumbers();
    }

    private void startWorker() {
        MainInitThread initThread = new MainInitThread(this);
        // run() executes the thread's body on this thread rather than starting a new one, so
        // onCreate blocks until it returns.
        initThread.run(); // 先拷贝号码归属地等数据库，页面打开前就要用到
    }

    /**
     * 初始化标题栏和tab栏
     */
    private void initViews() {
        linAll = (LinearLayout) findViewById(R.id.lin_all);

        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.pager);

        // Tab 0 is selected at start, so the header takes its color.
        linAll.setBackgroundResource(titleColors[0]);
        tabIndicator.setOnPageChangeListener(new MainPageChangeListener(this));

        fragments[0] = new PhoneNumFragment(0, titleColors[0], titleEnabled[0]);
        fragments[1] = new PhoneNumFragment(1, titleColors[1], titleEnabled[1]);
        fragments[2] = new PhoneNumFragment(2, titleColors[2], titleEnabled[2]);
        fragments[3] = new PhoneNumFragment(3, titleColors[3], titleEnabled[3]);
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager()));
        tabIndicator.setViewPager(viewPager);
        viewPager.setOffscreenPageLimit(0);

        // Only the first tab's indicator image is made visible, matching the initially selected
        // page.
        TabPageIndicator.TabView titleView = (TabPageIndicator.TabView) tabIndicator.tabLayout.getChildAt(0);
        titleView.indicatorImage.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新界面显示的标题等信息
     */
    private void refreshPhoneNumbers() {
        // Runs on every onResume. With no major number info, labels and free modes keep their
        // previous values, but the indicator is still redrawn and the registration id still
        // uploaded.
        MajorNumberInfo majorNumberInfo = app.getMajorNumberInfo();

        // Each minor slot follows one rule. With minor info present, the tab shows its name (or
        // the default label when the name is null or empty) and free mode is off; with none, it
        // gets the default label and free mode on. For example, getMinorinfo2() null gives
        // titles[2] its default, titleEnabled[2] true and fragments[2].setFreeMode(true).
        if (majorNumberInfo != null) {
            // 刷新标题
            if (majorNumberInfo.getMinorinfo1() != null) {
                titles[1] = majorNumberInfo.getMinorinfo1().getMinorname();
                if (TextUtils.isEmpty(titles[1])) {
                    titles[1] = "\u5c0f\u53f71";
                }
                titleEnabled[1] = false;
            } else {
                titles[1] = "\u5c0f\u53f71";
                titleEnabled[1] = true;
            }
            fragments[1].setFreeMode(titleEnabled[1]);

            if (majorNumberInfo.getMinorinfo2() != null) {
                titles[2] = majorNumberInfo.getMinorinfo2().getMinorname();
                if (TextUtils.isEmpty(titles[2])) {
                    titles[2] = "\u5c0f\u53f72";
                }
                titleEnabled[2] = false;
            } else {
                titles[2] = "\u5c0f\u53f72";
                titleEnabled[2] = true;
            }
            fragments[2].setFreeMode(titleEnabled[2]);

            if (majorNumberInfo.getMinorinfo3() != null) {
                titles[3] = majorNumberInfo.getMinorinfo3().getMinorname();
                if (TextUtils.isEmpty(titles[3])) {
                    titles[3] = "\u5c0f\u53f73";
                }
                titleEnabled[3] = false;
            } else {
                titles[3] = "\u5c0f\u53f73";
                titleEnabled[3] = true;
            }
            fragments[3].setFreeMode(titleEnabled[3]);
        }
        // Redraws the tab labels from the titles array and re-marks the foot image of the page
        // currently shown.
        tabIndicator.notifyDataSetChanged();
        tabIndicator.setTitlebar_FootImage(viewPager.getCurrentItem());

        // Sent on every resume with the current push registration id and the stored phone number
        // and auth code.
        ApiHelper.uploadRegId(JPushInterface.getRegistrationID(this),
                app.getMyPhone(), app.getAuthCode());
    }

    /**
     * Serves the four fixed fragments and the live titles array, so new labels appear once the
     * indicator is notified. getCount follows titles.length, which must match fragments.length.
     */
    class PageAdapter extends FragmentStatePagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            return fragments[index];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Does not call the superclass, so a page scrolled away stays with the fragment manager,
         * and getItem keeps returning the same instances.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }

    @Override
    public void refresh() {
        // Only stores the enterprise data singleton's current group response.
        telephoneGroupRes = EnterpriseUserData.getInstance()
                .getphoneGroupRes();
    }

    /**
     * EventBus delivers here only between onStart and onStop. Both event kinds are only logged,
     * and nothing on screen changes.
     */
    public void onEvent(MessageEvent event) {
        LogUtil.logDebug(TAG, "\u63a5\u6536\u4e8b\u4ef6\u901a\u77e5#onEvent");
        if (event instanceof EmptyMessageEvent) {
            LogUtil.logDebug(TAG, "\u63a5\u6536\u4e8b\u4ef6\u901a\u77e5#RequestUserInfoEvent");
        }
        if (event instanceof DefaultMessageEvent) {
            LogUtil.logDebug(TAG, "\u63a5\u6536\u4e8b\u4ef6\u901a\u77e5#UpdateMajorNumberInfoEvent");
        }
    }

    @Override
    public void onStart() {
        LogUtil.logDebug(TAG, "onStart");
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        LogUtil.logDebug(TAG, "onStop");
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying data switches tabs; a missing index falls back to 0. The index also
        // indexes titleColors, so it must be 0 to 3.
        if (data != null) {
            int index = data.getIntExtra("phoneNumIndex", 0);
            viewPager.setCurrentItem(index);
            // Pager, header color and indicator are updated together so they show the same tab.
            linAll.setBackgroundResource(titleColors[index]);
            tabIndicator.setCurrentItem(index);
            tabIndicator.notifyDataSetChanged();
            tabIndicator.setTitlebar_FootImage(index);
        }
    }

}
