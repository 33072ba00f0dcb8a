/*
 * Runs a payment for one stock item behind a transparent, empty layout. onCreate registers for
 * sticky events to pick up the entry, then reads the stock and user code, and initViews posts the
 * order request. The reply to that request (PayByIappActvity$2) starts the SDK payment, whose
 * result comes back to payResultCallback. saveRecord stores each outcome as a local record and
 * then uploads all stored records for the user; they are deleted once the server accepts them.
 */
package com.evlera.etone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.iapppay.interfaces.callback.IPayResultCallback;
import com.evlera.etone.bean.PayBtnClickedRecord;
import com.evlera.etone.bean.PayInfo;
import com.evlera.etone.bean.StocksBean;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.GetPersonalInfo;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class PayByIappActvity extends BaseActivity {

    StocksBean.StocksEntity stock;

    String userCode;
    private int eventId = -1;
    private String entry;


    /**
     * Passed to the SDK from the order reply; it records the result and finishes the activity.
     */
    IPayResultCallback payResultCallback = new PayByIappActvity$1(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundResource(android.R.color.transparent);
        setContentView(frameLayout);
        // Registering for sticky events delivers an already posted PayInfo to onEvent at once, so
        // entry is set before initIntent sends it; if no PayInfo was posted, entry stays null.
        EventBus.getDefault().registerSticky(this);
        initIntent();
    }

    public void onEvent(PayInfo payInfo) {
        if (payInfo != null)
            entry = payInfo.getEntry();
    }

    private void uploadRecords(List<PayBtnClickedRecord> records) {
        Map<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        String recordJson = gson.toJson(records);
        params.put("code", userCode);
        params.put("data", recordJson);
        new GetPersonalInfo(this).postCipherRequest(params, UrlConstant.payReportUrl, new PayByIappActvity$3(this, gson, records));
    }

    /**
     * The record is saved before uploading, so the query in uploadUnsentRecords includes it in the
     * batch that is sent; the pay category is fixed at 9.
     */
    final void saveRecord(String code, String message) {
        PayBtnClickedRecord record = new PayBtnClickedRecord();
        record.setLatitude(latitude);
        record.setCity(cityName);
        record.setLongitude(longitude);
        record.setCategoryBuy(stock.getCategory());
        record.setCategoryPay(9);
        record.setNetType(NetWorkUtils.getNetworkType(getApplicationContext()));
        record.setCode(userCode);
        record.setErrorCode(code);
        record.setStock(stock.getId());
        record.setTime(System.currentTimeMillis() + "");
        record.setTotalFee(stock.getPrice() + "");
        record.setMsg(message);
        record.setEntry(entry);
        record.save();
        uploadUnsentRecords();
    }

    private void initIntent() {
        Intent intent = getIntent();
        stock = (StocksBean.StocksEntity) intent.getExtras().getSerializable("stock");
        eventId = intent.getIntExtra("eventId", -1);
        userCode = PreferenceUtils.getString(this, "user_code", "");
        initViews();
    }

    private void uploadUnsentRecords() {
        // Fetches every stored record for the current user code, including earlier ones whose
        // upload failed.
        List<PayBtnClickedRecord> records = DataSupport.where("code = ?", PreferenceUtils.getString(this, "user_code", "")).find(PayBtnClickedRecord.class);
        if (records != null)
            uploadRecords(records);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View getContentView() {
        return null;
    }

    public void initViews() {
        userCode = PreferenceUtils.getString(this, "user_code", "");
        Map<String, String> params = new HashMap<>();
        params.put("stockId", "" + stock.getId());
        params.put("entry", entry);
        params.put("code", userCode);
        L.info("asker", "PayByIapp   entry:" + entry);
        // The eventId read from the intent in initIntent is overwritten here by the stock's own
        // event id, and it is sent only when positive.
        eventId = (int) stock.getEventId();
        if (eventId > 0)
            params.put("eventId", eventId + "");
        postRequest(params, UrlConstant.iappPayUrl, new PayByIappActvity$2(this));
    }
}
