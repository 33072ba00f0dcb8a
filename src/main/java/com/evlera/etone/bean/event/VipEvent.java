/*
 * Event holding one integer count, which is zero until set.
 */
package com.evlera.etone.bean.event;

public class VipEvent {
	//更新会员信息
	
	
	int Count;
	
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	
}
