/*
 * Shows a fixed grid of eight plan labels, keeps the deal id that matches the tapped cell, and
 * passes the label and the id to ChangeCostSecondActivity. On creation the views are built first.
 * Then the two parallel lists are filled. Then either a cached detail array is split into per-deal
 * name and description entries, or the details are requested with code 1307. The second page reads
 * those per-deal cache keys, and a RESULT_OK from it closes this screen as well.
 */
package com.renverix.ydxh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.adapter.NumberAdapter;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.LogUtil;
import com.renverix.ydxh.util.MyGridView;
import com.renverix.ydxh.util.NetworkRequester;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeCostActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public final static String TAG = ChangeCostActivity.class.getSimpleName();

    public final static int SECONDS_PER_DAY = 60 * 60 * 24;

    private TextView costNameView;
    private MyGridView gridView;
    private NumberAdapter comboAdapter;
    private ImageView imageView;
    private BaseApplication app;
    ArrayList<String> dealIds;
    String productId;
    /**
     * The second page uses the same prefix. The bare key holds the whole detail array, and
     * per-deal entries add "NAME" or "DESC" plus the deal id.
     */
    static final String DETAIL_CACHE_KEY = "TCDETAIL_ALL";
    /**
     * Starts at the first deal id, so a valid id is sent even if no cell is ever tapped.
     */
    private String selectedDealId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_changecost);
        app = (BaseApplication) getApplicationContext();
        // Must run before initData, because initData sets the adapter on gridView.
        initViews();

        initData();
    }

    private void initData() {
        ArrayList<String> comboList = new ArrayList<String>();
        comboList.add("飞享58套餐");
        comboList.add("飞享88套餐");
        comboList.add("飞享138套餐");
        comboList.add("飞享158套餐");
        comboList.add("飞享238套餐");
        comboList.add("飞享268套餐");
        comboList.add("飞享338套餐");
        comboList.add("飞享588套餐");

        comboAdapter = new NumberAdapter(comboList, this);
        gridView.setAdapter(comboAdapter);
        // dealIds must keep the same length and order as comboList, because onItemClick uses one
        // position to index both. The same ids, in the same order, go into the request built by
        // queryPackageDetails.
        dealIds = new ArrayList<String>();
        dealIds.add("30072201");
        dealIds.add("30072202");
        dealIds.add("30072203");
        dealIds.add("30072204");
        dealIds.add("30072205");
        dealIds.add("30072206");
        dealIds.add("30072207");
        dealIds.add("30072208");
        selectedDealId = dealIds.get(0);
        queryPackageDetails(app.getAuthCode());
    }

    /**
     * When the cache holds a non-empty array, it is used and the method returns without a network
     * call. A null or empty array, or any exception while reading it, falls through to a fresh
     * request.
     */
    private void queryPackageDetails(String authCode) {
        try {
            JSONArray jsonArray = CacheManager.getInstance(this).getAsJSONArray(DETAIL_CACHE_KEY);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LogUtil.logDebug(TAG, "deal_id==" + jsonArray.getJSONObject(i).getString("deal_id"));
                    LogUtil.logDebug(TAG, "deal_id_name==" + jsonArray.getJSONObject(i).getString("deal_id_name"));
                    LogUtil.logDebug(TAG, "deal_id_desc==" + jsonArray.getJSONObject(i).getString("deal_id_desc"));
                    // For example, an item with deal_id "30072201" is stored under
                    // "TCDETAIL_ALLNAME30072201" and "TCDETAIL_ALLDESC30072201". Entries written
                    // before an exception stay in the cache.
                    CacheManager.getInstance(this).put(DETAIL_CACHE_KEY + "NAME" + jsonArray.getJSONObject(i).getString("deal_id"),
                            jsonArray.getJSONObject(i).getString("deal_id_name"));
                    CacheManager.getInstance(this).put(DETAIL_CACHE_KEY + "DESC" + jsonArray.getJSONObject(i).getString("deal_id"),
                            jsonArray.getJSONObject(i).getString("deal_id_desc"));
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If a put fails, the request is still sent with whatever fields were already added.
        JSONObject obj = new JSONObject();
        try {
            obj.put("authorizationCode", authCode);
            JSONArray product_idAy = new JSONArray();
            product_idAy.put("30072201");
            product_idAy.put("30072202");
            product_idAy.put("30072203");
            product_idAy.put("30072204");
            product_idAy.put("30072205");
            product_idAy.put("30072206");
            product_idAy.put("30072207");
            product_idAy.put("30072208");
            obj.put("product_idAy", product_idAy);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ComboDetailListener listener = new ComboDetailListener(this);
        // Sent without an error listener. ComboDetailListener, which is given this activity,
        // handles the reply.
        NetworkRequester.getInstance(this).sendRequest(TAG, obj, listener, null, 1307, "套餐详情查询");

    }

    private void queryUserInfo(String mobile, String authCode) {
        JSONObject obj = new JSONObject();
        try {
            // 授权码
            obj.put("authorizationCode", authCode);
            obj.put("fromtelphone", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserInfoListener listener = new UserInfoListener(this);
        NetworkRequester.getInstance(this).sendRequest(TAG, obj, listener, null, 1308, "用户信息查询");

    }

    private void initViews() {
        findViewById(R.id.bnt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("变套餐");
        costNameView = (TextView) findViewById(R.id.costname);
        gridView = (MyGridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);

        findViewById(R.id.bnt_take).setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.imgs);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bnt_take:
                openSecondPage();
                break;

            case R.id.bnt_back:
                finish();
                break;
        }

    }

    private void openSecondPage() {
        Intent intent = new Intent(this, ChangeCostSecondActivity.class);
        // Sends the label currently shown. Until a cell is tapped, this is whatever text the
        // layout holds.
        intent.putExtra("costname", costNameView.getText());
        intent.putExtra("deal_id", selectedDealId);
        // Request code 1 is the only code onActivityResult checks.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK from the second page closes this screen too. Any other result leaves the
        // grid open for another choice.
        if (requestCode == 1) {
            switch (resultCode) {
                case RESULT_OK:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same position indexes both the adapter's items and dealIds, which keeps the label
        // and the deal id in step.
        comboAdapter.setSelectedIndex(position);
        costNameView.setText("" + comboAdapter.items.get(position));
        selectedDealId = dealIds.get(position);

    }

}
