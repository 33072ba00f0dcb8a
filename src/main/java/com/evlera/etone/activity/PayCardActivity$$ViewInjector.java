/*
 * Connects PayCardActivity's four view fields to views looked up by id in source, and routes taps
 * on the submit button to the activity's onClick. reset clears the same four fields.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

public class PayCardActivity$$ViewInjector<T extends com.evlera.etone.activity.PayCardActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if no view with this id exists, and its message carries the
        // quoted field description.
        target.payTotal = finder.castView(finder.findRequiredView(source, R.id.pay_total, "field 'payTotal'"), R.id.pay_total, "field 'payTotal'");
        target.payCardNoEt = finder.castView(finder.findRequiredView(source, R.id.pay_card_no_et, "field 'payCardNoEt'"), R.id.pay_card_no_et, "field 'payCardNoEt'");
        target.payCardPswEt = finder.castView(finder.findRequiredView(source, R.id.pay_card_psw_et, "field 'payCardPswEt'"), R.id.pay_card_psw_et, "field 'payCardPswEt'");
        // One lookup serves both the field and the click listener, so its description names both.
        View view = finder.findRequiredView(source, R.id.pay_card_submit, "field 'payCardSubmit' and method 'onClick'");
        target.payCardSubmit = finder.castView(view, R.id.pay_card_submit, "field 'payCardSubmit'");
        // The debouncing listener ignores taps until a reset it posted to the main thread has run,
        // so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulling the fields means the activity holds no view references after unbinding.
     */
    @Override public void reset(T target) {
        target.payTotal = null;
        target.payCardNoEt = null;
        target.payCardPswEt = null;
        target.payCardSubmit = null;
    }
}
