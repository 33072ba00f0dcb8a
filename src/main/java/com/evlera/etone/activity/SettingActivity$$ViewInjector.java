/*
 * Binds the views of a SettingActivity layout to its fields and routes clicks on eight settings
 * rows to the activity's single onClick method. inject finds each view by id in source through the
 * ButterKnife Finder, casts it to the field's type, and, for the eight clickable rows, attaches a
 * listener that forwards to target.onClick. reset nulls the same nine fields, so the activity must
 * not use them after reset until inject runs again.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;
import com.evlera.etone.view.SettingItem;

public class SettingActivity$$ViewInjector<T extends SettingActivity> implements ButterKnife.Injector<T> {
  /**
   * The description strings serve only as error text naming the field and method when a required
   * view is missing or a cast fails; finder and target are final so the anonymous listeners can
   * capture target.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_user_info, "field 'setUserInfo' and method 'onClick'");
    target.setUserInfo = finder.castView(view, R.id.set_user_info, "field 'setUserInfo'");
    // DebouncingOnClickListener ignores a quick repeat click until it re-enables itself, so a
    // double tap on a row starts one screen instead of two.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          // All eight rows share this handler; SettingActivity.onClick tells them apart by
          // v.getId().
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.set_refuse_harass, "field 'setRefuseHarass' and method 'onClick'");
    target.setRefuseHarass = finder.castView(view, R.id.set_refuse_harass, "field 'setRefuseHarass'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.set_safety_guide, "field 'setSafetyGuide' and method 'onClick'");
    target.setSafetyGuide = finder.castView(view, R.id.set_safety_guide, "field 'setSafetyGuide'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.set_feed_back, "field 'setFeedBack' and method 'onClick'");
    target.setFeedBack = finder.castView(view, R.id.set_feed_back, "field 'setFeedBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.set_clear_cache, "field 'setClearCache' and method 'onClick'");
    target.setClearCache = finder.castView(view, R.id.set_clear_cache, "field 'setClearCache'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.set_about_us, "field 'setAboutUs' and method 'onClick'");
    target.setAboutUs = finder.castView(view, R.id.set_about_us, "field 'setAboutUs'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.set_check_update, "field 'setCheckUpdate' and method 'onClick'");
    target.setCheckUpdate = finder.castView(view, R.id.set_check_update, "field 'setCheckUpdate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.set_change_user, "field 'setChangeUser' and method 'onClick'");
    target.setChangeUser = finder.castView(view, R.id.set_change_user, "field 'setChangeUser'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // The divider is kept as a plain View, with no cast and no listener, because it is only shown
    // or hidden together with the refuse-harass row.
    view = finder.findRequiredView(source, R.id.set_refuse_line, "field 'setRefuseLine'");
    target.setRefuseLine = view;
  }

  /**
   * Only the activity's references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.setUserInfo = null;
    target.setRefuseHarass = null;
    target.setSafetyGuide = null;
    target.setFeedBack = null;
    target.setClearCache = null;
    target.setAboutUs = null;
    target.setCheckUpdate = null;
    target.setChangeUser = null;
    target.setRefuseLine = null;
  }
}
