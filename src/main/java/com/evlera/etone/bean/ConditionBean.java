/*
 * Wraps one response holding an errorcode, an errormsg and a ResultEntity with a member's
 * condition fields. The outer class only stores and returns these values, and ResultEntity
 * likewise only pairs each private field with a setter and getter, with no defaults beyond Java's
 * zero and null. Numeric and text fields are mixed, so callers must check each field's type before
 * comparing or parsing.
 */
package com.evlera.etone.bean;

public class ConditionBean {


    /**
     * Null until setResult is called, so a caller reading getResult().getAge() must guard against
     * a missing result.
     */
    private ResultEntity result;
    private String errorcode;
    private String errormsg;

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public ResultEntity getResult() {
        return result;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    /**
     * Static, so it can be created without an outer ConditionBean instance.
     */
    public static class ResultEntity {
        private String memo;
        /**
         * Kept as an int, while age and tall are Strings, so numeric comparisons on those two need
         * parsing first.
         */
        private int edu;
        private String age;
        /**
         * An int here; nothing in this class states its unit.
         */
        private int distance;
        private int liveWithParents;
        private int intimacy;
        private String tall;
        private int salary;
        /**
         * id and memberId are separate ints; nothing in this class keeps them equal.
         */
        private int id;
        private String beautiPart;
        private String personalityCode;
        private String domicile;
        private int memberId;

        public String getDomicile() {
            return domicile;
        }

        public void setDomicile(String domicile) {
            this.domicile = domicile;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setEdu(int edu) {
            this.edu = edu;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setLiveWithParents(int liveWithParents) {
            this.liveWithParents = liveWithParents;
        }

        public void setIntimacy(int intimacy) {
            this.intimacy = intimacy;
        }

        public void setTall(String tall) {
            this.tall = tall;
        }

        public void setSalary(int salary) {
            this.salary = salary;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setBeautiPart(String beautiPart) {
            this.beautiPart = beautiPart;
        }

        public void setPersonalityCode(String personalityCode) {
            this.personalityCode = personalityCode;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public String getMemo() {
            return memo;
        }

        public int getEdu() {
            return edu;
        }

        public String getAge() {
            return age;
        }

        public int getDistance() {
            return distance;
        }

        public int getLiveWithParents() {
            return liveWithParents;
        }

        public int getIntimacy() {
            return intimacy;
        }

        public String getTall() {
            return tall;
        }

        public int getSalary() {
            return salary;
        }

        public int getId() {
            return id;
        }

        public String getBeautiPart() {
            return beautiPart;
        }

        public String getPersonalityCode() {
            return personalityCode;
        }

        public int getMemberId() {
            return memberId;
        }
    }
}
