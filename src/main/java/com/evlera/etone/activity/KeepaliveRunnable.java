/*
 * Sends one XMPP keepalive through the shared client in UrlConstant.xmppClient each time it runs;
 * a JaxmppException is printed and swallowed. run never uses the activity field.
 */
package com.evlera.etone.activity;

import com.evlera.etone.constant.UrlConstant;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

class KeepaliveRunnable implements Runnable
{
    final ChatActivity activity;

    KeepaliveRunnable(ChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            UrlConstant.xmppClient.keepalive();
        }
        catch (JaxmppException ex) {
            ex.printStackTrace();
        }
    }
}
