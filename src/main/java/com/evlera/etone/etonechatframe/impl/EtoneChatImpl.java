/*
 * Logs in to the XMPP chat server. The constructor builds a ChatManager from the given service.
 * login fetches a LoginManager for the credentials, creates a Jaxmpp client from it and attempts
 * the login.
 */
package com.evlera.etone.etonechatframe.impl;

import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.etonechatframe.manager.ChatManager;
import com.evlera.etone.etonechatframe.manager.LoginManager;
import com.evlera.etone.etonechatframe.service.EtoneService;
import com.evlera.etone.utils.L;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.j2se.Jaxmpp;

/**
 * 聊天的实现类
 */

public class EtoneChatImpl {

    private Jaxmpp xmppClient;
    private EtoneService etoneService;
    private ChatManager chatManager;
    private LoginManager loginManager;
    public EtoneChatImpl(EtoneService etoneService) {

        this.etoneService = etoneService;
        chatManager = new ChatManager(etoneService);
    }

    public boolean login(String userName, String userPassword) {

        loginManager = LoginManager.getInstance(userName, userPassword);

        xmppClient = loginManager.createClient();

        // A JaxmppException is only logged, not rethrown, so a failure shows up solely through the
        // isConnected result.
        try {
            xmppClient.login();
        } catch (JaxmppException e) {
            e.printStackTrace();
            L.error("asker", "聊天服务器登录失败：" + e.getMessage());
        }
        // The client is published even when login failed, so other code reading
        // UrlConstant.xmppClient may find a disconnected client.
        UrlConstant.xmppClient = xmppClient;
        return xmppClient.isConnected();
    }
}
