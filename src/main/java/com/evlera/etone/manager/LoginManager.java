/*
 * Builds an XMPP client for one user on the server host held in UrlConstant, using port 5222, a
 * bare JID of the form username@host and the given password.
 */
package com.evlera.etone.manager;

import com.evlera.etone.constant.UrlConstant;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.j2se.Jaxmpp;

public class LoginManager {
    private String username;
    private String password;
    private Jaxmpp client ;
    public LoginManager(String username,String password){
        this.username=username;
        this.password=password;
    }
    /**
     * Each call replaces the stored client with a new one, which is only configured here and not
     * connected.
     */
    public Jaxmpp createClient(){
        client = new Jaxmpp();
        client.getConnectionConfiguration().setServer(UrlConstant.serverHost);
        client.getConnectionConfiguration().setPort(5222);
        client.getSessionObject().setUserProperty(
                ("AUTOADD_STANZA_ID_KEY"), true);
        client.getConnectionConfiguration().setUserJID(
                BareJID.bareJIDInstance(username+"@"+ UrlConstant.serverHost));
        client.getConnectionConfiguration().setUserPassword(password);
        return client;
    }


}
