/*
 * Holds a response made of an error code, an error message and a list of ResultEntity records,
 * each a flat set of String and int fields plus a list of PhotosEntity entries. Every member is a
 * plain getter or setter, so nothing is validated, derived or defaulted: int fields read 0, and
 * String and List fields read null, until set. Lists are stored and returned by reference, so a
 * caller that changes a list returned by getResult or getPhotos changes this object too. The
 * nested types are static, so they can be created without an OtherNext instance.
 */
package com.evlera.etone.bean;

import java.util.List;

public class OtherNext {


    /**
     * Both error fields are Strings, and no code here parses or compares them; callers decide what
     * a given errorcode means.
     */
    private String errorcode;
    private String errormsg;
    /**
     * May be null if never set, or empty; getResult returns it as is, so callers must check for
     * both before indexing.
     */
    private List<ResultEntity> result;

    /**
     * Setters come first here and getters after; each one just assigns or returns the field, with
     * no null checks.
     */
    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * Static nested, unlike Result in NewRandomBean, so an instance needs no enclosing OtherNext;
     * it shares most field names with OthersInfo.ResultEntity but also carries isSaveCondition,
     * the three Letter fields and salaryStr, and lacks isFriend.
     */
    public static class ResultEntity {

        /**
         * The two hobby fields and hobbyCodes are separate Strings; nothing here splits hobbyCodes
         * or keeps it in step with hobby1 and hobby2.
         */
        private String hobby1;
        private String hobby2;
        /**
         * birthDay and age are set independently, so no code here keeps age consistent with
         * birthDay.
         */
        private String birthDay;
        private String domicile;
        private String gender;
        private int age;
        private String detailInfo;
        /**
         * These ints hold whatever number arrived, with no range check, so 0 may mean either an
         * explicit 0 or a value that was never set.
         */
        private int beautiPart;
        private int photoCount;
        private int constellation;
        private int occupation;
        private int salary;
        private int degree;
        private int wantChild;
        private int isHeartPerson;
        private int memberId;
        /**
         * Kept as a String, so digits are held verbatim, including any leading zeros that an int
         * would drop.
         */
        private String mobileNum;
        private String code;
        private String condition;
        private String nativePlace;
        /**
         * Present in this entity only, not in OthersInfo.ResultEntity.
         */
        private int isSaveCondition;
        private String name;
        /**
         * The spelling stands as is, and the accessors getIsHavaAvatar and setIsHavaAvatar follow
         * it, so a rename must change the field and both accessors together.
         */
        private int isHavaAvatar;
        private String baseInfo;
        private String hobbyCodes;
        private int countHeartPerson;
        private int close;
        /**
         * An int, so any fractional percentage has to be rounded before it is set; nothing here
         * limits it to the range 0 to 100.
         */
        private int dataPercent;
        private String account;
        private String picurl;
        /**
         * Held as text rather than a number, so comparing or sorting by distance needs parsing
         * first.
         */
        private String distance;
        private int countNewVisitors;
        /**
         * weight and tall are Strings while most numeric-looking fields are ints, so they keep
         * whatever text format they were given.
         */
        private String weight;
        private int marry;
        private String tall;
        private int bloodType;
        /**
         * An int, so values are limited to the 32-bit signed range, up to 2147483647.
         */
        private int vipStopTime;
        private int virBalanceCount;
        private int house;
        private int creditGrade;
        /**
         * A String, not a parsed time; no format is enforced here.
         */
        private String lastLoginTime;
        private String declaration;
        private int withParents;
        private int longDistance;
        /**
         * The three Letter ints exist only in this entity, not in OthersInfo.ResultEntity.
         */
        private int differPartnerAgeLetter;
        private int differProvinceLetter;
        private int noAvatarLetter;
        private int likeType;
        private int isSayHi;
        /**
         * salaryStr and the int salary are set separately; neither is computed from the other.
         */
        private String salaryStr;

        /**
         * The element type PhotosEntity has an int id, whereas OthersInfo.ResultEntity.Photos uses
         * a String id, so photo records cannot be copied between the two without converting ids.
         */
        private List<PhotosEntity> photos;

        /**
         * Getters follow field order and return stored values unchanged, applying no defaults.
         */
        public String getHobby1() {
            return hobby1;
        }

        public String getHobby2() {
            return hobby2;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public String getDomicile() {
            return domicile;
        }

        public String getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }

        public String getDetailInfo() {
            return detailInfo;
        }

        public int getBeautiPart() {
            return beautiPart;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public int getConstellation() {
            return constellation;
        }

        public int getOccupation() {
            return occupation;
        }

        public int getSalary() {
            return salary;
        }

        public int getDegree() {
            return degree;
        }

        public int getWantChild() {
            return wantChild;
        }

        public int getIsHeartPerson() {
            return isHeartPerson;
        }

        public int getMemberId() {
            return memberId;
        }

        public String getMobileNum() {
            return mobileNum;
        }

        public String getCode() {
            return code;
        }



        public String getCondition() {
            return condition;
        }

        public String getNativePlace() {
            return nativePlace;
        }

        public int getIsSaveCondition() {
            return isSaveCondition;
        }

        public String getName() {
            return name;
        }

        public int getIsHavaAvatar() {
            return isHavaAvatar;
        }

        public String getBaseInfo() {
            return baseInfo;
        }

        public String getHobbyCodes() {
            return hobbyCodes;
        }

        public int getCountHeartPerson() {
            return countHeartPerson;
        }

        public int getClose() {
            return close;
        }

        public int getDataPercent() {
            return dataPercent;
        }

        public String getAccount() {
            return account;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getDistance() {
            return distance;
        }

        public int getCountNewVisitors() {
            return countNewVisitors;
        }

        public String getWeight() {
            return weight;
        }

        public int getMarry() {
            return marry;
        }

        public String getTall() {
            return tall;
        }

        public int getBloodType() {
            return bloodType;
        }

        public int getVipStopTime() {
            return vipStopTime;
        }

        public int getVirBalanceCount() {
            return virBalanceCount;
        }



        public int getHouse() {
            return house;
        }


        public int getCreditGrade() {
            return creditGrade;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public String getDeclaration() {
            return declaration;
        }

        public int getWithParents() {
            return withParents;
        }

        public int getLongDistance() {
            return longDistance;
        }

        public int getDifferPartnerAgeLetter() {
            return differPartnerAgeLetter;
        }

        public int getDifferProvinceLetter() {
            return differProvinceLetter;
        }

        public int getNoAvatarLetter() {
            return noAvatarLetter;
        }

        public int getLikeType() {
            return likeType;
        }

        public int getIsSayHi() {
            return isSayHi;
        }

        public String getSalaryStr() {
            return salaryStr;
        }



        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * entity.
         */
        public List<PhotosEntity> getPhotos() {
            return photos;
        }

        /**
         * Setters mirror the getters one for one and assign without validation, so a negative age
         * or count is accepted as is.
         */
        public void setHobby1(String hobby1) {
            this.hobby1 = hobby1;
        }

        public void setHobby2(String hobby2) {
            this.hobby2 = hobby2;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public void setDomicile(String domicile) {
            this.domicile = domicile;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setDetailInfo(String detailInfo) {
            this.detailInfo = detailInfo;
        }

        public void setBeautiPart(int beautiPart) {
            this.beautiPart = beautiPart;
        }

        public void setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
        }

        public void setConstellation(int constellation) {
            this.constellation = constellation;
        }

        public void setOccupation(int occupation) {
            this.occupation = occupation;
        }

        public void setSalary(int salary) {
            this.salary = salary;
        }

        public void setDegree(int degree) {
            this.degree = degree;
        }

        public void setWantChild(int wantChild) {
            this.wantChild = wantChild;
        }

        public void setIsHeartPerson(int isHeartPerson) {
            this.isHeartPerson = isHeartPerson;
        }

        /**
         * memberId is an int while code is a String; they are separate fields, and nothing here
         * links one to the other.
         */
        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public void setMobileNum(String mobileNum) {
            this.mobileNum = mobileNum;
        }

        public void setCode(String code) {
            this.code = code;
        }


        public void setCondition(String condition) {
            this.condition = condition;
        }

        public void setNativePlace(String nativePlace) {
            this.nativePlace = nativePlace;
        }

        public void setIsSaveCondition(int isSaveCondition) {
            this.isSaveCondition = isSaveCondition;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIsHavaAvatar(int isHavaAvatar) {
            this.isHavaAvatar = isHavaAvatar;
        }

        public void setBaseInfo(String baseInfo) {
            this.baseInfo = baseInfo;
        }

        public void setHobbyCodes(String hobbyCodes) {
            this.hobbyCodes = hobbyCodes;
        }

        public void setCountHeartPerson(int countHeartPerson) {
            this.countHeartPerson = countHeartPerson;
        }

        public void setClose(int close) {
            this.close = close;
        }

        public void setDataPercent(int dataPercent) {
            this.dataPercent = dataPercent;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setCountNewVisitors(int countNewVisitors) {
            this.countNewVisitors = countNewVisitors;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setMarry(int marry) {
            this.marry = marry;
        }

        public void setTall(String tall) {
            this.tall = tall;
        }

        public void setBloodType(int bloodType) {
            this.bloodType = bloodType;
        }

        public void setVipStopTime(int vipStopTime) {
            this.vipStopTime = vipStopTime;
        }

        public void setVirBalanceCount(int virBalanceCount) {
            this.virBalanceCount = virBalanceCount;
        }



        public void setHouse(int house) {
            this.house = house;
        }


        public void setCreditGrade(int creditGrade) {
            this.creditGrade = creditGrade;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public void setDeclaration(String declaration) {
            this.declaration = declaration;
        }

        public void setWithParents(int withParents) {
            this.withParents = withParents;
        }

        public void setLongDistance(int longDistance) {
            this.longDistance = longDistance;
        }

        public void setDifferPartnerAgeLetter(int differPartnerAgeLetter) {
            this.differPartnerAgeLetter = differPartnerAgeLetter;
        }

        public void setDifferProvinceLetter(int differProvinceLetter) {
            this.differProvinceLetter = differProvinceLetter;
        }

        public void setNoAvatarLetter(int noAvatarLetter) {
            this.noAvatarLetter = noAvatarLetter;
        }

        public void setLikeType(int likeType) {
            this.likeType = likeType;
        }

        public void setIsSayHi(int isSayHi) {
            this.isSayHi = isSayHi;
        }

        public void setSalaryStr(String salaryStr) {
            this.salaryStr = salaryStr;
        }

        /**
         * Stores the caller's list by reference, so later changes the caller makes to that list
         * are visible through getPhotos.
         */
        public void setPhotos(List<PhotosEntity> photos) {
            this.photos = photos;
        }

        /**
         * Static nested pair of url and int id; id defaults to 0 when unset, so a 0 cannot be told
         * apart from a missing id.
         */
        public static class PhotosEntity {
            private String url;
            private int id;

            public String getUrl() {
                return url;
            }

            public int getId() {
                return id;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
