/*
 * Fills each view field of a CallAdapter.ViewHolder from a row view, matching fields to layout
 * ids, and can clear those fields again. ButterKnife.inject, called from the ViewHolder
 * constructor, reaches this class by its name and runs inject with the row view as source.
 */
package com.evlera.etone.adapter;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class CallAdapter$ViewHolder$$ViewInjector<T extends CallAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView looks up the id under source and throws, naming the quoted field, when
   * the view is absent. castView then converts the view to the field's declared type. The quoted
   * text is used only in those error messages.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.ivCallPhoto = finder.castView(finder.findRequiredView(source, R.id.iv_call_photo, "field 'ivCallPhoto'"), R.id.iv_call_photo, "field 'ivCallPhoto'");
    target.tvCallName = finder.castView(finder.findRequiredView(source, R.id.tv_call_name, "field 'tvCallName'"), R.id.tv_call_name, "field 'tvCallName'");
    target.tvCallAge = finder.castView(finder.findRequiredView(source, R.id.tv_call_age, "field 'tvCallAge'"), R.id.tv_call_age, "field 'tvCallAge'");
    target.tvCallHeight = finder.castView(finder.findRequiredView(source, R.id.tv_call_height, "field 'tvCallHeight'"), R.id.tv_call_height, "field 'tvCallHeight'");
    target.tvCallTag1 = finder.castView(finder.findRequiredView(source, R.id.tv_call_tag1, "field 'tvCallTag1'"), R.id.tv_call_tag1, "field 'tvCallTag1'");
    target.tvCallTag2 = finder.castView(finder.findRequiredView(source, R.id.tv_call_tag2, "field 'tvCallTag2'"), R.id.tv_call_tag2, "field 'tvCallTag2'");
    target.tvCallLook = finder.castView(finder.findRequiredView(source, R.id.tv_call_look, "field 'tvCallLook'"), R.id.tv_call_look, "field 'tvCallLook'");
    target.rlCallLook = finder.castView(finder.findRequiredView(source, R.id.rl_call_look, "field 'rlCallLook'"), R.id.rl_call_look, "field 'rlCallLook'");
    target.llCall = finder.castView(finder.findRequiredView(source, R.id.ll_call, "field 'llCall'"), R.id.ll_call, "field 'llCall'");
  }

  /**
   * Nulls each field that inject set, in the same order, so the holder stops referencing the row's
   * views.
   */
  @Override public void reset(T target) {
    target.ivCallPhoto = null;
    target.tvCallName = null;
    target.tvCallAge = null;
    target.tvCallHeight = null;
    target.tvCallTag1 = null;
    target.tvCallTag2 = null;
    target.tvCallLook = null;
    target.rlCallLook = null;
    target.llCall = null;
  }
}
