// Stand-in for the iapppay SDK's com.iapppay.interfaces.callback.IPayResultCallback (the SDK is not
// served by any reachable registry).
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {

    void onPayResult(int resultCode, String signvalue, String resultInfo);
}
