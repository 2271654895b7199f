/*
 * Background thread for MainActivity. Through BaseApplication helpers it copies the bundled
 * prov_city and yellowpage databases, the sndb and the zipped tmobile database, then starts
 * loading the contact caller cache. The first exception skips every remaining step and is only
 * printed.
 */
package com.renverix.ydxh.ui;

import com.renverix.ydxh.R;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.util.contacts.ContactCallerCache;

class MainInitThread extends Thread {

    final MainActivity activity;

    MainInitThread(final MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            BaseApplication.copyRawDatabase(activity, "prov_city.db", R.raw.prov_city);
            BaseApplication.copySndb(activity);
            BaseApplication.copyZipTmobileDb(activity);
            BaseApplication.copyRawDatabase(activity, "yellowpage.db", R.raw.yellowpage);
            ContactCallerCache.getInstance(activity).startLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
