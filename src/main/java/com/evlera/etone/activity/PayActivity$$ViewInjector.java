/*
 * Binds the pay screen's views into a PayActivity's fields and routes their clicks to it. inject
 * looks up each required view by id in the given source, casts it to the field's type, and stores
 * it on the target. The description string passed with each lookup names the field, and the method
 * for clickable views, for the finder's error if the view is missing or of the wrong type. The
 * four option rows and the submit button share one path: each gets a listener that calls the same
 * target.onClick, which branches on the view id. reset clears every field that inject sets.
 */
package com.evlera.etone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

public class PayActivity$$ViewInjector<T extends PayActivity> implements ButterKnife.Injector<T> {
    /**
     * Every lookup is required, so inject must run after the target's layout exists, which is why
     * PayActivity calls ButterKnife.inject only after super.onCreate. The method reuses one local
     * view variable for each lookup, cast and listener step.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pay_ali_cb, "field 'payAliCb'");
        target.payAliCb = finder.castView(view, R.id.pay_ali_cb, "field 'payAliCb'");
        view = finder.findRequiredView(source, R.id.pay_weixin_cb, "field 'payWeixinCb'");
        target.payWeixinCb = finder.castView(view, R.id.pay_weixin_cb, "field 'payWeixinCb'");
        view = finder.findRequiredView(source, R.id.pay_bank_cb, "field 'payBankCb'");
        target.payBankCb = finder.castView(view, R.id.pay_bank_cb, "field 'payBankCb'");
        view = finder.findRequiredView(source, R.id.pay_card_cb, "field 'payCardCb'");
        target.payCardCb = finder.castView(view, R.id.pay_card_cb, "field 'payCardCb'");
        // Each of the four option rows is bound to its field and also made clickable; a tap only
        // reaches target.onClick, which then checks the matching box.
        view = finder.findRequiredView(source, R.id.pay_ali_layout, "field 'payAliLayout' and method 'onClick'");
        target.payAliLayout = finder.castView(view, R.id.pay_ali_layout, "field 'payAliLayout'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on a row
        // or on the submit button produces a single onClick.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View v
            ) {
              target.onClick(v);
            }
          });
        view = finder.findRequiredView(source, R.id.pay_weixin_layout, "field 'payWeixinLayout' and method 'onClick'");
        target.payWeixinLayout = finder.castView(view, R.id.pay_weixin_layout, "field 'payWeixinLayout'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View v
            ) {
              target.onClick(v);
            }
          });
        view = finder.findRequiredView(source, R.id.pay_bank_layout, "field 'payBankLayout' and method 'onClick'");
        target.payBankLayout = finder.castView(view, R.id.pay_bank_layout, "field 'payBankLayout'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View v
            ) {
              target.onClick(v);
            }
          });
        view = finder.findRequiredView(source, R.id.pay_card_layout, "field 'payCardLayout' and method 'onClick'");
        target.payCardLayout = finder.castView(view, R.id.pay_card_layout, "field 'payCardLayout'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View v
            ) {
              target.onClick(v);
            }
          });
        // The submit button uses the same onClick entry point; its pay_submit case is what starts
        // a payment.
        view = finder.findRequiredView(source, R.id.pay_submit, "field 'paySubmit' and method 'onClick'");
        target.paySubmit = finder.castView(view, R.id.pay_submit, "field 'paySubmit'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View v
            ) {
              target.onClick(v);
            }
          });
        // The two text views get no listener; PayActivity writes the order description and price
        // into them after injection.
        view = finder.findRequiredView(source, R.id.pay_order_info, "field 'payOrderInfo'");
        target.payOrderInfo = finder.castView(view, R.id.pay_order_info, "field 'payOrderInfo'");
        view = finder.findRequiredView(source, R.id.pay_money, "field 'payMoney'");
        target.payMoney = finder.castView(view, R.id.pay_money, "field 'payMoney'");
      }

  /**
   * Sets to null the same eleven fields that inject assigns, so the target no longer holds any of
   * the bound views.
   */
  @Override public void reset(T target) {
    target.payAliCb = null;
    target.payWeixinCb = null;
    target.payBankCb = null;
    target.payCardCb = null;
    target.payAliLayout = null;
    target.payWeixinLayout = null;
    target.payBankLayout = null;
    target.payCardLayout = null;
    target.paySubmit = null;
    target.payOrderInfo = null;
    target.payMoney = null;
  }
}
