/*
 * Binds the thirteen views that ReportActivity reads to its fields, and clears them again. inject
 * looks up each view by id in the source, casts it to the field's declared type and assigns it.
 * reset sets the same thirteen fields back to null.
 */
package com.evlera.etone.activity;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class ReportActivity$$ViewInjector<T extends ReportActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a view missing from the source fails the whole injection
   * with a message naming the field. The castView call fails the same way if the view's class does
   * not match the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The id is passed twice, once to find the view and once to castView, so that a cast error can
    // report which id was wrong.
    target.ivReportBack = finder.castView(finder.findRequiredView(source, R.id.iv_report_back, "field 'ivReportBack'"), R.id.iv_report_back, "field 'ivReportBack'");
    target.tvReportCommit = finder.castView(finder.findRequiredView(source, R.id.tv_report_commit, "field 'tvReportCommit'"), R.id.tv_report_commit, "field 'tvReportCommit'");
    target.rlReportReason = finder.castView(finder.findRequiredView(source, R.id.rl_report_reason, "field 'rlReportReason'"), R.id.rl_report_reason, "field 'rlReportReason'");
    target.llReportReason = finder.castView(finder.findRequiredView(source, R.id.ll_report_reason, "field 'llReportReason'"), R.id.ll_report_reason, "field 'llReportReason'");
    target.rlReportSuccess = finder.castView(finder.findRequiredView(source, R.id.rl_report_success, "field 'rlReportSuccess'"), R.id.rl_report_success, "field 'rlReportSuccess'");
    target.ivPianzi = finder.castView(finder.findRequiredView(source, R.id.iv_pianzi, "field 'ivPianzi'"), R.id.iv_pianzi, "field 'ivPianzi'");
    target.ivAd = finder.castView(finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd'"), R.id.iv_ad, "field 'ivAd'");
    target.ivPolity = finder.castView(finder.findRequiredView(source, R.id.iv_polity, "field 'ivPolity'"), R.id.iv_polity, "field 'ivPolity'");
    target.ivRumor = finder.castView(finder.findRequiredView(source, R.id.iv_rumor, "field 'ivRumor'"), R.id.iv_rumor, "field 'ivRumor'");
    target.ivPulp = finder.castView(finder.findRequiredView(source, R.id.iv_pulp, "field 'ivPulp'"), R.id.iv_pulp, "field 'ivPulp'");
    target.ivMolest = finder.castView(finder.findRequiredView(source, R.id.iv_molest, "field 'ivMolest'"), R.id.iv_molest, "field 'ivMolest'");
    target.ivLawless = finder.castView(finder.findRequiredView(source, R.id.iv_lawless, "field 'ivLawless'"), R.id.iv_lawless, "field 'ivLawless'");
    target.tvReportClose = finder.castView(finder.findRequiredView(source, R.id.tv_report_close, "field 'tvReportClose'"), R.id.tv_report_close, "field 'tvReportClose'");
  }

  /**
   * Nulls exactly the fields that inject set, so the activity holds no view references after
   * reset.
   */
  @Override public void reset(T target) {
    target.ivReportBack = null;
    target.tvReportCommit = null;
    target.rlReportReason = null;
    target.llReportReason = null;
    target.rlReportSuccess = null;
    target.ivPianzi = null;
    target.ivAd = null;
    target.ivPolity = null;
    target.ivRumor = null;
    target.ivPulp = null;
    target.ivMolest = null;
    target.ivLawless = null;
    target.tvReportClose = null;
  }
}
