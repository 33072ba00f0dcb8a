/*
 * Handles the reply to an upload of stored payment records: the body is read as a string and
 * parsed into a BaseBean, and a code of "0" deletes exactly the records that were sent.
 */
package com.evlera.etone.activity;

import com.google.gson.Gson;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.PayBtnClickedRecord;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.L;

import okhttp3.Request;
import okhttp3.Response;

import java.util.List;

class PayByIappActvity$3 extends Callback {
  final PayByIappActvity activity;
  final Gson gson;
  final List<PayBtnClickedRecord> records;

  PayByIappActvity$3(PayByIappActvity activity, Gson gson, List<PayBtnClickedRecord> records) {
    super();
    this.activity = activity;
    this.gson = gson;
    this.records = records;
  }

  @Override
  public Object parseResponse(Response response) throws Exception {
    return response.body().string();
  }

  @Override
  public void onError(Request request, Exception e) {
    // On failure the records stay in the local store, so the next saveRecord sends them again.
    L.info("asker", "支付日志上传失败：" + e.getMessage());
  }

  @Override
  public void onResponse(Object o) {
    BaseBean baseBean = gson.fromJson(o.toString(), BaseBean.class);
    if ("0".equals(baseBean.getCode())) {
      // Deletes the uploaded records only, not any saved after this upload began.
      for (PayBtnClickedRecord record : records) {
        record.delete();
      }
    }
  }
}
