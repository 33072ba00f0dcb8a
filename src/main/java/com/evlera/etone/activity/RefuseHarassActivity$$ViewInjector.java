/*
 * Looks up the activity's three required toggle views by id from the given source, casts each to
 * its field's type and stores it on the target. reset nulls the same three fields again.
 */
package com.evlera.etone.activity;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class RefuseHarassActivity$$ViewInjector<T extends RefuseHarassActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails for any of the three ids that is absent from the layout, so all three
   * must exist in it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.harassNoPicTb = finder.castView(finder.findRequiredView(
        source, R.id.harass_no_pic_tb, "field 'harassNoPicTb'"), R.id.harass_no_pic_tb, "field 'harassNoPicTb'");
    target.harassYishengTb = finder.castView(finder.findRequiredView(
        source, R.id.harass_yisheng_tb, "field 'harassYishengTb'"), R.id.harass_yisheng_tb, "field 'harassYishengTb'");
    target.harassInconformityTb = finder.castView(finder.findRequiredView(
        source, R.id.harass_inconformity_tb, "field 'harassInconformityTb'"), R.id.harass_inconformity_tb, "field 'harassInconformityTb'");
  }

  /**
   * Clears only the fields that inject set.
   */
  @Override public void reset(T target) {
    target.harassNoPicTb = null;
    target.harassYishengTb = null;
    target.harassInconformityTb = null;
  }
}
