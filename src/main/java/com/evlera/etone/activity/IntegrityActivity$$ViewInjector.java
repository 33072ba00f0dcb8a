/*
 * Binds the views of IntegrityActivity. inject looks up five required views by resource id in
 * source and casts each into the matching target field. Clicks on the four upload items go to
 * target.onClick through debouncing listeners. reset nulls those same five fields so the activity
 * no longer holds the views.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

public class IntegrityActivity$$ViewInjector<T extends IntegrityActivity> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with the given description when the id is absent, so every field
		// bound here must exist in the inflated layout.
		target.integrityCurrentLevel = finder.castView(finder.findRequiredView(source, R.id.integrity_current_level, "field 'integrityCurrentLevel'"), R.id.integrity_current_level, "field 'integrityCurrentLevel'");
		
		// One lookup serves both the field and the click listener, and the description names both
		// uses so a failure says which binding broke.
		View view = finder.findRequiredView(source, R.id.integrity_upload_icon, "field 'integrityUploadIcon' and method 'onClick'");
		target.integrityUploadIcon = finder.castView(view, R.id.integrity_upload_icon, "field 'integrityUploadIcon'");
		// DebouncingOnClickListener ignores a second tap that comes in quick succession, so a
		// double tap opens one picker or one screen.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		// view is reused for each lookup, and each listener calls the final target rather than
		// capturing view.
		view = finder.findRequiredView(source, R.id.integrity_upload_auth, "field 'integrityUploadAuth' and method 'onClick'");
		target.integrityUploadAuth= finder.castView(view, R.id.integrity_upload_auth, "field 'integrityUploadAuth'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.integrity_upload_gallery, "field 'integrityUploadGallery' and method 'onClick'");
		target.integrityUploadGallery= finder.castView(view, R.id.integrity_upload_gallery, "field 'integrityUploadGallery'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.integrity_upload_user_info, "field 'integrityUploadUserInfo' and method 'onClick'");
		target.integrityUploadUserInfo= finder.castView(view, R.id.integrity_upload_user_info, "field 'integrityUploadUserInfo'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		
	}

	@Override
	public void reset(T target) {
		// Only the field references are cleared here; the listeners set in inject stay on the
		// views.
		target.integrityCurrentLevel= null;
		target.integrityUploadIcon= null;
		target.integrityUploadAuth= null;
		target.integrityUploadGallery= null;
		target.integrityUploadUserInfo= null;
	}

}
