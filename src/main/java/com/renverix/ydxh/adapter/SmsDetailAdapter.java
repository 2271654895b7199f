/*
 * Lays out the messages of one conversation as chat rows: each SmsItem fills either the left or
 * the right pair of date and text views, chosen by its type, and the other pair is hidden. getView
 * inflates or reuses a row, then bindItem sets visibility and text, with dates formatted as
 * relative date-times. The list is held by reference and may be replaced through setItems; a null
 * list shows nothing.
 */
package com.renverix.ydxh.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.util.CommonUtil;
import com.renverix.ydxh.util.sms.SmsItem;

import java.util.ArrayList;

/**
 * 一条短信会话内容
 */
public class SmsDetailAdapter extends BaseAdapter
{

    private Activity activity;

    private ArrayList<SmsItem> items;
    public void setItems(ArrayList<SmsItem> items) {
    	this.items=items;
    }
    public ArrayList<SmsItem> getItems()
    {
    	return items;
    }
    public SmsDetailAdapter(Activity activity , ArrayList<SmsItem> items)
    {
        this.activity = activity;
        this.items = items;
    }
    
    @Override
    public int getCount()
    {
        return items == null ? 0 : items.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    
    class ViewHolder
    {
        TextView leftDateView;
        
        TextView leftContentView;

        TextView rightDateView;
        
        TextView rightContentView;
    }
    
    /**
     * 绑定数据和控件
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null) {

            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.lay_smsitem_children, null);
            holder = new ViewHolder();
            holder.leftDateView = (TextView) convertView.findViewById(R.id.tv_dataleft);
            holder.leftContentView = (TextView) convertView.findViewById(R.id.tv_contentleft);
            holder.rightDateView = (TextView) convertView.findViewById(R.id.tv_dataright);
            holder.rightContentView = (TextView) convertView.findViewById(R.id.tv_contentright);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        //开始对数据项绑定信息
        if (items != null) {            
            // getCount already returns 0 for a null list, so this guard only matters if the list
            // becomes null between the count and this call.
            bindItem(items.get(position), holder);
        }
        return convertView;
    }

    /**
     * 绑定数据内容和容器
     */
    private void bindItem(SmsItem smsItem, ViewHolder holder)
    {
        // Type 1 goes to the left side and every other type to the right, so a type 2 item fills
        // rightDateView and rightContentView.
        if (smsItem.getType() == 1)
        {
            // Visibility for both sides is set on every bind because a recycled row may have shown
            // a message on the other side; GONE also removes the hidden side's space.
            holder.leftContentView.setVisibility(View.VISIBLE);
            holder.leftDateView.setVisibility(View.VISIBLE);
            holder.rightDateView.setVisibility(View.GONE);
            holder.rightContentView.setVisibility(View.GONE);
            
            holder.leftDateView.setText(CommonUtil.formatRelativeDateTime(smsItem.getDate()));
            holder.leftContentView.setText(smsItem.getContent());
        }
        else
        {
            holder.leftContentView.setVisibility(View.GONE);
            holder.leftDateView.setVisibility(View.GONE);
            holder.rightDateView.setVisibility(View.VISIBLE);
            holder.rightContentView.setVisibility(View.VISIBLE);
            
            holder.rightDateView.setText(CommonUtil.formatRelativeDateTime(smsItem.getDate()));
            holder.rightContentView.setText(smsItem.getContent());
        }
    }
    
}
