// Stand-in for the phone's SMS/MMS provider (Android's TelephonyProvider: authorities "sms", "mms" and "mms-sms"),
// which Robolectric lacks. Plain SQLite with the tables and columns the app queries: threads, canonical_addresses,
// sms, pdu and an empty wpm (push messages). Like the real provider it runs the app's projections through SQLiteQueryBuilder (the app injects
// "... FROM threads t LEFT JOIN ... --" there), gives an inserted message its thread (by address), date and read flag,
// keeps one draft per thread, keeps each thread's date/snippet/message_count/read up to date, and notifies
// content://mms-sms/conversations/ whenever rows change. register() installs it, together with a stand-in for the phone's
// SMS service ("isms", subscription 1): without one SmsManager.getDefault().divideMessage throws under Robolectric
// (sending itself is recorded by Robolectric's ShadowSmsManager).
package com.renverix.ydxh.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;

import com.android.internal.telephony.ISms;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;
import java.util.List;

public class SmsMmsProvider extends ContentProvider {

    private static final Uri CONVERSATIONS = Uri.parse("content://mms-sms/conversations/");

    private SQLiteOpenHelper helper;

    /** Registers the provider for "sms", "mms" and "mms-sms", and the phone's SMS service (subscription 1). */
    public static void register() {
        // Every int call returns 1, every boolean call false and everything else null. Unlike the
        // phone's SMS service, no call here sends or stores anything.
        ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] {ISms.class},
                (proxy, method, args) -> "asBinder".equals(method.getName()) ? new Binder()
                        : method.getReturnType() == int.class ? (Object) 1
                        : method.getReturnType() == boolean.class ? (Object) false : null);
        ShadowServiceManager.addBinderService("isms", ISms.class, sms);
        ProviderInfo info = new ProviderInfo();
        info.authority = "sms;mms;mms-sms";
        Robolectric.buildContentProvider(SmsMmsProvider.class).create(info);
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "mmssms.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER DEFAULT 0,"
                        + " message_count INTEGER DEFAULT 0, recipient_ids TEXT, snippet TEXT, snippet_cs INTEGER DEFAULT 0,"
                        + " read INTEGER DEFAULT 1, type INTEGER DEFAULT 0, error INTEGER DEFAULT 0,"
                        + " has_attachment INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT)");
                db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
                        + " person INTEGER, date INTEGER, date_sent INTEGER DEFAULT 0, protocol INTEGER,"
                        + " read INTEGER DEFAULT 0, status INTEGER DEFAULT -1, type INTEGER, reply_path_present INTEGER,"
                        + " subject TEXT, body TEXT, service_center TEXT, locked INTEGER DEFAULT 0,"
                        + " error_code INTEGER DEFAULT 0, seen INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE pdu (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, m_type INTEGER,"
                        + " m_size INTEGER, sub TEXT, sub_cs INTEGER, msg_box INTEGER, m_cls TEXT, date INTEGER,"
                        + " exp INTEGER, m_id TEXT, resp_st INTEGER, locked INTEGER DEFAULT 0,"
                        + " read INTEGER DEFAULT 0, ct_t TEXT)");
                db.execSQL("CREATE TABLE wpm (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, body TEXT,"
                        + " date INTEGER, read INTEGER, locked INTEGER, href TEXT, created INTEGER, si_expires INTEGER,"
                        + " action INTEGER, seen INTEGER, hidden INTEGER, type INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** Table and extra condition for a URI: sms[/box|/#|/conversations/#], mms[/inbox|/#], mms-sms/... */
    private String[] target(Uri uri) {
        List<String> seg = uri.getPathSegments();
        String first = seg.isEmpty() ? "" : seg.get(0);
        if ("mms".equals(uri.getAuthority())) {
            if (first.isEmpty()) return new String[] {"pdu", null};
            if (first.matches("\\d+")) return new String[] {"pdu", "_id=" + first};
            int box = "inbox".equals(first) ? 1 : "sent".equals(first) ? 2 : "drafts".equals(first) ? 3 : 4;
            return new String[] {"pdu", "msg_box=" + box};
        }
        if ("mms-sms".equals(uri.getAuthority())) {
            if ("canonical-addresses".equals(first)) return new String[] {"canonical_addresses", null};
            if ("conversations".equals(first) && seg.size() > 1) return new String[] {"sms", "thread_id=" + seg.get(1)};
            return new String[] {"threads", null};
        }
        if (first.isEmpty()) return new String[] {"sms", null};
        if (first.matches("\\d+")) return new String[] {"sms", "_id=" + first};
        if ("conversations".equals(first) && seg.size() > 1) return new String[] {"sms", "thread_id=" + seg.get(1)};
        if (boxType(uri) > 0) return new String[] {"sms", "type=" + boxType(uri)};
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    private static int boxType(Uri uri) {
        List<String> seg = uri.getPathSegments();
        String[] boxes = {"", "inbox", "sent", "draft", "outbox", "failed", "queued"};
        for (int type = 1; !seg.isEmpty() && type < boxes.length; type++) {
            if (boxes[type].equals(seg.get(0))) return type;
        }
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] t = target(uri);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(t[0]);
        if (t[1] != null) qb.appendWhere(t[1]);
        return qb.query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues initial) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = target(uri)[0];
        ContentValues values = new ContentValues(initial);
        long id;
        synchronized (this) {
            if ("sms".equals(table)) {
                if (!values.containsKey("date")) values.put("date", System.currentTimeMillis());
                if (!values.containsKey("type") && boxType(uri) > 0) values.put("type", boxType(uri));
                Long threadId = values.getAsLong("thread_id");
                String address = values.getAsString("address");
                if ((threadId == null || threadId == 0) && address != null && !address.isEmpty()) {
                    values.put("thread_id", threadFor(db, address));
                }
                Integer type = values.getAsInteger("type");
                if (type != null && type == 3) {
                    db.delete("sms", "thread_id=? AND type=3", new String[] {values.getAsString("thread_id")});
                }
                if (type == null || type != 1) values.put("read", 1);
            }
            id = db.insert(table, null, values);
            updateThreads(db);
        }
        changed();
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    private static long threadFor(SQLiteDatabase db, String address) {
        long addressId;
        // Addresses match only when the strings are equal. The phone's provider compares phone
        // numbers loosely, so differently formatted numbers share a thread there.
        try (Cursor c = db.query("canonical_addresses", new String[] {"_id"}, "address=?", new String[] {address},
                null, null, null)) {
            if (c.moveToFirst()) {
                addressId = c.getLong(0);
            } else {
                ContentValues v = new ContentValues();
                v.put("address", address);
                addressId = db.insert("canonical_addresses", null, v);
            }
        }
        try (Cursor c = db.query("threads", new String[] {"_id"}, "recipient_ids=?",
                new String[] {String.valueOf(addressId)}, null, null, null)) {
            if (c.moveToFirst()) return c.getLong(0);
        }
        ContentValues v = new ContentValues();
        v.put("recipient_ids", String.valueOf(addressId));
        v.put("date", System.currentTimeMillis());
        return db.insert("threads", null, v);
    }

    /** A thread shows its newest message (drafts aside), counts its messages and is read when no inbox SMS is unread. */
    private static void updateThreads(SQLiteDatabase db) {
        // Threads left without messages stay with a zero count, whereas the phone's provider
        // deletes them.
        db.execSQL("UPDATE threads SET"
                + " message_count = (SELECT COUNT(*) FROM sms WHERE sms.thread_id = threads._id AND sms.type <> 3)"
                + " + (SELECT COUNT(*) FROM pdu WHERE pdu.thread_id = threads._id AND pdu.msg_box <> 3),"
                + " date = COALESCE((SELECT MAX(date) FROM sms WHERE sms.thread_id = threads._id AND sms.type <> 3), date),"
                + " snippet = (SELECT body FROM sms WHERE sms.thread_id = threads._id AND sms.type <> 3"
                + " ORDER BY date DESC, _id DESC LIMIT 1),"
                + " read = (SELECT COUNT(*) FROM sms WHERE sms.thread_id = threads._id AND sms.type = 1 AND sms.read = 0)"
                + " + (SELECT COUNT(*) FROM pdu WHERE pdu.thread_id = threads._id AND pdu.msg_box = 1 AND pdu.read = 0) = 0");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] t = target(uri);
        int rows;
        synchronized (this) {
            SQLiteDatabase db = helper.getWritableDatabase();
            rows = db.update(t[0], values, where(t[1], selection), selectionArgs);
            if (rows > 0) updateThreads(db);
        }
        if (rows > 0) changed();
        return rows;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] t = target(uri);
        int rows;
        synchronized (this) {
            SQLiteDatabase db = helper.getWritableDatabase();
            rows = db.delete(t[0], where(t[1], selection), selectionArgs);
            if (rows > 0) updateThreads(db);
        }
        if (rows > 0) changed();
        return rows;
    }

    private static String where(String fixed, String selection) {
        if (fixed == null) return selection;
        return selection == null || selection.isEmpty() ? fixed : "(" + fixed + ") AND (" + selection + ")";
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(Uri.parse("content://sms"), null);
        getContext().getContentResolver().notifyChange(CONVERSATIONS, null);
    }

    @Override
    public String getType(Uri uri) {
        // The type is always null in this stub, unlike the phone's provider, which returns the
        // MIME type of the URI.
        return null;
    }
}
