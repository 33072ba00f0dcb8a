package com.evlera.etone.bean.event;

/**
 * ClearNotify class is the event for clearing notifications
 */
public class ClearNotify {

    private boolean isClear;

    public ClearNotify(boolean isClear) {
        this.isClear = isClear;
    }

    public boolean isClear() {
        return isClear;
    }

    public void setIsClear(boolean isClear) {
        this.isClear = isClear;
    }
}
