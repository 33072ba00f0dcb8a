/*
 * LitePal model of one flat record of Strings, ints and two doubles, set field by field through
 * setters, with DataSupport supplying save and query methods. toString reports only part of the
 * fields.
 */
package com.evlera.etone.bean;

import org.litepal.crud.DataSupport;

public class PayBtnClickedRecord extends DataSupport{

    /**
     * The fields are package-private, so classes in this package can read and write them directly,
     * bypassing the setters.
     */
    String code;

    int categoryBuy;

    int stock;

    int categoryPay;


    /**
     * totalFee is a String, so any amount is stored as text and needs parsing before arithmetic.
     */
    String totalFee;

    /**
     * time is text too; no format is imposed here.
     */
    String time;

    String city;

    String netType;


    /**
     * The coordinates are doubles that default to 0.0, so an unset position reads as 0.0, 0.0
     * rather than as missing.
     */
    double longitude;

    double latitude;

    String errorCode;

    String msg;

    String outTradeNo;

    String entry;

    /**
     * An int that reads 0 when never set.
     */
    int activityId;

    public int getActivityId() {
        return activityId;
    }

    public int getCategoryBuy() {
        return categoryBuy;
    }

    public int getCategoryPay() {
        return categoryPay;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public String getEntry() {
        return entry;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMsg() {
        return msg;
    }

    public String getNetType() {
        return netType;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public int getStock() {
        return stock;
    }

    public String getTime() {
        return time;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setCategoryBuy(int categoryBuy) {
        this.categoryBuy = categoryBuy;
    }

    public void setCategoryPay(int categoryPay) {
        this.categoryPay = categoryPay;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * Lists the fields from code through latitude only; errorCode, msg, outTradeNo, entry and
     * activityId are left out, so log lines built from it will not show them.
     */
    @Override
    public String toString() {
        return "PayBtnClickedRecord{" +
                "code='" + code + '\'' +
                ", categoryBuy=" + categoryBuy +
                ", stock=" + stock +
                ", categoryPay=" + categoryPay +
                ", totalFee='" + totalFee + '\'' +
                ", time='" + time + '\'' +
                ", city='" + city + '\'' +
                ", netType='" + netType + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }
}
