/*
 * Binds the gallery activity's grid: inject looks up the required view with id user_gallery_gv and
 * casts it into the target's userGalleryGv field, and reset sets that field back to null.
 */
package com.evlera.etone.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class OtherGalleryActivity$$ViewInjector<T extends com.evlera.etone.activity.OtherGalleryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_gallery_gv, "field 'userGalleryGv'");
    target.userGalleryGv = finder.castView(view, R.id.user_gallery_gv, "field 'userGalleryGv'");
  }

  @Override public void reset(T target) {
    target.userGalleryGv = null;
  }
}
