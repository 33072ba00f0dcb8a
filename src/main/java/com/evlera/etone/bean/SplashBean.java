/*
 * Read-only start-up response: errorcode, aid, a long time, start and register picture paths, an
 * upGrade flag, an int category and downloadUrl, all filled from outside.
 */
package com.evlera.etone.bean;

public class SplashBean {

    private String errorcode;
    private String aid;
    private long time;
    private String startPicPath;
    private String regPicPath;
    /**
     * upGrade is false unless set, so isUpGrade reads false for a response that leaves it out.
     */
    private boolean upGrade;
    private int category;
    private String downloadUrl;

    public String getErrorcode() {
        return errorcode;
    }

    public String getAid() {
        return aid;
    }

    public long getTime() {
        return time;
    }

    public String getStartPicPath() {
        return startPicPath;
    }

    public String getRegPicPath() {
        return regPicPath;
    }

    public boolean isUpGrade() {
        return upGrade;
    }

    public int getCategory() {
        return category;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
