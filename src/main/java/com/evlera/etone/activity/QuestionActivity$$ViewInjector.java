/*
 * Binds the question screen's asker avatar, title, answer container, root frame and top-bar title
 * views into the matching fields of a QuestionActivity, and clears them again. inject looks up
 * each id in the given source, requiring every view to be present, and casts it to the field's
 * type; reset sets the same five fields back to null.
 */
package com.evlera.etone.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlera.etone.R;

public class QuestionActivity$$ViewInjector<T extends QuestionActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a field description, which the finder uses in its error when the id is
   * absent or the cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_asker_icon, "field 'questionAskerIcon'");
    target.questionAskerIcon = finder.castView(view, R.id.question_asker_icon, "field 'questionAskerIcon'");
    view = finder.findRequiredView(source, R.id.question_title, "field 'questionTitle'");
    target.questionTitle = finder.castView(view, R.id.question_title, "field 'questionTitle'");
    view = finder.findRequiredView(source, R.id.question_answer_layout, "field 'questionAnswerLayout'");
    target.questionAnswerLayout = finder.castView(view, R.id.question_answer_layout, "field 'questionAnswerLayout'");
    view = finder.findRequiredView(source, R.id.question_root, "field 'questionRoot'");
    target.questionRoot = finder.castView(view, R.id.question_root, "field 'questionRoot'");
    view = finder.findRequiredView(source, R.id.topbar_center_text, "field 'topbarCenterText'");
    target.topbarCenterText = finder.castView(view, R.id.topbar_center_text, "field 'topbarCenterText'");
  }

  @Override public void reset(T target) {
    target.questionAskerIcon = null;
    target.questionTitle = null;
    target.questionAnswerLayout = null;
    target.questionRoot = null;
    target.topbarCenterText = null;
  }
}
