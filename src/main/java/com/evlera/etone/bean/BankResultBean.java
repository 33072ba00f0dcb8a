package com.evlera.etone.bean;

/**
 * Result of a UnionPay voice payment; resultCode "1" = paid.
 */
public class BankResultBean {

    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }
}
