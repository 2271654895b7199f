package com.renverix.ydxh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.base.BaseApplication;

/**
 * 关于页面：应用名称与版本
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_about);
		findViewById(R.id.bnt_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("关于");
		Intent intent = getIntent();
		if (intent != null) {
			// Without a Colors extra, 0 is passed as the resource id, which removes the title bar
			// background.
			findViewById(R.id.titlebartop).setBackgroundResource(intent.getIntExtra("Colors", 0));
		}
		((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " V" + BaseApplication.versionName);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, so any click closes the page.
		finish();
	}
}
