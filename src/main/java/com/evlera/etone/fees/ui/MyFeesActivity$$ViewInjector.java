/*
 * Binds the activity's three radio buttons, radio group, pager and indicator by id, and routes
 * clicks on the three buttons to the activity's onClick. Each button gets its own listener
 * instance holding the injector and the activity. The debouncing base class hands accepted clicks
 * to doClick, which forwards the clicked view so onClick can switch on its id. reset nulls the six
 * fields but leaves the listeners attached to the views.
 */
package com.evlera.etone.fees.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

public class MyFeesActivity$$ViewInjector<T extends MyFeesActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description covers both the field and the click binding, since this one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.fees_rb1, "field 'feesRb1' and method 'onClick'");
    target.feesRb1 = finder.castView(view, R.id.fees_rb1, "field 'feesRb1'");
    // The listener is set on the raw view found by id, before or independent of the cast result
    // stored in the field.
    view.setOnClickListener(
      new FeesRb1ClickListener(this, target));
    view = finder.findRequiredView(source, R.id.fees_rb2, "field 'feesRb2' and method 'onClick'");
    target.feesRb2 = finder.castView(view, R.id.fees_rb2, "field 'feesRb2'");
    view.setOnClickListener(
      new FeesRb2ClickListener(this, target));
    view = finder.findRequiredView(source, R.id.fees_rb3, "field 'feesRb3' and method 'onClick'");
    target.feesRb3 = finder.castView(view, R.id.fees_rb3, "field 'feesRb3'");
    view.setOnClickListener(
      new FeesRb3ClickListener(this, target));
    view = finder.findRequiredView(source, R.id.fees_rg, "field 'feesRg'");
    target.feesRg = finder.castView(view, R.id.fees_rg, "field 'feesRg'");
    view = finder.findRequiredView(source, R.id.fees_pager, "field 'feesPager'");
    target.feesPager = finder.castView(view, R.id.fees_pager, "field 'feesPager'");
    view = finder.findRequiredView(source, R.id.fees_indicator, "field 'feesIndicator'");
    // The indicator field is declared as a plain View, so it is assigned without a cast.
    target.feesIndicator = view;
  }

  @Override public void reset(T target) {
    target.feesRb1 = null;
    target.feesRb2 = null;
    target.feesRb3 = null;
    target.feesRg = null;
    target.feesPager = null;
    target.feesIndicator = null;
  }

  /**
   * The three listener classes differ only in name; each forwards to the same activity method.
   */
  static class FeesRb1ClickListener extends DebouncingOnClickListener {
    final MyFeesActivity$$ViewInjector injector;
    final MyFeesActivity activity;
    FeesRb1ClickListener(MyFeesActivity$$ViewInjector injector, MyFeesActivity activity) {
      this.injector = injector;
      this.activity = activity;
    }

    /**
     * Runs only for clicks the debouncing base class lets through, so rapid repeat taps can be
     * dropped before reaching onClick.
     */
    @Override public void doClick(View view) {
      activity.onClick(view);
    }
  }

  static class FeesRb2ClickListener extends DebouncingOnClickListener {
    final MyFeesActivity$$ViewInjector injector;
    final MyFeesActivity activity;
    FeesRb2ClickListener(MyFeesActivity$$ViewInjector injector, MyFeesActivity activity) {
      this.injector = injector;
      this.activity = activity;
    }

    @Override public void doClick(View view) {
      activity.onClick(view);
    }
  }

  static class FeesRb3ClickListener extends DebouncingOnClickListener {
    final MyFeesActivity$$ViewInjector injector;
    final MyFeesActivity activity;
    FeesRb3ClickListener(MyFeesActivity$$ViewInjector injector, MyFeesActivity activity) {
      this.injector = injector;
      this.activity = activity;
    }

    @Override public void doClick(View view) {
      activity.onClick(view);
    }
  }
}
