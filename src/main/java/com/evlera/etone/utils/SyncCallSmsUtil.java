/*
 * Syncs stored call records into the message provider. syncCallSms loads every CallBean row, and
 * for each row whose account plus "@" plus the server host equals the given session it requests
 * that peer's profile over the network. When a successful profile arrives, the callback stores
 * name, picture URL and gender in shared fields, looks up the provider rows already saved for that
 * sender, and inserts the record through insertSms unless an existing body already contains it.
 * insertSms reads those shared fields, so it must run after the callback has set them; a failed
 * request inserts nothing.
 */
package com.evlera.etone.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.evlera.etone.bean.CallBean;
import com.evlera.etone.bean.OthersInfo;
import com.evlera.etone.bean.event.SmsEntry;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.provider.SmsProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

public class SyncCallSmsUtil {

    Context context;
    private String selfAccount;
    List<SmsEntry> smsEntries;
    SmsEntry smsEntry;
    String body;
    OthersInfo userInfo;
    /**
     * Written by the profile callback and read by insertSms; with several requests in flight, each
     * insert uses whatever values the latest successful response left here.
     */
    String nickname, avatar, gender;

    public SyncCallSmsUtil(Context context, String selfAccount) {
        this.context = context;
        this.selfAccount = selfAccount;
    }

    /**
     * 同步消息记录
     *
     * @param toAccount  发送端
     * @param body      消息内容
     */
    final void insertSms(String toAccount, String body, Long time) {
        L.d("asker", "-------查询数据的账号：插入数据库");
        ContentValues values = new ContentValues();
        // from_id keeps only the part before the first '@', e.g. "a@host" gives "a"; an account
        // with no '@' is kept whole, which matches the from_id lookup in fetchUserInfo.
        values.put("from_id", toAccount.split("@")[0]);
        values.put("body", body);
        values.put("time", time);
        // Example: account "v", toAccount "a", serverHost "host" gives session_id "v_a@host".
        values.put("session_id", UrlConstant.account + "_" + toAccount + "@" + UrlConstant.serverHost);
        // to_id is this user's account qualified with the server host, so every synced row is
        // addressed to the local account.
        values.put("to_id", UrlConstant.account + "@" + UrlConstant.serverHost);
        values.put("unread", 1);
        values.put("from_nick", nickname);
        values.put("from_avatar", avatar);
        // The status column receives the gender taken from the profile response.
        values.put("status", gender);
        values.put("type", "");
        context.getContentResolver().insert(SmsProvider.CONTENT_URI, values);
    }

    /**
     * 获取好友个人信息
     */
    private void fetchUserInfo(final String session, final String toAccount, final String body, final Long time, final String targetAccount) {
        // The target sent is the session with its host part dropped; the result is handled
        // asynchronously in the callback below, so this method returns before any insert happens.
        GetPersonalInfo getPersonalInfo = new GetPersonalInfo(context);
        Map<String, String> params = new HashMap<>();
        params.put("from", UrlConstant.account);
        params.put("target", session.split("@")[0]);
        getPersonalInfo.postCipherRequest(params, UrlConstant.viewUrl, new Callback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                // Hands the raw response text to onResponse, which parses it with Gson.
                return response.body().string();
            }

            @Override
            public void onResponse(Object response) {
                Gson gson = new Gson();
                userInfo = new OthersInfo();
                userInfo = gson.fromJson(response.toString(), OthersInfo.class);
                // Only an errormsg equal to "success" continues; a null parse or any other message
                // leaves the provider unchanged.
                if (userInfo != null && userInfo.getErrormsg() != null && userInfo.getErrormsg().equals("success")) {
                    nickname = userInfo.getUser().getName();  //姓名
                    avatar = userInfo.getUser().getPicurl(); //头像地址
                    gender = userInfo.getUser().getGender();
                    Cursor cursor = context.getContentResolver().query(SmsProvider.CONTENT_URI, null, "from_id = ?", new String[]{toAccount.split("@")[0]}, null); // 查询发送端账号
                    L.d("asker", "-------查询数据的账号::cursor  " + cursor.getCount());
                    if (cursor.getCount() > 0) {
                        // 判断数据库中是否有对应的消息记录
                        if (cursor.moveToFirst()) {
                            smsEntries = new ArrayList<>();
                            do {
                                // The qualified name is needed because the parameter body shadows
                                // this field inside the callback; after the loop the field holds
                                // the last row's body.
                                SyncCallSmsUtil.this.body = cursor.getString(cursor.getColumnIndex("body"));

                                smsEntry = new SmsEntry();
                                smsEntry.setBody(SyncCallSmsUtil.this.body);
                                smsEntries.add(smsEntry);
                            } while (cursor.moveToNext());
                        }
                        if (smsEntries != null) {
                            boolean flag = false;
                            for (SmsEntry smsEntry : smsEntries) {
                                // The duplicate test is a substring match: a stored "hello world"
                                // contains a new "hello", so "hello" is not inserted, and an empty
                                // body is contained in every string, so it is skipped whenever
                                // rows exist.
                                if (smsEntry.getBody().contains(body)) {
                                    flag = true;
                                    L.d("asker", "-----------执行跳出");
                                    break;
                                }
                            }
                            if (!flag) {
                                insertSms(toAccount, body, time);
                                L.d("asker", "-----------执行插入");
                            }
                        }
                    } else if (cursor.getCount() == 0) {
                        // With no rows for this sender, the record is inserted only if its target
                        // is account; the branch above has no such check.
                        if (targetAccount.equals(UrlConstant.account)) {
                            insertSms(toAccount, body, time);
                        }
                    }
                    // The cursor is closed here, on the success path where it was opened.
                    cursor.close();
                }
            }
        });

    }

    /**
     * 同步通话话单
     */
    private void syncCallBeans(String from) {
        // findAll loads every stored call record; each match starts its own request, so three
        // matches give three callbacks that may finish in any order.
        List<CallBean> callBeans = DataSupport.findAll(CallBean.class);
        if (callBeans != null) {
            int size = callBeans.size();
            for (int i = 0; i < size; i++) {
                String toAccount = callBeans.get(i).getAccount();
                String body = callBeans.get(i).getContent();
                Long time = callBeans.get(i).getTime();
                String targetAccount = callBeans.get(i).getToAccount();

                L.d("asker", "-------查询数据的账号：" + toAccount + ";;内容：" + body + ";时间：" + time + ";;" + targetAccount + ";;" + from);
                // Example: session "a@host" with serverHost "host" matches a record whose account
                // is "a".
                if (from.equals(toAccount + "@" + UrlConstant.serverHost)) {
                    fetchUserInfo(from, toAccount, body, time, targetAccount);
                    L.d("asker", "-------查询数据的账号 toaccount：" + targetAccount);
                }
            }
        }
    }

    /**
     * 同步通话数据
     */
    public void syncCallSms(String session) {
        syncCallBeans(session);
    }

}
