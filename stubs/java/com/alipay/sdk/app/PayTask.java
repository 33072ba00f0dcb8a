// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the SDK is not served by any reachable
// registry; no payment can be made here). pay() answers as Alipay does when the payer cancels:
// resultStatus 6001.
// Test-only: PayTask.setNextResult(String) makes the next pay() return the given raw result
// (e.g. "resultStatus={9000};result={...};memo={}") once; nothing in the app calls it.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static final String CANCELLED = "resultStatus={6001};result={};memo={用户中途取消}";

    private static volatile String nextResult;

    public PayTask(Activity activity) {
    }

    /** Test-only: the raw result the next pay() returns, once. */
    public static void setNextResult(String result) {
        nextResult = result;
    }

    public synchronized String pay(String orderInfo, boolean showLoading) {
        String result = nextResult;
        nextResult = null;
        return result == null ? CANCELLED : result;
    }
}
