/*
 * Binds three views of the big-picture screen to the activity's fields by id and sends
 * delete-button taps to the activity's onClick. reset clears the same three fields.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

public class BigPictureActivity$$ViewInjector<T extends BigPictureActivity> implements ButterKnife.Injector<T> {
  /**
   * If an id is missing from the layout, findRequiredView fails with the quoted field description.
   * The layout and these fields must therefore stay in step.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_gallery_index, "field 'userGalleryIndex'");
    target.userGalleryIndex = finder.castView(view, R.id.user_gallery_index, "field 'userGalleryIndex'");
    view = finder.findRequiredView(source, R.id.gallery_vp, "field 'galleryVp'");
    target.galleryVp = finder.castView(view, R.id.gallery_vp, "field 'galleryVp'");
    view = finder.findRequiredView(source, R.id.gallery_btn_delete, "field 'galleryBtnDelete' and method 'onClick'");
    target.galleryBtnDelete = finder.castView(view, R.id.gallery_btn_delete, "field 'galleryBtnDelete'");
    // The debouncing listener drops repeat taps that arrive before clicks are enabled again on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls every bound field so that the activity stops referencing the views after unbinding.
   */
  @Override public void reset(T target) {
    target.userGalleryIndex = null;
    target.galleryVp = null;
    target.galleryBtnDelete = null;
  }
}
