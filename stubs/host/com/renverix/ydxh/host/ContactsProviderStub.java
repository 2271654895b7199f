// Stand-in for the phone's contacts provider (Android's ContactsProvider2, authority "com.android.contacts"), which
// Robolectric lacks. Plain in-memory SQLite with the URIs and columns the app reads and writes: raw_contacts (one
// contact per raw contact; starred, version, photo_id, display_name, sort_key), data (phone numbers: data1 number,
// data2 type, data_version), the phones view data/phones (CommonDataKinds.Phone.CONTENT_URI: data joined with its
// contact's columns), contacts and aggregation_exceptions (raw contacts joined or kept apart). As on a
// Chinese-locale phone, sort_key holds the pinyin of a Chinese name ("张三" -> "ZHANG 张 SAN 三", made with pinyin4j)
// and the name itself otherwise. Every write notifies RawContacts.CONTENT_URI (the real provider notifies
// content://com.android.contacts, which on Android reaches the observers of every contacts URI; Robolectric only
// matches the exact URI).
package com.renverix.ydxh.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class ContactsProviderStub extends ContentProvider {

    private static final int RAW_CONTACTS = 1, RAW_CONTACT_ID = 2, DATA = 3, DATA_ID = 4, PHONES = 5, CONTACTS = 6,
            CONTACT_ID = 7, AGGREGATION_EXCEPTIONS = 8;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = ContactsContract.AUTHORITY;
        MATCHER.addURI(authority, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(authority, "raw_contacts/#", RAW_CONTACT_ID);
        MATCHER.addURI(authority, "data", DATA);
        MATCHER.addURI(authority, "data/phones", PHONES);
        MATCHER.addURI(authority, "data/#", DATA_ID);
        MATCHER.addURI(authority, "contacts", CONTACTS);
        MATCHER.addURI(authority, "contacts/#", CONTACT_ID);
        MATCHER.addURI(authority, "aggregation_exceptions", AGGREGATION_EXCEPTIONS);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                        + " display_name TEXT, sort_key TEXT, starred INTEGER NOT NULL DEFAULT 0,"
                        + " version INTEGER NOT NULL DEFAULT 1, photo_id INTEGER NOT NULL DEFAULT 0,"
                        + " deleted INTEGER NOT NULL DEFAULT 0)");
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                        + " mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data15 BLOB,"
                        + " data_version INTEGER NOT NULL DEFAULT 0)");
                db.execSQL("CREATE VIEW view_data AS SELECT d._id AS _id, d.raw_contact_id AS raw_contact_id,"
                        + " d.mimetype AS mimetype, d.data1 AS data1, d.data2 AS data2, d.data3 AS data3,"
                        + " d.data15 AS data15, d.data_version AS data_version, r.contact_id AS contact_id,"
                        + " r.display_name AS display_name, r.sort_key AS sort_key, r.starred AS starred,"
                        + " r.version AS version, r.photo_id AS photo_id"
                        + " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id WHERE r.deleted = 0");
                db.execSQL("CREATE VIEW view_phones AS SELECT * FROM view_data WHERE mimetype = '"
                        + Phone.CONTENT_ITEM_TYPE + "'");
                db.execSQL("CREATE VIEW view_contacts AS SELECT contact_id AS _id, display_name, sort_key, starred,"
                        + " photo_id FROM raw_contacts WHERE deleted = 0");
                db.execSQL("CREATE TABLE aggregation_exceptions (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER,"
                        + " raw_contact_id1 INTEGER, raw_contact_id2 INTEGER, UNIQUE (raw_contact_id1, raw_contact_id2))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(int match) {
        switch (match) {
            case RAW_CONTACTS:
            case RAW_CONTACT_ID:
                return "raw_contacts";
            case DATA:
            case DATA_ID:
                return "view_data";
            case PHONES:
                return "view_phones";
            case CONTACTS:
            case CONTACT_ID:
                return "view_contacts";
            case AGGREGATION_EXCEPTIONS:
                return "aggregation_exceptions";
            default:
                throw new IllegalArgumentException("unknown contacts uri");
        }
    }

    /** Adds "_id = <last path segment>" for item URIs. */
    private static String where(Uri uri, int match, String selection) {
        if (match != RAW_CONTACT_ID && match != DATA_ID && match != CONTACT_ID) {
            return selection;
        }
        String id = "_id = " + ContentUris.parseId(uri);
        return selection == null ? id : id + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        return helper.getReadableDatabase().query(table(match), projection, where(uri, match, selection),
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues v = new ContentValues(values);
        long id;
        if (MATCHER.match(uri) == RAW_CONTACTS) {
            if (v.containsKey("display_name")) {
                v.put("sort_key", sortKey(v.getAsString("display_name")));
            }
            id = db.insert("raw_contacts", "display_name", v);
            ContentValues contactId = new ContentValues();
            contactId.put("contact_id", id);
            // Each raw contact becomes its own contact under the same id. The phone's provider
            // aggregates raw contacts, so several can share one contact_id.
            db.update("raw_contacts", contactId, "_id = " + id, null);
        } else if (MATCHER.match(uri) == DATA) {
            id = db.insert("data", null, v);
            if (StructuredName.CONTENT_ITEM_TYPE.equals(v.getAsString("mimetype"))) {
                ContentValues name = new ContentValues();
                name.put("display_name", v.getAsString("data1"));
                name.put("sort_key", sortKey(v.getAsString("data1")));
                db.update("raw_contacts", name, "_id = " + v.getAsLong("raw_contact_id"), null);
            }
        } else {
            throw new IllegalArgumentException("insert not supported: " + uri);
        }
        changed();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        if (match == AGGREGATION_EXCEPTIONS) {
            // as on the phone, an update sets the exception (type) of the two raw contacts it names
            helper.getWritableDatabase().replace("aggregation_exceptions", null, values);
            changed();
            return 1;
        }
        String tableName = match == DATA || match == DATA_ID ? "data" : table(match);
        // Neither version nor data_version is ever raised here. The phone's provider increments
        // them whenever a raw contact or its data changes.
        int count = helper.getWritableDatabase().update(tableName, values, where(uri, match, selection), selectionArgs);
        changed();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        String tableName = match == DATA || match == DATA_ID ? "data" : table(match);
        // Rows are removed outright. The phone's provider, unless the caller is a sync adapter,
        // only marks a raw contact deleted = 1.
        int count = helper.getWritableDatabase().delete(tableName, where(uri, match, selection), selectionArgs);
        helper.getWritableDatabase().execSQL("DELETE FROM data WHERE raw_contact_id NOT IN (SELECT _id FROM raw_contacts)");
        changed();
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // The type is always null in this stub, unlike the phone's provider, which returns the
        // MIME type of the URI.
        return null;
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        getContext().getContentResolver().notifyChange(RawContacts.CONTENT_URI, null);
    }

    /** The phone's sort_key: "ZHANG 张 SAN 三" for a Chinese name, the name itself otherwise. */
    static String sortKey(String name) {
        if (name == null) {
            return null;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder key = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                // not a Chinese character
            }
            if (pinyin != null && pinyin.length > 0) {
                if (key.length() > 0 && key.charAt(key.length() - 1) != ' ') {
                    key.append(' ');
                }
                key.append(pinyin[0]).append(' ').append(c).append(' ');
            } else {
                key.append(c);
            }
        }
        return key.toString().trim();
    }
}
