package com.evlera.etone.utils;

import android.content.Context;
import android.content.Intent;

import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.manager.LoginManager;
import com.evlera.etone.service.ReceiveMessageService;

import tigase.jaxmpp.core.client.JaxmppCore;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.observer.Listener;
import tigase.jaxmpp.j2se.Jaxmpp;

/**
 * 用于登录聊天服务器的工具类
 */
public class LoginService {
    private LoginManager loginManager;
    Jaxmpp jaxmpp;
    Context context;

    public LoginService(Context context) {
        this.context=context;
    }

    public void login() {
        L.info("asker", "登录   1");
        String account = PreferenceUtils.getString(context, "account", "");
        String password = PreferenceUtils.getString(context, "password", "");

        loginManager = new LoginManager(account, password);
        jaxmpp = loginManager.createClient();
        L.info("asker", "登录聊天服务器的对象："+jaxmpp.toString());
        UrlConstant.xmppClient = jaxmpp;
        UrlConstant.password = password;
        UrlConstant.account = account;
        jaxmpp.addListener(Jaxmpp.Connected, new Listener<JaxmppCore.JaxmppEvent>() {
            @Override
            public void handleEvent(JaxmppCore.JaxmppEvent e) throws JaxmppException {
                onConnected(e);
            }

            public void onConnected(JaxmppCore.JaxmppEvent e) throws JaxmppException {
                String user = e.getSessionObject().getUserBareJid().getLocalpart();
                L.info("asker", "用户登录成功 用户名："+user);
                Intent intent = new Intent(context, ReceiveMessageService.class);
                context.startService(intent);
            }
        });
        jaxmpp.addListener(Jaxmpp.Disconnected, new Listener<JaxmppCore.JaxmppEvent>() {

            @Override
            public void handleEvent(JaxmppCore.JaxmppEvent e) throws JaxmppException {
                onDisconnected(e);
            }

            public void onDisconnected(JaxmppCore.JaxmppEvent e) throws JaxmppException {
            }
        });
        ThreadUtils.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                try {
                    jaxmpp.login();
                    L.info("asker", "登录   2  "+UrlConstant.xmppClient.isConnected());
                } catch (JaxmppException e) {
                    e.printStackTrace();
                    L.info("asker", "jaxmpp登录失败" + e.getMessage());
                }
            }
        });
    }
}
