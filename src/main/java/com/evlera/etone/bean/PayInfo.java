package com.evlera.etone.bean;

/**
 * Sticky event telling the payment screens where the purchase started (sent as "entry").
 */
public class PayInfo {

    private String entry;

    public PayInfo(String entry) {
        this.entry = entry;
    }

    public String getEntry() {
        return entry;
    }
}
