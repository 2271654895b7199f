/*
 * Lists contact names from ContactBean objects, colouring in red the character range each bean
 * reports through getStart and getEnd. The keyword set through setKeyword only decides whether
 * that range is shown; the range itself comes from the bean. setContacts swaps the list without
 * refreshing. Rows with an empty name show a fixed placeholder.
 */
package com.renverix.ydxh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.bean.ContactBean;
import com.renverix.ydxh.util.CommonUtil;

import java.util.List;

public class ContactAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ContactBean> contacts;

	private CharacterStyle highlightStyle = null;
	private String keyword = null;

	public void setContacts(List<ContactBean> contacts) {
		this.contacts = contacts;
	}

	public ContactAdapter(Context context, List<ContactBean> contacts) {
		this.contacts = contacts;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Returns a builder with [start, end) in red. It returns null when the name is blank, either
	 * bound is -1, or end is not after start. For name "Alice" with start 0 and end 2, "Al" is
	 * coloured. Bounds beyond the name's length make setSpan throw.
	 */
	private SpannableStringBuilder buildHighlightedName(ContactBean bean) {
		SpannableStringBuilder ssb = null;
		String name = bean.getName();
		if (name != null && name.trim().length() > 0) {
			int start = bean.getStart();
			int end = bean.getEnd();
			if (-1 != start && -1 != end && end > start) {
				ssb = new SpannableStringBuilder(name);
				applyHighlight(ssb, start, end);
			}
		}
		return ssb;
	}

	private void applyHighlight(SpannableStringBuilder ssb, int start, int end) {
		if (highlightStyle == null) {
			highlightStyle = new
					ForegroundColorSpan(Color.RED);
		}
		ssb.setSpan(highlightStyle, start, end,
				android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Stores the keyword after CommonUtil.normalizeStarPrefix. This does not refresh the view.
	 */
	public void setKeyword(String keyword) {
		this.keyword = CommonUtil.normalizeStarPrefix(keyword);
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		ContactViewHolder holder;
		if (row == null) {
			row = inflater.inflate(R.layout.lay_linkmen_row, null);
			holder = new ContactViewHolder();
			holder.nameView = (TextView) row.findViewById(R.id.tvName);
			row.setTag(holder);
		} else {
			holder = (ContactViewHolder) row.getTag();
		}
		ContactBean bean = contacts.get(position);
		// A null bean leaves the recycled row's previous text in place.
		if (bean != null) {
			SpannableStringBuilder ssb = buildHighlightedName(bean);
			// The highlighted name is used only when a non-blank keyword is set and the bean's
			// range is valid. Otherwise plain text is set, which clears any highlight left on a
			// recycled row.
			if (keyword != null && keyword.trim().length() > 0 && ssb != null) {
				holder.nameView.setText(ssb);
			} else {
				if (TextUtils.isEmpty(bean.getName())){
					holder.nameView.setText("(无姓名)");
				}else {
					holder.nameView.setText(bean.getName());
				}

			}
		}
		return row;
	}

	private class ContactViewHolder {
		TextView nameView;
	}
}
