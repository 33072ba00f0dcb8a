package com.evlera.etone.fees.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on fees_rb3 to MyFeesActivity.onClick. The debouncing base ignores clicks that
 * follow too closely.
 */
class MyFeesActivity$$ViewInjector$3 extends DebouncingOnClickListener {
  final MyFeesActivity$$ViewInjector injector;
  final MyFeesActivity activity;
  MyFeesActivity$$ViewInjector$3(MyFeesActivity$$ViewInjector injector, MyFeesActivity activity) {
    this.injector = injector;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
