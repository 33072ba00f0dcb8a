/*
 * Event object carrying one flag for whether chat is free; the flag is set at construction and can
 * be changed later.
 */
package com.evlera.etone.bean.event;

/**
 * 畅聊是否免费的事件
 */
public class ChangLiaoBean {
	
	private boolean isChatFree;
	
	
	public ChangLiaoBean(boolean isChatFree) {
		this.isChatFree = isChatFree;
	}
	
	public boolean isChatFree() {
		return isChatFree;
	}
	
	public void setIsChatFree(boolean isChatFree) {
		this.isChatFree = isChatFree;
	}
	
	
}
