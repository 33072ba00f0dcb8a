/*
 * Wraps a nearby-users response of errorcode, errormsg and a list of NearUsers; users stays null
 * until setUsers runs, and getUsers returns that same list, not a copy.
 */
package com.evlera.etone.bean;

import java.util.List;

public class NearByInfo {
    private String errorcode;
    private String errormsg;
    private List<NearUsers> users;

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public void setUsers(List<NearUsers> users) {
        this.users = users;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public List<NearUsers> getUsers() {
        return users;
    }


}
