package com.renverix.ydxh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.adapter.MessageAdapter;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.userlog.UserLogReporter;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the customer notifications cached under "NOTI_CUST_MSG". Tapping one marks it read and may
 * open a link.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private MessageAdapter adapter;
	private ListView listView;
	private String tag = this.getClass().getSimpleName();
	JSONArray messages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_message);
		initViews();
		initAdapter();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cache is reloaded on every resume so new messages appear. A missing entry becomes an
		// empty list.
		messages = CacheManager.getInstance(this).getAsJSONArray("NOTI_CUST_MSG");
		if (messages == null) {
			messages = new JSONArray();
		}
		adapter.setMessages(messages);
		adapter.notifyDataSetChanged();
	}

	/**
	 * This runs before onResume, so messages is still null here and the adapter starts empty.
	 */
	private void initAdapter() {
		if (messages == null) {
			messages = new JSONArray();
		}
		adapter = new MessageAdapter(this, messages);
		listView.setAdapter(adapter);
	}

	private void initViews() {
		findViewById(R.id.bnt_back).setOnClickListener(this);

		((TextView) findViewById(R.id.tv_title)).setText("\u6d88\u606f\u901a\u77e5");

		View topView = findViewById(R.id.titlebartop);

		Intent intent = getIntent();
		if (intent != null) {
			// "Colors" carries a colour resource id. 0 means none was passed, and the layout
			// background is kept.
			int color = intent.getIntExtra("Colors", 0);
			if (color != 0) {
				topView.setBackgroundResource(color);
			}
		}

		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bnt_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.logDebug(tag, "position=" + position + ",id=" + id);

		UserLogReporter.recordClick("2032");
		// Tapping any message clears the global new flag, then sets that item's isNew to 0 and
		// saves the whole array back.
		CacheManager.getInstance(this).put("NOTI_CUST_MSG_NEW", "0");

		try {
			messages.getJSONObject(position).put("isNew", 0);
			CacheManager.getInstance(this).put("NOTI_CUST_MSG", messages);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			String typeString = messages.getJSONObject(position).getString(
					"type");
			if ("2".equals(typeString)) {
				Intent intent = new Intent(this, WebViewAcitivity.class);
				String url = messages.getJSONObject(position)
						.getString("message").replaceAll("\\\\", "");
				if (!url.startsWith("http://") && !url.startsWith("https://")) {
					url = "http://" + url;
				}
				intent.putExtra("url", url);
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
