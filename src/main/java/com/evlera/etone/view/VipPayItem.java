/*
 * Inflates a stock row layout and passes strings straight into its three text views; whether the
 * offer text is shown is set apart from its content, so setting favorable text alone does not
 * reveal it.
 */
package com.evlera.etone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlera.etone.R;

/**
 * One purchasable stock row: the amount bought, its price, and an offer text that is shown only
 * while an offer runs.
 */
public class VipPayItem extends RelativeLayout {

    private TextView totalView;
    private TextView moneyView;
    private TextView favorableView;

    public VipPayItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_vip_pay_item, this);
        totalView = (TextView) findViewById(R.id.vip_pay_item_total);
        moneyView = (TextView) findViewById(R.id.vip_pay_item_money);
        favorableView = (TextView) findViewById(R.id.vip_pay_item_favorable);
    }

    public void setTotal(String total) {
        totalView.setText(total);
    }

    public void setMoney(String money) {
        moneyView.setText(money);
    }

    public void setFavorable(String favorable) {
        favorableView.setText(favorable);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden offer text takes no room in the row.
     */
    public void setShowFavorable(boolean show) {
        favorableView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
