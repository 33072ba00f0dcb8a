/*
 * Holds one response's errorcode, errormsg, points and replaceStr strings, each with a plain
 * setter and getter and no validation.
 */
package com.evlera.etone.bean;

public class ChatRecordBean {

    private String errorcode;

    /**
     * Stored as text, so a caller needs to parse it before doing arithmetic.
     */
    private String points;

    private String replaceStr;

    private String errormsg;

    public void setErrorcode(String errorcode){
        this.errorcode = errorcode;
    }
    public String getErrorcode(){
        return this.errorcode;
    }
    public void setPoints(String points){
        this.points = points;
    }
    public String getPoints(){
        return this.points;
    }
    public void setReplaceStr(String replaceStr){
        this.replaceStr = replaceStr;
    }
    public String getReplaceStr(){
        return this.replaceStr;
    }
    public void setErrormsg(String errormsg){
        this.errormsg = errormsg;
    }
    public String getErrormsg(){
        return this.errormsg;
    }

}
