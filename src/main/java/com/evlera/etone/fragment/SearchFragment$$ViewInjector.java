/*
 * ButterKnife view binder for SearchFragment. inject looks up each view by id in the source, casts
 * it to the field's type and stores it on the fragment. It also wires the search button's clicks
 * to the fragment's onClick. reset nulls the same eight fields, so inject must run before the
 * fields are used and reset after the views go away.
 */
package com.evlera.etone.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

public class SearchFragment$$ViewInjector<T extends SearchFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not in the layout, so every
    // view here must exist.
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_search_bt, "field 'ivSearchBt' and method 'onClick'");
    target.ivSearchBt = finder.castView(view, R.id.iv_search_bt, "field 'ivSearchBt'");
    // The debouncing listener drops taps that arrive while a click is still being handled, so a
    // quick double tap calls onClick only once.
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
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_mail, "field 'ivMail'");
    target.ivMail = finder.castView(view, R.id.iv_mail, "field 'ivMail'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.iv_cha, "field 'ivCha'");
    target.ivCha = finder.castView(view, R.id.iv_cha, "field 'ivCha'");
    view = finder.findRequiredView(source, R.id.rl_notify, "field 'rlNotify'");
    target.rlNotify = finder.castView(view, R.id.rl_notify, "field 'rlNotify'");
  }

  @Override public void reset(T target) {
    target.lvSearch = null;
    target.refreshLayout = null;
    target.ivSearchBt = null;
    target.title = null;
    target.ivMail = null;
    target.tvText = null;
    target.ivCha = null;
    target.rlNotify = null;
  }
}
