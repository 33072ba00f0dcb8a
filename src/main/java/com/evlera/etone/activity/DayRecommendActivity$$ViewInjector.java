/*
 * Binds DayRecommendActivity's view fields to views found by layout id in a source, and routes
 * clicks on two of those views to the target's onClick. inject must run before the target reads
 * any of its eleven fields. reset nulls those same eleven fields afterwards. Every lookup goes
 * through findRequiredView, so a missing id makes injection fail instead of leaving a field null.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

public class DayRecommendActivity$$ViewInjector<T extends DayRecommendActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is found by id and then cast to the field's declared type. The quoted string names
   * the field in the error message if either step fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_sdv_left, "field 'recommendSdvLeft'");
    target.recommendSdvLeft = finder.castView(view, R.id.recommend_sdv_left, "field 'recommendSdvLeft'");
    view = finder.findRequiredView(source, R.id.recommend_layout_left, "field 'recommendLayoutLeft'");
    target.recommendLayoutLeft = finder.castView(view, R.id.recommend_layout_left, "field 'recommendLayoutLeft'");
    view = finder.findRequiredView(source, R.id.recommend_sdv_right, "field 'recommendSdvRight'");
    target.recommendSdvRight = finder.castView(view, R.id.recommend_sdv_right, "field 'recommendSdvRight'");
    view = finder.findRequiredView(source, R.id.recommend_layout_right, "field 'recommendLayoutRight'");
    target.recommendLayoutRight = finder.castView(view, R.id.recommend_layout_right, "field 'recommendLayoutRight'");
    view = finder.findRequiredView(source, R.id.recommend_age_left_tv, "field 'recommendAgeLeftTv'");
    target.recommendAgeLeftTv = finder.castView(view, R.id.recommend_age_left_tv, "field 'recommendAgeLeftTv'");
    view = finder.findRequiredView(source, R.id.recommend_distance_left_tv, "field 'recommendDistanceLeftTv'");
    target.recommendDistanceLeftTv = finder.castView(view, R.id.recommend_distance_left_tv, "field 'recommendDistanceLeftTv'");
    view = finder.findRequiredView(source, R.id.recommend_hi, "field 'recommendHi'");
    target.recommendHi = finder.castView(view, R.id.recommend_hi, "field 'recommendHi'");
    // like_left is both a field and a click target, so the view is stored first and then given a
    // listener.
    view = finder.findRequiredView(source, R.id.like_left, "field 'likeLeft' and method 'onClick'");
    target.likeLeft = finder.castView(view, R.id.like_left, "field 'likeLeft'");
    // DebouncingOnClickListener drops a repeat click that comes before it is re-enabled on the
    // main thread. It passes the clicked view to target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(
            v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.recommend_age_right_tv, "field 'recommendAgeRightTv'");
    target.recommendAgeRightTv = finder.castView(view, R.id.recommend_age_right_tv, "field 'recommendAgeRightTv'");
    // recommend_like_right gets the same debounced forwarding as like_left. Both reach the one
    // target.onClick with the clicked view.
    view = finder.findRequiredView(source, R.id.recommend_like_right, "field 'recommendLikeRight' and method 'onClick'");
    target.recommendLikeRight = finder.castView(view, R.id.recommend_like_right, "field 'recommendLikeRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(
            v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.recommend_distance_right_tv, "field 'recommendDistanceRightTv'");
    target.recommendDistanceRightTv = finder.castView(view, R.id.recommend_distance_right_tv, "field 'recommendDistanceRightTv'");
  }

  /**
   * Clears exactly the fields that inject sets. The listeners already attached to the views are
   * not removed here.
   */
  @Override public void reset(T target) {
    target.recommendSdvLeft = null;
    target.recommendLayoutLeft = null;
    target.recommendSdvRight = null;
    target.recommendLayoutRight = null;
    target.recommendAgeLeftTv = null;
    target.recommendDistanceLeftTv = null;
    target.recommendHi = null;
    target.likeLeft = null;
    target.recommendAgeRightTv = null;
    target.recommendLikeRight = null;
    target.recommendDistanceRightTv = null;
  }
}
