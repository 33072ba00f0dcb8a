/*
 * Holds a response's error code and message; getCode and setCode read and write the errorcode
 * field despite the different name.
 */
package com.evlera.etone.bean;

public class BaseBean {
    private String errorcode;
    private String errormsg;

    public String getCode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setCode(String code) {
        this.errorcode = code;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }


}
