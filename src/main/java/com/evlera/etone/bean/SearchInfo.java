/*
 * Search response: errorcode, errormsg and the found members as a UsersEntity list, all read-only
 * here.
 */
package com.evlera.etone.bean;

import java.util.List;

public class SearchInfo {

    private String errorcode;
    private String errormsg;
    private List<UsersEntity> users;

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public List<UsersEntity> getUsers() {
        return users;
    }
}
