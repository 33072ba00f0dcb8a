/*
 * Background loop that keeps calling login on the given LoginService until the shared XMPP client
 * reports connected. The wait between attempts grows as failed attempts accumulate.
 */
package com.evlera.etone.service;

import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.LoginService;

public class ReconnectionThread extends Thread {
    private LoginService loginService;
    private int retryCount = 0;

    public ReconnectionThread(LoginService loginService) {
        this.loginService = loginService;
        retryCount = 0;
    }

    /**
     * Returns the backoff in seconds. Counts 0 to 7 wait 2, up to 13 wait 60, up to 20 wait 300,
     * and beyond that 600; for example, the ninth attempt (count 8) waits 60.
     */
    private int computeRetryDelay() {
        if (retryCount <= 7) return 2;
        else if (retryCount <= 13) return 60;
        else if (retryCount <= 20) return 300;
        else return 600;
    }

    @Override
    public void run() {
        try {
            while (!this.isInterrupted()) {
                L.info("asker", "@@ 正在断线重连 " + computeRetryDelay()
                        +" seconds; UrlConstant.jaxmpp.isConnected() :" + UrlConstant.xmppClient.isConnected() + "; isInterrupted() :" + this.isInterrupted());
                Thread.sleep(1000l * computeRetryDelay());
                if (!UrlConstant.xmppClient.isConnected()) {
                    loginService.login();
                    retryCount++;
                } else {
                    // When run on this thread, this sets its own interrupt flag, so the while
                    // check ends the loop. An interrupt during sleep lands in the catch instead.
                    this.currentThread().interrupt();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
