/*
 * Lets the user order a data add-on. The package name arrives as the "costname" extra, and the
 * user must tick the agreement box before the order button opens a confirm dialog whose positive
 * button is a FlowChangeConfirmClickListener holding this activity. submitOrder shows a
 * non-cancelable progress dialog and builds the order JSON from the application's phone, auth code
 * and home city, plus fixed product fields and the SMS switch. It sends this as request 1306 with
 * OrderFlowListener and FlowChangeErrorListener. initViews must run first, because every later
 * step uses the views and the progress dialog it creates.
 */
package com.renverix.ydxh.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renverix.ydxh.R;
import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.util.LogUtil;
import com.renverix.ydxh.util.NetworkRequester;
import com.renverix.ydxh.util.SwitchView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办理流量包
 *
 */
public class FlowChangeActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView nameView;
	private TextView contentView;
	private ImageView checkImage;
	private SwitchView switchView;
	/**
	 * Starts false each time the activity is created, so the box must be ticked again whenever the
	 * screen opens; toggleAgreement is its only writer.
	 */
	private boolean agreed;// 是否勾选了已阅读套餐说明并同意
	ProgressDialog progressDialog;
    private BaseApplication application;
	// 调试用标识
	String tag = getClass().getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_changecost_second);
        application= (BaseApplication) getApplicationContext();

		// Views are bound before loadCostName, which writes into nameView.
		initViews();

		loadCostName();
	}

	/**
	 * 填充要办理的套餐名称
	 */
	private void loadCostName() {
		Intent intent = getIntent();
		if (null != intent) {
			String costName = intent.getStringExtra("costname");
			// A missing intent or an absent or empty extra leaves the layout's default name text
			// in place.
			if (!TextUtils.isEmpty(costName)) {
				nameView.setText(costName);
			}
		}
	}

	private void initViews() {
		// 返回
		findViewById(R.id.bnt_back).setOnClickListener(this);
		// 标题
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("买流量");

		// 套餐名称
		nameView = (TextView) findViewById(R.id.tv_name);
		// 套餐内容
		contentView = (TextView) findViewById(R.id.tv_content);

		// 阅读协议
		findViewById(R.id.lin_check).setOnClickListener(this);
		checkImage = (ImageView) findViewById(R.id.img_check);
		// 是否发送短信的开关
		switchView = (SwitchView) findViewById(R.id.switch1);

		// 办理按钮
		findViewById(R.id.bnt_take).setOnClickListener(this);

		progressDialog = new ProgressDialog(this,
				ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("正在处理，请稍候……");
		// The dialog is not cancelable, so the back key cannot close it while an order is pending;
		// other code must dismiss it.
		progressDialog.setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bnt_back:
			this.finish();
			break;
		case R.id.lin_check:
			toggleAgreement();
			break;
		case R.id.bnt_take:
			confirmOrder();
			break;
		}
	}

	/**
	 * 点击办理时弹出确认对话框
	 */
	private void confirmOrder() {

		// Without agreement only a toast appears and no dialog is built, so no order can be
		// submitted.
		if (!agreed) {
			Toast.makeText(this, "请仔细阅读套餐说明，并选中了解选项",
					Toast.LENGTH_SHORT).show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认办理100M/10元加油包吗？");
			builder.setTitle("提示");

			builder.setPositiveButton("确认",
					new FlowChangeConfirmClickListener(this));

			builder.setNegativeButton("取消",
					new FlowChangeDismissClickListener(this));

			AlertDialog dialog = builder.create();
			dialog.show();
		}

	}

	/**
	 * 提交订购
	 */
	final void submitOrder() {
		// submitOrder is package-private, so other classes in this package that hold this activity
		// can call it; the dialog is shown before the request is built.
		progressDialog.show();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("authorizationCode", application.getAuthCode());
			jsonObject.put("packagename",
					"com.renverix.ydxh");
			jsonObject.put("fromtelphone", application.getMyPhone());
			// A checked switch sends 1 and an unchecked one sends 0.
			jsonObject.put("send_sms", switchView.isChecked() ? 1 : 0);
			jsonObject.put("obj_type",
					0);
			jsonObject.put("home_city", application.getHomeCity());
			// obj_id repeats the caller's own number, so the add-on is ordered for the same line
			// that places the order.
			jsonObject.put("obj_id", application.getMyPhone());
			jsonObject.put("product_id",
					"1000210077");
			jsonObject.put("opr_code",
					"1");
			jsonObject.put("inure_type", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.logDebug(tag, "[用户订购流量包]请求数据：" + jsonObject.toString());
		// This log builds the wrapped request a second time through ApiHelper with the same code
		// 1306, only for output; the call below sends the plain object.
		LogUtil.logDebug(
				tag,
				"[用户订购流量包]请求数据，加密后："
						+ ApiHelper
								.buildRequestFromObject(1306,
										jsonObject).toString());

		OrderFlowListener listener = new OrderFlowListener(this);

		FlowChangeErrorListener errorListener = new FlowChangeErrorListener(this);

		NetworkRequester.getInstance(BaseApplication.appContext).sendRequest(tag,
				jsonObject, listener, errorListener, 1306, "用户订购流量包");
	}

	/**
	 * 切换协议勾选状态
	 */
	private void toggleAgreement() {
		// Each tap flips the flag and swaps the icon, so two taps return to the unagreed state.
		agreed = !agreed;

		if (agreed) {
			checkImage.setBackgroundResource(R.mipmap.getphonenum_check_fos);
		} else {
			checkImage.setBackgroundResource(R.mipmap.getphonenum_check);
		}
	}
}
