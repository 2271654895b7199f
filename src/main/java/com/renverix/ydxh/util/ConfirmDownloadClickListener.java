/*
 * Handles the optional update dialog's update button, saving the arguments it is built with and
 * passing them unchanged to AppUtils.downloadApk on click.
 */
package com.renverix.ydxh.util;

import android.content.Context;
import android.content.DialogInterface;

final class ConfirmDownloadClickListener implements
		DialogInterface.OnClickListener
{
	/**
	 * Set once in the constructor and passed unchanged to the download.
	 */
	final Context context;
	final String url, versionName, description;
	ConfirmDownloadClickListener(Context ctx,String url,String versionName,String description)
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
