/*
 * Uploads stored pay-button click records and deletes them from local storage only when the server
 * confirms receipt. The caller passes the list of records sent in the request, so exactly those
 * records are deleted. Any other response, or a failed request, leaves the records stored, and a
 * later upload can send them again.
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

class PayLogCallback extends Callback {
    final ChatActivity activity;
    final Gson gson;
    /**
     * These are the records sent in this request; records stored after the request was built are
     * not in this list.
     */
    final List<PayBtnClickedRecord> records;

    PayLogCallback(ChatActivity chatActivity, Gson gson, List<PayBtnClickedRecord> records) {
        this.gson = gson;
        activity = chatActivity;
        this.records = records;
    }

    @Override
    public Object parseResponse(Response response) throws Exception {
        return response.body().string();
    }

    @Override
    public void onSuccess(Object o) {
        // The response is parsed as a BaseBean. Only the code "0" counts as success; any other
        // code keeps the records.
        BaseBean baseBean = gson.fromJson(o.toString(), BaseBean.class);
        if ("0".equals(baseBean.getCode())) {
            // Only the uploaded records are deleted. On failure they stay stored.
            for (PayBtnClickedRecord record : records) {
                record.delete();
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        L.log("asker", "支付日志上传失败：" + e.getMessage());
    }
}
