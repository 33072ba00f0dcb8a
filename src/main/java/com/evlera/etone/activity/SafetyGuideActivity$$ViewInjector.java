/*
 * Binds SafetyGuideActivity's safeWv to the view with id safe_wv, failing if that view is missing.
 * reset sets the field back to null.
 */
package com.evlera.etone.activity;

import android.webkit.WebView;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class SafetyGuideActivity$$ViewInjector<T extends SafetyGuideActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.safeWv = finder.castView(finder.findRequiredView(source, R.id.safe_wv, "field 'safeWv'"), R.id.safe_wv, "field 'safeWv'");
  }

  @Override public void reset(T target) {
    target.safeWv = null;
  }
}
