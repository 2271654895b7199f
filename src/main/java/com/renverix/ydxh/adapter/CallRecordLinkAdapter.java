/*
 * Builds call-record rows from CallBean records and wires each row's more button to open
 * LinkmanInfoActivity for that record. The constructor fixes a theme colour and a phone-number
 * index, and both are forwarded as intent extras. On click, the listener reads the application's
 * MajorNumberInfo and finds the minor entry whose sort index equals phoneNumIndex. It maps that
 * entry's sequence 1, 2 or 3 to one of three service-number prefixes, sent as FRISTNUM. setRecords
 * leaves the refresh to the caller, while clearRecords refreshes itself.
 */
package com.renverix.ydxh.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.CallBean;
import com.renverix.ydxh.bean.CallerInfo;
import com.renverix.ydxh.bean.MajorNumberInfo;
import com.renverix.ydxh.bean.MajorNumberInfo_Minorinfo;
import com.renverix.ydxh.ui.LinkmanInfoActivity;
import com.renverix.ydxh.util.CallRecordManager;
import com.renverix.ydxh.util.PhoneLocator;
import com.renverix.ydxh.util.sms.SmsUtil;

import java.util.Collections;
import java.util.List;

/**
 * 通话记录列表
 */
public class CallRecordLinkAdapter extends BaseAdapter {

    private Activity activity;
    private List<CallBean> records;

    /**
     * Forwarded unchanged to the detail screen as the "Colors" extra.
     */
    private int themeColor;
    /**
     * Sent as the "PhoneNumIndex" extra and compared, as its decimal string, with each minor
     * entry's sort index.
     */
    private int phoneNumIndex;
    /**
     * Set only inside the click listener. Because it is a field, it keeps its value between
     * clicks. A click that matches no case therefore sends the prefix from an earlier click, or
     * null if there has been none.
     */
    private String firstNumPrefix;


    public CallRecordLinkAdapter(Activity activity,
                                 List<CallBean> records, int themeColor, int phoneNumIndex) {
        this.activity = activity;
        this.records = records;
        this.themeColor = themeColor;
        this.phoneNumIndex = phoneNumIndex;

    }

    /**
     * Replaces the list reference without notifying, so the caller must call notifyDataSetChanged
     * for the rows to redraw.
     */
    public void setRecords(List<CallBean> records) {
        this.records = records;
    }

    public List<CallBean> getRecords() {
        return records;
    }

    /**
     * Swaps in the immutable empty list and refreshes the view. Any exception thrown during the
     * refresh is swallowed.
     */
    public void clearRecords() {
        try {
            this.records = Collections.emptyList();
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Created on first use in applyHighlight and shared by all highlighted rows.
     */
    private CharacterStyle linkHighlightStyle = null; // 红色高亮

    // 拨出拨入电话样式设置
    private void setHighlightedText(TextView tv, String name,
                                    boolean isRedText) {
        // In red mode, the span covers the whole text. Otherwise plain setText is used, which
        // drops any red left on a recycled row.
        if (isRedText) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(name);
            applyHighlight(ssb, 0, name.length());
            tv.setText(ssb);
        } else {
            tv.setText(name);
        }

    }

    /**
     * Creates the shared span on demand and attaches it over [start, end) with exclusive edges.
     */
    private void applyHighlight(SpannableStringBuilder ssb, int start, int end) {
        if (linkHighlightStyle == null) {
            linkHighlightStyle = new ForegroundColorSpan(Color.RED);
        }
        ssb.setSpan(linkHighlightStyle, start, end,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed placeholders, so rows and the click listener read
        // records by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        CallRecordLinkViewHolder holder = null;
        // A new row is inflated and its views cached in a holder kept as the tag. A recycled row
        // reuses that holder.
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.lay_call_allrecord_row, null);
            holder = new CallRecordLinkViewHolder();
            holder.typeIcon = (ImageView) row.findViewById(R.id.callRecord_ImgType);
            holder.nameView = (TextView) row.findViewById(R.id.callRecord_numbername);
            holder.numberView = (TextView) row.findViewById(R.id.callRecord_number);
            holder.timeView = (TextView) row.findViewById(R.id.callRecord_time);
            holder.resultLayout = (LinearLayout) row.findViewById(R.id.lin_result);
            holder.addressView = (TextView) row.findViewById(R.id.callRecord_addrss);
            holder.moreButton = (FrameLayout) row.findViewById(R.id.fra_more);
            row.setTag(holder);
        } else {
            holder = (CallRecordLinkViewHolder) row.getTag();
        }

        CallBean record = records.get(position);

        String number = record.getNumber();
        String name = record.getName();
        String address = record.getAddress();


        // When the record has no address, the number always goes through
        // SmsUtil.stripServicePrefix before the lookup. The location is used only when it is
        // non-empty.
        if (TextUtils.isEmpty(address)) {
            CallerInfo info = PhoneLocator.lookupCallerLocation(SmsUtil.stripServicePrefix(number));
            if (!TextUtils.isEmpty(info.getStrLocation())) {
                address = info.getStrLocation();
            }
        }

        // DEFAULT_CODE and ERROR_CODE numbers show the fixed text "未知" and clear the number line.
        if (AppConstants.DEFAULT_CODE.equals(number)
                || AppConstants.ERROR_CODE.equals(number)) {
            holder.nameView.setText("未知");
            holder.numberView.setText(null);
        } else {

            boolean isRedColor = false;
            if (CallRecordManager.TYPE_MISSED == record.getCallType()) {
                // 用红色标示未接电话
                isRedColor = true;
            }

            StringBuffer sb = new StringBuffer();
            // A non-blank name goes on the name line, with "number address" below it. Otherwise
            // the number is the name line and the second line reads number + " " + address, e.g.
            // "12345 X".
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

        // Concatenating "" makes the formatted date a String. The icon is chosen from missed,
        // outgoing and incoming, with a generic image for any other type.
        holder.timeView.setText(CallRecordManager.formatCallDate(record.getDate()) + "");
        if (record.getCallType() == CallRecordManager.TYPE_MISSED) {
            holder.typeIcon.setImageResource(R.mipmap.num_miss);
        } else if (record.getCallType() == CallRecordManager.TYPE_OUTGOING) {
            holder.typeIcon.setImageResource(R.mipmap.num_call);
        } else if (record.getCallType() == CallRecordManager.TYPE_INCOMING) {
            holder.typeIcon.setImageResource(R.mipmap.num_hold);
        } else {
            holder.typeIcon.setImageResource(R.mipmap.call_rowimg);
        }
        // A fresh listener is set on every bind, replacing the one from the row's earlier use. A
        // recycled row therefore opens the record it now shows.
        holder.moreButton.setOnClickListener(new RecordClickListener(position));


        return row;
    }

    public class CallRecordLinkViewHolder {
        private TextView nameView;
        private TextView numberView;
        private TextView timeView;
        private TextView addressView;
        public ImageView typeIcon;
        private LinearLayout resultLayout;
        private FrameLayout moreButton;
    }

    /**
     * Captures a row position at bind time and reads records at click time. The list must still
     * hold that position when the button is pressed.
     */
    public class RecordClickListener implements View.OnClickListener {

        private int position;

        public RecordClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, LinkmanInfoActivity.class);

            intent.putExtra("Colors", themeColor);
            CallBean call = records.get(position);

            if (call != null) {
                // The number is sent as "PHONENUMBER". "PHONENAME" carries the name, or the number
                // again when the name is empty.
                intent.putExtra("PHONENUMBER", call.getNumber() + "");
                if (!TextUtils.isEmpty(call.getName())) {
                    intent.putExtra("PHONENAME", call.getName() + "");
                } else {
                    intent.putExtra("PHONENAME", call.getNumber() + "");
                }
                intent.putExtra("PhoneNumIndex", phoneNumIndex);
                // The cast requires the app's Application object to be a BaseApplication.
                BaseApplication application = (BaseApplication) activity.getApplication();
                MajorNumberInfo majorInfo = application.getMajorNumberInfo();

                if (majorInfo != null) {
                    // strIndex starts at "0", which matches no case, so the prefix is kept when no
                    // sort index matches. If several entries match, the last one wins. Example:
                    // with phoneNumIndex 2, the entry whose sort index is "2" and sequence "3"
                    // selects SERVICE_NUMBER_953. Integer.valueOf throws NumberFormatException for
                    // a sequence that is not a decimal integer.
                    String strIndex = "0";
                    //进行分号顺序
                    for (MajorNumberInfo_Minorinfo minorinfo : majorInfo.getMinorinfo()) {
                        if (minorinfo.getSortindex().equals(phoneNumIndex + "")) {
                            strIndex = minorinfo.getMinornumbersequence();
                        }
                    }
                    switch (Integer.valueOf(strIndex)) {
                        case 1:
                            firstNumPrefix = AppConstants.SERVICE_NUMBER_951;
                            break;
                        case 2:
                            firstNumPrefix = AppConstants.SERVICE_NUMBER_952;
                            break;
                        case 3:
                            firstNumPrefix = AppConstants.SERVICE_NUMBER_953;
                            break;
                    }
                }
                // The prefix is put even when it is null, then the detail activity is started.
                intent.putExtra("FRISTNUM", firstNumPrefix);
                activity.startActivity(intent);
            }
        }
    }

}
