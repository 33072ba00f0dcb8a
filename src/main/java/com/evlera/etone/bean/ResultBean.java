/*
 * Write-only holder for three string settings, diffAge, diffPro and noAvatar, each set by its own
 * setter with no getters.
 */
package com.evlera.etone.bean;

public class ResultBean {

    private String diffAge;
    private String diffPro;
    private String noAvatar;

    public void setDiffAge(String diffAge) {
        this.diffAge = diffAge;
    }

    public void setDiffPro(String diffPro) {
        this.diffPro = diffPro;
    }

    public void setNoAvatar(String noAvatar) {
        this.noAvatar = noAvatar;
    }
}
