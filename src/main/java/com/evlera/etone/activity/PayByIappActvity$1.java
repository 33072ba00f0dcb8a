/*
 * Handles the payment SDK's result for PayByIappActvity. For code 0, events are posted only when
 * the signed result verifies against the embedded public key. Every code, verified or not, is then
 * logged through saveRecord, and the activity is finished.
 */
package com.evlera.etone.activity;

import android.util.Log;
import android.widget.Toast;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPayOrderUtils;
import com.evlera.etone.bean.User;
import com.evlera.etone.bean.event.IbiEvent;
import com.evlera.etone.bean.event.VipEvent;

import de.greenrobot.event.EventBus;

class PayByIappActvity$1 implements IPayResultCallback {
  final PayByIappActvity activity;

  PayByIappActvity$1(PayByIappActvity activity) {
    this.activity = activity;
  }

  @Override
  public void onPayResult(int requestCode, String signvalue, String resultInfo) {
    switch (requestCode) {
      case 0:
        // Verify the signed pay result with the payment platform's public key
        boolean Verifypay = IAppPayOrderUtils.checkPayResult(signvalue, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCgXNMDUupBj6mwMb+NBrtiZ6sTwLF5NdmNkw9q5CFZ8cvj4g3jys/sBqihgSKadokdXvtlYvm1puuAu2/psMtAWBzk/SVjqQxfFc3/Oa2PFevP88HpHVJnpA5RL8PA5lL4ezQ6IOAVLStEch660otPw/amOacqK67Xc0RE2B0gSwIDAQAB");
        // On success a User event is posted, followed by a VipEvent for stock category 0 or an
        // IbiEvent for category 1, each carrying the stock's total; other categories post only the
        // User event.
        if (Verifypay) {
          EventBus.getDefault().post(new User());
          if (activity.stock.getCategory() == 0) {
            VipEvent vip = new VipEvent();
            vip.setCount(activity.stock.getTotal());
            EventBus.getDefault().post(vip);
          } else if (activity.stock.getCategory() == 1) {
            IbiEvent ibi = new IbiEvent();
            ibi.setCount(activity.stock.getTotal());
            EventBus.getDefault().post(ibi);
          }
          Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show();
        }
        break;
      case 4:
        Toast.makeText(activity, "成功下单", Toast.LENGTH_LONG).show();
        break;
      default:
        Toast.makeText(activity, resultInfo, Toast.LENGTH_LONG).show();
        break;
    }
    // The record's error code is "J" plus the result code, for example "J4" after an order is
    // placed; an unverified code 0 shows no toast but is still recorded as "J0".
    activity.saveRecord("J" + requestCode, resultInfo);
    activity.finish();
    Log.d("PayActivity", "requestCode:" + requestCode + ",signvalue:" + signvalue + ",resultInfo:" + resultInfo);
  }
}
