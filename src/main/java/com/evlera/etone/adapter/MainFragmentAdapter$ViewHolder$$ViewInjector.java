/*
 * Binds the three views of MainFragmentAdapter.ViewHolder from a row. Each id is looked up as a
 * required view, cast to its field's type and stored, and the quoted field name appears in the
 * failure message. The fl_zh id fills the zhaohu field.
 */
package com.evlera.etone.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class MainFragmentAdapter$ViewHolder$$ViewInjector<T extends MainFragmentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_zp, "field 'fl_zp'");
        target.fl_zp = finder.castView(view, R.id.fl_zp, "field 'fl_zp'");
        view = finder.findRequiredView(source, R.id.fl_zh, "field 'zhaohu'");
        target.zhaohu = finder.castView(view, R.id.fl_zh, "field 'zhaohu'");
        view = finder.findRequiredView(source, R.id.fl_women, "field 'fl_women'");
        target.fl_women = finder.castView(view, R.id.fl_women, "field 'fl_women'");
    }

    /**
     * Clears every field bound by inject.
     */
    @Override public void reset(T target) {
        target.fl_zp = null;
        target.zhaohu = null;
        target.fl_women = null;
    }
}
