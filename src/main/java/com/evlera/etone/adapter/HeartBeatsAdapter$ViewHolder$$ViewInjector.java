/*
 * Binds the eleven view fields of a HeartBeatsAdapter.ViewHolder from a layout through
 * ButterKnife's Finder, and clears them again. inject looks up each id in source, fails if any
 * view is missing, casts it to the field's type and stores it on the target. reset sets the same
 * fields back to null.
 */
package com.evlera.etone.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class HeartBeatsAdapter$ViewHolder$$ViewInjector<T extends HeartBeatsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each field takes two calls. findRequiredView locates the view by id and passes a description
     * used in the error for a missing view. castView then converts that view to the field's
     * declared type, so a layout id bound to a different widget class fails here, at bind time.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_search_photo, "field 'ivSearchPhoto'");
        target.ivSearchPhoto = finder.castView(view, R.id.iv_search_photo, "field 'ivSearchPhoto'");
        view = finder.findRequiredView(source, R.id.tv_search_name, "field 'tvSearchName'");
        target.tvSearchName = finder.castView(view, R.id.tv_search_name, "field 'tvSearchName'");
        view = finder.findRequiredView(source, R.id.tv_search_age, "field 'tvSearchAge'");
        target.tvSearchAge = finder.castView(view, R.id.tv_search_age, "field 'tvSearchAge'");
        view = finder.findRequiredView(source, R.id.tv_search_address, "field 'tvSearchAddress'");
        target.tvSearchAddress = finder.castView(view, R.id.tv_search_address, "field 'tvSearchAddress'");
        view = finder.findRequiredView(source, R.id.tv_search_height, "field 'tvSearchHeight'");
        target.tvSearchHeight = finder.castView(view, R.id.tv_search_height, "field 'tvSearchHeight'");
        view = finder.findRequiredView(source, R.id.tv_search_pay, "field 'tvSearchPay'");
        target.tvSearchPay = finder.castView(view, R.id.tv_search_pay, "field 'tvSearchPay'");
        view = finder.findRequiredView(source, R.id.tv_search_tag1, "field 'tvSearchTag1'");
        target.tvSearchTag1 = finder.castView(view, R.id.tv_search_tag1, "field 'tvSearchTag1'");
        view = finder.findRequiredView(source, R.id.tv_search_tag2, "field 'tvSearchTag2'");
        target.tvSearchTag2 = finder.castView(view, R.id.tv_search_tag2, "field 'tvSearchTag2'");
        view = finder.findRequiredView(source, R.id.rl_search_sayhi, "field 'rlSearchSayhi'");
        target.rlSearchSayhi = finder.castView(view, R.id.rl_search_sayhi, "field 'rlSearchSayhi'");
        view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
        target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
        // tvSearchHi is the greeting button whose text, colours and click listener the adapter
        // changes on every bind.
        view = finder.findRequiredView(source, R.id.tv_search_hi, "field 'tvSearchHi'");
        target.tvSearchHi = finder.castView(view, R.id.tv_search_hi, "field 'tvSearchHi'");
    }

    /**
     * Drops every reference that inject set, so a target that outlives its views does not hold
     * them. The field list here must stay in step with inject's.
     */
    @Override public void reset(T target) {
        target.ivSearchPhoto = null;
        target.tvSearchName = null;
        target.tvSearchAge = null;
        target.tvSearchAddress = null;
        target.tvSearchHeight = null;
        target.tvSearchPay = null;
        target.tvSearchTag1 = null;
        target.tvSearchTag2 = null;
        target.rlSearchSayhi = null;
        target.llSearch = null;
        target.tvSearchHi = null;
    }
}
