/*
 * Binds the views of a UserInfoActivity. inject finds the phone and password text views by id and
 * stores them on the target, and routes taps on the modify button to the target's doOnClick. reset
 * clears the two fields but leaves the listener in place.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

public class UserInfoActivity$$ViewInjector<T extends UserInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auth_phone, "field 'authPhone'");
    target.authPhone = finder.castView(view, R.id.auth_phone, "field 'authPhone'");
    view = finder.findRequiredView(source, R.id.userinfo_password, "field 'userinfoPassword'");
    target.userinfoPassword = finder.castView(view, R.id.userinfo_password, "field 'userinfoPassword'");
    view = finder.findRequiredView(source, R.id.userinfo_modify_btn, "method 'doOnClick'");
    // The debouncing listener ignores a tap that follows one it has just handled, so rapid taps
    // reach doOnClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.doOnClick(v);
        }
      });
  }

  @Override public void reset(T target) {
    target.authPhone = null;
    target.userinfoPassword = null;
  }
}
