/*
 * Binds a list of CallBean call records to rows of the lay_call_allrecord_row layout for an
 * Android list. The owning Activity supplies the inflater. setRecords swaps the list and leaves
 * the refresh to the caller, while clearRecords empties the list and refreshes it. For each row,
 * getView looks up an address through PhoneLocator when the record has none. It then writes the
 * name or number, in red for a missed call, and the number with its address, followed by the
 * formatted date and an icon chosen by call type. One red span is created lazily and reused for
 * every highlighted row.
 */
package com.renverix.ydxh.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renverix.ydxh.util.AppConstants;
import com.renverix.ydxh.R;
import com.renverix.ydxh.bean.CallBean;
import com.renverix.ydxh.bean.CallerInfo;
import com.renverix.ydxh.util.CallRecordManager;
import com.renverix.ydxh.util.PhoneLocator;
import com.renverix.ydxh.util.sms.SmsUtil;

import java.util.Collections;
import java.util.List;

public class CallRecordAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Backing list, held by reference. A null list counts as zero rows in getCount, and getView
     * reads it by position.
     */
    private List<CallBean> records;


    public CallRecordAdapter(Activity activity, List<CallBean> records) {
        this.activity = activity;
        this.records = records;
    }

    /**
     * Replaces the list reference without notifying the view, so the caller must call
     * notifyDataSetChanged for the rows to redraw.
     */
    public void setRecords(List<CallBean> records) {
        this.records = records;
    }

    public List<CallBean> getRecords() {
        return records;
    }

    /**
     * Replaces the list with the immutable empty list and refreshes the view at once. Any
     * exception thrown during the refresh is swallowed.
     */
    public void clearRecords() {
        try {
            this.records = Collections.emptyList();
            notifyDataSetChanged();
        } catch (Exception e) { }
    }

    /**
     * Created on first use in applyHighlight and then shared by every highlighted name.
     */
    private CharacterStyle highlightStyle = null; // 红色高亮

    // 为普通拨出拨入设置文字，
    // isRedText = true 红色字体
    private void setHighlightedText(TextView tv, String name, boolean isRedText) {
        // When red is wanted, the span covers the whole text, from 0 to its length. Otherwise
        // plain text is set, which also clears any red left on a recycled row.
        if (isRedText) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(name);
            applyHighlight(ssb, 0, name.length());
            tv.setText(ssb);
        } else {
            tv.setText(name);
        }
    }

    /**
     * Creates the shared red span if needed, then attaches it over [start, end).
     * SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge is not coloured.
     */
    private void applyHighlight(SpannableStringBuilder ssb, int start, int end) {
        if (highlightStyle == null) {
            highlightStyle = new
                    ForegroundColorSpan(Color.RED);
        }
        ssb.setSpan(highlightStyle, start, end,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed placeholders, so rows are read from records by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        CallRecordViewHolder holder;
        // View-holder pattern: a new row is inflated once and its child views are cached in a
        // holder stored as the row's tag. A recycled row reuses that holder and skips
        // findViewById.
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.lay_call_allrecord_row, null);
            holder = new CallRecordViewHolder();
            holder.typeIcon = (ImageView) row.findViewById(R.id.callRecord_ImgType);
            holder.nameView = (TextView) row.findViewById(R.id.callRecord_numbername);
            holder.numberView = (TextView) row.findViewById(R.id.callRecord_number);
            holder.timeView = (TextView) row.findViewById(R.id.callRecord_time);
            holder.resultLayout = (LinearLayout) row.findViewById(R.id.lin_result);
            holder.addressView = (TextView) row.findViewById(R.id.callRecord_addrss);
            holder.moreButton = (FrameLayout) row.findViewById(R.id.fra_more);
            row.setTag(holder);
        } else {
            holder = (CallRecordViewHolder) row.getTag();
        }

        // The number line is set to GONE on every bind, before any text is written to it.
        holder.numberView.setVisibility(View.GONE);

        CallBean record = records.get(position);


        String number = record.getNumber();
        String address = record.getAddress();
        // An address is looked up only when the record has none. Numbers starting with
        // SERVICE_NUMBER_MAIN go through SmsUtil.stripServicePrefix first. A null result or an
        // empty location leaves the address unchanged.
        if (TextUtils.isEmpty(address)) {

            if (number.startsWith(AppConstants.SERVICE_NUMBER_MAIN)) {
                String strippedNumber = SmsUtil.stripServicePrefix(number);
                CallerInfo info = PhoneLocator.lookupCallerLocation(strippedNumber);
                if (info != null && !(TextUtils.isEmpty(info.getStrLocation()))) {
                    address = info.getStrLocation();
                }
            } else {
                CallerInfo info = PhoneLocator.lookupCallerLocation(number);
                if (info != null && !(TextUtils.isEmpty(info.getStrLocation()))) {
                    address = info.getStrLocation();
                }
            }
        }


        // Records whose number equals DEFAULT_CODE or ERROR_CODE show the fixed text "未知" as the
        // name and an empty number line.
        if (AppConstants.DEFAULT_CODE.equals(number) || AppConstants.ERROR_CODE.equals(number)) {
            holder.nameView.setText("未知");
            holder.numberView.setText("");
        } else {
            boolean isRedColor = false;
            if (CallRecordManager.TYPE_MISSED == record.getCallType()) {
                // 用红色标示未接电话
                isRedColor = true;
            }
            String name = record.getName();
            StringBuffer sb = new StringBuffer();
            // With a non-blank name, the name line shows the name and the number line reads "12345
            // X" for number 12345 and address X. Without a name, the name line shows the number
            // and the number line reads number + " " + address. An empty address therefore leaves
            // a trailing space, as in "12345 ".
            if (name != null && name.trim().length() != 0) {
                setHighlightedText(holder.nameView, name, isRedColor);
                sb.append(number);
                if (address != null && !"".equals(address)) {
                    sb.append(" ");
                    sb.append(address);
                }
                holder.numberView.setText(sb);
            } else {
                setHighlightedText(holder.nameView, number, isRedColor);
                sb.append(" ");
                if (address != null && !"".equals(address)) {
                    sb.append(address);
                }
                holder.numberView.setText(number + sb);
            }

        }

        // Concatenating "" turns the formatted date into a String for setText.
        holder.timeView.setText(CallRecordManager.formatCallDate(record.getDate()) + "");
        // Picks the icon by call type: missed, outgoing and incoming each have their own, and any
        // other type gets the generic row image.
        if (record.getCallType() == CallRecordManager.TYPE_MISSED) {
            holder.typeIcon.setImageResource(R.mipmap.num_miss);
        } else if (record.getCallType() == CallRecordManager.TYPE_OUTGOING) {
            holder.typeIcon.setImageResource(R.mipmap.num_call);
        } else if (record.getCallType() == CallRecordManager.TYPE_INCOMING) {
            holder.typeIcon.setImageResource(R.mipmap.num_hold);
        } else {
            holder.typeIcon.setImageResource(R.mipmap.call_rowimg);
        }

        return row;
    }

    /**
     * Child views looked up once per inflated row and reused while the row is recycled.
     */
    public class CallRecordViewHolder {
        private TextView nameView;
        private TextView numberView;
        private TextView timeView;
        private TextView addressView;
        public ImageView typeIcon;
        private LinearLayout resultLayout;
        private FrameLayout moreButton;
    }
}
