/*
 * Plain data holder for one received message. It holds sender and receiver ids, the body, a
 * session id, and a nickname and avatar for each side, plus a name, avatar and gender that stand
 * alone. Each getter and setter stores or returns its value unchanged with no validation, so unset
 * strings stay null and both timestamps stay zero.
 */
package com.evlera.etone.bean.event;

/**
 * 接收实体类
 */

public class SmsEntry {

    /**
     * These are two independent long timestamps; nothing here links time to addTime or fixes a
     * unit for either.
     */
    private long time;
    private long addTime;
    private String fromId;
    private String toId;
    private String body;
    /**
     * name, avatar and gender belong to neither side of the message, unlike the from_ and to_
     * fields below, so a caller must choose which set to fill.
     */
    private String name;
    private String avatar;
    private String gender;
    /**
     * The accessors for these underscored fields keep the underscore, as in getSession_id and
     * setFrom_nick.
     */
    private String session_id;
    private String from_nick;
    private String from_avatar;
    private String to_nick;
    private String to_avatar;

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getFrom_nick() {
        return from_nick;
    }

    public void setFrom_nick(String from_nick) {
        this.from_nick = from_nick;
    }

    public String getFrom_avatar() {
        return from_avatar;
    }

    public void setFrom_avatar(String from_avatar) {
        this.from_avatar = from_avatar;
    }

    public String getTo_nick() {
        return to_nick;
    }

    public void setTo_nick(String to_nick) {
        this.to_nick = to_nick;
    }

    public String getTo_avatar() {
        return to_avatar;
    }

    public void setTo_avatar(String to_avatar) {
        this.to_avatar = to_avatar;
    }


}
