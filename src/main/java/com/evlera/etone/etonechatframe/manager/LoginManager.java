package com.evlera.etone.etonechatframe.manager;

import com.evlera.etone.constant.UrlConstant;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.j2se.Jaxmpp;

/**
 * 登录管理，XML协议通信工具
 */
public class LoginManager {

    private static volatile LoginManager instance;
    private Jaxmpp client;
    private String account;
    private String password;

    private LoginManager(String account, String password) {
        this.account = account;
        this.password = password;
    }

    /**
     * One instance, holding the account and password of the latest call (a switched account logs
     * in as itself).
     */
    public static LoginManager getInstance(String account, String password) {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager(account, password);
                }
            }
        }
        instance.account = account;
        instance.password = password;
        return instance;
    }


    /**
     * Each call disconnects the stored client, then builds a new one to replace it. The JID is account@serverHost, so
     * the server host is also the XMPP domain. 5222 is the standard XMPP client port.
     */
    public Jaxmpp createClient() {
        if (client != null) {
            try {
                client.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        client = new Jaxmpp();
        client.getConnectionConfiguration().setServer(UrlConstant.serverHost);
        client.getConnectionConfiguration().setPort(5222);
        client.getSessionObject().setUserProperty("AUTOADD_STANZA_ID_KEY", Boolean.TRUE);
        client.getConnectionConfiguration().setUserJID(BareJID.bareJIDInstance(account + "@" + UrlConstant.serverHost));
        client.getConnectionConfiguration().setUserPassword(password);
        return client;
    }

}
