/*
 * Read-only response holding errorcode, errormsg, a message and an outTradeNo string; with getters
 * only, its values come from outside.
 */
package com.evlera.etone.bean;

public class PayCardBean {

    private String errorcode;
    private String errormsg;
    private String message;
    private String outTradeNo;

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public String getMessage() {
        return message;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
