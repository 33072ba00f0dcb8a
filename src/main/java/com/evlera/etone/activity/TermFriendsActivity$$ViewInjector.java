/*
 * Binds the six views of the friend-condition screen into the target activity's fields and sends
 * all their clicks to one click handler. inject fills the fields using a finder and source that
 * resolve view ids. reset clears the same six fields, so the activity holds no view references
 * until inject runs again.
 */
package com.evlera.etone.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;
import com.evlera.etone.view.SettingItem;

public class TermFriendsActivity$$ViewInjector<T extends TermFriendsActivity> implements ButterKnife.Injector<T> {
  /**
   * Each of the six blocks repeats the same three steps: look up the required view, cast it into
   * the matching field, and attach a debouncing listener that calls doOnClick with the clicked
   * view. The description string is used only in the finder's error message when a view is missing
   * or has the wrong type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.term_location, "field 'termLocation' and method 'doOnClick'");
    target.termLocation = finder.castView(view, R.id.term_location, "field 'termLocation'");
    // All six listeners call the same doOnClick, which tells the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.doOnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.term_age, "field 'termAge' and method 'doOnClick'");
    target.termAge = finder.castView(view, R.id.term_age, "field 'termAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.doOnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.term_height, "field 'termHeight' and method 'doOnClick'");
    target.termHeight = finder.castView(view, R.id.term_height, "field 'termHeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.doOnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.term_education, "field 'termEducation' and method 'doOnClick'");
    target.termEducation = finder.castView(view, R.id.term_education, "field 'termEducation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.doOnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.term_income, "field 'termIncome' and method 'doOnClick'");
    target.termIncome = finder.castView(view, R.id.term_income, "field 'termIncome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.doOnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.term_save, "field 'termSave' and method 'doOnClick'");
    target.termSave = finder.castView(view, R.id.term_save, "field 'termSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.doOnClick(v);
      }
    });
  }

  /**
   * Nulls exactly the fields that inject assigned. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.termLocation = null;
    target.termAge = null;
    target.termHeight = null;
    target.termEducation = null;
    target.termIncome = null;
    target.termSave = null;
  }
}
