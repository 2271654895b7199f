/*
 * Shows a list of strings in lay_numitem rows and marks one row as selected with a different
 * background. setSelectedIndex stores the index and refreshes the view. getView compares each
 * position with it to choose the background.
 */
package com.renverix.ydxh.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renverix.ydxh.R;

import java.util.ArrayList;

public class NumberAdapter extends BaseAdapter {

	public ArrayList<String> items;
	/**
	 * Defaults to 0, so the first row starts out marked. Writing this public field directly skips
	 * the refresh that setSelectedIndex performs.
	 */
	public int selectedIndex;
	private Activity activity;

	public NumberAdapter(ArrayList<String> items, Activity activity) {
		this.items = items;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		NumberViewHolder holder;
		// A new row is inflated with its text and background views cached in the tag, and a
		// recycled row reuses them.
		if (row == null) {
			row = activity.getLayoutInflater().inflate(R.layout.lay_numitem,
					null);
			holder = new NumberViewHolder();
			holder.nameView = (TextView) row.findViewById(R.id.tv_name);
			holder.backgroundView = (ImageView) row.findViewById(R.id.img_bg);

			row.setTag(holder);
		} else {
			holder = (NumberViewHolder) row.getTag();
		}

		holder.nameView.setText("" + items.get(position));
		// Every bind sets one of the two backgrounds, so a recycled row never keeps the marking of
		// its previous position.
		if (getSelectedIndex() == position) {
			holder.backgroundView.setBackgroundResource(R.drawable.getnum_bntbg);
		} else {
			holder.backgroundView.setBackgroundResource(R.drawable.getnum_bntbgfos);
		}


		return row;
	}

	public class NumberViewHolder {
		TextView nameView;
		ImageView backgroundView;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

}
