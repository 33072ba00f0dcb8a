/*
 * Holds three strings, dbTime, selfCode and dbCode, with a plain setter and getter each; dbTime is
 * kept as text, so no time parsing happens here.
 */
package com.evlera.etone.bean;

public class DbBean {

    private String dbTime;

    private String selfCode;

    private String dbCode;

    public void setDbTime(String dbTime){
        this.dbTime = dbTime;
    }
    public String getDbTime(){
        return this.dbTime;
    }
    public void setSelfCode(String selfCode){
        this.selfCode = selfCode;
    }
    public String getSelfCode(){
        return this.selfCode;
    }
    public void setDbCode(String dbCode){
        this.dbCode = dbCode;
    }
    public String getDbCode(){
        return this.dbCode;
    }

}
