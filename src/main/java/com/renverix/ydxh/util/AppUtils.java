/*
 * Collects app helpers: instance methods use the stored Context to read the version name and top
 * activity, start an APK install and send a launcher-shortcut broadcast. The static methods form
 * the update flow. checkUpdate hands an UpdateCheckCallback to ApiClient.checkUpdate. The callback
 * calls showUpdateDialog when a newer version code arrives. The dialog's update button listeners
 * call downloadApk, which queues the file with DownloadManager and saves the download ID under
 * "download_id" in PrefsUtil.
 */
package com.renverix.ydxh.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.renverix.ydxh.R;
import com.renverix.ydxh.api.ApiClient;

import java.io.File;
import java.util.List;

/**
 * 应用工具类：用于获取应用的一些信息
 * 
 */
public class AppUtils{
	/**
	 * Used by all instance methods; createShortcut casts it to Activity, so it must be an Activity
	 * for that method.
	 */
	private Context context;

	public AppUtils(Context context)
	{
		this.context = context;
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public String getVersionName()
	{
		// Stays null when the package lookup throws NameNotFoundException, so callers can get
		// null.
		String version = null;
		try
		{
			version = context.getPackageManager()
							 .getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return version;
	}

	// 获取应用运行的最顶层的Activity
	public String getTopActivityName()
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one task and then reads entry 0, so at least one running task must be
		// returned.
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = am
				.getRunningTasks(1);
		return runningTaskInfo.get(0).topActivity
				.getShortClassName();
	}

	public void installApk(String fileStr)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed because the Context may not be an Activity, and starting an activity from any
		// other Context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(fileStr)),
							  "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 创建快捷方式
	 */
	public void createShortcut(int iconResId)
	{
		// 创建快捷方式的Intent
		Intent shortcutintent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 不允许重复创建
		shortcutintent.putExtra("duplicate", false);
		// 需要显示的名称
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
								context.getString(R.string.app_name));

		// A class name starting with "." is resolved against the package, so for package p and
		// local class ui.Main the component becomes p/.ui.Main.
		ComponentName comp = new ComponentName(context.getPackageName(), "."
				+ ((Activity) context).getLocalClassName());
		Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(comp);

		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);// 设置点击快捷方式图标后，对应的操作
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
						  Intent.ShortcutIconResource.fromContext(context,
						  iconResId));

		// 发送广播
		context.sendBroadcast(shortcutintent);
	}

	/**
	 * 检测版本升级信息
	 * 
	 * @param context
	 *            上下文对象
	 * @param mobile
	 *            手机号码
	 */
	public static void checkUpdate(final Context context, String mobile)
	{
		// Only read here; the update check below runs whatever value it holds.
		String downloadPath = PrefsUtil.getString("download_path");
		if (!TextUtils.isEmpty(downloadPath))
		{
		}
		// The response goes to UpdateCheckCallback, which compares version codes and decides
		// whether to show the dialog.
		ApiClient.checkUpdate(mobile,new UpdateCheckCallback(context));
    }

	/**
	 * Builds one of two dialogs; both update buttons lead to downloadApk with the same URL,
	 * version name and description.
	 */
	static void showUpdateDialog(Context context,String updatelog,String url,String newVersionName,String desc,boolean isforce)
	{
		// 强制更新
		if (isforce)
		{
			// Forced update: there is only the update button and the dialog cannot be cancelled,
			// so Back or a tap outside cannot close it.
			new AlertDialog.Builder(context).setTitle("软件更新").setMessage(updatelog)
			.setPositiveButton("更新", new DownloadClickListener(context, url, newVersionName, desc))
			.setCancelable(false).create().show();
		}
		else
		{
			// 非强制更新
			new AlertDialog.Builder(context).setTitle("软件更新").setMessage(updatelog)
			.setPositiveButton("更新", new ConfirmDownloadClickListener(context, url, newVersionName, desc))
			.setNegativeButton("暂不更新", new CancelClickListener()).create().show();
		}
	}

    /**
     * 下载指定URl的安装包
     * 
     * @param downUrl 下载地址
     * @param versionName 新版本名
     * @param desc 下载信息
     */
    public static void downloadApk(Context context, String downUrl, String versionName, String desc)
    {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // 设置下载的路径
        String apkName = "ydxh_" + versionName + ".apk";
        // When external storage is not mounted, no destination is set and DownloadManager chooses
        // the location; with version "2.1" the file is named ydxh_2.1.apk.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
        }
        request.setDescription(desc);// 设置描述
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);// 设置通知栏可见
        
        request.setMimeType("application/vnd.android.package-archive");
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);

        // 保存下载任务的ID
        long id = downloadManager.enqueue(request);

        // enqueue returns an ID that identifies this download; it is saved so other code can look
        // the download up later.
        PrefsUtil.put("download_id", id);
    }

}
