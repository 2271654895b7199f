/*
 * Loads every requested link in the activity's own WebView, then returns whatever the base
 * WebViewClient returns.
 */
package com.renverix.ydxh.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {
    final WebViewAcitivity activity;

    WebViewUrlClient(WebViewAcitivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.webView.loadUrl(url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
