/*
 * Carries one record that mixes member fields such as name, avatar, score, vipStopMs and
 * virBalanceCount with errorcode and errormsg, so a single object holds both a status and the
 * data. It is a plain mutable bean that neither extends DataSupport nor implements Serializable.
 * It therefore has none of LitePal's save calls and cannot be written with ObjectOutputStream.
 */
package com.evlera.etone.bean;

public class VipBean {

    private String avatar;
    /**
     * bloodType is a String here though User holds it as int, so copying between the two needs
     * parsing.
     */
    private String bloodType;
    private String code;
    private int score;
    private String name;
    /**
     * Typed long here and in User, so the value copies across without narrowing. vipStopTime, by
     * contrast, is an int and cannot exceed 2,147,483,647.
     */
    private long vipStopMs;
    private String errormsg;
    private String domicile;
    private String tall;
    private int dataPercent;
    private int vipStopTime;
    private String birthDay;
    /**
     * errorcode is a String, so callers should compare it with equals rather than ==, and it stays
     * null until setErrorcode is called.
     */
    private String errorcode;
    private int virBalanceCount;
    private String weight;

    public String getAvatar() {
        return avatar;
    }

    public String getBloodType() {
        return bloodType;
    }

    public String getCode() {
        return code;
    }

    public int getScore() {
        return score;
    }

    public String getName() {
        return name;
    }

    public long getVipStopMs() {
        return vipStopMs;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public String getDomicile() {
        return domicile;
    }

    public String getTall() {
        return tall;
    }

    public int getDataPercent() {
        return dataPercent;
    }

    public int getVipStopTime() {
        return vipStopTime;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public int getVirBalanceCount() {
        return virBalanceCount;
    }

    public String getWeight() {
        return weight;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVipStopMs(long vipStopMs) {
        this.vipStopMs = vipStopMs;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public void setDomicile(String domicile) {
        this.domicile = domicile;
    }

    public void setTall(String tall) {
        this.tall = tall;
    }

    public void setDataPercent(int dataPercent) {
        this.dataPercent = dataPercent;
    }

    public void setVipStopTime(int vipStopTime) {
        this.vipStopTime = vipStopTime;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setVirBalanceCount(int virBalanceCount) {
        this.virBalanceCount = virBalanceCount;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
