package com.renverix.ydxh.util.sms;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renverix.ydxh.R;
import com.renverix.ydxh.adapter.IndexSelectListener;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.ContactBean;
import com.renverix.ydxh.bean.ConversationInfo;
import com.renverix.ydxh.bean.SmsContactInfo;
import com.renverix.ydxh.database.ContactsHelper;
import com.renverix.ydxh.ui.SMSitemActivity;
import com.renverix.ydxh.util.AppConstants;
import com.renverix.ydxh.util.CallRecordManager;
import com.renverix.ydxh.util.CommonUtil;
import com.renverix.ydxh.util.ContactCache;
import com.renverix.ydxh.util.NumberFormatUtil;
import com.renverix.ydxh.util.PendingMessageUtil;
import com.renverix.ydxh.util.PhoneLocator;
import com.renverix.ydxh.util.netmonitor.NetSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class SmsUtil {

    private static final String TAG = "SmsUtil";

    /**
     * MULTI_PREFIX_1, _2 and _3 are each MULTI_PREFIX plus one trailing digit. stripMultiPrefix
     * drops MULTI_PREFIX and one more character, so it removes any of the three whole.
     * getMultiLabel and stripKnownPrefixes test the three longer forms one by one, and
     * resolveAllLinkMen recognises only MULTI_PREFIX_1.
     */
    public static final String MULTI_PREFIX_2 = "106582132";
    public static final String MULTI_PREFIX_3 = "106582133";
    public static final String MULTI_PREFIX = "10658213";
    private static final String EMPTY = "";
    public static final String EMPTY_PREFIX_G = "";
    public static final String MULTI_PREFIX_1 = "106582131";

    private static final int DEFAULT_FLAGS = 0;

    /**
     * Sentinel thread ids. getConversations returns null at once for 0, lists every thread newest
     * first for NO_THREAD_ID (-1), lists every thread ordered by numeric address for
     * NUMBER_SORT_ID (-2), and selects one thread for any other value. getThreadId also returns
     * NO_THREAD_ID when it has nothing to look up.
     */
    public static final long ALL_THREADS_ID = 0;
    public static final long NO_THREAD_ID = -1;

    public static final long NUMBER_SORT_ID = -2;

    /**
     * Projection shared by replaceSingleMessage and replaceMessage. Only column 0, the row _id, is
     * read from the result to build the Uri of the row being overwritten.
     */
    private static final String[] ADDRESS_PROTOCOL_COLUMNS = {
            "_id", "address", "protocol"
    };

    /**
     * Kept static so unregisterInboxObserver removes the same observer instance that
     * registerInboxObserver added. A second register call replaces both references, so only the
     * latest observer can be removed through these fields.
     */
    public static ContentResolver contentResolver;
    public static SmsObserver smsObserver;

    /**
     * sendBulkSms writes each outgoing copy to this queued box before it broadcasts SEND_MESSAGE
     * to SmsReceiver.
     */
    public static Uri QUEUED_URI = Uri.parse("content://sms/queued");

    public static final String SERVICE_PREFIX_106 = "106";

    /**
     * In the conversation readers, an address that starts with this prefix and is longer than 15
     * characters is looked up in the contact map by its last 11 characters only. The full address
     * is still stored as the phone.
     */
    public static final String SERVICE_PREFIX_12520 = "12520";

    /**
     * Adds the number of unread rows in the SMS inbox to the number in the MMS inbox. It counts
     * messages, not threads, and closes the first cursor before it runs the second query.
     */
    public static int countUnreadMessages(Context context) {
        int count = 0;
        Uri uri = Uri.parse("content://sms/inbox");
        Cursor cur = context.getContentResolver().query(uri, null,
                "read = 0 ", null, null);
        count = cur.getCount();
        cur.close();

        uri = Uri.parse("content://mms/inbox");
        cur = context.getContentResolver().query(uri, null,
                "read = 0", null, null);
        count = count + cur.getCount();
        cur.close();

        return count;
    }

    public static List<String> getSmsDates(Context context) {
        List<String> smsList = new ArrayList<>();
        String[] SMS_PROJECTION = {
                "date"
        }; // 要返回的列
        Uri SMS_CONTENT_URI = Uri.parse("content://sms");
        String SORT_ORDER = null; // 排序
        String WHERE_CONDITION = null; // 查询条件
        String[] WHERE_PARAMS = null; // 条件参数

        Cursor smsCursor = context.getContentResolver().query(
                SMS_CONTENT_URI,
                SMS_PROJECTION, WHERE_CONDITION, WHERE_PARAMS, SORT_ORDER);
        // On an empty cursor, moveToFirst leaves the position after the last row. isAfterLast is
        // then true at once, the loop body never runs, and an empty list is returned.
        smsCursor.moveToFirst();
        while (!smsCursor.isAfterLast()) {
            String smsStr = String.valueOf(smsCursor.getLong(smsCursor
                    .getColumnIndex("date")));
            smsList.add(smsStr);
            smsCursor.moveToNext();
        }
        smsCursor.close();
        return smsList;
    }

    /**
     * @param context
     * @param threadId
     */
    public static void deleteConversation(int threadId, Context context) {
        // Ids of 0 or below are ignored, so the sentinels 0, -1 and -2 never reach the provider. A
        // positive id deletes the whole thread, SMS and MMS alike, through the mms-sms
        // conversations Uri.
        if (threadId > 0) {
            Uri uri = Uri.parse("content://mms-sms/conversations/" + threadId);
            context.getContentResolver().delete(uri, null, null);
        }
    }

    public static void deletePushMessages(int threadId, Context context) {
        // Same guard as deleteConversation, but the delete goes to the wpm path, so only push
        // messages of that thread are removed.
        if (threadId > 0) {
            Uri uri = Uri.parse("content://mms-sms/wpm/" + threadId);
            context.getContentResolver().delete(uri, null, null);
        }
    }

    /**
     * 读取会话摘要，按字符集解码
     */
    public static String getSnippet(Cursor cursor, Context context) {
        // Columns are found by name, so the cursor must include snippet and snippet_cs. The
        // threads queries in getConversations and getLimitedConversations select both.
        int snippetCs = cursor.getInt(cursor.getColumnIndex("snippet_cs"));
        String snippet = cursor.getString(cursor.getColumnIndex("snippet"));
        // A positive charset id sends the snippet through CommonUtil.encodeForDevice. If that
        // throws, the stack trace is printed and the undecoded snippet is kept.
        if (snippetCs > 0 && snippet != null) {
            try {
                snippet = CommonUtil.encodeForDevice(snippetCs, snippet);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return snippet == null || snippet.trim().equals("")
                || snippet.trim().equals("") ? "" : snippet;
    }

    /**
     * 将会话的短信置为已读，有附件时彩信也置为已读
     */
    public static void markThreadRead(int threadId, Context context) {
        // Starts as true, so MMS rows are still marked read when the thread lookup returns null.
        boolean hasAttachment = true;
        try {
            List<ConversationInfo> conversations = getConversations(context,
                    threadId);
            // An empty list makes get(0) throw. The outer catch then swallows the exception before
            // either update runs, so nothing is marked read.
            if (conversations != null && conversations.get(0) != null) {
                hasAttachment = conversations.get(0).isHasAttachment();
            }
            ContentValues values = new ContentValues();
            values.put("read", true);
            // Only unread inbox rows of this thread change. Sent, outbox and draft rows keep their
            // flags.
            context.getContentResolver().update(
                    Uri.parse("content://sms/inbox"), values,
                    " thread_id=? and read = 0",
                    new String[]{
                            String.valueOf(threadId)
                    });
            // MMS rows are updated only when the thread reports an attachment, or when the lookup
            // returned null and the default true still holds.
            if (hasAttachment) {
                context.getContentResolver().update(
                        Uri.parse("content://mms"), values,
                        " thread_id=? and read = 0",
                        new String[]{
                                String.valueOf(threadId)
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets every outbox row of the thread to type 2, the provider's sent-box type, with status -1,
     * so those rows no longer sit in the outbox. Provider errors are printed and swallowed.
     */
    public static void markOutboxFailed(long threadId, Context context) {
        try {
            ContentValues values = new ContentValues();
            values.put("type", 2);
            values.put("status", -1);
            context.getContentResolver().update(
                    Uri.parse("content://sms/outbox"), values,
                    " thread_id=?",
                    new String[]{
                            String.valueOf(threadId)
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量 更新消息为已读
     *
     * @param threadId
     * @param context
     */
    public static void markThreadReadAll(int threadId, Context context) {
        // Unlike markThreadRead, this writes read=1 to SMS and MMS without checking for
        // attachments. Each write is a one-operation batch, and the same one-element argument
        // array fills the thread_id placeholder in both.
        try {
            ContentValues values = new ContentValues();
            values.put("read", 1);
            String[] selectionArgs = new String[]{
                    String.valueOf(threadId)
            };
            updateSmsRead(selectionArgs, values, context);
            updateMmsRead(selectionArgs, values, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量 更新短信状态为已读
     *
     * @param selectionArgs
     * @param values
     * @param context
     */
    public static void updateSmsRead(String[] selectionArgs,
                                     ContentValues values, Context context) {
        // selectionArgs must hold exactly one value, the thread id, for the single ? in the
        // selection. The batch goes to the authority parsed from the inbox Uri, so it reaches the
        // SMS provider that owns that Uri.
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            Uri uri = Uri.parse("content://sms/inbox");
            String inWhere = "thread_id = ? AND read = 0";
            operations.add(ContentProviderOperation
                    .newUpdate(uri)
                    .withSelection(inWhere, selectionArgs)
                    .withValues(values)
                    .build());
            context.getContentResolver().applyBatch(uri.getAuthority(),
                    operations);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量更新彩信状态为已读
     *
     * @param values
     * @param context
     */
    public static void updateMmsRead(String[] selectionArgs,
                                     ContentValues values, Context context) {
        // Same batch as updateSmsRead, sent to the mms authority. The selection has no inbox
        // restriction, so unread MMS rows in any box are included.
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            Uri uri = Uri.parse("content://mms");
            String inWhere = "thread_id = ? AND read = 0";
            operations.add(ContentProviderOperation
                    .newUpdate(uri)
                    .withSelection(inWhere, selectionArgs)
                    .withValues(values)
                    .build());
            context.getContentResolver().applyBatch(uri.getAuthority(),
                    operations);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全部消息为已读
     *
     * @param context
     */
    public static void markAllRead(Context context) {
        // Marks every unread SMS inbox row and every unread MMS row read, then cancels
        // notification id 1 through cancelNotificationOne. A failure in the first update skips the
        // second update and the cancel.
        try {
            ContentValues values = new ContentValues();
            values.put("read", 1);
            context.getContentResolver().update(
                    Uri.parse("content://sms/inbox"), values, "  read = 0",
                    null);
            context.getContentResolver().update(
                    Uri.parse("content://mms"), values, "  read = 0", null);
            cancelNotificationOne(context);
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
        }
    }

    /**
     * 将 106581391 开头号码的未读消息置为已读
     *
     * @param context
     */
    public static void markTelecomRead(Context context) {
        // The trailing % in the LIKE pattern makes this a prefix match. 1065813912345 matches, but
        // 0106581391 does not. The notification is cancelled as in markAllRead.
        try {
            ContentValues values = new ContentValues();
            values.put("read", 1);
            context.getContentResolver().update(Uri.parse("content://sms/inbox"), values,
                    "  read = 0 and address like '106581391%' ", null);
            context.getContentResolver().update(Uri.parse("content://mms"), values,
                    "  read = 0 and address like '106581391%' ", null);
            cancelNotificationOne(context);
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
        }
    }

    /**
     * 取消通知提示
     *
     * @param context
     */
    public static NotificationManager cancelNotificationOne(Context context) {
        // Returns the manager so callers can reuse it. The result is null when getSystemService
        // throws or returns nothing. If only cancel fails, the manager obtained before the failure
        // is still returned.
        NotificationManager notificationManager = null;
        try {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notificationManager;
    }

    /**
     * 取消通知提示
     *
     * @param context
     */
    public static NotificationManager cancelNotificationTwo(Context context) {
        // Identical to cancelNotificationOne, except it cancels notification id 2.
        NotificationManager notificationManager = null;
        try {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notificationManager;
    }

    /**
     * 全部消息为未读
     *
     * @param context
     */
    public static void markAllUnread(Context context) {
        // No selection is passed, so every SMS inbox row and every MMS row is set to read=0,
        // including rows that were already unread. Notification id 1 is cancelled afterwards.
        try {
            ContentValues values = new ContentValues();
            values.put("read", 0);
            context.getContentResolver().update(
                    Uri.parse("content://sms/inbox"), values, null, null);
            context.getContentResolver().update(
                    Uri.parse("content://mms"), values, null, null);
            cancelNotificationOne(context);
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
        }
    }

    /**
     * 删除某个会话
     *
     * @param activity
     * @param threadId
     */
    public static void deleteConversationFromActivity(int threadId,
                                                      Activity activity) {
        // Passes the activity's base context to deleteConversation. Any provider exception is
        // printed and swallowed, so a failed delete is not reported to the caller.
        try {
            deleteConversation(threadId, activity.getBaseContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a copy of a sent message. Type 2 is the sent-box type, and no date or thread_id is
     * given, so the provider fills those. Returns false only when insert throws; a null Uri result
     * still returns true.
     */
    public static boolean insertSentSms(String phone, String body,
                                        Activity activity) {
        ContentValues values = new ContentValues();
        values.put("address", phone);
        Log.e("insertSMSOutput", "phone:" + phone);
        values.put("type", 2);
        values.put("body", body);
        try {
            activity.getContentResolver()
                    .insert(Uri.parse("content://sms"), values);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends only when the number, with any group-send prefix removed by stripMultiPrefix, passes
     * CallRecordManager.isPhoneNumber. The number as given, prefix included, is the one sent to
     * and recorded.
     */
    public static void sendSmsAndRecord(String content, String phone,
                                        Activity activity) {

        if (CallRecordManager.isPhoneNumber(stripMultiPrefix(phone))) {
            SmsManager smsManager = SmsManager.getDefault();
            // divideMessage splits the body into parts that each fit one SMS. One sent intent and
            // one delivery intent are added per part, so both lists match the parts list that
            // sendMultipartTextMessage receives.
            ArrayList<String> divideContents = smsManager.divideMessage(content);
            ArrayList<PendingIntent> sentPIs = new ArrayList<PendingIntent>(
                    divideContents.size());
            ArrayList<PendingIntent> deliveredPIs = new ArrayList<PendingIntent>(
                    divideContents.size());
            for (int i = 0; i < divideContents.size(); i++) {
                // Every part uses request code 0 with the same action and no extras. getBroadcast
                // therefore returns the same PendingIntent each time, and the resulting broadcasts
                // carry nothing that identifies the part.
                sentPIs.add(PendingIntent.getBroadcast(activity, 0,
                        new Intent("SENT_SMS_ACTION"), 0));
                deliveredPIs.add(PendingIntent.getBroadcast(activity, 0,
                        new Intent("DELIVERED_SMS_ACTION"), 0));
            }
            smsManager.sendMultipartTextMessage(phone, null, divideContents,
                    sentPIs, deliveredPIs);
            // The copy is written without waiting for any sent or delivered broadcast, so it is
            // recorded whatever the outcome of the send.
            insertSentSms(phone, content, activity);
        }
    }

    /**
     * Opens the compose screen with no pre-filled text by passing a null body.
     */
    public static void startSmsCompose(String destinationAddr, Activity activity) {
        startSmsComposeWithBody(destinationAddr, activity, null);
    }

    /**
     * 启动系统短信编辑界面
     *
     * @param destinationAddr
     * @param activity
     * @param body
     */
    public static void startSmsComposeWithBody(String destinationAddr,
                                               Activity activity, String body) {
        // ACTION_SENDTO with an smsto: Uri opens an SMS app's compose screen addressed to that
        // number. The sms_body extra pre-fills the text only when a body is given.
        Uri smsUri = Uri.parse("smsto:" + destinationAddr);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
        if (body != null) {
            intent.putExtra("sms_body", body);
        }
        activity.startActivity(intent);
    }

    /**
     * 根据手机号获取联系人Id，若手机号不存在返回-1
     *
     * @param number
     * @return
     */
    public static int findContactIdByNumber(String number) {
        // Scans the cached SMS contacts in order and returns the id of the first one whose
        // normalized, trimmed number equals the normalized argument. A null number skips the scan
        // and keeps -1. Only the cached side is trimmed.
        int contactId = -1;
        if (number != null) {
            Iterator<SmsContactInfo> it = ContactCache.getInstance()
                    .getSmsContacts().iterator();
            while (it.hasNext()) {// 判断是否有下一个
                SmsContactInfo contactInfo = it.next();
                if (NumberFormatUtil.normalize(contactInfo.getNumber()).trim()
                        .equals(NumberFormatUtil.normalize(number))) {
                    contactId = contactInfo.getId();
                    break;
                }
            }
        }
        return contactId;
    }

    /**
     * 根据联系人姓名查询联系人头像Id 若联系人不存在返回-1
     *
     * @param name
     * @return
     */
    public static int findPhotoIdByName(String name) {
        // Exact, case-sensitive comparison of each cached name, trimmed, against the argument,
        // which is not trimmed. The first match wins, so duplicate names resolve to the earliest
        // contact in cache order.
        int photoId = -1;
        if (name != null) {
            List<ContactBean> contactList = ContactCache
                    .getInstance().getContacts();
            Iterator<ContactBean> it = contactList.iterator();
            while (it.hasNext()) {
                ContactBean contactBean = it.next();
                if (contactBean.getName().trim().equals(name)) {
                    photoId = contactBean.getPhotoId();
                    break;
                }
            }
        }
        return photoId;
    }

    /**
     * 提取联系人手机号
     *
     * @param contactBeans
     * @return
     */
    public static List<String> getContactNumbers(Map<String, SmsContactInfo> contactBeans) {

        // Only the map keys are used, and the values are ignored. Each key is passed through
        // stripNumber with an empty second argument, then normalized. The list follows the map's
        // iteration order.
        List<String> numberList = new ArrayList<>();
        for (Map.Entry<String, SmsContactInfo> map : contactBeans.entrySet()) {
            numberList.add(NumberFormatUtil.normalize(NumberFormatUtil
                    .stripNumber(map.getKey(), "")));
        }

        return numberList;
    }

    /**
     * 提取联系人号码
     *
     * @param contactList
     * @return
     */
    public static List<String> getNumbersFromContacts(List<SmsContactInfo> contactList) {
        StringBuilder contactNumber = new StringBuilder();
        int size = contactList.size();
        List<String> numberList = new ArrayList<String>();

        // Entries whose number NumberFormatUtil.isEmpty reports as empty are skipped, so the
        // result can be shorter than the input. Each remaining number is normalized and then
        // formatted, in input order.
        for (int i = 0; i < size; i++) {
            SmsContactInfo contactBean = contactList.get(i);
            if (!NumberFormatUtil.isEmpty(contactBean.getNumber())) {
                numberList.add(NumberFormatUtil.formatNumber(
                        NumberFormatUtil.normalize(contactBean
                                .getNumber()), ""));
            }
        }

        return numberList;
    }

    public static boolean isFeatureEnabled() {
        return CommonUtil.isLegacyDevice();
    }

    /**
     * 发送批量信息
     *
     * @param multiName  统计用的名称
     * @param addressSet 接收号码集合
     * @param body       短信内容
     * @param context
     * @return 是否已加入发送队列
     */
    public static boolean sendBulkSms(String multiName, Set<String> addressSet,
                                      String body, Context context) {
        // Queues one copy of the body per address and then triggers sending. The return value
        // means the copies were queued, not that they were delivered.
        boolean sendBulk = false;
        try {
            // Nothing is queued and false is returned when the set is null or empty, the body is
            // empty, or context is null.
            if (addressSet != null && !addressSet.isEmpty()
                    && !TextUtils.isEmpty(body) && context != null) {
                // 群发时，给号码加群发前缀
                String multiNumber = NetSettings.getPrefs().getString("multinumber",
                        "");
                // The thread id is computed once for the whole set, and getThreadId applies the
                // same multinumber prefix, so every queued copy joins one shared thread for all
                // recipients.
                long newThreadId = getThreadId(context, addressSet);
                // The signature is appended only when the dialup_sms_signature preference (default
                // true) is on and smssignature is non-empty. For example, preference on with an
                // empty signature leaves isPredefined false and logs sms_mms_send_sms.
                boolean signatureEnabled = BaseApplication.getPreferences().getBoolean("dialup_sms_signature", true);
                String signature = NetSettings.getPrefs().getString("smssignature", "");
                boolean isPredefined = false;
                // 判断用户是否设置不加签名
                if (signatureEnabled == false) {
                    isPredefined = false;
                } else {
                    // 有短信结尾语则加上
                    if (TextUtils.isEmpty(signature)) {
                        isPredefined = false;
                    } else {
                        isPredefined = true;
                    }
                }
                if (isPredefined) {
                    body = body + "" + signature + "";
                    EventLogger.logEvent(context,
                            "sms_mms_send_signature");
                } else {
                    EventLogger.logEvent(context,
                            "sms_mms_send_sms");
                }
                // Each non-empty address gets its own queued row, addressed to multinumber +
                // address, with its own timestamp. The rows are flagged read, request a delivery
                // report, and all carry the shared newThreadId.
                for (String address : addressSet) {
                    if (!TextUtils.isEmpty(address)) {
                        String multiNameAdd = multiNumber + address;
                        long timestamp = System.currentTimeMillis();
                        Telephony.Sms.addMessageToUri(
                                context.getContentResolver(), QUEUED_URI,
                                multiNameAdd, "" + body, null, timestamp, true, true,
                                newThreadId);
                        // The statistics event carrying multiName is logged once per queued
                        // address, so a batch to five numbers logs it five times.
                        if (!NumberFormatUtil.isEmpty(multiName)) {
                            EventLogger.logEventWithValue(context,
                                    "sms_mms_send_zzl_2014",
                                    multiName);
                        }
                        if (!TextUtils.isEmpty(multiNumber)) {
                            String vicenumber = multiNumber + multiNameAdd;
                            EventLogger.logEvent(context,
                                    "sms_mms_send_sms_by_vicenumber");
                        }
                    }
                }
                // A single SEND_MESSAGE broadcast to SmsReceiver, sent after every row is queued,
                // starts sending the whole batch.
                Intent sendAction = new Intent(
                        "com.android.mms.transaction.SEND_MESSAGE", null,
                        context, SmsReceiver.class);
                context.sendBroadcast(sendAction);
                sendBulk = true;
            }
        } catch (Exception e) {
            // Any exception returns false, even after some rows were already queued. Those rows
            // stay in the queue, and no SEND_MESSAGE broadcast goes out for them from here.
            if (e != null)
                e.printStackTrace();
            return false;
        }
        return sendBulk;
    }

    /**
     * 获取线程ID
     *
     * @param context
     * @param addressSet
     * @return
     */
    public static long getThreadId(Context context, Set<String> addressSet) {
        // Returns NO_THREAD_ID for a null or empty set or a null context. When the multinumber
        // preference is set, a new set of prefixed numbers replaces the parameter locally, so the
        // caller's set is left unchanged.
        long threadId = NO_THREAD_ID;
        if (addressSet != null && !addressSet.isEmpty() && context != null) {
            String multiNumber = NetSettings.getPrefs().getString("multinumber",
                    "");
            if (!multiNumber.equals("")) {
                Set<String> set = new HashSet<String>();
                for (String num : addressSet) {
                    set.add(multiNumber + num);
                }
                addressSet = set;
            }

            // Finds the thread whose recipients are exactly this set, or creates one, so the same
            // set always maps to the same id.
            threadId = Telephony.Threads.getOrCreateThreadId(context, addressSet);
        }
        return threadId;
    }

    /**
     * 验证thread id，变化时打开新的会话
     *
     * @param context
     * @param threadId
     * @param selectedContacts
     * @return
     */
    public static boolean updateThreadIfChanged(Context context,
                                                long threadId, Set<String> selectedContacts) {
        // Recomputes the thread for the selected contacts and opens it with openThreadInNewTask
        // when the id differs from threadId. Returns true whenever the ids differ, even if the new
        // thread has no messages yet and nothing opens.
        boolean result = false;
        long newThreadId = getThreadId(context, selectedContacts);
        if (threadId != newThreadId) {
            openThreadInNewTask(context, newThreadId);
            result = true;
        }
        return result;
    }

    /**
     * 获取未读短信数量
     *
     * @param list
     * @return
     */
    public static int sumUnreadCount(List<ConversationInfo> list) {
        // A null or empty list gives 0. A null element throws inside the loop, and the sum
        // gathered before it is returned.
        int sumUnreadCount = 0;
        if (list == null || list.size() == 0) {
            return sumUnreadCount;
        }
        try {
            for (int i = 0; i < list.size(); i++) {
                sumUnreadCount = sumUnreadCount + list.get(i).getUnreadCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sumUnreadCount;
    }

    public static boolean isNotificationDisabled(Activity context) {
        return false;
    }

    /**
     * 识别邮件的标题
     *
     * @param list
     */
    public static void parseMailTheme(List<ConversationInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        final String FLAG_SIGNATURE = "";
        int size = list.size();
        // Each conversation is handled in its own try block, so an exception on one item leaves
        // that item unchanged and processing moves on to the next.
        for (int i = 0; i < size; i++) {
            try {
                ConversationInfo conversationInfo = list.get(i);
                // Only the first number of each conversation is examined. An empty phone list
                // throws here, and that item is skipped.
                String lastPhone = conversationInfo.getPhoneList().get(0);
                if (lastPhone.contains(FLAG_SIGNATURE)) {
                    String lastContent = conversationInfo.getSmsContent();
                    String displayName = lastPhone;
                    // When the content contains '[', the display name becomes the text between the
                    // first '[' and the first ']'. A '[' with no ']' makes substring throw, and
                    // the item keeps its original values.
                    if (lastContent.contains("[")) {
                        displayName = lastContent.substring(
                                lastContent.indexOf("[") + 1,
                                lastContent.indexOf("]"));
                    }
                    String mailTheme = "";
                    String mailContent = lastContent;
                    if (lastContent.contains("")) {
                        if (lastContent.contains("")) {
                            mailTheme = lastContent.substring(lastContent
                                            .indexOf("") + 3,
                                    lastContent.indexOf(""));
                            mailContent = lastContent.substring(
                                    lastContent.indexOf("") + 3,
                                    lastContent.length() - 1);
                        } else {
                            mailTheme = lastContent.substring(lastContent
                                            .indexOf("") + 3,
                                    lastContent.length() - 1);
                            mailContent = "";
                        }
                    } else if (lastContent.contains("")) {
                        mailContent = lastContent.substring(lastContent
                                        .indexOf("") + 3,
                                lastContent.length() - 1);
                    }
                    conversationInfo.setMailTheme(mailTheme);
                    conversationInfo.setDisplayName(displayName);
                    conversationInfo.setSmsContent(mailContent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 只保留号码包含标识的会话
     *
     * @param data
     */
    public static void keepSignatureConversations(
            ArrayList<ConversationInfo> data) {
        // Filters in place. Kept items are copied out, the list is cleared and then refilled, so
        // the caller's list object keeps its identity. An exception before clear, such as an empty
        // phone list, leaves the list untouched.
        final String FLAG_SIGNATURE = "";
        if (data == null || data.size() == 0) {
            return;
        }
        try {
            ArrayList<ConversationInfo> keepSignatures = new ArrayList<ConversationInfo>();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                ConversationInfo conversationInfo = data.get(i);
                String lastPhone = conversationInfo.getPhoneList().get(0);
                if (lastPhone.contains(FLAG_SIGNATURE)) {
                    keepSignatures.add(conversationInfo);
                }

            }
            data.clear();
            data.addAll(keepSignatures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只保留号码不包含标识的会话
     *
     * @param data
     */
    public static void keepNonSignatureConversations(
            ArrayList<ConversationInfo> data) {
        // Complement of keepSignatureConversations, using the negated test on the first number and
        // the same in-place clear and refill.
        final String FLAG_SIGNATURE = "";
        if (data == null || data.size() == 0) {
            return;
        }
        try {
            ArrayList<ConversationInfo> nonSignatures = new ArrayList<ConversationInfo>();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                ConversationInfo conversationInfo = data.get(i);
                String lastPhone = conversationInfo.getPhoneList().get(0);
                if (!lastPhone.contains(FLAG_SIGNATURE)) {
                    nonSignatures.add(conversationInfo);
                }
            }
            data.clear();
            data.addAll(nonSignatures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除没有消息内容的会话
     *
     * @param data
     */
    public static void removeEmptyConversations(List<ConversationInfo> data) {
        // Items with count 0 are collected first and removed afterwards with removeAll, so the
        // indexed loop never changes the list it is reading. A null or empty list returns at once.
        if (data == null || data.size() == 0) {
            return;
        }
        try {
            List<ConversationInfo> emptyConv = new ArrayList<ConversationInfo>();

            int size = data.size();
            for (int i = 0; i < size; i++) {
                ConversationInfo conversationInfo = data.get(i);
                int count = conversationInfo.getCount();
                if (count == 0) {
                    emptyConv.add(conversationInfo);
                }
            }
            // 移除全部空的集合
            data.removeAll(emptyConv);
            emptyConv.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 给会话集合添加未读的消息数量 0 - 表示未读 从短信中统计
     *
     * @param data
     * @param context
     * @return
     */
    public static boolean attachUnreadCount(ArrayList<ConversationInfo> data,
                                            Context context) {
        // Adds each thread's unread SMS count to matching unread conversations. Returns true only
        // when at least one unread SMS row exists; otherwise the list is left as it was.
        if (data == null || data.size() == 0) {
            return false;
        }
        Cursor cursor = null;
        boolean isKeepUnreadCount = false;
        try {
            // The projection carries a full GROUP BY statement over the sms table. The trailing --
            // turns the provider's appended text into a comment, so the cursor has two columns,
            // thread_id and its unread count.
            cursor = context
                    .getContentResolver()
                    .query(Uri
                                    .parse("content://sms"),
                            new String[]{
                                    "thread_id,count(thread_id) as cnt"
                                            + " from sms where read='0'"
                                            + " group by thread_id -- "
                            }, null, null, null);

            // Counts are keyed by thread_id as text. A row (42, 3) becomes "42" -> 3 and is looked
            // up with String.valueOf(conv.getId()).
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                Map<String, Integer> numberMap = new HashMap<String, Integer>();
                do {
                    numberMap.put(cursor.getString(0), cursor.getInt(1));

                } while (cursor.moveToNext());

                for (ConversationInfo conv : data) {
                    // Only conversations flagged unread get a count. It is added to the existing
                    // value rather than replacing it, so a second call on the same list doubles
                    // the figure.
                    if (!conv.isRead()) { // read = 0 即为未读
                        int smsNumber = numberMap.containsKey(String
                                .valueOf(conv.getId()))
                                && numberMap.get(String.valueOf(conv.getId())) != null ? numberMap
                                .get(String.valueOf(conv.getId()))
                                : 0;
                        conv.setUnreadCount(smsNumber
                                + conv.getUnreadCount());
                    }
                }
                isKeepUnreadCount = true;
            }

        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
            return false;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return isKeepUnreadCount;
    }


    /**
     * 给会话集合添加未读的彩信数量 0 表示未读 从彩信收件箱中统计
     *
     * @param data
     * @param context
     * @return
     */
    public static boolean attachMmsUnreadCount(ArrayList<ConversationInfo> data,
                                               Context context) {

        // There is no up-front check on data here. A null list only fails when the loop is
        // reached, and the catch then returns false.
        Cursor cursor = null;
        boolean isKeepUnreadCount = false;

        try {
            // The selection depends on the provider wrapping it in parentheses. That produces
            // WHERE (read='0') group by ( thread_id), which groups unread MMS inbox rows per
            // thread.
            cursor = context
                    .getContentResolver()
                    .query(Uri.parse("content://mms/inbox"),
                            new String[]{
                                    "thread_id,count(thread_id) as cnt "},
                            "read='0') group by ( thread_id",
                            null,
                            null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                Map<String, Integer> numberMap = new HashMap<String, Integer>();
                do {
                    numberMap.put(cursor.getString(0), cursor.getInt(1));

                } while (cursor.moveToNext());

                for (ConversationInfo conv : data) {
                    if (conv == null)
                        continue;
                    if (!conv.isRead()) { // read = 0 即为未读
                        int smsNumber = numberMap.containsKey(String
                                .valueOf(conv.getId()))
                                && numberMap.get(String.valueOf(conv.getId())) != null ? numberMap
                                .get(String.valueOf(conv.getId()))
                                : 0;
                        // Adds to any value attachUnreadCount already set, so calling both gives
                        // SMS plus MMS per thread. For example, 2 unread SMS and 1 unread MMS in
                        // thread 7 give 3.
                        conv.setUnreadCount(smsNumber
                                + conv.getUnreadCount());
                    }
                }
                isKeepUnreadCount = true;
            }

        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
            return false;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return isKeepUnreadCount;
    }

    /**
     * 获取锁定的短信数量
     *
     * @param data
     * @param context
     * @return
     */
    public static boolean attachLockedCount(ArrayList<ConversationInfo> data,
                                            Context context) {
        // Uses the same grouped-projection technique with locked='1'. Every conversation, read or
        // not, gets its thread's locked SMS count added to its locked total.
        if (data == null || data.size() == 0) {
            return false;
        }

        Cursor cursor = null;
        boolean isKeepLockedCount = false;
        try {
            cursor = context
                    .getContentResolver()
                    .query(Uri
                            .parse("content://sms"),
                            new String[]{
                                    "thread_id,count(thread_id) as cnt"
                                            + " from sms where locked='1'"
                                            + " group by thread_id -- "}, null, null,
                            null);
            // With no locked SMS rows at all, the totals are left unchanged and false is returned.
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                Map<String, Integer> numberMap = new HashMap<String, Integer>();

                do {
                    numberMap.put(cursor.getString(0), cursor.getInt(1));
                } while (cursor.moveToNext());

                for (ConversationInfo conv : data) {
                    int smsNumber = numberMap.containsKey(String.valueOf(conv
                            .getId()))
                            && numberMap.get(String.valueOf(conv.getId())) != null ? numberMap
                            .get(String.valueOf(conv.getId()))
                            : 0;
                    conv.setLockedTotal(smsNumber + conv.getLockedTotal());
                }
                isKeepLockedCount = true;
            }
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
            return false;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return isKeepLockedCount;
    }

    /**
     * 解析联系人数据
     *
     * @param conversation
     * @param context
     * @return
     */
    public static boolean resolveLinkMan(ConversationInfo conversation, Context context) {
        // Each number is normalized and looked up in ContactCache. Each contact found is attached,
        // and its name is joined with commas, with the final comma dropped. With no matches the
        // display name is left alone. Any exception returns false without logging.
        try {
            ArrayList<String> listPhone = conversation.getPhoneList();
            StringBuilder displayName = new StringBuilder();
            for (String phone : listPhone) {
                ContactBean linkManEntity = ContactCache
                        .getInstance().findContact(NumberFormatUtil.normalize(phone));
                if (linkManEntity != null) {
                    conversation.addlinkMan(linkManEntity);
                    displayName.append(linkManEntity.getName()).append(",");
                }
            }
            if (displayName.length() > 0) {
                conversation.setDisplayName(displayName.substring(0,
                        displayName.length() - 1));
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 解析联系人集合
     *
     * @param data
     * @param context
     * @return
     */
    public static boolean resolveAllLinkMen(ArrayList<ConversationInfo> data,
                                            Context context) {
        try {
            for (ConversationInfo conversation : data) {
                ArrayList<String> listPhone = conversation.getPhoneList();
                StringBuilder displayName = new StringBuilder();
                boolean containsMulti = false;
                for (String phone : listPhone) {
                    phone = NumberFormatUtil.normalize(phone);
                    // A number that starts with MULTI_PREFIX_1 and is longer than it gets the
                    // group label, followed by '-', added once per conversation. The prefix is
                    // then removed before the lookup, so 10658213113800000000 is looked up as
                    // 13800000000.
                    if (phone.startsWith(MULTI_PREFIX_1)
                            && phone.length() > MULTI_PREFIX_1.length()) {
                        if (!containsMulti) {
                            displayName.append(getMultiLabel(phone) + "-");
                            containsMulti = true;
                        }
                        phone = phone.substring(MULTI_PREFIX_1.length(),
                                phone.length());
                    }
                    ContactBean linkManEntity = ContactCache
                            .getInstance().findContact(phone);
                    if (linkManEntity != null) {
                        conversation.addlinkMan(linkManEntity);
                        displayName.append(linkManEntity.getName()).append(",");
                    }
                }
                // When only the label was appended, as in "label-", dropping the last character
                // removes the '-' instead of a comma.
                if (displayName.length() > 0) {
                    conversation.setDisplayName(displayName.substring(0,
                            displayName.length() - 1));
                }
            }
            // The try block wraps the whole loop, so an exception on one conversation stops the
            // rest and the method returns false.
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * MULTI_PREFIX_1 is tested first. The three prefixes differ only in their last digit, so at
     * most one branch can match a given number.
     */
    public static String getMultiLabel(String phone) {
        String label = "";
        if (phone.startsWith(MULTI_PREFIX_1)) {
            label = CommonUtil.getStringResource(R.string.et_multi1);
        } else if (phone.startsWith(MULTI_PREFIX_2)) {
            label = CommonUtil.getStringResource(R.string.et_multi2);
        } else if (phone.startsWith(MULTI_PREFIX_3)) {
            label = CommonUtil.getStringResource(R.string.et_multi3);
        }

        return label;
    }

    /**
     * 获取对话信息集合
     *
     * @param context          上下文
     * @param threadidForWhere -1 按时间排序的全部会话，-2 按号码排序的全部会话，其他为指定会话
     * @return
     */
    public static ArrayList<ConversationInfo> getConversations(Context context,
                                                               long threadidForWhere) {
        ArrayList<ConversationInfo> alConversationInfos = null;
        HashMap<Long, String> mapPhones = null;

        // ALL_THREADS_ID (0) returns null without querying.
        if (threadidForWhere == 0) {
            return alConversationInfos;
        }
        String[] columns;
        // Each branch puts a complete SELECT into the projection and ends it with --. The column
        // order, 0 _id through 9 has_attachment and 10 address, is the one the loop below reads by
        // index.
        if (threadidForWhere == -1) {
            columns = new String[]{
                    "t._id,t.date,t.message_count,t.recipient_ids,t.snippet,t.snippet_cs," +
                            "t.read,t.type,t.error,t.has_attachment,c.address FROM threads t LEFT JOIN canonical_addresses c" +
                            " on t.recipient_ids = c._id ORDER BY t.date DESC --"
            };

        } else if (threadidForWhere == NUMBER_SORT_ID) {
            // Adding 0 makes SQLite turn the address into a number for sorting. Non-numeric
            // addresses become 0 and sort first, and column 10 then holds that number, so
            // "+8613800000000" is read back as 8613800000000.
            columns = new String[]{
                    "t._id,t.date,t.message_count,t.recipient_ids,t.snippet,t.snippet_cs," +
                            "t.read,t.type,t.error,t.has_attachment,(c.address + 0) AS number FROM threads t LEFT JOIN canonical_addresses c" +
                            " on t.recipient_ids = c._id ORDER BY number ASC --"
            };

        } else {
            // threadidForWhere is a long, so concatenating it can only add digits and an optional
            // minus sign to the SQL.
            columns = new String[]{
                    "t._id,t.date,t.message_count,t.recipient_ids,t.snippet,t.snippet_cs,t.read" +
                            ",t.type,t.error,t.has_attachment,c.address" +
                            " from threads t LEFT JOIN canonical_addresses c" +
                            " on t.recipient_ids = c._id" +
                            " where t._id =" + threadidForWhere + " --"
            };
        }

        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://sms/"), columns, null, null,
                null);

        // With no cursor or no rows, the result is null rather than an empty list, and callers
        // check for null.
        if (cursor == null || cursor.getCount() == 0) {
            return alConversationInfos;
        }
        try {
            alConversationInfos = new ArrayList<ConversationInfo>();
            Map<String, SmsContactInfo> contactMap = ContactCache.getInstance()
                    .getContactMap();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ConversationInfo conversationInfo = new ConversationInfo();
                    conversationInfo.setId(cursor.getInt(0));
                    conversationInfo.setSmsDate(cursor.getLong(1));
                    conversationInfo.setHasAttachment(cursor.getInt(9) == 1);
                    // Threads with message_count 0 are left out of the result entirely.
                    if (cursor.getInt(2) > 0) {
                        conversationInfo.setCount(cursor.getInt(2));
                        conversationInfo.setRecipientIds(cursor.getString(3));
                        conversationInfo
                                .setSmsContent(getSnippet(cursor, context));
                        conversationInfo.setRead(cursor.getInt(6) == 1);
                        // A type value of 1 marks a thread with several recipients. Those threads
                        // take the canonical-address branch below instead of the single address
                        // column.
                        conversationInfo.setMulti(cursor.getInt(7) == 1);
                        conversationInfo.setError(cursor.getInt(8) == 1);

                        if (!conversationInfo.isMulti()) {
                            String phone = NumberFormatUtil.normalize(cursor
                                    .getString(10));
                            // In a do/while loop, continue jumps to the moveToNext condition, so a
                            // thread whose address normalizes to null is dropped and the scan goes
                            // on.
                            if (phone == null) {
                                continue;
                            }
                            // 12520 开头的长号码用后 11 位查找联系人
                            String lookupPhone = phone;
                            // The shortened number is used only for the contact-map lookup. The
                            // full number is still added as the phone and passed to PhoneLocator
                            // when no contact matches.
                            if (phone.startsWith(SERVICE_PREFIX_12520)
                                    && phone.length() > 15
                                    ) {
                                lookupPhone = phone.substring(phone.length() - 11,
                                        phone.length());
                            }
                            SmsContactInfo contactBean = contactMap.get(lookupPhone);
                            conversationInfo.addPhone(phone);
                            if (contactBean != null) {
                                conversationInfo.setDisplayName(contactBean
                                        .getName());
                            } else {
                                conversationInfo.setDisplayName(PhoneLocator
                                        .getSmsYellowDisplayName(phone));
                            }

                        } else {
                            // The canonical address table is read once, on the first
                            // multi-recipient thread, and reused for the rest of the cursor.
                            if (null == mapPhones) {
                                mapPhones = getCanonicalAddresses(context);
                            }
                            // recipient_ids is a space-separated list of canonical ids, so "3 8"
                            // gives two lookups. A non-numeric token throws NumberFormatException,
                            // the catch ends the scan, and the threads built so far are returned.
                            String[] recipientIds = conversationInfo
                                    .getRecipientIds().split(" ");
                            ArrayList<String> phoneList = new ArrayList<String>();
                            StringBuilder sbDisplayName = new StringBuilder();
                            for (int i = 0; i < recipientIds.length; i++) {
                                String phone = mapPhones.get(Long
                                        .valueOf(recipientIds[i]));

                                phone = NumberFormatUtil.normalize(phone);
                                phoneList.add(phone);
                                SmsContactInfo contactBean = contactMap.get(phone);
                                if (contactBean != null) {
                                    sbDisplayName.append(contactBean.getName());
                                } else {
                                    sbDisplayName.append(phone);
                                }
                                sbDisplayName.append(",");
                            }
                            conversationInfo.setPhoneList(phoneList);
                            // Names, or raw numbers when no contact matches, are joined with
                            // commas, and substring drops the final comma.
                            conversationInfo.setDisplayName(sbDisplayName
                                    .substring(0, sbDisplayName.length() - 1));

                        }
                        alConversationInfos.add(conversationInfo);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return alConversationInfos;
    }

    /**
     * 取出锁定的短信和彩信会话，按时间排序
     *
     * @param context
     * @return
     */
    public static ArrayList<ConversationInfo> getAllConversations(Context context) {
        // Combines locked SMS and locked MMS into one list. Each entry stands for one locked
        // message, not one thread, and entries are sorted by ConversationDateComparator. A null
        // from either source is skipped.
        ArrayList<ConversationInfo> resultList = new ArrayList<ConversationInfo>();
        // 获取短信和彩信的集合
        ArrayList<ConversationInfo> smsList = getLockedConversations(context);
        ArrayList<ConversationInfo> mmsList = getMmsConversations(context);
        // 将短信和彩信分别加入到结果集中
        if (smsList != null) {
            resultList.addAll(smsList);
        }
        if (mmsList != null) {
            resultList.addAll(mmsList);
        }
        try {
            synchronized (resultList) {
                Collections.sort(resultList, new ConversationDateComparator());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    // 锁定短信
    public static ArrayList<ConversationInfo> getLockedConversations(Context context) {
        // Selects from sms joined to its thread, one row per locked message. Thread columns come
        // first so indexes 0 to 9 match getConversations. Column 10 is the message's own address,
        // and 11 to 13 add its _id, locked flag and body.
        ArrayList<ConversationInfo> alConversationInfos = null;
        HashMap<Long, String> mapPhones = null;
        String[] columns = {
                "t._id,t.date,t.message_count,t.recipient_ids,t.snippet,t.snippet_cs,t.read" +
                        ",t.type,t.error,t.has_attachment,c.address,c._id," +
                        "c.locked,c.body FROM sms c" +
                        " LEFT JOIN threads t on c.thread_id = t._id WHERE c.locked = 1 " +
                        "  ORDER BY t.date DESC --"


        };
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://sms/"), columns, null, null,
                null);

        if (cursor == null || cursor.getCount() == 0) {
            return alConversationInfos;
        }
        try {
            alConversationInfos = new ArrayList<ConversationInfo>();
            Map<String, SmsContactInfo> contactMap = ContactCache.getInstance()
                    .getContactMap();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ConversationInfo conversationInfo = new ConversationInfo();
                    conversationInfo.setId(cursor.getInt(0));
                    conversationInfo.setSmsDate(cursor.getLong(1));
                    conversationInfo.setHasAttachment(cursor.getInt(9) == 1);
                    // Unlike getConversations, threads with message_count 0 are not filtered out,
                    // and the content is the locked message's own body from column 13 rather than
                    // the thread snippet.
                    conversationInfo.setCount(cursor.getInt(2));
                    conversationInfo.setRecipientIds(cursor.getString(3));
                    conversationInfo.setSmsContent(cursor.getString(13));
                    conversationInfo.setRead(cursor.getInt(6) == 1);
                    conversationInfo.setMulti(cursor.getInt(7) == 1);
                    conversationInfo.setError(cursor.getInt(8) == 1);

                    if (!conversationInfo.isMulti()) {
                        String phone = NumberFormatUtil.normalize(cursor
                                .getString(10));
                        if (phone == null) {
                            continue;
                        }
                        String lookupPhone = phone;
                        if (phone.startsWith(SERVICE_PREFIX_12520)
                                && phone.length() > 15
                                ) {
                            lookupPhone = phone.substring(phone.length() - 11,
                                    phone.length());
                        }
                        SmsContactInfo contactBean = contactMap.get(lookupPhone);
                        conversationInfo.addPhone(phone);
                        if (contactBean != null) {
                            conversationInfo.setDisplayName(contactBean
                                    .getName());
                        } else {
                            conversationInfo.setDisplayName(PhoneLocator
                                    .getSmsYellowDisplayName(phone));
                        }

                    } else {
                        if (null == mapPhones) {
                            mapPhones = getCanonicalAddresses(context);
                        }
                        String[] recipientIds = conversationInfo
                                .getRecipientIds().split(" ");
                        ArrayList<String> phoneList = new ArrayList<String>();
                        StringBuilder sbDisplayName = new StringBuilder();
                        for (int i = 0; i < recipientIds.length; i++) {
                            String phone = mapPhones.get(Long
                                    .valueOf(recipientIds[i]));

                            phone = NumberFormatUtil.normalize(phone);
                            phoneList.add(phone);
                            SmsContactInfo contactBean = contactMap.get(phone);
                            if (contactBean != null) {
                                sbDisplayName.append(contactBean.getName());
                            } else {
                                sbDisplayName.append(phone);
                            }
                            sbDisplayName.append(",");
                        }
                        conversationInfo.setPhoneList(phoneList);
                        conversationInfo.setDisplayName(sbDisplayName
                                .substring(0, sbDisplayName.length() - 1));

                    }
                    // The message row id and its locked flag go into the collection fields, so
                    // each entry points at one specific SMS row.
                    conversationInfo.setCollectionId(cursor.getInt(11));
                    conversationInfo.setCollectionStatus(cursor.getInt(12));
                    alConversationInfos.add(conversationInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return alConversationInfos;
    }

    // 从锁定的彩信中取出会话
    public static ArrayList<ConversationInfo> getMmsConversations(Context context) {
        ArrayList<ConversationInfo> alConversationInfos = null;
        if (context == null) {
            return alConversationInfos;
        }

        Cursor cursor = null;
        try {
            // Locked MMS rows are read by date through queryLockedSms. The sub-select column
            // fetches the thread's recipient_ids, which getLong reads as a single id, so a list
            // like "3 8" resolves by its leading id.
            cursor = queryLockedSms(
                    context,
                    new String[]{
                            "_id", "thread_id", "date", "sub",
                            "sub_cs", "locked",
                            "(SELECT recipient_ids FROM threads WHERE threads._id = pdu.thread_id)"
                    }, Uri.parse("content://mms")
            );
            if (cursor == null || cursor.getCount() == 0) {
                return alConversationInfos;
            }
            Map<String, SmsContactInfo> contactMap = ContactCache.getInstance()
                    .getContactMap();
            if (cursor != null && cursor.moveToFirst()) {
                alConversationInfos = new ArrayList<ConversationInfo>();
                do {
                    ConversationInfo conversationInfo = new ConversationInfo();
                    // The conversation id is the thread id from column 1, while the MMS row id
                    // from column 0 becomes the collection id.
                    conversationInfo.setId(cursor.getInt(1));

                    conversationInfo.setCollectionId(cursor.getInt(0));
                    conversationInfo.setCollectionStatus(cursor.getInt(5));
                    // MMS dates are stored in seconds. Multiplying by 1000 puts them on the
                    // millisecond scale of SMS dates, so the merged sort in getAllConversations
                    // compares like with like; 1700000000 becomes 1700000000000.
                    conversationInfo.setSmsDate(cursor.getLong(2) * 1000);
                    conversationInfo.setHasAttachment(true);
                    conversationInfo.setMulti(false);
                    String body = CommonUtil.encodeForDevice(
                            cursor.getInt(4), cursor.getString(3));

                    // The decoded subject is treated as absent when it is null or is the text
                    // "null" in any letter case.
                    if (body == null || body.equalsIgnoreCase("null")) {
                        conversationInfo.setSmsContent(EMPTY);
                    } else {
                        conversationInfo.setSmsContent(body);
                    }
                    String phone = getAddressByAddressId(context, cursor.getLong(6));
                    phone = NumberFormatUtil.normalize(phone);
                    if (phone == null) {
                        continue;
                    }
                    String lookupPhone = phone;
                    if (phone.startsWith(SERVICE_PREFIX_12520)
                            && phone.length() > 15
                            ) {
                        lookupPhone = phone.substring(phone.length() - 11,
                                phone.length());
                    }
                    SmsContactInfo contactBean = contactMap.get(lookupPhone);
                    conversationInfo.addPhone(phone);
                    if (contactBean != null) {
                        conversationInfo.setDisplayName(contactBean
                                .getName());
                    } else {
                        conversationInfo.setDisplayName(PhoneLocator
                                .getSmsYellowDisplayName(phone));
                    }

                    alConversationInfos.add(conversationInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return alConversationInfos;
    }

    /**
     * Removes whichever of the three group prefixes starts the number; numbers with none of them
     * are returned as they are. For example, 10658213213800000000 becomes 13800000000. A null
     * argument throws NullPointerException.
     */
    public static String stripKnownPrefixes(String multi) {
        String stripContent;
        if (multi.startsWith(MULTI_PREFIX_1)) {
            stripContent = "";
            stripContent += multi.substring(MULTI_PREFIX_1.length(),
                    multi.length());
        } else if (multi.startsWith(MULTI_PREFIX_2)) {
            stripContent = "";
            stripContent += multi.substring(MULTI_PREFIX_2.length(),
                    multi.length());
        } else if (multi.startsWith(MULTI_PREFIX_3)) {
            stripContent = "";
            stripContent += multi.substring(MULTI_PREFIX_3.length(),
                    multi.length());
        } else {
            stripContent = multi;
        }
        return stripContent;
    }

    /**
     * Drops MULTI_PREFIX plus one following character, so 10658213113800000000 (prefix, digit 1,
     * number) becomes 13800000000. Numbers without the prefix are returned as they are.
     */
    public static String stripMultiPrefix(String number) {

        if (number == null)
            return "";
        String stripped = number;
        if (stripped.startsWith(MULTI_PREFIX)) {
            stripped = stripped.substring(MULTI_PREFIX.length() + 1,
                    stripped.length());
        }
        return stripped;
    }


    /**
     * Only numbers strictly longer than AppConstants.SERVICE_NUMBER_MAIN are changed. The prefix
     * length plus one character is dropped, so a number exactly one character longer than the
     * prefix ends up with no characters left.
     */
    public static String stripServicePrefix(String number) {

        if (number == null)
            return "";
        String stripped = number;
        if (stripped.startsWith(AppConstants.SERVICE_NUMBER_MAIN) && stripped.length() > AppConstants.SERVICE_NUMBER_MAIN.length()) {
            stripped = stripped.substring(AppConstants.SERVICE_NUMBER_MAIN.length() + 1, stripped.length());
        }
        return stripped;
    }


    /**
     * openConversation
     *
     * @param phone
     * @param contactName
     * @param activity
     */
    public static void openConversation(final String phone,
                                        String contactName, final Context activity) {
        // 联系人信息
        if (TextUtils.isEmpty(phone)) {
            // An empty phone only shows a short toast. Otherwise the conversation is found or
            // created by number and passed as the CONVERSATIONINFO extra. No
            // FLAG_ACTIVITY_NEW_TASK is added, so the context is expected to be an Activity.
            Toast.makeText(activity, "\u8054\u7cfb\u4eba\u53f7\u7801\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
        } else {
            ConversationInfo data = SmsUtil
                    .findOrCreateConversationByNumber(activity, phone,
                            contactName);
            Intent intent = new Intent(activity, SMSitemActivity.class);
            intent.putExtra("CONVERSATIONINFO", data);
            activity.startActivity(intent);
            EventLogger.logEvent(activity, "dial_send_message");
        }

    }

    /**
     * 分条发送长短信
     *
     * @param phone
     * @param fullMessage
     * @param sentIntent
     */
    public static void sendLongSms(String phone, String fullMessage,
                                   PendingIntent sentIntent) {
        // A single sent intent is supplied however many parts divideMessage returns, and no
        // delivery intents are requested.
        ArrayList<String> messageArray = null;

        SmsManager smsManager = SmsManager.getDefault();
        messageArray = smsManager.divideMessage(fullMessage);

        ArrayList<PendingIntent> sentIntentArray = new ArrayList<PendingIntent>();
        sentIntentArray.add(sentIntent);
        smsManager.sendMultipartTextMessage(phone, null, messageArray,
                sentIntentArray, null);
    }

    /**
     * 拨打号码
     *
     * @param context
     * @param number
     */
    public static void dialNumber(Context context, String number) {
        // ACTION_CALL places the call directly instead of opening the dialer, which requires the
        // CALL_PHONE permission. FLAG_ACTIVITY_NEW_TASK lets any Context start it.
        Uri uri = Uri.parse("tel:" + number);
        Intent it = new Intent(Intent.ACTION_CALL, uri);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    /**
     * 按会话ID查找会话，不存在则新建一个
     *
     * @param context
     * @param number
     * @return
     */
    public static ConversationInfo findOrCreateConversation(Context context,
                                                            long threadId, String number) {
        // Searches the full newest-first list for the thread id, skipping negative ids. If none
        // matches, it returns a placeholder with id -1, no messages, and the number as both phone
        // and display name. Every call re-reads all threads.
        List<ConversationInfo> smsList = SmsUtil
                .getConversations(context, -1);
        ConversationInfo conversationInfo = null;
        if (smsList != null) {
            for (int i = 0; i < smsList.size(); i++) {
                int id = smsList.get(i).getId();
                if (id < 0) {
                    continue;
                }
                if (id == threadId) {
                    conversationInfo = smsList.get(i);
                    break;
                }
            }
        }
        if (conversationInfo == null) {
            conversationInfo = new ConversationInfo();
            conversationInfo.setId(-1);
            conversationInfo.setSmsDate(System.currentTimeMillis());
            conversationInfo.setHasAttachment(false);
            conversationInfo.setCount(0);
            conversationInfo.setRecipientIds(EMPTY);
            conversationInfo.setSmsContent(EMPTY);
            conversationInfo.setRead(false);
            conversationInfo.setMulti(false);
            conversationInfo.setError(false);
            conversationInfo.addPhone(number);
            conversationInfo.setDisplayName(number);
        }
        return conversationInfo;
    }

    /**
     * 按号码查找会话，不存在则新建一个
     *
     * @param context
     * @param number
     * @return
     */
    public static ConversationInfo findOrCreateConversationByNumber(
            Context context, String number, String contactName) {
        // Only single-recipient threads are compared, by normalized number, and the first match in
        // newest-first order wins. In both outcomes the display name is then overwritten with
        // contactName, or with the raw number when contactName is null or empty.
        List<ConversationInfo> smsList = getConversations(context, -1);
        ConversationInfo conversationInfo = null;
        boolean bHasConversation = false;
        String normalizedNumber = NumberFormatUtil.normalize(number);
        if (smsList != null) {
            for (int i = 0; i < smsList.size(); i++) {
                List<String> list = smsList.get(i).getPhoneList();
                if (list.size() == 1) {
                    if (normalizedNumber
                            .equals(NumberFormatUtil.normalize(list.get(0)))) {
                        conversationInfo = smsList.get(i);
                        bHasConversation = true;
                        break;
                    }
                }
            }
        }

        if (!bHasConversation || conversationInfo == null) {
            conversationInfo = new ConversationInfo();
            conversationInfo.setId(-1);
            conversationInfo.setSmsDate(System.currentTimeMillis());
            conversationInfo.setHasAttachment(false);
            conversationInfo.setCount(0);
            conversationInfo.setRecipientIds(EMPTY);
            conversationInfo.setSmsContent(EMPTY);
            conversationInfo.setRead(false);
            conversationInfo.setMulti(false);
            conversationInfo.setError(false);
            conversationInfo.addPhone(number);
        }
        if (contactName == null || "".equals(contactName)) {
            contactName = number;
        }
        conversationInfo.setDisplayName(contactName);
        return conversationInfo;
    }

    /**
     * 把号码集合拼成以逗号分隔的字符串
     *
     * @param dialedContacts
     * @return
     */
    public static String joinPhoneNumbers(
            ArrayList<String> dialedContacts) {
        // Returns null for a null or empty list. Otherwise it returns the normalized numbers
        // joined with commas, so [a, b] gives "a,b".
        String strDialedContacts = null;
        if (dialedContacts != null && dialedContacts.size() > 0) {
            StringBuilder sbPhoneNumbers = new StringBuilder();
            for (String contactInfo : dialedContacts) {
                String phone = NumberFormatUtil.normalize(contactInfo);
                sbPhoneNumbers.append(phone).append(",");
            }
            strDialedContacts = sbPhoneNumbers.substring(0,
                    sbPhoneNumbers.length() - 1);

        }
        return strDialedContacts;
    }


    /**
     * 拼接所选会话的号码，以分号分隔
     *
     * @param dialedContacts
     */
    public static String getPhoneListText(Context context,
                                          ArrayList<Integer> dialedContacts) {
        // Each selected thread adds ContactCache.getNameByNumber of its first number, in
        // newest-first order, followed by ';'. The map stops a thread id from contributing twice.
        // For ids [5, 9] the result looks like "A;B".
        String phones = EMPTY;
        try {
            List<ConversationInfo> data = SmsUtil.getConversations(
                    context, -1);
            Map<Integer, String> map = new HashMap<Integer, String>();
            if (data != null && data.size() > 0 && dialedContacts != null
                    && dialedContacts.size() > 0) {
                for (int j = 0; j < data.size(); j++) {
                    int id = data.get(j).getId();
                    if (!dialedContacts.contains(id)) {
                        continue;
                    }
                    if (map.containsKey(id)) {
                        continue;
                    }
                    map.put(id, EMPTY);
                    String phone = ContactCache.getNameByNumber(data.get(j)
                            .getPhoneList().get(0));
                    phones = phones + phone + ";";
                }
            }
            // 去掉句末的;
            if (phones != null && phones.endsWith(";")) {
                phones = phones.substring(0, phones.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phones;
    }

    /**
     * 注册短信广播过滤器（收短信）
     *
     * @param context
     */
    public static void registerSmsReceiver(Context context) {
        // Each call registers a new SmsBroadCastReceive at the highest priority. No reference to
        // it is stored, so it cannot be unregistered through this class, and repeated calls add
        // more receivers.
        IntentFilter inboxFilter = new IntentFilter(
                "android.provider.Telephony.SMS_RECEIVED");

        inboxFilter.setPriority(Integer.MAX_VALUE);

        context.registerReceiver(new SmsBroadCastReceive(), inboxFilter);
    }

    /**
     * 创建收件箱变化的广播过滤器（未注册）
     */
    public static void registerInboxFilter(Context context) {
        IntentFilter inboxFilter = new IntentFilter("com.codeape.inboxchange");

        inboxFilter.setPriority(Integer.MAX_VALUE);

        SmsBroadCastReceive smsBroadcastReceiver = new SmsBroadCastReceive();
    }

    /**
     * 注册短信观察者
     * 作用： 短信数据变化后 消息列表更新
     *
     * @param context
     */
    public static void registerInboxObserver(Context context) {
        smsObserver = new SmsObserver(context);
        contentResolver = context.getContentResolver();
        contentResolver.registerContentObserver(Uri.parse("content://sms"),
                true, smsObserver);
    }

    /**
     * 注销短信观察者
     *
     * @param context
     */
    public static void unregisterInboxObserver(Context context) {
        // Does nothing if no observer was ever registered. If the static resolver is unset, this
        // context's resolver is used. The static fields are not cleared afterwards.
        if (smsObserver != null) {
            if (contentResolver == null) {
                contentResolver = context.getContentResolver();
            }
            contentResolver.unregisterContentObserver(smsObserver);
        }
    }

    public static void handleMessageAsync(int id, String text, Activity activity, Handler handler) {
    }

    public static void handleMessage(int id, String text, Activity activity) {
    }

    public static void handleContactAction(String phone, String name, Activity activity) {
    }

    public static void handleNumberAction(String account, Activity activity) {
    }

    public static void handleSearchAction(String text, Activity activity) {
    }

    public static void handleCallAction(final Activity activity, final String fullCallId, long id, int type) {

    }

    public static void handleThreadAction(long threadId, final Context context) {
    }

    public static void resendMms(long mmsId, Context context) {
        CommonUtil.showLongToast("\u91cd\u53d1\u5f69\u4fe1\uff0c\u5f85\u5f00\u53d1 mmsId=" + mmsId, context);
    }

    public static void showAlert(String message, Context context) {
    }

    public static Intent buildIntent(Context context, long threadId, String address,
                                     String body, Class targetClass) {
        return new Intent();
    }

    public static void onMessageReceived(Context context, SmsMessage message) {
    }

    public static void clearNotifications(Context context) {
    }

    public static NotificationManager showNewMessageNotification(Context context) {
        return null;
    }

    public static NotificationManager showFailedNotification(Context context) {
        return null;
    }

    public static void refreshConversationList(Context context, IndexSelectListener listener) {
        try {
            isSdkVersion19();
        } catch (Exception e) {
        }
    }

    public static void refreshMessageList(Context context, IndexSelectListener listener) {
        try {
            isSdkVersion19();
        } catch (Exception e) {
        }
    }

    /**
     * 后台任务
     *
     * @param context
     * @param handler
     */
    public static void startThread(final Context context, Handler handler) {
        // Each call starts a new unpooled Thread running ContextCleanupTask with the given
        // Handler. Only exceptions raised while creating or starting the thread are caught here,
        // not those raised inside the task.
        try {
            ContextCleanupTask task = new ContextCleanupTask(context, handler);
            new Thread(task).start();
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
        }
    }

    /**
     * Same pattern as startThread, but it runs ContextRefreshTask.
     */
    public static void startBackgroundThread(final Context context, Handler handler) {
        try {
            ContextRefreshTask task = new ContextRefreshTask(context, handler);
            new Thread(task).start();
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
        }
    }

    /**
     * Asks the system to make the stored package the default SMS app. The preference is
     * defaultSystemSmsAppName, defaulting to com.android.mms, and "package" is the extra key that
     * action reads. Any failure, such as no matching activity, is ignored.
     */
    private static void changeDefaultSmsApp(Context context) {
        try {
            String defaultSmsApp = BaseApplication.getPreferences().getString(
                    "defaultSystemSmsAppName",
                    "com.android.mms");
            Intent intent = new Intent(
                    "android.provider.Telephony.ACTION_CHANGE_DEFAULT");
            intent.putExtra("package",
                    defaultSmsApp); // 包名

            context.startActivity(intent);
        } catch (Exception e) {
        }

    }

    /**
     * True only on API level 19 exactly, not on later levels.
     */
    public static boolean isSdkVersion19() {
        if (Build.VERSION.SDK_INT == 19) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads columns by position: column 0 as the canonical _id and column 1 as the address.
     * Returns an empty map when the provider gives no cursor or no rows.
     */
    public static HashMap<Long, String> getCanonicalAddresses(Context context) {
        HashMap<Long, String> mapPhones = new HashMap<Long, String>();
        Uri uri = Uri.parse("content://mms-sms/canonical-addresses");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        long id = cursor.getLong(0);
                        String address = cursor.getString(1);
                        mapPhones.put(id, address);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return mapPhones;
    }

    /**
     * threadId is parsed with Long.valueOf, so non-numeric text throws to the caller. "0" makes
     * getConversations return null, so nothing opens, while "-1" or "-2" open the first thread of
     * the full list.
     */
    public static void openThread(Activity activity, String threadId) {
        ArrayList<ConversationInfo> list = getConversations(activity, Long.valueOf(threadId).longValue());
        if (list != null && list.size() > 0) {
            Intent intent = new Intent(activity, SMSitemActivity.class);
            intent.putExtra("CONVERSATIONINFO", list.get(0));
            activity.startActivity(intent);
        }
    }

    /**
     * Same as openThread, but it adds FLAG_ACTIVITY_NEW_TASK so a Context that is not an Activity,
     * such as a service or receiver, can start the screen.
     */
    public static void openThreadInNewTask(Context context, long threadId) {
        ArrayList<ConversationInfo> list = getConversations(context, threadId);
        if (list != null && list.size() > 0) {
            Intent intent = new Intent(context, SMSitemActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("CONVERSATIONINFO", list.get(0));
            context.startActivity(intent);
        }
    }

    public static boolean containsFlaggedSender(Context context, Intent intent) {
        boolean result = false;
        if (intent != null) {
            try {
                // getMessagesFromIntent rebuilds the SmsMessage parts carried by an SMS_RECEIVED
                // intent. The loop returns on the first sender that passes the check. A null
                // sender throws, and the catch leads to false.
                SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                int index = 0;
                for (SmsMessage message : messages) {
                    String sender = message.getOriginatingAddress();
                    System.out.println("--------->sender = " + sender + "  " + index);
                    index++;
                    if (sender.contains("")) {
                        return true;
                    }
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean shouldBlock(Context context, Intent intent) {
        return false;
    }

    /**
     * 把收到的短信写入收件箱，class 0 短信不保存
     */
    public static Uri insertMessage(Context context, Intent intent) {
        Uri uri = null;
        if (intent != null) {
            try {
                // errorCode is 0 when the intent has no such extra.
                int errorCode = intent.getIntExtra("errorCode", 0);
                SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                // The first part decides both the message class and whether it replaces an earlier
                // one. An empty array throws, and the catch leaves the result null.
                SmsMessage message = messages[0];
                if (message.getMessageClass() != SmsMessage.MessageClass.CLASS_0) {
                    // A replace message overwrites the inbox row with the same address and
                    // protocol id when one exists. Any other message is inserted as a new row.
                    uri = message.isReplace() ? replaceMessage(context, messages, errorCode)
                            : storeMessage(context, messages, errorCode);
                }
            } catch (Exception e) {
                if (e != null)
                    e.printStackTrace();
            }
        }
        return uri;
    }

    /**
     * Single-part counterpart of insertMessage. There is no error code and no class 0 check.
     */
    public static Uri saveMessage(SmsMessage message, Context context) {
        return message.isReplace() ? replaceSingleMessage(message, context)
                : storeSingleMessage(message, context);
    }

    public static Uri replaceSingleMessage(SmsMessage message, Context context) {
        ContentValues values = extractContentValues(message);
        values.put("body", message.getMessageBody());
        ContentResolver resolver = context.getContentResolver();
        String[] selectionArgs = {
                message.getOriginatingAddress(), Integer.toString(message.getProtocolIdentifier())
        };
        Cursor cursor = ResolverWrapper.query(context, resolver, Telephony.Sms.Inbox.CONTENT_URI,
                ADDRESS_PROTOCOL_COLUMNS, "address = ? AND protocol = ?", selectionArgs, null);
        try {
            if (cursor.moveToFirst()) {
                long messageId = cursor.getLong(0);
                Uri uri = ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, messageId);
                ResolverWrapper.update(context, resolver, uri, values, null, null);
                return uri;
            }
        } finally {
            cursor.close();
        }
        return storeSingleMessage(message, context);
    }

    public static Uri storeSingleMessage(SmsMessage message, Context context) {
        ContentValues values = extractContentValues(message);
        values.put("body", message.getDisplayMessageBody());
        return ResolverWrapper.insert(context, context.getContentResolver(),
                Telephony.Sms.Inbox.CONTENT_URI, values);
    }

    /**
     * Only messages[0] supplies the body, so a multi-part replacement writes just the first part's
     * text. If the query returns no cursor or no match, storeMessage is called instead with all
     * parts.
     */
    public static Uri replaceMessage(Context context, SmsMessage[] messages, int errorCode) {
        SmsMessage message = messages[0];
        ContentValues values = extractContentValues(message);
        values.put("body", message.getMessageBody());
        values.put("error_code", errorCode);
        ContentResolver resolver = context.getContentResolver();
        String[] selectionArgs = {
                message.getOriginatingAddress(), Integer.toString(message.getProtocolIdentifier())
        };
        Cursor cursor = ResolverWrapper.query(context, resolver, Telephony.Sms.Inbox.CONTENT_URI,
                ADDRESS_PROTOCOL_COLUMNS, "address = ? AND protocol = ?", selectionArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    long messageId = cursor.getLong(0);
                    Uri uri = ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, messageId);
                    ResolverWrapper.update(context, resolver, uri, values, null, null);
                    return uri;
                }
            } finally {
                cursor.close();
            }
        }
        return storeMessage(context, messages, errorCode);
    }

    public static Uri storeMessage(Context context, SmsMessage[] messages, int errorCode) {
        SmsMessage message = messages[0];
        ContentValues values = extractContentValues(message);
        // error_code, like seen in extractContentValues, is written only when
        // BaseApplication.isLimitedSmsProvider() is false.
        if (!BaseApplication.isLimitedSmsProvider()) {
            values.put("error_code", errorCode);
        }
        int count = messages.length;
        if (count == 1) {
            values.put("body", message.getDisplayMessageBody());
        } else {
            // 长短信分段拼接
            StringBuilder body = new StringBuilder();
            // Parts are concatenated in array order with no separator, so "Hel" and "lo" give
            // "Hello".
            for (int i = 0; i < count; i++) {
                body.append(messages[i].getDisplayMessageBody());
            }
            values.put("body", body.toString());
        }
        // extractContentValues never sets thread_id, so threadId starts null and is normally
        // resolved from the address further down.
        Long threadId = values.getAsLong("thread_id");
        String address = values.getAsString("address");
        if (!TextUtils.isEmpty(address)) {
            // The thread is looked up by the SmsContact number when one is found. The stored
            // address column keeps the original display address.
            SmsContact contact = SmsContact.get(address, true);
            if (contact != null) {
                address = contact.getNumber();
            }
        } else {
            // An empty originating address is replaced in both the local variable and the row to
            // be inserted, so the thread lookup below still gets an address.
            address = "Unknown sender";
            values.put("address", "Unknown sender");
        }
        if ((threadId == null || threadId.longValue() == 0L) && address != null) {
            threadId = Telephony.Threads.getOrCreateThreadId(context, address);
            values.put("thread_id", threadId);
        }
        Uri uri = ResolverWrapper.insert(context, context.getContentResolver(),
                Telephony.Sms.Inbox.CONTENT_URI, values);
        // The notification is refreshed with the application context and this thread id once the
        // row is inserted.
        MessageNotifier.getInstance().updateNotification(context.getApplicationContext(), threadId.longValue());
        return uri;
    }

    /**
     * date is the local time of storing, while date_sent is the service-centre timestamp from the
     * message. read starts at 0 so the message counts as unread. subject is set only when the
     * pseudo-subject is non-empty.
     */
    private static ContentValues extractContentValues(SmsMessage message) {
        ContentValues values = new ContentValues();
        values.put("address", message.getDisplayOriginatingAddress());
        values.put("date", Long.valueOf(System.currentTimeMillis()));
        values.put("date_sent", Long.valueOf(message.getTimestampMillis()));
        values.put("protocol", Integer.valueOf(message.getProtocolIdentifier()));
        values.put("read", Integer.valueOf(0));
        if (!BaseApplication.isLimitedSmsProvider()) {
            values.put("seen", Integer.valueOf(0));
        }
        if (message.getPseudoSubject().length() > 0) {
            values.put("subject", message.getPseudoSubject());
        }
        values.put("reply_path_present", Integer.valueOf(message.isReplyPathPresent() ? 1 : 0));
        values.put("service_center", message.getServiceCenterAddress());
        return values;
    }

    /**
     * Reads sub and sub_cs by name from the given MMS Uri and decodes the subject with its
     * charset. Returns null when there is no row or any error occurs.
     */
    private static String getMmsSubject(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = ResolverWrapper.query(context, context.getContentResolver(), uri,
                    new String[]{"sub", "sub_cs"}, null, null, null);
            String subject = null;
            if (cursor != null && cursor.moveToFirst()) {
                String sub = cursor.getString(cursor.getColumnIndex("sub"));
                subject = CommonUtil.encodeForDevice(cursor.getInt(cursor.getColumnIndex("sub_cs")), sub);
            }
            return subject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Passes a new, empty Message to PendingMessageUtil and reports whether the collection it
     * returns has any element.
     */
    public static boolean hasPendingMessages(Context context) {
        return PendingMessageUtil.getPendingMessages(context, new Message()).size() > 0;
    }

    /**
     * Unread counts are attached before the keepSignatureConversations filter and the sum, so only
     * kept conversations count. Only SMS counts are attached here. A null list passes through the
     * helpers untouched and gives 0.
     */
    public static boolean hasUnreadConversations(Context context) {
        ArrayList<ConversationInfo> newMessageList = SmsUtil.getConversations(
                context, -1);
        SmsUtil.attachUnreadCount(newMessageList, context);
        SmsUtil.keepSignatureConversations(newMessageList);
        int unreadCount = SmsUtil.sumUnreadCount(newMessageList);
        if (unreadCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * 查找会话地址
     *
     * @param context
     * @param addressId
     * @return
     */
    public static String getAddressByAddressId(Context context, long addressId) {
        // Ids of 0 or below skip the query. addressId is a long, so only digits and a sign can
        // reach the embedded SQL. No row, or no cursor, returns the initial value.
        String address = EMPTY;
        if (addressId <= 0) {
            return address;
        }
        String[] columns = {
                "c.address FROM canonical_addresses c " +
                        " WHERE c._id =" + addressId + " --"

        };
        Cursor cursor = context.getContentResolver().query(Uri
                        .parse("content://sms/"), columns, null, null,
                null);

        if (cursor == null || cursor.getCount() == 0) {
            return address;
        }
        try {
            address = cursor.moveToFirst() ? cursor.getString(0) : EMPTY;
        } finally {
            cursor.close();
        }
        return address;
    }

    /**
     * 查询某会话的全部短信
     */
    public static Cursor querySmsByThread(Context context, int threadId) {
        // Returns the open cursor, which the caller must close. Rows come oldest first, with
        // columns in the order of the embedded SELECT, _id first and locked last.
        return context.getContentResolver()
                .query(Uri.parse("content://sms"),
                        new String[]{
                                "_id,thread_id,address,person,date,protocol,read,status,type,reply_path_present,subject,body,service_center,locked from sms where thread_id = "
                                        + threadId + " order by date asc --"
                        }, null, null, null);
    }

    /**
     * 从短信数据库查询短信列表
     *
     * @param context
     * @param threadId
     * @param columns
     * @param uri
     * @return
     */
    public static Cursor querySmsOrMms(Context context, int threadId,
                                       String[] columns, Uri uri) {
        Cursor cursor = null;
        if (Telephony.Mms.CONTENT_URI.equals(uri)) {
            cursor = context.getContentResolver().query(uri,
                    columns,
                    "(ct_t  is not NULL or m_size>0 ) and thread_id=?",
                    new String[]{
                            "" + threadId
                    }, EMPTY);
        } else {
            cursor = context.getContentResolver().query(uri,
                    columns,
                    "type<>3 and thread_id=?",
                    new String[]{
                            "" + threadId
                    }, EMPTY);
        }
        return cursor;
    }

    /**
     * @param context
     * @param threadId
     * @return
     */
    public static Cursor queryMmsByThread(Context context, int threadId) {
        // Returns an open cursor over the thread's MMS rows; the caller must close it.
        return context
                .getContentResolver()
                .query(Uri.parse("content://mms"),
                        new String[]{
                                "_id,thread_id,date,msg_box,sub,ct_t,ct_l,m_size "
                        }, "thread_id=?",
                        new String[]{
                                "" + threadId
                        }, EMPTY);
    }

    /**
     * @param context
     * @param threadId
     * @return
     */
    public static ArrayList<SmsItem> getMessages(Context context,
                                                 int threadId, boolean hasAttachment, int smsBatchSize) {
        // SMS and push messages are always loaded. MMS are added only when the thread has an
        // attachment or fewer than smsBatchSize items were found. With a batch size of 20, 12 SMS
        // load MMS, but 25 without an attachment do not. Everything is then sorted by
        // MessageDateComparator.
        ArrayList<SmsItem> alMessage = new ArrayList<SmsItem>();
        ArrayList<SmsItem> listSms = getSmsMessages(context, threadId);
        ArrayList<Long> pushMmsIds = new ArrayList<Long>();
        ArrayList<SmsItem> listPush = getPushMessages(context, threadId);
        if (listSms != null) {
            alMessage.addAll(listSms);
        }
        if (listPush != null) {
            alMessage.addAll(listPush);
        }

        if (hasAttachment || alMessage.size() < smsBatchSize) {
            ArrayList<SmsItem> listMms = getMmsMessages(context, threadId);
            if (listMms != null) {
                alMessage.addAll(listMms);
            }
        }
        try {
            synchronized (alMessage) {
                Collections.sort(alMessage, new MessageDateComparator());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alMessage;
    }

    /**
     * 获取短信集合
     *
     * @param context
     * @param threadId
     * @return
     */
    public static ArrayList<SmsItem> getSmsMessages(Context context,
                                                    int threadId) {
        // A negative thread id or null context returns null. A cursor with no rows also gives
        // null, not an empty list.
        if (threadId < 0 || context == null) {
            return null;
        }
        Cursor cursor = null;
        ArrayList<SmsItem> smsItems = null;
        try {
            cursor = querySmsOrMms(context, threadId, new String[]{
                    "_id", "thread_id", "body", "type",
                    "date", "address", "locked"
            }, Uri.parse("content://sms"));
            if (cursor == null) {
                return smsItems;
            }

            if (cursor.moveToFirst()) {
                smsItems = new ArrayList<SmsItem>();
                Map<String, SmsContactInfo> contactMap = ContactCache.getInstance()
                        .getContactMap();
                do {
                    SmsItem sms = new SmsItem();
                    sms.setId(cursor.getInt(0));
                    sms.setThreadId(cursor.getInt(1));
                    sms.setBody(cursor.getString(2));
                    sms.setType(cursor.getInt(3));
                    sms.setDate(cursor.getLong(4));
                    String address = NumberFormatUtil.normalize(cursor.getString(5));
                    sms.setAddress(address);
                    // Names come from the cached contact map keyed by normalized number. An
                    // unknown number is shown as the number itself.
                    SmsContactInfo contact = contactMap.get(address);
                    if (contact != null) {
                        sms.setName(contact.getName());
                    } else {
                        sms.setName(address);
                    }
                    sms.setLocked(cursor.getInt(6));
                    smsItems.add(sms);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return smsItems;
    }

    /**
     * 获取彩信集合
     *
     * @param context
     * @param threadId
     * @return
     */
    public static ArrayList<SmsItem> getMmsMessages(Context context,
                                                    int threadId) {
        if (threadId < 0 || context == null) {
            return null;
        }
        Cursor cursor = null;
        ArrayList<SmsItem> mmsItems = null;
        ArrayList<Long> nameQueryIds = new ArrayList<Long>();
        try {
            cursor = querySmsOrMms(context, threadId, new String[]{
                            "_id", "thread_id", "m_type",
                            "m_size", "sub", "msg_box", "m_cls", "date", "sub_cs",
                            "exp", "m_id", "resp_st",
                            "locked"
                    },
                    Uri.parse("content://mms"));
            if (cursor == null) {
                return mmsItems;
            }
            if (cursor.moveToFirst()) {
                (mmsItems = new ArrayList<SmsItem>()).clear();
                do {
                    nameQueryIds.add(cursor.getLong(0));
                    SmsItem mms = new SmsItem();
                    mms.setMms(true);
                    mms.setId(cursor.getLong(0));
                    mms.setThreadId(cursor.getLong(1));
                    // 130 为下载通知类型
                    mms.setDownloaded(130 != cursor.getInt(2));
                    mms.setSize(cursor.getLong(3));
                    String body = CommonUtil.encodeForDevice(
                            cursor.getInt(8), cursor.getString(4));

                    if (body == null || body.equalsIgnoreCase("null")) {
                        mms.setBody(EMPTY);
                    } else {
                        mms.setBody(body);
                    }
                    mms.setType(cursor.getInt(5));
                    mms.setMessageClass(cursor.getString(6));
                    // msg_box 3 is the drafts box, and such items are dated now. Other dates are
                    // stored in seconds and scaled to milliseconds.
                    if (mms.getType() == 3) {
                        mms.setDate(System.currentTimeMillis());
                    } else {
                        mms.setDate(cursor.getLong(7) * 1000);
                    }

                    // exp is stored in seconds as well and is scaled by 1000 the same way.
                    mms.setExpiry(cursor.getLong(9) * 1000);
                    mms.setMessageId(cursor.getInt(10));
                    mms.setResponseStatus(cursor.getInt(11));
                    mms.setLocked(cursor.getInt(12));
                    mmsItems.add(mms);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return mmsItems;
    }

    /**
     * 最新的未读短信、未读彩信和Push消息，按时间排序后取前 count 条
     */
    public static ArrayList<SmsItem> getLatestUnreadMessages(int count, Context context) {
        // Merges unread SMS, unread MMS and every push message, read or not, then sorts with
        // RecentMessageComparator. It copies at most count items, so a count of 0 or less returns
        // an empty list.
        ArrayList<SmsItem> allMessages = new ArrayList<SmsItem>();
        ArrayList<SmsItem> result = new ArrayList<SmsItem>();
        ArrayList<SmsItem> smsList = getUnreadSmsMessages(context);
        ArrayList<SmsItem> mmsList = getMmsMessagesWithNames(context);
        ArrayList<SmsItem> pushList = getAllPushMessages(context);
        if (smsList != null) {
            allMessages.addAll(smsList);
        }
        if (mmsList != null) {
            allMessages.addAll(mmsList);
        }
        if (pushList != null) {
            allMessages.addAll(pushList);
        }
        try {
            synchronized (allMessages) {
                Collections.sort(allMessages, new RecentMessageComparator());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < count; i++) {
            if (i < allMessages.size()) {
                result.add(allMessages.get(i));
            }
        }
        return result;
    }

    // 未读短信
    public static ArrayList<SmsItem> getUnreadSmsMessages(Context context) {
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        ArrayList<SmsItem> smsItems = null;
        try {
            // Names resolve in three steps. First the freshly loaded ContactsHelper map, then the
            // ContactCache map after cache.getContacts() is called on a findContact miss, then
            // PhoneLocator as the last fallback.
            LinkedHashMap<String, SmsContactInfo> contactMap = ContactsHelper.loadContactMap();
            cursor = queryUnreadSms(context, new String[]{
                    "_id", "thread_id", "body", "type", "date", "address"
            }, Uri.parse("content://sms"));
            if (cursor != null && cursor.moveToFirst()) {
                smsItems = new ArrayList<SmsItem>();
                do {
                    SmsItem sms = new SmsItem();
                    sms.setId(cursor.getInt(0));
                    sms.setThreadId(cursor.getInt(1));
                    sms.setBody(cursor.getString(2));
                    sms.setType(cursor.getInt(3));
                    sms.setDate(cursor.getLong(4));
                    String address = NumberFormatUtil.normalize(cursor.getString(5));
                    sms.setAddress(address);
                    SmsContactInfo contact = contactMap.get(address);
                    if (contact != null) {
                        sms.setName(contact.getName());
                    } else {
                        ContactCache cache = ContactCache.getInstance();
                        if (cache.findContact(address) == null) {
                            cache.getContacts();
                        }
                        if (cache.getContactMap().containsKey(address)) {
                            sms.setName(cache.getContactMap().get(address).getName());
                        } else {
                            sms.setName(PhoneLocator.getSmsYellowDisplayName(address));
                        }
                    }
                    smsItems.add(sms);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return smsItems;
    }

    // 未读彩信，附带联系人名字
    public static ArrayList<SmsItem> getMmsMessagesWithNames(Context context) {
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        ArrayList<SmsItem> mmsItems = null;
        ArrayList<Long> nameQueryIds = new ArrayList<Long>();
        try {
            // Column 12 holds the thread's recipient_ids, read with getLong, so a multi-recipient
            // list resolves by its leading id. getCanonicalAddresses re-reads the whole canonical
            // table for every row.
            cursor = queryUnreadSms(context, new String[]{
                            "_id", "thread_id", "m_type",
                            "m_size", "sub", "msg_box", "m_cls", "date", "sub_cs",
                            "exp", "m_id", "resp_st",
                            "(SELECT recipient_ids FROM threads WHERE threads._id = pdu.thread_id)"
                    },
                    Uri.parse("content://mms"));
            if (cursor == null) {
                return mmsItems;
            }
            if (cursor.moveToFirst()) {
                (mmsItems = new ArrayList<SmsItem>()).clear();
                do {
                    nameQueryIds.add(cursor.getLong(0));
                    SmsItem mms = new SmsItem();
                    mms.setMms(true);
                    mms.setId(cursor.getLong(0));
                    mms.setThreadId(cursor.getLong(1));
                    mms.setDownloaded(130 != cursor.getInt(2));
                    mms.setSize(cursor.getLong(3));
                    String body = CommonUtil.encodeForDevice(
                            cursor.getInt(8), cursor.getString(4));

                    if (body == null || body.equalsIgnoreCase("null")) {
                        mms.setBody(EMPTY);
                    } else {
                        mms.setBody(body);
                    }
                    mms.setType(cursor.getInt(5));
                    mms.setMessageClass(cursor.getString(6));
                    if (mms.getType() == 3) {
                        mms.setDate(System.currentTimeMillis());
                    } else {
                        mms.setDate(cursor.getLong(7) * 1000);
                    }

                    mms.setExpiry(cursor.getLong(9) * 1000);
                    mms.setMessageId(cursor.getInt(10));
                    mms.setResponseStatus(cursor.getInt(11));
                    // 解决联系人名字问题
                    String phone = NumberFormatUtil.normalize(getCanonicalAddresses(context)
                            .get(cursor.getLong(12)));
                    mms.setAddress(phone);
                    // Same fallback order as getUnreadSmsMessages, but the first step is
                    // ContactCache.getNameByNumber, and any non-empty result ends the search.
                    String contactName = ContactCache.getNameByNumber(phone);
                    if (!TextUtils.isEmpty(contactName)) {
                        mms.setName(contactName);
                    } else {
                        ContactCache cache = ContactCache.getInstance();
                        if (cache.findContact(phone) == null) {
                            cache.getContacts();
                        }
                        if (cache.getContactMap().containsKey(phone)) {
                            mms.setName(cache.getContactMap().get(phone).getName());
                        } else {
                            mms.setName(PhoneLocator.getSmsYellowDisplayName(phone));
                        }
                    }
                    mmsItems.add(mms);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return mmsItems;
    }

    /**
     * 获取Push消息
     *
     * @param context
     * @param threadId 会话ID
     * @return
     */
    public static ArrayList<SmsItem> getPushMessages(Context context,
                                                     int threadId) {
        // Reads the wpm table joined to threads through the sms provider. Each body is the push
        // text followed directly by its href, so a null href adds the text "null". setType
        // receives column 6, which is c.locked, and address and name are the fixed label
        // Pushmessage.
        if (threadId < 0 || context == null) {
            return null;
        }
        Cursor cursor = null;
        ArrayList<SmsItem> pushItems = null;
        try {
            String[] columns = {
                    "c._id,c.thread_id,c.body,c.date,c.read,t.type,c.locked,c.href,c.created,c.si_expires,c.action,"
                            + "c.seen,c.hidden,c.type from wpm c LEFT JOIN threads t on t._id = c.thread_id where t._id ="
                            + threadId + " --"

            };
            cursor = context.getContentResolver().query(
                    Uri.parse("content://sms/"), columns, null, null,
                    null);

            if (cursor == null
                    || cursor.getCount() == 0) {
                return pushItems;
            }

            if (cursor.moveToFirst()) {
                pushItems = new ArrayList<SmsItem>();
                do {
                    SmsItem sms = new SmsItem();
                    sms.setId(cursor.getInt(0));
                    sms.setThreadId(cursor.getInt(1));
                    sms.setBody(cursor.getString(2) + cursor.getString(7));
                    sms.setType(cursor.getInt(6));
                    sms.setDate(cursor.getLong(3));
                    sms.setAddress("Pushmessage");
                    sms.setName("Pushmessage");

                    pushItems.add(sms);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return pushItems;
    }

    /**
     * 获取全部Push消息
     */
    public static ArrayList<SmsItem> getAllPushMessages(Context context) {
        // Same mapping as getPushMessages over every wpm row. The LEFT JOIN keeps rows whose
        // thread is missing, whereas getPushMessages' WHERE on t._id leaves such rows out.
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        ArrayList<SmsItem> pushItems = null;
        try {
            String[] columns = {
                    "c._id,c.thread_id,c.body,c.date,c.read,t.type,c.locked,c.href,c.created,c.si_expires,c.action,"
                            + "c.seen,c.hidden,c.type from wpm c LEFT JOIN threads t on t._id = c.thread_id --"
            };
            cursor = context.getContentResolver().query(
                    Uri.parse("content://sms/"), columns, null, null,
                    null);

            if (cursor == null
                    || cursor.getCount() == 0) {
                return pushItems;
            }

            if (cursor.moveToFirst()) {
                pushItems = new ArrayList<SmsItem>();
                do {
                    SmsItem sms = new SmsItem();
                    sms.setId(cursor.getInt(0));
                    sms.setThreadId(cursor.getInt(1));
                    sms.setBody(cursor.getString(2) + cursor.getString(7));
                    sms.setType(cursor.getInt(6));
                    sms.setDate(cursor.getLong(3));
                    sms.setAddress("Pushmessage");
                    sms.setName("Pushmessage");

                    pushItems.add(sms);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return pushItems;
    }

    /**
     * 读取未读短信
     *
     * @param context
     * @param columns
     * @param uri
     * @return
     */
    public static Cursor queryUnreadSms(Context context,
                                        String[] columns, Uri uri) {
        // Applies read = 0, ordered by date ascending, to whichever Uri is given. The caller owns
        // the cursor.
        return context.getContentResolver().query(
                uri,
                columns, "read = 0 ", null, "date");
    }

    /**
     * 读取加锁短信
     *
     * @param context
     * @param columns
     * @param uri
     * @return
     */
    public static Cursor queryLockedSms(Context context,
                                        String[] columns, Uri uri) {
        // Applies locked = 1, ordered by date ascending, to whichever Uri is given. The caller
        // owns the cursor.
        return context.getContentResolver().query(
                uri,
                columns, "locked = 1 ", null, "date");
    }

    /**
     * 将短信和彩信置为已读
     *
     * @param query
     * @param context
     */
    public static void markSmsReadByNumber(String query, Context context) {
        ContentValues values = new ContentValues();
        values.put("read", "1");
        context.getContentResolver().update(
                Uri.parse("content://sms"), values, "",
                new String[]{
                        String.valueOf(query)
                });
        context.getContentResolver().update(
                Uri.parse("content://mms"), values, "",
                new String[]{
                        String.valueOf(query)
                });
    }

    /**
     * 加锁短信
     *
     * @param lockResult
     * @param query
     * @param context
     */
    public static void lockSms(String lockResult, String query,
                               Context context) {
        ContentValues values = new ContentValues();
        values.put("locked", lockResult);
        context.getContentResolver().update(
                Uri.parse("content://sms"), values, "", new String[]{
                        String.valueOf(query)
                });
    }

    /**
     * 彩信加锁
     *
     * @param lockResult
     * @param query
     * @param context
     */
    public static void lockMms(String lockResult, String query,
                               Context context) {
        ContentValues values = new ContentValues();
        values.put("locked", lockResult);
        context.getContentResolver().update(
                Uri.parse("content://mms"), values, "", new String[]{
                        String.valueOf(query)
                });
    }

    /**
     * 判断是否为合法的手机号码
     *
     * @param contactNumber
     * @return
     */
    public static boolean isValidPhoneNumber(String contactNumber) {

        boolean isValid = false;
        if (Pattern.compile("")
                .matcher(contactNumber).matches()) {
            isValid = true;
        }
        return isValid;
    }


    // 判断用户手机型号
    public static boolean isSpecialDevice() {
        String model = Build.MODEL;
        if (model != null) {
            if (model.contains("") && model.contains("")) {
                return true;
            }
        }
        return false;

    }

    /**
     * 读取会话草稿内容并删除草稿
     *
     * @param context
     * @param threadId
     * @return
     */
    public static String getSmsBody(Context context, long threadId) {
        // Reads the thread's draft body (type 3) and then deletes every draft row of that thread,
        // so a second call returns no draft text. Ids of 0 or below skip both the read and the
        // delete.
        ContentResolver resolver = context.getContentResolver();
        Uri uri;
        String body = EMPTY;
        if (threadId <= 0) {
            return body;
        }
        uri = ContentUris.withAppendedId(Telephony.Sms.Conversations.CONTENT_URI,
                threadId);
        Cursor cursor = ResolverWrapper.query(context, resolver,
                uri, new String[]{
                        "body"
                }, "type=" + 3, null, null);
        try {
            body = cursor.moveToFirst() ? cursor.getString(0) : EMPTY;
        } finally {
            cursor.close();
        }
        ResolverWrapper.delete(context, resolver, uri, "type="
                + 3, null);
        return body;
    }

    /**
     * @param context
     * @param threadId
     * @param msgText
     */
    public static void saveDraftInBackground(Context context, final long threadId,
                                             final String msgText) {
        // ThreadTextSaveTask runs on a new plain thread, so the draft may not be stored yet when
        // this method returns.
        new Thread(new ThreadTextSaveTask(context, threadId, msgText)).start();
    }

    /**
     * Writes a type 3 draft row only for a positive thread id. getSmsBody reads and removes such
     * rows, so a save followed by a read returns the text.
     */
    static void insertDraftSms(Context context, long threadId, String msgText) {

        if (threadId > 0) {
            ContentValues values = new ContentValues(3);

            values.put("thread_id", Long.valueOf(threadId));
            values.put("body", msgText);
            values.put("type", Integer.valueOf(3));
            ResolverWrapper.insert(context,
                    context.getContentResolver(), Telephony.Sms.CONTENT_URI, values);
        }

    }

    /**
     * 会话集合的条数
     *
     * @param context
     * @return
     */
    public static int countThreads(Context context) {
        // Runs the same threads query as getConversations with id -1 and returns its row count.
        // Threads with message_count 0, which getConversations leaves out, are included.
        String[] columns = {
                "t._id,t.date,t.message_count" +
                        ",t.recipient_ids,t.snippet,t.snippet_cs,t.read,t.type,t.error,t.has_attachment," +
                        "c.address FROM threads t" +
                        " LEFT JOIN canonical_addresses c on t.recipient_ids = c._id  ORDER BY t.date DESC --"
        };

        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://sms/"), columns, null, null,
                null);

        if (cursor == null || cursor.getCount() == 0) {
            return 0;
        }
        return cursor.getCount();
    }

    // 获取最近的若干条短信会话
    public static ArrayList<ConversationInfo> getLimitedConversations(Context context, int limits) {
        // limits is appended as LIMIT n, so at most n newest threads are read. Unlike
        // getConversations, threads with no messages are kept and count toward the limit.
        ArrayList<ConversationInfo> alConversationInfos = null;
        HashMap<Long, String> mapPhones = null;
        String[] columns = {
                "t._id,t.date,t.message_count" +
                        ",t.recipient_ids,t.snippet,t.snippet_cs,t.read,t.type,t.error,t.has_attachment," +
                        "c.address FROM threads t" +
                        " LEFT JOIN canonical_addresses c on t.recipient_ids = c._id  ORDER BY t.date DESC " + "limit " + limits + " --"
        };

        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://sms/"), columns, null, null,
                null);

        if (cursor == null || cursor.getCount() == 0) {
            return alConversationInfos;
        }
        try {
            alConversationInfos = new ArrayList<ConversationInfo>();
            Map<String, SmsContactInfo> contactMap = ContactCache.getInstance()
                    .getContactMap();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ConversationInfo conversationInfo = new ConversationInfo();
                    conversationInfo.setId(cursor.getInt(0));
                    conversationInfo.setSmsDate(cursor.getLong(1));
                    conversationInfo.setHasAttachment(cursor.getInt(9) == 1);
                    conversationInfo.setCount(cursor.getInt(2));
                    conversationInfo.setRecipientIds(cursor.getString(3));
                    conversationInfo.setSmsContent(getSnippet(cursor, context));
                    conversationInfo.setRead(cursor.getInt(6) == 1);
                    conversationInfo.setMulti(cursor.getInt(7) == 1);
                    conversationInfo.setError(cursor.getInt(8) == 1);

                    if (!conversationInfo.isMulti()) {
                        String phone = NumberFormatUtil.normalize(cursor
                                .getString(10));
                        if (phone == null) {
                            continue;
                        }
                        String lookupPhone = phone;
                        if (phone.startsWith(SERVICE_PREFIX_12520)
                                && phone.length() > 15
                                ) {
                            lookupPhone = phone.substring(phone.length() - 11,
                                    phone.length());
                        }
                        SmsContactInfo contactBean = contactMap.get(lookupPhone);
                        conversationInfo.addPhone(phone);
                        if (contactBean != null) {
                            conversationInfo.setDisplayName(contactBean
                                    .getName());
                        } else {
                            conversationInfo.setDisplayName(PhoneLocator
                                    .getSmsYellowDisplayName(phone));
                        }

                    } else {
                        if (null == mapPhones) {
                            mapPhones = getCanonicalAddresses(context);
                        }
                        String[] recipientIds = conversationInfo
                                .getRecipientIds().split(" ");
                        ArrayList<String> phoneList = new ArrayList<String>();
                        StringBuilder sbDisplayName = new StringBuilder();
                        for (int i = 0; i < recipientIds.length; i++) {
                            String phone = mapPhones.get(Long
                                    .valueOf(recipientIds[i]));

                            phone = NumberFormatUtil.normalize(phone);
                            phoneList.add(phone);
                            SmsContactInfo contactBean = contactMap.get(phone);
                            if (contactBean != null) {
                                sbDisplayName.append(contactBean.getName());
                            } else {
                                sbDisplayName.append(phone);
                            }


                            sbDisplayName.append(",");
                        }
                        conversationInfo.setPhoneList(phoneList);
                        conversationInfo.setDisplayName(sbDisplayName
                                .substring(0, sbDisplayName.length() - 1));

                    }
                    alConversationInfos.add(conversationInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return alConversationInfos;
    }

    /**
     * The flag is overwritten on every row, so only the last row decides: locked 1 gives true, 0
     * gives false, and no rows leaves false.
     */
    public static boolean isMmsLocked(String threadIds, Context context) {
        boolean isLocked = false;
        Uri mmsUri = Uri.parse("content://mms");
        String[] columns = {
                "locked"
        };
        Cursor cursor = context.getContentResolver().query(mmsUri, columns, "", new String[]{
                EMPTY + threadIds
        }, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        int locked = cursor.getInt(0);
                        if (locked == 1)
                            isLocked = true;
                        if (locked == 0)
                            isLocked = false;
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }

        return isLocked;
    }

    /**
     * Same last-row rule as isMmsLocked, applied to SMS rows.
     */
    public static boolean isSmsLocked(String threadIds, Context context) {
        boolean isLocked = false;
        Uri smsUri = Uri.parse("content://sms");
        String[] columns = {
                "locked"
        };
        Cursor cursor = context.getContentResolver().query(smsUri, columns, "", new String[]{
                EMPTY + threadIds
        }, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        int locked = cursor.getInt(0);
                        if (locked == 1)
                            isLocked = true;
                        if (locked == 0)
                            isLocked = false;
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return isLocked;
    }

    /**
     * 短信搜索
     *
     * @param context
     * @param keyword
     * @return
     */
    public static Cursor searchSms(Context context, String keyword) {
        Cursor cursor;

        // 关键字拼进 SQL 字面量，单引号需转义
        String safeKeyword = keyword == null ? null : keyword.replace("'", "''");
        // Joins sms to threads, one row per matching message, newest first, and the caller owns
        // the returned cursor. With escaping, O'Neil becomes O''Neil inside the LIKE '%...%'
        // literal. A null keyword is inserted as the text null.
        String[] columns = {
                "t._id,c.date,t.recipient_ids,t.snippet,t.snippet_cs,t.read,t.type,t.error," +
                        "t.has_attachment," +
                        "c.address,c._id,c.locked,c.body FROM sms c ,threads t where c.thread_id = t._id and c.body" +
                        " like '%" + safeKeyword + "%' ORDER BY c.date DESC --"
        };
        cursor = context.getContentResolver().query(
                Uri.parse("content://sms/"), columns, null, null,
                null);
        System.out.println("searchlog getSmsSearchList\uff1a" + cursor.getCount());

        return cursor;
    }

}
