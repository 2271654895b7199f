/*
 * Shows a web page in a WebView under a title bar. The starting Intent supplies the address under
 * "url" and a title bar background resource under "Colors". initViews wires the views before
 * loadIntentUrl reads them. Page loading goes through WebViewUrlClient and the back button through
 * WebViewBackClickListener. The hardware Back key walks page history first, and the WebView
 * follows the activity's pause, start and destroy.
 */
package com.renverix.ydxh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.renverix.ydxh.R;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.util.LogUtil;

public class WebViewAcitivity extends BaseActivity {

    private String logTag = "WebViewAcitivity";
    private String url;

    WebView webView;
    LinearLayout webContainer;
    private View titleBar;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initViews();
        // This must run after initViews, because it uses titleBar and webView, which initViews
        // assigns.
        loadIntentUrl();

    }

    private void loadIntentUrl() {

        Intent intent = getIntent();
        if (intent != null) {
            // A missing "Colors" extra yields 0, and setBackgroundResource(0) clears the title bar
            // background.
            int color = intent.getIntExtra("Colors", 0);
            titleBar.setBackgroundResource(color);
            url = intent.getStringExtra("url");
            LogUtil.logDebug(logTag, "Load url:" + url);
            // A null or empty url leaves the WebView without a page.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    private void initViews() {

        titleBar = findViewById(R.id.titlebartop);
        webView = (WebView) findViewById(R.id.webview);
        webContainer = (LinearLayout) findViewById(R.id.webviewLinearLayout);
        // JavaScript is enabled, and a plain WebChromeClient lets pages use the default browser UI
        // hooks.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewUrlClient(this));
        // 设置title和退出层
        findViewById(R.id.bnt_back).setOnClickListener(new WebViewBackClickListener(this));
        // The title text is hidden but still takes up its space in the layout.
        findViewById(R.id.tv_title).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The view is detached from its container before destroy(), so it is out of the hierarchy
        // when it is torn down.
        webContainer.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onStart() {

        super.onStart();
        if (webView != null) {
            // The WebView is resumed in onStart and paused in onPause, so the pair runs on start
            // and pause instead of resume and pause.
            webView.onResume();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        // Back steps through page history first; only when no history is left does the default
        // handling run.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
