/*
 * Settings screen with an on/off switch and two rows, open time and close time, under a title bar
 * whose color comes from the launching intent. The switch reports to OpenPhoneSwitchListener.
 * Tapping a row opens a time picker that hands the chosen time to OpenTimeSetListener or
 * CloseTimeSetListener. readIntent records which number slot the screen was opened for.
 */
package com.renverix.ydxh.ui;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.util.LogUtil;
import com.renverix.ydxh.util.SwitchView;

public class OpenPhoneActivity extends BaseActivity implements View.OnClickListener {

	final String tag = this.getClass().getSimpleName();
	TextView openTimeView;
	TextView closeTimeView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_open);
		initViews();
		readIntent();
	}

	/**
	 * Stays 0 when the launching intent has no PhoneNumIndex extra.
	 */
	int phoneNumIndex = 0;

	private void readIntent() {
		// 0 主号，1小号1，2小号2，3小号3
		phoneNumIndex = getIntent().getIntExtra("PhoneNumIndex", 0);
		LogUtil.logDebug(tag, "phoneNumIndex==" + phoneNumIndex);
	}

	private void initViews() {
		findViewById(R.id.bnt_back).setOnClickListener(this);

		((TextView) findViewById(R.id.tv_title)).setText("\u81ea\u52a8\u5f00\u5173\u673a");

		View topView = findViewById(R.id.titlebartop);

		Intent intent = getIntent();
		if (intent != null) {
			// The caller supplies a color resource id under Colors for the title bar.
			int color = intent.getIntExtra("Colors", 0);
			topView.setBackgroundResource(color);
		}

		((SwitchView) findViewById(R.id.switch1))
				.setOnCheckedChangeListener(new OpenPhoneSwitchListener(this));

		findViewById(R.id.lin_closetime).setOnClickListener(this);
		findViewById(R.id.lin_opentime).setOnClickListener(this);

		openTimeView = (TextView) findViewById(R.id.tv_opentime);
		closeTimeView = (TextView) findViewById(R.id.tv_closetime);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bnt_back:
			finish();
			break;
		case R.id.lin_opentime: {
			// The picker opens at 8:00 every time rather than at any earlier choice; 12- or
			// 24-hour display follows the device setting.
			OpenTimeSetListener openTimeSetListener = new OpenTimeSetListener(
					this);
			TimePickerDialog dlgTime = new TimePickerDialog(this,
					openTimeSetListener, 8, 0,
					DateFormat.is24HourFormat(this));
			dlgTime.show();
		}
			break;
		case R.id.lin_closetime: {
			// Same as the open-time picker, but it opens at 20:00.
			CloseTimeSetListener closeTimeSetListener = new CloseTimeSetListener(
					this);
			TimePickerDialog dlgTime = new TimePickerDialog(this,
					closeTimeSetListener, 20, 0,
					DateFormat.is24HourFormat(this));
			dlgTime.show();
		}
			break;
		default:
			break;
		}
	}
}
