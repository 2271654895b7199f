/*
 * Shows the phone's call log in a list that a drop-down popup can filter by call type, plus a
 * dial-pad popup that edits a number field and places calls. Call records come from a
 * CallRecordManager that shares this activity's handler, and loadRecords copies its cached lists
 * into callAdapter. When phoneNumIndex is nonzero, records are kept only if they start with
 * prefix, and prefix is put in front of every number dialed from this screen. Contact search runs
 * in SearchTask: searchContacts works on a background thread, then showResults swaps which of the
 * two list views is visible. Tapping a search result, tapping a call record or pressing the call
 * key starts an ACTION_CALL intent.
 */
package com.renverix.ydxh.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.adapter.CallRecordLinkAdapter;
import com.renverix.ydxh.adapter.ContactSearchAdapter;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.CallBean;
import com.renverix.ydxh.bean.ContactSearchInfo;
import com.renverix.ydxh.userlog.UserLogReporter;
import com.renverix.ydxh.util.CallRecordManager;
import com.renverix.ydxh.util.CommonUtil;
import com.renverix.ydxh.util.ContactMatcher;
import com.renverix.ydxh.util.sms.SmsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/***
 * 通话记录界面
 */
public class CallRecordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Filter codes held in filterType and passed to loadRecords. They are not menu positions: menu
	 * item 2 (dialed) maps to FILTER_DIALED (4), and menu item 3 (answered) maps to
	 * FILTER_ANSWERED (3).
	 */
	private static final int FILTER_ALL = 1;
	private static final int FILTER_MISSED = 2;
	private static final int FILTER_ANSWERED = 3;
	private static final int FILTER_DIALED = 4;
	private static final int FILTER_STRANGER = 5;


	/**
	 * Index of the chosen menu entry, from 0 to 5. It indexes typeNames and typeViews, whose
	 * orders match.
	 */
	private int selectedType;

	private TextView typeLabel;
	private TextView titleText;

	private BaseApplication app;

	/** 通话记录列表 */
	private ListView callListView;
	/** 搜索列表 */
	private ListView searchListView;

	/**
	 * 通话历史列表
	 */
	private CallRecordLinkAdapter callAdapter;

	/** 搜索结果适配器 */
	ContactSearchAdapter searchAdapter;

	ImageView arrowImage;

	private PopupWindow typePopup;

	private PopupWindow dialPopup;

	/**
	 * Tracks whether the type popup is open. toggleTypePopup flips it, and highlightType resets it
	 * to false.
	 */
	private boolean typeMenuOpen;

	private View contentView;

	/**
	 * The six menu rows in menu order. highlightType marks at most one of them as selected.
	 */
	private ArrayList<View> typeViews = new ArrayList<View>();

	/** 通话类型 */
	private String[] typeNames = { "全部通话", "未接来电", "已拨出电话", "已接听电话",
			"陌生人电话", "新增联系人" };
	/** 输入搜索内容 */
	EditText numberEdit;
	LinearLayout numberLayout;
	/** 删除按钮 */
	FrameLayout deleteButton;

	Timer timer = null;

	CallRecordManager callLogLoader;

	/**
	 * Zero means no prefix: records are not filtered and prefix stays "". Any other value makes
	 * initViews read the prefix from the intent.
	 */
	private int phoneNumIndex;

	/**
	 * Set to false each time a full reload of the call log is started.
	 */
	boolean contactsLoaded = false;

	/** 标识联系人是否加载到内存中 */
	boolean ready = false;
	/**
	 * 通讯录加载
	 */
	boolean busy = false;

	/**
	 * When false, number keys are ignored, and the next delete restores pendingNumber and sets
	 * this back to true.
	 */
	boolean inputEnabled = true;

	/** 历史记录列表区头部 */
	View headView;

	/**
	 * Filled lazily by loadContacts when a search finds it empty.
	 */
	private List<ContactSearchInfo> contacts = new ArrayList<ContactSearchInfo>(
			400);

	SearchTask searchTask;

	int filterType = FILTER_ALL;

	/**
	 * records holds the list returned by the loader for the current filter. filteredRecords is
	 * reused and cleared on each load that applies the prefix.
	 */
	private List<CallBean> records = new ArrayList<CallBean>();
	private List<CallBean> filteredRecords = new ArrayList<CallBean>();

	/** 是否首次加载 */
	boolean firstLoad = true;

	public int bgColor;

	/**
	 * Starts as "", so with no prefix the dialed number is unchanged.
	 */
	private String prefix = "";

	/**
	 * Passed to CallRecordManager, which receives it when it is built.
	 */
	Handler handler = new CallRecordHandler(this);

	/**
	 * keyword must be set with setKeyword before execute. The execute parameters are ignored.
	 * results is written on the worker thread and read in onPostExecute on the UI thread.
	 */
	class SearchTask extends AsyncTask<Object, Integer, String[]> {
		private List<ContactSearchInfo> results;
		private String keyword;

		@Override
		protected String[] doInBackground(Object... params) {
			return searchInBackground(params);
		}

		@Override
		protected void onPostExecute(String[] result) {
			publishResults(result);
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}

		/**
		 * A null keyword leaves results untouched. The return value is always null; the data
		 * travels through the results field.
		 */
		protected String[] searchInBackground(Object... params) {
			if (keyword != null) {
				results = searchContacts(keyword);
			}
			return null;
		}

		/**
		 * Hands the keyword and the results from doInBackground to showResults.
		 */
		protected void publishResults(String[] result) {
			showResults(keyword, results);
			super.onPostExecute(result);
		}

		/**
		 * A keyword that is not blank shows the search list. A blank keyword such as "  " trims to
		 * length 0, clears the adapter keyword and brings the call list back. Both branches reset
		 * the selection with -1 before refreshing.
		 */
		public void showResults(String keyword, List<ContactSearchInfo> list) {
			if (keyword.trim().length() > 0) {
				searchAdapter.setItems(list);
				searchAdapter.setKeyword(keyword);
				callListView.setVisibility(View.GONE);
				searchListView.setVisibility(View.VISIBLE);
			} else {
				searchAdapter.setKeyword(null);
				callListView.setVisibility(View.VISIBLE);
				searchListView.setVisibility(View.GONE);
			}
			searchAdapter.toggleSelected(-1);
			searchAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initViews must run before initAdapters: it finds the list views and reads bgColor and
		// phoneNumIndex from the intent, and initAdapters uses all of them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_callrecord);
		ready = false;
		app = (BaseApplication) this.getApplicationContext();
		initViews();
		initAdapters();
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initViews() {
		// The loader is created first, so loadRecords has it when initAdapters calls that method.
		callLogLoader = new CallRecordManager(this, handler);
		findViewById(R.id.bnt_back).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("主号通话记录");
		View top = findViewById(R.id.titlebartop);
		contentView = findViewById(R.id.lin_all);
		typeLabel = (TextView) findViewById(R.id.tv_type);
		headView = findViewById(R.id.headview);
		headView.setOnClickListener(this);
		arrowImage = (ImageView) findViewById(R.id.img_up);
		callListView = (ListView) findViewById(R.id.listview);
		searchListView = (ListView) findViewById(R.id.listview2);
		findViewById(R.id.lin_bot).setOnClickListener(this);

		initPopups();
		headView.setVisibility(View.VISIBLE);

		callListView.setOnScrollListener(new CallRecordScrollListener(this));
		searchListView
				.setOnItemClickListener(new SearchItemClickListener());
		callListView.setOnItemClickListener(new CallItemClickListener());
		// "Colors" is used as a background resource id and defaults to 0. "NumName" replaces the
		// title only when it is not empty.
		Intent intent = getIntent();
		if (intent != null) {
			bgColor = intent.getIntExtra("Colors", 0);
			top.setBackgroundResource(bgColor);
			String numName = intent.getStringExtra("NumName");
			if (!TextUtils.isEmpty(numName)) {
				titleText.setText(numName + "通话记录");
			}
			phoneNumIndex = intent.getIntExtra("PhoneNumIndex", 0);
			if (phoneNumIndex != 0) {
				prefix = intent.getStringExtra("FRISTNUM");
			}

		}
	}

	private void initPopups() {
		// Builds the type menu. The six rows are added in the same order as typeNames, so a
		// position found in one list fits the other.
		View listLayout = getLayoutInflater().inflate(
				R.layout.lay_callrecord_list, null);
		typeViews.clear();
		View lin_type1 = listLayout.findViewById(R.id.lin_type1);
		View lin_type2 = listLayout.findViewById(R.id.lin_type2);
		View lin_type3 = listLayout.findViewById(R.id.lin_type3);
		View lin_type4 = listLayout.findViewById(R.id.lin_type4);
		View lin_type5 = listLayout.findViewById(R.id.lin_type5);
		View lin_type6 = listLayout.findViewById(R.id.lin_type6);
		typeViews.add(lin_type1);
		typeViews.add(lin_type2);
		typeViews.add(lin_type3);
		typeViews.add(lin_type4);
		typeViews.add(lin_type5);
		typeViews.add(lin_type6);
		lin_type1.setOnClickListener(this);
		lin_type2.setOnClickListener(this);
		lin_type3.setOnClickListener(this);
		lin_type4.setOnClickListener(this);
		lin_type5.setOnClickListener(this);
		lin_type6.setOnClickListener(this);

		// Focusable and touchable outside, with a background drawable, so a tap outside the popup
		// or a back press can dismiss it.
		typePopup = new PopupWindow(listLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		typePopup.setFocusable(true);
		typePopup.setOutsideTouchable(true);
		typePopup.update();
		typePopup.setBackgroundDrawable(new BitmapDrawable());
		// selectedType is still 0 here, so the first row starts out highlighted.
		highlightType(selectedType);
		typePopup.setOnDismissListener(new CallRecordDismissListener(this));

		View dialView = getLayoutInflater().inflate(R.layout.lay_phonenum, null);
		numberEdit = (EditText) dialView.findViewById(R.id.et_number);
		numberLayout = (LinearLayout) dialView.findViewById(R.id.lin_ednum);
		numberLayout.setVisibility(View.INVISIBLE);
		numberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		// The cursor stays hidden until text exists; setInputText turns it on and off.
		numberEdit.setCursorVisible(false);
		numberEdit.setOnTouchListener(new CallRecordTouchListener(this));
		// Each key's tag is the character that appendDigit inserts at the cursor.
		View num_1 = dialView.findViewById(R.id.num_1);
		num_1.setOnClickListener(this);
		num_1.setTag("1");
		View num_2 = dialView.findViewById(R.id.num_2);
		num_2.setOnClickListener(this);
		num_2.setTag("2");
		View num_3 = dialView.findViewById(R.id.num_3);
		num_3.setOnClickListener(this);
		num_3.setTag("3");
		View num_4 = dialView.findViewById(R.id.num_4);
		num_4.setOnClickListener(this);
		num_4.setTag("4");
		View num_5 = dialView.findViewById(R.id.num_5);
		num_5.setOnClickListener(this);
		num_5.setTag("5");
		View num_6 = dialView.findViewById(R.id.num_6);
		num_6.setOnClickListener(this);
		num_6.setTag("6");
		View num_7 = dialView.findViewById(R.id.num_7);
		num_7.setOnClickListener(this);
		num_7.setTag("7");
		View num_8 = dialView.findViewById(R.id.num_8);
		num_8.setOnClickListener(this);
		num_8.setTag("8");
		View num_9 = dialView.findViewById(R.id.num_9);
		num_9.setOnClickListener(this);
		num_9.setTag("9");
		View num_star = dialView.findViewById(R.id.num_star);
		num_star.setOnClickListener(this);
		num_star.setTag("*");
		View num_0 = dialView.findViewById(R.id.num_0);
		num_0.setOnClickListener(this);
		num_0.setTag("0");
		View num_jin = dialView.findViewById(R.id.num_jin);
		num_jin.setOnClickListener(this);
		num_jin.setTag("#");
		dialView.findViewById(R.id.num_hide).setOnClickListener(this);
		dialView.findViewById(R.id.num_call).setOnClickListener(this);
		dialView.findViewById(R.id.num_delete).setOnClickListener(this);

		deleteButton = (FrameLayout) dialView.findViewById(R.id.delete);
		deleteButton.setOnClickListener(this);
		// setInputType 也会触发文本监听, 监听要用到 deleteButton, 放在最后添加
		numberEdit.addTextChangedListener(textWatcher);

		dialPopup = new PopupWindow(dialView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		dialPopup.setFocusable(true);
		dialPopup.setOutsideTouchable(true);
		dialPopup.update();
		dialPopup.setBackgroundDrawable(new BitmapDrawable());
		// Keeps the dial pad hidden until showDialPad shows it.
		dialPopup.dismiss();
	}

	private void initAdapters() {
		searchAdapter = new ContactSearchAdapter(this, new CallRecordContactClickListener(this));
		searchListView.setAdapter(searchAdapter);

		// The adapter starts on the empty records list. loadRecords fills it right after.
		callAdapter = new CallRecordLinkAdapter(this, records, bgColor,
				phoneNumIndex);
		callListView.setAdapter(callAdapter);
		loadRecords(filterType);
	}

	/**
	 * When the loader holds no full call log yet, this only starts a reload and clears
	 * contactsLoaded, leaving the adapter as it is. Otherwise it picks the cached list for the
	 * filter. For a type not yet cached it asks the loader for that type and empties the adapter
	 * before reading.
	 */
	void loadRecords(int filter) {
		if (callLogLoader == null || callAdapter == null)
			return;
		// 类型 0：全部通话
		if (!callLogLoader.hasCallsOfType(CallRecordManager.TYPE_ALL)) {
			contactsLoaded = false;
			callLogLoader.loadCallRecords();// 若没有已加载的数据，重新读取数据库
		} else {
			if (filter == FILTER_ALL) {
				records = callLogLoader.getCallBeans(CallRecordManager.TYPE_ALL);
			} else {
				if (filter == FILTER_MISSED) {
					if (!callLogLoader.hasCallsOfType(CallLog.Calls.MISSED_TYPE)) {
						callLogLoader
								.loadCallsByType(CallLog.Calls.MISSED_TYPE);
						callAdapter.clearRecords();
					}
					records = callLogLoader
							.getCallBeans(CallLog.Calls.MISSED_TYPE);
				} else if (filter == FILTER_ANSWERED) {
					if (!callLogLoader
							.hasCallsOfType(CallLog.Calls.INCOMING_TYPE)) {
						callLogLoader
								.loadCallsByType(CallLog.Calls.INCOMING_TYPE);
						callAdapter.clearRecords();
					}
					records = callLogLoader
							.getCallBeans(CallLog.Calls.INCOMING_TYPE);// 已接听电话
				} else if (filter == FILTER_DIALED) {
					if (!callLogLoader
							.hasCallsOfType(CallLog.Calls.OUTGOING_TYPE)) {
						callLogLoader
								.loadCallsByType(CallLog.Calls.OUTGOING_TYPE);
						callAdapter.clearRecords();
					}
					records = callLogLoader
							.getCallBeans(CallLog.Calls.OUTGOING_TYPE);// 已拨出电话
				} else if (filter == FILTER_STRANGER) {
					// 类型 5：陌生人电话
					if(!callLogLoader.hasCallsOfType(CallRecordManager.TYPE_UNNAMED)){
						callLogLoader.loadCallsByType(CallRecordManager.TYPE_UNNAMED);
						callAdapter.clearRecords();
					}
					records = callLogLoader.getCallBeans(CallRecordManager.TYPE_UNNAMED);
				}
			}
			// Prefix filtering: with prefix "12", the numbers "1234" and "5678" keep only "1234".
			// A null list leaves the adapter's data unchanged, but it is still refreshed.
			if (records != null) {
				if (phoneNumIndex != 0) {
					filteredRecords.clear();
					for (int i = 0; i < records.size(); i++) {
						if (records.get(i).getNumber().startsWith(prefix)) {
							filteredRecords.add(records.get(i));
						}
					}
					callAdapter.setRecords(filteredRecords);
				}else{
					callAdapter.setRecords(records);
				}
			} 
			callAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 异步查询
	 */
	final void loadContactsAsync() {
		try {
			new Thread(new CallRecordQueryTask(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the loader if needed. With no cached full call log it starts a reload and leaves
	 * contacts unchanged. Otherwise it replaces contacts with the loader's merge of the list and
	 * the call data.
	 */
	final void loadContacts() {
		if (callLogLoader == null) {
			callLogLoader = new CallRecordManager(this,
					handler);
		}
		if (!callLogLoader.hasCallsOfType(CallRecordManager.TYPE_ALL)) {
			contactsLoaded = false;
			callLogLoader.loadCallRecords();
		} else {
			contacts = callLogLoader.mergeContactsWithCalls(contacts);
		}
	}

	/**
	 * Called from SearchTask on a worker thread, so loadContacts may also run there. Each
	 * contact's start and end are set to -1 before matching, so values left by an earlier keyword
	 * do not remain. Matches from the manager's static list are appended after the local ones, and
	 * duplicates are not removed.
	 */
	private List<ContactSearchInfo> searchContacts(String keyword) {
		List<ContactSearchInfo> results = new ArrayList<ContactSearchInfo>();
		if (contacts.size() == 0) {
			loadContacts();
		}
		for (int i = 0; i < contacts.size(); i++) {
			ContactSearchInfo contact = contacts.get(i);
			if (contact != null) {
				contact.setStart(-1);
				contact.setEnd(-1);
				if(ContactMatcher.matches(contact, keyword, true)){
					results.add(contact);
				}
			}
		}
		results.addAll(filterContacts(keyword,CallRecordManager.getContactSearchInfos()));
		return results;
	}
	/**
	 * Applies the same reset-and-match pass to a list it is given. It returns a new list and keeps
	 * the input's order.
	 */
	private List<ContactSearchInfo> filterContacts(String keyword,
			List<ContactSearchInfo> receivedContacts) {
		ArrayList<ContactSearchInfo> contactLists = new ArrayList<ContactSearchInfo>();
		for (int i = 0; i < receivedContacts.size(); i++) {
			ContactSearchInfo contact = receivedContacts.get(i);
			if (contact != null) {
				contact.setStart(-1);
				contact.setEnd(-1);
				if (ContactMatcher.matches(contact, keyword, true)) {
					contactLists.add(contact);
				}
			}
		}
		return contactLists;
	}

	/**
	 * 条目点击事件
	 */
	public class SearchItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			UserLogReporter.recordClick("2029");
			List<ContactSearchInfo> dataList = searchAdapter.getItems();
			if (dataList != null) {
				// position indexes the adapter's current items directly.
				String simpleNumber = dataList.get(position).getNumber();
				simpleNumber = SmsUtil.stripServicePrefix(simpleNumber);
				// The service prefix is removed first, then the screen's prefix is added, so the
				// tel: URI holds prefix followed by the bare number.
				String startStr = prefix + simpleNumber;
				Log.e("list", "startsStr:" + startStr);
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ startStr));
				startActivity(intent);
			}
		}
	}
	/**
	 * 通话记录条目点击事件
	 *
	 */
	public class CallItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			UserLogReporter.recordClick("2029");
			List<CallBean> dataList = callAdapter.getRecords();
			if (dataList != null) {
				String simpleNumber = dataList.get(position).getNumber();
				simpleNumber = SmsUtil.stripServicePrefix(simpleNumber);
				String startStr = prefix + simpleNumber;
				Log.e("callPhone", "startsStr:" + startStr);
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ startStr));
				startActivity(intent);
				// A new outgoing entry belongs in neither the missed list nor the answered list,
				// so no row is added there. The call itself has already been started.
				if (filterType == FILTER_MISSED || filterType == FILTER_ANSWERED) {
					return; // 拨出的记录不属于未接、已接列表
				}
				// Copies the tapped record as an outgoing call stamped with the current time. It
				// goes at index 0 of whichever list the adapter shows, so the original row keeps
				// its old date.
				CallBean call = dataList.get(position);
				// 拨出的电话作为新记录放在最前，不改原记录的时间
				CallBean bean = new CallBean();
				bean.setId(call.getId());
				bean.setName(call.getName());
				bean.setNumber(call.getNumber());
				bean.setAddress(call.getAddress());
				bean.setMulti(call.isMulti());
				bean.setCallType(CallLog.Calls.OUTGOING_TYPE);
				bean.setDate(System.currentTimeMillis());
				if (phoneNumIndex == 0) {
					records.add(0, bean);
					callAdapter.setRecords(records);
				} else {
					filteredRecords.add(0, bean);
					callAdapter.setRecords(filteredRecords);
				}

				callAdapter.notifyDataSetChanged();
			}
		}
	}
	private TextWatcher textWatcher = new CallRecordNumberWatcher(this);

	@Override
	public void onClick(View v) {
		// Created lazily and emptied on every click. appendDigit and deleteDigit rebuild it from
		// the field's text each time.
		if (inputBuffer == null) {
			inputBuffer = new StringBuilder();
		}// 存储键盘输入的号码清空上一次搜索遗留下来的字符串

		inputBuffer.setLength(0);
		switch (v.getId()) {
		case R.id.bnt_back:
			this.finish();
			break;
		case R.id.delete: // 删除
			numberEdit.setText("");
			break;
		case R.id.lin_bot:
			showDialPad();
			break;
		case R.id.lin_type1:
			// Each menu case saves the menu position, closes the popup and reloads only if the
			// filter really changes.
			selectedType = 0;
			typeLabel.setText(typeNames[selectedType]);
			typePopup.dismiss();
			if (filterType != FILTER_ALL) {
				filterType = FILTER_ALL;
				loadRecords(filterType);
			}
			break;
		case R.id.lin_type2:
			selectedType = 1;
			typeLabel.setText(typeNames[selectedType]);
			typePopup.dismiss();
			if (filterType != FILTER_MISSED) {
				filterType = FILTER_MISSED;
				loadRecords(filterType);
			}
			break;
		case R.id.lin_type3:
			selectedType = 2;
			typeLabel.setText(typeNames[selectedType]);
			typePopup.dismiss();
			if (filterType != FILTER_DIALED) {
				filterType = FILTER_DIALED;
				loadRecords(filterType);
			}
			break;
		case R.id.lin_type4:
			selectedType = 3;
			typeLabel.setText(typeNames[selectedType]);
			typePopup.dismiss();
			if (filterType != FILTER_ANSWERED) {
				filterType = FILTER_ANSWERED;
				loadRecords(filterType);
			}
			break;
		case R.id.lin_type5:
			selectedType = 4;
			typeLabel.setText(typeNames[selectedType]);
			typePopup.dismiss();
			if (filterType != FILTER_STRANGER) {
				filterType = FILTER_STRANGER;
				loadRecords(filterType);
			}
			break;
		case R.id.lin_type6:
			selectedType = 5;
			typeLabel.setText(typeNames[selectedType]);
			typePopup.dismiss();
			// The last entry opens the insert-contact screen. filterType stays the same, so the
			// list is not reloaded.
			startActivity(CommonUtil.createInsertContactIntent(this));
			break;
		case R.id.num_1:
		case R.id.num_2:
		case R.id.num_3:
		case R.id.num_4:
		case R.id.num_5:
		case R.id.num_6:
		case R.id.num_7:
		case R.id.num_8:
		case R.id.num_9:
		case R.id.num_star:
		case R.id.num_0:
		case R.id.num_jin:
			appendDigit(v);
			break;
		case R.id.num_hide: // 隐藏
			dialPopup.dismiss();
			break;
		case R.id.num_call:
			callNumber();
			break;
		case R.id.num_delete:
			deleteDigit();
			break;
		case R.id.headview:
			toggleTypePopup();
			break;
		}
	}

	/**
	 * 呼叫输入框中的号码
	 */
	private void callNumber() {
		UserLogReporter.recordClick("2029");
		String phoneNumber = numberEdit.getText().toString();
		// Text that is empty or not a phone number does nothing.
		if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
			phoneNumber = SmsUtil.stripServicePrefix(phoneNumber);
			String startStr = prefix + phoneNumber;
			Log.e("callPhone", "startsStr:" + startStr);
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ startStr));
			startActivity(intent);
		}
	}
	private StringBuilder inputBuffer = null;
	private String pendingNumber = "";

	/*** 控制删除逻辑 */
	private void deleteDigit() {
		// The buffer starts as a copy of the field. The character just before the cursor is
		// removed: "123" with the cursor at 3 becomes "12" with the cursor at 2. Text of one
		// character or less clears the field first.
		inputBuffer.append(numberEdit.getText());
		if (inputEnabled) {
			if (inputBuffer.toString().length() <= 1) {
				setInputText(null);
			}
			int cursor = numberEdit.getSelectionStart(); // 光标位置
			if (cursor > 0) { // 光标在输入框中有
				inputBuffer.deleteCharAt(cursor - 1);
				setInputWithCursor(inputBuffer.toString(), cursor - 1);
			}
		} else {
			// Input is disabled, so the delete key instead restores the saved number and turns
			// input back on.
			setInputText(pendingNumber);
			pendingNumber = "";
			inputEnabled = true;
		}
	}
	/** 控制数字添加逻辑 */
	private void appendDigit(View view) {
		// Inserts the key's tag at the cursor: "123" with the cursor at 1 plus "9" gives "1923",
		// with the cursor moved to 2. A cursor at the end simply appends.
		if (inputEnabled) {
			String txt = numberEdit.getText().toString();
			String addCode = (String) view.getTag();
			int cursor = numberEdit.getSelectionStart(); // 光标位置
			if (cursor <= txt.length() - 1) {
				inputBuffer.append(txt.substring(0, cursor)).append(addCode).append(txt.substring(cursor, txt.length()));
			} else {
				inputBuffer.append(txt).append(addCode);
			}
			setInputWithCursor(inputBuffer.toString(), cursor + 1);
		}
	}

	/**
	 * setInputText moves the cursor to the end of the text, so the selection is set again
	 * afterwards to put it back at the edit point.
	 */
	private void setInputWithCursor(String txt, int cursor) {
		setInputText(txt);
		numberEdit.setSelection(cursor);
	}

	/**
	 * Text that is not empty is shown at 28sp with a visible cursor at its end. Null or empty text
	 * is shown at 20sp with the cursor hidden.
	 */
	private void setInputText(String txt) {
		if (numberEdit != null) {
			numberEdit.setText(txt);
			if (txt != null && txt.length() > 0) {
				numberEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
				numberEdit.setCursorVisible(true);
				numberEdit.setSelection(txt.length());
			} else {
				numberEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				numberEdit.setCursorVisible(false);
			}
		}
	}

	private void showDialPad() {
		// Anchored to the bottom of the whole content view, centred horizontally.
		dialPopup.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Closes the popup and resets typeMenuOpen, then marks only the row at position as selected.
	 * Any position outside 0 to 5, such as -1, clears every row.
	 */
	private void highlightType(int position) {
		if (typePopup != null) {
			typePopup.dismiss();
			typeMenuOpen = false;
			for (int i = 0; i < typeViews.size(); i++) {
				if (i == position) {
					typeViews.get(i).setSelected(true);
				} else {
					typeViews.get(i).setSelected(false);
				}
			}
		}
	}

	/***
	 * 切换弹出通话窗口隐藏显示
	 */
	private void toggleTypePopup() {
		// Opening sets the highlighted arrow icon, marks the current type and drops the popup
		// below headView. Closing restores the plain arrow.
		typeMenuOpen = !typeMenuOpen;
		if (typeMenuOpen) {
			arrowImage
					.setBackgroundResource(R.mipmap.callrecord_up_fos);
			highlightType(selectedType);
			typePopup.showAsDropDown(headView);
		} else {
			arrowImage.setBackgroundResource(R.mipmap.callrecord_up);
			typePopup.dismiss();
		}
	}

}
