/*
 * Event with no fields and only an empty default constructor.
 */
package com.evlera.etone.bean.event;

public class UserIconEvent {
	/**
	 * 创建默认构造方法
	 */
	public UserIconEvent() {

	}

}
