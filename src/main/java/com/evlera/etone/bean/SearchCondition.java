/*
 * Six string parts of a search: province, city, and lower and upper bounds for age and height,
 * each with its own getter and setter and no checks.
 */
package com.evlera.etone.bean;

import java.io.Serializable;

/**
 * Passed back from SearchTermActivity in a Bundle; a null part means "no filter".
 */
public class SearchCondition implements Serializable {

    private String province;
    private String city;
    /**
     * Bounds are strings and are never compared here, so lAge 30 with hAge 20 is stored as given;
     * any parsing or ordering is up to the reader.
     */
    private String lAge;
    private String hAge;
    private String lTall;
    private String hTall;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getlAge() {
        return lAge;
    }

    public String gethAge() {
        return hAge;
    }

    public String getlTall() {
        return lTall;
    }

    public String gethTall() {
        return hTall;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setlAge(String lAge) {
        this.lAge = lAge;
    }

    public void sethAge(String hAge) {
        this.hAge = hAge;
    }

    public void setlTall(String lTall) {
        this.lTall = lTall;
    }

    public void sethTall(String hTall) {
        this.hTall = hTall;
    }
}
