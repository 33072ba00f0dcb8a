// Stand-in for the iapppay SDK's com.iapppay.sdk.main.IAppPayOrderUtils (not served): no payment
// is made here, so a pay result's signature never verifies and checkPayResult() refuses.
// Test-only: IAppPayOrderUtils.setNextCheckResult(boolean) sets the answer of the next
// checkPayResult() once; nothing in the app calls it.
package com.iapppay.sdk.main;

public class IAppPayOrderUtils {

    private static volatile boolean nextCheckResult;

    /** Test-only: the answer of the next checkPayResult(), once. */
    public static void setNextCheckResult(boolean accepted) {
        nextCheckResult = accepted;
    }

    public static synchronized boolean checkPayResult(String signvalue, String publicKey) {
        boolean accepted = nextCheckResult;
        nextCheckResult = false;
        return accepted;
    }
}
