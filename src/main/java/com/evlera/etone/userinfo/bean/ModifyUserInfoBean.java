/*
 * Holds the error code, error message and data percent of a reply to a user-info change, exposed
 * through getters only.
 */
package com.evlera.etone.userinfo.bean;

public class ModifyUserInfoBean {

    private String errorcode;
    private String errormsg;
    private int dataPercent;

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public int getDataPercent() {
        return dataPercent;
    }
}
