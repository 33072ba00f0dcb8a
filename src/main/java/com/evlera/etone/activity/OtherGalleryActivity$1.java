package com.evlera.etone.activity;

import android.view.View;
import android.widget.AdapterView;

class OtherGalleryActivity$1 implements AdapterView.OnItemClickListener {
  final OtherGalleryActivity activity;

  OtherGalleryActivity$1(OtherGalleryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
    // pos indexes photos and becomes the pager's start page.
    activity.showBigImage(pos);
  }
}
