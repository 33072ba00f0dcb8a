/*
 * Exposes one SQLite table, contacts, through the ContentProvider API at CONTENT_URI. onCreate
 * builds the helper lazily, and each operation opens the database and checks the URI against the
 * single registered pattern (code 0). Observers are notified only after a change succeeds.
 * Unmatched URIs fall through: delete and update return 0, query returns a null cursor and insert
 * returns the URI unchanged. The open database is kept in a static field that every call
 * overwrites.
 */
package com.evlera.etone.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.annotation.Nullable;

public class ContactProvider extends ContentProvider {
    /**
     * The authority is the class's canonical name, so the provider authority declared for this
     * class must be com.evlera.etone.provider.ContactProvider.
     */
    public static final String AUTHORITY = ContactProvider.class.getCanonicalName();
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/contacts");
    private MyHelper dbHelper = null;
    private static UriMatcher uriMatcher = null;
    private static SQLiteDatabase database = null;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Only the bare "contacts" path maps to 0, so an id URI such as contacts/5 is NO_MATCH and
        // every operation ignores it.
        uriMatcher.addURI(AUTHORITY, "contacts", 0);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int num = 0;
        // The writable database is opened before the URI is checked, so even an unmatched URI
        // opens it.
        database = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 0:
                num = database.delete("contacts", selection, selectionArgs);
                if (num > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
        }
        return num;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (uriMatcher.match(uri)) {
            case 0:
                database = dbHelper.getWritableDatabase();
                // The empty nullColumnHack is passed on to SQLite. A failed insert returns -1,
                // which skips the notification.
                long id = database.insert("contacts", "", values);
                if (id != -1) {
                    uri = ContentUris.withAppendedId(uri, id);
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        if (dbHelper == null) {
            dbHelper = new MyHelper(getContext());
        }
        // This always reports success because the helper was just created.
        return dbHelper == null ? false : true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {
            case 0:
                database = dbHelper.getReadableDatabase();
                // There is no grouping or having clause, and the caller owns the returned cursor
                // and must close it.
                cursor = database.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
                break;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        database = dbHelper.getWritableDatabase();
        int num = 0;
        switch (uriMatcher.match(uri)) {
            case 0:
                num = database.update("contacts", values, selection, selectionArgs);
                if (num > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                break;
        }
        return num;
    }

    private class MyHelper extends SQLiteOpenHelper {
        public MyHelper(Context context) {
            // This is schema version 1. Because onUpgrade is empty, raising the version would
            // leave the existing table unchanged.
            super(context, "contacts.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is the autoincrement key expected by cursor adapters. The other columns hold the
            // contact's fields as text or integers.
            db.execSQL("create table contacts(_id integer primary key autoincrement,account text,nick text,avatar integer,age integer,time integer,info text,sort text,selfcode text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
