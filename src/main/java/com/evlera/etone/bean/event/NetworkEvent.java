/*
 * Event whose public flag reports whether the network is connected.
 */
package com.evlera.etone.bean.event;

/**
 * 网络连接回调
 */
public class NetworkEvent {

    public boolean isNetConnected;
}
