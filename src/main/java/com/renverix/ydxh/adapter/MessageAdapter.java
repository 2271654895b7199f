/*
 * Shows messages from a JSONArray, one lay_messageitem row per element, reading each element's
 * content, sendTime and isNew fields. setMessages swaps the array without refreshing. getCount
 * calls length() directly, so the array must not be null.
 */
package com.renverix.ydxh.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renverix.ydxh.R;

import org.json.JSONArray;
import org.json.JSONException;

public class MessageAdapter extends BaseAdapter {


	private Activity activity;
	private JSONArray messages;


	public MessageAdapter(Activity activity, JSONArray messages) {
		this.activity = activity;
		this.messages = messages;
	}

	public void setMessages(JSONArray messages) {
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.length();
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
		MessageViewHolder holder;
		if (row == null) {
			row = activity.getLayoutInflater().inflate(R.layout.lay_messageitem, null);
			holder = new MessageViewHolder();
			holder.contentView = (TextView) row.findViewById(R.id.tv_content);
			holder.timeView = (TextView) row.findViewById(R.id.tv_time);
			holder.newIcon = (ImageView) row.findViewById(R.id.img_message);
			row.setTag(holder);
		} else {
			holder = (MessageViewHolder) row.getTag();
		}
		// A missing or mistyped field throws JSONException, which is only printed. Fields set
		// before the failure keep their new values, and the rest keep the recycled row's old ones.
		try {
			holder.contentView.setText(messages.getJSONObject(position).getString("content"));
			holder.timeView.setText(messages.getJSONObject(position).getString("sendTime"));
			// isNew equal to 1 shows the new-message icon. Any other value hides it with
			// INVISIBLE, which keeps its layout space.
			if (messages.getJSONObject(position).getInt("isNew") == 1) {
				holder.newIcon.setVisibility(View.VISIBLE);
			} else {
				holder.newIcon.setVisibility(View.INVISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return row;
	}

	class MessageViewHolder {
		TextView contentView;
		TextView timeView;
		ImageView newIcon;
	}
}
