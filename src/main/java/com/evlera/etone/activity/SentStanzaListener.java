/*
 * Logs each outgoing XMPP stanza and then sends a keepalive on the shared client. After that, it
 * logs the client's connection state.
 */
package com.evlera.etone.activity;

import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.L;

import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.observer.BaseEvent;
import tigase.jaxmpp.core.client.observer.Listener;

class SentStanzaListener implements Listener {
    final ChatActivity activity;

    SentStanzaListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    public void onSent(Connector.ConnectorEvent be) {
        try {
            // 发消息依然进行查询是否在线
            L.log("asker", "发送的消息：" + be.getSessionObject().getUserBareJid().getLocalpart() + "{" + be.getStanza().getAsString() + "}");
            // Any exception from logging or from keepalive is caught and printed, so a send event
            // never fails here.
            UrlConstant.xmppClient.keepalive();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try block, so the connection state is logged even after an
        // exception.
        L.log("asker", "发送后的状态：" + UrlConstant.xmppClient.isConnected() + "----" + UrlConstant.xmppClient.toString());

    }

    @Override
    public void handleEvent(BaseEvent be) throws JaxmppException {
        onSent((Connector.ConnectorEvent) be);
    }
}
