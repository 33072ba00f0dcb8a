/*
 * Event holding an integer balance count, which is zero until set.
 */
package com.evlera.etone.bean.event;

public class IbiEvent {

	/**
	 * 爱币余额
	 */
	int Count;

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

}
