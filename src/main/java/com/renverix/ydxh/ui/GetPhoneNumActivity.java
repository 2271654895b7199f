/*
 * Lets the user pick and open a secondary number. On creation it reads the title, the title-bar
 * colour and a "PhoneNumIndex" slot from the intent, binds an adapter to the numbers list, and
 * queries candidate numbers as request 1207 with GetPhoneNumSuccessListener and
 * GetPhoneNumErrorListener built on this activity. Tapping a grid cell marks it in the adapter and
 * stores the number. Once the terms box is ticked, the order button sends request 1208 with the
 * major number, the chosen number and the slot. Both requests first show a non-cancelable progress
 * dialog.
 */
package com.renverix.ydxh.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renverix.ydxh.R;
import com.renverix.ydxh.adapter.NumberAdapter;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.util.LogUtil;
import com.renverix.ydxh.util.MyGridView;
import com.renverix.ydxh.util.NetworkRequester;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选号入网
 *
 */
public class GetPhoneNumActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView checkImage;
	private ImageView upImage;
	private MyGridView numberGrid;
	NumberAdapter numberAdapter;
	// 号码索引，默认为1
	private int sortIndex = 1;
	// 是否勾选了业务条款
	private boolean termsChecked;
	// 排列号码视图是否展开
	private boolean upExpanded;
	// 当前已选中的号码
	String selectedNumber;
	ProgressDialog progressDialog;
    BaseApplication application;
	// 调试用标识
	String tag = getClass().getSimpleName();
	// 号码集合，是查询号码的结果
	ArrayList<String> numbers;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_getphonenum);
        application= (BaseApplication) getApplicationContext();

		// initViews must run before initNumberList, which uses the grid and the progress dialog it
		// creates.
		initViews();

		// 初始化号码列表
		initNumberList();
	}

	private void initNumberList() {
		numbers = new ArrayList<String>();

		numberAdapter = new NumberAdapter(numbers, this);
		numberGrid.setAdapter(numberAdapter);

		queryNumbers();
	}

	private void initViews() {
		View view = findViewById(R.id.titlebartop);
		findViewById(R.id.bnt_back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.tv_title);

		Intent intent = getIntent();
		if (null != intent) {
			// 底部色条颜色
			int color = intent.getIntExtra("Colors", 0);
			// 主号对应的号码索引，默认为1
			sortIndex = intent.getIntExtra("PhoneNumIndex", 1);
			// Without a "Colors" extra the id is 0, which setBackgroundResource treats as removing
			// the background.
			view.setBackgroundResource(color);
			// 标题
			String titleText = intent.getStringExtra("TITLE");
			if (!TextUtils.isEmpty(titleText)) {
				title.setText(titleText);
			}
		}

		// 换一批
		findViewById(R.id.lin_change).setOnClickListener(this);

		numberGrid = (MyGridView) findViewById(R.id.gridView);
		numberGrid.setOnItemClickListener(this);

		// 号码排序部分
		findViewById(R.id.lin_up).setOnClickListener(this);
		// 同意条款
		findViewById(R.id.lin_check).setOnClickListener(this);
		checkImage = (ImageView) findViewById(R.id.img_check);
		// 选号入网办理按钮
		findViewById(R.id.bnt_take).setOnClickListener(this);

		upImage = (ImageView) findViewById(R.id.img_up);

		progressDialog = new ProgressDialog(this,
				ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("正在处理，请稍候……");
		progressDialog.setCancelable(false);
	}

	/**
	 * 查询号码
	 */
	private void queryNumbers() {
		// The dialog is shown on every query, including each "换一批" tap, and cannot be closed with
		// back.
		progressDialog.show();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("authorizationCode", application.getAuthCode());
			jsonObject.put("msisdn", application.getMyPhone());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GetPhoneNumSuccessListener listener = new GetPhoneNumSuccessListener(this);

		GetPhoneNumErrorListener errorListener = new GetPhoneNumErrorListener(this);

		NetworkRequester.getInstance(BaseApplication.appContext).sendRequest(tag,
				jsonObject, listener, errorListener, 1207, "选号信息查询");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bnt_back:
			this.finish();
			break;
		case R.id.lin_change:
			refreshNumbers();
			break;
		case R.id.lin_up:
			toggleUpPanel();
			break;
		case R.id.lin_check:
			toggleTerms();
			break;
		case R.id.bnt_take:
			onTakeClicked();
			break;
		}
	}

	/**
	 * 点击办理按钮
	 */
	private void onTakeClicked() {
		if (termsChecked) {
			openMinorNumber();
		} else {
			Toast.makeText(this, "请仔细阅读业务条款，并选中",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 开通副号
	 */
	private void openMinorNumber() {
		progressDialog.show();
		JSONObject object = new JSONObject();
		try {
			object.put("majorNumber", application.getMyPhone());
			object.put("authorizationCode", application.getAuthCode());
			// If no cell has been tapped, selectedNumber is null, and org.json's put with a null
			// value removes the key, so minorNumber is then absent from the request.
			object.put("minorNumber", selectedNumber);
			object.put("inure_type", 1);
			// The slot from the intent is passed through unchanged.
			object.put("sortIndex", sortIndex);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		OpenSecondaryNumListener listener = new OpenSecondaryNumListener(this);

		GetPhoneNumFailListener errorListener = new GetPhoneNumFailListener(this);

		NetworkRequester.getInstance(BaseApplication.appContext).sendRequest(tag,
				object, listener, errorListener, 1208, "开通副号");
	}

	/**
	 * 切换条款勾选状态
	 */
	private void toggleTerms() {
		termsChecked = !termsChecked;
		if (termsChecked) {
			checkImage.setBackgroundResource(R.mipmap.getphonenum_check_fos);
		} else {
			checkImage.setBackgroundResource(R.mipmap.getphonenum_check);
		}
	}

	// 换一批号码
	private void refreshNumbers() {
		// A new batch is just the same request repeated; the list and the selection are left as
		// they are until the response arrives.
		queryNumbers();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		numberAdapter.setSelectedIndex(position);
		// The position indexes the shared list; for example, tapping the third cell selects
		// numbers.get(2).
		selectedNumber = numbers.get(position);

		LogUtil.logDebug(tag, "选中副号：" + selectedNumber);
	}

	/**
	 * 展开/收起排列号码视图
	 */
	public void toggleUpPanel() {
		// Only the flag and the arrow icon change here; nothing in the grid is reordered.
		upExpanded = !upExpanded;

		if (upExpanded) {
			upImage.setBackgroundResource(R.mipmap.getnum_upfos);
		} else {
			upImage.setBackgroundResource(R.mipmap.getnum_up);
		}

	}

}
