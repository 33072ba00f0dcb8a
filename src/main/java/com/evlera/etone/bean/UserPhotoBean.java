/*
 * Photo list response: an errorcode plus entries with id, url and md5 strings, all read-only here.
 */
package com.evlera.etone.bean;

import java.io.Serializable;
import java.util.List;

public class UserPhotoBean {

    private String errorcode;
    private List<ResultEntity> result;

    public String getErrorcode() {
        return errorcode;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * Serializable because the list is handed to the gallery screens as an Intent extra.
     */
    public static class ResultEntity implements Serializable {

        private String id;
        private String url;
        /**
         * The md5 lets an entry be matched to an UploadImgRecord's hash, so the local copy can be
         * shown instead of loading the url.
         */
        private String md5;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }
    }
}
