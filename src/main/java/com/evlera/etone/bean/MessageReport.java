package com.evlera.etone.bean;

import org.litepal.crud.DataSupport;

/**
 * A client event report. Stored by LitePal and sent in bulk to main/messagereport as JSON, so the
 * field names are also the JSON keys.
 */
public class MessageReport extends DataSupport {

    private String time;
    private String type;
    private String nt;
    private String imei;
    private String imsi;
    private String phonenumber;
    private String session;
    private String msg;

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
