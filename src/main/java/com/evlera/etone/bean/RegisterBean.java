/*
 * Read-only registration data: account, passwd, pic and a list of Questions, with getters only, so
 * it is filled from outside.
 */
package com.evlera.etone.bean;

import java.util.List;

public class RegisterBean {

    private String account;
    private String passwd;
    private String pic;
    private List<Questions> questions;

    public String getAccount() {
        return account;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getPic() {
        return pic;
    }

    public List<Questions> getQuestions() {
        return questions;
    }
}
