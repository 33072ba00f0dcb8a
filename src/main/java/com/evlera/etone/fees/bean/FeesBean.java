/*
 * Holds one fee coupon as plain fields with getters and setters. MyFeesActivity fills a list of
 * these from the response's result array with Gson, which matches JSON keys to these field names.
 * Each bean is then routed by its status.
 */
package com.evlera.etone.fees.bean;

/**
 * 优惠券对应的bean
 * @see com.evlera.etone.fees.adapter.FeesItemAdapter
 */
public class FeesBean {
	String endDt;
	String giftValue;
	String id;
	String startDt;
	/**
	 * MyFeesActivity sorts status 0 into to be used, 1 into used, and 2 into outdated. Any other
	 * value is dropped.
	 */
	int status;
	/**
	 * Read as a string and compared with "1" to decide whether the use button is enabled.
	 */
	String useable;

	public String getEndDt() {
		return endDt;
	}

	public String getGiftValue() {
		return giftValue;
	}

	public String getId() {
		return id;
	}

	public String getStartDt() {
		return startDt;
	}

	public int getStatus() {
		return status;
	}

	public String getUseable() {
		return useable;
	}

	public void setEndDt(String endDt) {
		this.endDt = endDt;
	}

	public void setGiftValue(String giftValue) {
		this.giftValue = giftValue;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStartDt(String startDt) {
		this.startDt = startDt;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUseable(String useable) {
		this.useable = useable;
	}
}
