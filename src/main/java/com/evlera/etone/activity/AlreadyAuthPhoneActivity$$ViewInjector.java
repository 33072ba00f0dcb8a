/*
 * Binds the phone number label into the activity and routes debounced clicks on the modify button
 * to doOnClick.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

public class AlreadyAuthPhoneActivity$$ViewInjector<T extends AlreadyAuthPhoneActivity>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auth_phone, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.auth_phone, "field 'phoneNum'");
    // The modify button only needs a click handler, so no field is stored for it and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.auth_phone_modify_btn, "method 'doOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.doOnClick(
            v
          );
        }
      });
  }

  @Override public void reset(T target) {
    // Only phoneNum is bound as a field, so it is the only reference released.
    target.phoneNum = null;
  }
}
