/*
 * Binds the VIP page's views: inject finds the time text view and the layout that holds the
 * product rows by id and casts them onto the target's fields. reset sets both back to null.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class VipPayActivity$$ViewInjector<T extends VipPayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vip_time, "field 'vipTime'");
    target.vipTime = finder.castView(view, R.id.vip_time, "field 'vipTime'");
    view = finder.findRequiredView(source, R.id.vip_layout, "field 'vipLayout'");
    target.vipLayout = finder.castView(view, R.id.vip_layout, "field 'vipLayout'");
  }

  @Override public void reset(T target) {
    target.vipTime = null;
    target.vipLayout = null;
  }
}
