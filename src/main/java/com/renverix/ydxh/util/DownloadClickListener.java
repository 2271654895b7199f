/*
 * Handles the forced update dialog's update button. It keeps the context, URL, version name and
 * description from showUpdateDialog and passes them to AppUtils.downloadApk, which queues the APK
 * download.
 */
package com.renverix.ydxh.util;

import android.content.Context;
import android.content.DialogInterface;

final class DownloadClickListener implements DialogInterface.OnClickListener
{
	final String url;
	final Context context;
	final String versionName ,description;
	
	DownloadClickListener(Context ctx,String url,String versionName,String description)
	{
		context = ctx;
		this.url = url;
		this.versionName = versionName;
		this.description = description;
	}
	

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		AppUtils.downloadApk(context, url, versionName, description);	
	}

}
