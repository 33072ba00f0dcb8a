/*
 * Stores, as a LitePal DataSupport record, an account with a string isSend value and an int
 * sendCount, which starts at zero until setSendCount runs.
 */
package com.evlera.etone.bean;

import org.litepal.crud.DataSupport;

public class ChatCount extends DataSupport{
    private String account;
    private String isSend;
    private int sendCount;

    public String getAccount() {
        return account;
    }

    public String getIsSend() {
        return isSend;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }
}
