/*
 * Holds one member's profile as a mutable record whose fields are reached only through plain
 * getter/setter pairs, with no checks or conversion, so whatever a caller sets is returned
 * unchanged. Extending LitePal's DataSupport gives the record the library's save and query calls.
 * Implementing Serializable lets a whole User, including its nested list of Photos, be written as
 * one Java object stream. Fields left unset keep Java defaults: 0 for the int and long fields, and
 * null for the String, Object and List fields.
 */
package com.evlera.etone.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class User extends DataSupport implements Serializable {

    private String code;
    private int age;
    /**
     * Attributes such as constellation, salary, occupation, degree and marry are int here but
     * String in UsersEntity, so copying between the two needs Integer.parseInt or String.valueOf.
     * Integer.parseInt throws NumberFormatException on a null or non-numeric string such as "abc".
     */
    private int constellation;
    private int photoCount;
    private int salary;
    private String name;
    private int wantChild;
    private int dataPercent;
    private int occupation;
    private int degree;
    private int vipStopTime;
    private int creditGrade;
    private String giftAmount;
    private int virBalanceCount;
    private String hobby1;
    private String hobby2;
    /**
     * Nothing keeps hobbyCodes, hobby1 and hobby2 consistent with one another; each setter stores
     * its own value independently.
     */
    private String hobbyCodes;
    private int countHeartPerson;
    /**
     * Declared as Object, so any value can be stored and callers must cast what getAccount
     * returns. Serializing a User throws NotSerializableException if the object held here does not
     * implement Serializable.
     */
    private Object account;
    private int house;
    private int longDistance;
    private int memberId;
    private int beautiPart;
    /**
     * addTime and vipStopMs are the only long fields. Only they can hold values above
     * 2,147,483,647, so a value such as 1,500,000,000,000 fits here but would overflow if narrowed
     * into an int field such as vipStopTime.
     */
    private long vipStopMs;
    private int withParents;
    private int marry;
    private int bloodType;
    private String baseInfo;
    private String detailInfo;
    private String condition;
    private String domicile;
    private int close;
    private String unread;
    private long addTime;
    private String birthDay;
    private int countNewVisitors;
    private String picurl;
    /**
     * tall and weight are stored as text, so any numeric comparison or arithmetic needs parsing
     * first, with a guard for null.
     */
    private String tall;
    private String weight;
    private int likeType;
    /**
     * isSaveCondition, isSayHi and isHavaAvatar are flag-like ints rather than booleans, so a new
     * User reads 0 from each until a setter assigns another number.
     */
    private int isSaveCondition;
    private String mobileNum;
    private int isSayHi;
    private int isHavaAvatar;
    private String distance;
    private String gender;
    private String declaration;
    private String nativePlace;
    /**
     * Stays null until setPhotos is called, so callers must check for null before iterating.
     */
    private List<Photos> photos;

    public String getCode() {
        return code;
    }

    public int getAge() {
        return age;
    }

    public int getConstellation() {
        return constellation;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public int getSalary() {
        return salary;
    }

    public String getName() {
        return name;
    }

    public int getWantChild() {
        return wantChild;
    }

    public int getDataPercent() {
        return dataPercent;
    }

    public int getOccupation() {
        return occupation;
    }

    public int getDegree() {
        return degree;
    }

    public int getVipStopTime() {
        return vipStopTime;
    }

    public int getCreditGrade() {
        return creditGrade;
    }

    public String getGiftAmount() {
        return giftAmount;
    }

    public int getVirBalanceCount() {
        return virBalanceCount;
    }

    public String getHobby1() {
        return hobby1;
    }

    public String getHobby2() {
        return hobby2;
    }

    public String getHobbyCodes() {
        return hobbyCodes;
    }

    public int getCountHeartPerson() {
        return countHeartPerson;
    }

    public Object getAccount() {
        return account;
    }

    public int getHouse() {
        return house;
    }

    public int getLongDistance() {
        return longDistance;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getBeautiPart() {
        return beautiPart;
    }

    public long getVipStopMs() {
        return vipStopMs;
    }

    public int getWithParents() {
        return withParents;
    }

    public int getMarry() {
        return marry;
    }

    public int getBloodType() {
        return bloodType;
    }

    public String getBaseInfo() {
        return baseInfo;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getCondition() {
        return condition;
    }

    public String getDomicile() {
        return domicile;
    }

    public int getClose() {
        return close;
    }

    public String getUnread() {
        return unread;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public int getCountNewVisitors() {
        return countNewVisitors;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getTall() {
        return tall;
    }

    public String getWeight() {
        return weight;
    }

    public int getLikeType() {
        return likeType;
    }

    public int getIsSaveCondition() {
        return isSaveCondition;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public int getIsSayHi() {
        return isSayHi;
    }

    public int getIsHavaAvatar() {
        return isHavaAvatar;
    }

    public String getDistance() {
        return distance;
    }

    public String getGender() {
        return gender;
    }

    public String getDeclaration() {
        return declaration;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public List<Photos> getPhotos() {
        return photos;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setConstellation(int constellation) {
        this.constellation = constellation;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWantChild(int wantChild) {
        this.wantChild = wantChild;
    }

    public void setDataPercent(int dataPercent) {
        this.dataPercent = dataPercent;
    }

    public void setOccupation(int occupation) {
        this.occupation = occupation;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public void setVipStopTime(int vipStopTime) {
        this.vipStopTime = vipStopTime;
    }

    public void setCreditGrade(int creditGrade) {
        this.creditGrade = creditGrade;
    }

    public void setGiftAmount(String giftAmount) {
        this.giftAmount = giftAmount;
    }

    public void setVirBalanceCount(int virBalanceCount) {
        this.virBalanceCount = virBalanceCount;
    }

    public void setHobby1(String hobby1) {
        this.hobby1 = hobby1;
    }

    public void setHobby2(String hobby2) {
        this.hobby2 = hobby2;
    }

    public void setHobbyCodes(String hobbyCodes) {
        this.hobbyCodes = hobbyCodes;
    }

    public void setCountHeartPerson(int countHeartPerson) {
        this.countHeartPerson = countHeartPerson;
    }

    public void setAccount(Object account) {
        this.account = account;
    }

    public void setHouse(int house) {
        this.house = house;
    }

    public void setLongDistance(int longDistance) {
        this.longDistance = longDistance;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setBeautiPart(int beautiPart) {
        this.beautiPart = beautiPart;
    }

    public void setVipStopMs(long vipStopMs) {
        this.vipStopMs = vipStopMs;
    }

    public void setWithParents(int withParents) {
        this.withParents = withParents;
    }

    public void setMarry(int marry) {
        this.marry = marry;
    }

    public void setBloodType(int bloodType) {
        this.bloodType = bloodType;
    }

    public void setBaseInfo(String baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setDomicile(String domicile) {
        this.domicile = domicile;
    }

    public void setClose(int close) {
        this.close = close;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setCountNewVisitors(int countNewVisitors) {
        this.countNewVisitors = countNewVisitors;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setTall(String tall) {
        this.tall = tall;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setLikeType(int likeType) {
        this.likeType = likeType;
    }

    public void setIsSaveCondition(int isSaveCondition) {
        this.isSaveCondition = isSaveCondition;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setIsSayHi(int isSayHi) {
        this.isSayHi = isSayHi;
    }

    public void setIsHavaAvatar(int isHavaAvatar) {
        this.isHavaAvatar = isHavaAvatar;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through getPhotos,
     * and changes made through getPhotos reach the caller's list.
     */
    public void setPhotos(List<Photos> photos) {
        this.photos = photos;
    }

    /**
     * Static, so Photos objects can be created without an enclosing User. It must implement
     * Serializable because serializing a User also writes every element of photos, and a
     * non-serializable element would raise NotSerializableException.
     */
    public static class Photos implements Serializable {

        private String id;
        private String url;
        /**
         * checked is held as text rather than a boolean, so callers must compare its string value;
         * it is null until setChecked is called.
         */
        private String checked;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getChecked() {
            return checked;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }
    }
}
