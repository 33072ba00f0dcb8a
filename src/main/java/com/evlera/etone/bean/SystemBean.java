package com.evlera.etone.bean;

import org.litepal.crud.DataSupport;

/**
 * A message from or to the system user, stored by LitePal in table systembean. SystemInfoActivity
 * reads the columns id, body, fromid, toid, session_id, unread, time and type by name, so the
 * field names must stay as they are. type 1 = from the system user, 0 = own feedback; unread "0" =
 * not read yet.
 */
public class SystemBean extends DataSupport {

    private long id;
    private String body;
    private String fromId;
    private String toId;
    private String session_id;
    private String unRead;
    private long time;
    private int type;

    public String getBody() {
        return body;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setUnRead(String unRead) {
        this.unRead = unRead;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
