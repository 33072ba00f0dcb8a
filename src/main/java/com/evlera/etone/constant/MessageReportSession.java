/*
 * Keeps one static, publicly writable session id shared across the process.
 */
package com.evlera.etone.constant;

/**
 * 消息上报的session
 */
public class MessageReportSession {

    /**
     * Starts null until some code assigns it.
     */
    public static String sessionId;
}
