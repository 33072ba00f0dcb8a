/*
 * Holds one heartbeat entry: the memeberId int, a createTime string and a nested
 * MemberInfoVoEntity with a member's profile. Both classes only store and return values through
 * setters and getters. memberInfoVo stays null until setMemberInfoVo runs, so reads of the nested
 * profile need a null check.
 */
package com.evlera.etone.bean;

public class HeartBeatBean {

    /**
     * The accessors use the same memeberId spelling; this value is separate from
     * MemberInfoVoEntity.memberId.
     */
    private int memeberId;

    /**
     * Kept as the raw string, with no date parsing here.
     */
    private String createTime;

    private MemberInfoVoEntity memberInfoVo;

    public void setMemeberId(int memeberId) {
        this.memeberId = memeberId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMemberInfoVo(MemberInfoVoEntity memberInfoVo) {
        this.memberInfoVo = memberInfoVo;
    }

    public int getMemeberId() {
        return memeberId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public MemberInfoVoEntity getMemberInfoVo() {
        return memberInfoVo;
    }


    /**
     * Static, so it can be built and filled without an outer HeartBeatBean instance.
     */
    public static class MemberInfoVoEntity {
        private int memberId;
        private int age;
        private String domicile;
        private String name;
        /**
         * tall and salary are ints here, while NearUsers keeps tall and salary as Strings, so
         * converting between the two needs parsing.
         */
        private int tall;
        private int salary;
        private String avatar;
        /**
         * A String; nothing in this class checks its format.
         */
        private String code;
        //兴趣爱好码
        private String hobby1;
        //兴趣爱好
        private String hobby2;
        //是否已经招呼
        private int isSayHi;

        /**
         * Returns the raw int, zero when never set; no named constants for its values appear here.
         */
        public int getIsSayHi() {
            return isSayHi;
        }

        public void setIsSayHi(int isSayHi) {
            this.isSayHi = isSayHi;
        }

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



        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setDomicile(String domicile) {
            this.domicile = domicile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTall(int tall) {
            this.tall = tall;
        }

        public void setSalary(int salary) {
            this.salary = salary;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getMemberId() {
            return memberId;
        }

        public int getAge() {
            return age;
        }

        public String getDomicile() {
            return domicile;
        }

        public String getName() {
            return name;
        }

        public int getTall() {
            return tall;
        }

        public int getSalary() {
            return salary;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCode() {
            return code;
        }
    }
}
