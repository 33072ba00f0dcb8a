/*
 * Binds the two views HeartbeatActivity marks for injection. inject finds each required view by id
 * in the source and casts it into the activity field, and reset sets both fields back to null so
 * the views can be released.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class HeartbeatActivity$$ViewInjector<T extends HeartbeatActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.heartbeat_lv, "field 'lvSearch'");
		target.lvSearch = finder.castView(view, R.id.heartbeat_lv, "field 'lvSearch'");
		view = finder.findRequiredView(source, R.id.rl_noHeart, "field 'rlNoHeart'");
		target.rlNoHeart = finder.castView(view, R.id.rl_noHeart, "field 'rlNoHeart'");
	}

	@Override public void reset(T target) {
		target.lvSearch = null;
		target.rlNoHeart = null;
	}
}
