/*
 * Write-only holder for one location fix: a long time, latitude and longitude as doubles, and
 * province and city names, each filled through its own setter.
 */
package com.evlera.etone.bean;

public class LocationInfo {

    private long time;
    private double latitude;
    private double longitude;
    private String province;
    private String city;

    public void setTime(long time) {
        this.time = time;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
