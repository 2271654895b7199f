/*
 * Shows the contacts whose phone number begins with a prefix taken from the launching intent, with
 * a search box and an A–Z side index, and opens the detail or full-list screen. onCreate wires the
 * views and reads the intent extras, creates the handler, then builds the adapter and fills the
 * list through getLinkList and buildLetterIndex. The contacts list is shared state: the adapter is
 * built on that same object, and loading, searching, scrolling and item clicks all read it or
 * refill it in place. Searching rebuilds the list from the application's contact cache on each
 * call, so results never narrow an earlier result.
 */
package com.renverix.ydxh.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.adapter.ContactAdapter;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.ContactBean;
import com.renverix.ydxh.bean.PhoneInner;
import com.renverix.ydxh.userlog.UserLogReporter;
import com.renverix.ydxh.util.CommonUtil;
import com.renverix.ydxh.util.ContactMatcher;
import com.renverix.ydxh.util.MyLetterListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class LinkmanActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private BaseApplication app;
	private MyLetterListView letterListView;
	/**
	 * The adapter is constructed over this exact list, and every refill clears and adds in place,
	 * so positions from clicks and scrolls index the rows currently shown.
	 */
	List<ContactBean> contacts = new ArrayList<ContactBean>(200);
	ListView listView;
	private ContactAdapter adapter;
	private int pendingIndex = 0;
	private Handler handler;
	private EditText searchEdit;
	private int firstVisible = 0;
	private char currentLetter = 0;
	/**
	 * Maps an uppercase initial, or "#" for non-letters, to the first list position having it;
	 * rebuilt by buildLetterIndex after each reload.
	 */
	HashMap<String, Integer> letterIndexMap;
	private int lastFirstVisible = 0;
	/**
	 * The letter last pushed to the side index; 0 means none, so any lowercase initial will select
	 * again.
	 */
	private char lastLetter = 0;
	private InputMethodManager inputMethodManager;
	Timer timer = null;
	private View contentView;
	private int phoneNumIndex;
	//头部Title
	private TextView titleView;

	/**
	 * The number prefix from the "FRISTNUM" extra; getLinkList keeps only contacts with a number
	 * starting with it.
	 */
	private String firstNumber = "";

	private final String unknownLetter = "#";

	long lastInputTime = Calendar.getInstance().getTimeInMillis();
	long inputInterval = 0;

	private TextWatcher searchWatcher = new LinkmanSearchWatcher(this);

	private class LinkmanScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// A nonzero state means a touch scroll or fling has started, so the soft keyboard is
			// hidden; the manager is fetched once and then reused.
			if (scrollState > 0) {
				if (inputMethodManager == null)
					inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(contentView.getApplicationWindowToken(),
							0);
				}
			}

		}

		@Override
		public void onScroll(AbsListView view, int visibleIndex, int visibleCount, int totalCount) {
			firstVisible = visibleIndex;
			// onScroll fires for every pixel of movement, so work is done only when the first
			// visible row actually changes.
			if (lastFirstVisible != firstVisible) {
				lastFirstVisible = firstVisible;
				// A search can shrink the list below the remembered position, so an out-of-range
				// row is skipped instead of read.
				if (contacts == null || (contacts != null && contacts.size() <= lastFirstVisible)) {
					return;
				}
				ContactBean selected = contacts.get(lastFirstVisible);
				if (selected != null) {
					String firstLetter = selected.getFirstLetter();
					if (!TextUtils.isEmpty(firstLetter)) {
						currentLetter = firstLetter.toCharArray()[0];
						// Only lowercase 'a' to 'z' (97 to 122) map to index 1 to 26, e.g. 'c'
						// (99) selects 3; any other character, uppercase included, falls to the
						// next branch and selects 0.
						if (currentLetter > 96 && currentLetter < 123 && currentLetter != lastLetter) {
							lastLetter = currentLetter;
							letterListView.setSelectedIndex(currentLetter - 96);
						} else if (currentLetter != lastLetter) {
							lastLetter = 0;
							letterListView.setSelectedIndex(0L);
						}
					} else {
						// An empty initial also selects index 0 but leaves lastLetter unchanged.
						letterListView.setSelectedIndex(0L);
					}
				}

			}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (BaseApplication) getApplication();
		// Kept in a field because the scroll listener needs its window token to hide the keyboard.
		contentView= LayoutInflater.from(this).inflate(R.layout.lay_linkmen, null);
		setContentView(contentView);
		// Order matters: initViews sets listView and firstNumber, and initHandler must precede
		// initAdapter because loadContacts sends a message to the handler.
		initViews();
		initHandler();
		initAdapter();
	}

	private void initViews() {
		findViewById(R.id.bnt_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("小号联系人");
		//头部titleBar
		View titleBar = findViewById(R.id.titlebartop);

		findViewById(R.id.lin_allview).setOnClickListener(this);
		findViewById(R.id.lin_insert).setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.et_name);
		searchEdit.clearFocus();
		searchEdit.addTextChangedListener(searchWatcher);
		letterListView = (MyLetterListView) findViewById(R.id.letter);
		listView = (ListView) findViewById(R.id.listview);

		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new LinkmanScrollListener());
		letterListView.setOnTouchingLetterChangedListener(new LinkmanLetterListener(this));

		Intent intent = getIntent();
		if(intent != null){
			String numName = intent.getStringExtra("NumName");
			if(!TextUtils.isEmpty(numName)){
				titleView.setText(numName + "联系人");
			}
			//添加颜色主题
			titleBar.setBackgroundResource(intent.getIntExtra("Colors", 0));
			firstNumber = intent.getStringExtra("FRISTNUM");
			phoneNumIndex = intent.getIntExtra("PhoneNumIndex", 0);
		}

	}

	private void initHandler() {
		handler = new LinkmanHandler(this);
	}

	private void initAdapter() {
		// When this activity is embedded in a parent activity, the adapter gets the parent as its
		// context.
		if (getParent() != null) {
			adapter = new ContactAdapter(getParent(), contacts);
		} else {
			adapter = new ContactAdapter(this, contacts);
		}
		listView.setAdapter(adapter);
		loadContacts();
		//创建索引
		buildLetterIndex();
	}

	/**
	 * Build index from first letter to list position.
	 */
	private void buildLetterIndex() {
		// Only the first position for each key is kept, e.g. [amy, Alan, bob, 3x] gives A→0, B→2,
		// #→3, since letterOf uppercases both a and A.
		if (contacts != null) {
			int contactCount = contacts.size();
			if (letterIndexMap == null) {
				letterIndexMap = new HashMap<String, Integer>(contactCount);
			} else {
				letterIndexMap.clear();
			}
			String letter = "";
			for (int index = 0; index < contactCount; index++) {
				ContactBean item = contacts.get(index);
				if (item != null && item.getFirstLetter() != null &&
						item.getFirstLetter().length() != 0) {
					letter = letterOf(item.getFirstLetter().charAt(0));
					if (!letterIndexMap.containsKey(letter)) {
						letterIndexMap.put(letter, index);
					}
				}
			}
		}
	}

	/**
	 * Character.isLetter is true for more than ASCII letters, so any letter initial becomes its
	 * own key and every other character becomes "#".
	 */
	private String letterOf(char initial) {
		return Character.isLetter(initial) ? String.valueOf(Character.toUpperCase(initial))
				: unknownLetter;
	}

	/**
	 * 
	 * <获取号码的手机联系人> <BR>
	 */
	private void loadContacts() {
		// The application's contact list is loaded lazily only when still null, then filtered by
		// prefix into this list.
		contacts.clear();
		if (app.contacts == null) {
			app.loadContacts();
		}
		contacts.addAll(getLinkList(app.contacts));
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A refresh reloads the application's contacts, refilters them and rebuilds the index so
		// side-index jumps match the new rows.
		if(app.contactCache.needsRefresh()){
			Log.e("onResume", "更新列表");
			contacts.clear();
			contacts.addAll(getLinkList(app.loadContacts()));
			handler.sendEmptyMessage(1);
			buildLetterIndex();
		}
	}
	/**
	 * 
	 * <功能简述> 处理找到的小号联系人 <BR>
	 * 
	 * @param allContacts
	 * @return <BR>
	 */
	private List<ContactBean> getLinkList(List<ContactBean> allContacts) {
		// A contact is added at most once even if several of its numbers match, because of the
		// break; contacts with no phones are skipped.
		List<ContactBean> linkLists = new ArrayList<ContactBean>();
		for (ContactBean contactBean : allContacts) {
			if(contactBean.getPhones() == null || contactBean.getPhones().size() == 0){
				continue;
			}
			//某些情况下联系人存在多个号码
			for (PhoneInner phoneInner : contactBean.getPhones()) {
				if(phoneInner.getMultiNumber().startsWith(firstNumber)){
					linkLists.add(contactBean);
					break;
				}
			}

		}
		Log.e("getLinkList", "linkLists:" + linkLists.size());
		return linkLists;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lin_allview:
				openAllContacts();
				break;
			case R.id.lin_insert:
				UserLogReporter.recordClick("2030");
				// Opens the system contacts app on its contact list.
				startActivity(new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI));
				break;
			case R.id.bnt_back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 
	 * <功能简述> 打开查看全部联系人页面 <BR>
	 */
	private void openAllContacts() {
		// Forwards the prefix, index and color so the full list can pass them on to the detail
		// screen; without "ISCHOOSE" it opens in browse mode.
		Intent intent = new Intent(this, LinkmanAllActivity.class);
		intent.putExtra("PhoneNumIndex", phoneNumIndex);
		intent.putExtra("Colors", getIntent().getIntExtra("Colors", 0));
		intent.putExtra("FRISTNUM", firstNumber);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		// position indexes the list as currently filtered, so after a search it picks the matched
		// contact, not the original one.
		Intent intent = new Intent(this, LinkmanInfoActivity.class);
		intent.putExtra("Colors", getIntent().getIntExtra("Colors", 0));
		intent.putExtra("PHONENUMBER", "");
		intent.putExtra("FRISTNUM", firstNumber);
		intent.putExtra("PhoneNumIndex", phoneNumIndex);
		intent.putExtra("linkMan", contacts.get(position));
		startActivity(intent);
	}

	/**
	 * 
	 * <功能简述> call this method to update contact list <BR>
	 */
	public void updateContacts(List<ContactBean> cons) {
		if (adapter != null) {
			if (cons != null) {
				adapter.setContacts(cons);
			}

			adapter.notifyDataSetChanged();
		}
		// The hint shows the count of the list passed in, between two string resources.
		final String strContactTotal = CommonUtil.getStringResource(R.string.strContactTotal);
		final int size = cons.size();
		final String strPerpon = CommonUtil.getStringResource(R.string.strPerpon);
		searchEdit.setHint(strContactTotal + size + strPerpon);
	}

	/**
	 * 
	 * <根据搜索框的关键词搜索联系人> <BR>
	 */
	public void searchContacts() {
		// Each call rebuilds the result from the contact cache filtered by prefix, so deleting
		// characters widens the result again; exceptions are printed and swallowed.
		try {
			if (adapter != null) {
				String keyword = searchEdit.getText().toString();
				contacts.clear();
				List<ContactBean> cons = getLinkList(app.contactCache.getContacts());
				int resultCount = 0;
				// A blank keyword clears highlighting and restores the whole filtered list without
				// duplicates; otherwise the lowercased keyword is matched and highlighted only
				// when something matched.
				if (keyword.trim().length() > 0) {
					resultCount = matchContacts(keyword.toLowerCase(), cons);

					if (resultCount > 0) {
						adapter.setKeyword(keyword);
					}

				} else {
					adapter.setKeyword(null);
					for (ContactBean item : cons) {
						if (!contacts.contains(item)) {
							contacts.add(item);
						}
					}
				}
				adapter.setContacts(contacts);
				adapter.notifyDataSetChanged();
				final String strContactTotal = CommonUtil.getStringResource(
						R.string.strContactTotal);
				final int size = contacts.size();
				final String strPerpon = CommonUtil.getStringResource(R.string.strPerpon);
				searchEdit.setHint(strContactTotal + size + strPerpon);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * <Match contacts with key word> <BR>
	 * @param keyword
	 * @param profiles
	 * @return the number of result <BR>
	 */
	private int matchContacts(String keyword, List<ContactBean> profiles) {
		// Name matching is tried before number matching, and the contains checks keep each contact
		// once; the returned size is the match count because the caller cleared the list first.
		int size = profiles.size();
		for (int index = 0; index < size; index++) {
			ContactBean profile = profiles.get(index);
			if (profile != null) {
				// Resets the range fields on each profile before matching, so values set for an
				// earlier keyword do not carry over.
				profile.setStart(-1);
				profile.setEnd(-1);
				if (ContactMatcher.matchName(profile, keyword)) {
					if (!contacts.contains(profile)) {
						contacts.add(profile);
					}
				} else if (ContactMatcher.matchNumber(profile, keyword) && !contacts.contains(profile)) {
					contacts.add(profile);
				}

			}
		}
		return contacts.size();
	}

	/**
	 * 离开当前界面，关闭键盘.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// The keyboard is hidden only while AppVisibility.isActive() is true and some view holds
		// focus.
		if (AppVisibility.isActive() && getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// For request 0 the returned URI is queried and the "number" column of its first row
			// is read.
			case 0:
				if (data != null) {
					Uri uri = data.getData();
					Cursor cursor = getContentResolver().query(uri, null, null, null, null);
					cursor.moveToFirst();
					cursor.getString(cursor.getColumnIndexOrThrow("number"));
				}
				break;
			default:
				break;
		}
	}
}
