/*
 * Runs on the handler's thread and refreshes the chat list when it receives message code 200.
 * ReceivedStanzaListener sends that code after it stores a message from the current chat partner.
 * In normal mode it delegates to refreshChatList. In no-bother mode it queries SmsProvider again,
 * builds a fresh NoBotherAdpter and installs it, and closes the cursor it replaced.
 */
package com.evlera.etone.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.evlera.etone.adapter.NoBotherAdpter;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.provider.SmsProvider;
import com.evlera.etone.utils.L;

class ChatHandler extends Handler {

    final ChatActivity activity;

    ChatHandler(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Code 200 is the only code handled; every other code falls through without effect.
            case 200:
                if (!activity.noBotherMode)
                    activity.refreshChatList();
                else {
                    L.log("asker", "执行了免骚扰");
                    // The old cursor is kept so that it can be closed only after the list has
                    // switched to the new adapter. Closing it first would leave the list bound to
                    // a closed cursor.
                    Cursor oldCursor = activity.extraCursor;
                    // Selects messages whose type is the empty string, sent from
                    // UrlConstant.account to the current chatJid, in the provider's default order.
                    activity.extraCursor = activity.getContentResolver().query(SmsProvider.CONTENT_URI, null, "type = '' and from_id = ? and to_id = ?", new String[]{UrlConstant.account, activity.chatJid}, null);
                    activity.noBotherAdapter = new NoBotherAdpter(activity, activity.extraCursor, activity.sexValue);

                    activity.lvChat.setAdapter(activity.noBotherAdapter);
                    // The checks skip a null cursor, skip a query that returned the same cursor
                    // object, and skip a cursor that is already closed.
                    if (oldCursor != null && oldCursor != activity.extraCursor && !oldCursor.isClosed())
                        oldCursor.close();

                    L.log("asker", "设置了适配器");
                }
                break;
        }
    }
}
