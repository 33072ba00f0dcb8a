/*
 * LitePal model that wraps one OthersInfo and inherits DataSupport's persistence methods; the
 * wrapped object is stored and returned by reference.
 */
package com.evlera.etone.bean;

import org.litepal.crud.DataSupport;

public class OtherCache extends DataSupport {
    private OthersInfo othersInfo;

    public OthersInfo getOthersInfo() {
        return othersInfo;
    }

    public void setOthersInfo(OthersInfo othersInfo) {
        this.othersInfo = othersInfo;
    }

}
