/*
 * Binds the coin screen's item container and balance label into the activity's fields; no click
 * handlers are attached.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class AibiActivity$$ViewInjector<T extends AibiActivity>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aibi_layout, "field 'aibiLayout'");
    target.aibiLayout = finder.castView(view, R.id.aibi_layout, "field 'aibiLayout'");
    view = finder.findRequiredView(source, R.id.ibi_balance, "field 'ibiBalance'");
    target.ibiBalance = finder.castView(view, R.id.ibi_balance, "field 'ibiBalance'");
  }

  /**
   * Clears both bound views so the activity stops referencing them.
   */
  @Override public void reset(T target) {
    target.aibiLayout = null;
    target.ibiBalance = null;
  }
}
