/*
 * Stores marketing info loaded for MainActivity on the application, but only when the result is
 * non-null and its response code is "0". Otherwise the application's value is not touched.
 */
package com.renverix.ydxh.ui;

import com.renverix.ydxh.api.ApiClient;
import com.renverix.ydxh.bean.marketing.MarketingInfo;

class MainMarketingCallback implements ApiClient.MajorInfoLoadListener {

    final MainActivity activity;

    MainMarketingCallback(final MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onLoaded(final Object info) {

        MarketingInfo marketing = (MarketingInfo) info;
        if ((marketing != null) && "0".equals(marketing.getRespCode())) {
            activity.app.setMarketingInfo(marketing);
        }
    }
}
