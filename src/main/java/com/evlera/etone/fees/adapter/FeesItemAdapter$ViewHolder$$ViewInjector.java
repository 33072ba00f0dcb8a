/*
 * Binds the seven view fields of the fee list row holder to views found by id in the given source,
 * and clears them again. inject looks up each required view, casts it to the type of the field it
 * fills, and stores it directly on the target. reset nulls the same seven fields so the holder
 * stops referencing that row's views. FeesItemAdapter.ViewHolder triggers this through
 * ButterKnife.inject in its constructor.
 */
package com.evlera.etone.fees.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class FeesItemAdapter$ViewHolder$$ViewInjector<T extends FeesItemAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails if the id is absent from the source; the description string names the
   * field in that failure. Each lookup is followed by a cast to the field's declared type:
   * TextView, LinearLayout, Button or ImageView.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fees_item_title, "field 'feesItemTitle'");
    target.feesItemTitle = finder.castView(view, R.id.fees_item_title, "field 'feesItemTitle'");
    view = finder.findRequiredView(source, R.id.fees_item_name, "field 'feesItemName'");
    target.feesItemName = finder.castView(view, R.id.fees_item_name, "field 'feesItemName'");
    view = finder.findRequiredView(source, R.id.fees_item_date, "field 'feesItemDate'");
    target.feesItemDate = finder.castView(view, R.id.fees_item_date, "field 'feesItemDate'");
    view = finder.findRequiredView(source, R.id.fees_item_rule, "field 'feesItemRule'");
    target.feesItemRule = finder.castView(view, R.id.fees_item_rule, "field 'feesItemRule'");
    view = finder.findRequiredView(source, R.id.fees_rules_layout, "field 'feesRulesLayout'");
    target.feesRulesLayout = finder.castView(view, R.id.fees_rules_layout, "field 'feesRulesLayout'");
    view = finder.findRequiredView(source, R.id.fees_item_use_btn, "field 'feesItemUseBtn'");
    target.feesItemUseBtn = finder.castView(view, R.id.fees_item_use_btn, "field 'feesItemUseBtn'");
    view = finder.findRequiredView(source, R.id.fees_item_is_can_use, "field 'feesItemIsCanUse'");
    target.feesItemIsCanUse = finder.castView(view, R.id.fees_item_is_can_use, "field 'feesItemIsCanUse'");
  }

  /**
   * Nulls exactly the fields inject assigned, in the same order. The views themselves are left
   * untouched.
   */
  @Override public void reset(T target) {
    target.feesItemTitle = null;
    target.feesItemName = null;
    target.feesItemDate = null;
    target.feesItemRule = null;
    target.feesRulesLayout = null;
    target.feesItemUseBtn = null;
    target.feesItemIsCanUse = null;
  }
}
