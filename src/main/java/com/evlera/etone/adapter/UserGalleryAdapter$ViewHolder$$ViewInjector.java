/*
 * Binds the image field of UserGalleryAdapter.ViewHolder through ButterKnife; inject fills
 * itemGalleryImg and reset nulls it.
 */
package com.evlera.etone.adapter;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class UserGalleryAdapter$ViewHolder$$ViewInjector<T extends UserGalleryAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails rather than returning null when the id is absent from the layout.
    target.itemGalleryImg = finder.castView(finder.findRequiredView(source, R.id.item_gallery_img, "field 'itemGalleryImg'"), R.id.item_gallery_img, "field 'itemGalleryImg'");
  }

  @Override public void reset(T target) {
    target.itemGalleryImg = null;
  }
}
