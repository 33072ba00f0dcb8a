/*
 * Binds the views of VoicePayActivity's layout to its fields and wires two of those views to its
 * onClick handler. inject looks up each view by resource id in source, casts it to the field's
 * type and assigns it. reset sets the same fields back to null. inject must run before the
 * activity reads any of these fields.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

public class VoicePayActivity$$ViewInjector<T extends VoicePayActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with the given description if the id is
   * absent from source. A layout missing any of these thirteen ids stops injection at that view,
   * and fields assigned before it stay set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_card_icon, "field 'payCardIcon'");
    target.payCardIcon = finder.castView(view, R.id.pay_card_icon, "field 'payCardIcon'");
    view = finder.findRequiredView(source, R.id.pay_total, "field 'payTotal'");
    target.payTotal = finder.castView(view, R.id.pay_total, "field 'payTotal'");
    view = finder.findRequiredView(source, R.id.pay_voice_no_tv, "field 'payVoiceNoTv'");
    target.payVoiceNoTv = finder.castView(view, R.id.pay_voice_no_tv, "field 'payVoiceNoTv'");
    view = finder.findRequiredView(source, R.id.pay_voice_no_et, "field 'payVoiceNoEt'");
    target.payVoiceNoEt = finder.castView(view, R.id.pay_voice_no_et, "field 'payVoiceNoEt'");
    view = finder.findRequiredView(source, R.id.pay_voice_phone_tv, "field 'payVoicePhoneTv'");
    target.payVoicePhoneTv = finder.castView(view, R.id.pay_voice_phone_tv, "field 'payVoicePhoneTv'");
    view = finder.findRequiredView(source, R.id.pay_voice_phone_et, "field 'payVoicePhoneEt'");
    target.payVoicePhoneEt = finder.castView(view, R.id.pay_voice_phone_et, "field 'payVoicePhoneEt'");
    view = finder.findRequiredView(source, R.id.pay_voice_ID_tv, "field 'payVoiceIDTv'");
    target.payVoiceIDTv = finder.castView(view, R.id.pay_voice_ID_tv, "field 'payVoiceIDTv'");
    view = finder.findRequiredView(source, R.id.pay_voice_ID_et, "field 'payVoiceIDEt'");
    target.payVoiceIDEt = finder.castView(view, R.id.pay_voice_ID_et, "field 'payVoiceIDEt'");
    view = finder.findRequiredView(source, R.id.pay_voice_name_tv, "field 'payVoiceNameTv'");
    target.payVoiceNameTv = finder.castView(view, R.id.pay_voice_name_tv, "field 'payVoiceNameTv'");
    view = finder.findRequiredView(source, R.id.pay_voice_name_et, "field 'payVoiceNameEt'");
    target.payVoiceNameEt = finder.castView(view, R.id.pay_voice_name_et, "field 'payVoiceNameEt'");
    view = finder.findRequiredView(source, R.id.pay_voice_submit, "field 'payVoiceSubmit' and method 'onClick'");
    target.payVoiceSubmit = finder.castView(view, R.id.pay_voice_submit, "field 'payVoiceSubmit'");
    // The submit button and, further down, the city field both send clicks to the same
    // target.onClick, which tells them apart by view id. The debouncing wrapper filters rapid
    // repeat taps before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_voice_city_tv, "field 'payVoiceCityTv'");
    target.payVoiceCityTv = finder.castView(view, R.id.pay_voice_city_tv, "field 'payVoiceCityTv'");
    view = finder.findRequiredView(source, R.id.pay_voice_city_et, "field 'payVoiceCityEt' and method 'onClick'");
    target.payVoiceCityEt = finder.castView(view, R.id.pay_voice_city_et, "field 'payVoiceCityEt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every injected field so the activity no longer holds its views. It does not detach the
   * click listeners set in inject.
   */
  @Override public void reset(T target) {
    target.payCardIcon = null;
    target.payTotal = null;
    target.payVoiceNoTv = null;
    target.payVoiceNoEt = null;
    target.payVoicePhoneTv = null;
    target.payVoicePhoneEt = null;
    target.payVoiceIDTv = null;
    target.payVoiceIDEt = null;
    target.payVoiceNameTv = null;
    target.payVoiceNameEt = null;
    target.payVoiceSubmit = null;
    target.payVoiceCityTv = null;
    target.payVoiceCityEt = null;
  }
}
