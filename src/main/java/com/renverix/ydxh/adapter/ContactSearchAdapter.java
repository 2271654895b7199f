/*
 * Binds contact search results to lay_call_allrecord_row rows, each showing a name and a number.
 * bindRow chooses among three paths. With no keyword, it shows the plain name and number. With a
 * keyword and a valid start/end on the result, it highlights that range of the name. Otherwise it
 * highlights the keyword's first occurrence in the number, and highlightMatch handles a leading
 * "+". Setting items or the keyword does not refresh the view; toggleSelected does.
 */
package com.renverix.ydxh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.bean.ContactSearchInfo;
import com.renverix.ydxh.util.CommonUtil;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactSearchAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts as the immutable empty list. setItems and replaceItems both only replace this
     * reference.
     */
    private List<ContactSearchInfo> items = Collections.emptyList();
    /**
     * -1 means nothing is selected.
     */
    public int selectedPosition = -1;
    private CharacterStyle highlightStyle = null; // 红色高亮
    private String keyword;
    private IndexSelectListener selectListener;

    public ContactSearchAdapter(Context context,
                                IndexSelectListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.selectListener = listener;
    }

    public void setItems(List<ContactSearchInfo> results) {
        this.items = results;
    }

    public void replaceItems(List<ContactSearchInfo> results) {
        this.items = results;

    }

    public List<ContactSearchInfo> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the constant 0, not a row; getSearchInfo gives the result at a position.
        return 0;
    }

/**
 * Returns null when items is null or the position is at or past the end.
 */
public ContactSearchInfo getSearchInfo(int position) {
    if(items!=null&&items.size()>position) {
        return   items.get(position);
    }else{
        return null;
    }

}

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ContactSearchViewHolder holder;
        if (row == null) {
            holder = new ContactSearchViewHolder();
            row = inflater.inflate(R.layout.lay_call_allrecord_row, null);
            holder.typeIcon = (ImageView) row.findViewById(R.id.callRecord_ImgType);
            holder.nameView = (TextView) row.findViewById(R.id.callRecord_numbername);
            holder.numberView = (TextView) row.findViewById(R.id.callRecord_number);
            holder.timeView = (TextView) row.findViewById(R.id.callRecord_time);
            holder.resultLayout = (LinearLayout) row.findViewById(R.id.lin_result);
            row.setTag(holder);

        } else {
            holder = (ContactSearchViewHolder) row.getTag();
        }
        ContactSearchInfo info = items.get(position);
        bindRow(info, holder);
        return row;
    }


    /**
     * Choosing the selected position again clears the selection to -1, and any other position
     * becomes selected. Either way the view is refreshed.
     */
    public void toggleSelected(int position) {
        if (selectedPosition == position) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
        notifyDataSetChanged();
    }

    private void bindRow(ContactSearchInfo info, ContactSearchViewHolder holder) {
        String name = info.getName();
        String number = info.getNumber();

        // Without a keyword, the name falls back to the number when empty, and the number is shown
        // plain.
        if (keyword != null) {
            int start = info.getStart();
            int end = info.getEnd();
            // The name range counts only when both bounds are non-negative and end is after start.
            // Then the name is highlighted and the number shown plain.
            if (-1 < start && -1 < end && end > start) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(name);
                applyHighlight(ssb, start, end);
                holder.nameView.setText(ssb);
                holder.numberView.setText(number);
            } else {
                if (name == null || name.length() == 0) {
                    holder.nameView.setText(number);
                } else {
                    holder.nameView.setText(name);
                }

                // indexOf looks for the keyword literally, including a leading "+", so only
                // numbers that contain it exactly reach highlightMatch.
                if (number != null && -1 != number.indexOf(keyword)) {
                    highlightMatch(holder.numberView, number);
                } else {
                    holder.numberView.setText(number);
                }
            }
        } else {
            if (name == null || name.length() == 0) {
                holder.nameView.setText(number);
            } else {
                holder.nameView.setText(name);
            }
            holder.numberView.setText(number);

        }


    }

    public void setKeyword(String keyword) {
        this.keyword = CommonUtil.normalizeStarPrefix(keyword);
    }

    /**
     * Example: with keyword "+86", regex becomes "86" and offset becomes 1. For text "+8612",
     * indexOf("+86") is 0, so find starts at 1 and matches 1 to 3. The span then covers 0 to 3,
     * including the "+". Without a "+", offset is 0 and the span is exactly the match.
     */
    private void highlightMatch(TextView view, String text) {
        // 去掉 "+" 后再匹配(从号码中关键词的位置找起)，高亮范围向前多延一位，含 "+"
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int offset = 0;

        String regex;
        if (keyword.startsWith("+")) {
            // replaceAll drops every "+" in the keyword, not just the first.
            regex = keyword.replaceAll("\\+", "");
            offset = 1;
        } else {
            regex = keyword;
        }

        // Pattern.quote makes the keyword match as literal text, so characters such as "*" or "."
        // are not treated as regex syntax.
        Pattern p = Pattern.compile(Pattern.quote(regex));
        Matcher m = p.matcher(text);
        if (m.find(text.indexOf(keyword) + offset)) {
            // 包含"+"号
            applyHighlight(ssb, m.start() - offset, m.end());
        }
        view.setText(ssb);
    }

    private void applyHighlight(SpannableStringBuilder ssb, int start, int end) {
        if (highlightStyle == null) {
            highlightStyle = new
                    ForegroundColorSpan(Color.RED);
        }
        ssb.setSpan(highlightStyle, start, end,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    class ContactSearchViewHolder {
        private TextView nameView;
        private TextView numberView;
        private TextView timeView;
        public ImageView typeIcon;
        private LinearLayout resultLayout;
    }

}
