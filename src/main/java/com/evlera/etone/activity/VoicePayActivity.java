/*
 * Collects card number, phone, ID number, name and a place picked from a two-wheel dialog.
 * submitVoicePay checks these fields in a fixed order and posts them to the pay endpoint. Each
 * server answer or network error becomes a PayBtnClickedRecord through saveRecord, which stores it
 * locally and then uploads all stored rows for userCode. The final outcome arrives later as a
 * BankResultBean on the EventBus. onEventMainThread then closes the waiting dialog and, while the
 * screen is resumed, opens the result page. onCreate injects views and registers with the EventBus
 * before initViews runs.
 */
package com.evlera.etone.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evlera.etone.EtoneApplication;
import com.evlera.etone.R;
import com.evlera.etone.bean.BankResultBean;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.PayBtnClickedRecord;
import com.evlera.etone.bean.PayCardBean;
import com.evlera.etone.bean.PayInfo;
import com.evlera.etone.bean.StocksBean;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.RegexMatches;
import com.evlera.etone.utils.T;
import com.evlera.etone.view.dialog.CustomDialog;
import com.evlera.etone.view.dialog.CustomSingleBtnDialog;
import com.evlera.etone.view.dialog.VoicePayDialog;
import com.evlera.etone.view.wheelpicker.core.AbstractWheelPicker;
import com.evlera.etone.view.wheelpicker.view.WheelStraightPicker;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

/** 银联语音支付 */
public class VoicePayActivity extends BaseActivity {

    /** 支付卡标*/
    @InjectView(R.id.pay_card_icon)
    ImageView payCardIcon;
    /** 支付总金额*/
    @InjectView(R.id.pay_total)
    TextView payTotal;
    /** 支付：卡号*/
    @InjectView(R.id.pay_voice_no_tv)
    TextView payVoiceNoTv;
    @InjectView(R.id.pay_voice_no_et)
    EditText payVoiceNoEt;
    /** 支付：手机号码*/
    @InjectView(R.id.pay_voice_phone_tv)
    TextView payVoicePhoneTv;
    @InjectView(R.id.pay_voice_phone_et)
    EditText payVoicePhoneEt;
    /** 支付：证件号码*/
    @InjectView(R.id.pay_voice_ID_tv)
    TextView payVoiceIDTv;
    @InjectView(R.id.pay_voice_ID_et)
    EditText payVoiceIDEt;
    /** 支付：姓名*/
    @InjectView(R.id.pay_voice_name_tv)
    TextView payVoiceNameTv;
    @InjectView(R.id.pay_voice_name_et)
    EditText payVoiceNameEt;
    /** 支付：提交*/
    @InjectView(R.id.pay_voice_submit)
    Button payVoiceSubmit;
    /** 支付：开户所在地*/
    @InjectView(R.id.pay_voice_city_tv)
    TextView payVoiceCityTv;
    @InjectView(R.id.pay_voice_city_et)
    TextView payVoiceCityEt;
    /**
     * Read from the intent's "money" extra and only shown in payTotal. It is not part of the pay
     * request.
     */
    private double money;
    /**
     * Sent as stockId. It is 0 when the intent has no "id" extra.
     */
    private int stockId;
    /**
     * True between onResume and onPause. onEventMainThread opens the result page only while it is
     * true.
     */
    private boolean resumed;
    /**
     * Taken from the application in initViews and may be null. When it is null, saveRecord leaves
     * the stock fields unset and submitVoicePay never adds eventId.
     */
    private StocksBean.StocksEntity stocksEntity;
    /**
     * Filled by onEvent(PayInfo). It stays empty if no such event is posted after registration. It
     * is sent both in the pay request and in every saved record.
     */
    private String entry = "";
    /**
     * Set only in submitVoicePay, before the request whose callbacks call saveRecord. It tags the
     * saved records and selects which rows get uploaded.
     */
    String userCode;
    /**
     * It is -1 when the intent has no "eventId" extra. Only positive values are recorded or sent.
     */
    private int eventId;
    /**
     * Along with selectedCity, this keeps its value across openings of the picker, so a reopened
     * picker confirms the earlier choice until a wheel reports a new one.
     */
    String selectedProvince;
    String selectedCity;
    /**
     * Created once and reused by showDialog. Each call sets a new message and button, then creates
     * a fresh dialog.
     */
    VoicePayDialog.Builder dialogBuilder;
    CustomSingleBtnDialog singleBtnDialog;
    /**
     * Holds the dialog shown after a success code, so onEventMainThread and dismissDialogs can
     * close it.
     */
    CustomDialog customDialog;

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_pay_voice, null);
    }

    /** 保存支付记录并上传*/
    public void saveRecord(String errorCode,String outTradeNo){
        // Builds one record from the location fields, the stock, payment category 3 and the
        // current time in milliseconds as text. It saves the record to the local database and then
        // uploads every stored row, not just this one.
        PayBtnClickedRecord record = new PayBtnClickedRecord();
        record.setLatitude(latitude);
        record.setCity(cityName);
        record.setLongitude(longitude);
        if(stocksEntity != null){
            record.setCategoryBuy(stocksEntity.getCategory());
            record.setStock(stocksEntity.getId());
            record.setTotalFee(stocksEntity.getPrice()+"");
        }
        record.setCategoryPay(3);
        record.setNetType(NetWorkUtils.getNetworkType(getApplicationContext()));
        record.setTime(System.currentTimeMillis()+"");
        record.setCode(userCode);
        record.setErrorCode(errorCode);
        record.setOutTradeNo(outTradeNo);
        record.setEntry(entry);
        // An eventId of -1 (no extra) or 0 leaves the activity id unset.
        if(eventId > 0){
            record.setActivityId(eventId);
        }
        record.save();
        uploadSavedRecords();
    }

    /** 上传已保存的支付记录*/
    private void uploadSavedRecords() {
        // Loads every saved record for userCode, including ones whose earlier upload failed, so
        // each call retries the whole backlog.
        List<PayBtnClickedRecord> list = DataSupport.where("code = ?",userCode).find(PayBtnClickedRecord.class);
        L.d("asker", "保存的记录" + list);
        if (list != null){
            L.i("asker", "保存的记录的条数：" + list.size());
        }
        if(list != null){
            uploadPayRecords(list);
        }
    }

    /** 上传支付记录*/
    private void uploadPayRecords(final List<PayBtnClickedRecord> records) {
        Map<String, String> params = new HashMap<>();
        final Gson gson = new Gson();
        // The whole list goes as one JSON array in the data field, and one response code decides
        // the fate of the whole batch.
        String json = gson.toJson(records);
        params.put("code", userCode);
        params.put("data", json);
        postRequest(params, UrlConstant.payReportUrl, new Callback<String>() {

            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                String r = response.body().string();
                L.i("asker", "支付日志上传成功：" + r);
                return r;
            }

            @Override
            public void onError(Request request, Exception e) {
                L.i("asker", "支付日志上传失败：" + e.getMessage());

            }

            @Override
            public void onResponse(String response) {
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                // Only a response code of "0" clears the uploaded rows. Any other code, or onError,
                // keeps them for the next upload.
                if("0".equals(baseBean.getCode())){
                    //上传成功，删除已保存的
                    for (PayBtnClickedRecord record : records) {
                        record.delete();
                    }
                }
            }
        });
    }

    /** 银联语音支付异常提示框*/
    final void showDialog(String content,String okBtn){
        // A single-button dialog that is showing is closed first.
        if(singleBtnDialog != null && singleBtnDialog.isShowing()){
            singleBtnDialog.dismiss();
        }
        if(dialogBuilder == null){
            dialogBuilder =  new VoicePayDialog.Builder(this);
        }

        dialogBuilder.setMessage(content);
        dialogBuilder.setPositiveButton(okBtn,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        dialogBuilder.create().show();
    }

    @Override
    @OnClick({R.id.pay_voice_submit,R.id.pay_voice_city_et})
    public void onClick(View v) {
        // Only the two ids bound in the view injector are handled; any other id does nothing.
        switch (v.getId()){
            case R.id.pay_voice_city_et:
                showCityPicker();
                break;
            case R.id.pay_voice_submit:
                submitVoicePay();
                break;
        }
    }

    private void initViews() {
        topBar.setCenterText("支付");
        Intent intent = getIntent();
        // Missing extras fall back to 0.0 for money, 0 for id and -1 for eventId.
        money = intent.getDoubleExtra("money",0.0);
        stockId = intent.getIntExtra("id",0);
        eventId = intent.getIntExtra("eventId",-1);
        stocksEntity = EtoneApplication.getInstance().getStock();
        loadProvinceData();

        // For example, money 12.5 shows as "支付 ￥ 12.5", and a whole amount keeps its decimal, as
        // in 30.0.
        payTotal.setText("支付 ￥ " + money);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are injected before initViews, which writes payTotal. Registering here lets events
        // posted from now on reach onEvent and onEventMainThread.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        initViews();
    }

    /** 接收支付入口标记*/
    public void onEvent(PayInfo info) {
        // Under EventBus's onEvent naming this runs on the posting thread. Only events posted
        // after registration in onCreate arrive.
        if (info != null) {
            entry = info.getEntry();
            L.i("asker", "支付入口：" + entry);
        }
    }

    /** 提交语音支付请求*/
    private void submitVoicePay() {
        // The checks run in a fixed order: card empty, card format, phone empty, phone format, ID
        // empty, ID format, name, then place. Each failure shows one dialog and returns, so the
        // user sees one error at a time.
        String id = payVoiceIDEt.getText().toString().trim();
        String name = payVoiceNameEt.getText().toString().trim();
        String phone = payVoicePhoneEt.getText().toString().trim();
        String cardNo = payVoiceNoEt.getText().toString().trim();
        // The place is not trimmed. It comes from the picker, which writes either the city alone
        // or "province/city".
        String city = payVoiceCityEt.getText().toString();
        if(TextUtils.isEmpty(cardNo)){
            showDialog("银行卡号不能为空","确定");
            return;
        }
        if(!RegexMatches.isValidBankCard(cardNo)){
            showDialog("银行卡号输入不正确，请重新输入","确定");
            return;
        }
        if(TextUtils.isEmpty(phone)){
            showDialog("手机号不能为空", "确定");
            return;
        }
        if(!RegexMatches.isMobileNumber(phone)){
            showDialog("手机号输入不正确，请重新输入", "确定");
            return;
        }
        if(TextUtils.isEmpty(id)){
            showDialog("身份证号不能为空", "确定");
            return;
        }
        if(!RegexMatches.isIdCard(id)){
            showDialog("身份证号码输入不正确，请重新输入","确定");
            return;
        }
        if(TextUtils.isEmpty(name)){
            showDialog("名字不能为空", "确定");
            return;
        }
        if(TextUtils.isEmpty(city) || !city.contains("市")){
            showDialog("开户所在地不能为空", "确定");
            return;
        }

        // Two different preference values are used here. user_code tags the saved records, and
        // account is sent as code in the pay request.
        userCode = PreferenceUtils.getString(this, "user_code", "");
        String account = PreferenceUtils.getString(this, "account", "");
        L.d("new","code = " + userCode + "account = " + account);
        Map<String,String> params = new HashMap<>();
        params.put("cardNo",cardNo);
        params.put("stockId",stockId + "");
        params.put("cardName",name);
        params.put("entry",entry);
        params.put("mobile",phone);
        params.put("idCardNo",id);
        params.put("idCardType", "01");//默认为身份证：01
        // For example, "广东省/广州市" is sent as "广东省,广州市", and a city with no slash is sent unchanged.
        params.put("bankAddress",city.contains("/")?city.replace("/", ","):city);
        // eventId is added only when both the stock and the intent carry a positive event id.
        if(stocksEntity != null && stocksEntity.getEventId() > 0 && eventId > 0){
            params.put("eventId",eventId + "");
        }
        params.put("code",account);
        // postRequest sends nothing offline, and then no callback turns the button back on.
        String netType = NetWorkUtils.getNetworkType(getApplicationContext());
        if (!"UNKNOWN".equals(netType) && !"NO".equals(netType)) {
            payVoiceSubmit.setClickable(false);
        }
        postRequest(params, UrlConstant.ylPayUrl, new Callback<String>() {

            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                String result = response.body().string();
                L.i("asker", "银联支付返回信息：" + result);
                return result;
            }

            @Override
            public void onError(Request request, Exception e) {

                T.showToast(getApplicationContext(), "连接服务器失败");
                // The error is recorded with a prefix and no trade number, and the button is
                // turned back on so the user can retry.
                saveRecord("PayVoiceerror" +e.getMessage(),null);
                payVoiceSubmit.setClickable(true);
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                PayCardBean payData = gson.fromJson(response, PayCardBean.class);
                // Every parsed response is recorded before its code is examined. The record
                // therefore keeps the raw code and trade number whichever branch follows.
                saveRecord(payData.getErrorcode(),payData.getOutTradeNo());
                String errorcode = payData.getErrorcode();
                // Codes -1, -2 and -3 get fixed error text. Codes 0000, 00A3 and 00A4 open the
                // two-button waiting dialog. Any other code shows the server's own message.
                if("-1".equals(errorcode) || "-2".equals(errorcode) || "-3".equals(errorcode)){
                    showDialog(getResources().getString(R.string.bank_input_error), "知道了");
                } else if("0000".equals(errorcode) || "00A3".equals(errorcode) || "00A4".equals(errorcode)){

                    CustomDialog.Builder builder = new CustomDialog.Builder(VoicePayActivity.this);
                    builder.setMessage(R.string.bank_succ);
                    builder.setPositiveButton("支付已成功",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    // Choosing to wait closes the dialog and shows a notice through showDialog.
                    // The final result then comes through onEventMainThread.
                    builder.setNegativeButton("返回等待",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showDialog(getResources().getString(R.string.bank_notify), "知道了");
                                }
                            });
                    // Kept in customDialog so a later BankResultBean or the city picker can close
                    // it.
                    customDialog = builder.create();
                    customDialog.show();
                } else {
                    showDialog(payData.getErrormsg(),"知道了");
                }

                // Turned back on after every parsed response, the success branch included, so the
                // button works again while the waiting dialog is up.
                payVoiceSubmit.setClickable(true);
            }
        });
    }

    /** 接收银联回调结果*/
    public void onEventMainThread(BankResultBean result) {
        L.d("mars", "银联语音onEventMainThread" + result);
        // Under EventBus's naming this is delivered on the main thread, so it can touch dialogs
        // directly. The waiting dialog is closed for any result.
        if(customDialog != null && customDialog.isShowing()){
            customDialog.dismiss();
        }
        // Only result code "1" counts as success. A null result or any other code shows the
        // failure dialog. A success that arrives while paused opens nothing, because resumed is
        // false.
        if (result != null && "1".equals(result.getResultCode())) {
            //回调确认成功，跳转到支付结果界面
            if (resumed) {
                goToPayResult();
            }
        } else {
            showDialog(getResources().getString(R.string.bank_failed),"知道了");
        }
    }

    /** 跳转到支付结果页*/
    private void goToPayResult() {
        Intent intent = new Intent(getApplicationContext(), PayResultActivity.class);
        // finish removes this form from the back stack, so going back from the result page does
        // not return to it.
        intent.putExtra("flag", 103);
        startActivity(intent);
        finish();
    }

    /** Dismisses whichever of the two held dialogs is showing. */
    final void dismissDialogs() {
        if(singleBtnDialog != null && singleBtnDialog.isShowing()){
            singleBtnDialog.dismiss();
        }
        if(customDialog != null && customDialog.isShowing()){
            customDialog.dismiss();
        }
    }

    /** 滚轮picker:选择城市*/
    private void showCityPicker() {
        // Closes the held dialogs first, so the picker is the only one of them showing.
        dismissDialogs();
        View view = View.inflate(this, R.layout.dialog_content_double_picker, null);
        CustomSingleBtnDialog.Builder builder2 = new CustomSingleBtnDialog.Builder(this);
        WheelStraightPicker p1 = (WheelStraightPicker) view.findViewById(R.id.double_picker);
        TextView u1 = (TextView) view.findViewById(R.id.picker_unit1);
        TextView u2 = (TextView) view.findViewById(R.id.picker_unit2);
        u1.setText("省");
        u2.setText("市");
        final WheelStraightPicker p2 = (WheelStraightPicker) view.findViewById(R.id.double_picker2);
        p1.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float speed, float f) {

            }

            @Override
            public void onWheelScrollStateChanged(int idx) {

            }

            @Override
            public void onWheelSelected(int idx, String s) {
                // Changing the province resets selectedCity to that province's first city, so confirming
                // never pairs a new province with an old city. An empty city list leaves selectedCity
                // unchanged.
                selectedProvince = s;
                // The wheel index is looked up in provinceNames, so the province wheel must show
                // provinceNames in the same order, as set below.
                List<String> cities = provinceToCities.get(provinceNames.get(idx));
                if (cities != null && cities.size() > 0) {
                    selectedCity = cities.get(0);
                }
                p2.setData(cities);
            }
        });
        p2.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float speed, float f) {

            }

            @Override
            public void onWheelScrollStateChanged(int idx) {

            }

            @Override
            public void onWheelSelected(int idx, String s) {
                selectedCity = s;
            }
        });
        // selectedProvince and selectedCity are set by onWheelSelected. Until a wheel reports a selection
        // they keep their earlier values; on the first open they start at the first province and city.
        p1.setData(provinceNames);
        p2.setData(provinceToCities.get(provinceNames.get(0)));
        if (selectedProvince == null) {
            selectedProvince = provinceNames.get(0);
            List<String> firstCities = provinceToCities.get(selectedProvince);
            if (firstCities != null && firstCities.size() > 0) {
                selectedCity = firstCities.get(0);
            }
        }
        builder2.setTitle("所在地");
        builder2.setContentView(view);
        builder2.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For these four the province wheel already names the city, so only selectedCity
                        // is shown, with no slash. Other places get "province/city", which
                        // submitVoicePay turns into a comma.
                        if ("北京市".equals(selectedProvince) || "重庆市".equals(selectedProvince) ||
                                "上海市".equals(selectedProvince) || "天津市".equals(selectedProvince)) {
                            // For example, with 北京市 as the province, only selectedCity is written.
                            payVoiceCityEt.setText(selectedCity + "");
                        } else {
                            // For example, 广东省 and 广州市 give "广东省/广州市".
                            payVoiceCityEt.setText(selectedProvince + "/" + selectedCity);
                        }
                    }
                });

        builder2.create().show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause, so a BankResultBean that arrives while another screen is in front does
        // not navigate.
        resumed = false;
        // Closes the analytics page span that onResume opens under the same page name.
        MobclickAgent.onPageEnd("银联支付界面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        MobclickAgent.onPageStart("银联支付界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, so no EventBus delivery reaches this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
