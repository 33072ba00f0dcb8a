/*
 * Binds the two password inputs of ModifyUserInfoActivity and sends clicks on the finish button to
 * target.onClick through a debouncing listener. The button is not stored in a field, so reset
 * clears only the two inputs.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

public class ModifyUserInfoActivity$$ViewInjector<T extends ModifyUserInfoActivity> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		target.newPwd = finder.castView(finder.findRequiredView(source, R.id.new_pwd, "field 'newPwd'"), R.id.new_pwd, "field 'newPwd'");
		target.newPwdAgain = finder.castView(finder.findRequiredView(source, R.id.new_pwd_again, "field 'newPwdAgain'"), R.id.new_pwd_again, "field 'newPwdAgain'");
		
		// The lookup is still required: a layout without this id fails injection.
		View view = finder.findRequiredView(source, R.id.userinfo_btn_finish, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	@Override
	public void reset(T target) {
		target.newPwd = null;
		target.newPwdAgain = null;
	}

}
