/*
 * Collects one feedback or complaint report as public string fields and renders them in toString
 * as semicolon-separated name = value pairs, printing null for unset fields.
 */
package com.evlera.etone.bean;

public class FeedBackBean {

    /**
     * type : 反馈投诉类型
     * userName : 用户昵称
     * account : 登录用户账号
     * appName : 应用名称
     * body : 问题和意见
     * model : 手机型号
     * network : 当前网络状态
     * cv : 版本号
     */
    public String type;
    public String userName;
    public String account;
    public String appName;
    /**
     * Printed under the label body in toString, matching the body entry above.
     */
    public String content;
    public String model;
    public String network;
    public String cv;
    public String packageId;

    @Override
    public String toString() {
        return "type = " + type +
               ";account = " + account +
               ";userName = " + userName +
               ";appName = " + appName +
               ";body = " + content +
               ";model = " + model +
               ";network = " + network +
               "; cv = " + cv +
               "; packageId = " + packageId;

    }
}
