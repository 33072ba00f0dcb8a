/*
 * Event whose public flag reports whether the payment succeeded.
 */
package com.evlera.etone.bean.event;

/**
 * 微信支付的回调
 */

public class WeiChatPayResult {

    public boolean isSuccess;
}
