/*
 * Response for three blocking settings: an errorcode plus a result holding int flags for partner
 * age, missing avatar and different province.
 */
package com.evlera.etone.bean;

public class RefuseHarassBean {

    private String errorcode;
    private ResultEntity result;

    public String getErrorcode() {
        return errorcode;
    }

    public ResultEntity getResult() {
        return result;
    }

    /**
     * 0 = blocking on, 1 = off.
     */
    public static class ResultEntity {

        /**
         * Follows the 0/1 rule above; e.g. noAvatarLetter 0 means letters from members without an
         * avatar are blocked.
         */
        private int differPartnerAgeLetter;
        private int noAvatarLetter;
        private int differProvinceLetter;

        public int getDifferPartnerAgeLetter() {
            return differPartnerAgeLetter;
        }

        public int getNoAvatarLetter() {
            return noAvatarLetter;
        }

        public int getDifferProvinceLetter() {
            return differProvinceLetter;
        }
    }
}
