/*
 * Connects PayResultActivity's payResultTotal to the view with id pay_result_total, throwing with
 * the field named if it is absent, and clears it in reset.
 */
package com.evlera.etone.activity;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class PayResultActivity$$ViewInjector<T extends com.evlera.etone.activity.PayResultActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.payResultTotal = finder.castView(finder.findRequiredView(source, R.id.pay_result_total, "field 'payResultTotal'"), R.id.pay_result_total, "field 'payResultTotal'");
    }

    @Override public void reset(T target) {
        target.payResultTotal = null;
    }
}
