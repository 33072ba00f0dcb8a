/*
 * Binds the phone EditText and the use-fees Button into the activity and sends button clicks to
 * its onClick through a debouncing listener. reset clears both fields but leaves the listener
 * attached to the button.
 */
package com.evlera.etone.fees.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

public class UseFeesActivity$$ViewInjector<T extends com.evlera.etone.fees.ui.UseFeesActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.use_fee_phone_et, "field 'useFeePhoneEt'");
    target.useFeePhoneEt = finder.castView(view, R.id.use_fee_phone_et, "field 'useFeePhoneEt'");
    view = finder.findRequiredView(source, R.id.use_fees_btn, "field 'useFeesBtn' and method 'onClick'");
    target.useFeesBtn = finder.castView(view, R.id.use_fees_btn, "field 'useFeesBtn'");
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it already
    // handled, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override public void reset(T target) {
    target.useFeePhoneEt = null;
    target.useFeesBtn = null;
  }
}
