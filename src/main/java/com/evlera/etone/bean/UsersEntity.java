/*
 * Holds a member record in which most attributes are text: salary, occupation, degree, close,
 * marry and others are String here but int in User. Only age, memberId and isSayHi are kept as
 * int. It extends LitePal's DataSupport, so instances can be saved and queried through the
 * library. Unlike User, it does not implement Serializable, so writing one with ObjectOutputStream
 * throws NotSerializableException. Accessors copy values in and out with no parsing or checks.
 */
package com.evlera.etone.bean;

import org.litepal.crud.DataSupport;

public class UsersEntity extends DataSupport {
    private String code;
    private int age;
    /**
     * Two accessor pairs, getPickUrl/setPickUrl and getPicurl/setPicurl, read and write this one
     * field, so a value set under either name is returned by both getters.
     */
    private String picurl;
    private String name;
    private String wantChild;
    private String salary;
    private String weight;
    private int memberId;
    private String occupation;
    private String degree;
    private String hobby1;
    private String hobby2;
    private String tall;
    /**
     * close is text here and int in User. Calling Integer.parseInt on a null or blank value throws
     * NumberFormatException, so converting it needs a guard.
     */
    private String close;
    private String distance;
    private String domicile;
    private String baseInfo;
    private String detailInfo;
    private String beautiPart;
    private String condition;
    private String likeType;
    /**
     * A String here, whereas User declares account as Object, so moving the value between the two
     * needs a cast or toString.
     */
    private String account;
    private String hobbyCodes;
    private String gender;//性别
    private String longDistance;
    private String withParents;
    private String marry;
    /**
     * Defaults to 0 on a new instance, as do age and memberId, while every String field starts as
     * null.
     */
    private int isSayHi;
    private String salaryStr;//年收入文字
    public String getCode() {
        return code;
    }

    public int getAge() {
        return age;
    }

    public String getLikeType() {
        return likeType;
    }

    public String getPickUrl() {
        return picurl;
    }

    public String getName() {
        return name;
    }

    public String getWantChild() {
        return wantChild;
    }

    public String getSalary() {
        return salary;
    }

    public String getWeight() {
        return weight;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getDegree() {
        return degree;
    }

    public String getHobby1() {
        return hobby1;
    }

    public String getHobby2() {
        return hobby2;
    }

    public String getTall() {
        return tall;
    }

    public String getClose() {
        return close;
    }

    public String getDistance() {
        return distance;
    }

    public String getDomicile() {
        return domicile;
    }

    public String getBaseInfo() {
        return baseInfo;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getBeautiPart() {
        return beautiPart;
    }

    public String getCondition() {
        return condition;
    }

    public String getAccount() {
        return account;
    }

    public String getHobbyCodes() {
        return hobbyCodes;
    }

    public String getGender() {
        return gender;
    }

    public String getLongDistance() {
        return longDistance;
    }

    public String getWithParents() {
        return withParents;
    }

    public String getMarry() {
        return marry;
    }

    public int getIsSayHi() {
        return isSayHi;
    }
    public void setLikeType(String likeType) {
        this.likeType = likeType;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setHobby1(String hobby1) {
        this.hobby1 = hobby1;
    }

    public void setHobby2(String hobby2) {
        this.hobby2 = hobby2;
    }

    public void setTall(String tall) {
        this.tall = tall;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDomicile(String domicile) {
        this.domicile = domicile;
    }

    public void setBaseInfo(String baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public void setBeautiPart(String beautiPart) {
        this.beautiPart = beautiPart;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setHobbyCodes(String hobbyCodes) {
        this.hobbyCodes = hobbyCodes;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLongDistance(String longDistance) {
        this.longDistance = longDistance;
    }

    public void setWithParents(String withParents) {
        this.withParents = withParents;
    }

    public void setMarry(String marry) {
        this.marry = marry;
    }

    public void setIsSayHi(int isSayHi) {
        this.isSayHi = isSayHi;
    }

    public void setWantChild(String wantChild) {
        this.wantChild = wantChild;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * salaryStr is set independently of salary, and no method derives one from the other, so both
     * must be updated together if they are to match.
     */
    public void setSalaryStr(String salaryStr) {
        this.salaryStr = salaryStr;
    }

    public String getSalaryStr() {
        return salaryStr;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPickUrl(String picurl) {
        this.picurl = picurl;
    }
    /**
     * No duplicate check is made here, so two instances can hold the same code.
     */
    public void setCode(String code) {
        this.code = code;
    }
}
