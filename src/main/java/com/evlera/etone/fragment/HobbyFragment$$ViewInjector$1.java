package com.evlera.etone.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards next-button clicks to onNextClick; DebouncingOnClickListener drops clicks that follow
 * in quick succession.
 */
class HobbyFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final HobbyFragment$$ViewInjector injector;
    final HobbyFragment target;
    
    HobbyFragment$$ViewInjector$1(HobbyFragment$$ViewInjector injector, HobbyFragment hobbyfragment) {
        super();
        this.injector = injector;
        target = hobbyfragment;
    }

    @Override
    public void doClick(View view) {
        target.onNextClick(view);
    }
}
