/*
 * Payment success screen with a top-bar close button. Using the stock held by the application, it
 * writes the purchased amount into payResultTotal and posts a VipEvent or IbiEvent with that
 * amount over EventBus. When the stock is missing or the intent flag is 102, it shows no result
 * and posts no event.
 */
package com.evlera.etone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evlera.etone.EtoneApplication;
import com.evlera.etone.R;
import com.evlera.etone.bean.StocksBean;
import com.evlera.etone.bean.event.IbiEvent;
import com.evlera.etone.bean.event.VipEvent;
import com.evlera.etone.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 支付结果页面
 */
public class PayResultActivity extends BaseActivity {

    /**
     * Read from the intent with a default of 0; the value 102 suppresses showResult.
     */
    private int flag;
    @InjectView(R.id.pay_result_total)
    TextView payResultTotal;
    private StocksBean.StocksEntity stocksEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        initViews();
    }

    private void initViews() {
        topBar.setCenterText("支付成功");
        topBar.setRightText("关闭");
        topBar.setRightClickListener(new TopBar.RightClick() {
            @Override
            public void onRightClick() {
                finish();
            }
        });
        stocksEntity = EtoneApplication.getInstance().getStock();
        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", 0);
        // When this check fails, payResultTotal keeps whatever text the layout gives it.
        if (stocksEntity != null && flag != 102) {
            showResult();
        }
    }

    /**
     * 按套餐类型显示购买结果，并发送对应的事件
     */
    private void showResult() {
        // Category 0 posts a VipEvent and category 1 an IbiEvent, each with count total. Any other
        // category changes nothing. For example, category 1 with total 50 shows the message with
        // 50 and posts an IbiEvent with count 50.
        int category = stocksEntity.getCategory();
        int total = stocksEntity.getTotal();
        if ( category == 0) {
            payResultTotal.setText("恭喜!您成功购买了" + total + "天会员,快去和心仪的TA无障碍畅聊吧!");
            VipEvent vipEvent = new VipEvent();
            vipEvent.setCount(total);
            EventBus.getDefault().post(vipEvent);
        } else if (category == 1) {
            payResultTotal.setText("恭喜!您成功购买了" + total + "个爱币,快去和心仪的TA无障碍畅聊吧!");
            IbiEvent ibiEvent = new IbiEvent();
            ibiEvent.setCount(total);
            EventBus.getDefault().post(ibiEvent);
        }
    }

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_pay_result, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page name so the analytics visit is paired across onResume
        // and onPause.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("支付结果页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("支付结果页面");
    }
}
