package com.evlera.etone.bean;

/**
 * One entry of assets/userconfig.json: {id, name, category}.
 */
public class UserConfig {

    private int id;
    private String name;
    private String category;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }
}
