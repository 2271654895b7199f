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
import com.renverix.ydxh.bean.ContactBean;
import com.renverix.ydxh.bean.ConversationInfo;
import com.renverix.ydxh.bean.PhoneInner;
import com.renverix.ydxh.util.AppConstants;
import com.renverix.ydxh.util.NumberFormatUtil;
import com.renverix.ydxh.util.sms.SmsCallback;
import com.renverix.ydxh.util.sms.SmsItem;
import com.renverix.ydxh.util.sms.SmsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Compose screen for a new thread. The recipient comes from intent extras, the contact picker or
 * the typed number. The conversation is looked up from that number and its messages are loaded.
 */
public class SMSNewitemActivity extends BaseActivity implements
		View.OnClickListener, SmsCallback {

	ListView listView;

	SmsDetailAdapter adapter;

	EditText messageEdit;

	FrameLayout sendLayout;

	TextView titleText;

	private View titleBar;

	ArrayList<SmsItem> messages = new ArrayList<SmsItem>();

	private int phoneNumIndex;

	private String firstNum = "";

	private String fullNumber = "";

	String smsContent = "";

	private final int defaultCode = 55;

	public static final int MSG_LOADED = 0;

	public static final int MSG_SET_NUMBER = 1;

	public static final int MSG_SENT = 2;

	private LoadThread loadThread;

	Handler handler;

	ConversationInfo conversationInfo;

	long conversationId = -1;

	private String phoneName;

	private String normalizedNumber = "";

	private String phoneNumber;

	private EditText numberEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_smsitemlist);

		// Views must exist before readIntent writes to titleBar, titleText and numberEdit. The
		// handler must exist before readIntent may post MSG_SET_NUMBER.
		initViews();

		createHandler();

		readIntent();

		// Starts nothing here, because conversationInfo is still null on this path.
		startLoading();

	}

	/**
	 * The title shows the name, else the number. The add button and number field appear only when
	 * neither extra is given.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			phoneNumIndex = intent.getIntExtra("PhoneNumIndex", 0);
			firstNum = intent.getStringExtra("FRISTNUM");
			int colors = intent.getIntExtra("Colors", 0);
			// "Colors" is used as a resource id. The default 0 removes the background.
			titleBar.setBackgroundResource(colors);

			phoneName = intent.getStringExtra("PHONENAME");
			phoneNumber = intent.getStringExtra("PHONENUMBER");

			if (!TextUtils.isEmpty(phoneName)) {
				titleText.setText(phoneName);
				findViewById(R.id.tv_add).setVisibility(View.GONE);
				titleText.setVisibility(View.VISIBLE);
				numberEdit.setVisibility(View.GONE);
			} else if (!TextUtils.isEmpty(phoneNumber)) {
				titleText.setText((phoneNumber));
				findViewById(R.id.tv_add).setVisibility(View.GONE);
				titleText.setVisibility(View.VISIBLE);
				numberEdit.setVisibility(View.GONE);
			} else {
				findViewById(R.id.tv_add).setVisibility(View.VISIBLE);
				titleText.setVisibility(View.GONE);
				numberEdit.setVisibility(View.VISIBLE);
			}
			// Posted for any preset number, even when the title shows a name.
			if (!TextUtils.isEmpty(phoneNumber)) {
				handler.sendEmptyMessage(MSG_SET_NUMBER);
			}
		}
	}

	private void initViews() {

		findViewById(R.id.tv_add).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_add).setOnClickListener(this);

		findViewById(R.id.bnt_back).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setVisibility(View.GONE);
		titleBar = findViewById(R.id.titlebartop);

		numberEdit = (EditText) findViewById(R.id.et_number);
		numberEdit.setVisibility(View.VISIBLE);
		findViewById(R.id.iBtnMore).setOnClickListener(this);
		messageEdit = (EditText) findViewById(R.id.etMsgContent);
		messageEdit.setHint("\u77ed\u4fe1");

		sendLayout = (FrameLayout) findViewById(R.id.btnSendSMS);
		sendLayout.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listview);
		adapter = new SmsDetailAdapter(this, messages);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSendSMS:
			smsContent = messageEdit.getText().toString();
			// Blank text is ignored. The button stays disabled until sendSms ends, whether or not
			// a number was found.
			if (!NumberFormatUtil.isBlank(smsContent)) {
				sendLayout.setClickable(false);
				sendSms();
			}
			break;
		case R.id.bnt_back:
			finish();
			break;
		case R.id.tv_add:
			Intent intent = new Intent(this, LinkmanAllActivity.class);
			intent.putExtra("Colors", getIntent().getIntExtra("Colors", 0));
			intent.putExtra("ISCHOOSE", true);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	private void sendSms() {
		// The typed number is read only while phoneNumber is empty. Once set, later edits to the
		// field are not used.
		if (TextUtils.isEmpty(phoneNumber)) {
			phoneNumber = numberEdit.getText().toString();
		}
		if (!TextUtils.isEmpty(phoneNumber)) {

			// Map the short channel code to its long sender prefix
			if (firstNum.equals(AppConstants.SERVICE_NUMBER_951)) {
				// This overwrites firstNum itself, so later sends and LoadThread lookups use the
				// long prefix.
				firstNum = SmsUtil.MULTI_PREFIX_1;
			} else if (firstNum.equals(AppConstants.SERVICE_NUMBER_952)) {
				firstNum = SmsUtil.MULTI_PREFIX_2;
			} else if (firstNum.equals(AppConstants.SERVICE_NUMBER_953)) {
				firstNum = SmsUtil.MULTI_PREFIX_3;
			}

			// An existing service or channel prefix is stripped so that the prefix is not doubled.
			// With prefix P and plain input X, the destination is P + X.
			if (phoneNumber.startsWith(AppConstants.SERVICE_NUMBER_MAIN)) {
				normalizedNumber = SmsUtil.stripServicePrefix(phoneNumber);
			} else if (phoneNumber.startsWith(SmsUtil.MULTI_PREFIX)) {
				normalizedNumber = SmsUtil.stripMultiPrefix(phoneNumber);
			} else {
				normalizedNumber = phoneNumber;
			}

			fullNumber = firstNum + normalizedNumber;
			SmsUtil.sendSmsAndRecord(smsContent, fullNumber, this);
			Log.e("", "\u53d1\u77ed\u4fe1\u53d1\u77ed\u4fe1startsStr:" + fullNumber);
			// MSG_SENT is posted after sendSmsAndRecord returns.
			handler.sendEmptyMessage(MSG_SENT);
			messageEdit.setText("");
		}
		sendLayout.setClickable(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result carrying data is taken as a picked contact, whatever the request or result
		// code. Only the first phone of the contact is used.
		if (data != null) {
			ContactBean contact = (ContactBean) data
					.getSerializableExtra("linkMan");
			phoneName = contact.getName();
			List<PhoneInner> phones = contact.getPhones();
			if (phones != null)
				phoneNumber = phones.get(0).getMultiNumber();
			if (!TextUtils.isEmpty(phoneName)) {
				// This is display text only. Once phoneNumber is set, sending uses phoneNumber,
				// not this field.
				numberEdit.setText("" + phoneName);
			} else if (!TextUtils.isEmpty(phoneNumber)) {
				numberEdit.setText("" + phoneNumber);
			}
			Log.e("onActivityResult", "mMultiNumber = " + (phoneNumber)
					+ " , mMultiName = " + (phoneName));
			conversationInfo = SmsUtil.findOrCreateConversationByNumber(this, "" + phoneNumber,
					"" + phoneName);
			if (conversationInfo != null) {
				handler.sendEmptyMessage(MSG_SET_NUMBER);
			}
		}
	}

	/**
	 * Runs off the UI thread. Exceptions are printed and leave the list as it was.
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
				// Each load drops the observer. Only registerObserver, called from onResume, adds
				// it back.
				unregisterObserver();
				if (TextUtils.isEmpty(phoneNumber)) {
					phoneNumber = numberEdit.getText().toString();

				}

				if (phoneNumber.startsWith(AppConstants.SERVICE_NUMBER_MAIN)) {
					normalizedNumber = SmsUtil.stripServicePrefix(phoneNumber);
				} else if (phoneNumber.startsWith(SmsUtil.MULTI_PREFIX)) {
					normalizedNumber = SmsUtil.stripMultiPrefix(phoneNumber);
				} else {
					normalizedNumber = phoneNumber;
				}

				conversationInfo = SmsUtil.findOrCreateConversationByNumber(SMSNewitemActivity.this,
						firstNum + normalizedNumber, "" + phoneName);

				if (conversationInfo != null) {
					// A different conversation id makes startLoading record the new id and start a
					// further load.
					if (conversationId != conversationInfo.getId()) {
						startLoading();
					}
					Log.e("", "mConversationInfo:" + conversationInfo.getCount());
					final ArrayList<SmsItem> items = SmsUtil.getMessages(SMSNewitemActivity.this,
							conversationInfo.getId(), conversationInfo
									.isHasAttachment(), conversationInfo
									.getCount());
					long t2 = System.currentTimeMillis();
					// Adapter changes happen on the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							messages = items;
							if (adapter == null) {
								adapter = new SmsDetailAdapter(SMSNewitemActivity.this,
										messages);
							} else {
								adapter.setItems(messages);
								adapter.notifyDataSetChanged();
							}
						}
					});

					handler.sendEmptyMessage(MSG_LOADED);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResult(Object result) {

	}

	private Boolean resumed = false;

	private ChangeObserver observer = new ChangeObserver();

	/**
	 * The Handler is created while the activity is constructed, so onChange runs on that thread.
	 * Any change under the conversations URI forces a reload.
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
		// Unregistering first keeps the observer from being registered twice. Registration happens
		// only while resumed.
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

	/**
	 * At most one LoadThread runs. A request made while one is alive is dropped, not queued.
	 */
	final void reloadMessages(boolean forceReload) {

		if (loadThread == null || !loadThread.isAlive()) {
			loadThread = new LoadThread(forceReload);
			loadThread.start();
		}
	}

	private Handler createHandler() {
		handler = new SmsNewItemHandler(this);
		return handler;
	}

	/**
	 * The id is recorded before starting, so LoadThread does not restart a load for the same
	 * conversation.
	 */
	private void startLoading() {
		if (conversationInfo != null) {
			conversationId = conversationInfo.getId();
			new SmsNewItemLoadThread(this).start();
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

		// The draft is keyed by conversationId, which stays -1 until a conversation is resolved.
		saveDraft();
	}

	@Override
	protected void onDestroy() {
		unregisterObserver();
		super.onDestroy();

	}

	/**
	 * Whitespace-only text is not saved, and an empty field does not clear an existing draft.
	 */
	private void saveDraft() {
		String content = messageEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(content)) {
			SmsUtil.saveDraftInBackground(this, conversationId, content);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first, unrepeated back press finishes the screen. The event is still passed to
		// super.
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
