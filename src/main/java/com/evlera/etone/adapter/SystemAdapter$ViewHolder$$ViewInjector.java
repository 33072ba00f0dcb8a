package com.evlera.etone.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

/**
 * Binds the ViewHolder fields to views in the given source. findRequiredView throws when an id is
 * absent, so any layout passed to ViewHolder needs tv_time, tv_content and iv_head.
 */
public class SystemAdapter$ViewHolder$$ViewInjector<T extends SystemAdapter.ViewHolder>
                     implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");

    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");

    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
  }

  @Override public void reset(T target) {
    target.tvTime = null;
    target.tvContent = null;
    target.ivHead = null;
  }
}
