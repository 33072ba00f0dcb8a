/*
 * Binds the views of the profile-completion layout into the activity's fields by resource id and
 * routes clicks on the three tab layouts to its doOnClick method. inject looks up each view
 * through the Finder from the given source, casts it to the field's type and assigns it. reset
 * later clears the same twelve fields. inject has to run before the activity touches any of these
 * fields, because every one of them starts out null.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

public class PerfectInfoActivity$$ViewInjector<T extends PerfectInfoActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is missing from
        // source. castView then converts the view to the field's declared type, so changing the
        // widget type in the layout surfaces here.
        target.tab1 = finder.castView(finder.findRequiredView(source,
                R.id.percent_tab1, "field 'tab1'"), R.id.percent_tab1, "field 'tab1'");
        target.tab2 = finder.castView(finder.findRequiredView(source,
                R.id.percent_tab2, "field 'tab2'"), R.id.percent_tab2, "field 'tab2'");
        target.tab3 = finder.castView(finder.findRequiredView(source,
                R.id.percent_tab3, "field 'tab3'"), R.id.percent_tab3, "field 'tab3'");
        target.tab1Count = finder.castView(finder.findRequiredView(source,
                R.id.percent_tab1_count, "field 'tab1Count'"), R.id.percent_tab1_count, "field 'tab1Count'");
        target.tab2Count = finder.castView(finder.findRequiredView(source,
                R.id.percent_tab2_count, "field 'tab2Count'"), R.id.percent_tab2_count, "field 'tab2Count'");
        target.tab3Count = finder.castView(finder.findRequiredView(source,
                R.id.percent_tab3_count, "field 'tab3Count'"), R.id.percent_tab3_count, "field 'tab3Count'");
        // Each tab layout is looked up once and used for both the field and the click listener,
        // which is why the description names the field and the method together.
        View view = finder.findRequiredView(source, R.id.percent_tab1_layout,
                "field 'tab1Layout' and method 'doOnClick'");
        target.tab1Layout = finder.castView(view, R.id.percent_tab1_layout,
                "field 'tab1Layout'");
        // The debouncing listener ignores clicks on any debounced view until the main thread has
        // run the re-enable step posted by the first click, so a fast double tap calls doOnClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on so that doOnClick can tell the three tabs apart by
                // id.
                target.doOnClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.percent_tab2_layout,
                "field 'tab2Layout' and method 'doOnClick'");
        target.tab2Layout = finder.castView(view, R.id.percent_tab2_layout,
                "field 'tab2Layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.doOnClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.percent_tab3_layout,
                "field 'tab3Layout' and method 'doOnClick'");
        target.tab3Layout = finder.castView(view, R.id.percent_tab3_layout,
                "field 'tab3Layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.doOnClick(clicked);
            }
        });
        // The underline fields are plain View, so no cast is needed.
        target.percentTabLine1 = finder.findRequiredView(source, R.id.percent_tab_line1,
                "field 'percentTabLine1'");
        target.percentTabLine2 = finder.findRequiredView(source, R.id.percent_tab_line2,
                "field 'percentTabLine2'");
        target.percentTabLine3 = finder.findRequiredView(source, R.id.percent_tab_line3,
                "field 'percentTabLine3'");
    }

    /**
     * Clears every field that inject set; the click listeners stay attached to the views.
     */
    @Override
    public void reset(T target) {
        target.tab1 = null;
        target.tab2 = null;
        target.tab3 = null;
        target.tab1Count = null;
        target.tab2Count = null;
        target.tab3Count = null;
        target.tab1Layout = null;
        target.tab2Layout = null;
        target.tab3Layout = null;
        target.percentTabLine1 = null;
        target.percentTabLine2 = null;
        target.percentTabLine3 = null;
    }
}
