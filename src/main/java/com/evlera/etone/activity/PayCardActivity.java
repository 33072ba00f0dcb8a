/*
 * Card payment screen: it reads the amount, stock id and optional event id from the launching
 * intent, and takes the entry point from a sticky PayInfo event. On submit it posts the card
 * number and password to the payment URL. Each server response or connection error is saved
 * through saveRecord as a local PayBtnClickedRecord. saveRecord then uploads every saved record
 * for userCode. The submit button is made unclickable on tap and clickable again on empty input
 * and in both request callbacks.
 */
package com.evlera.etone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evlera.etone.EtoneApplication;
import com.evlera.etone.R;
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
import com.evlera.etone.utils.T;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

/**
 * 充值卡支付界面
 */
public class PayCardActivity extends BaseActivity {

    @InjectView(R.id.pay_total)
    TextView payTotal;
    @InjectView(R.id.pay_card_no_et)
    EditText payCardNoEt;
    @InjectView(R.id.pay_card_psw_et)
    EditText payCardPswEt;
    @InjectView(R.id.pay_card_submit)
    Button payCardSubmit;
    /**
     * Used only for the total shown in payTotal; it is not sent with the payment.
     */
    double money;
    private int stockId;
    /**
     * -1 means no event: the request then has no eventId parameter and the record gets no activity
     * id.
     */
    private int eventId = -1;
    private StocksBean.StocksEntity stocksEntity;
    /**
     * Stays null until a PayInfo event arrives through onEvent.
     */
    private String entry;
    /**
     * Set in submitPayment before the request goes out, so the saveRecord calls from its callbacks
     * key records and uploads by this value.
     */
    String userCode;
    int clickCount = 0;
    int requestCount = 0;


    /**
     * Injection must come before initViews, which writes to payTotal. The sticky registration
     * hands over the last PayInfo posted before this screen existed, which sets entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        EventBus.getDefault().registerSticky(this);
        initViews();
    }

    /**
     * Sends all given records as one JSON array under "data", with userCode as "code". Only a
     * server code of "0" deletes the sent rows; rows saved after this list was read stay. On any
     * other code or an error, the rows stay and go out again with the next upload.
     */
    private void uploadRecords(final List<PayBtnClickedRecord> records) {
        Map<String, String> params = new HashMap<>();
        final Gson gson = new Gson();
        String data = gson.toJson(records);
        params.put("code", userCode);
        params.put("data", data);
        postRequest(params, UrlConstant.payReportUrl, new Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                // The body can be read only once, so its text is returned here and reaches
                // onResponse as o.
                String json = response.body().string();
                L.debug("asker", "支付日志上传成功：" + json);
                return json;
            }

            @Override
            public void onResponse(Object o) {
                BaseBean baseBean = gson.fromJson(o.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    //上传成功，删除上传数据
                    for (PayBtnClickedRecord record : records) {
                        record.delete();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                L.debug("asker", "支付日志上传失败：" + e.getMessage());
            }
        });
    }

    /**
     * Missing extras fall back to money 0, id 0 and eventId -1. For example, money 30 gives the
     * pay_card_money string followed by "30.0". stocksEntity may be null, which saveRecord checks.
     */
    private void initViews() {
        topBar.setCenterText("支付");
        Intent intent = getIntent();
        this.money = intent.getDoubleExtra("money", 0);
        this.stockId = intent.getIntExtra("id", 0);
        this.eventId = intent.getIntExtra("eventId", -1);
        payTotal.setText(getString(R.string.pay_card_money) + money);
        stocksEntity = EtoneApplication.getInstance().getStock();
    }


    private void submitPayment() {
        // This toast is shown before validation, so it also appears when a field is empty.
        T.showToast(this, "支付处理中，请稍后刷新页面查看支付结果");
        String payCardNo = payCardNoEt.getText().toString().trim();
        String payCardPsw = payCardPswEt.getText().toString().trim();

        // Input that is empty after trimming sends no request and only re-enables the button.
        if (TextUtils.isEmpty(payCardNo) || TextUtils.isEmpty(payCardPsw)) {
            T.showToast(getApplicationContext(), "请完善账号密码信息");
            payCardSubmit.setClickable(true);
            return;
        }

        //接口的code参数传的是登录账号
        userCode = PreferenceUtils.getString(this, "user_code", "");
        // The request's code is the stored account, while userCode comes from user_code and keys
        // the records. Both are "" when nothing is stored.
        String code = PreferenceUtils.getString(this, "account", "");
        L.info("new", "code = " + userCode + "account = " + code);

        Map<String, String> params = new HashMap<>();
        params.put("cardno", payCardNo);
        params.put("stock", stockId + "");
        params.put("cardpass", payCardPsw);
        params.put("entry", entry);
        L.debug("asker", "充值卡入口：" + entry);
        if (eventId != -1) {
            params.put("eventId", eventId + "");
        }
        params.put("code", code);

        postRequest(params, UrlConstant.szfPayUrl, new Callback() {

            @Override
            public Object parseResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onResponse(Object o) {
                Gson gson = new Gson();
                PayCardBean payCardBean = gson.fromJson(o.toString(), PayCardBean.class);
                // The record is saved before the result is checked, so success and failure are
                // both logged with the server message and trade number.
                PayCardActivity.this.saveRecord(payCardBean.getMessage(), payCardBean.getOutTradeNo());
                // Only errorcode "0" counts as success and closes the screen. Any other code keeps
                // the screen open with a generic failure toast.
                if ("0".equals(payCardBean.getErrorcode())) {
                    T.showToast(getApplicationContext(), payCardBean.getMessage());
                    finish();
                } else {
                    T.showToast(getApplicationContext(), "充值失败");
                }
                // This also runs after finish on success.
                payCardSubmit.setClickable(true);
            }

            @Override
            public void onError(Request request, Exception e) {
                T.showToast(getApplicationContext(), "连接服务器失败");
                // An error record stores "PayCarderror" plus the exception message, with no trade
                // number.
                PayCardActivity.this.saveRecord("PayCarderror" + e.getMessage(), null);
                payCardSubmit.setClickable(true);
            }

        });
    }

    private void uploadSavedRecords() {
        // This matches the row just saved plus any rows left over from earlier uploads the server
        // did not accept.
        List<PayBtnClickedRecord> records = DataSupport.where("code = ?", userCode).find(PayBtnClickedRecord.class);
        L.info("asker", "保存的记录" + records);
        if (records != null) {
            L.debug("asker", "保存的记录的条数：" + records.size());
        }
        if (records != null) {
            uploadRecords(records);
        }
    }

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_pay_card, null);
    }

    /**
     * The first argument is stored as the record's error code even when it is a server message.
     * The stock fields are filled only when stocksEntity is set, and category pay is always 2
     * here.
     */
    public void saveRecord(String errorCode, String outTradeNo) {
        PayBtnClickedRecord payBtnClickedRecord = new PayBtnClickedRecord();
        payBtnClickedRecord.setLatitude(latitude);
        payBtnClickedRecord.setCity(city);
        payBtnClickedRecord.setLongitude(longitude);
        if (stocksEntity != null) {
            payBtnClickedRecord.setCategoryBuy(stocksEntity.getCategory());
            payBtnClickedRecord.setStock(stocksEntity.getId());
            payBtnClickedRecord.setTotalFee(stocksEntity.getPrice() + "");
        }
        payBtnClickedRecord.setCategoryPay(2);
        payBtnClickedRecord.setNetType(NetWorkUtils.getNetworkType(getApplicationContext()));
        // The time is stored as epoch milliseconds in text form.
        payBtnClickedRecord.setTime(System.currentTimeMillis() + "");
        payBtnClickedRecord.setCode(userCode);
        payBtnClickedRecord.setErrorCode(errorCode);
        payBtnClickedRecord.setOutTradeNo(outTradeNo);
        payBtnClickedRecord.setEntry(entry);
        if (-1 != eventId) {
            payBtnClickedRecord.setActivityId(eventId);
        }
        // The row is saved before the upload, so it is kept and retried if the upload fails.
        payBtnClickedRecord.save();

        uploadSavedRecords();
    }

    @OnClick(R.id.pay_card_submit)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_card_submit: {
                // Disabling the button before the request stops a second submit while one is still
                // pending.
                payCardSubmit.setClickable(false);
                submitPayment();
                break;
            }
        }
    }

    public void onEvent(PayInfo payInfo) {
        // A null event is ignored, and entry keeps its previous value.
        if (payInfo != null) {
            entry = payInfo.getEntry();
            L.debug("asker", "支付入口：" + entry);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name given to onPageStart must match the one in onPause so the analytics tool
        // can pair the start and end of the visit.
        MobclickAgent.onPageStart("充值卡支付界面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("充值卡支付界面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops further PayInfo deliveries to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
