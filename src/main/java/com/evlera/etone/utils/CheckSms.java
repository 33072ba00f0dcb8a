package com.evlera.etone.utils;

import android.content.Context;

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
     * Deletes the message with this _id from the session sessionId.
     */
    public void deleteSmsEntry(String sessionId, int id) {
        context.getContentResolver().delete(SmsProvider.SMS_URI, "session_id = ? and _id = ?",
                new String[]{sessionId, "" + id});
    }
}
