/*
 * Callback that receives a login outcome as a state number and a message.
 */
package com.evlera.etone.etonechatframe.inter;

public interface ConnectionCallBack {
    void onResult(int state, String msg);
}
