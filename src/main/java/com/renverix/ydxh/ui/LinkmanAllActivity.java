/*
 * Lists every contact held by the application with a search box and an A–Z side index; when
 * launched with "ISCHOOSE" true a tap returns the contact to the caller, otherwise it opens the
 * detail screen. It follows the same setup order as the prefix screen: views and intent extras,
 * then the handler, then the adapter, loading and indexing, and it shares the contacts list with
 * the adapter in the same way. Here loading and searching use the full contact set with no prefix
 * filter, the "all" button is hidden and the insert button is shown.
 */
package com.renverix.ydxh.ui;

import android.content.Context;
import android.content.Intent;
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
import com.renverix.ydxh.userlog.UserLogReporter;
import com.renverix.ydxh.util.CommonUtil;
import com.renverix.ydxh.util.ContactMatcher;
import com.renverix.ydxh.util.MyLetterListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class LinkmanAllActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView titleView;
	private MyLetterListView letterListView;
	/**
	 * The adapter is built over this list, and loading and searching clear and refill it in place
	 * so tap and scroll positions match the rows shown.
	 */
	List<ContactBean> contacts = new ArrayList<ContactBean>(200);
	ListView listView;
	private ContactAdapter adapter;
	private int pendingIndex = 0;
	private Handler handler;
	private EditText searchEdit;
	private int firstVisible = 0;
	private char currentLetter = 0;
	HashMap<String, Integer> letterIndexMap;
	private char lastLetter = 0;
	private int lastFirstVisible = 0;
	Timer timer = null;
	private BaseApplication app;
	private InputMethodManager inputMethodManager;
	private View contentView;
	private int phoneNumIndex;
	/**
	 * Not used for filtering here; it is only forwarded to the detail screen.
	 */
	private String firstNumber = "";

	private final String unknownLetter = "#";

	long lastInputTime = Calendar.getInstance().getTimeInMillis();
	long inputInterval = 0;

	private TextWatcher searchWatcher = new LinkmanAllSearchWatcher(this);

	private class LinkmanAllScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// A nonzero scroll state means scrolling has begun, so the keyboard is hidden; the
			// manager is fetched once.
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
			// Work is done only when the first visible row changes, and a position past the end of
			// a shrunken list is ignored.
			if (lastFirstVisible != firstVisible) {
				lastFirstVisible = firstVisible;
				if (contacts == null || (contacts != null && contacts.size() <= lastFirstVisible)) {
					return;
				}
				ContactBean selected = contacts.get(lastFirstVisible);
				if (selected != null) {
					String firstLetter = selected.getFirstLetter();
					if (!TextUtils.isEmpty(firstLetter)) {
						currentLetter = firstLetter.toCharArray()[0];
						// Lowercase 'a' to 'z' map to side-index 1 to 26, e.g. 'a' (97) selects 1;
						// other initials select 0.
						if (currentLetter > 96 && currentLetter < 123 && currentLetter != lastLetter) {
							lastLetter = currentLetter;
							letterListView.setSelectedIndex(currentLetter - 96);
						} else if (currentLetter != lastLetter) {
							lastLetter = 0;
							letterListView.setSelectedIndex(0L);
						}
					} else {
						letterListView.setSelectedIndex(0L);
					}
				}

			}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in a field so the scroll listener can reach its window token.
		contentView= LayoutInflater.from(this).inflate(R.layout.lay_linkmen, null);
		app = (BaseApplication) getApplication();
		setContentView(contentView);
		// initHandler must run before initAdapter, because loadContacts sends a message to the
		// handler.
		initViews();
		initHandler();
		initAdapter();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(app.contactCache.needsRefresh()){
			Log.e("onResume", "更新列表");
			// The application list is reloaded explicitly first, because loadContacts reloads it
			// only when it is null.
			app.loadContacts();
			loadContacts();
			buildLetterIndex();
		}
	}

	//查看更多添加颜色主题和标题
	private void initViews() {
		findViewById(R.id.bnt_back).setOnClickListener(this);
		//修改标题内容
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("全部联系人");
		//添加背景颜色主题
		View titleBar = findViewById(R.id.titlebartop);
		Intent intent = getIntent();
		if(intent != null){
			//添加颜色主题
			titleBar.setBackgroundResource(intent.getIntExtra("Colors", 0));
			phoneNumIndex = intent.getIntExtra("PhoneNumIndex", 0);
			firstNumber = intent.getStringExtra("FRISTNUM");
		}

		// The full-list button would open this screen again, so it is hidden, while insert is
		// shown.
		findViewById(R.id.lin_allview).setVisibility(View.GONE);
		findViewById(R.id.lin_insert).setOnClickListener(this);
		findViewById(R.id.lin_insert).setVisibility(View.VISIBLE);
		searchEdit = (EditText) findViewById(R.id.et_name);
		searchEdit.clearFocus();
		searchEdit.addTextChangedListener(searchWatcher);
		letterListView = (MyLetterListView) findViewById(R.id.letter);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new LinkmanAllScrollListener());
		letterListView.setOnTouchingLetterChangedListener(new LinkmanAllLetterListener(this));

	}

	private void initHandler() {
		handler = new LinkmanAllHandler(this);
	}

	private void initAdapter() {
		// When embedded in a parent activity, the parent is the adapter's context.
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
		// The first position per key wins, e.g. [Ann, andy, Bo] gives A→0 and B→2.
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
	 * Non-letter initials share the "#" key; letters are uppercased.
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
		contacts.clear();
		if (app.contacts == null) {
			app.loadContacts();
		}
		// Copies the application's whole contact list with no prefix filter.
		contacts.addAll(app.contacts);
		
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_insert:
			UserLogReporter.recordClick("2030");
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
	 * <功能简述> 重新打开联系人界面 <BR>
	 */
	private void reopenActivity() {
		// Starts this screen again with only the color extra, so the prefix and chooser flag are
		// not passed on.
		Intent intent = new Intent(this, LinkmanAllActivity.class);
		intent.putExtra("Colors", getIntent().getIntExtra("Colors", 0));
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		//判断是否是选择联系人
		if(getIntent().getBooleanExtra("ISCHOOSE", false)){
			Intent intent = new Intent();
			intent.putExtra("linkMan", contacts.get(position));
			setResult(0, intent);
			finish();
		}else{
			Intent intent = new Intent(this, LinkmanInfoActivity.class);
			intent.putExtra("Colors", getIntent().getIntExtra("Colors", 0));
			intent.putExtra("linkMan", contacts.get(position));
			intent.putExtra("PhoneNumIndex", phoneNumIndex);
			intent.putExtra("FRISTNUM", firstNumber);
			// Marks the detail screen as opened from the full list.
			intent.putExtra("isAllLink", true);
			startActivity(intent);
		}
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
		// The hint shows the size of the list passed in.
		final String strContactTotal = CommonUtil.getStringResource(R.string.strContactTotal);
		final int size = cons.size();
		final String strPerpon = CommonUtil.getStringResource(R.string.strPerpon);
		searchEdit.setHint(strContactTotal + size + strPerpon);
	}

	/**
	 * 
	 * <功能简述> 根据搜索框的关键词搜索联系人 <BR>
	 */
	public void searchContacts() {
		// Rebuilds from the whole contact cache on every call; a blank keyword restores all
		// contacts without duplicates, and exceptions are printed and swallowed.
		try {
			if (adapter != null) {
				String keyword = searchEdit.getText().toString();
				contacts.clear();
				List<ContactBean> cons = app.contactCache.getContacts();
				int resultCount = 0;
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
	 * 
	 * @param keyword
	 * @param profiles
	 * @return the number of result <BR>
	 */
	private int matchContacts(String keyword, List<ContactBean> profiles) {
		// Tries the name first, then the number, adding each profile once; the returned size
		// equals the match count because the caller cleared the list.
		int size = profiles.size();
		for (int index = 0; index < size; index++) {
			ContactBean profile = profiles.get(index);
			if (profile != null) {
				// Clears the range fields before matching so results from an earlier keyword are
				// not kept.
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
		// The keyboard is hidden only when AppVisibility.isActive() is true and a focused view
		// exists.
		if (AppVisibility.isActive() && getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
