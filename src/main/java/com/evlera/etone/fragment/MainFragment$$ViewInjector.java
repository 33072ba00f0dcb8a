package com.evlera.etone.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlera.etone.R;

public class MainFragment$$ViewInjector<T extends MainFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder,  final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
        target.tvText = (TextView) finder.castView(view, R.id.tv_text, "field 'tvText'");
        view = (View) finder.findRequiredView(source, R.id.gv_gridview, "field 'gv_gridview'");
        target.gv_gridview = (GridView) finder.castView(view, R.id.gv_gridview, "field 'gv_gridview'");
        view = (View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
        target.swipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (RelativeLayout) finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.bottom_icon, "field 'bottomIcon'");
        target.bottomIcon = (SimpleDraweeView) finder.castView(view, R.id.bottom_icon, "field 'bottomIcon'");
        view = (View) finder.findRequiredView(source, R.id.bottom_content, "field 'bottomContent'");
        target.bottomContent = (TextView) finder.castView(view, R.id.bottom_content, "field 'bottomContent'");
        view = (View) finder.findRequiredView(source, R.id.bottom_bg_a, "field 'bottomBgA'");
        target.bottomBgA = (TextView) finder.castView(view, R.id.bottom_bg_a, "field 'bottomBgA'");
        view = (View) finder.findRequiredView(source, R.id.bottom_bg_b, "field 'bottomBgB'");
        target.bottomBgB = (TextView) finder.castView(view, R.id.bottom_bg_b, "field 'bottomBgB'");
        view = (View) finder.findRequiredView(source, R.id.bottom_bg_c, "field 'bottomBgC'");
        target.bottomBgC = (TextView) finder.castView(view, R.id.bottom_bg_c, "field 'bottomBgC'");
        view = (View) finder.findRequiredView(source, R.id.bottom_fl, "field 'bottomFl'");
        target.bottomFl = (FrameLayout) finder.castView(view, R.id.bottom_fl, "field 'bottomFl'");
        view = (View) finder.findRequiredView(source, R.id.iv_mail, "field 'ivMail'");
        target.ivMail = (ImageView) finder.castView(view, R.id.iv_mail, "field 'ivMail'");
        view = (View) finder.findRequiredView(source, R.id.iv_cha, "field 'ivCha'");
        target.ivCha = (ImageView) finder.castView(view, R.id.iv_cha, "field 'ivCha'");
        view = (View) finder.findRequiredView(source, R.id.rl_notify, "field 'rlNotify'");
        target.rlNotify = (RelativeLayout) finder.castView(view, R.id.rl_notify, "field 'rlNotify'");
        view = (View) finder.findRequiredView(source, R.id.iv_activity, "field 'ivActivity'");
        target.ivActivity = (SimpleDraweeView) finder.castView(view, R.id.iv_activity, "field 'ivActivity'");
    }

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
