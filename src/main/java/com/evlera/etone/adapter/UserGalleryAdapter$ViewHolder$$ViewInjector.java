package com.evlera.etone.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlera.etone.R;

/**
 * Binds ViewHolder.itemGalleryImg to R.id.item_gallery_img; findRequiredView fails if the row
 * layout lacks that id.
 */
public class UserGalleryAdapter$ViewHolder$$ViewInjector<T extends UserGalleryAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.itemGalleryImg = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.item_gallery_img, "field 'itemGalleryImg'"), R.id.item_gallery_img, "field 'itemGalleryImg'");
  }

  /**
   * Clears the view reference so the row view can be released.
   */
  @Override public void reset(T target) {
    target.itemGalleryImg = null;
  }
}
