/*
 * Binds the phone-verification screen's views into an AuthPhoneActivity and wires its clicks.
 * inject looks up each view by id in the source and stores four of them in the target's fields. It
 * also gives three views a debouncing click listener that forwards every click to
 * target.doOnClick, which tells them apart by view id. reset clears the four fields again.
 */
package com.evlera.etone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

public class AuthPhoneActivity$$ViewInjector<T extends AuthPhoneActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auth_phone_et, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.auth_phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.auth_code_et, "field 'codeEt'");
    target.codeEt = finder.castView(view, R.id.auth_code_et, "field 'codeEt'");
    view = finder.findRequiredView(source, R.id.auth_get_code, "field 'authGetCode' and method 'doOnClick'");
    target.authGetCode = finder.castView(view, R.id.auth_get_code, "field 'authGetCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.doOnClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.auth_next_btn, "field 'authNextBtn' and method 'doOnClick'");
    target.authNextBtn = finder.castView(view, R.id.auth_next_btn, "field 'authNextBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.doOnClick(clicked);
        }
      });
    // The back image has a click handler but no field, so it is looked up without a cast and reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.topbar_left_img, "method 'doOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.doOnClick(clicked);
        }
      });
  }

  /**
   * Only the field references are nulled; the listeners attached in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.phoneEt = null;
    target.codeEt = null;
    target.authGetCode = null;
    target.authNextBtn = null;
  }
}
