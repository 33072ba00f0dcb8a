package com.evlera.etone.bean;

import org.litepal.crud.DataSupport;

/**
 * Local record of a greeting sent from account to toaccount.
 */
public class Sayhi extends DataSupport {

    private String body;
    private String account;
    private String toaccount;

    public void setBody(String body) {
        this.body = body;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setToaccount(String toaccount) {
        this.toaccount = toaccount;
    }
}
