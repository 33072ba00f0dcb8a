/*
 * Holds a response with an error code, an error message, a cover picture String and a list of
 * RecommentUser entries.
 */
package com.evlera.etone.bean;

import java.util.List;

public class Recomment {

    private String coverPic;
    private String errorcode;
    private String errormsg;

    private List<RecommentUser> users;

    public String getCoverPic() {
        return coverPic;
    }


    public String getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    /**
     * The accessor names differ from the field users; the list is returned and stored by reference
     * and is null until set.
     */
    public List<RecommentUser> getRecommentUsers() {
        return users;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public void setRecommentUsers(List<RecommentUser> users) {
        this.users = users;
    }

}
