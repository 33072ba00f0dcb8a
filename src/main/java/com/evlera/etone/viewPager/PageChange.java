/*
 * Keeps a row of indicator views in step with a ViewPager: when a page is selected, every child of
 * the container is deselected and then only the child at that page's index is selected.
 */
package com.evlera.etone.viewPager;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

public class PageChange implements ViewPager.OnPageChangeListener {
    private LinearLayout container;

    public PageChange(LinearLayout container) {
        this.container = container;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setSelected(false);
        }
        // The child index must equal the page index, so the container needs at least as many
        // children as the pager has pages.
        container.getChildAt(position).setSelected(true);
    }

}
