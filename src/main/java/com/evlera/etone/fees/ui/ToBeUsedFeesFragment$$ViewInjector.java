/*
 * Binds two required views from the given source into the fragment: the ListView tobe_lv into
 * tobeLv and the TextView fees_none into feesNone. Lookup throws if either view is missing, and
 * reset clears both fields.
 */
package com.evlera.etone.fees.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class ToBeUsedFeesFragment$$ViewInjector<T extends com.evlera.etone.fees.ui.ToBeUsedFeesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tobe_lv, "field 'tobeLv'");
    target.tobeLv = finder.castView(view, R.id.tobe_lv, "field 'tobeLv'");
    view = finder.findRequiredView(source, R.id.fees_none, "field 'feesNone'");
    target.feesNone = finder.castView(view, R.id.fees_none, "field 'feesNone'");
  }

  @Override public void reset(T target) {
    target.tobeLv = null;
    target.feesNone = null;
  }
}
