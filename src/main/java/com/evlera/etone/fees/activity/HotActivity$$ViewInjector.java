/*
 * Binds HotActivity's view fields to views found by id in the given source, and wires their click
 * handlers. inject looks up each id with findRequiredView, which fails with the quoted description
 * when the view is missing, then casts the view into the field. The award title and look-fee views
 * also get debouncing listeners that forward to HotActivity.onClick. reset nulls all nine fields
 * so the activity stops referencing its views.
 */
package com.evlera.etone.fees.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

public class HotActivity$$ViewInjector<T extends HotActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for the two views that also receive a listener.
        View view;
        view = finder.findRequiredView(source, R.id.iv_shape, "field 'ivShape'");
        target.ivShape = finder.castView(view, R.id.iv_shape, "field 'ivShape'");
        view = finder.findRequiredView(source, R.id.award_title, "field 'awardTitle' and method 'onClick'");
        target.awardTitle = finder.castView(view, R.id.award_title, "field 'awardTitle'");
        // DebouncingOnClickListener filters rapid repeat clicks and calls doClick for the rest.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Both listeners forward to the same onClick, which switches on the view id.
                target.onClick(view);
            }
        });
        // Views without a handler are found and cast in a single expression.
        target.activityVipLayout = finder.castView(finder.findRequiredView(source, R.id.activity_vip_layout, "field 'activityVipLayout'"), R.id.activity_vip_layout, "field 'activityVipLayout'");
        target.activityAibiLayout = finder.castView(finder.findRequiredView(source, R.id.activity_aibi_layout, "field 'activityAibiLayout'"), R.id.activity_aibi_layout, "field 'activityAibiLayout'");
        view = finder.findRequiredView(source, R.id.activity_look_fee, "field 'activityLookFee' and method 'onClick'");
        target.activityLookFee = finder.castView(view, R.id.activity_look_fee, "field 'activityLookFee'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.activityAwardsLayout = finder.castView(finder.findRequiredView(source, R.id.activity_awards_layout, "field 'activityAwardsLayout'"), R.id.activity_awards_layout, "field 'activityAwardsLayout'");
        target.activityBanner = finder.castView(finder.findRequiredView(source, R.id.activity_banner, "field 'activityBanner'"), R.id.activity_banner, "field 'activityBanner'");
        target.activityVipText = finder.castView(finder.findRequiredView(source, R.id.activity_vip_text, "field 'activityVipText'"), R.id.activity_vip_text, "field 'activityVipText'");
        target.activityAibiText = finder.castView(finder.findRequiredView(source, R.id.activity_aibi_text, "field 'activityAibiText'"), R.id.activity_aibi_text, "field 'activityAibiText'");
    }

    @Override
    public void reset(T target) {
        // Mirrors inject; any field bound there also needs to be nulled here.
        target.ivShape = null;
        target.awardTitle = null;
        target.activityVipLayout = null;
        target.activityAibiLayout = null;
        target.activityLookFee = null;
        target.activityAwardsLayout = null;
        target.activityBanner = null;
        target.activityVipText = null;
        target.activityAibiText = null;
    }
}
