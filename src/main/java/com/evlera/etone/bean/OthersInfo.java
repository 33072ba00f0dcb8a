/*
 * Holds a response made of an error code, an error message and one ResultEntity record, which in
 * turn carries String and int fields and a list of Photos. The single record is reached through
 * getUser and setUser, which read and write the field result; no accessor is named after that
 * field. Every other member is a plain getter or setter, so ints read 0, and Strings and lists
 * read null, until set. The shape closely follows OtherNext.ResultEntity but differs in a few
 * fields and in the type of photo ids.
 */
package com.evlera.etone.bean;

import java.util.List;

public class OthersInfo {


    private String errorcode;
    private String errormsg;
    /**
     * Holds one record, not a list as in OtherNext; it stays null until setUser is called.
     */
    private ResultEntity result;

    /**
     * The error fields are returned unparsed; no code here checks or maps errorcode.
     */
    public String getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    /**
     * The accessor name differs from the field; there is no getResult, so call sites must use
     * getUser.
     */
    public ResultEntity getUser() {
        return result;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    /**
     * Stores the given record by reference, so a later change to that ResultEntity is seen through
     * getUser.
     */
    public void setUser(ResultEntity result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be built without an OthersInfo; compared with
     * OtherNext.ResultEntity it adds isFriend and lacks isSaveCondition, salaryStr and the three
     * Letter fields.
     */
    public static class ResultEntity {

        /**
         * Fields are flat values; nothing here derives one from another, such as age from birthDay
         * or hobby1 from hobbyCodes.
         */
        private String hobby1;
        private String hobby2;
        private String birthDay;
        private String domicile;
        private String gender;
        /**
         * Unset ints read 0, so an age of 0 cannot be told apart from one that was never provided.
         */
        private int age;
        private String detailInfo;
        private int beautiPart;
        private int photoCount;
        private int constellation;
        /**
         * Only an int salary exists here, while OtherNext.ResultEntity also has salaryStr.
         */
        private int occupation;
        private int salary;
        private int degree;
        private int wantChild;
        private int isHeartPerson;
        private int memberId;
        /**
         * A String, so any leading zeros are kept verbatim.
         */
        private String mobileNum;
        /**
         * Here code is a String and isFriend an int, the same types OtherFriend uses for its
         * fields of those names, so values can be copied across without conversion.
         */
        private String code;
        private String condition;
        private String nativePlace;
        private String name;
        /**
         * The spelling stands as is, and getIsHavaAvatar and setIsHavaAvatar follow it, so a
         * rename means changing all three together.
         */
        private int isHavaAvatar;
        private String baseInfo;
        private String hobbyCodes;
        private int countHeartPerson;
        private int close;
        /**
         * An int with no range check, so a fractional percentage must be rounded by the caller
         * before it is set.
         */
        private int dataPercent;
        private String account;
        private String picurl;
        /**
         * Text rather than a number, so sorting or comparing by distance needs parsing first.
         */
        private String distance;
        private int countNewVisitors;
        /**
         * weight and tall are Strings that hold whatever text they were given.
         */
        private String weight;
        private int marry;
        private String tall;
        private int bloodType;
        /**
         * An int, so values cap at the 32-bit signed maximum of 2147483647.
         */
        private int vipStopTime;
        private int virBalanceCount;
        private int house;
        /**
         * Present here but not in OtherNext.ResultEntity; it reads 0 when the record never set it.
         */
        private int isFriend;
        private int creditGrade;
        /**
         * Plain text; no date format is parsed or enforced.
         */
        private String lastLoginTime;
        private String declaration;
        private int withParents;
        private int longDistance;
        private int likeType;
        private int isSayHi;

        /**
         * The element type Photos has a String id, unlike OtherNext's PhotosEntity, which has an
         * int id.
         */
        private List<Photos> photos;


        /**
         * Getters and setters alternate field by field, each returning or assigning the raw value
         * with no checks.
         */
        public String getHobby1() {
            return hobby1;
        }

        public void setHobby1(String hobby1) {
            this.hobby1 = hobby1;
        }

        public String getHobby2() {
            return hobby2;
        }

        public void setHobby2(String hobby2) {
            this.hobby2 = hobby2;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public String getDomicile() {
            return domicile;
        }

        public void setDomicile(String domicile) {
            this.domicile = domicile;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public int getAge() {
            return age;
        }

        /**
         * Accepts any int, including negatives; nothing ties it to birthDay.
         */
        public void setAge(int age) {
            this.age = age;
        }

        public String getDetailInfo() {
            return detailInfo;
        }

        public void setDetailInfo(String detailInfo) {
            this.detailInfo = detailInfo;
        }

        public int getBeautiPart() {
            return beautiPart;
        }

        public void setBeautiPart(int beautiPart) {
            this.beautiPart = beautiPart;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public void setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
        }

        public int getConstellation() {
            return constellation;
        }

        public void setConstellation(int constellation) {
            this.constellation = constellation;
        }

        public int getOccupation() {
            return occupation;
        }

        public void setOccupation(int occupation) {
            this.occupation = occupation;
        }

        public int getSalary() {
            return salary;
        }

        public void setSalary(int salary) {
            this.salary = salary;
        }

        public int getDegree() {
            return degree;
        }

        public void setDegree(int degree) {
            this.degree = degree;
        }

        public int getWantChild() {
            return wantChild;
        }

        public void setWantChild(int wantChild) {
            this.wantChild = wantChild;
        }

        public int getIsHeartPerson() {
            return isHeartPerson;
        }

        public void setIsHeartPerson(int isHeartPerson) {
            this.isHeartPerson = isHeartPerson;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public String getMobileNum() {
            return mobileNum;
        }

        public void setMobileNum(String mobileNum) {
            this.mobileNum = mobileNum;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }


        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getNativePlace() {
            return nativePlace;
        }

        public void setNativePlace(String nativePlace) {
            this.nativePlace = nativePlace;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsHavaAvatar() {
            return isHavaAvatar;
        }

        public void setIsHavaAvatar(int isHavaAvatar) {
            this.isHavaAvatar = isHavaAvatar;
        }

        public String getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(String baseInfo) {
            this.baseInfo = baseInfo;
        }

        public String getHobbyCodes() {
            return hobbyCodes;
        }

        public void setHobbyCodes(String hobbyCodes) {
            this.hobbyCodes = hobbyCodes;
        }

        public int getCountHeartPerson() {
            return countHeartPerson;
        }

        public void setCountHeartPerson(int countHeartPerson) {
            this.countHeartPerson = countHeartPerson;
        }

        public int getClose() {
            return close;
        }

        public void setClose(int close) {
            this.close = close;
        }

        public int getDataPercent() {
            return dataPercent;
        }

        public void setDataPercent(int dataPercent) {
            this.dataPercent = dataPercent;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getCountNewVisitors() {
            return countNewVisitors;
        }

        public void setCountNewVisitors(int countNewVisitors) {
            this.countNewVisitors = countNewVisitors;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public int getMarry() {
            return marry;
        }

        public void setMarry(int marry) {
            this.marry = marry;
        }

        public String getTall() {
            return tall;
        }

        public void setTall(String tall) {
            this.tall = tall;
        }

        public int getBloodType() {
            return bloodType;
        }

        public void setBloodType(int bloodType) {
            this.bloodType = bloodType;
        }

        public int getVipStopTime() {
            return vipStopTime;
        }

        public void setVipStopTime(int vipStopTime) {
            this.vipStopTime = vipStopTime;
        }

        public int getVirBalanceCount() {
            return virBalanceCount;
        }

        public void setVirBalanceCount(int virBalanceCount) {
            this.virBalanceCount = virBalanceCount;
        }


        public int getHouse() {
            return house;
        }

        public void setHouse(int house) {
            this.house = house;
        }

        /**
         * Reads back whatever int was set, and returns 0 if no value was set.
         */
        public int getIsFriend() {
            return isFriend;
        }

        public void setIsFriend(int isFriend) {
            this.isFriend = isFriend;
        }

        public int getCreditGrade() {
            return creditGrade;
        }

        public void setCreditGrade(int creditGrade) {
            this.creditGrade = creditGrade;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public String getDeclaration() {
            return declaration;
        }

        public void setDeclaration(String declaration) {
            this.declaration = declaration;
        }

        public int getWithParents() {
            return withParents;
        }

        public void setWithParents(int withParents) {
            this.withParents = withParents;
        }

        public int getLongDistance() {
            return longDistance;
        }

        public void setLongDistance(int longDistance) {
            this.longDistance = longDistance;
        }

        public int getLikeType() {
            return likeType;
        }

        public void setLikeType(int likeType) {
            this.likeType = likeType;
        }

        public int getIsSayHi() {
            return isSayHi;
        }

        public void setIsSayHi(int isSayHi) {
            this.isSayHi = isSayHi;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * record.
         */
        public List<Photos> getPhotos() {
            return photos;
        }

        /**
         * Keeps the caller's list by reference rather than copying it.
         */
        public void setPhotos(List<Photos> photos) {
            this.photos = photos;
        }

        /**
         * Static nested pair of url and String id; an unset id is null, so callers that parse it
         * as a number must handle null.
         */
        public static class Photos {
            private String url;
            private String id;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Returns the id as text; converting it to an int to compare with OtherNext photo ids
             * is left to the caller.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

    }
}
