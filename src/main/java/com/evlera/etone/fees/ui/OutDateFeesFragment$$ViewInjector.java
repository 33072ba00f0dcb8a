/*
 * Binds the ListView with id tobe_lv from the given source into the fragment's tobeLv field,
 * throwing if the view is absent, and nulls that field again on reset.
 */
package com.evlera.etone.fees.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class OutDateFeesFragment$$ViewInjector<T extends com.evlera.etone.fees.ui.OutDateFeesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tobe_lv, "field 'tobeLv'");
    target.tobeLv = finder.castView(view, R.id.tobe_lv, "field 'tobeLv'");
  }

  @Override public void reset(T target) {
    target.tobeLv = null;
  }
}
