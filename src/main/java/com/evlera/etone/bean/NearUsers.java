/*
 * Stores one nearby user's profile as a LitePal DataSupport record, so its fields map to columns
 * of that table. All fields are Strings except age, isSayHi and memberId, which are ints, so
 * numeric-looking values such as distance, tall, weight and salary are text. Each field has a
 * plain getter and setter. picurl alone has two pairs, getPicurl/setPicurl and
 * getPicUrl/setPicUrl, which read and write the same field.
 */
package com.evlera.etone.bean;

import org.litepal.crud.DataSupport;

public class NearUsers extends DataSupport {
    //账号
    private String account;
    //距离
    private String distance;
    //性别
    private String gender;
    //身高
    private String tall;
    //年龄
    private int age;
    //体重
    private String weight;
    //名字
    private String name;
    //头像
    private String picurl;
    //薪资ID
    private String salary;
    //学历ID
    private String degree;
    //婚姻状况
    private String marry;
    //跟父母住
    private String withParents;
    // 性取向
    private String likeType;
    //关系性质
    private String condition;
    //外国意向
    private String close;
    //想要孩子的意向
    private String wantChild;
    //职业
    private String occupation;
    //描述出外貌特征
    private String beautiPart;
    //兴趣爱好
    private String hobby1;
    //兴趣爱好的详细信息
    private String hobby2;
    //地区码
    private String code;
    //兴趣爱好码
    private String hobbyCodes;
    //长·距离恋爱
    private String longDistance;
    /**
     * Stored as a single String, so any structure inside it is for callers to parse.
     */
    private String detailInfo;
    //配合度
    private String baseInfo;
    //是否已经招呼
    private int isSayHi;
    /**
     * memberId is an int while account is a String; the class keeps both without linking them.
     */
    private int memberId;

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public String getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(String baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * Kept as a String like the other preference fields, so comparing it needs string matching.
     */
    public String getLongDistance() {
        return longDistance;
    }

    public void setLongDistance(String longDistance) {
        this.longDistance = longDistance;
    }

    /**
     * A separate String from hobby1 and hobby2; nothing here keeps them in step.
     */
    public String getHobbyCodes() {
        return hobbyCodes;
    }

    public void setHobbyCodes(String hobbyCodes) {
        this.hobbyCodes = hobbyCodes;
    }

    public String getBeautiPart() {
        return beautiPart;
    }

    public void setBeautiPart(String beautiPart) {
        this.beautiPart = beautiPart;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getWantChild() {
        return wantChild;
    }

    public void setWantChild(String wantChild) {
        this.wantChild = wantChild;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getLikeType() {
        return likeType;
    }

    public void setLikeType(String likeType) {
        this.likeType = likeType;
    }

    public String getWithParents() {
        return withParents;
    }

    public void setWithParents(String withParents) {
        this.withParents = withParents;
    }

    public String getMarry() {
        return marry;
    }

    public void setMarry(String marry) {
        this.marry = marry;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    /**
     * A String here, but an int in ConditionBean.ResultEntity and
     * HeartBeatBean.MemberInfoVoEntity.
     */
    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setTall(String tall) {
        this.tall = tall;
    }

    /**
     * age is the only int among the profile attributes, so it reads 0, not null, when never set.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }


    public String getAccount() {
        return account;
    }

    /**
     * Returns the distance as text; sorting by distance requires parsing it to a number first.
     */
    public String getDistance() {
        return distance;
    }

    public String getGender() {
        return gender;
    }

    public String getTall() {
        return tall;
    }

    public int getAge() {
        return age;
    }

    public String getWeight() {
        return weight;
    }

    public String getName() {
        return name;
    }

    public String getPicurl() {
        return picurl;
    }

    /**
     * Alias of getPicurl: both return the same picurl field, so either name reads the same value.
     */
    public String getPicUrl() {
        return picurl;
    }

    /**
     * Writes the same field as setPicurl; whichever setter runs last wins.
     */
    public void setPicUrl(String picUrl) {
        this.picurl = picUrl;
    }


    public String getHobby1() {
        return hobby1;
    }

    public void setHobby1(String hobby1) {
        this.hobby1 = hobby1;
    }

    //兴趣爱好的详细信息
    public String getHobby2() {
        return hobby2;
    }

   //兴趣爱好的详细信息
    public void setHobby2(String hobby2) {
        this.hobby2 = hobby2;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the raw int, zero until set; NearUsers and HeartBeatBean.MemberInfoVoEntity both
     * carry such an isSayHi value.
     */
    public int getIsSayHi() {
        return isSayHi;
    }

    public void setIsSayHi(int isSayHi) {
        this.isSayHi = isSayHi;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
}
