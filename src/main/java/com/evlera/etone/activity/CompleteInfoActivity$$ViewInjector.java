/*
 * Binds the seven views of CompleteInfoActivity to its fields and routes clicks on every one of
 * them to the activity's single doOnClick handler. inject looks up each id in source through the
 * finder, casts the view to the field's type, stores it on target and then attaches the listener.
 * reset later nulls the same seven fields so the activity stops holding the views.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

/**
 * ButterKnife finds this class by the activity's class name plus the $$ViewInjector suffix. It is
 * generic over T so a subclass of CompleteInfoActivity is bound the same way.
 */
public class CompleteInfoActivity$$ViewInjector<T extends CompleteInfoActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, and the description
        // string names the field and method in that error, so all seven ids must exist in the
        // layout.
        view = finder.findRequiredView(source, R.id.basic_next_btn, "field 'basicNextBtn' and method 'doOnClick'");
        target.basicNextBtn = finder.castView(view, R.id.basic_next_btn, "field 'basicNextBtn'");
        // DebouncingOnClickListener drops a further click that arrives before it re-arms, so a
        // quick double tap delivers one doOnClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.doOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.basic_nickname, "field 'basicNickname' and method 'doOnClick'");
        target.basicNickname = finder.castView(view, R.id.basic_nickname, "field 'basicNickname'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.doOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.basic_birthday, "field 'basicBirthday' and method 'doOnClick'");
        target.basicBirthday = finder.castView(view, R.id.basic_birthday, "field 'basicBirthday'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.doOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.basic_address, "field 'basicAddress' and method 'doOnClick'");
        target.basicAddress = finder.castView(view, R.id.basic_address, "field 'basicAddress'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.doOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.basic_height, "field 'basicHeight' and method 'doOnClick'");
        target.basicHeight = finder.castView(view, R.id.basic_height, "field 'basicHeight'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.doOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.basic_weight, "field 'basicWeight' and method 'doOnClick'");
        target.basicWeight = finder.castView(view, R.id.basic_weight, "field 'basicWeight'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.doOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.basic_blood, "field 'basicBlood' and method 'doOnClick'");
        target.basicBlood = finder.castView(view, R.id.basic_blood, "field 'basicBlood'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.doOnClick(p0);
            }
        });
    }

    /**
     * Reached through ButterKnife.reset from onDestroy. Only the fields are cleared; the click
     * listeners stay attached to the views.
     */
    @Override public void reset(T target) {
        target.basicNextBtn = null;
        target.basicNickname = null;
        target.basicBirthday = null;
        target.basicAddress = null;
        target.basicHeight = null;
        target.basicWeight = null;
        target.basicBlood = null;
    }
}
