/*
 * Binds the about screen's two TextViews into the activity's fields and sends debounced clicks on
 * both to its onClick.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

public class AboutUsActivity$$ViewInjector<T extends AboutUsActivity>
    implements ButterKnife.Injector<T> {

  /**
   * Each lookup is required and fails with the quoted description if the view is missing; the same
   * view is then cast into the field and given a click listener.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_user_xieyi, "field 'aboutUserXieyi' and method 'onClick'");
    target.aboutUserXieyi = finder.castView(view, R.id.about_user_xieyi, "field 'aboutUserXieyi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(
            v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.about_version_code, "field 'aboutVersionCode' and method 'onClick'");
    target.aboutVersionCode = finder.castView(view, R.id.about_version_code, "field 'aboutVersionCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(
            v
          );
        }
      });
  }

  /**
   * Drops both view references so the activity no longer holds views after unbinding.
   */
  @Override public void reset(T target) {
    target.aboutUserXieyi = null;
    target.aboutVersionCode = null;
  }
}
