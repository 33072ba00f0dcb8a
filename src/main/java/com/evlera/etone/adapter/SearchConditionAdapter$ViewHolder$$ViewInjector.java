/*
 * Copies the views of one search result row into a SearchConditionAdapter.ViewHolder and clears
 * them again. inject looks up each required id in the source view through the ButterKnife finder
 * and casts it to the field's declared type. reset sets the same eleven fields back to null. The
 * ViewHolder constructor reaches inject through ButterKnife.inject, so the fields are filled
 * before getView reads them.
 */
package com.evlera.etone.adapter;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class SearchConditionAdapter$ViewHolder$$ViewInjector<T extends SearchConditionAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws an exception naming the field when the source view lacks the id,
        // so every id listed here must exist in the row layout; the quoted field name only feeds
        // that message.
        target.ivSearchPhoto = finder.castView(finder.findRequiredView(source,
                R.id.iv_search_photo, "field 'ivSearchPhoto'"), R.id.iv_search_photo, "field 'ivSearchPhoto'");
        target.tvSearchName = finder.castView(finder.findRequiredView(source,
                R.id.tv_search_name, "field 'tvSearchName'"), R.id.tv_search_name, "field 'tvSearchName'");
        target.tvSearchAge = finder.castView(finder.findRequiredView(source,
                R.id.tv_search_age, "field 'tvSearchAge'"), R.id.tv_search_age, "field 'tvSearchAge'");
        target.tvSearchAddress = finder.castView(finder.findRequiredView(source,
                R.id.tv_search_address, "field 'tvSearchAddress'"), R.id.tv_search_address, "field 'tvSearchAddress'");
        target.tvSearchHeight = finder.castView(finder.findRequiredView(source,
                R.id.tv_search_height, "field 'tvSearchHeight'"), R.id.tv_search_height, "field 'tvSearchHeight'");
        target.tvSearchPay = finder.castView(finder.findRequiredView(source,
                R.id.tv_search_pay, "field 'tvSearchPay'"), R.id.tv_search_pay, "field 'tvSearchPay'");
        target.tvSearchTag1 = finder.castView(finder.findRequiredView(source,
                R.id.tv_search_tag1, "field 'tvSearchTag1'"), R.id.tv_search_tag1, "field 'tvSearchTag1'");
        target.tvSearchTag2 = finder.castView(finder.findRequiredView(source,
                R.id.tv_search_tag2, "field 'tvSearchTag2'"), R.id.tv_search_tag2, "field 'tvSearchTag2'");
        target.rlSearchSayhi = finder.castView(finder.findRequiredView(source,
                R.id.rl_search_sayhi, "field 'rlSearchSayhi'"), R.id.rl_search_sayhi, "field 'rlSearchSayhi'");
        target.llSearch = finder.castView(finder.findRequiredView(source,
                R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'");
        target.tvSearchHi = finder.castView(finder.findRequiredView(source,
                R.id.tv_search_hi, "field 'tvSearchHi'"), R.id.tv_search_hi, "field 'tvSearchHi'");
    }

    @Override
    public void reset(T target) {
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
