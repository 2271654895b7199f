/*
 * Recharge screen. A grid lists fixed amounts plus a custom entry, and a tap marks the item in
 * NumberAdapter and copies its text into the price view. Two rows act as mutually exclusive
 * payment choices shown by check images. initViews must run before initData, which binds the grid
 * found there.
 */
package com.renverix.ydxh.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.adapter.NumberAdapter;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.util.MyGridView;

import java.util.ArrayList;

public class ReChargeActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private MyGridView gridView;
	private NumberAdapter adapter;
	private TextView phoneNumView;
	private TextView priceView;
	private ImageView zhifuImage, wechekImage;
	/**
	 * At most one is true, and tapping the chosen one again clears it, so both can be false.
	 */
	private boolean zhifuChecked, wechekChecked;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_recharge);
		initViews();
		initData();

	}

	private void initData() {
		ArrayList<String> items = new ArrayList<String>();
		items.add("20\u5143");
		items.add("30\u5143");
		items.add("50\u5143");
		items.add("100\u5143");
		items.add("200\u5143");
		// Six items; the grid position passed to onItemClick indexes this list directly.
		items.add("\u81ea\u5b9a\u4e49");

		adapter = new NumberAdapter(items, this);
		gridView.setAdapter(adapter);
		// Looked up here rather than in initViews; onItemClick writes to it.
		priceView = (TextView) findViewById(R.id.tv_price1);
	}

	private void initViews() {
		findViewById(R.id.bnt_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("\u5145\u503c");

		gridView = (MyGridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(this);

		findViewById(R.id.tv_other).setOnClickListener(this);

		phoneNumView = (TextView) findViewById(R.id.tv_phonenum);

		findViewById(R.id.lin_zhifu).setOnClickListener(this);
		findViewById(R.id.lin_wechek).setOnClickListener(this);

		zhifuImage = (ImageView) findViewById(R.id.img_zhifu);
		wechekImage = (ImageView) findViewById(R.id.img_wechek);

		findViewById(R.id.bnt_take).setOnClickListener(this);

		// The screen opens with the zhifu row chosen and the wechek row cleared.
		zhifuChecked = true;
		if (zhifuChecked) {
			zhifuImage.setBackgroundResource(R.mipmap.getphonenum_check_fos);

		} else {
			zhifuImage.setBackgroundResource(R.mipmap.getphonenum_check);
		}
		wechekImage.setBackgroundResource(R.mipmap.getphonenum_check);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bnt_take:
			takeAction();
			break;
		case R.id.tv_other:
			otherAction();
			break;
		case R.id.lin_zhifu:
			selectZhifu();
			break;
		case R.id.lin_wechek:
			selectWechek();
			break;
		case R.id.bnt_back:
			finish();
			break;

		default:
			break;
		}

	}

	private void takeAction() {

	}

	/**
	 * Flips wechek and always clears zhifu. For example, with zhifu chosen, one tap leaves only
	 * wechek chosen, and a second tap leaves neither.
	 */
	private void selectWechek() {
		wechekChecked = !wechekChecked;
		zhifuChecked = false;
		if (wechekChecked) {
			wechekImage.setBackgroundResource(R.mipmap.getphonenum_check_fos);

		} else {
			wechekImage.setBackgroundResource(R.mipmap.getphonenum_check);
		}

		zhifuImage.setBackgroundResource(R.mipmap.getphonenum_check);
	}

	/**
	 * Mirror of selectWechek: flips zhifu and always clears wechek.
	 */
	private void selectZhifu() {
		zhifuChecked = !zhifuChecked;
		wechekChecked = false;
		if (zhifuChecked) {
			zhifuImage.setBackgroundResource(R.mipmap.getphonenum_check_fos);

		} else {
			zhifuImage.setBackgroundResource(R.mipmap.getphonenum_check);
		}
		wechekImage.setBackgroundResource(R.mipmap.getphonenum_check);
	}

	private void otherAction() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Marks the tapped position in the adapter and shows that item's label; position 2, for
		// example, shows the third amount.
		adapter.setSelectedIndex(position);
		priceView.setText("" + adapter.items.get(position));

	}

}
