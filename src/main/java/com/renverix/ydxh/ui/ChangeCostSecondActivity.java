/*
 * Shows one plan's name and description, asks the user to tick an acknowledgement, and then
 * submits a change request. The name and description come from the per-deal cache entries that
 * ChangeCostActivity writes, and they override the label passed in the intent. submitOrder sends a
 * request with code 1304 through NetworkRequester, behind a progress dialog that cannot be
 * cancelled. submitOrderRequest builds a separate 1305 request that pairs two product ids, and
 * posts it directly as a Volley request.
 */
package com.renverix.ydxh.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.alibaba.fastjson.JSON;
import com.renverix.ydxh.util.AppConstants;
import com.renverix.ydxh.R;
import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.ACT1305prmIn;
import com.renverix.ydxh.bean.ACT1305prmIn_ObjectInfo;
import com.renverix.ydxh.bean.ACT1305prmIn_UserProduct;
import com.renverix.ydxh.bean.ACT1305prmIn_UserProductList;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.LogUtil;
import com.renverix.ydxh.util.NetworkRequester;
import com.renverix.ydxh.util.SwitchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeCostSecondActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Must match the prefix in ChangeCostActivity, or the cached name and description are never
	 * found.
	 */
	private static final String DETAIL_CACHE_KEY = "TCDETAIL_ALL";
	String TAG = this.getClass().getSimpleName();
	/**
	 * Replaced in loadIntentData by the intent extra. If the extra is missing, it becomes null and
	 * both cache keys end in "null".
	 */
	private String dealId = "";

	private ImageView checkImage;
	/**
	 * Only toggleCheck changes this flag, and submitOrder refuses to send while it is false.
	 */
	private boolean agreed;
	private TextView nameView;
	private BaseApplication app;
	private TextView descView;

	SwitchView switchView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_changecost_second);
		app = (BaseApplication) getApplicationContext();
		initViews();
		loadIntentData();
	}

	private void loadIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			String costName = intent.getStringExtra("costname");
			if (!TextUtils.isEmpty(costName)) {
				nameView.setText(costName);
			}

			dealId = intent.getStringExtra("deal_id");

			// Cached values take priority over the intent label. A missing or empty entry leaves
			// the text set earlier.
			String name = CacheManager.getInstance(this).getAsString(DETAIL_CACHE_KEY + "NAME" + dealId);
			if (!TextUtils.isEmpty(name)) {
				nameView.setText(name);
			}

			String desc = CacheManager.getInstance(this).getAsString(DETAIL_CACHE_KEY + "DESC" + dealId);
			if (!TextUtils.isEmpty(desc)) {
				descView.setText(desc);

			}
		}
	}

	private void initViews() {
		findViewById(R.id.bnt_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("变套餐");

		nameView = (TextView) findViewById(R.id.tv_name);
		descView = (TextView) findViewById(R.id.tv_content);
		findViewById(R.id.lin_check).setOnClickListener(this);

		checkImage = (ImageView) findViewById(R.id.img_check);

		switchView = (SwitchView) findViewById(R.id.switch1);

		findViewById(R.id.bnt_take).setOnClickListener(this);

		// Not cancelable, so the user cannot dismiss it while a submission runs. submitOrder shows
		// it.
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("正在处理，请稍候……");
		progressDialog.setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bnt_take:
				submitOrder();
				break;

			case R.id.lin_check:
				toggleCheck();
				break;

			case R.id.bnt_back:
				finish();
				break;
		}
	}

	ProgressDialog progressDialog;

	private void submitOrder() {
		// Until the box is ticked, nothing is sent and no dialog appears.
		if (!agreed) {
			Toast.makeText(this, "请仔细阅读套餐说明，并选中了解选项", Toast.LENGTH_SHORT).show();
			return;
		}

		progressDialog.show();
		JSONObject map = new JSONObject();
		try {
			map.put("authorizationCode", app.getAuthCode());
			map.put("home_city", app.getHomeCity());
			map.put("msisdn", app.getMyPhone());
			map.put("opr_type", 1);
			map.put("deal_type", 1);
			map.put("deal_id", dealId);
			map.put("inure_type", "0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// The request built here is only written to the debug log. The map itself is what is
		// passed to sendRequest below.
		LogUtil.logDebug(TAG, "[套餐预受理]请求数据，加密后：" + ApiHelper.buildRequestFromObject(1304, map).toString());

		ChangeCostResponseListener listener = new ChangeCostResponseListener(this);
		ChangeCostErrorListener errorListener = new ChangeCostErrorListener(this);
		NetworkRequester.getInstance(this).sendRequest(TAG, map, listener, errorListener, 1304, "套餐预受理");

	}

	/**
	 * The product list order is fixed: productId1 goes first with OPR_CODE_1, and productId2
	 * second with OPR_CODE_3. Both use INURE_TYPE_3, while sendSms and order type "2" apply to the
	 * whole order.
	 */
	final void submitOrderRequest(int sendSms, String productId1, String productId2) {
		ACT1305prmIn prmIn = new ACT1305prmIn();

		prmIn.setAuthorizationcode(app.getAuthCode());
		prmIn.setSendSms(sendSms);
		prmIn.setOrderType("2");

		ACT1305prmIn_ObjectInfo objectInfo = new ACT1305prmIn_ObjectInfo();
		objectInfo.setObjType(0);
		objectInfo.setHomeCity(app.getHomeCity());
		objectInfo.setObjId(app.getMyPhone());
		prmIn.setObjectInfo(objectInfo);

		ACT1305prmIn_UserProductList userProductList = new ACT1305prmIn_UserProductList();
		List<ACT1305prmIn_UserProduct> list = new ArrayList<ACT1305prmIn_UserProduct>();

		ACT1305prmIn_UserProduct old = new ACT1305prmIn_UserProduct();
		old.setProductId(productId1);
		old.setInureType(AppConstants.INURE_TYPE_3);
		old.setOprCode(AppConstants.OPR_CODE_1);

		ACT1305prmIn_UserProduct new_ = new ACT1305prmIn_UserProduct();
		new_.setProductId(productId2);
		new_.setInureType(AppConstants.INURE_TYPE_3);
		new_.setOprCode(AppConstants.OPR_CODE_3);

		list.add(old);
		list.add(new_);
		userProductList.setUserProduct(list);

		prmIn.setUserProductList(userProductList);
		// Method 1 is Volley's POST. fastjson serializes the bean, and ApiHelper wraps it under
		// code 1305.
		JsonObjectRequest request = new JsonObjectRequest(1, ApiHelper.getServer() + "/ivbdht/spring/app",
				ApiHelper.buildRequestFromString(1305, JSON.toJSONString(prmIn)),
				new ChangeCostSuccessListener(this), new ChangeCostSimpleErrorListener(this));
		// Sets a 6000 ms timeout with up to two retries. The backoff multiplier of 1.0 keeps the
		// same timeout on each retry.
		request.setRetryPolicy(new DefaultRetryPolicy(6000, 2, 1.0f));
		// The tag lets this request be cancelled together with any others sharing TAG.
		request.setTag(TAG);
		NetworkRequester.getInstance(this).add(request);
	}

	private void toggleCheck() {
		// Each tap flips the state and swaps the check image to match, so the image always shows
		// the flag's current value.
		agreed = !agreed;
		if (agreed) {
			checkImage.setBackgroundResource(R.mipmap.getphonenum_check_fos);
		} else {
			checkImage.setBackgroundResource(R.mipmap.getphonenum_check);
		}
	}
}
