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

import com.evlera.etone.EtoneApplication;
import com.evlera.etone.constant.UrlConstant;

/**
 * 聊天消息的存储。Rows of both directions live in one table; a conversation is the set of rows with
 * session_id = own account + "_" + partner jid. unread is 0 for an unread received message, 1 otherwise.
 */
public class SmsProvider extends ContentProvider {
    /**
     * The authority is the fully qualified class name, and the manifest entry must use the same
     * value.
     */
    public static final String AUTHORITY = SmsProvider.class.getCanonicalName();
    /**
     * CONTENT_URI is the root, so an observer registered on it with notifyForDescendants also sees
     * changes made through SMS_URI. Both address the same table.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri SMS_URI = Uri.parse("content://" + AUTHORITY + "/sms");

    public static final String TABLE_NAME = "sms";
    public static final String ID = "_id";
    public static final String FROM_ID = "from_id";
    public static final String TO_ID = "to_id";
    public static final String BODY = "body";
    public static final String TIME = "time";
    public static final String SESSION_ID = "session_id";
    public static final String UNREAD = "unread";
    public static final String FROM_NICK = "from_nick";
    public static final String FROM_AVATAR = "from_avatar";
    public static final String STATUS = "status";
    public static final String TYPE = "type";
    public static final String IS_SEND = "is_send";

    private static UriMatcher uriMatcher = null;
    /**
     * Static, because MessageFragment and the message adapters call the helpers on their own
     * "new SmsProvider()", which the system never attaches.
     */
    private static SmsHelper dbHelper = null;
    private static Context appContext = null;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, null, 0);
        uriMatcher.addURI(AUTHORITY, "sms", 0);
    }

    private static synchronized SQLiteDatabase getDatabase(Context context) {
        if (appContext == null) {
            appContext = context != null ? context.getApplicationContext() : EtoneApplication.getInstance();
        }
        if (dbHelper == null) {
            dbHelper = new SmsHelper(appContext);
        }
        return dbHelper.getWritableDatabase();
    }

    private SQLiteDatabase getDatabase() {
        return getDatabase(getContext());
    }

    private static void notifyChange(Uri uri) {
        appContext.getContentResolver().notifyChange(uri, null);
    }

    @Override
    public boolean onCreate() {
        // The provider comes up with the application: the helpers follow this application's context.
        appContext = getContext().getApplicationContext();
        dbHelper = null;
        return true;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {
            case 0:
                cursor = getDatabase().query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                break;
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (uriMatcher.match(uri)) {
            case 0:
                long id = getDatabase().insert(TABLE_NAME, null, values);
                if (id != -1) {
                    uri = ContentUris.withAppendedId(SMS_URI, id);
                    notifyChange(uri);
                }
                break;
        }
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int num = 0;
        switch (uriMatcher.match(uri)) {
            case 0:
                num = getDatabase().delete(TABLE_NAME, selection, selectionArgs);
                if (num > 0) {
                    notifyChange(uri);
                }
                break;
        }
        return num;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int num = 0;
        switch (uriMatcher.match(uri)) {
            case 0:
                num = getDatabase().update(TABLE_NAME, values, selection, selectionArgs);
                if (num > 0) {
                    notifyChange(uri);
                }
                break;
        }
        return num;
    }

    /**
     * Every stored message, newest first, so the first row met per session is its latest one.
     */
    public Cursor queryAll() {
        return getDatabase().query(TABLE_NAME, null, null, null, null, null, TIME + " desc");
    }

    public Cursor queryGrouped(Uri uri, String[] projection, String selection, String[] selectionArgs,
                               String groupBy, String having, String sortOrder, String limit) {
        return getDatabase().query(TABLE_NAME, projection, selection, selectionArgs, groupBy, having, sortOrder, limit);
    }

    /**
     * Unread messages received from one sender (from_id is the sender's bare code).
     */
    public int getUnreadCount(String fromId) {
        Cursor cursor = getDatabase().query(TABLE_NAME, new String[]{ID}, FROM_ID + " = ? and " + UNREAD + " = 0", new String[]{fromId}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * How many senders other than selfAccount have unread messages: the count the tabs show.
     */
    public static int getUnreadSenderCount(Context context, String selfAccount) {
        Cursor cursor = getDatabase(context).query(TABLE_NAME, new String[]{FROM_ID}, UNREAD + " = 0 and " + FROM_ID + " != ?", new String[]{selfAccount}, FROM_ID, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Stores one received message the way SyncCallSmsUtil does: from_id is the sender's bare code and
     * the session is selfAccount + "_" + code@serverHost, the same session ChatManager writes for sent
     * messages. read is true while the conversation is on screen; time is when it arrived.
     */
    public static void saveReceived(Context context, String selfAccount, String fromCode, String body,
                                    String fromNick, String fromAvatar, String gender, boolean read, long time) {
        ContentValues values = new ContentValues();
        values.put(FROM_ID, fromCode);
        values.put(TO_ID, selfAccount + "@" + UrlConstant.serverHost);
        values.put(BODY, body);
        values.put(TIME, time);
        values.put(SESSION_ID, selfAccount + "_" + fromCode + "@" + UrlConstant.serverHost);
        values.put(UNREAD, read ? 1 : 0);
        values.put(FROM_NICK, fromNick);
        values.put(FROM_AVATAR, fromAvatar);
        values.put(STATUS, gender);
        values.put(TYPE, "");
        values.put(IS_SEND, "1");
        context.getContentResolver().insert(SMS_URI, values);
    }

    private static class SmsHelper extends SQLiteOpenHelper {
        public SmsHelper(Context context) {
            super(context, "sms.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table sms(_id integer primary key autoincrement,from_id text,to_id text,body text,time integer,session_id text,unread integer,from_nick text,from_avatar text,to_nick text,to_avatar text,status text,type text,is_send text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
