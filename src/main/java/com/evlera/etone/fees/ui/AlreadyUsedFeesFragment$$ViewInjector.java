/*
 * Binds the fragment's tobeLv field to the ListView found by id in the inflated root. reset nulls
 * that field so the fragment drops its reference to a destroyed view.
 */
package com.evlera.etone.fees.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class AlreadyUsedFeesFragment$$ViewInjector<T extends AlreadyUsedFeesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tobe_lv, "field 'tobeLv'");
    target.tobeLv = finder.castView(view, R.id.tobe_lv, "field 'tobeLv'");
  }

  @Override public void reset(T target) {
    target.tobeLv = null;
  }
}
