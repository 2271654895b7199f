/*
 * Shows two-column text rows from lay_checkitem. Each inner list supplies its first string to
 * title1 and its second to title2. setRows replaces the data and refreshes the view at once.
 */
package com.renverix.ydxh.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renverix.ydxh.R;

import java.util.ArrayList;

public class CheckItemAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Each inner list needs at least two strings, because getView reads indexes 0 and 1. The outer
     * list must not be null, since getCount calls size() on it directly.
     */
    ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();

    public CheckItemAdapter(Activity activity,
                            ArrayList<ArrayList<String>> rows) {
        super();
        this.activity = activity;
        this.rows = rows;

    }

    public void setRows(ArrayList<ArrayList<String>> rows) {
        this.rows = rows;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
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
        // A new row is inflated and its two text views cached in the tag. A recycled row reuses
        // them.
        CheckItemViewHolder holder = null;
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.lay_checkitem,
                    null);
            holder = new CheckItemViewHolder();
            holder.title1View = (TextView) row.findViewById(R.id.title1);
            holder.title2View = (TextView) row.findViewById(R.id.title2);
            row.setTag(holder);
        } else {
            holder = (CheckItemViewHolder) row.getTag();
        }
        holder.title1View.setText(rows.get(position).get(0));
        holder.title2View.setText(rows.get(position).get(1));

        return row;
    }

    class CheckItemViewHolder {
        TextView title1View;
        TextView title2View;
    }
}
