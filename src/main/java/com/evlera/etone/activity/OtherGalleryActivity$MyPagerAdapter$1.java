package com.evlera.etone.activity;

import android.view.View;

class OtherGalleryActivity$MyPagerAdapter$1 implements View.OnClickListener {
  final OtherGalleryActivity.MyPagerAdapter adapter;

  OtherGalleryActivity$MyPagerAdapter$1(OtherGalleryActivity.MyPagerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    // dialog is null until the first showBigImage call, so dismiss runs only on a dialog that
    // exists and is showing.
    if (adapter.activity.dialog != null && adapter.activity.dialog.isShowing()) {
      adapter.activity.dialog.dismiss();
    }
  }
}
