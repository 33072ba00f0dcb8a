/*
 * Binds the arrow, list and ignore-all views of the greetings screen to the activity's fields by
 * id. Binding fails with the quoted description when an id is missing. No click handlers are bound
 * here.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class CallActivity$$ViewInjector<T extends CallActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_call_arrow, "field 'ivCallArrow'");
    target.ivCallArrow = finder.castView(view, R.id.iv_call_arrow, "field 'ivCallArrow'");
    view = finder.findRequiredView(source, R.id.lv_call, "field 'lvCall'");
    target.lvCall = finder.castView(view, R.id.lv_call, "field 'lvCall'");
    view = finder.findRequiredView(source, R.id.iv_call_ignoreAll, "field 'ivCallIgnoreAll'");
    target.ivCallIgnoreAll = finder.castView(view, R.id.iv_call_ignoreAll, "field 'ivCallIgnoreAll'");
  }

  /**
   * Clears the three bound fields so that the views are not referenced after unbinding.
   */
  @Override public void reset(T target) {
    target.ivCallArrow = null;
    target.lvCall = null;
    target.ivCallIgnoreAll = null;
  }
}
