/*
 * Lists VIP products and starts payment for the one chosen. onCreate binds views, subscribes to
 * EventBus, starts the location service and posts the stored user code to load stocks. The reply
 * sets the VIP time, and showStocks adds one row for each category-0 stock. Tapping a row logs an
 * analytics event, saves a click record, stops locating and opens PayByIappActvity with that
 * stock.
 */
package com.evlera.etone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.evlera.etone.EtoneApplication;
import com.evlera.etone.R;
import com.evlera.etone.bean.PayBtnClickedRecord;
import com.evlera.etone.bean.StocksBean;
import com.evlera.etone.bean.event.VipEvent;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.LocationService;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.view.VipPayItem;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 会员支付页面
 */

public class VipPayActivity extends BaseActivity {
    @InjectView(R.id.vip_time)
    TextView vipTime;
    @InjectView(R.id.vip_layout)
    LinearLayout vipLayout;
    /**
     * Set by each successful load; showStocks reads it and must not run while it is null.
     */
    List<StocksBean.StocksEntity> stocks;// 保存vip商品
    /**
     * Taken from the application object; initViews registers the listener and stopLocating removes
     * it.
     */
    private LocationService locationService;
    /**
     * Read from preferences in loadVipData, sent with the stock request and stored in each click
     * record.
     */
    private String userCode;
    private LayoutInflater inflater;

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_vip_pay, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.info("asker", getClass().getSimpleName() + "----" + new Date());

        ButterKnife.inject(this);
        // Registering lets onEvent receive posted VipEvents. onDestroy undoes it, and without that
        // the bus would keep a reference to this activity.
        EventBus.getDefault().register(this);
        initViews();
    }

    /**
     * Runs for each posted VipEvent and updates vipTime from the count the event carries.
     */
    public void onEvent(VipEvent event) {

        String timeStr = vipTime.getText().toString().trim();
        if (timeStr.contains("")) {
            int t = Integer.valueOf(timeStr.substring(0,
                    (timeStr.length() - "".length())));
            // 加上当前点击获取的个数
            vipTime.setText(t + event.getCount() + "");
        } else {
            vipTime.setText(event.getCount() + "");
        }

    }


    /**
     * Keeps only category-0 stocks, then inflates one item_vip row for each and appends it to
     * vipLayout. Rows are never removed, so this must run only once per layout.
     */
    final void showStocks() {
        List<StocksBean.StocksEntity> vipStocks = new ArrayList<StocksBean.StocksEntity>();// 将会员商品过滤出来

        for (StocksBean.StocksEntity s : stocks) {
            if (s.getCategory() == 0) {
                // vip商品
                vipStocks.add(s);
            }
        }
        for (int i = 0; i < vipStocks.size(); i++) {
            // final so the click listener below can capture this row's own stock.
            final StocksBean.StocksEntity stock = vipStocks.get(i);
            View view = inflater.inflate(R.layout.item_vip, null);
            VipPayItem vipItem = (VipPayItem) view
                    .findViewById(R.id.item_vip);
            vipItem.setTotal(stock.getTotal() + "");// 设置个数
            vipItem.setMoney(stock.getPrice() + "");// 设置钱
            vipItem.setFavorable(stock.getEventDesc());
            // The discount label is shown only for a positive event id; the description text is
            // set either way.
            if (stock.getEventId() > 0) {
                vipItem.setShowFavorable(true);
            } else {
                vipItem.setShowFavorable(false);
            }
            vipItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map map = new HashMap<String, String>();
                    map.put("entry", "");
                    map.put("total", stock.getTotal() + "");
                    map.put("price", stock.getPrice() + "");
                    // Reports the tapped stock's total and price as an analytics event before the
                    // payment page opens.
                    MobclickAgent.onEvent(VipPayActivity.this,
                            "VIP_ITEM_CLICK", map);

                    recordPayClick(stock);
                    Intent intent = new Intent(getApplicationContext(),
                            PayByIappActvity.class);
                    Bundle bundle = new Bundle();
                    // The stock travels as a Serializable extra under the key stock, which the
                    // payment page receives.
                    bundle.putSerializable("stock", stock);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });
            vipLayout.addView(view);

        }

    }

    /**
     * Builds a record from the location fields, the current network type, the user code, the stock
     * id and price, and a millisecond timestamp. It then saves the record and stops locating, so
     * only the first tap records while location is live.
     */
    private void recordPayClick(StocksBean.StocksEntity stock) {
        PayBtnClickedRecord record = new PayBtnClickedRecord();
        record.setLatitude(latitude);
        record.setCity(cityName);
        record.setLongitude(longitude);
        record.setCategoryBuy(0);
        record.setCategoryPay(-1);
        record.setNetType(NetWorkUtils.getNetworkType(getApplicationContext()));
        record.setCode(userCode);
        record.setErrorCode("vip");
        record.setStock(stock.getId());
        record.setTime(System.currentTimeMillis() + "");
        record.setTotalFee(stock.getPrice() + "");
        record.save();
        stopLocating();

    }


    private void initViews() {
        // Location runs from here until the first recorded click or onStop, whichever comes first.
        locationService = ((EtoneApplication) getApplication()).locationService;
        locationService.registerListener(locationListener);
        locationService.setOption(locationService.getDefaultOption());
        locationService.start();
        topBar.setCenterText("");

        // The extra is read as an int with default 0 and widened to long; the server reply in
        // loadVipData later overwrites this text.
        long viptime = getIntent().getIntExtra("viptime", 0);
        vipTime.setText(viptime + "");

        // Created before loadVipData because showStocks needs it when the reply arrives.
        inflater = LayoutInflater.from(this);
        loadVipData();
    }


    /**
     * 从服务器加载vip数据
     */
    private void loadVipData() {

        userCode = PreferenceUtils.getString(VipPayActivity.this, "user_code", "");
        Map map = new HashMap<String, String>();
        map.put("code", userCode);
        L.debug("asker", userCode + "");
        postRequest(map, UrlConstant.stockStocksUrl, new Callback() {

            @Override
            public Object parseBody(Response response) throws Exception {
                String body = response.body().string();
                L.debug("asker", "返回的商品信息是：" + body);
                return body;
            }

            @Override
            public void handleResult(Object t) {
                // An absent or zero-length body stops here with a toast, before Gson is called.
                if (t == null || t.toString().length() <= 0) {
                    T.showToast(getApplicationContext(), "");
                    return;
                }

                Gson gson = new Gson();
                StocksBean stocksBean = gson.fromJson(t.toString(),
                        StocksBean.class);
                // Only error code 0 counts as success; any other code shows a toast and adds no
                // rows.
                if ("0".equals(stocksBean.getErrorcode())) {
                    vipTime.setText(stocksBean.getVipStopTime() + "");
                    stocks = stocksBean.getStocks();
                    // 显示商品
                    if (stocks != null && stocks.size() > 0) {
                        // Skipped when the server sent no stocks, which also keeps showStocks from
                        // iterating a null list.
                        showStocks();
                    }
                } else {
                    T.showToast(getApplicationContext(), "");
                }
            }

            @Override
            public void handleError(Request request, Exception e) {
                T.showToast(getApplicationContext(), "");
            }
        });

    }


    private void stopLocating() {
        locationService.unregisterListener(locationListener); // 注销掉监听
        locationService.stop(); // 停止定位服务

    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("会员充值界面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("会员充值界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Location updates end whenever the page leaves the screen, even if nothing was tapped.
        stopLocating();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means no VipEvent reaches the activity during
        // teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
