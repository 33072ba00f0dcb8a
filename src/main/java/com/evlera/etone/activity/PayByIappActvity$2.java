/*
 * Handles the server's reply to the order request sent by PayByIappActvity.initViews. An errorcode
 * of "0" supplies a transid that starts the SDK payment with payResultCallback, while any other
 * code, malformed JSON or a network error ends the activity.
 */
package com.evlera.etone.activity;

import com.iapppay.sdk.main.IAppPay;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.T;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PayByIappActvity$2 extends Callback {
  final PayByIappActvity activity;

  PayByIappActvity$2(PayByIappActvity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public Object parseResponse(Response response) throws Exception {
    return response.body().string();
  }

  @Override
  public void onError(Request request, Exception e) {
    T.showToast(activity.getApplication(), "网络连接失败请重试");
    // Network failures are recorded with a fixed code and the exception message, and saving that
    // record also triggers an upload of the stored records.
    activity.saveRecord("网络失败", e.getMessage());
    activity.finish();
  }

  @Override
  public void onResponse(Object o) {
    String res = o.toString();
    try {
      JSONObject js = new JSONObject(res);
      String result = js.getString("errorcode");
      // A missing errormsg throws here, sending the reply to the catch block, which finishes
      // without a toast or a record.
      js.getString("errormsg");
      if ("0".equals(result)) {
        String transid = js.getString("transid");
        String orderInfo = "transid=" + transid + "&appid=" + "YOUR_IAPPPAY_APP_ID";
        IAppPay.startPay(activity, orderInfo, activity.payResultCallback);
      } else {
        T.showToast(activity.getApplication(), "支付失败请重试");
        activity.finish();
      }
    } catch (JSONException e) {
      activity.finish();
    }
  }
}
