package com.renverix.ydxh.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.adapter.CallRecordAdapter;
import com.renverix.ydxh.adapter.PhoneNumberAdapter;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.bean.CallBean;
import com.renverix.ydxh.bean.ContactBean;
import com.renverix.ydxh.bean.PhoneInner;
import com.renverix.ydxh.database.ContactsHelper;
import com.renverix.ydxh.util.CallRecordManager;
import com.renverix.ydxh.util.CommonUtil;
import com.renverix.ydxh.util.sms.SmsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 联系人(或单个号码)详情: 号码及归属地、通话记录、拨打、短信、收藏
 */
public class LinkmanInfoActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/** 防止重复点击的标志, 由 Clear*Task 延时清除 */
	boolean sending = false;
	/**
	 * Same one-second guard for the SMS button. starring guards the star button.
	 */
	boolean smsPending = false;
	boolean starring = false;

	private ContactBean contact;
	private String name;
	/** 小号拨号前缀, 主号为 "" */
	private String prefix = "";
	/**
	 * onItemClick indexes this list by row position, so its order must match the adapter's rows.
	 */
	private List<PhoneInner> numbers = new ArrayList<PhoneInner>();
	private List<CallBean> calls = new ArrayList<CallBean>();
	/**
	 * Written by the loader thread and read on the UI thread, always under its own lock.
	 */
	private List<CallBean> loadedCalls = new ArrayList<CallBean>();
	private CallRecordAdapter callAdapter;
	private TextView starView;
	private Handler handler = new LinkmanInfoHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_linkman_info);
		Intent intent = getIntent();
		// A missing Colors extra gives 0, which removes the title bar background.
		findViewById(R.id.titlebartop).setBackgroundResource(intent.getIntExtra("Colors", 0));
		String firstNum = intent.getStringExtra("FRISTNUM");
		// No FRISTNUM extra means the main number, so calls get no prefix.
		prefix = firstNum == null ? "" : firstNum;
		contact = (ContactBean) intent.getSerializableExtra("linkMan");
		if (contact != null) {
			name = contact.getName();
			numbers.addAll(contact.getPhones());
		} else {
			String number = intent.getStringExtra("PHONENUMBER");
			name = intent.getStringExtra("PHONENAME");
			// Without a contact, the list holds exactly one entry built from PHONENUMBER, which
			// may be null.
			numbers.add(new PhoneInner(number));
		}
		if (TextUtils.isEmpty(name)) {
			// A contact with no phones leaves numbers empty, and the name then becomes "".
			name = numbers.isEmpty() ? "" : numbers.get(0).getMultiNumber();
		}

		findViewById(R.id.bnt_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(name);
		((TextView) findViewById(R.id.tv_name)).setText(name);
		ListView numberList = (ListView) findViewById(R.id.listview_number);
		numberList.setAdapter(new PhoneNumberAdapter(this, numbers));
		numberList.setOnItemClickListener(this);
		callAdapter = new CallRecordAdapter(this, calls);
		((ListView) findViewById(R.id.listview_call)).setAdapter(callAdapter);

		findViewById(R.id.bnt_call).setOnClickListener(this);
		findViewById(R.id.bnt_sms).setOnClickListener(this);
		starView = (TextView) findViewById(R.id.bnt_star);
		starView.setOnClickListener(this);
		findViewById(R.id.bnt_add).setOnClickListener(this);
		// Star shows only for a saved contact; Add shows only for a bare number.
		starView.setVisibility(contact != null ? View.VISIBLE : View.GONE);
		findViewById(R.id.bnt_add).setVisibility(contact != null ? View.GONE : View.VISIBLE);
		showStarred();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume makes calls placed from this page show up when the user
		// returns.
		loadCallLog();
	}

	/**
	 * 后台读取与这些号码的通话记录, 完成后由 LinkmanInfoHandler 调用 updateCallLog()
	 */
	private void loadCallLog() {
		// Every resume starts a new thread. The last thread to finish sets what is shown.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CallRecordManager manager = new CallRecordManager(LinkmanInfoActivity.this, null);
				manager.reloadCallRecords();
				List<CallBean> found = new ArrayList<CallBean>();
				List<List<CallBean>> groups = manager.getGroupedCalls(CallRecordManager.TYPE_ALL);
				if (groups != null) {
					for (List<CallBean> group : groups) {
						// Only each group's first call is compared, so a whole group is taken or
						// skipped together.
						if (hasNumber(group.get(0).getNumber())) {
							found.addAll(group);
						}
					}
				}
				Collections.sort(found, new Comparator<CallBean>() {
					@Override
					public int compare(CallBean a, CallBean b) {
						// b is compared to a, so newer calls come first.
						return Long.valueOf(b.getDate()).compareTo(a.getDate());
					}
				});
				// The UI list calls is never changed here. It is replaced only in updateCallLog on
				// the main thread.
				synchronized (loadedCalls) {
					loadedCalls.clear();
					loadedCalls.addAll(found);
				}
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/** 通话号码(去掉 95096x 前缀后)是否是本联系人的号码 */
	private boolean hasNumber(String callNumber) {
		// Both sides get the same normalizing and 95096x stripping, so a call through a prefix
		// matches the bare number.
		String number = SmsUtil.stripServicePrefix(CallRecordManager.normalizeNumber(callNumber));
		for (PhoneInner phone : numbers) {
			String own = SmsUtil.stripServicePrefix(CallRecordManager.normalizeNumber(phone.getMultiNumber()));
			// Own numbers that are empty are skipped, so an empty call number never matches.
			if (!TextUtils.isEmpty(own) && own.equals(number)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Changes the adapter's list and notifies it, so this must run on the main thread.
	 */
	void updateCallLog() {
		synchronized (loadedCalls) {
			calls.clear();
			calls.addAll(loadedCalls);
		}
		callAdapter.notifyDataSetChanged();
	}

	private void showStarred() {
		if (contact != null) {
			starView.setText(contact.getStarred() == 1 ? "取消收藏" : "收藏");
		}
	}

	/** 默认拨打的号码: 通话最多的, 否则第一个 */
	private String defaultNumber() {
		// null when no number is picked from the call history.
		String number = CallRecordManager.pickMostFrequentNumber(numbers);
		if (number == null && !numbers.isEmpty()) {
			number = numbers.get(0).getMultiNumber();
		}
		return number;
	}

	private void dial(String number) {
		// An empty number does nothing. A second tap within one second is ignored until
		// ClearSendingTask resets the flag.
		if (sending || TextUtils.isEmpty(number)) {
			return;
		}
		sending = true;
		handler.postDelayed(new ClearSendingTask(this), 1000);
		// Any service prefix is stripped before the page's prefix is added, so the dialed number
		// carries only one.
		String startStr = prefix + SmsUtil.stripServicePrefix(number);
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + startStr)));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes numbers directly, so the adapter rows and the list must stay in the
		// same order.
		dial(numbers.get(position).getMultiNumber());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bnt_back:
			finish();
			break;
		case R.id.bnt_call:
			dial(defaultNumber());
			break;
		case R.id.bnt_sms:
			if (!smsPending) {
				smsPending = true;
				handler.postDelayed(new ClearSmsPendingTask(this), 1000);
				SmsUtil.openConversation(defaultNumber(), name, this);
			}
			break;
		case R.id.bnt_star:
			if (!starring && contact != null) {
				starring = true;
				// Toggles between 1 and 0. Any value other than 1 becomes 1.
				contact.setStarred(contact.getStarred() == 1 ? 0 : 1);
				ContactsHelper.updateRawContact(contact);
				contact.setVersion(contact.getVersion() + 1);
				showStarred();
				// Taps on the star button are ignored for one second after a change.
				handler.postDelayed(new ClearStarringTask(this), 1000);
			}
			break;
		case R.id.bnt_add:
			// With no contact, the default number is the single number passed in.
			startActivity(CommonUtil.createAddContactIntent(defaultNumber(), name));
			break;
		default:
			break;
		}
	}
}
