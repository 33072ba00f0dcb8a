/*
 * Binds the register screen's views to RegisterActivity's fields and routes their taps to its
 * doOnClick. inject looks up each required view in the source and casts it into the matching
 * field. It gives the two gender images, the already-account text and registerXieyi a debouncing
 * click listener. reset later clears all six field references.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

@SuppressWarnings("unchecked")
public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids fails here, and the quoted text
   * names the field or method in the error. The view variable is reused, so each listener reaches
   * the activity through the final target.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The debouncing wrapper drops repeat taps that come in quick succession, so a fast double tap
    // reaches doOnClick once.
    view = finder.findRequiredView(source, R.id.register_sex_female, "field 'registerSexFemale' and method 'doOnClick'");
    target.registerSexFemale = finder.castView(view, R.id.register_sex_female, "field 'registerSexFemale'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.doOnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.register_sex_male, "field 'registerSexMale' and method 'doOnClick'");
    target.registerSexMale = finder.castView(view, R.id.register_sex_male, "field 'registerSexMale'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.doOnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.register_already_account, "field 'registerAlreadyAccount' and method 'doOnClick'");
    target.registerAlreadyAccount = finder.castView(view, R.id.register_already_account, "field 'registerAlreadyAccount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.doOnClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.register_xieyi, "field 'registerXieyi' and method 'doOnClick'");
    target.registerXieyi = finder.castView(view, R.id.register_xieyi, "field 'registerXieyi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.doOnClick(v);
        }
      });
    // The layout and background views are bound as fields only, with no click handler.
    view = finder.findRequiredView(source, R.id.ll_register, "field 'llRegister'");
    target.llRegister = finder.castView(view, R.id.ll_register, "field 'llRegister'");
    view = finder.findRequiredView(source, R.id.register_bg, "field 'registerBg'");
    target.registerBg = finder.castView(view, R.id.register_bg, "field 'registerBg'");
  }

  /**
   * Nulls each of the six fields inject set, so the activity stops referencing the bound views.
   */
  @Override public void reset(T target) {
    target.registerSexFemale = null;
    target.registerSexMale = null;
    target.registerAlreadyAccount = null;
    target.registerXieyi = null;
    target.llRegister = null;
    target.registerBg = null;
  }
}
