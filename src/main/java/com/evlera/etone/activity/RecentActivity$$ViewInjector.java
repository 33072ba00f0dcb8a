/*
 * Binds the recent-visitors list, its pull-to-refresh container and the empty-state layout into
 * the matching fields of a RecentActivity. inject finds each required view by id in the source and
 * casts it to the field's type; reset sets the three fields back to null.
 */
package com.evlera.etone.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class RecentActivity$$ViewInjector<T extends RecentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recent_lv, "field 'recentLv'");
    target.recentLv = finder.castView(view, R.id.recent_lv, "field 'recentLv'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_noRecent, "field 'rlNoRecent'");
    target.rlNoRecent = finder.castView(view, R.id.rl_noRecent, "field 'rlNoRecent'");
  }

  @Override public void reset(T target) {
    target.recentLv = null;
    target.refreshLayout = null;
    target.rlNoRecent = null;
  }
}
