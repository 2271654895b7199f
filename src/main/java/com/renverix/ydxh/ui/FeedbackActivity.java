package com.renverix.ydxh.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.adapter.SmsDetailAdapter;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.userlog.UserLogReporter;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.LogUtil;
import com.renverix.ydxh.util.NetworkRequester;
import com.renverix.ydxh.util.sms.SmsItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题反馈
 */
public class FeedbackActivity extends BaseActivity implements
        View.OnClickListener {
    private BaseApplication application;
    // 调试用标识
    final String tag = getClass().getSimpleName();
    // 输入法管理
    InputMethodManager inputMethodManager2;
    // 意见输入框
    EditText contentEdit;
    // 意见列表适配器
    SmsDetailAdapter feedbackAdapter;
    // 问题反馈界面列表
    private ListView feedbackList;
    // 缓存工具
    CacheManager cacheManager;
    // 本地保存的问题反馈的json数组
    JSONArray feedbackArray;
    // 用户提交的意见缓存key
    private final String FEEDBACK_CACHE_KEY = "userFeedback";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_smsitemlist);

        application = (BaseApplication) getApplicationContext();

        // initViews must run first, because it assigns cacheManager and feedbackList, and
        // loadFeedbackList uses both.
        initViews();

        loadFeedbackList();
    }

    // 获取意见历史列表
    private void loadFeedbackList() {
        ArrayList<SmsItem> items = new ArrayList<SmsItem>();

        // A missing cache entry becomes an empty array, so feedbackArray is non-null after this
        // method.
        feedbackArray = cacheManager.getAsJSONArray(FEEDBACK_CACHE_KEY);
        if (feedbackArray == null) {
            feedbackArray = new JSONArray();
        } else {
            // The catch sits outside the loop. The first entry lacking an int type, long date or
            // string showStr ends the read, and only entries before it are listed.
            try {
                int leng = feedbackArray.length();
                for (int i = 0; i < leng; i++) {
                    JSONObject tempObj = feedbackArray.getJSONObject(i);
                    SmsItem item = new SmsItem();

                    item.setType(tempObj.getInt("type"));
                    item.setDate(tempObj.getLong("date"));
                    item.setShowStr(tempObj.getString("showStr"));

                    items.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The adapter is set even when the cache is empty or unreadable, so the list always has
        // one.
        feedbackAdapter = new SmsDetailAdapter(FeedbackActivity.this,
                items);
        feedbackList.setAdapter(feedbackAdapter);
    }

    private void initViews() {
        inputMethodManager2 = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        cacheManager = CacheManager.getInstance(this);

        // 返回按钮
        findViewById(R.id.bnt_back).setOnClickListener(this);
        // 标题
        ((TextView) findViewById(R.id.tv_title)).setText("问题反馈");
        // bar底部色条
        View view = findViewById(R.id.titlebartop);
        Intent intent = getIntent();
        if (null != intent) {
            // 底部色条颜色
            int color = intent.getIntExtra("Colors", 0);
            // With no "Colors" extra the id is 0, and setBackgroundResource(0) removes the
            // background.
            view.setBackgroundResource(color);
        }

        // 右上角更多
        findViewById(R.id.iBtnMore).setOnClickListener(this);
        // 输入框
        contentEdit = (EditText) findViewById(R.id.etMsgContent);
        contentEdit.setHint("请输入反馈内容");
        // 发送按钮
        findViewById(R.id.btnSendSMS).setOnClickListener(this);
        // 历史意见显示列表
        feedbackList = (ListView) findViewById(R.id.listview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bnt_back:
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view holds focus, so the window token is read
            // only when one does.
            if (null != this.getCurrentFocus()) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            this.finish();
            break;
        case R.id.btnSendSMS:
            sendFeedback();
            break;
        }

    }

    // 点击发送
    private void sendFeedback() {

        // TextUtils.isEmpty rejects only zero-length text; whitespace-only input is still sent.
        if (!TextUtils.isEmpty(contentEdit.getText().toString())) {// 如果意见内容不为空
            // 记录下用户操作
            UserLogReporter.recordClick("2033");
            LogUtil.logDebug(tag, "反馈内容：" + contentEdit.getText().toString());
            JSONObject jsonObject = new JSONObject();
            // A failed put is only printed, and the request still goes out with whatever fields
            // were added.
            try {
                jsonObject.put("authorizationCode", application.getAuthCode());
                jsonObject.put("phoneNo", application.getMyPhone());
                jsonObject.put("model", Build.MODEL);
                jsonObject.put("osVer", Build.VERSION.RELEASE);
                jsonObject.put("content", contentEdit.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            FeedbackListener listener = new FeedbackListener(this);

            // The class name is the request tag, which is what onStop passes to cancelAll.
            NetworkRequester.getInstance(this).sendRequest(tag, jsonObject,
                    listener, null, 1102, "意见反馈");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (inputMethodManager.isActive()) {
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != this.getCurrentFocus()) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Requests sent under this screen's tag are cancelled once it stops.
        if (null != NetworkRequester.getInstance(this).getRequestQueue()) {
            NetworkRequester.getInstance(this).getRequestQueue().cancelAll(tag);
        }
    }

}
