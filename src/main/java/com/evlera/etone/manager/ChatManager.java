/*
 * Sends one-to-one chat messages through the shared XMPP client and stores each message through
 * the SMS content provider. The constructor fixes the context and both peer ids, and createChat
 * opens a chat with the recipient. sendMessage works on a new thread. When the client exists and
 * is connected, it sends and then saves with isSend true. Otherwise it shows a toast on the main
 * thread and saves with isSend false.
 */
package com.evlera.etone.manager;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.provider.SmsProvider;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.ThreadUtils;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;

/**
 *实现聊天逻辑的管理器
 **/

public class ChatManager {
    String fromId;
    String toId;
    Context context;


    public ChatManager(Context context,String fromId,String toId){
        this.context=context;
        this.fromId=fromId;
        this.toId=toId;
    }
    public void createChat(){
        try {
            // A JaxmppException here is only logged, so callers are not told that opening the chat
            // failed.
            UrlConstant.xmppClient.createChat(JID.jidInstance(toId));
        } catch (JaxmppException e) {
            e.printStackTrace();
            Log.e("asker","创建聊天的异常："+e.getMessage());
        }
    }
    public void saveMessage(String fromId, String toId, String body ,
                            long time,String fromNick,String fromAvatar,
                            String status, String toNick,String toAvatar, boolean isSend,String type) {

        ContentValues values = new ContentValues();

        values.put("time", time);
        // Every saved row starts with unread set to 1.
        values.put("unread", 1);
        values.put("to_id", toId);
        values.put("body", body);
        values.put("from_id", fromId);
        values.put("from_nick", fromNick);
        values.put("from_avatar", fromAvatar);
        values.put("to_avatar", toAvatar);
        values.put("to_nick", toNick);
        values.put("type",type);
        values.put("status", status);
        // The ids are joined in order, so a message from a to b gets session a_b, while one from b
        // to a gets b_a.
        String sessionId = fromId + "_" + toId;
        values.put("session_id", sessionId);

        // isSend is stored as the string 1 for true and 2 for false.
        if (isSend) {
            values.put("is_send", "1");
        } else {
            values.put("is_send", "2");
        }

        context.getContentResolver().insert(SmsProvider.SMS_URI, values);
        L.debug("asker","发送消息的  from"+fromId+";to"+toId+";body:"+body);
    }



    public void sendMessage(final String body, final String fromNick,
                            final String fromAvatar,
                            final String status, final String toNick,
                            final String toAvatar, final boolean isSend,final String type) {
        // The method returns at once; sending and saving happen in that order on the new thread.
        ThreadUtils.runOnNewThread(new Runnable() {

            @Override
            public void run() {
                if (UrlConstant.xmppClient!=null&&
                        UrlConstant.xmppClient.isConnected()) {
                    try {
                        // The stanza text packs nick, avatar and body with # separators, e.g.
                        // chat#nick#avatar#hello, and the plain body is passed as well.
                        UrlConstant.xmppClient.sendMessage(JID.jidInstance(toId),"chat#"+fromNick+"#"+fromAvatar+"#"+body, body);
                    } catch (JaxmppException e) {
                        e.printStackTrace();
                        L.debug("asker","JaxmppException:"+e.getMessage());
                    }
                    // The row is saved as sent even when sendMessage threw, since that exception
                    // is only logged.
                    saveMessage(fromId, toId, body,  System.currentTimeMillis(),fromNick,fromAvatar,
                            status, toNick,toAvatar, true,type);
                } else {
                    // Toasts need the main thread, so the notice is posted there while the unsent
                    // message is saved here.
                    ThreadUtils.runOnMainThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(context, "网络连接不可用，请稍后再试",
                                    Toast.LENGTH_SHORT).show();

                        }
                    });
                    saveMessage(fromId, toId, body,  System.currentTimeMillis(),fromNick,fromAvatar,
                            status, toNick,toAvatar, false,type);
                }
            }
        });
    }
}
