/*
 * Supplies the share menu: four fixed entries built in the constructor, each shown as a share_item
 * row with an icon and a label. The list does not change after construction, so getCount always
 * returns 4 and positions 0 to 3 map directly to the entries.
 */
package com.renverix.ydxh.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renverix.ydxh.R;

import java.util.ArrayList;

public class ShareAdapter extends BaseAdapter {
    private Context context;
    /**
     * Built by loadItems in the constructor; it must exist before getCount or getView is called.
     */
    private ArrayList<ShareMenuItem> items;

    public ShareAdapter(Context context) {
        super();
        this.context = context;
        // Fills items before the adapter can be queried, because getCount would fail on a null
        // list.
        loadItems();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, because entries never move or change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new row is inflated with attachToRoot false, so the
        // list view attaches it.
        if(null == convertView){
            convertView = LayoutInflater.from(context).inflate(R.layout.share_item,parent,false);
        }
        // Both child views are fetched through ViewFinder.getViewCached on each bind, then filled
        // from the entry at this position.
        TextView iconName = (TextView) ViewFinder.getViewCached(convertView,R.id.tv_item);
        ImageView icon = (ImageView) ViewFinder.getViewCached(convertView,R.id.iv_item);
        icon.setImageResource(items.get(position).iconResId);
        iconName.setText(items.get(position).iconName);
        return convertView;
    }

    // 加载分享菜单列表
    private void loadItems() {
        // List order is display order, and it differs from platformId. For example, position 2
        // holds platformId 4, and the four ids are 1, 2, 4 and 6.
        items = new ArrayList<>();
        //第一项
        ShareMenuItem shareMenuItem = new ShareMenuItem();
        shareMenuItem.iconName = "朋友圈";
        shareMenuItem.platformId = 1;
        shareMenuItem.iconResId = R.drawable.umeng_socialize_wxcircle;
        items.add(shareMenuItem);
        //第二项
        ShareMenuItem shareMenuItem2 = new ShareMenuItem();
        shareMenuItem2.iconName = "微信";
        shareMenuItem2.platformId = 2;
        shareMenuItem2.iconResId = R.drawable.umeng_socialize_wechat;
        items.add(shareMenuItem2);
        //第三项
        ShareMenuItem shareMenuItem3 = new ShareMenuItem();
        shareMenuItem3.iconName = "新浪微博";
        shareMenuItem3.platformId = 4;
        shareMenuItem3.iconResId = R.drawable.umeng_socialize_qzone_on;
        items.add(shareMenuItem3);
        //第四项
        ShareMenuItem shareMenuItem4 = new ShareMenuItem();
        shareMenuItem4.iconName = "短信";
        shareMenuItem4.platformId = 6;
        shareMenuItem4.iconResId = R.drawable.umeng_socialize_sms_on;
        items.add(shareMenuItem4);


    }


}
