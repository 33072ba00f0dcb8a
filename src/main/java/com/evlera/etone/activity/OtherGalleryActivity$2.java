package com.evlera.etone.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

/**
 * Keeps the "n/total" counter in step with swipes in the big-image pager.
 */
class OtherGalleryActivity$2 implements ViewPager.OnPageChangeListener {
  final OtherGalleryActivity activity;
  final TextView textView;

  OtherGalleryActivity$2(OtherGalleryActivity activity, TextView textView) {
    this.activity = activity;
    this.textView = textView;
  }

  @Override
  public void onPageSelected(int position) {
    // position is zero-based: page 0 of 4 shows "1/4". The total is read from activity.photos each
    // time.
    textView.setText((position + 1) + "/" + activity.photos.size());
  }

  @Override
  public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
