/*
 * Base for this app's screens. It locks each screen to portrait and registers it with the
 * application's activity list when the application is a BaseApplication. It also takes over the
 * back key. On back, an activity that is in its own local list shows a toast on the first press,
 * and a second press within two seconds finishes every listed activity and calls exitApp, which
 * ends the process. Any other activity is removed from the application's registry and the key is
 * reported as consumed. Other keys go to dispatchKeyDown, which subclasses override in place of
 * onKeyDown.
 */
package com.renverix.ydxh.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.renverix.ydxh.ui.SmsActivity;
import com.renverix.ydxh.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
	private long lastBackPressTime = 0;
	private AppUtils appUtils;
	
	/**
	 * Filled only through addActivity. While it is empty, onKeyDown passes every key, back
	 * included, to dispatchKeyDown.
	 */
	private List<Activity> activities = new ArrayList<Activity>();
	public InputMethodManager inputMethodManager;
	private SmsActivity smsActivity;
	
	protected SmsActivity getSmsActivity() {
		return smsActivity;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		appUtils = new AppUtils(this.getApplicationContext());
		if (getApplication() instanceof BaseApplication) {
			((BaseApplication) getApplication()).registerActivity(this);
		}
		// smsActivity is set only when this activity is hosted inside an SmsActivity, so
		// getSmsActivity returns null otherwise.
		Activity parent = getParent();
		if(null != parent && parent instanceof SmsActivity){
			smsActivity = (SmsActivity) getParent();
		}
	}
	
	public void addActivity(Activity activity){
		if(null != activities){
			activities.add(activity);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(null == activities){
			return dispatchKeyDown(keyCode, event);
		}else if(activities.size() == 0){
			return dispatchKeyDown(keyCode, event);
		}
		boolean consumed = false;	
		/*******
		 * 退出程序部分
		 * ***/	
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {			
			// lastBackPressTime starts at 0, so the first press always shows the toast. A second
			// press 1500 ms later falls to the exit branch, while one at 2500 ms shows the toast
			// again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000 && activities.contains(this)) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			}else if(activities.contains(this) && getApplication() instanceof BaseApplication){	
				try {					
					for (Activity activity : activities) {						
							activity.finish();
					}					
				} catch (Exception e) {
					e.printStackTrace();
				}
				((BaseApplication)getApplication()).exitApp();
			}						
		}
		// Back is consumed here in both branches, so the default back handling in super.onKeyDown
		// never runs for it.
		if(keyCode == KeyEvent.KEYCODE_BACK && activities.contains(this)){
			//退出最后一个Activity才允许按两次退出	
			consumed = true;			
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
				if (getApplication() instanceof BaseApplication) {
					((BaseApplication) getApplication()).unregisterActivity(this);
				}
			//从当前Activity列表中移除
			consumed = true;
		}else{
			consumed = dispatchKeyDown(keyCode, event);
		}		
		return consumed;
	}
	/**
	 * 作用和重写onKeyDown一样。
	 */
	protected boolean dispatchKeyDown(int keyCode, KeyEvent event){
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (getApplication() instanceof BaseApplication) {
		}
		super.onDestroy();
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		// Each call overwrites the configuration with Configuration defaults, for example a font
		// scale of 1, so the system font-size setting does not reach this activity.
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	};

}
