/*
 * Handles each incoming XMPP stanza while the chat screen is open. If the sender's local part
 * matches the current chat partner, the message is stored through the activity, a list refresh is
 * requested and keepalive is sent. Any other sender is sorted by the first child's text, which is
 * kept in the shared pendingText field. A "#"-separated text is a greeting or a chat from a
 * member. Text from the system account is saved as a SystemBean and broadcast. Other text leads to
 * fetchPersonalInfo, whose OtherMessageCallback later reads pendingText.
 */
package com.evlera.etone.activity;

import android.widget.Toast;

import com.evlera.etone.bean.HelloMessage;
import com.evlera.etone.bean.SystemBean;
import com.evlera.etone.bean.SystemMessage;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.ThreadUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.observer.BaseEvent;
import tigase.jaxmpp.core.client.observer.Listener;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.XMLException;

class ReceivedStanzaListener implements Listener {
    final ChatActivity activity;

    ReceivedStanzaListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    public void onReceived(Connector.ConnectorEvent be) throws JaxmppException {

        L.log("asker", "聊天接收到的消息：" + be.getSessionObject().getUserBareJid().getLocalpart() + "<<<<" + be.getStanza().getAsString() + ">>>>");

        // A stanza without a from attribute cannot be matched to a sender, so it is ignored.
        if (be.getStanza().getAttribute("from") == null) {
            return;
        }

        // Only the parts before '@' are compared, so "abc@host/res" matches a chatJid of
        // "abc@host".
        if (activity.chatJid.split("@")[0].equals(be.getStanza().getAttribute("from").split("@")[0])) {

            // After the message is stored, message code 200 asks ChatHandler to rebuild the list.
            activity.handleReceivedNormalMessage(be);

            L.log("asker", "接收到的消息加入数据库");
            // 加入心跳检查
            activity.handler.sendEmptyMessage(200);
            UrlConstant.xmppClient.keepalive();

        } else {
            String from = be.getStanza().getAttribute("from").split("@")[0];

            try {
                List<Element> elements = be.getStanza().getChildren();
                // Only the first child's value is used. A stanza with no children carries no text.
                if (elements != null && elements.isEmpty()) {
                    return;
                }
                if (elements != null) {
                    // The first child element is assumed to carry the message text; the children
                    // after it are not read.
                    Element tempElement = elements.get(0);
                    activity.pendingText = tempElement.getValue();
                    L.log("asker", "ChatActivity的elseBody：" + activity.pendingText + ";;" + from);
                }

                // Fields are '#'-separated with the type first. For example, "chat#nick#avatar#hello"
                // gives type "chat" and text "hello".
                if (activity.pendingText.contains("#")) {
                    // 发送者是会员

                    String type = activity.pendingText.split("#")[0];
                    L.log("asker", "聊天收到消息的类型：" + type);
                    // A greeting is saved only when sexValue is "0". Its fourth '#' field is the
                    // text, so "sayhi#a#b#hi" saves "hi" for the sender.
                    if (type != null && type.equals("sayhi")) {
                        if (activity.sexValue.equals("0")) {
                            String juTi = activity.pendingText.split("#")[3];
                            activity.saveCall(from, juTi);
                            // 发送事件类型
                            HelloMessage helloMessage = new HelloMessage(true);
                            // The HelloMessage event is posted only after saveCall, so subscribers
                            // see the saved greeting.
                            EventBus.getDefault().post(helloMessage);
                        }
                    } else if (type != null && type.equals("chat")) {
                        // The limit of 4 keeps any later '#' inside the text. For example,
                        // "chat#a#b#hi#there" gives "hi#there".
                        activity.pendingText = activity.pendingText.split("#", 4)[3];
                        // 获取会员信息的接口
                        activity.fetchPersonalInfo(from);
                    }
                } else {
                    // 发送者是聊天小蜜
                    if (from != null && (from + "@" + UrlConstant.serverHost).equals(UrlConstant.xmppServerUser) || (from + "@" + UrlConstant.serverHost).equals("123456@" + UrlConstant.serverHost)) {
                        // Reached for text without '#' when the sender is the configured XMPP
                        // server user or the account "123456" on the server host. The message is
                        // stored as an unread-flagged system entry, type 1, stamped with the
                        // device time.
                        SystemBean bean = new SystemBean();
                        bean.setType(1);
                        bean.setUnRead("0");
                        bean.setTime(System.currentTimeMillis());

                        // The text is split on '='. The second field is logged as the image URL
                        // and the third becomes the body. For example, "photoChecked=a=b" gives
                        // the URL "a" and the body "b".
                        if (activity.pendingText.contains("photoChecked")) {
                            String urlhead = activity.pendingText.split("=")[1].trim();
                            final String body = activity.pendingText.split("=")[2].trim();

                            L.log("asker", "服务里收到的消息： 头像URL：" + urlhead + ";;  notify:" + body);

                            activity.pendingText = body;

                            // The Toast must run on the main thread. It shows the text captured
                            // when it is posted.
                            ThreadUtils.runOnMainThread(new Runnable() {

                                @Override
                                public void run() {

                                    // 弹出notify

                                    Toast.makeText(activity, body, Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                        bean.setBody(activity.pendingText);
                        bean.setToId(UrlConstant.account);
                        bean.setFromId(UrlConstant.xmppServerUser);
                        // The session id joins the local parts of the account and the server user
                        // with '_'. For example, "me@h" and "sys@h" give "me_sys".
                        bean.setSession_id(UrlConstant.account.split("@")[0] + "_" + UrlConstant.xmppServerUser.split("@")[0]);
                        L.log("asker", "想恋小秘from：" + from);
                        // The result of save is only logged, so the SystemMessage event is posted
                        // whether or not the save worked.
                        if (bean.save()) {

                            L.log("asker", "相恋小蜜存储成功");

                        } else {
                            L.log("asker", "相恋小蜜存储失败");
                        }
                        // 发送事件类型
                        SystemMessage systemMessage = new SystemMessage(true);
                        EventBus.getDefault().post(systemMessage);


                    } else {
                        // 发信人是其他会员
                        // 获取会员信息的接口
                        activity.fetchPersonalInfo(from);
                    }
                }
            } catch (XMLException e) {
                // When the children cannot be read, pendingText is cleared and the sender's info
                // is still fetched. OtherMessageCallback then skips handleVipMessage because the
                // text is empty.
                e.printStackTrace();
                activity.pendingText = "";
                // 发信人是其他会员
                // 获取会员信息的接口
                activity.fetchPersonalInfo(from);
                L.log("asker", "收到消息异常：" + e.getMessage());
            }

        }

    }

    @Override
    public void handleEvent(BaseEvent be) throws JaxmppException {
        // The cast assumes that this listener is registered only for connector events.
        onReceived((Connector.ConnectorEvent) be);
    }
}
