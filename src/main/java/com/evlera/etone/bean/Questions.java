/*
 * Serializable record of a long id, a title, options text, a long askCode and an avatar String,
 * with plain accessors.
 */
package com.evlera.etone.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing fields makes previously serialized instances unreadable.
 */
public class Questions implements Serializable {


    private long id;
    private String title;
    private String options;
    private long askCode;
    private String avatar;




    public long getAskCode() {
        return askCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getId() {
        return id;
    }


    public String getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }


    public void setAskCode(long askCode) {
        this.askCode = askCode;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(long id) {
        this.id = id;
    }



    public void setOptions(String options) {
        this.options = options;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
