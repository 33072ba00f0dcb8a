// Stand-in for the iapppay SDK's com.iapppay.sdk.main.IAppPay (the SDK is not served by any
// reachable registry; no payment can be made here). startPay() answers on the main thread as the
// SDK does when the payer cancels: PAY_CANCEL.
// Test-only: IAppPay.setNextResult(int, String, String) makes the next startPay() answer with the
// given code, signvalue and resultInfo once; nothing in the app calls it.
package com.iapppay.sdk.main;

import android.app.Activity;

import com.iapppay.interfaces.callback.IPayResultCallback;

public class IAppPay {

    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCEL = 2;

    private static int nextCode = PAY_CANCEL;
    private static String nextSignvalue;
    private static String nextResultInfo = "支付取消";

    /** Test-only: the answer of the next startPay(), once. */
    public static synchronized void setNextResult(int resultCode, String signvalue, String resultInfo) {
        nextCode = resultCode;
        nextSignvalue = signvalue;
        nextResultInfo = resultInfo;
    }

    public static void startPay(Activity activity, String params, final IPayResultCallback callback) {
        final int code;
        final String signvalue;
        final String resultInfo;
        synchronized (IAppPay.class) {
            code = nextCode;
            signvalue = nextSignvalue;
            resultInfo = nextResultInfo;
            nextCode = PAY_CANCEL;
            nextSignvalue = null;
            nextResultInfo = "支付取消";
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(code, signvalue, resultInfo);
            }
        });
    }
}
