/*
 * Binds the three views HobbyFragment declares to its layout by resource id, casting each to its
 * field type, and sends the next button's clicks to onNextClick. inject must run before those
 * fields are read. reset nulls the same three fields, so the fragment holds no view references
 * after its view is gone.
 */
package com.evlera.etone.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;
import com.evlera.etone.view.TagView;

public class HobbyFragment$$ViewInjector<T extends HobbyFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.interestTag = (TagView) finder.castView((View) finder.findRequiredView(source, R.id.hobby_interest_tag, "field 'interestTag'"), R.id.hobby_interest_tag, "field 'interestTag'");
        target.hobbyTag = (TagView) finder.castView((View) finder.findRequiredView(source, R.id.hobby_tag_layout, "field 'hobbyTag'"), R.id.hobby_tag_layout, "field 'hobbyTag'");
        // The button is looked up once and kept in a local, so the same instance both fills the
        // field and receives the listener; the description names both uses for the lookup's error
        // message.
        View view = (View) finder.findRequiredView(source, R.id.hobby_next_btn, "field 'hobbyNextBtn' and method 'onClick'");
        target.hobbyNextBtn = (Button) finder.castView(view, R.id.hobby_next_btn, "field 'hobbyNextBtn'");
        view.setOnClickListener(new NextClickListener(this, target));
    }

    @Override
    public void reset(T target) {
        target.interestTag = null;
        target.hobbyTag = null;
        target.hobbyNextBtn = null;
    }

    /**
     * The debouncing base class decides which clicks reach doClick; each one that does is
     * forwarded to the fragment's onNextClick.
     */
    static class NextClickListener extends DebouncingOnClickListener {
        final HobbyFragment$$ViewInjector injector;
        final HobbyFragment target;

        NextClickListener(HobbyFragment$$ViewInjector injector, HobbyFragment hobbyfragment) {
            super();
            this.injector = injector;
            target = hobbyfragment;
        }

        @Override
        public void doClick(View view) {
            target.onNextClick(view);
        }
    }
}
