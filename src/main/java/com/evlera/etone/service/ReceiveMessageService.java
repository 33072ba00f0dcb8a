package com.evlera.etone.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evlera.etone.activity.ChatActivity;
import com.evlera.etone.bean.BankResultBean;
import com.evlera.etone.bean.CallBean;
import com.evlera.etone.bean.HelloMessage;
import com.evlera.etone.bean.OthersInfo;
import com.evlera.etone.bean.SetRedPoint;
import com.evlera.etone.bean.SystemBean;
import com.evlera.etone.bean.SystemMessage;
import com.evlera.etone.bean.event.HeartBeat;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.provider.SmsProvider;
import com.evlera.etone.utils.GetPersonalInfo;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.observer.BaseEvent;
import tigase.jaxmpp.core.client.observer.Listener;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.XMLException;
import tigase.jaxmpp.j2se.Jaxmpp;

/**
 * 后台接收消息的服务。Started by LoginService on every XMPP connect. While a ChatActivity is open its
 * ReceivedStanzaListener takes the stanzas instead, so this one steps aside (but for the bank's
 * results). Stops on the "STOP_SERVICE" broadcast (extra cmd = true) that SettingActivity sends
 * before switching user.
 */
public class ReceiveMessageService extends Service {
    public static final String ACTION_STOP = "STOP_SERVICE";
    /**
     * The client the listener is registered on; LoginService makes a new one for each login.
     */
    private Jaxmpp client;
    private String selfAccount;
    private String sexValue;
    private Handler handler;

    private Listener receivedListener = new Listener() {
        @Override
        public void handleEvent(BaseEvent be) throws JaxmppException {
            onReceived((Connector.ConnectorEvent) be);
        }
    };

    private BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("cmd", false)) {
                L.log("asker", "收到停止服务的广播");
                stopSelf();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        registerReceiver(stopReceiver, new IntentFilter(ACTION_STOP));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        selfAccount = PreferenceUtils.getString(this, "account", "");
        sexValue = PreferenceUtils.getString(this, "sex", "0");
        if (UrlConstant.xmppClient != null && client != UrlConstant.xmppClient) {
            if (client != null) {
                client.removeListener(Connector.StanzaReceived, receivedListener);
            }
            client = UrlConstant.xmppClient;
            client.addListener(Connector.StanzaReceived, receivedListener);
            L.log("asker", "后台接收消息的服务已注册：" + selfAccount);
            // an open chat screen listens on the new client too
            EventBus.getDefault().post(client);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(stopReceiver);
        if (client != null) {
            client.removeListener(Connector.StanzaReceived, receivedListener);
            client = null;
        }
    }

    /**
     * Same routing as ReceivedStanzaListener for senders other than an open chat partner: the first
     * child (the subject "type#..." of member messages) decides, the body is the text.
     */
    final void onReceived(Connector.ConnectorEvent be) throws JaxmppException {
        Element stanza = be.getStanza();
        String fromJid = stanza.getAttribute("from");
        String body = getBody(stanza);
        // Only messages with a sender and a body are handled; presence and iq results pass by.
        if (fromJid == null || body == null) {
            return;
        }
        String from = fromJid.split("@")[0];
        String text = stanza.getChildren().get(0).getValue();
        if (text == null) {
            text = "";
        }
        // the bank's result of a voice payment: "bank#" from the server, the result as JSON in the body
        if (text.startsWith("bank#") && (from + "@" + UrlConstant.serverHost).equals(UrlConstant.xmppServerUser)) {
            EventBus.getDefault().post(new Gson().fromJson(body, BankResultBean.class));
            return;
        }
        if (ChatActivity.isChatting) {
            return;
        }
        L.log("asker", "服务收到的消息：" + from + "<<<<" + text + ">>>>");
        if (text.contains("#")) {
            String type = text.split("#")[0];
            if ("sayhi".equals(type)) {
                if ("0".equals(sexValue)) {
                    saveCall(from, body);
                    EventBus.getDefault().post(new HelloMessage(true));
                }
            } else if ("chat".equals(type)) {
                fetchSender(from, body);
            } else if ("heart".equals(type)) {
                EventBus.getDefault().post(new HeartBeat(fromJid, body));
            }
        } else if ((from + "@" + UrlConstant.serverHost).equals(UrlConstant.xmppServerUser) || (from + "@" + UrlConstant.serverHost).equals("123456@" + UrlConstant.serverHost)) {
            saveSystemMessage(text);
            EventBus.getDefault().post(new SystemMessage(true));
        } else {
            fetchSender(from, body);
        }
    }

    /**
     * The system notice is stored like ReceivedStanzaListener stores it; a "photoChecked=<url>=<text>"
     * notice is toasted and only its text kept.
     */
    private void saveSystemMessage(String text) {
        SystemBean bean = new SystemBean();
        bean.setType(1);
        bean.setUnRead("0");
        bean.setTime(System.currentTimeMillis());
        if (text.contains("photoChecked")) {
            L.log("asker", "服务里收到的消息： 头像URL：" + text.split("=")[1].trim());
            text = text.split("=")[2].trim();
            final String notice = text;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ReceiveMessageService.this, notice, Toast.LENGTH_SHORT).show();
                }
            });
        }
        bean.setBody(text);
        bean.setToId(UrlConstant.account);
        bean.setFromId(UrlConstant.xmppServerUser);
        bean.setSession_id(UrlConstant.account.split("@")[0] + "_" + UrlConstant.xmppServerUser.split("@")[0]);
        if (!bean.save()) {
            L.log("asker", "相恋小蜜存储失败");
        }
    }

    /**
     * The sender's name, avatar and gender come from member/view before the message is stored.
     */
    private void fetchSender(String from, final String text) {
        // stored with the time it arrived: replies to concurrent member/view requests come in any order
        final long time = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("from", selfAccount);
        params.put("target", from);
        new GetPersonalInfo(this).postCipherRequest(params, UrlConstant.viewUrl, new Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onResponse(Object response) {
                saveMemberMessage(ReceiveMessageService.this, selfAccount, response.toString(), text, false, time);
            }

            @Override
            public void onError(Request request, Exception e) {
                L.log("asker", "服务获取发信人信息失败：" + e.getMessage());
            }
        });
    }

    /**
     * The value of the stanza's body child, or null when it has none.
     */
    public static String getBody(Element stanza) throws XMLException {
        List<Element> children = stanza.getChildren();
        if (children != null) {
            for (Element child : children) {
                if ("body".equals(child.getName())) {
                    return child.getValue();
                }
            }
        }
        return null;
    }

    /**
     * A greeting received (women only): one CallBean per sender, the latest content replacing the
     * earlier one.
     */
    public static void saveCall(String from, String content) {
        DataSupport.deleteAll(CallBean.class, "account = ? and toaccount = ?", from, UrlConstant.account);
        CallBean callBean = new CallBean(from);
        callBean.setContent(content);
        callBean.setTime(System.currentTimeMillis());
        callBean.setUnRead("0");
        callBean.setToAccount(UrlConstant.account);
        callBean.save();
    }

    /**
     * Stores a member's message with the member/view reply (json) that names its sender, then tells
     * the tabs how many senders have unread messages.
     */
    public static void saveMemberMessage(Context context, String selfAccount, String json, String text, boolean read, long time) {
        OthersInfo info = new Gson().fromJson(json, OthersInfo.class);
        if (info == null || info.getUser() == null || !"success".equals(info.getErrormsg())) {
            return;
        }
        OthersInfo.ResultEntity user = info.getUser();
        SmsProvider.saveReceived(context, selfAccount, user.getCode(), text, user.getName(), user.getPicurl(), user.getGender(), read, time);
        EventBus.getDefault().post(new SetRedPoint(SmsProvider.getUnreadSenderCount(context, selfAccount)));
    }
}
