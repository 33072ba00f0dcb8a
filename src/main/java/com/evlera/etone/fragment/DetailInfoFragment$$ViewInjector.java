/*
 * Binds thirteen views of the detail-info layout to DetailInfoFragment fields and routes their
 * clicks back into the fragment. inject handles the items in a fixed order. For each one it finds
 * the required view by id in source, casts it to the field's type, stores it and attaches a
 * debouncing click listener. Nine listeners forward only to onViewClicked. The last four (like
 * type, close, with parent, child) call onViewClicked and then onSecondaryClick. The fragment
 * calls inject after inflating its layout and reset in onDestroyView.
 */
package com.evlera.etone.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;
import com.evlera.etone.view.SettingItem;

public class DetailInfoFragment$$ViewInjector<T extends DetailInfoFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the inflated root view that the Finder searches. The single local view is reused for
   * every lookup, so each listener is attached before view is reassigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if source has no view with this id. The quoted text only names the
    // binding in that failure message and does not decide which fragment methods are called.
    view = finder.findRequiredView(source, R.id.detail_native_place, "field 'detailNativePlace' and method 'doOnClick'");
    // castView checks the found view against the field's type (SettingItem here, Button for the
    // next button). Its description text likewise only feeds the error message on a mismatch.
    target.detailNativePlace = finder.castView(view, R.id.detail_native_place, "field 'detailNativePlace'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // reset, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          // The clicked view is passed on so onViewClicked can switch on its id; every listener
          // here goes through that one entry point.
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_education, "field 'detailEducation' and method 'doOnClick'");
    target.detailEducation = finder.castView(view, R.id.detail_education, "field 'detailEducation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_job, "field 'detailJob' and method 'doOnClick'");
    target.detailJob = finder.castView(view, R.id.detail_job, "field 'detailJob'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_income, "field 'detailIncome' and method 'doOnClick'");
    target.detailIncome = finder.castView(view, R.id.detail_income, "field 'detailIncome'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_charm, "field 'detailCharm' and method 'doOnClick'");
    target.detailCharm = finder.castView(view, R.id.detail_charm, "field 'detailCharm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_marriage, "field 'detailMarriage' and method 'doOnClick'");
    target.detailMarriage = finder.castView(view, R.id.detail_marriage, "field 'detailMarriage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_house, "field 'detailHouse' and method 'doOnClick'");
    target.detailHouse = finder.castView(view, R.id.detail_house, "field 'detailHouse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_remote, "field 'detailRemote' and method 'doOnClick'");
    target.detailRemote = finder.castView(view, R.id.detail_remote, "field 'detailRemote'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    // The next button's clicks reach the same onViewClicked, whose switch sends this id to
    // submitInfo.
    view = finder.findRequiredView(source, R.id.detail_next_btn, "field 'detailNextBtn' and method 'doOnClick'");
    target.detailNextBtn = finder.castView(view, R.id.detail_next_btn, "field 'detailNextBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_like_type, "field 'detailLikeType', method 'doOnClick', and method 'onClick'");
    target.detailLikeType = finder.castView(view, R.id.detail_like_type, "field 'detailLikeType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          // onViewClicked runs first and opens the picker, then onSecondaryClick receives the same
          // view.
          target.onViewClicked(clickedView);
          target.onSecondaryClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_close, "field 'detailClose', method 'doOnClick', and method 'onClick'");
    target.detailClose = finder.castView(view, R.id.detail_close, "field 'detailClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
          target.onSecondaryClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_with_parent, "field 'detailWithParent', method 'doOnClick', and method 'onClick'");
    target.detailWithParent = finder.castView(view, R.id.detail_with_parent, "field 'detailWithParent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
          target.onSecondaryClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_child, "field 'detailChild', method 'doOnClick', and method 'onClick'");
    target.detailChild = finder.castView(view, R.id.detail_child, "field 'detailChild'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
          target.onSecondaryClick(clickedView);
        }
      });
  }

  /**
   * After this every bound field is null, so fragment code touching them before the next inject
   * would throw a NullPointerException.
   */
  @Override public void reset(T target) {
    target.detailNativePlace = null;
    target.detailEducation = null;
    target.detailJob = null;
    target.detailIncome = null;
    target.detailCharm = null;
    target.detailMarriage = null;
    target.detailHouse = null;
    target.detailRemote = null;
    target.detailNextBtn = null;
    target.detailLikeType = null;
    target.detailClose = null;
    target.detailWithParent = null;
    target.detailChild = null;
  }
}
