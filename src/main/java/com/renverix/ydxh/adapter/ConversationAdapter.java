/*
 * Backs a conversation list: each row shows a display name, the last message text, a relative
 * date, a message count in parentheses and an unread dot, all read by position from the
 * ConversationInfo list. The list is held by reference, so changes through setConversations or
 * made elsewhere show up on the next notifyDataSetChanged. getView reuses rows through a
 * ViewHolder kept as the view tag. It also rewrites the name for non-numeric senders and for
 * single conversations whose number carries a multi-send prefix.
 */
package com.renverix.ydxh.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.bean.ConversationInfo;
import com.renverix.ydxh.util.CommonUtil;
import com.renverix.ydxh.util.ContactCache;
import com.renverix.ydxh.util.NumberFormatUtil;
import com.renverix.ydxh.util.sms.SmsUtil;

import java.util.ArrayList;

public class ConversationAdapter extends BaseAdapter
{

    private Activity activity;

    private ArrayList<ConversationInfo> conversations;
    public void setConversations(ArrayList<ConversationInfo> conversations) {
    	this.conversations=conversations;
    }
    public ArrayList<ConversationInfo> getConversations()
    {
    	return conversations;
    }
    public ConversationAdapter(Activity activity , ArrayList<ConversationInfo> conversations)
    {
        this.activity = activity;
        this.conversations = conversations;
    }
    /**
     * 标记全部已读，全部清零
     */
	public void markAllRead() {
		// Zeroing every count makes the unread test in getView fail for each row, so the refresh
		// below hides all dots; the flag returned by isRead is left unchanged.
		try
        {
		    if (null != conversations)
		    {
		        for (ConversationInfo info : conversations)
		        {
		            info.setUnreadCount(0);
		        }
		        notifyDataSetChanged();
		    }
        }
        catch (Exception e)
        {
            if (null != e)
            {
                e.printStackTrace();
            }
        }
	}
    
    
    @Override
    public int getCount()
    {
        return conversations.size();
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

    class ViewHolder{
        ImageView pointsView;
        TextView nameView;
        TextView dateView;
        TextView contentView;
        TextView countView;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // Only a fresh row inflates the layout and looks up its five views; a recycled row gets
        // them back from the tag set below.
        if (convertView == null)
        {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.lay_smsitem, null);
            holder = new ViewHolder();
            holder.pointsView = (ImageView) convertView.findViewById(R.id.sms_points);
            holder.nameView = (TextView) convertView.findViewById(R.id.sms_phonename);
            holder.dateView = (TextView) convertView.findViewById(R.id.sms_data);
            holder.contentView = (TextView) convertView.findViewById(R.id.sms_message);
            holder.countView = (TextView) convertView.findViewById(R.id.sms_count);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        
        ConversationInfo info = conversations.get(position);
        String phoneName = info.getDisplayName();
		String phoneNumber = SmsUtil.joinPhoneNumbers(info.getPhoneList());
		// A joined number that isNumber rejects is shown under a fixed push-message label instead
		// of the contact name.
		boolean isNum = NumberFormatUtil.isNumber(phoneNumber);
		if(!isNum)
		{
			phoneName = "(推送信息)";
		}
		
		// 群发号码：前缀后面是真实号码
		if (info.isMulti() == false && phoneNumber.startsWith(SmsUtil.MULTI_PREFIX) && phoneNumber.length() > SmsUtil.MULTI_PREFIX_1.length()) {
			// realNum drops the first MULTI_PREFIX_1.length() characters, whichever prefix the
			// number starts with; an empty remainder skips the renaming.
			String realNum = phoneNumber.substring(SmsUtil.MULTI_PREFIX_1.length(), phoneNumber.length());
			if (!NumberFormatUtil.isEmpty(realNum)) {			
				ContactCache cache = ContactCache.getInstance();
				// A miss reloads the whole contact cache once, so a contact saved since the last
				// load can still be found; the map lookup below then reads the reloaded data and
				// falls back to the bare number.
				if (ContactCache.getInstance().getContact(realNum) == null) {					
					cache.reload();
				}
				if (ContactCache.getInstance().getContactMap().containsKey(realNum)) {
					phoneName = ContactCache.getInstance().getContactMap().get(realNum).getName();
				} else {
					phoneName = realNum;
				} 
				// The first nine characters are compared with each of the three prefixes, and a
				// match prepends that prefix's string resource and a dash, giving label-Name.
				if (phoneNumber.length() >=9) {
					String multiPrefix = phoneNumber.substring(0, 9);
					if (multiPrefix.equals(SmsUtil.MULTI_PREFIX_1)) {
						phoneName = CommonUtil.getTextResource(activity, R.string.et_multi1) + "-" + phoneName;
					}
	                if (multiPrefix.equals(SmsUtil.MULTI_PREFIX_2)) {
						phoneName = CommonUtil.getTextResource(activity, R.string.et_multi2) + "-" + phoneName;
					}
	                if (multiPrefix.equals(SmsUtil.MULTI_PREFIX_3)) {
						phoneName = CommonUtil.getTextResource(activity, R.string.et_multi3) + "-" + phoneName;
					}
				}
			}
		}
        
        holder.nameView.setText(phoneName);
        
        holder.contentView.setText(info.getSmsContent());
        
        holder.dateView.setText(CommonUtil.formatRelativeDate(info.getSmsDate()));
        
        holder.countView.setText("(" + info.getCount() + ")");
        
        // The dot needs both an unread flag and a positive unread count, so markAllRead alone is
        // enough to hide it.
        if (!info.isRead() && info.getUnreadCount() > 0)
        {
            holder.pointsView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.pointsView.setVisibility(View.INVISIBLE);
        }
        
        return convertView;
    }
    
}
