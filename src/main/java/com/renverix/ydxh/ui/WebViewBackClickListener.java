/*
 * Handles the back button for the web page by stepping back through the WebView's history while it
 * has any, and closing the activity otherwise.
 */
package com.renverix.ydxh.ui;

import android.view.View;

class WebViewBackClickListener implements View.OnClickListener {
    final WebViewAcitivity activity;

    WebViewBackClickListener(WebViewAcitivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
