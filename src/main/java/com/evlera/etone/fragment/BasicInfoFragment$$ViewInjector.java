/*
 * Binds BasicInfoFragment's layout views to its fields and sends their clicks to the fragment.
 * inject looks up each view by id in source, casts it to the field's type and stores it on the
 * target. For the clickable items it also attaches a DebouncingOnClickListener that forwards to
 * target.onViewClicked, which then chooses an action by view id. reset clears every bound field so
 * the fragment holds no views once its view is gone.
 */
package com.evlera.etone.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

public class BasicInfoFragment$$ViewInjector<T extends com.evlera.etone.fragment.BasicInfoFragment> implements ButterKnife.Injector<T> {
  /**
   * Runs once per bind, with source being the fragment's root view. findRequiredView fails with
   * the quoted description when an id is absent from the layout, so every one of these ids must
   * exist in the fragment's layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.basic_nickname, "field 'itemNickName' and method 'doOnClick'");
    target.itemNickName = finder.castView(view, R.id.basic_nickname, "field 'itemNickName'");
    // Seven views share one listener target, and onViewClicked tells them apart only by
    // view.getId(). The debouncing wrapper drops a second click that arrives right after the
    // first, so a fast double tap opens one dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.basic_birthday, "field 'basicBirthday' and method 'doOnClick'");
    target.basicBirthday = finder.castView(view, R.id.basic_birthday, "field 'basicBirthday'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    // Age and constellation are bound without a click listener: they are read-only and get their
    // values only when a birthday is confirmed.
    view = finder.findRequiredView(source, R.id.basic_age, "field 'basicAge'");
    target.basicAge = finder.castView(view, R.id.basic_age, "field 'basicAge'");
    view = finder.findRequiredView(source, R.id.basic_constellation, "field 'basicConstellation'");
    target.basicConstellation = finder.castView(view, R.id.basic_constellation, "field 'basicConstellation'");
    view = finder.findRequiredView(source, R.id.basic_address, "field 'basicAddress' and method 'doOnClick'");
    target.basicAddress = finder.castView(view, R.id.basic_address, "field 'basicAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.basic_height, "field 'basicHeight' and method 'doOnClick'");
    target.basicHeight = finder.castView(view, R.id.basic_height, "field 'basicHeight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.basic_weight, "field 'basicWeight' and method 'doOnClick'");
    target.basicWeight = finder.castView(view, R.id.basic_weight, "field 'basicWeight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.basic_blood, "field 'basicBlood' and method 'doOnClick'");
    target.basicBlood = finder.castView(view, R.id.basic_blood, "field 'basicBlood'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    // The Next button goes through the same onViewClicked route and leads to submitInfo.
    view = finder.findRequiredView(source, R.id.basic_next_btn, "field 'basicNextBtn' and method 'doOnClick'");
    target.basicNextBtn = finder.castView(view, R.id.basic_next_btn, "field 'basicNextBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Nulls the same nine fields that inject set. The fragment calls this from onDestroyView, and a
   * later onCreateView binds again.
   */
  @Override public void reset(T target) {
    target.itemNickName = null;
    target.basicBirthday = null;
    target.basicAge = null;
    target.basicConstellation = null;
    target.basicAddress = null;
    target.basicHeight = null;
    target.basicWeight = null;
    target.basicBlood = null;
    target.basicNextBtn = null;
  }
}
