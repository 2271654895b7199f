/*
 * Hosts three child activities, CheckActivity, CostActivity and FlowActivity, as tabs of a TabHost
 * under one title bar. The back button and tab changes are handled by separate listener classes.
 * The launching intent's checkNum extra picks the tab shown first.
 */
package com.renverix.ydxh.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.userlog.UserLogReporter;

public class PhoneInformetionActivity extends TabActivity {

	private TabHost tabHost;
	private String tag = this.getClass().getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_info);
		initTabs();
		selectInitialTab();
		
		UserLogReporter.recordClick("2001");
	}

	private void initTabs() {
		findViewById(R.id.bnt_back).setOnClickListener(
				new PhoneInfoFinishClickListener(this));
		((TextView) findViewById(R.id.tv_title)).setText("\u6d88\u8d39\u60c5\u51b5");

		tabHost = getTabHost();
		// tags, titles and classes are matched by index, so they must keep the same length and
		// order; checkNum values 0 to 2 pick them in this order.
		String[] tags = { "check", "cost", "flow" };
		String[] titles = { "\u8d26\u5355", "\u5957\u9910", "\u6d41\u91cf" };

		Class<?>[] classes = { CheckActivity.class, CostActivity.class,
				FlowActivity.class };
		for (int i = 0; i < tags.length; i++) {
			addTab(tabHost, tags[i], titles[i], classes[i]);
		}

		tabHost.setOnTabChangedListener(new PhoneInfoTabChangeListener(this));
	}

	private void addTab(TabHost host, String tag, String title,
			Class<?> activityClass) {
		// Each tab's indicator is a newly inflated lay_tabitem view, whose root must be a TextView
		// for the cast to succeed.
		TextView tabView = (TextView) getLayoutInflater().inflate(
				R.layout.lay_tabitem, null);
		tabView.setText(title);
		TabHost.TabSpec tabSpec = host.newTabSpec(tag).setIndicator(tabView);
		Intent intent = new Intent(this, activityClass);// 设置跳转的Intent
		// The content is an Intent, so the TabHost starts that activity inside the tab.
		tabSpec.setContent(intent);
		host.addTab(tabSpec);
	}

	private void selectInitialTab() {
		Intent intent = getIntent();
		if (intent != null) {
			int index = intent.getIntExtra("checkNum", 0);
			tabHost.setCurrentTab(index);
		}
	}

}
