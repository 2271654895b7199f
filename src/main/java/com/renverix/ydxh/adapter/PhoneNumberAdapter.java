/*
 * Lists phone numbers, each row showing the number and, when a caller location lookup succeeds,
 * its region and carrier in parentheses. The location is looked up from the number with its
 * service prefix stripped, while the row shows the number as stored. A null list gives an empty
 * list.
 */
package com.renverix.ydxh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.bean.CallerInfo;
import com.renverix.ydxh.bean.PhoneInner;
import com.renverix.ydxh.util.PhoneLocator;
import com.renverix.ydxh.util.sms.SmsUtil;

import java.util.List;

public class PhoneNumberAdapter extends BaseAdapter
{

	private List<PhoneInner> numbers;
	public void setNumbers(List<PhoneInner> numbers)
	{
		this.numbers=numbers;
	}
	public List<PhoneInner> getNumbers()
	{
		return numbers;
	}
	/**
	 * 当前activity的context
	 */
	private Context context;
	
	/**
	 * 构造方法
	 */
	public PhoneNumberAdapter(Context context,List<PhoneInner> numbers)
	{
		this.context = context;
		this.numbers = numbers;
	}
	
	@Override
	public int getCount()
	{
		return numbers == null ? 0 : numbers.size();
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
	
    private class ViewHolder{
    	TextView numberView;
    	TextView locationView;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		ViewHolder holder = null;
		// A row is inflated only when none is recycled; the holder tag carries the two text views
		// across reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lay_linkmenlitems, null);
			holder = new ViewHolder();
			holder.numberView=((TextView)convertView.findViewById(R.id.tv_phonenum));
			holder.locationView=((TextView)convertView.findViewById(R.id.tv_phoneadress));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//开始对数据项绑定信息
		PhoneInner phone=numbers.get(position);
		
		CallerInfo callerInfo=PhoneLocator.lookupCallerLocation(SmsUtil.stripServicePrefix(phone.getMultiNumber()));
		StringBuilder sb=new StringBuilder();
    	// A null or 未知 location leaves the text empty; otherwise it reads as (location) or
    	// (locationoperator) with no separator, for example (CityCarrier).
    	if(callerInfo!=null && callerInfo.getStrLocation()!=null && !"未知".equals(callerInfo.getStrLocation())){
    		sb.append("(");
    		sb.append(callerInfo.getStrLocation());
    		if(callerInfo.getStrOperators()!=null){
    			sb.append(callerInfo.getStrOperators());
        		
    		}
    		sb.append(")");
    		holder.locationView.setText(sb);
    	} else {
    		// Clearing is needed because a recycled row still holds the previous number's
    		// location.
    		holder.locationView.setText("");
    	}
		holder.numberView.setText(phone.getMultiNumber());
		return convertView;
	}
}
