/*
 * Carries an icon resource id and a large-image name as a Serializable value; toString prints both
 * fields.
 */
package com.evlera.etone.bean;

import java.io.Serializable;

public class ChatInfo implements Serializable{

	private static final long serialVersionUID = -6240488099748291325L;
	
	public int iconFromResId;   //来源内容图标控件的id

	public String iconFromUrl;   // 大图的名称，为了直接显示图片

	@Override
    public String toString() {
        return "ChatInfoEntity [iconFromResId=" + iconFromResId + ", iconFromUrl=" + iconFromUrl + "]";
    }
	
}
