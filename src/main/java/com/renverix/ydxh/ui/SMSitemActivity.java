package com.renverix.ydxh.ui;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.adapter.SmsDetailAdapter;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.bean.ConversationInfo;
import com.renverix.ydxh.bean.SmsContactInfo;
import com.renverix.ydxh.util.AppConstants;
import com.renverix.ydxh.util.CommonUtil;
import com.renverix.ydxh.util.ContactCache;
import com.renverix.ydxh.util.NumberFormatUtil;
import com.renverix.ydxh.util.sms.SmsCallback;
import com.renverix.ydxh.util.sms.SmsItem;
import com.renverix.ydxh.util.sms.SmsUtil;

import java.util.ArrayList;

/**
 * Thread screen for an existing conversation, passed in as a serialized ConversationInfo.
 */
public class SMSitemActivity extends BaseActivity implements View.OnClickListener,
		SmsCallback {

	ListView listView;

	SmsDetailAdapter adapter;

	EditText contentEdit;

	FrameLayout sendLayout;

	private TextView titleText;

	private View titleBar;

	private int phoneNumIndex;

	private String firstNum = "";

	private String fullNumber = "";

	private final int defaultCode = 55;

	public static final int MSG_LOADED = 0;

	public static final int MSG_SET_NUMBER = 1;

	public static final int MSG_SENT = 2;

	private LoadThread loadThread;

	Handler handler;

	ConversationInfo conversationInfo;

	long conversationId = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_smsitemlist);

		initViews();

		createHandler();

		// Must run after initViews, because it writes to titleText, titleBar and listView. It sets
		// conversationInfo, which the following two calls read.
		readIntent();

		startLoading();

		// LoadThread dereferences conversationInfo. Without CONVERSATIONINFO its exception is
		// caught and printed.
		reloadMessages(false);

	}
	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			phoneNumIndex = intent.getIntExtra("PhoneNumIndex", 0);
			// With index 0, firstNum stays "" and messages go out without a channel prefix.
			if (phoneNumIndex != 0) {
				firstNum = intent.getStringExtra("FRISTNUM");
			}
			String displayName = intent.getStringExtra("DISPLAYNAME");
			if (!TextUtils.isEmpty(displayName)) {
				titleText.setText("" + displayName);
			}
			int colors = intent.getIntExtra("Colors", 0);
			titleBar.setBackgroundResource(colors);
			conversationInfo = (ConversationInfo) intent
					.getSerializableExtra("CONVERSATIONINFO");
			if (conversationInfo != null) {
				updateTitle();
				// This first load runs on the UI thread. setSelection(size) scrolls to the last
				// message.
				ArrayList<SmsItem> items = SmsUtil.getMessages(this,
						conversationInfo.getId(), conversationInfo
								.isHasAttachment(), conversationInfo.getCount());
				adapter = new SmsDetailAdapter(this, items);
				listView.setAdapter(adapter);
				listView.setSelection(items.size());
			}
		}
	}

	private void initViews() {
		findViewById(R.id.bnt_back).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("\u53f7\u7801");
		titleBar = findViewById(R.id.titlebartop);

		findViewById(R.id.iBtnMore).setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.etMsgContent);
		contentEdit.setHint("\u77ed\u4fe1");

		sendLayout = (FrameLayout) findViewById(R.id.btnSendSMS);
		sendLayout.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listview);
	}

	/**
	 * Senders that are not phone numbers get a fixed label. A single recipient whose number starts
	 * with MULTI_PREFIX shows the contact name, or the bare short number, behind its channel
	 * label.
	 */
	private void updateTitle() {
		String displayName = conversationInfo.getDisplayName();
		String number = SmsUtil.joinPhoneNumbers(conversationInfo.getPhoneList());
		if (!NumberFormatUtil.isPhoneNumber(number)) {
			displayName = "(\u63a8\u9001\u4fe1\u606f)";
		}
		if ((!conversationInfo.isMulti()) && number.startsWith(SmsUtil.MULTI_PREFIX)
				&& number.length() > SmsUtil.MULTI_PREFIX_1.length()) {
			// The cut uses MULTI_PREFIX_1's length for every channel, so all channel prefixes are
			// taken to share that length.
			String shortNumber = number.substring(SmsUtil.MULTI_PREFIX_1.length(), number.length());
			if (!NumberFormatUtil.isBlank(shortNumber)) {
				ContactCache contactCache = ContactCache.getInstance();
				SmsContactInfo contact = ContactCache.getInstance().getContact(shortNumber);
				// On a miss the cache is reloaded once, then looked up again.
				if (contact == null) {
					contactCache.reload();
				}
				if (ContactCache.getInstance().getContactMap().containsKey(shortNumber)) {
					contact = ContactCache.getInstance().getContactMap().get(shortNumber);
					displayName = contact.getName();
				} else {
					displayName = shortNumber;
				}
				// Prefix the name with the channel the long number belongs to
				if (number.length() >= 9) {
					// The first 9 characters are compared with each channel prefix. If none
					// matches, the name is shown without a label.
					String multiPrefix = number.substring(0, 9);
					if (multiPrefix.equals(SmsUtil.MULTI_PREFIX_1)) {
						displayName = CommonUtil.getTextResource(SMSitemActivity.this,
								R.string.et_multi1)
								+ "-" + displayName;
					}
					if (multiPrefix.equals(SmsUtil.MULTI_PREFIX_2)) {
						displayName = CommonUtil.getTextResource(SMSitemActivity.this,
								R.string.et_multi2)
								+ "-" + displayName;
					}
					if (multiPrefix.equals(SmsUtil.MULTI_PREFIX_3)) {
						displayName = CommonUtil.getTextResource(SMSitemActivity.this,
								R.string.et_multi3)
								+ "-" + displayName;
					}
				}
			}
		}
		// An empty result keeps the earlier title, either DISPLAYNAME or the default.
		if (!TextUtils.isEmpty(displayName)) {
			titleText.setText("" + displayName);
		}
	}

	@Override
	public void onClick(View v) {
		String contentStr;
		switch (v.getId()) {
		case R.id.btnSendSMS:
			contentStr = contentEdit.getText().toString();
			if (!NumberFormatUtil.isBlank(contentStr)) {
				sendLayout.setClickable(false);
				sendSms(contentStr);
			}
			break;
		case R.id.bnt_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void sendSms(String contentStr) {
		// Requires conversationInfo to be set. All phones of the conversation are joined into one
		// destination string.
		String multiNumber = SmsUtil.joinPhoneNumbers(conversationInfo
				.getPhoneList());
		if (!TextUtils.isEmpty(multiNumber)) {
			if (firstNum.equals(AppConstants.SERVICE_NUMBER_951)) {
				firstNum = AppConstants.SERVICE_NUMBER_951;
			} else if (firstNum.equals(AppConstants.SERVICE_NUMBER_952)) {
				firstNum = AppConstants.SERVICE_NUMBER_952;
			} else if (firstNum.equals(AppConstants.SERVICE_NUMBER_953)) {
				firstNum = AppConstants.SERVICE_NUMBER_953;
			}
			// Any existing prefix is stripped before firstNum is prepended. With firstNum "", only
			// the stripped number is used.
			if (multiNumber.startsWith(AppConstants.SERVICE_NUMBER_MAIN)) {
				fullNumber = firstNum + SmsUtil.stripServicePrefix(multiNumber);
			} else if (multiNumber.startsWith(SmsUtil.MULTI_PREFIX)) {
				fullNumber = firstNum + SmsUtil.stripMultiPrefix(multiNumber);
			} else {
				fullNumber = firstNum + multiNumber;
			}
			SmsUtil.sendSmsAndRecord(contentStr, fullNumber, this);
			Log.e("sendSms", "startsStr:" + fullNumber);
			// This screen posts MSG_SET_NUMBER after sending.
			handler.sendEmptyMessage(MSG_SET_NUMBER);
			contentEdit.setText("");
		}
		sendLayout.setClickable(true);
	}

	@Override
	public void onResult(Object result) {

	}

	/**
	 * Reloads the current conversation off the UI thread. Exceptions are printed and the list is
	 * left unchanged.
	 */
	class LoadThread extends Thread {

		boolean forceReload = true;

		public LoadThread(boolean forceReload) {
			this.forceReload = forceReload;
		}

		@Override
		public void run() {
			try {
				long t1 = System.currentTimeMillis();
				// The observer comes back only through registerObserver from onResume.
				unregisterObserver();
				final ArrayList<SmsItem> items = SmsUtil.getMessages(SMSitemActivity.this,
						conversationInfo.getId(), conversationInfo
								.isHasAttachment(), conversationInfo.getCount());
				long t2 = System.currentTimeMillis();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (adapter == null) {
							adapter = new SmsDetailAdapter(SMSitemActivity.this, items);
						} else {
							adapter.setItems(items);
							adapter.notifyDataSetChanged();
						}
					}
				});
				handler.sendEmptyMessage(MSG_LOADED);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private Boolean resumed = false;

	private ChangeObserver observer = new ChangeObserver();

	/**
	 * Created during construction, so onChange runs on the main thread and forces a reload.
	 */
	private class ChangeObserver extends ContentObserver {

		public ChangeObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			reloadMessages(true);
		}

	}

	final void registerObserver() {
		// Prevents double registration. Registration happens only while resumed.
		unregisterObserver();
		if (resumed) {
			Uri uri = Uri
					.parse("content://mms-sms/conversations?simple=true");

			getContentResolver().registerContentObserver(uri, true, observer);
		}
	}

	final void unregisterObserver() {
		getContentResolver().unregisterContentObserver(observer);
	}

	final void reloadMessages(boolean forceReload) {

		// A load request made while a thread is alive is dropped.
		if (loadThread == null || !loadThread.isAlive()) {
			loadThread = new LoadThread(forceReload);

			loadThread.start();
		}
	}

	private Handler createHandler() {
		handler = new SmsItemHandler(this);
		return handler;
	}

	private void startLoading() {
		if (conversationInfo != null) {
			// The id is recorded for drafts before the load starts.
			conversationId = conversationInfo.getId();

			new SmsItemLoadThread(this).start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		resumed = true;
		SmsUtil.cancelNotificationOne(this);

		registerObserver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		unregisterObserver();

		saveDraft();
	}

	@Override
	protected void onDestroy() {
		unregisterObserver();
		super.onDestroy();

	}

	private void saveDraft() {
		// Whitespace-only text is not saved. Drafts use conversationId, which is -1 without a
		// conversation.
		String content = contentEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(content)) {
			SmsUtil.saveDraftInBackground(this, conversationId, content);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first, unrepeated back press finishes. The event still reaches super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (inputMethodManager.isActive()) {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}
}
