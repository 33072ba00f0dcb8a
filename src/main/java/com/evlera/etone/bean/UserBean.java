/*
 * Wraps a list of User objects, stored by reference through setUserList.
 */
package com.evlera.etone.bean;

import java.util.List;

public class UserBean {

    private List<User> userList;

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }
}
