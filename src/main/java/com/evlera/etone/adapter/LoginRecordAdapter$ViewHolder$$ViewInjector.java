/*
 * Binds the two views of a LoginRecordAdapter.ViewHolder, the account text and the delete icon, by
 * a required lookup and a cast for each id. reset clears both fields back to null.
 */
package com.evlera.etone.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class LoginRecordAdapter$ViewHolder$$ViewInjector<T extends LoginRecordAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.record_account, "field 'recordAccount'");
        target.recordAccount = finder.castView(view, R.id.record_account, "field 'recordAccount'");
        view = finder.findRequiredView(source, R.id.record_delete_btn, "field 'recordDeleteBtn'");
        target.recordDeleteBtn = finder.castView(view, R.id.record_delete_btn, "field 'recordDeleteBtn'");
    }

    /**
     * Must clear the same fields that inject sets.
     */
    @Override public void reset(T target) {
        target.recordAccount = null;
        target.recordDeleteBtn = null;
    }
}
