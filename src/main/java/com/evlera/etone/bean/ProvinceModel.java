/*
 * A named province with its CityModel list; the setter stores the given list itself, not a copy,
 * and getCityList returns that same list.
 */
package com.evlera.etone.bean;

import java.util.List;

public class ProvinceModel {

    private String name;
    private List<CityModel> cityList;

    public String getName() {
        return name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
