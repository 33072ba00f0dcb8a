/*
 * Read-only greeting response with errorcode, errormsg and the greetWords string, filled from
 * outside.
 */
package com.evlera.etone.bean;

public class SayhiBean {

    private String errorcode;
    private String errormsg;
    private String greetWords;

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public String getGreetWords() {
        return greetWords;
    }
}
