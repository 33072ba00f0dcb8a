/*
 * Holds a Context given at construction and an empty ContentValues; no methods act on them.
 */
package com.evlera.etone.etonechatframe.manager;

import android.content.ContentValues;
import android.content.Context;

public class ChatManager {

    private ContentValues values = new ContentValues();
    private Context context;

    public ChatManager(Context contexts) {
        this.context = contexts;
    }
}
