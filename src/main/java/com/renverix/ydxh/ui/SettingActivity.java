/*
 * Settings screen for one main number (index 0) or one of up to three minor numbers (indexes 1 to
 * 3). The field phoneNumIndex is the shared state: it starts from the intent, the left and right
 * buttons move it, and it decides which layout is visible, which title color from
 * MainActivity.titleColors is used and which minor record refreshPhoneInfo shows. The index is
 * handed back to the caller as the result when the screen closes. Renaming, power on or off, the
 * SMS switch and closing a minor number each build a JSON body with the auth code, main number and
 * minor number. Each is sent through NetworkRequester under this activity's tag, so onStop can
 * cancel them together.
 */
package com.renverix.ydxh.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renverix.ydxh.R;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.MajorNumberInfo;
import com.renverix.ydxh.bean.MajorNumberInfo_Minorinfo;
import com.renverix.ydxh.userlog.UserLogReporter;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.LogUtil;
import com.renverix.ydxh.util.NetworkRequester;
import com.renverix.ydxh.util.PhoneLocator;
import com.renverix.ydxh.util.SwitchView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, SwitchView.OnSwitchChangedListener{
	/**
	 * Application object that supplies the main number record (MajorNumberInfo) and the
	 * authorization code used in every request body.
	 */
	BaseApplication app;
	TextView phoneNumberView;
	TextView addressView;
	TextView nameView;
	Dialog nameDialog;
	private EditText nameEditText;
	private LinearLayout mainLayout;
	private LinearLayout topLayout;
	private LinearLayout registerButtonLayout;
	private View titleBar;
	private ImageView messageIcon;
	private String address;
	String minorName;
	/**
	 * Every request is sent under this tag so onStop can cancel them all with one cancelAll call.
	 */
	String tag = getClass().getSimpleName();
	/**
	 * 0 selects the main number and 1 to 3 select minor slots; it also indexes
	 * MainActivity.titleColors, so it must stay within that array.
	 */
	int phoneNumIndex = 0;
	/**
	 * Cleared when a left or right move begins and set back to true at the end of applyPhoneIndex.
	 */
	private boolean idle=true;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_setting);
		// app must be assigned before refreshPhoneInfo runs, and initViews must run first so
		// phoneNumIndex and the views exist; initNameDialog must also run first because the
		// unnamed-minor branch writes into nameEditText.
		app = (BaseApplication) getApplicationContext();
		
		//初始化布局,注册点击监听事件
		initViews();
		//初始化修改手机名称的布局
		initNameDialog();
		//初始化信息
		refreshPhoneInfo();
	}

	/**
	 * Builds the rename dialog once; its cancel and confirm buttons route back through onClick.
	 */
	private void initNameDialog() {
		View contentView = this.getLayoutInflater().inflate(R.layout.lay_dialogname, null);
		contentView.findViewById(R.id.bnt_quxiao).setOnClickListener(this);
		contentView.findViewById(R.id.bnt_quding).setOnClickListener(this);
		nameEditText = (EditText) contentView.findViewById(R.id.et_phonename);
		nameDialog = new Dialog(SettingActivity.this,R.style.Dialog);
		nameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		nameDialog.setContentView(contentView);
		Window dialogWindow = nameDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Width is 90% of the display width and truncated, e.g. 1080 px becomes 972 px.
		lp.width = (int)(getWindowManager().getDefaultDisplay().getWidth()*0.9); 
		dialogWindow.setAttributes(lp);
	}
	
	private void initViews() {
		mainLayout = (LinearLayout) findViewById(R.id.lin_mains);
		topLayout = (LinearLayout) findViewById(R.id.lin_top);
		titleBar = findViewById(R.id.titlebartop);
		registerButtonLayout = (LinearLayout) findViewById(R.id.bnt_regs);
		registerButtonLayout.setOnClickListener(this);
		Intent intent = getIntent();
		if (intent != null) {
			// The extra is a resource id passed straight to setBackgroundResource; when it is
			// absent the default 0 removes the background.
			int colorIndex = intent.getIntExtra("Colors", 0);
			topLayout.setBackgroundResource(colorIndex);
			titleBar.setBackgroundResource(colorIndex);
			// Index 0 shows the logout button layout instead of the minor-number settings; any
			// other index shows the settings and hides that button.
			phoneNumIndex = intent.getIntExtra("PhoneNumIndex", 0);
			if (phoneNumIndex == 0){
				mainLayout.setVisibility(View.GONE);
				registerButtonLayout.setVisibility(View.VISIBLE);
			} else {
				mainLayout.setVisibility(View.VISIBLE);
				registerButtonLayout.setVisibility(View.GONE);
			}
		}
		findViewById(R.id.bnt_back).setOnClickListener(this);
		TextView titleTextView = (TextView) findViewById(R.id.tv_title);
		titleTextView.setText("设置");
		
		findViewById(R.id.bnt_left).setOnClickListener(this);
		findViewById(R.id.bnt_right).setOnClickListener(this);
		
		phoneNumberView =  (TextView) findViewById(R.id.tv_phonenumber);
		addressView = (TextView) findViewById(R.id.tv_phoneadress);
		nameView = (TextView) findViewById(R.id.et_name);
		nameView.setOnClickListener(this);
		SwitchView switchView1 = (SwitchView) findViewById(R.id.switch1);
		SwitchView switchView2 = (SwitchView) findViewById(R.id.switch2);
		switchView1.setOnCheckedChangeListener(this);
		switchView2.setOnCheckedChangeListener(this);
		
		findViewById(R.id.bnt_close).setOnClickListener(this);
		messageIcon = (ImageView) findViewById(R.id.img_message);
		findViewById(R.id.bnt_message).setOnClickListener(this);
		findViewById(R.id.bnt_share).setOnClickListener(this);
		findViewById(R.id.bnt_help).setOnClickListener(this);
		findViewById(R.id.bnt_about).setOnClickListener(this);
		findViewById(R.id.bnt_relog).setOnClickListener(this);
		findViewById(R.id.bnt_feed).setOnClickListener(this);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		try {
			// Reads the cached message list; one entry with isNew equal to 1 makes the badge
			// visible. A null cache leaves the badge as it was, and an entry without isNew throws
			// a JSONException, which is caught and printed, ending the scan.
			JSONArray content = CacheManager.getInstance(this).getAsJSONArray("NOTI_CUST_MSG");
			if (content != null) {
				boolean isNew = false;
				for (int i = 0; i < content.length(); i++) {
					JSONObject msg = content.getJSONObject(i);
					if (msg.getInt("isNew") == 1) {
						isNew = true;
					}
				}
				if (isNew) {
					messageIcon.setVisibility(View.VISIBLE);
				} else {
					messageIcon.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Fills the number, location and name views for the current index. A missing location is
	 * looked up with PhoneLocator and written back into the bean, so later refreshes reuse it. For
	 * index 0 nothing is updated when the main number is empty.
	 */
	private void refreshPhoneInfo(){
		
//		获取主号信息
		if(app.getMajorNumberInfo()==null){
			return;
		}
		MajorNumberInfo majorInfo=app.getMajorNumberInfo();
		if (majorInfo == null) {
			return;
		}
		if (phoneNumIndex == 0) {
			if (!TextUtils.isEmpty(majorInfo.getMajornumber())) {
				phoneNumberView.setText(majorInfo.getMajornumber());
				
				if (TextUtils.isEmpty(majorInfo.getAddress())){
					address = PhoneLocator.lookupCallerLocation(majorInfo.getMajornumber()).getStrLocation();
					majorInfo.setAddress(address);
				} else {
					address = majorInfo.getAddress();
				}
				
				addressView.setText("主号"+" " + address);
				
			}
		}else {
			if (majorInfo != null) {
				MajorNumberInfo_Minorinfo minorinfo = null;
				// Maps the index to its slot; any other value leaves minorinfo null, and the views
				// keep their previous content.
				switch (phoneNumIndex) {
				case 1:
					minorinfo = majorInfo.getMinorinfo1();
					break;
				case 2:
					minorinfo = majorInfo.getMinorinfo2();
					break;
				case 3:
					minorinfo = majorInfo.getMinorinfo3();
					break;
				default:
					break;
				}
				// switch1 is checked when the logic state is "1", and switch2 when the SMS
				// strategy is "103", the value setSmsEnabled sends when enabling.
				if (minorinfo != null) {
					((SwitchView) findViewById(R.id.switch1)).setChecked("1".equals(minorinfo.getLogicstate()));
					((SwitchView) findViewById(R.id.switch2)).setChecked("103".equals(minorinfo.getSmstimestartegy()));
					if (!TextUtils.isEmpty(minorinfo.getMinornumber())) {
						phoneNumberView.setText(minorinfo.getMinornumber()+"");
					}else{
						phoneNumberView.setText("");
					}
					if (TextUtils.isEmpty(minorinfo.getAddress())) {
						address=PhoneLocator.lookupCallerLocation(minorinfo.getMinornumber()).getStrLocation();
						minorinfo.setAddress(address);
					} else {
						address = minorinfo.getAddress();
					}
					// With no stored name, a default is built from the index, e.g. slot 2 shows
					// "小号2" in both text views and the edit box. In that case the location is not
					// shown.
					if (!TextUtils.isEmpty(minorinfo.getMinorname())) {
						addressView.setText(minorinfo.getMinorname()+" " + address);
						minorName=minorinfo.getMinorname();
						nameView.setText(minorName+"");
					} else {
						minorName="小号"+phoneNumIndex;
						nameView.setText("小号"+phoneNumIndex);
						addressView.setText("小号"+phoneNumIndex);
						nameEditText.setText("小号"+phoneNumIndex);
					}
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches every registered click, including the two dialog buttons, by view id.
		switch (v.getId()) {
//		取消
		case R.id.bnt_quxiao:
			nameDialog.dismiss();
			break;
		
//		确定	
		case R.id.bnt_quding:
			saveMinorName();
			break;
//		点击名称，修改名字dialog
		case R.id.et_name:
			showNameDialog();
			break;
//		左滑	
		case R.id.bnt_left:
			selectPrevPhone();
			break;
//		右滑
		case R.id.bnt_right:
			selectNextPhone();
			break;
//		关机、开机
		case R.id.bnt_close:
			openPhoneSettings();
			break;
//		注销副号
		case R.id.bnt_relog:
			// Passes the number currently on screen; confirmUnbind shows nothing when it is empty.
			confirmUnbind(phoneNumberView.getText().toString());
			break;
//		消息
		case R.id.bnt_message:
			openMessage();
			break;
//		分享
		case R.id.bnt_share:
			openRecommend();
			break;
//		帮助
		case R.id.bnt_help:
			openHelp();
			break;
//		反馈
		case R.id.bnt_feed:
			openFeedback();
			break;
//		关于
		case R.id.bnt_about:
			openAbout();
			break;
//		退出当前号码
		case R.id.bnt_regs:
			confirmLogout();
			break;
//		返回
		case R.id.bnt_back:
			finishWithIndex();
			break;
		default:
			break;
		}
	}
	
	private void openHelp() {
		Intent intent = new Intent(this, HelpActivity.class);
		// Each screen opened from here receives the title color for the current index so its
		// header matches.
		int colorIndex = MainActivity.titleColors[phoneNumIndex];
		intent.putExtra("Colors", colorIndex);
		startActivity(intent);
	}

	private void confirmLogout() {
		// Asks for confirmation before logging out; both buttons get this activity as their
		// listener argument.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage("确认退出当前号码吗？");
		alertDialog.setTitle("提示");
		alertDialog.setPositiveButton("确认",  new LogoutDialogClickListener(this));
		alertDialog.setNegativeButton("取消",  new DismissDialogClickListener(this));
		alertDialog.create().show();
	}

	/**
	 * 保存副号名称
	 */
	private void saveMinorName() {
		// The first check rejects an empty box and the second a whitespace-only one, e.g. "  "
		// passes the first but fails the second. A valid name is sent untrimmed.
		if (TextUtils.isEmpty(nameEditText.getText().toString())) {
			Toast.makeText(this, "名称不能为空！", Toast.LENGTH_SHORT).show();
			return ;
		}
		if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
			Toast.makeText(this, "名称不能为空！", Toast.LENGTH_SHORT).show();
			return ;
		}
		// The target minor number is read back from the displayed number view. The false flag is
		// passed to the response callback as closeAfterUpdate.
		updateMinorName(phoneNumberView.getText().toString(), nameEditText.getText().toString(), false);
	}

	private void confirmUnbind(String number) {
		// An empty number gives no dialog at all.
		if (TextUtils.isEmpty(number)) return;
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage("确认注销该副号吗？");
		alertDialog.setTitle("提示");
		alertDialog.setPositiveButton("确认", new ConfirmNameDialogClickListener(this));
		alertDialog.setNegativeButton("取消", new CancelDialogClickListener(this));
		alertDialog.create().show();
	}
	
	
	private void openAbout() {
		// Logs a click code before opening the screen, like the other open methods that record
		// one.
		UserLogReporter.recordClick("2019");
		Intent intent = new Intent(this, AboutActivity.class);
		int colorIndex = MainActivity.titleColors[phoneNumIndex];
		intent.putExtra("Colors", colorIndex);
		startActivity(intent);
	}

	private void openFeedback() {
		UserLogReporter.recordClick("2018");
		Intent intent = new Intent(this, FeedbackActivity.class);
		int colorIndex = MainActivity.titleColors[phoneNumIndex];
		intent.putExtra("Colors", colorIndex);
		startActivity(intent);
	}

	private void openRecommend() {
		UserLogReporter.recordClick("2017");
		Intent intent = new Intent(this, RecomendActivity.class);
		int colorIndex = MainActivity.titleColors[phoneNumIndex];
		intent.putExtra("Colors", colorIndex);
		startActivity(intent);
	}

	private void openMessage() {
		UserLogReporter.recordClick("2016");
		Intent intent = new Intent(this, MessageActivity.class);
		int colorIndex = MainActivity.titleColors[phoneNumIndex];
		intent.putExtra("Colors", colorIndex);
		startActivity(intent);
	}

//	附号关机、开机
	private void openPhoneSettings() {
		Intent intent = new Intent(this,
				OpenPhoneActivity.class);
		int colorIndex = MainActivity.titleColors[phoneNumIndex];
		intent.putExtra("Colors", colorIndex);
		// Also forwards the index so the opened screen knows which minor slot to act on.
		intent.putExtra("PhoneNumIndex",phoneNumIndex);
		startActivity(intent);
	}

//	修改名称dialog
	private void showNameDialog() {
		UserLogReporter.recordClick("2021");
		nameDialog.show();
		// The box is refilled with the current name on every show. The cursor is then placed at
		// the end of the text.
		nameEditText.setText(minorName+"");
		Editable etext = nameEditText.getText();
		if (etext instanceof Spannable)
			Selection.setSelection(etext, etext.length());
	}
//	修改副号名称
	private void updateMinorName(String phoneNumber, String minorName, boolean closeAfterUpdate) {
		
		JSONObject jsonObject = new JSONObject();
		try {
			// A JSONException while filling the body only dismisses the dialog and prints the
			// error, and the request below is still sent.
			jsonObject.put("authorizationCode", app.getAuthCode());
			jsonObject.put("majorNumber",
					app.getMajorNumberInfo().getMajornumber());
			jsonObject.put("minorNumber", phoneNumber);
			jsonObject.put("minorName", minorName);
		} catch (JSONException e1) {
			nameDialog.dismiss();
			e1.printStackTrace();
		}
		// The callback carries the new name, the number and the close flag, so it can apply the
		// result when the response arrives.
		MinorNameResponseCallback minorNameResponseCallback = new MinorNameResponseCallback(
				this,minorName,phoneNumber,closeAfterUpdate);
		NetworkRequester.getInstance(this).sendRequest(tag, jsonObject,
				minorNameResponseCallback, null, 1202,"副号名称设置");
		// The dialog closes as soon as the request is queued, without waiting for the reply.
		nameDialog.dismiss();
	}

	
	/**
	 * Moves to the nearest lower index whose slot is filled; index 0 is always a valid stop. For
	 * example, from 3 with slot 2 empty and slot 1 filled it goes to 1. At 0, or with no main
	 * record, nothing changes.
	 */
	private void selectPrevPhone() {
		if(idle){
			idle=false;
		}
		LogUtil.logDebug("Left", "页面："+"phoneNumIndex:"+phoneNumIndex);
		if(app.getMajorNumberInfo()==null){
			return;
		}
		MajorNumberInfo info = app.getMajorNumberInfo();
		
		if(info==null){
			return;
		}
		if(phoneNumIndex==0){
			return;
		}else if(phoneNumIndex==1){
			phoneNumIndex=0;
		}else if(phoneNumIndex==2){
			if(info.getMinorinfo1()!=null){
				phoneNumIndex=1;
			}else{
				phoneNumIndex=0;
			}
		}else if(phoneNumIndex==3){
			if(info.getMinorinfo2()!=null){
				phoneNumIndex=2;
			}else if(info.getMinorinfo1()!=null){
				phoneNumIndex=1;
			}else{
				phoneNumIndex=0;
			}
		}else{
			return;
		}
		applyPhoneIndex();
	}
	
	/**
	 * Moves to the nearest higher filled slot, or stays put if none is filled. For example, from 0
	 * with only slot 3 filled it jumps to 3. Staying put still runs applyPhoneIndex and refreshes
	 * the screen. At 3 it returns without any refresh.
	 */
	private void selectNextPhone(){
		if(app.getMajorNumberInfo()==null){
			return;
		}
		MajorNumberInfo info = app.getMajorNumberInfo();
		
		if(info==null){
			return;
		}
		
		LogUtil.logDebug("Right", "phoneNumIndex:"+phoneNumIndex);
		
		if(idle){
			idle=false;
		}
		if(phoneNumIndex==0){
			if(info.getMinorinfo1()!=null){
				phoneNumIndex=1;
			}else if(info.getMinorinfo2()!=null){
				phoneNumIndex=2;
			}else if(info.getMinorinfo3()!=null){
				phoneNumIndex=3;
			}else{
				phoneNumIndex=0;
			}
		}else if(phoneNumIndex==1){
			if(info.getMinorinfo2()!=null){
				phoneNumIndex=2;
			}else if(info.getMinorinfo3()!=null){
				phoneNumIndex=3;
			}else{
				phoneNumIndex=1;
			}
		}else if(phoneNumIndex==2){
			if(info.getMinorinfo3()!=null){
				phoneNumIndex=3;
			}else{
				phoneNumIndex=2;
			}
		}else{
			return;
		}
		applyPhoneIndex();
	}
	
	/**
	 * Repeats the visibility rule from initViews for the new index, recolors the header from
	 * titleColors and reloads the shown data.
	 */
	private void applyPhoneIndex(){
		if (phoneNumIndex == 0) {
			mainLayout.setVisibility(View.GONE);
			registerButtonLayout.setVisibility(View.VISIBLE);
		} else {
			mainLayout.setVisibility(View.VISIBLE);
			registerButtonLayout.setVisibility(View.GONE);
		}
		topLayout.setBackgroundResource(MainActivity.titleColors[phoneNumIndex]);
		titleBar.setBackgroundResource(MainActivity.titleColors[phoneNumIndex]);
		refreshPhoneInfo();
		idle=true;
	}
	
	// 点击返回按钮时候调用
	private void finishWithIndex() {
		Intent intent = new Intent();
		// The result carries the current index under the key "phoneNumIndex" with result code 1.
		intent.putExtra("phoneNumIndex", phoneNumIndex);
		setResult(1, intent);
		finish();
	}

	/**
	 * 副号开关机与短信开关
	 */
	@Override
	public void onCheckedChanged(SwitchView buttonView, boolean isChecked) {
		// Both switches act on the number currently shown. switch1 picks power on or off by its
		// new state, while switch2 sends the SMS strategy.
		switch (buttonView.getId()) {
		case R.id.switch1:
			UserLogReporter.recordClick("2022");
			if(isChecked){
//				副号开机
				powerOnMinor(phoneNumberView.getText().toString());
			}else{
//				副号关机
				powerOffMinor(phoneNumberView.getText().toString());
			}
			break;

		case R.id.switch2:
			UserLogReporter.recordClick("2023");
			setSmsEnabled(phoneNumberView.getText().toString(), isChecked);
			break;
		default:
			break;
		}
	}

	
//	副号开机 
	private void powerOnMinor(String minorNumber) {
		// Without a main record no request is sent, and the switch keeps its new position.
		if(app.getMajorNumberInfo()==null){
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("authorizationCode", app.getAuthCode());
			jsonObject.put("majorNumber", app.getMajorNumberInfo().getMajornumber());
			jsonObject.put("minorNumber", minorNumber);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		LogicStateOnResponseCallback logicStateOnResponseCallback = new LogicStateOnResponseCallback(
				this);
		NetworkRequester.getInstance(this).sendRequest(tag, jsonObject,
				logicStateOnResponseCallback, null, 1205,"副号开机");
	}
	
//	副号关机
	private void powerOffMinor(String minorNumber) {
		if(app.getMajorNumberInfo()==null){
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("authorizationCode", app.getAuthCode());
			jsonObject.put("majorNumber", app.getMajorNumberInfo().getMajornumber());
			jsonObject.put("minorNumber", minorNumber);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		LogicStateOffResponseCallback logicStateOffResponseCallback = new LogicStateOffResponseCallback(
				this);
		NetworkRequester.getInstance(this).sendRequest(tag, jsonObject,
				logicStateOffResponseCallback, null, 1204,"副号关机");
	}

	/**
	 * 开启或关闭所有短信
	 */
	private void setSmsEnabled(String minorNumber, boolean enable) {
		
		if(app.getMajorNumberInfo()==null){
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("authorizationCode", app.getAuthCode());
			jsonObject.put("majorNumber", app.getMajorNumberInfo().getMajornumber());
			jsonObject.put("minorNumber", minorNumber);
			if (enable) {
				// "103" is sent when enabling and "101" when disabling; refreshPhoneInfo treats
				// only "103" as on.
				jsonObject.put("timeStartegy", "103");
			}else{
				jsonObject.put("timeStartegy", "101");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The enable flag travels with the callback so the response handler knows which state was
		// requested.
		SmsTimeStrategyResponseCallback smsTimeStrategyResponseCallback = new SmsTimeStrategyResponseCallback(
				this,enable);
		NetworkRequester.getInstance(this).sendRequest(tag, jsonObject,
				smsTimeStrategyResponseCallback, null, 1203,"短信开关");
	}

	/**
	 * 注销副号
	 */
	final void closeMinor(String phoneNumber) {
		// The main record is checked before the click is logged, so no click is recorded when it
		// is missing.
		if(app.getMajorNumberInfo()==null){
			return;
		}
		UserLogReporter.recordClick("2024");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("authorizationCode", app.getAuthCode());
			jsonObject.put("majorNumber", app.getMajorNumberInfo()
					.getMajornumber());
			jsonObject.put("minorNumber", phoneNumber);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		 CloseMinorResponseCallback closeMinorResponseCallback = new CloseMinorResponseCallback(
				this);
		 NetworkRequester.getInstance(this).sendRequest(tag, jsonObject,
				 closeMinorResponseCallback, null, 1209,"关闭副号");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels queued requests sent under this activity's tag when the screen stops, so
		// callbacks of requests not yet started are dropped.
		if (NetworkRequester.getInstance(this).getRequestQueue() != null) {
			NetworkRequester.getInstance(this).getRequestQueue().cancelAll(tag);
		}
	}

	// 重写用户手机返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key does the same as finishWithIndex, returning the current index as
		// the result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("phoneNumIndex", phoneNumIndex);
			setResult(1, intent);
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
