package com.evlera.etone.bean;

/**
 * Event naming the account of the chat that is open.
 */
public class ChatBean {

    private String account;

    public String getAccount() {
        return account;
    }
}
