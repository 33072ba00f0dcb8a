/*
 * Maps a contact response: an errorcode, an errormsg and a result list. Each entry in the list
 * wraps one member's profile in memberInfoVo. The classes have getters only and no setters, so the
 * values can only come from whatever fills the fields directly.
 */
package com.evlera.etone.bean;

import java.util.List;

public class ContactBean {

    /**
     * errorcode is a String, so callers compare it as text, such as "0", and not as a number.
     */
    private String errorcode;
    private String errormsg;
    private List<ResultEntity> result;

    public String getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {

        private MemberInfoVoEntity memberInfoVo;

        public MemberInfoVoEntity getMemberInfoVo() {
            return memberInfoVo;
        }

        public static class MemberInfoVoEntity {

            private String code;
            private String name;
            private String avatar;
            /**
             * gender, age and tall are ints, so any of them left unset reads as 0, not null.
             */
            private int gender;
            private int age;
            private int tall;
            private String hobby1;
            private String hobby2;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getGender() {
                return gender;
            }

            public int getAge() {
                return age;
            }

            public int getTall() {
                return tall;
            }

            public String getHobby1() {
                return hobby1;
            }

            public String getHobby2() {
                return hobby2;
            }
        }
    }
}
