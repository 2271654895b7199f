/*
 * Receives the update-check response, logs its URL and shows the update dialog only when the
 * reported version code is higher than BaseApplication.versionCode. With an installed code of 5, a
 * response of 6 shows the dialog, and 5 or null does nothing. isforce 1 gives the forced dialog
 * and any other value the optional one. The response is cast to AppUpdateInfo, so any other type
 * throws ClassCastException.
 */
package com.renverix.ydxh.util;

import android.content.Context;

import com.renverix.ydxh.api.ApiClient;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.AppUpdateInfo;

final class UpdateCheckCallback implements ApiClient.MajorInfoLoadListener
{
	final Context context;
	UpdateCheckCallback(Context ctxt)
	{
		context = ctxt;
	}

	@Override
	public void onLoaded(Object response)
	{
		AppUpdateInfo info = (AppUpdateInfo) response;
		LogUtil.logInfo("AppUtils.checkUpdate", "getUrl=" + (info != null ? info.getUrl() : null));
		if (info != null && info.getNewvercode() > BaseApplication.versionCode)
		{
			boolean isforce = info.getIsforce() == 1 ? true : false;
			AppUtils.showUpdateDialog(context, info.getUpdatedlog(),
					info.getUrl(), info.getNewvername(), "移动小号正在下载", isforce);
		}
	}

}
