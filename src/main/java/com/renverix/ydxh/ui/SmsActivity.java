/*
 * Shows the device's SMS and MMS conversation list, optionally limited to addresses that start
 * with a given prefix. Each onResume starts a ConversationLoader thread and, while the screen is
 * resumed, watches the conversations content URI so any change starts another load. The loader
 * reads conversations, attaches MMS and SMS unread counts and contacts, and filters by firstNum
 * for a non-zero index. It then hands the list to the adapter on the UI thread and finally sends
 * message 0 to the handler. Tapping a row opens that conversation, and the write button opens a
 * new-message screen; both receive the color, index and prefix.
 */
package com.renverix.ydxh.ui;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.adapter.ConversationAdapter;
import com.renverix.ydxh.adapter.IndexSelectListener;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.bean.ConversationInfo;
import com.renverix.ydxh.userlog.UserLogReporter;
import com.renverix.ydxh.util.sms.EventLogger;
import com.renverix.ydxh.util.sms.SmsUtil;

import java.util.ArrayList;

/**
 * 短信界面
 */
public class SmsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		IndexSelectListener {

	ConversationAdapter adapter;
	ListView listView;
	public static final int PAGE_DEFAULT = 0;
	public static final int PAGE_ZERO = 0;
	public static final int PAGE_ONE = 1;
	Handler handler;
	int firstVisiblePosition = 0;
	int firstVisibleTop = 0;
	/**
	 * Set in initListener to an SmsAdapterItemClickListener bound to this activity.
	 */
	private IndexSelectListener listener;
	private ArrayList<ConversationInfo> conversations;
	private int phoneNumIndex;
	private ConversationLoader loaderThread;
	/**
	 * True between onResume and onStop; registerObserver only registers while it is true.
	 */
	private boolean resumed = false;
	/**
	 * Address prefix used as the filter; it stays "" for index 0, and then no filtering runs.
	 */
	private String firstNum = "";
	private ArrayList<ConversationInfo> filteredConversations = new ArrayList<ConversationInfo>();
	private ConversationObserver observer = new ConversationObserver();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_sms);
		initViews();
		initAdapter();
		initListener();
		initHandler();
		SmsUtil.refreshConversationList(this.getParent(), null);
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		SmsUtil.cancelNotificationOne(this);
		// Reloads on every resume so changes made in the child screens show up.
		startLoader();
		registerObserver();
	}

	@Override
	public void onStop() {
		super.onStop();
		resumed = false;
		unregisterObserver();
	}

	private void initViews() {
		findViewById(R.id.bnt_back).setOnClickListener(this);
		TextView titleTextView = (TextView) findViewById(R.id.tv_title);
		titleTextView.setText("短信");
		View title = findViewById(R.id.titlebartop);
		findViewById(R.id.lin_write).setOnClickListener(this);
		findViewById(R.id.lin_delete).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		Intent intent = getIntent();
		if (intent != null) {
			title.setBackgroundResource(intent.getIntExtra("Colors", 0));
			phoneNumIndex = intent.getIntExtra("PhoneNumIndex", 0);
			// Only non-zero indexes read a prefix; index 0 lists every conversation.
			if (phoneNumIndex != 0) {
				firstNum = intent.getStringExtra("FRISTNUM");
			}
			String name = intent.getStringExtra("NumName");
			if (!TextUtils.isEmpty(name)) {
				// A supplied name replaces the title, e.g. a name N gives the title N followed by
				// "短信".
				titleTextView.setText(name+"短信");
			}
		}
	}

	private void initAdapter() {
		if (conversations == null) {
			conversations = new ArrayList<ConversationInfo>();
		}
		adapter = new ConversationAdapter(this, conversations);
		listView.setAdapter(adapter);
	}

	private void initListener() {

		setListener(new SmsAdapterItemClickListener(this));
	}

	private void initHandler() {
		handler = new SmsHandler(this);
	}
	
	
	final void refreshAdapter(){
		if(adapter!=null){
			adapter.markAllRead();
		}
	}
	

	/**
	 * A new thread starts only when none is alive, so a burst of observer changes cannot run
	 * loaders side by side; a change arriving mid-load starts nothing.
	 */
	final void startLoader() {
		if (loaderThread == null || !loaderThread.isAlive()) {
			loaderThread = new ConversationLoader();
			loaderThread.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_write: {
			UserLogReporter.recordClick("2031");
			Intent intent = new Intent(this, SMSNewitemActivity.class);
			int colorIndex = getIntent().getIntExtra("Colors", 0);
			intent.putExtra("Colors", colorIndex);
			intent.putExtra("PhoneNumIndex", phoneNumIndex);
			intent.putExtra("FRISTNUM", firstNum);
			startActivity(intent);
			break;
		}
		case R.id.bnt_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Reads from the adapter's list rather than the field, so the position matches the rows on
		// screen even after a load replaces the field.
		ConversationInfo item = this.adapter.getConversations().get(position);
		Intent intent = new Intent(this, SMSitemActivity.class);
		int colorIndex = getIntent().getIntExtra("Colors", 0);
		intent.putExtra("Colors", colorIndex);
		intent.putExtra("PhoneNumIndex", phoneNumIndex);
		intent.putExtra("FRISTNUM", firstNum);
		intent.putExtra("CONVERSATIONINFO", item);
		startActivity(intent);
	}

	@Override
	public void onIndexSelected(int index) {
		// Only index 2 has an action, marking messages read; other indexes are ignored.
		switch (index) {
		case 2:

			markSmsRead();
			break;
		default:
			break;
		}

	}

	public void setListener(IndexSelectListener listener) {
		this.listener = listener;
	}
	
	
	private class ConversationObserver extends ContentObserver {

		public ConversationObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfUpdate) {
			startLoader();
		}
	}

	private void unregisterObserver() {
		if (observer == null) {
			observer = new ConversationObserver();
		}
		getContentResolver().unregisterContentObserver(observer);
	}

	
	final void registerObserver(){
		// Unregistering first keeps the same observer from being registered twice. The true flag
		// also reports changes under the URI's descendants.
		unregisterObserver();
		if(resumed){
			if (observer == null) {
				observer = new ConversationObserver();
			}
			getContentResolver().registerContentObserver(
						Uri.parse("content://mms-sms/conversations?simple=true"), true, observer);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterObserver();
	}

	
	class ConversationLoader extends Thread {
		@Override
		public void run() {
			try {
				// The observer is removed while the load runs, so changes during the load do not
				// trigger it.
				unregisterObserver();
				SmsActivity.this.conversations = SmsUtil.getConversations(SmsActivity.this, -1L);
				SmsUtil.attachMmsUnreadCount(conversations, SmsActivity.this);
				SmsUtil.attachUnreadCount(conversations, SmsActivity.this);
				SmsUtil.resolveAllLinkMen(conversations, SmsActivity.this);
				Log.e("updateCallList", "开始--conversationList:" + conversations.size());
				if (phoneNumIndex != 0) {
					if (filteredConversations == null) {
						filteredConversations = new ArrayList<ConversationInfo>();
					}
					filteredConversations.clear();
					for (int i = 0; i < conversations.size(); i++) {
						String address = conversations.get(i).getPhoneList().get(0);
						// Keeps a conversation only when its first address begins with the prefix,
						// e.g. with prefix 125 an address 12581 is kept and 13800 is dropped.
						if (address.startsWith(firstNum)) {
							filteredConversations.add(conversations.get(i));
						}
					}
					conversations = new ArrayList<ConversationInfo>(filteredConversations);
					Log.e("updateCallList", "mNewConverList:" + SmsActivity.this.conversations.size() + ",frist:" + firstNum);
				}
				// Captures the list in a final local because the field can be replaced by a later
				// load before the Runnable runs.
				final ArrayList<ConversationInfo> loaded = conversations;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (adapter == null) {
							adapter = new ConversationAdapter(SmsActivity.this, loaded);
						} else {
							adapter.setConversations(loaded);
							adapter.notifyDataSetChanged();
						}
					}
				});
				// Message 0 is sent after both success and failure, so whatever SmsHandler does
				// for it always follows a load attempt.
				handler.sendEmptyMessage(0);
				
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			}
		}
	}
	
	private void markSmsRead() {
		// Passes the parent activity and this screen's handler to SmsUtil.startThread, then
		// records the event.
		SmsUtil.startThread(getParent(), handler);
		EventLogger.logEvent(this, "sms_mms_set_sms_read");
	}
}
