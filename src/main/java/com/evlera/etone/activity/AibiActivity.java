/*
 * Coin top-up screen: it shows the balance, lists the purchasable coin packs and opens the payment
 * screen for the one tapped. onCreate registers for events, binds views and starts location
 * updates. It then requests the balance and stock list from the server, and on success builds one
 * tappable item per coin pack. Each tap saves a local click record and passes the stock to
 * PayByIappActvity. Incoming IbiEvents add their count to the displayed balance; location updates
 * stop after the first saved record or when the screen stops.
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
import com.evlera.etone.bean.event.IbiEvent;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.LocationService;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.view.VipPayItem;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class AibiActivity extends BaseActivity {
    @InjectView(R.id.aibi_layout)
    LinearLayout aibiLayout;
    @InjectView(R.id.ibi_balance)
    TextView ibiBalance;
    private String userCode;
    List<StocksBean.StocksEntity> stocks;
    private long ibiCount;
    private LayoutInflater inflater;
    private LocationService locationService;

    /**
     * Saves one record per tap before the pay screen opens. categoryBuy 1 (coins), categoryPay -1
     * and error code "aibi" are fixed for this screen.
     */
    private void saveRecord(StocksBean.StocksEntity stock) {
        PayBtnClickedRecord payBtnClickedRecord = new PayBtnClickedRecord();
        payBtnClickedRecord.setLatitude(latitude);
        payBtnClickedRecord.setCity(cityName);
        payBtnClickedRecord.setLongitude(longitude);
        payBtnClickedRecord.setCategoryBuy(1);
        payBtnClickedRecord.setCategoryPay(-1);
        payBtnClickedRecord.setNetType(NetWorkUtils.getNetworkType(getApplicationContext()));
        payBtnClickedRecord.setCode(userCode);
        payBtnClickedRecord.setErrorCode("aibi");
        payBtnClickedRecord.setStock(stock.getId());
        payBtnClickedRecord.setTime(System.currentTimeMillis() + "");
        payBtnClickedRecord.setTotalFee(stock.getPrice() + "");
        payBtnClickedRecord.save();
        // Location is needed only for the record, so listening ends after the first tap; onStop
        // also stops it.
        stopLocation();
    }

    private void initViews() {
        //获取定位服务
        locationService = ((EtoneApplication) getApplication()).locationService;
        // 注册监听
        locationService.registerListener(locationListener);
        locationService.setOption(locationService.getDefaultOption());
        locationService.start();
        inflater = LayoutInflater.from(this);
        // The number passed by the caller is shown at once; loadBalance replaces it with the
        // server value on success.
        ibiCount = getIntent().getIntExtra("ibi", 0);
        ibiBalance.setText(ibiCount + "个");
        loadBalance();
    }

    private void loadBalance() {
        // Set before the request is sent, and items appear only after it succeeds, so saveRecord
        // always sees this value.
        userCode = PreferenceUtils.getString(this, "user_code", "");
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", userCode);
        postRequest(map, UrlConstant.stockStocksUrl, new Callback() {

            @Override
            public Object parseResponse(Response response) throws Exception {
                // The raw body text is handed to onSuccess, which does the JSON parsing.
                return response.body().string();
            }

            @Override
            public void onSuccess(Object object) {
                // A null or empty body counts as a connection failure, so no parse is attempted.
                if (object == null || object.toString().length() <= 0) {
                    T.showToast(getApplicationContext(), "连接服务器失败");
                    return;
                }
                StocksBean stocksBean = new Gson().fromJson(object.toString(), StocksBean.class);
                // Only error code "0" updates the balance and the list; any other code shows a
                // failure toast.
                if ("0".equals(stocksBean.getErrorcode())) {
                    ibiBalance.setText(stocksBean.getVirBalanceCount() + "个");
                    stocks = stocksBean.getStocks();
                    if (stocks != null && stocks.size() > 0) {
                        showStockItems();
                    }
                } else {
                    T.showToast(getApplicationContext(), "获取失败");
                }
            }

            @Override
            public void onError(Request request, Exception e) {

                T.showToast(getApplicationContext(), "连接服务器失败");
            }
        });
    }

    /**
     * Keeps only stocks with category 1 and appends one item view per stock in server order. For
     * example, total 60 and price 6 show "x60" and "6元". The promotion text is visible only when
     * eventId is above 0. Items are appended rather than replacing old ones, and this runs once
     * per loadBalance.
     */
    final void showStockItems() {
        List<StocksBean.StocksEntity> newStocks = new ArrayList<StocksBean.StocksEntity>();
        for (StocksBean.StocksEntity stocksEntity : stocks) {
            if (stocksEntity.getCategory() == 1) {
                newStocks.add(stocksEntity);
            }
        }
        for (int i = 0; i < newStocks.size(); i++) {
            final StocksBean.StocksEntity stock = newStocks.get(i);
            View view = inflater.inflate(R.layout.item_aibi, null);
            VipPayItem vipPayItem = (VipPayItem) view.findViewById(R.id.item_aibi);
            vipPayItem.setTotal("x" + stock.getTotal());
            vipPayItem.setMoney(stock.getPrice() + "元");
            vipPayItem.setFavorable(stock.getEventDesc());
            if (stock.getEventId() > 0) {
                vipPayItem.setShowFavorable(true);
            } else {
                vipPayItem.setShowFavorable(false);
            }
            vipPayItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record is saved before the pay screen starts, so a tap is logged even if
                    // payment is abandoned.
                    saveRecord(stock);
                    Intent intent = new Intent(getApplicationContext(), PayByIappActvity.class);
                    Bundle bundle = new Bundle();
                    // The pay screen reads the chosen stock as a Serializable under key "stock".
                    bundle.putSerializable("stock", stock);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            aibiLayout.addView(view);
        }
    }

    private void stopLocation() {
        //注销监听
        locationService.unregisterListener(locationListener);
        locationService.stop();
    }

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_aibi_pay, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ButterKnife.inject(this);
        topBar.setCenterText("爱币充值");
        initViews();
    }

    /**
     * Adds the event's count to the number currently shown. For example, "120个" plus a count of 30
     * becomes "150个". If the label has no "个" suffix, the count replaces the text.
     */
    public void onEvent(IbiEvent event) {
        String text = ibiBalance.getText().toString().trim();
        if (text.contains("个")) {
            int c = Integer.valueOf(text.substring(0, text.length() - "个".length()));
            ibiBalance.setText((c + event.getCount()) + "个");
        } else {
            ibiBalance.setText(event.getCount() + "个");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("购买爱币界面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("购买爱币界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopLocation();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no further IbiEvents reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
