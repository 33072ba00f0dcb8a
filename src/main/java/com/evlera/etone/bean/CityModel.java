/*
 * Holds a city's name and its list of districts as a plain mutable model. The list is stored as
 * passed in, and getDistrictList returns that same reference.
 */
package com.evlera.etone.bean;

import java.util.List;

public class CityModel {

    private String name;
    private List<DistrictModel> districtList;

    public String getName() {
        return name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
