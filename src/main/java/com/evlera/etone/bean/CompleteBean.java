package com.evlera.etone.bean;

import java.io.Serializable;

/**
 * Every field is a string, height and weight included, so numeric checks need parsing first.
 */
public class CompleteBean implements Serializable{
    //姓名
    public String name;
    //生日
    public String birthDay;
    //血型
    public String bloodType;
    //户籍
    public String domicile;
    //身高
    public String tall;
    //体重
    public String weight;
}
