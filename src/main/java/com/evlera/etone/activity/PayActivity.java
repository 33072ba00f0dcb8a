/*
 * Runs the payment-method screen for one stock item passed in the launching intent. Four check
 * boxes act as one choice: onCheckedChanged keeps a single box checked and sets payMethod and
 * payCategory, and the submit button branches on payMethod. For Alipay, initViews posts the order
 * to the server and startAlipay runs the SDK on a worker thread, and the result returns through
 * handler. WeChat gets its own server request, while bank and card payment open other activities.
 * Submit, back, unsupported-phone and Alipay-result events are each saved as a local
 * PayBtnClickedRecord; after an Alipay result all of the user's records are uploaded and deleted
 * on success. The entry value comes from a sticky PayInfo event.
 */
package com.evlera.etone.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.evlera.etone.EtoneApplication;
import com.evlera.etone.R;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.PayBtnClickedRecord;
import com.evlera.etone.bean.PayInfo;
import com.evlera.etone.bean.StocksBean;
import com.evlera.etone.bean.event.WeiChatPayResult;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.LoadingDialog;
import com.evlera.etone.utils.LocationService;
import com.evlera.etone.utils.MiscUtils;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.utils.ailipay.PayResult;
import com.evlera.etone.view.dialog.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class PayActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * These tags tell showRetryDialog what its retry button re-runs: alipayRetryCode calls
     * initViews and wechatRetryCode calls requestWeixinPay. They are final int constants, so they
     * can be used as switch case labels.
     */
    public final int alipayRetryCode = 0x301;
    public final int wechatRetryCode = 0x302;
    @InjectView(R.id.pay_ali_cb)
    CheckBox payAliCb;
    @InjectView(R.id.pay_weixin_cb)
    CheckBox payWeixinCb;
    @InjectView(R.id.pay_bank_cb)
    CheckBox payBankCb;
    @InjectView(R.id.pay_card_cb)
    CheckBox payCardCb;
    @InjectView(R.id.pay_ali_layout)
    RelativeLayout payAliLayout;
    @InjectView(R.id.pay_weixin_layout)
    RelativeLayout payWeixinLayout;
    @InjectView(R.id.pay_bank_layout)
    RelativeLayout payBankLayout;
    @InjectView(R.id.pay_card_layout)
    RelativeLayout payCardLayout;
    @InjectView(R.id.pay_submit)
    Button paySubmit;
    @InjectView(R.id.pay_order_info)
    TextView payOrderInfo;
    @InjectView(R.id.pay_money)
    TextView payMoney;
    /**
     * Set in onCheckedChanged to 1 for Alipay, 2 for WeChat, 3 for bank and 4 for card. It stays 0
     * until a box is checked, and then submitPay's switch only saves the click record.
     */
    private int payMethod;
    String userCode;
    StocksBean.StocksEntity stock;
    /**
     * Payment category written into every record: 0 for Alipay, 1 for WeChat, 2 for card and 3 for
     * bank. It stays -1 until a method is chosen.
     */
    private int payCategory = -1;
    /**
     * initData reads this from the intent, but every later use first overwrites it with
     * stock.getEventId() cast to int. Only values above zero are sent or recorded.
     */
    private int eventId = -1;
    /**
     * Set only by the PayInfo event. Until that arrives it is null, and null is what goes into the
     * request maps and the result record.
     */
    private String payEntry;
    Dialog loadingDialog;
    private LocationService locationService;
    private CustomDialog.Builder dialogBuilder;
    // 处理支付宝支付返回的结果
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message what 1 carries the Alipay result string posted by startAlipay's worker
            // thread. Because this Handler was created on the main thread, the toasts, activity
            // start and dialog below run there.
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 解析返回结果并取出交易状态
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    /**
                     * 记录支付情况-支付结果
                     */
                    saveResultRecord("alipay" + resultStatus, stock);
                    // Collects every stored record for this user, including the goToPay record
                    // from submitPay and the one just saved. uploadPayRecords deletes them only
                    // after a successful upload; otherwise they stay for the next Alipay result.
                    List<PayBtnClickedRecord> list = DataSupport.where("code = ?", userCode).find(PayBtnClickedRecord.class);
                    L.d("asker", "保存的记录" + list);
                    if (list != null) {
                        L.i("asker", "保存的记录的条数：" + list.size());
                    }
                    if (list != null) {
                        uploadPayRecords(list);
                    }

                    // Only "9000" counts as success: the result screen opens and this activity
                    // finishes. "8000" and "20000" get their own toasts, but they and every other
                    // status end in the Alipay retry dialog.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getApplicationContext(), PayResultActivity.class));

                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "20000")) {
                            Toast.makeText(PayActivity.this, "系统繁忙", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }

                        //显示对话框
                        showRetryDialog(alipayRetryCode);

                    }
                    break;
                case 2:
                    Toast.makeText(PayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 支付失败显示的重试对话框
     * @param code
     */
    private void showRetryDialog(final int code) {
        // A new builder and dialog are created on each call. Cancel just dismisses the dialog,
        // while retry first re-runs the step chosen by code and then dismisses it.
        dialogBuilder = new CustomDialog.Builder(PayActivity.this);
        dialogBuilder.setTitle("支付未完成");
        dialogBuilder.setMessage("您离无限畅聊就差最后一点距离了");

        dialogBuilder.setNegativeButton("确定取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialogBuilder.setPositiveButton("重新尝试", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retrying Alipay goes back to initViews and fetches fresh order parameters
                // instead of reusing the earlier requestParam. Any other code just closes the
                // dialog.
                switch(code){
                    case alipayRetryCode:
                        initViews();
                        break;
                    case wechatRetryCode:
                        requestWeixinPay();
                        break;
                    default:
                        break;
                }

                dialog.dismiss();

            }
        });
        dialogBuilder.create().show();
    }

    /**
     * Unchecks all four boxes and then checks cb, so one option ends up checked. The other boxes
     * call onCheckedChanged with isChecked false, which it ignores, so only cb's selection sets
     * payMethod.
     */
    private void selectPayMethod(CheckBox cb) {
        payWeixinCb.setChecked(false);
        payAliCb.setChecked(false);
        payBankCb.setChecked(false);
        payCardCb.setChecked(false);
        cb.setChecked(true);
    }

    /**
     * 记录点击 立即支付的记录
     * @param stock
     */
    private void saveGoToPayRecord(StocksBean.StocksEntity stock) {
        // errorCode "goToPay" marks a tap on the submit button. The record also holds location,
        // network type, user code, stock id, the time in milliseconds as a string, and the price.
        PayBtnClickedRecord buyAndPayHotPayRecord = new PayBtnClickedRecord();
        buyAndPayHotPayRecord.setLatitude(latitude);
        buyAndPayHotPayRecord.setCity(cityName);
        buyAndPayHotPayRecord.setLongitude(longitude);
        buyAndPayHotPayRecord.setCategoryBuy(stock.getCategory());
        buyAndPayHotPayRecord.setCategoryPay(payCategory);

        buyAndPayHotPayRecord.setNetType(NetWorkUtils.getNetworkType(getApplicationContext()));
        buyAndPayHotPayRecord.setCode(userCode);
        buyAndPayHotPayRecord.setErrorCode("goToPay");
        buyAndPayHotPayRecord.setStock(stock.getId());
        buyAndPayHotPayRecord.setTime(System.currentTimeMillis() + "");
        buyAndPayHotPayRecord.setTotalFee(stock.getPrice() + "");
        // The row is stored locally and sent later, with the others, by uploadPayRecords after an
        // Alipay result.
        buyAndPayHotPayRecord.save();
    }

    /**
     * Builds the same fields as saveGoToPayRecord, with the given status as errorCode, and adds
     * the entry, the order number and any positive event id.
     */
    private void saveResultRecord(String status, StocksBean.StocksEntity stock) {
        PayBtnClickedRecord buyAndPayHotPayRecord = new PayBtnClickedRecord();
        buyAndPayHotPayRecord.setLatitude(latitude);
        buyAndPayHotPayRecord.setCity(cityName);
        buyAndPayHotPayRecord.setLongitude(longitude);
        buyAndPayHotPayRecord.setCategoryBuy(stock.getCategory());
        buyAndPayHotPayRecord.setCategoryPay(payCategory);
        buyAndPayHotPayRecord.setNetType(NetWorkUtils.getNetworkType(getApplicationContext()));
        buyAndPayHotPayRecord.setStock(stock.getId());

        buyAndPayHotPayRecord.setTime(System.currentTimeMillis() + "");
        buyAndPayHotPayRecord.setTotalFee(stock.getPrice() + "");

        buyAndPayHotPayRecord.setCode(userCode);
        buyAndPayHotPayRecord.setErrorCode(status);


        // The Alipay order number is passed through EtoneApplication's city slot: initViews stores
        // outTradeNo with setCity. It is cleared here after one use, so a later record does not
        // carry a stale order number.
        String out_trade_no = EtoneApplication.getInstance().getCity();
        if (out_trade_no != null) {
            buyAndPayHotPayRecord.setOutTradeNo(out_trade_no);
            EtoneApplication.getInstance().setCity(null);
        }
        buyAndPayHotPayRecord.setEntry(payEntry);
        eventId = (int) stock.getEventId();
        if (eventId > 0) {
            buyAndPayHotPayRecord.setActivityId(eventId);
        }

        buyAndPayHotPayRecord.save();
    }

    /**
     * Serialises the whole list to one JSON array with Gson and posts it together with the user
     * code.
     */
    private void uploadPayRecords(final List<PayBtnClickedRecord> allRecords) {
        Map<String, String> params = new HashMap<String, String>();
        final Gson gson = new Gson();
        String data = gson.toJson(allRecords);

        params.put("code", userCode);
        params.put("data", data);
        postRequest(params, UrlConstant.payReportUrl, new Callback() {

            @Override
            public Object parseResponse(Response response) throws Exception {
                String jsonData = response.body().string();
                L.i("asker", "支付日志上传成功：" + jsonData);
                return jsonData;

            }

            @Override
            public void onResponse(Object obj) {
                String jsonData = obj.toString();
                BaseBean baseBean = gson.fromJson(jsonData, BaseBean.class);
                // Each record is deleted one by one only when the server replies with code "0";
                // any other reply or an error leaves all of them stored.
                if ("0".equals(baseBean.getCode())) {
                    //上传成功之后清空旧的记录
                    for (PayBtnClickedRecord record : allRecords) {
                        record.delete();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                L.i("asker", "支付日志上传失败：" + e.getMessage());
            }
        });
    }

    /**
     * Must run after ButterKnife.inject, because it sets listeners on the injected check boxes and
     * writes into the injected text views.
     */
    private void initData() {
        initCheckListeners();
        userCode = PreferenceUtils.getString(this, "user_code", "");

        L.d("asker", "支付方式页面初始化定位");

        // Starts the application's shared LocationService with its default option. The listener
        // fills the location fields used in records, and onStop unregisters it and stops the
        // service.
        locationService = ((EtoneApplication) getApplication()).locationService;
        locationService.registerListener(locationListener);
        locationService.setOption(locationService.getDefaultOption());
        locationService.start();

        topBar.setCenterText("支付");

        Intent intent = getIntent();
        // Requires an extras bundle on the intent that contains a serialized "stock". Without one,
        // getExtras() returns null and this line throws.
        stock = (StocksBean.StocksEntity) intent.getExtras().getSerializable("stock");
        eventId = intent.getIntExtra("eventId", -1);
        if (stock != null) {
            int category = stock.getCategory();
            // Category 1 shows the total as a count, and category 0 shows it as VIP days. Any
            // other category leaves the order text as it is, while the price is shown for any
            // non-null stock.
            if (1 == category) {
                payOrderInfo.setText("爱币 " + stock.getTotal() + "个");
            } else if (0 == category) {
                payOrderInfo.setText("VIP会员 " + stock.getTotal() + "天");
            }
            payMoney.setText(stock.getPrice() + "元");
        }
    }

    private void initCheckListeners() {
        payAliCb.setOnCheckedChangeListener(this);
        payBankCb.setOnCheckedChangeListener(this);
        payCardCb.setOnCheckedChangeListener(this);
        payWeixinCb.setOnCheckedChangeListener(this);
    }


    /**
     * 当点击支付按钮
     */
    private void submitPay() {
        //记录点击立即支付的记录
        saveGoToPayRecord(stock);

        // The click is saved before this check, so it is recorded even when offline, where no
        // order is created.
        if (!NetworkUtils.isConnected(getApplicationContext())) {
            T.showToast(getApplicationContext(), "网络连接不可用，请稍后再试");
            return;
        }

        // The loading dialog is created once and then reused. For Alipay and WeChat it is shown
        // below and dismissed by the request callbacks or by onPause.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(this, "正在创建订单请稍候...");
        }

        EtoneApplication.getInstance().setStock(stock);
        /**
         * 判断支付方式获取数据
         */
        switch (payMethod) {
            // Case 1 asks the server for Alipay parameters through initViews; on a valid reply
            // that leads to startAlipay.
            case 1:
                loadingDialog.show();
                initViews();
                break;
            case 2:
                // isWeixinSupported returns false, so case 2 always takes the else branch: it
                // shows a toast and saves a record with errorCode "phone error".
                if (isWeixinSupported()) {
                    loadingDialog.show();
                    requestWeixinPay();
                } else {
                    T.showToast(getApplicationContext(), "您的手机暂不支持微信支付");
                    PayBtnClickedRecord payBtnClickedRecord = new PayBtnClickedRecord();
                    payBtnClickedRecord.setLatitude(latitude);
                    payBtnClickedRecord.setCity(cityName);
                    payBtnClickedRecord.setLongitude(longitude);
                    payBtnClickedRecord.setCategoryBuy(stock.getCategory());
                    payBtnClickedRecord.setCategoryPay(payCategory);
                    payBtnClickedRecord.setNetType(NetWorkUtils.getNetworkType(getApplicationContext()));
                    payBtnClickedRecord.setCode(userCode);
                    payBtnClickedRecord.setErrorCode("phone error");
                    payBtnClickedRecord.setStock(stock.getId());
                    payBtnClickedRecord.setTime(System.currentTimeMillis() + "");
                    payBtnClickedRecord.setTotalFee(stock.getPrice() + "");
                    payBtnClickedRecord.save();
                }
                break;
            // Cases 3 and 4 hand the price, the stock id and any positive event id to another
            // activity and leave this one open.
            case 3:
                Intent intent = new Intent(getApplicationContext(), VoicePayActivity.class);
                eventId = (int) stock.getEventId();
                if (eventId > 0) {
                    intent.putExtra("eventId", eventId);
                }
                intent.putExtra("money", stock.getPrice());
                intent.putExtra("id", stock.getId());
                startActivity(intent);
                break;
            case 4:
                Intent intent1 = new Intent(getApplicationContext(), PayCardActivity.class);
                eventId = (int) stock.getEventId();
                if (eventId > 0) {
                    intent1.putExtra("eventId", eventId);
                }
                intent1.putExtra("money", stock.getPrice());
                intent1.putExtra("id", stock.getId());
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    private boolean isWeixinSupported() {
        return false;
    }

    /**
     * Posts the stock id, entry, any positive event id and user id. The WeChat retry dialog also
     * calls this, and in that case no loading dialog is shown.
     */
    final void requestWeixinPay() {
        String userId = PreferenceUtils.getString(this, "user_code", "");

        Map<String, String> params = new HashMap<String, String>();
        // 商品ID
        params.put("subject", stock.getId() + "");
        params.put("entry", payEntry);
        eventId = (int) stock.getEventId();
        if (eventId > 0) {
            params.put("eventId", eventId + "");
        }
        params.put("userId", userId);

        L.d("asker", "versioncode = " + MiscUtils.getVersionCode(this) + "packageNmae = " + getPackageName());
        postRequest(params, UrlConstant.wxEvleraPayUrl, new Callback() {

            @Override
            public Object parseResponse(Response response) throws Exception {
                String jsonData = response.body().string();
                L.i("asker", "微信支付的返回信息：" + jsonData);
                return jsonData;
            }

            @Override
            public void onResponse(Object obj) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();

                }
                String jsonData = obj.toString();
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    // The reply counts as accepted only when errorcode is "0" and errormsg is
                    // "success". getString throws JSONException for a missing key, and the catch
                    // below turns that into the retry dialog.
                    if ("0".equals(jsonObject.getString("errorcode")) && "success".equals(jsonObject.getString("errormsg"))) {
                        // 只读取参数，缺少字段时按失败处理
                        String sign = jsonObject.getString("sign");
                        String prepayid = jsonObject.getString("prepayid");
                        String noncestr = jsonObject.getString("noncestr");
                        String timestamp = jsonObject.getString("timestamp");
                        String outTradeNo = jsonObject.getString("outTradeNo");
                        String parterner = jsonObject.getString("parterner");
                        String wechatAppId = jsonObject.getString("appId");
                    } else {
                        //显示对话框
                        showRetryDialog(wechatRetryCode);
                    }
                } catch (JSONException e) {
                    showRetryDialog(wechatRetryCode);
                    e.printStackTrace();
                }

            }

            // A failed request dismisses any showing loading dialog and offers a WeChat retry.
            @Override
            public void onError(Request request, Exception e) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showRetryDialog(wechatRetryCode);
            }
        });
    }

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_pay, null);
    }

    /**
     * PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread. Its result
     * string is sent back to handler as a what 1 message.
     */
    public void startAlipay(final String requestParam) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(requestParam, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Saves the top-bar back action with errorCode "topBackButton" and finishes the activity
     * itself before returning false.
     */
    @Override
    public boolean canExit() {
        L.i("asker", "执行了返回键的操作");
        PayBtnClickedRecord payBtnClickedRecord = new PayBtnClickedRecord();
        payBtnClickedRecord.setLatitude(latitude);
        payBtnClickedRecord.setCity(cityName);
        payBtnClickedRecord.setLongitude(longitude);
        payBtnClickedRecord.setCategoryBuy(stock.getCategory());
        payBtnClickedRecord.setCategoryPay(payCategory);
        payBtnClickedRecord.setNetType(NetWorkUtils.getNetworkType(getApplicationContext()));
        payBtnClickedRecord.setCode(userCode);
        payBtnClickedRecord.setErrorCode("topBackButton");
        payBtnClickedRecord.setStock(stock.getId());
        payBtnClickedRecord.setTime(System.currentTimeMillis() + "");
        payBtnClickedRecord.setTotalFee(stock.getPrice() + "");
        payBtnClickedRecord.save();

        finish();
        return false;
    }

    /**
     * Requests Alipay order parameters from the server, posting the stock id, entry, price,
     * product name, user code, any positive event id and the category.
     */
    public void initViews() {
        /**
         * 进入支付
         */

        String code = PreferenceUtils.getString(this, "user_code", "");
        Map<String, String> params = new HashMap<String, String>();
        //1.商品ID
        params.put("subject", stock.getId() + "");
        //2.入口
        params.put("entry", payEntry);
        //3.价格
        params.put("total_fee", stock.getPrice() + "");
        //4.商品名称
        params.put("body", stock.getProductName());
        //5.用户id
        params.put("code", code);
        L.i("asker", "支付宝入口：" + payEntry);

        eventId = (int) stock.getEventId();
        if (eventId > 0) {
            params.put("eventId", eventId + "");
        }
        params.put("category", stock.getCategory() + "");

        postRequest(params, UrlConstant.alipayParamUrl, new Callback() {


            @Override
            public Object parseResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onResponse(Object obj) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();

                }
                String jsonData = obj.toString();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(jsonData);
                    // Both keys must be present, or getString throws and the retry dialog appears.
                    // outTradeNo is stored through setCity before requestParam is checked, so
                    // saveResultRecord can attach it later.
                    String requestParam = jsonObject.getString("requestParam");
                    String outTradeNo = jsonObject.getString("outTradeNo");
                    EtoneApplication.getInstance().setCity(outTradeNo);
                    // requestParam is passed to the SDK only if it contains "total_fee"; any other
                    // value is treated as a bad reply.
                    if (requestParam != null && requestParam.contains("total_fee")) {
                        startAlipay(requestParam);
                    } else {
                        showRetryDialog(alipayRetryCode);
                    }
                } catch (JSONException e) {
                    showRetryDialog(alipayRetryCode);
                    e.printStackTrace();
                }


            }

            // On a request failure the loading dialog is dismissed if it is showing, and the
            // Alipay retry dialog is offered.
            @Override
            public void onError(Request request, Exception e) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                showRetryDialog(alipayRetryCode);
            }
        });
    }

    /**
     * Saves the system back action with errorCode "onBackPressed" before the inherited back
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        PayBtnClickedRecord payBtnClickedRecord = new PayBtnClickedRecord();
        payBtnClickedRecord.setLatitude(latitude);
        payBtnClickedRecord.setCity(cityName);
        payBtnClickedRecord.setLongitude(longitude);
        payBtnClickedRecord.setCategoryBuy(stock.getCategory());
        payBtnClickedRecord.setCategoryPay(payCategory);
        payBtnClickedRecord.setNetType(NetWorkUtils.getNetworkType(getApplicationContext()));
        payBtnClickedRecord.setCode(userCode);
        payBtnClickedRecord.setErrorCode("onBackPressed");
        payBtnClickedRecord.setStock(stock.getId());
        payBtnClickedRecord.setTime(System.currentTimeMillis() + "");
        payBtnClickedRecord.setTotalFee(stock.getPrice() + "");
        payBtnClickedRecord.save();
        super.onBackPressed();
    }

    /**
     * Only a box becoming checked is handled. payMethod is reset to 0 and then set from the box:
     * for example, the bank box gives payMethod 3 and payCategory 3, and the card box gives 4 and
     * 2. Unchecking leaves both values as they were.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selectPayMethod((CheckBox) buttonView);
            payMethod = 0;
            if (buttonView == payAliCb) {
                payMethod = 1;
                payCategory = 0;
            } else if (buttonView == payBankCb) {
                payMethod = 3;
                payCategory = 3;
            } else if (buttonView == payCardCb) {
                payMethod = 4;
                payCategory = 2;
            } else if (buttonView == payWeixinCb) {
                payMethod = 2;
                payCategory = 1;
            }
        }

    }

    /**
     * Tapping a row checks its box, which reaches onCheckedChanged; only the submit button starts
     * a payment.
     */
    @Override
    @OnClick({R.id.pay_ali_layout, R.id.pay_weixin_layout, R.id.pay_bank_layout, R.id.pay_card_layout, R.id.pay_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_ali_layout:
                payAliCb.setChecked(true);
                break;
            case R.id.pay_weixin_layout:
                payWeixinCb.setChecked(true);
                break;
            case R.id.pay_bank_layout:
                payBankCb.setChecked(true);
                break;
            case R.id.pay_card_layout:
                payCardCb.setChecked(true);
                break;
            case R.id.pay_submit:
                submitPay();
                break;
            default:
                break;
        }
    }

    /**
     * Views are injected before initData uses them. registerSticky also delivers a PayInfo posted
     * before this activity existed, which sets payEntry after initData has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        initData();

        EventBus.getDefault().registerSticky(this);
    }

    /**
     * Unregistering matches the registerSticky call in onCreate, so no further events reach this
     * activity once it is destroyed.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus dispatches by parameter type. A PayInfo sets the entry sent as "entry" in both
     * order requests and saved with each result record.
     */
    public void onEvent(PayInfo info) {
        if (info != null) {
            payEntry = info.getEntry();
            L.i("asker", "支付入口：" + payEntry);
        }
    }

    /**
     * A WeiChatPayResult whose isSuccess is false opens the WeChat retry dialog; a successful
     * result is not acted on here.
     */
    public void onEvent(WeiChatPayResult weiChatPayResult) {
        L.i("asker", "微信支付失败的EventBus收到了");
        if (weiChatPayResult != null) {
            if (!weiChatPayResult.isSuccess) {
                showRetryDialog(wechatRetryCode);
            }
        }
    }

    /**
     * A request still in flight no longer has a visible loading dialog after this point, and its
     * callbacks check isShowing before dismissing. The page name passed to onPageEnd matches the
     * one passed to onPageStart in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        MobclickAgent.onPageEnd("支付页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("支付页面");
        MobclickAgent.onResume(this);

    }

    /**
     * Location stops here; the service was started and the listener registered only in initData
     * during onCreate.
     */
    @Override
    protected void onStop() {
        super.onStop();
        locationService.unregisterListener(locationListener);
        locationService.stop();
    }

}
