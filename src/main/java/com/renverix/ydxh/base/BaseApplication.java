/*
 * Application that sets up process-wide state at startup. It stores the static context and
 * resources, the real database directory, a device id and the package version, then starts push
 * and background services, registers a contacts observer and fills the in-memory contact list from
 * ContactCache. It keeps a registry of live activities that BaseActivity adds to and removes from,
 * and exitApp finishes them before calling System.exit. Static helpers copy bundled raw database
 * files into databaseDir once and keep the screen size in shared preferences. The phone and auth
 * code setters also store CommonUtil.encryptDes output in CacheManager for cacheSeconds, and the
 * home city goes to PrefsUtil.
 */
package com.renverix.ydxh.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.renverix.ydxh.R;
import com.renverix.ydxh.bean.ContactBean;
import com.renverix.ydxh.bean.MajorNumberInfo;
import com.renverix.ydxh.bean.marketing.MarketingInfo;
import com.renverix.ydxh.service.ThreeRunService;
import com.renverix.ydxh.userlog.UserClickDao;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.CommonUtil;
import com.renverix.ydxh.util.ContactCache;
import com.renverix.ydxh.util.DeviceIdProvider;
import com.renverix.ydxh.util.PrefsUtil;
import com.renverix.ydxh.util.netmonitor.MonitorService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {
	/**
	 * Default path only. onCreate replaces it with the parent directory of ydxh.db's real path,
	 * and the copy helpers build their target paths from it, so they should run after onCreate.
	 */
	public static String databaseDir = "/data/data/com.renverix.ydxh/databases";
	// Resources static cache
	static Resources appResources;

	public static final int MODE_ONE = 1;
	
	public static int mode;
	
	/**
	 * Set in onCreate. getInstance casts it to this class, so getInstance, getPreferences and the
	 * screen size helpers depend on onCreate having run.
	 */
	public static Context appContext;

	private static String prefsName = "FUNODHT";

	public static String phoneKey = "MY_PHONE_KEY";
	public static String authCodeKey = "MY_AUTH_CODE_KEY";
	public static String homeCityKey = "MY_HOME_CITY_KEY";

	/**
	 * versionCode and versionName keep these defaults if the package lookup in onCreate throws.
	 */
	public static int versionCode = 1;
	public static String versionName = "1.0.1";

	private static boolean isGingerbreadOrLater = false;
	
	private String myPhone = "";
	//存储的验证码
	private String authCode = "";
	//存储的归属地
	private String homeCity = "";


	private MajorNumberInfo majorNumberInfo;

	private String deviceId = "";

	/**
	 * 2 * 60 * 60 = 7200 seconds, which is two hours. This is the lifetime passed to CacheManager
	 * for the phone and auth code entries.
	 */
	private int cacheSeconds = 2 * 60 * 60;

	/**
	 * Removing first keeps each activity in the list once and moves a re-registered one to the
	 * end.
	 */
	public void registerActivity(Activity activity) {
		activities.remove(activity);
		activities.add(activity);
	}

	public void unregisterActivity(Activity activity) {
		activities.remove(activity);
		
	}

	static {
		// Runs once when the class loads. It is true on SDK 9 and later, and isLimitedSmsProvider
		// returns the negation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			isGingerbreadOrLater = true;
		}
	}

	public ArrayList<Activity> activities = new ArrayList<Activity>();
	public ContactCache contactCache = ContactCache.getInstance();
	/**
	 * Initial capacity 200 only. loadContacts refills this same list object, so references handed
	 * out earlier see the new contents.
	 */
	public List<ContactBean> contacts = new ArrayList<ContactBean>(200);
	public boolean contactsLoaded = false;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this.getApplicationContext();
		appResources = appContext.getResources();
		// Taken from the platform's database path for ydxh.db, so later copies land where
		// SQLiteOpenHelper looks for database files.
		databaseDir = getDatabasePath("ydxh.db").getParent(); // 数据库实际所在目录
		userClickDao = new UserClickDao(this);

		// toString is called on the provider's result, and getAppDeviceId later strips the hyphens
		// from it.
		this.setDeviceId(new DeviceIdProvider(this).getDeviceId().toString());

		try {
			versionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			versionName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		startService(new Intent(this, ThreeRunService.class));
		MonitorService.startIfNeeded(this);
		// With notifyForDescendants false, only notifications for the RawContacts URI itself reach
		// contactObserver.
		getContentResolver().registerContentObserver(ContactsContract.RawContacts.CONTENT_URI, false, contactObserver);
		loadContacts();
	}

	/**
	 * Load Contact list
	 */
	public List<ContactBean> loadContacts() {
		contacts.clear();
		contacts.addAll(contactCache.getContacts());
		return contacts;
	}

	/**
	 * Field initializers run during construction, before onCreate, so the observer exists when
	 * onCreate registers it.
	 */
	private ContentObserver contactObserver = new RawContactObserver(this, new Handler());

	public static boolean isLimitedSmsProvider() {
		return !isGingerbreadOrLater;
	}

	public static synchronized BaseApplication getInstance() {
		return (BaseApplication) appContext;
	}

	/**
	 * Get Resources
	 * 
	 * @return appResources
	 */
	public static Resources getAppResources() {
		return appResources;
	}

	/**
	 * 返回SharedPreferences对象
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static SharedPreferences getPreferences() {
		// MODE_MULTI_PROCESS makes the file be reloaded when another process changes it. The mode
		// needs API 11, which is why TargetApi is set.
		return getInstance().getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
	}

	/**
	 * 退出程序 1.finish() 2.System.exit(0);
	 */
	public void exitApp() {
		// The finally block makes System.exit(0) run even if finishing an activity throws.
		try {
			for (Activity activity : activities) {
				activity.finish();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			System.exit(0);
		}
		
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public static int[] getScreenSize() {
		// Returns 480 x 854 until saveScreenSize has stored real values. The density saved
		// alongside is not read here.
		return new int[] { getPreferences().getInt("screen_width", 480), getPreferences().getInt("screen_height", 854) };
	}

	public static void saveScreenSize(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		SharedPreferences.Editor edit = getPreferences().edit();
		edit.putInt("screen_width", metrics.widthPixels);
		edit.putInt("screen_height", metrics.heightPixels);
		edit.putFloat("density", metrics.density);
		edit.commit();

	}

	/**
	 * 拷贝数据库
	 */
	public static void copyRawDatabase(Context context, String databaseName, int rawId) {
		// Copies only when the target file is missing, so an existing database is never
		// overwritten. To refresh it, the file must be deleted first, as
		// YellowPageDatabase.onUpgrade does.
		String databasePath = BaseApplication.databaseDir + File.separatorChar + databaseName;
		File dir = new File(BaseApplication.databaseDir);
		if (!dir.exists()) {
			dir.mkdir();
		}

		File f = new File(databasePath);
		FileOutputStream outs = null;

		if (!f.exists()) {
			try {
				outs = new FileOutputStream(databasePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}

			InputStream ins = context.getResources().openRawResource(rawId);
			byte[] buffer = new byte[8192];
			int count = 0;
			try {
				// read returns -1 at end of stream, so the loop stops there. Each chunk of up to
				// 8192 bytes is flushed as it is written.
				while ((count = ins.read(buffer)) > 0) {
					outs.write(buffer, 0, count);
					outs.flush();
				}
				Log.e(databaseName + "创建成功", "创建数据库文件成功");
			} catch (IOException e) {
				Log.e("", "拷贝异常");
				e.printStackTrace();
				// Deleting the partial file lets the next call see it as missing and copy again.
				f.delete();
			}
			// Runs after both success and failure. A close failure is only logged.
			try {
				ins.close();
				outs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public String getMyPhone() {
		return myPhone;
	}

	/**
	 * 用户
	 * @param myPhone
	 */
	public void setMyPhone(String myPhone) {
		this.myPhone = myPhone;
		try {
			// If encryption or the cache write throws, the error is logged and the in-memory field
			// still holds the new value.
			CacheManager.getInstance(appContext).put(phoneKey, CommonUtil.encryptDes(myPhone,"CHANGEME"), cacheSeconds);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public String getAuthCode() {
		return authCode;
	}

	/**
	 * 验证码
	 * @param authCode
	 */
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
		try {
			CacheManager.getInstance(appContext).put(authCodeKey, CommonUtil.encryptDes(authCode ,"CHANGEME"), cacheSeconds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public MajorNumberInfo getMajorNumberInfo() {
		return majorNumberInfo;
	}

	public void setMajorNumberInfo(MajorNumberInfo majorNumberInfo) {
		this.majorNumberInfo = majorNumberInfo;
	}

	public String getHomeCity() {
		return homeCity;
	}



	/**
	 * 归属地、甩号归属地
	 * @param homeCity
	 */
	public void setHomeCity(String homeCity) {
		this.homeCity = homeCity;
		try {
			PrefsUtil.put(homeCityKey, homeCity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getAppDeviceId() {
		// Hyphens are removed on each read, for example "ab-cd-12" becomes "abcd12". The stored
		// value keeps them.
		return deviceId.replaceAll("-", "");
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public static boolean isModeOne() {
		// mode is a static int with default 0, so this returns false until something sets mode to
		// 1.
		return mode == MODE_ONE;
	}

	/**
	 * Same steps as copyRawDatabase, with the file name sndb3.db and the raw resource sndb3 fixed.
	 */
	public static void copySndb(Context context) {
		String databasePath = BaseApplication.databaseDir + File.separatorChar + "sndb3.db";
		File dir = new File(BaseApplication.databaseDir);
		if (!dir.exists()) {
			dir.mkdir();
		}

		File f = new File(databasePath);
		FileOutputStream outs = null;

		if (!f.exists()) {
			try {
				outs = new FileOutputStream(databasePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}

			InputStream ins = context.getResources().openRawResource(R.raw.sndb3);
			byte[] buffer = new byte[8192];
			int count = 0;
			try {
				while ((count = ins.read(buffer)) > 0) {
					outs.write(buffer, 0, count);
					outs.flush();
				}
			} catch (IOException e) {
				Log.e("", "拷贝DB异常");
				e.printStackTrace();
				f.delete();
			}
			try {
				ins.close();
				outs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same steps as copyRawDatabase, for zip_tmobile_incoming.db from its raw resource.
	 */
	public static void copyZipTmobileDb(Context context) {
		String databasePath = BaseApplication.databaseDir + File.separatorChar + "zip_tmobile_incoming.db";
		File dir = new File(BaseApplication.databaseDir);
		if (!dir.exists()) {
			dir.mkdir();
		}

		File f = new File(databasePath);
		FileOutputStream outs = null;

		if (!f.exists()) {
			try {
				outs = new FileOutputStream(databasePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}

			InputStream ins = context.getResources().openRawResource(R.raw.zip_tmobile_incoming);
			byte[] buffer = new byte[8192];
			int count = 0;
			try {
				while ((count = ins.read(buffer)) > 0) {
					outs.write(buffer, 0, count);
					outs.flush();
				}
			} catch (IOException e) {
				Log.e("", "拷贝DB异常");
				e.printStackTrace();
				f.delete();
			}
			try {
				ins.close();
				outs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public int getCacheSeconds() {
		return cacheSeconds;
	}

	public void setCacheSeconds(int cacheSeconds) {
		// Affects only later setMyPhone and setAuthCode calls. Entries already cached keep their
		// lifetime.
		this.cacheSeconds = cacheSeconds;
	}
	
	private MarketingInfo marketingInfo;

	public MarketingInfo getMarketingInfo() {
		return marketingInfo;
	}

	public void setMarketingInfo(MarketingInfo marketingInfo) {
		this.marketingInfo = marketingInfo;
	}

	private UserClickDao userClickDao;

	public UserClickDao getUserClickDao() {
		return userClickDao;
	}

	public void setUserClickDao(UserClickDao userClickDao) {
		this.userClickDao = userClickDao;
	}
}
