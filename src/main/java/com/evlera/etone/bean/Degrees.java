package com.evlera.etone.bean;

import org.litepal.crud.DataSupport;

/**
 * Lookup list entry from main/init, stored as it comes.
 */
public class Degrees extends DataSupport {

    private int id;
    private String name;
}
