/*
 * Binds fourteen views of the MainFragment layout to the fragment's package-visible fields, and
 * clears them again. inject runs one lookup-and-cast pair for each field, in the order the fields
 * are declared. reset nulls the same fourteen fields, so the fragment's null checks on views such
 * as rlNotify and swipeRefresh see null once reset has run.
 */
package com.evlera.etone.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class MainFragment$$ViewInjector<T extends MainFragment> implements ButterKnife.Injector<T> {
    /**
     * source is the root view passed to ButterKnife.inject. findRequiredView fails with the quoted
     * field description when an id is absent, so every id used here must exist in that layout.
     * castView converts the found View to the declared type of the target field.
     */
    @Override public void inject(ButterKnife.Finder finder,  final T target, Object source) {
        View view;
        // The single local view is reused for every lookup; only the cast result is kept, in the
        // matching field of target.
        view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
        target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
        view = finder.findRequiredView(source, R.id.gv_gridview, "field 'gv_gridview'");
        target.gv_gridview = finder.castView(view, R.id.gv_gridview, "field 'gv_gridview'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
        target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.bottom_icon, "field 'bottomIcon'");
        target.bottomIcon = finder.castView(view, R.id.bottom_icon, "field 'bottomIcon'");
        view = finder.findRequiredView(source, R.id.bottom_content, "field 'bottomContent'");
        target.bottomContent = finder.castView(view, R.id.bottom_content, "field 'bottomContent'");
        view = finder.findRequiredView(source, R.id.bottom_bg_a, "field 'bottomBgA'");
        target.bottomBgA = finder.castView(view, R.id.bottom_bg_a, "field 'bottomBgA'");
        view = finder.findRequiredView(source, R.id.bottom_bg_b, "field 'bottomBgB'");
        target.bottomBgB = finder.castView(view, R.id.bottom_bg_b, "field 'bottomBgB'");
        view = finder.findRequiredView(source, R.id.bottom_bg_c, "field 'bottomBgC'");
        target.bottomBgC = finder.castView(view, R.id.bottom_bg_c, "field 'bottomBgC'");
        view = finder.findRequiredView(source, R.id.bottom_fl, "field 'bottomFl'");
        target.bottomFl = finder.castView(view, R.id.bottom_fl, "field 'bottomFl'");
        view = finder.findRequiredView(source, R.id.iv_mail, "field 'ivMail'");
        target.ivMail = finder.castView(view, R.id.iv_mail, "field 'ivMail'");
        view = finder.findRequiredView(source, R.id.iv_cha, "field 'ivCha'");
        target.ivCha = finder.castView(view, R.id.iv_cha, "field 'ivCha'");
        view = finder.findRequiredView(source, R.id.rl_notify, "field 'rlNotify'");
        target.rlNotify = finder.castView(view, R.id.rl_notify, "field 'rlNotify'");
        view = finder.findRequiredView(source, R.id.iv_activity, "field 'ivActivity'");
        target.ivActivity = finder.castView(view, R.id.iv_activity, "field 'ivActivity'");
    }

    /**
     * Called through ButterKnife.reset from onDestroyView. Every field assigned in inject must
     * also be nulled here, or the fragment would keep references into a view hierarchy that has
     * been destroyed.
     */
    @Override public void reset(T target) {
        target.tvText = null;
        target.gv_gridview = null;
        target.swipeRefresh = null;
        target.title = null;
        target.bottomIcon = null;
        target.bottomContent = null;
        target.bottomBgA = null;
        target.bottomBgB = null;
        target.bottomBgC = null;
        target.bottomFl = null;
        target.ivMail = null;
        target.ivCha = null;
        target.rlNotify = null;
        target.ivActivity = null;
    }
}
