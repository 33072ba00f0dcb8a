/*
 * LitePal model pairing a String code with an int isFriend; until set, code is null and isFriend
 * is 0, and DataSupport supplies the save and query methods.
 */
package com.evlera.etone.bean;

import org.litepal.crud.DataSupport;

public class OtherFriend extends DataSupport {

    private String code;
    private int isFriend;


    public String getCode() {
        return code;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }
}
