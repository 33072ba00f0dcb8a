package com.evlera.etone.bean;

import org.litepal.crud.DataSupport;

/**
 * An account that has logged in on this device, offered by the login screen.
 */
public class LoginRecord extends DataSupport {

    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /** The login screen's suggestions show a record as its account. */
    @Override
    public String toString() {
        return account;
    }
}
