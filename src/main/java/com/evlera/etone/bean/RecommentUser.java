/*
 * Holds one recommended member's code, name, picture URL and two int markers; as a LitePal model
 * it can be saved and reloaded.
 */
package com.evlera.etone.bean;

import org.litepal.crud.DataSupport;

/**
 * One member of the member/recommend grid; also cached locally through LitePal.
 */
public class RecommentUser extends DataSupport {

    private String code;
    private String name;
    private String picurl;
    private int isHeartPerson;
    private int isSayHi;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getIsHeartPerson() {
        return isHeartPerson;
    }

    public int getIsSayHi() {
        return isSayHi;
    }

    /**
     * Only the two markers have setters, so they are the parts callers can change after loading;
     * code, name and picurl stay as received.
     */
    public void setIsHeartPerson(int isHeartPerson) {
        this.isHeartPerson = isHeartPerson;
    }

    public void setIsSayHi(int isSayHi) {
        this.isSayHi = isSayHi;
    }
}
