/*
 * Wires a recommendation activity's twenty view fields and six click targets from the view
 * hierarchy passed as source. inject looks up each view by id, casts it to the field's declared
 * type and stores it on the target, and attaches a debouncing click listener to the five slot
 * layouts and the say-hi view. Each listener forwards the clicked view to the target's single
 * onClick, which tells the views apart by id. reset clears every stored field to null so the
 * target stops holding views after unbinding; it does not remove the click listeners.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

/**
 * Typed to WomenRecommendActivity or a subclass so that the field assignments and onClick calls
 * compile against that class.
 */
public class WomenRecommendActivity$$ViewInjector<T extends WomenRecommendActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted description if the id is absent,
    // so a layout without any of these ids stops injection at that point.
    view = finder.findRequiredView(source, R.id.women_iv1, "field 'womenIv1'");
    // castView converts the found view to the field's declared type, here a SimpleDraweeView, and
    // fails with the same description if the view is of another type.
    target.womenIv1 = finder.castView(view, R.id.women_iv1, "field 'womenIv1'");
    view = finder.findRequiredView(source, R.id.women_cb1, "field 'womenCb1'");
    target.womenCb1 = finder.castView(view, R.id.women_cb1, "field 'womenCb1'");
    // The description mentions both the field and onClick because this one view is stored and also
    // given a listener; the next lines reuse the same view variable for both.
    view = finder.findRequiredView(source, R.id.sdv_layout1, "field 'sdvLayout1' and method 'onClick'");
    target.sdvLayout1 = finder.castView(view, R.id.sdv_layout1, "field 'sdvLayout1'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so fast double taps on a slot
    // cannot toggle its checkbox twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // target is captured as final so the listener can call back into the activity after
          // inject returns.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.women_name1, "field 'womenName1'");
    target.womenName1 = finder.castView(view, R.id.women_name1, "field 'womenName1'");
    view = finder.findRequiredView(source, R.id.women_iv2, "field 'womenIv2'");
    target.womenIv2 = finder.castView(view, R.id.women_iv2, "field 'womenIv2'");
    view = finder.findRequiredView(source, R.id.women_cb2, "field 'womenCb2'");
    target.womenCb2 = finder.castView(view, R.id.women_cb2, "field 'womenCb2'");
    view = finder.findRequiredView(source, R.id.sdv_layout2, "field 'sdvLayout2' and method 'onClick'");
    target.sdvLayout2 = finder.castView(view, R.id.sdv_layout2, "field 'sdvLayout2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.women_name2, "field 'womenName2'");
    target.womenName2 = finder.castView(view, R.id.women_name2, "field 'womenName2'");
    view = finder.findRequiredView(source, R.id.women_iv3, "field 'womenIv3'");
    target.womenIv3 = finder.castView(view, R.id.women_iv3, "field 'womenIv3'");
    view = finder.findRequiredView(source, R.id.women_cb3, "field 'womenCb3'");
    target.womenCb3 = finder.castView(view, R.id.women_cb3, "field 'womenCb3'");
    view = finder.findRequiredView(source, R.id.sdv_layout3, "field 'sdvLayout3' and method 'onClick'");
    target.sdvLayout3 = finder.castView(view, R.id.sdv_layout3, "field 'sdvLayout3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.women_name3, "field 'womenName3'");
    target.womenName3 = finder.castView(view, R.id.women_name3, "field 'womenName3'");
    view = finder.findRequiredView(source, R.id.women_iv4, "field 'womenIv4'");
    target.womenIv4 = finder.castView(view, R.id.women_iv4, "field 'womenIv4'");
    view = finder.findRequiredView(source, R.id.women_cb4, "field 'womenCb4'");
    target.womenCb4 = finder.castView(view, R.id.women_cb4, "field 'womenCb4'");
    view = finder.findRequiredView(source, R.id.sdv_layout4, "field 'sdvLayout4' and method 'onClick'");
    target.sdvLayout4 = finder.castView(view, R.id.sdv_layout4, "field 'sdvLayout4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.women_name4, "field 'womenName4'");
    target.womenName4 = finder.castView(view, R.id.women_name4, "field 'womenName4'");
    view = finder.findRequiredView(source, R.id.women_iv5, "field 'womenIv5'");
    target.womenIv5 = finder.castView(view, R.id.women_iv5, "field 'womenIv5'");
    view = finder.findRequiredView(source, R.id.women_cb5, "field 'womenCb5'");
    target.womenCb5 = finder.castView(view, R.id.women_cb5, "field 'womenCb5'");
    view = finder.findRequiredView(source, R.id.sdv_layout5, "field 'sdvLayout5' and method 'onClick'");
    target.sdvLayout5 = finder.castView(view, R.id.sdv_layout5, "field 'sdvLayout5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.women_name5, "field 'womenName5'");
    target.womenName5 = finder.castView(view, R.id.women_name5, "field 'womenName5'");
    // The say-hi view only gets a listener and is not kept in any field, which is why reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.women_say_hi, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clears the twenty fields in the same order inject set them, slot by slot from 1 to 5.
   */
  @Override public void reset(T target) {
    target.womenIv1 = null;
    target.womenCb1 = null;
    target.sdvLayout1 = null;
    target.womenName1 = null;
    target.womenIv2 = null;
    target.womenCb2 = null;
    target.sdvLayout2 = null;
    target.womenName2 = null;
    target.womenIv3 = null;
    target.womenCb3 = null;
    target.sdvLayout3 = null;
    target.womenName3 = null;
    target.womenIv4 = null;
    target.womenCb4 = null;
    target.sdvLayout4 = null;
    target.womenName4 = null;
    target.womenIv5 = null;
    target.womenCb5 = null;
    target.sdvLayout5 = null;
    target.womenName5 = null;
  }
}
