/*
 * Binds ContactActivity's three injected views by id and clears them again: inject looks up each
 * required view in source and casts it to its field type, and reset sets the same fields back to
 * null.
 */
package com.evlera.etone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.evlera.etone.R;
import com.evlera.etone.view.swipeMenuListView.SwipeMenuListView;

public class ContactActivity$$ViewInjector<T extends ContactActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails, reporting the given field description, when an id is absent from the
   * layout, so aty_contact must contain all three ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_chat_arrow, "field 'ivChatArrow'");
    target.ivChatArrow = finder.castView(view, R.id.iv_chat_arrow, "field 'ivChatArrow'");
    view = finder.findRequiredView(source, R.id.rl_nocontact, "field 'rlNocontact'");
    target.rlNocontact = finder.castView(view, R.id.rl_nocontact, "field 'rlNocontact'");
    view = finder.findRequiredView(source, R.id.lv_contact, "field 'lvContact'");
    target.lvContact = finder.castView(view, R.id.lv_contact, "field 'lvContact'");
  }

  /**
   * Runs through ButterKnife.reset in onDestroy; the null fields it leaves are what
   * ContactActivity's network callbacks test before touching views.
   */
  @Override public void reset(T target) {
    target.ivChatArrow = null;
    target.rlNocontact = null;
    target.lvContact = null;
  }
}
