/*
 * Holds a district's name and zipcode. The no-argument constructor leaves both null for the
 * setters to fill, while the two-argument constructor sets both at once.
 */
package com.evlera.etone.bean;

public class DistrictModel {

    private String name;
    private String zipcode;

    public DistrictModel() {
    }

    public DistrictModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
