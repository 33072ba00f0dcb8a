/*
 * Binds the agreement page's WebView: inject finds it by id in source and stores it on the target,
 * and reset clears that field.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class UserXieyiActivity$$ViewInjector<T extends UserXieyiActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xieyi_wv, "");
    target.xieyiWv = finder.castView(view, R.id.xieyi_wv, "");
  }

  @Override public void reset(T target) {
    target.xieyiWv = null;
  }
}
