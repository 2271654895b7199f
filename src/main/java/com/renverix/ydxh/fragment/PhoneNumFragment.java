/*
 * Shows the dashboard for one phone number: index 0 is the main number and indices 1 to 3 are
 * secondary (小号) numbers, since the resource arrays have four rows. onCreateView inflates the
 * layout only once and keeps it in rootView; onDestroyView detaches it so that a later
 * onCreateView can return it again. onResume fills in the number, name and location from the
 * application's MajorNumberInfo. For the main number, loadData shows the cached balance and then
 * requests a fresh one, caching the raw response under "YE_" plus the phone. Each click opens a
 * detail, settings, web, call record, contact or SMS screen, passing the theme colour and logging
 * a click code.
 */
package com.renverix.ydxh.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.renverix.ydxh.R;
import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.MajorNumberInfo;
import com.renverix.ydxh.bean.MajorNumberInfo_Minorinfo;
import com.renverix.ydxh.event.MessageEvent;
import com.renverix.ydxh.ui.CallRecordActivity;
import com.renverix.ydxh.ui.GetPhoneNumActivity;
import com.renverix.ydxh.ui.LinkmanActivity;
import com.renverix.ydxh.ui.LinkmanAllActivity;
import com.renverix.ydxh.ui.PhoneInformetionActivity;
import com.renverix.ydxh.ui.SettingActivity;
import com.renverix.ydxh.ui.SmsActivity;
import com.renverix.ydxh.ui.WebViewAcitivity;
import com.renverix.ydxh.userlog.UserLogReporter;
import com.renverix.ydxh.util.AppConstants;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.LogUtil;
import com.renverix.ydxh.util.NetworkRequester;
import com.renverix.ydxh.util.PhoneLocator;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主副号Fragment
 */
@SuppressLint("ValidFragment")
public class PhoneNumFragment extends BaseFragment {

	/**
	 * 余额信息的缓存时间
	 */
	public static final int cacheTimeout = 30 * 60;

	// 本地缓存key号码前缀
	private static final String balancePrefix = "YE_";

	/**
	 * Its background comes from middleImages[phoneNumIndex], and clicking it opens the web page.
	 */
	private ImageView middleImage;
	/**
	 * Filled in onResume, either from the stored address or from a PhoneLocator lookup.
	 */
	private String location;

	/**
	 * 0 means the main number; any other value is matched against a minor entry's sortindex. It is
	 * also the row index into phoneButtonBackgrounds and middleImages, so it must lie between 0
	 * and 3.
	 */
	private int phoneNumIndex;
	/**
	 * Sent as the "Colors" extra to every screen this page opens.
	 */
	private int themeColor;
	/**
	 * Inflated once and kept across view recreation, so bindViews and loadData run only once per
	 * fragment instance.
	 */
	private View rootView;
	private boolean freeMode; //免费开通标识符
	private TextView phoneNumView;
	private TextView phoneNameView;
	private TextView priceView;
	private TextView minuteView;
	private TextView flowView;
	private TextView messageNumView;
	private Button footButton1;
	private Button footButton2;
	private Button footButton3;

	/**
	 * Cast from the application context; it supplies MajorNumberInfo, the phone number and the
	 * auth code.
	 */
	private BaseApplication app;

	// -----------------tag----------------
	String tag = getClass().getSimpleName();

	/**
	 * 底部按钮背景图，[第几个副号][按钮位置index]
	 */
	private int[][] phoneButtonBackgrounds = {{R.drawable.phone1_bnt1s, R.drawable.phone1_bnt2s, R.drawable.phone1_bnt3s},
			{R.drawable.phone2_bnt1s, R.drawable.phone2_bnt2s, R.drawable.phone2_bnt3s},
			{R.drawable.phone3_bnt1s, R.drawable.phone3_bnt2s, R.drawable.phone3_bnt3s},
			{R.drawable.phone4_bnt1s, R.drawable.phone4_bnt2s, R.drawable.phone4_bnt3s}
	};
	/**
	 * 中部的图片
	 */
	private int[] middleImages = {R.mipmap.mainimgs, R.mipmap.mainimgs1, R.mipmap.mainimgs1, R.mipmap.mainimgs1};
	/**
	 * Stays empty for the main number and when no minor entry gives a sequence from 1 to 3. It is
	 * sent as "FRISTNUM" to the call record and contact screens.
	 */
	private String serviceNumber = "";
	/**
	 * Chosen together with serviceNumber, and sent as "FRISTNUM" to the SMS screen.
	 */
	private String smsNumber="";//短信号码
	/**
	 * Set in onResume: "主号" for the main number, otherwise the minor name or a fallback. For
	 * example, index 2 with no name gives "小号2".
	 */
	private String numName= ""; //号码姓名
	/**
	 * @param phoneNumIndex
	 *            第几个副号，0表示主号
	 * @param themeColor
	 *            传给各页面的主题颜色
	 * @param freeMode
	 *            免费开通标识符
	 */
	public PhoneNumFragment(int phoneNumIndex, int themeColor, boolean freeMode) {
		super();
		this.phoneNumIndex = phoneNumIndex;
		this.themeColor = themeColor;
		this.freeMode = freeMode;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Assigned on every call, before the null check, because applyFreeMode (through bindViews)
		// and loadData read it.
		app = (BaseApplication) getActivity().getApplicationContext();
		// On later calls the saved rootView is returned unchanged, so views are not rebound and
		// the balance is not reloaded.
		if (rootView == null) {
			// Inflated without a parent; onDestroyView removes it from whichever parent it was
			// added to.
			rootView = inflater.inflate(R.layout.lay_mainnum, null);
			bindViews(rootView);
			loadData();
		}
		return rootView;
	}

	private void bindViews(View view) {
		middleImage = (ImageView) view.findViewById(R.id.imgsmiddle);
		middleImage.setOnClickListener(this);
		view.findViewById(R.id.lin_check).setOnClickListener(this);
		view.findViewById(R.id.lin_cost).setOnClickListener(this);
		view.findViewById(R.id.lin_flow).setOnClickListener(this);
		phoneNumView = (TextView) view.findViewById(R.id.tv_phonenum);
		phoneNameView = (TextView) view.findViewById(R.id.tv_phonename);
		view.findViewById(R.id.bnt_set).setOnClickListener(this);

		footButton1 = (Button) view.findViewById(R.id.foot_bnt1);
		footButton2 = (Button) view.findViewById(R.id.foot_bnt2);
		footButton3 = (Button) view.findViewById(R.id.foot_bnt3);
		// Row phoneNumIndex selects this number's button set; for example, index 2 uses the
		// phone3_bnt*s drawables.
		footButton1.setBackgroundResource(phoneButtonBackgrounds[phoneNumIndex][0]);
		footButton2.setBackgroundResource(phoneButtonBackgrounds[phoneNumIndex][1]);
		footButton3.setBackgroundResource(phoneButtonBackgrounds[phoneNumIndex][2]);
		footButton1.setOnClickListener(this);
		footButton2.setOnClickListener(this);
		footButton3.setOnClickListener(this);
		view.findViewById(R.id.bnt_free).setOnClickListener(this);
		// Must come after middleImage is bound, because applyFreeMode sets its background. It does
		// not need the views bound below.
		applyFreeMode(view);
		priceView = (TextView) view.findViewById(R.id.tv_price);
		minuteView = (TextView) view.findViewById(R.id.tv_minute);
		flowView = (TextView) view.findViewById(R.id.tv_flow);
		messageNumView = (TextView) view.findViewById(R.id.tv_messagenum);

	}

	/**
	 * 按免费开通标识显示开通按钮或号码页，并取副号的服务号码前缀
	 */
	private void applyFreeMode(View view) {
		View content =  view.findViewById(R.id.content);
		Button freeBnt = (Button) view.findViewById(R.id.bnt_free);
		View bottomBar=view.findViewById(R.id.lin_bom);
		// In free mode the number content is hidden and the open button is shown. INVISIBLE keeps
		// the space of the bottom bar, whereas GONE would not.
		if(freeMode){
			content.setVisibility(View.GONE);
			freeBnt.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.INVISIBLE);
		}else{
			content.setVisibility(View.VISIBLE);
			freeBnt.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
		}
		middleImage.setBackgroundResource(middleImages[phoneNumIndex]);
		// Only the main number shows the lin_phonemessage block.
		if (phoneNumIndex == 0) {
			view.findViewById(R.id.lin_phonemessage).setVisibility(View.VISIBLE);
		}else {
			MajorNumberInfo majorNumberInfo = app.getMajorNumberInfo();

			if(majorNumberInfo!=null) {
				// The value stays "0" when no entry matches. The switch has no case 0, so
				// serviceNumber and smsNumber then keep their earlier values.
				String minorNumberSequence = "0";
				List<MajorNumberInfo_Minorinfo> minorinfolist = majorNumberInfo.getMinorinfo();

				// The loop does not break, so if several entries share the sortindex the last one
				// wins.
				for (int i = 0; i < minorinfolist.size(); i++) {
					MajorNumberInfo_Minorinfo minorinfo = minorinfolist.get(i);
					// The sortindex is compared as a string; for example, index 1 matches "1".
					if (minorinfo.getSortindex().equals("" + phoneNumIndex)) {
						minorNumberSequence = minorinfo.getMinornumbersequence();
					}
				}
				// Sequences 1, 2 and 3 each pick their own service number constant and SMS number;
				// any other value changes neither.
				switch (Integer.valueOf(minorNumberSequence)) {
					case 1:
						serviceNumber = AppConstants.SERVICE_NUMBER_951;
						smsNumber="106582131";
						break;
					case 2:
						serviceNumber = AppConstants.SERVICE_NUMBER_952;
						smsNumber="106582132";
						break;
					case 3:
						serviceNumber = AppConstants.SERVICE_NUMBER_953;
						smsNumber="106582133";
						break;

				}
			}
			view.findViewById(R.id.lin_phonemessage).setVisibility(View.GONE);
		}
	}

	private void loadData() {
		// Only the main number loads a balance. The cached copy is shown at once, and the network
		// reply later overwrites it.
		if (phoneNumIndex == 0) {
			loadCachedBalance();
			requestBalance(app.getMyPhone(), app.getAuthCode());
		}
	}

	 /**
     * 此方法加载本地缓存中的用户余额
     */
    private void loadCachedBalance() {
        CacheManager cacheManager = CacheManager.getInstance(getActivity());
        // This is the same key that requestBalance writes, so the page shows the last successful
        // response until it expires.
        JSONObject balance = cacheManager.getAsJSONObject(balancePrefix + app.getMyPhone());
        
        
        if (balance != null) {
        	// The cache holds the whole raw response, so prmOut is decoded here in the same way as
        	// for a fresh reply.
        	String prmOut = ApiHelper.decodePrmOut(balance);
        	try {
        		// A JSON error is only printed, and the views keep their earlier text.
        		showBalance(prmOut);
        	} catch (JSONException e) {
        		e.printStackTrace();
        	}
        }
        
    }

    /**
     * EventBus的callback
     */
	public void onEvent(MessageEvent event) {
	}

	@Override
	public void onResume() {
		super.onResume();
		 //短信的数量显示和缓存里有新消息就显示小红点
		try {
			// The red dot is shown if any entry in the cached "NOTI_CUST_MSG" array has isNew ==
			// 1. It is hidden when there is no cache or when any entry fails to parse, for example
			// when the isNew key is missing.
			JSONArray customMsgs = CacheManager.getInstance(getActivity()).getAsJSONArray("NOTI_CUST_MSG");
			if (customMsgs != null) {
				boolean isHaveNewMsg =false;
				for (int i=0;i<customMsgs.length();i++){
					JSONObject object = customMsgs.getJSONObject(i);
					if(object.getInt("isNew")==1){
						isHaveNewMsg=true;
					}
				}
				if(isHaveNewMsg){
					messageNumView.setVisibility(View.VISIBLE);
				}else{
					messageNumView.setVisibility(View.INVISIBLE);
				}

			}else{
				messageNumView.setVisibility(View.INVISIBLE);
			}
		}catch (Exception e){
		    messageNumView.setVisibility(View.INVISIBLE);
			e.printStackTrace();
		}

		//换号码显示中间按钮区域的主副号码和位置
		MajorNumberInfo majorNumberInfo = app.getMajorNumberInfo();
		// Without MajorNumberInfo, the number text, the name and the balance are left as they
		// were.
		if (majorNumberInfo == null) {
			return;
		}
		if (phoneNumIndex != 0) {
			List<MajorNumberInfo_Minorinfo> minorinfolist = majorNumberInfo.getMinorinfo();
			for (int i = 0; i < minorinfolist.size(); i++) {
				MajorNumberInfo_Minorinfo minorinfo = minorinfolist.get(i);
				if (minorinfo.getSortindex().equals("" + phoneNumIndex)) {
					// The location is looked up only once and then stored on the minor info
					// object, so later resumes reuse getAddress().
					if (TextUtils.isEmpty(minorinfo.getAddress())) {
						location = PhoneLocator.lookupCallerLocation(minorinfo.getMinornumber()).getStrLocation();
						minorinfo.setAddress(location);
					} else {
						location = minorinfo.getAddress();
					}

					phoneNumView.setText(minorinfo.getMinornumber());
					if(!TextUtils.isEmpty(minorinfo.getMinorname())){
						numName =minorinfo.getMinorname();
					}else {
						numName = "小号" + phoneNumIndex;
					}
					phoneNameView.setText(numName+" "+location);
					// Stops at the first matching sortindex, whereas the loop in applyFreeMode
					// keeps the last match.
					break;
				}
			}


		}else{
			// The main number follows the same pattern: the location is looked up once and then
			// read back from the stored address.
			if (TextUtils.isEmpty(majorNumberInfo.getAddress())) {
				location = PhoneLocator.lookupCallerLocation(majorNumberInfo.getMajornumber()).getStrLocation();
				majorNumberInfo.setAddress(location);
			} else {
				location = majorNumberInfo.getAddress();
			}
			phoneNumView.setText(majorNumberInfo.getMajornumber() + "");
			phoneNameView.setText("主号" + " " + location);
			numName = "主号";
			// The cached balance is shown again on every resume, which picks up any value written
			// by requestBalance since the last resume.
			loadCachedBalance();
		}



	}
	@Override
	public void onClick(View v) {
		// Only the three detail cases use this intent; checkNum 0, 1 or 2 selects the page to
		// show.
		Intent intent = new Intent(getActivity(), PhoneInformetionActivity.class);
		switch (v.getId()) {
		case R.id.lin_check:
			openCallCheck(intent);
			break;
		case R.id.bnt_free:
			//跳到免费开通的编辑栏页面
			openGetNumber();
			break;
		case R.id.bnt_set: //到设置页面
			openSettings();
			break;
		case R.id.lin_cost: // 话费明细
			openCostDetail(intent);
			break;
		case R.id.lin_flow: // 流量
			openFlowDetail(intent);
			break;
		case R.id.imgsmiddle: // 跳到H5页面
			openWebPage();
			break;
		case R.id.foot_bnt1: //跳到通话记录页面
			openCallRecord();
			break;
		case R.id.foot_bnt2: //跳到联系人页面
			openLinkman();
			break;
		case R.id.foot_bnt3: //跳到短信页面
			openSms();
			break;
		default:
			break;
		}
	}

	private void openWebPage() {
		String url = "";
		if (phoneNumIndex == 0) {
			// Click code 3001 is logged for the main number and 3002 for a secondary one; the page
			// path differs in the same way.
			UserLogReporter.recordClick("3001");
			url = ApiHelper.getServer() + "/ydxh/activity1/major.html";
		}
		else {
			UserLogReporter.recordClick("3002");
			url = ApiHelper.getServer() + "/ydxh/activity1/minor.html";
		}
		Intent intent = new Intent(getActivity(), WebViewAcitivity.class);
		intent.putExtra("url", url);
		intent.putExtra("Colors", themeColor);
		startActivity(intent);
	}

	private void openCallCheck(Intent intent) {
		if (intent != null) {
			UserLogReporter.recordClick("2001");
			intent.putExtra("checkNum", 0);
			startActivity(intent);
		}
	}

	private void openCostDetail(Intent intent) {
		if (intent != null) {
			UserLogReporter.recordClick("2002");

			intent.putExtra("checkNum", 1);
			startActivity(intent);
		}
	}

	private void openFlowDetail(Intent intent) {
		if (intent != null) {
			UserLogReporter.recordClick("2003");
			intent.putExtra("checkNum", 2);
			startActivity(intent);
		}
	}

	private void openSettings() {
		if (phoneNumIndex == 0) {
			UserLogReporter.recordClick("2004");
		}else {
			UserLogReporter.recordClick("2005");
		}
		Intent intent = new Intent(getActivity(), SettingActivity.class);
		intent.putExtra("Colors", themeColor);
		intent.putExtra("PhoneNumIndex", phoneNumIndex);
		// Started through the hosting activity with request code 1, so the result goes to that
		// activity, not to this fragment.
		getActivity().startActivityForResult(intent, 1);
	}
	private void openGetNumber() {
			UserLogReporter.recordClick("2012");
			Intent intent = new Intent(getActivity(), GetPhoneNumActivity.class);
			intent.putExtra("Colors", themeColor);
			intent.putExtra("TITLE", "开通小号");
			intent.putExtra("PhoneNumIndex", phoneNumIndex);
			startActivity(intent);
	}
	private void openCallRecord() {
		if (phoneNumIndex == 0) {
			UserLogReporter.recordClick("2006");
		}else {
			UserLogReporter.recordClick("2009");
		}
		Intent intent = new Intent(getActivity(), CallRecordActivity.class);
		intent.putExtra("Colors", themeColor);
		intent.putExtra("NumName", numName);
		intent.putExtra("PhoneNumIndex", phoneNumIndex);
		// Empty for the main number, because serviceNumber is only set for secondary numbers.
		intent.putExtra("FRISTNUM",serviceNumber);
		if(phoneNumIndex==0){
			intent.putExtra("NumName", numName);
		}
		startActivity(intent);
	}
	private void openLinkman() {
		if (phoneNumIndex == 0) {
			UserLogReporter.recordClick("2007");
		}else {
			UserLogReporter.recordClick("2010");
		}
		Intent intent = new Intent(getActivity(), LinkmanActivity.class);
		intent.putExtra("Colors", themeColor);
		intent.putExtra("NumName", numName);
		intent.putExtra("PhoneNumIndex", phoneNumIndex);
		intent.putExtra("FRISTNUM",serviceNumber);
		// For the main number the intent is replaced by a LinkmanAllActivity intent that carries
		// only the colour and the name.
		if(phoneNumIndex==0){
			intent = new Intent(getActivity(), LinkmanAllActivity.class);
			intent.putExtra("Colors", themeColor);
			intent.putExtra("NumName", numName);
		}
		startActivity(intent);
	}
	private void openSms() {
		if (phoneNumIndex == 0) {
			UserLogReporter.recordClick("2008");
		}else {
			UserLogReporter.recordClick("2011");
		}
		Intent intent = new Intent(getActivity(), SmsActivity.class);
		intent.putExtra("Colors", themeColor);
		intent.putExtra("NumName", numName);
		intent.putExtra("PhoneNumIndex", phoneNumIndex);
		// The SMS screen gets smsNumber rather than serviceNumber.
		intent.putExtra("FRISTNUM",smsNumber);
		startActivity(intent);
	}

    /**
     * 1309-用户剩余话费、流量、通话分钟数查询接口
     *
     * @param phoneNum
     * @param authCode
     */
	private void requestBalance(final String phoneNum, String authCode) {
		// The request body holds authorizationCode and mobile. An exception from put is only
		// printed, and the request is still sent.
		JSONObject prmIn = new JSONObject();
		try {
			prmIn.put("authorizationCode", authCode);
			prmIn.put("mobile", phoneNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NetworkRequester requester = NetworkRequester.getInstance(getActivity());
		// Tagged with the class's simple name so that onStop can cancel it with cancelAll(tag).
		// The value 1309 and the description are passed along to the requester.
		requester.sendRequest(tag, prmIn, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				LogUtil.logDebug(tag, "[用户剩余话费、流量、通话分钟数查询]response : " + response.toString());
				try {
					// Only rtnCode "0" is cached and shown; any other code is ignored without a
					// message.
					if ("0".equals(response.getString("rtnCode"))) {
						// 成功取到用户余额
						/** 解析结果 */
						String prmOutStr = ApiHelper.decodePrmOut(response);
						LogUtil.logDebug(tag, "response prmOutStr: " + prmOutStr);
						// 缓存余额
						CacheManager cacheManager = CacheManager.getInstance(getActivity());
						// The full response is stored rather than the decoded prmOut, because
						// loadCachedBalance decodes it again. It is kept for cacheTimeout (30 * 60
						// = 1800).
						cacheManager.put(balancePrefix + phoneNum, response, cacheTimeout);
						showBalance(prmOutStr);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, null, 1309, "用户剩余话费、流量、通话分钟数查询");
	}

	/**
	 * 在余额界面上显示余额
	 *
	 * @param prmOutStr
	 * @throws JSONException
	 */
	private void showBalance(String prmOutStr) throws JSONException {
		// A null input leaves the views unchanged. getString throws when a key is missing, so a
		// missing accountFlow also skips accountDuration; an empty value skips only its own field.
		if (prmOutStr != null) {
			JSONObject prmObj = new JSONObject(prmOutStr);
			if (!TextUtils.isEmpty(prmObj.getString("accountBalance")))
				priceView.setText(prmObj.getString("accountBalance"));
			if (!TextUtils.isEmpty(prmObj.getString("accountFlow")))
				flowView.setText(prmObj.getString("accountFlow"));
			if (!TextUtils.isEmpty(prmObj.getString("accountDuration")))
				minuteView.setText(prmObj.getString("accountDuration"));
		}
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// rootView会被复用，先从父布局中移除
		if (rootView != null) {
			// rootView is kept for reuse, so it must leave its old parent before it can be
			// attached again.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Registered in onStart and unregistered in onStop, so onEvent is delivered only while the
		// fragment is started.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
		//取消本页面的网络请求
		if (NetworkRequester.getInstance(getActivity()).getRequestQueue() != null)
			NetworkRequester.getInstance(getActivity()).getRequestQueue().cancelAll(tag);
	}

	/**
	 * Before the view exists, this only stores the flag for bindViews to apply. Afterwards it
	 * applies the flag at once, which also recomputes serviceNumber and smsNumber.
	 */
	public void setFreeMode(boolean freeMode) {
		this.freeMode = freeMode;
		if (rootView != null) {
			applyFreeMode(rootView);
		}
	}
}
