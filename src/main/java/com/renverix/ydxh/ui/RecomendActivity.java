/*
 * Recommendation screen whose title bar color comes from the Colors extra of the launching intent.
 * The send button opens the ShareManager share UI, and back finishes the activity.
 */
package com.renverix.ydxh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.share.ShareManager;

public class RecomendActivity extends BaseActivity implements View.OnClickListener {

	private ImageView picView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_recommend);
		
		initViews();
		initData();
	}
	
	private void initData() {

	}

	private void initViews() {
		View topView = findViewById(R.id.titlebartop);
		Intent intent = getIntent();
		if (intent != null) {
			// The caller supplies a color resource id under Colors for the title bar.
			int color = intent.getIntExtra("Colors", 0);
			topView.setBackgroundResource(color);
		}
		
		findViewById(R.id.bnt_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("\u63a8\u8350\u7ed9\u670b\u53cb");
		picView = (ImageView) findViewById(R.id.img_pic);
		findViewById(R.id.bnt_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bnt_send:
			// The share UI is anchored to the send button, the view passed to onClick.
			ShareManager.getInstance(this).show(view);
			break;
		case R.id.bnt_back:
			finish();
			break;

		default:
			break;
		}

	}
}
