/*
 * Binds SearchTermActivity's views. For each id, inject finds the required view in source through
 * the finder, casts it and stores it in the target's field. The location, age, height and
 * next-button views also get a debounced click listener that forwards to target.onClick. reset
 * clears the same five fields. inject must run before the activity reads any of these fields, and
 * the description strings name the field and method in ButterKnife's error if a view is missing.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SearchTermActivity$$ViewInjector<T extends com.evlera.etone.activity.SearchTermActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view reference serves both the field and the listener, so each id is looked up only
    // once.
    view = finder.findRequiredView(source, 2131558773, "field 'searchLocation' and method 'onClick'");
    target.searchLocation = finder.castView(view, 2131558773, "field 'searchLocation'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap cannot open a dialog or submit twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558774, "field 'searchAge' and method 'onClick'");
    target.searchAge = finder.castView(view, 2131558774, "field 'searchAge'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558775, "field 'searchHeight' and method 'onClick'");
    target.searchHeight = finder.castView(view, 2131558775, "field 'searchHeight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558777, "field 'searchNextBtn' and method 'onClick'");
    target.searchNextBtn = finder.castView(view, 2131558777, "field 'searchNextBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // searchId is bound without a listener, matching the four ids listed in the activity's
    // @OnClick.
    view = finder.findRequiredView(source, 2131558776, "field 'searchId'");
    target.searchId = finder.castView(view, 2131558776, "field 'searchId'");
  }

  /**
   * Nulling the fields drops the activity's references to the bound views.
   */
  @Override public void reset(T target) {
    target.searchLocation = null;
    target.searchAge = null;
    target.searchHeight = null;
    target.searchNextBtn = null;
    target.searchId = null;
  }
}
