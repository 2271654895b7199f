// Registers the stand-ins for the phone's contacts and call log providers (ContactsProviderStub, CallLogProviderStub)
// under Robolectric, and fills them the way the phone's own apps would (through the ContentResolver).
// The SMS/MMS stand-in is SmsMmsProvider.
package com.renverix.ydxh.host;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class PhoneProviders {

    private PhoneProviders() {
    }

    /** Installs empty contacts and call log providers and tells the app's observers that the contacts changed. */
    public static void register() {
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(ContactsProviderStub.class).create(contacts);
        ProviderInfo calls = new ProviderInfo();
        calls.authority = CallLog.AUTHORITY;
        Robolectric.buildContentProvider(CallLogProviderStub.class).create(calls);
        resolver().notifyChange(RawContacts.CONTENT_URI, null);
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** Adds a contact with mobile numbers, as the phone's contacts app would; returns its id. */
    public static long addContact(String name, String... numbers) {
        ContentValues raw = new ContentValues();
        raw.put("display_name", name);
        long id = ContentUris.parseId(resolver().insert(RawContacts.CONTENT_URI, raw));
        for (String number : numbers) {
            ContentValues phone = new ContentValues();
            phone.put("raw_contact_id", id);
            phone.put("mimetype", Phone.CONTENT_ITEM_TYPE);
            phone.put(Phone.NUMBER, number);
            phone.put(Phone.TYPE, Phone.TYPE_MOBILE);
            resolver().insert(ContactsContract.Data.CONTENT_URI, phone);
        }
        return id;
    }

    /** Adds a call log entry (type 1 incoming, 2 outgoing, 3 missed; name is the cached name or null). */
    public static Uri addCall(String number, String name, int type, long date) {
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, number);
        call.put(CallLog.Calls.CACHED_NAME, name);
        call.put(CallLog.Calls.TYPE, type);
        call.put(CallLog.Calls.DATE, date);
        // Every entry lasts 60 seconds, missed calls included, whereas the phone logs a missed
        // call with duration 0.
        call.put(CallLog.Calls.DURATION, 60);
        return resolver().insert(CallLog.Calls.CONTENT_URI, call);
    }
}
