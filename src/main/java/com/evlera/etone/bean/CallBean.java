/*
 * Stores one conversation summary as a LitePal DataSupport record: the account, the time of the
 * last call, the last message text and its type, an unread count and a toAccount string. Every
 * field is reached through a plain getter and setter.
 */
package com.evlera.etone.bean;

import java.util.Comparator;

import org.litepal.crud.DataSupport;

public class CallBean extends DataSupport implements Comparator{
    //会话名
    private String account;
    //与会话名最后一次通话的时间
    private long time;
    //对方话最后一条内容
    private String content;
    //对方话最后一条内容 的类型
    private String unRead;
    //未读信息数量
    private int count;
    private String toAccount;

    /**
     * Sets only the account; time and count start at zero and the other strings stay null until
     * set.
     */
    public CallBean(String account) {
        this.account = account;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return 0;
    }

    public String getAccount() {
        return account;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public long getTime() {
        return time;
    }

    public String getToAccount() {
        return toAccount;
    }

    public String getUnRead() {
        return unRead;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public void setUnRead(String unRead) {
        this.unRead = unRead;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
