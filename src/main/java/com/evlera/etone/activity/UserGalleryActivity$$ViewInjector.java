/*
 * Binds the activity's grid view field from its layout when injection runs, and clears that field
 * on reset so the activity no longer holds the view.
 */
package com.evlera.etone.activity;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class UserGalleryActivity$$ViewInjector<T extends UserGalleryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.userGalleryGv = finder.castView(finder.findRequiredView(source, R.id.user_gallery_gv, "field 'userGalleryGv'"), R.id.user_gallery_gv, "field 'userGalleryGv'");
  }

  @Override public void reset(T target) {
    target.userGalleryGv = null;
  }
}
