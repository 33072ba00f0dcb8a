/*
 * Plain holder with public fields for a response and its Result rows; Result is non-static, so
 * each instance needs an enclosing NewRandomBean.
 */
package com.evlera.etone.bean;

import java.util.List;


public class NewRandomBean {

    public String errorcode;
    public String errormsg;
    public String startTime;
    public String interval;

    public List<Result> result;

    public class Result {
        public int id;
        public String title;
        public String options;
        public long askCode;
        public String avatar;
        public String name;

    }
}
