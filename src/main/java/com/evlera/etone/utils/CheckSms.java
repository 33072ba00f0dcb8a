package com.evlera.etone.utils;

import android.content.Context;
import android.database.Cursor;

import com.evlera.etone.provider.SmsProvider;

/**
 * Chat messages kept in SmsProvider.
 */
public class CheckSms {
    private Context context;

    public CheckSms(Context context) {
        this.context = context;
    }

    /**
     * Deletes the message at this position of the conversation sessionId, in the order the chat
     * screen lists it (oldest first).
     */
    public void deleteSmsEntry(String sessionId, int position) {
        Cursor cursor = context.getContentResolver().query(SmsProvider.SMS_URI, new String[]{"_id"}, "session_id = ?",
                new String[]{sessionId}, "time asc");
        if (cursor.moveToPosition(position)) {
            context.getContentResolver().delete(SmsProvider.SMS_URI, "_id = ?", new String[]{cursor.getString(0)});
        }
        cursor.close();
    }
}
