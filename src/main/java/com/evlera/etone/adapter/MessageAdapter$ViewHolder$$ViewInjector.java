/*
 * Binds the six views of MessageAdapter.ViewHolder. For each one, the view with the given id is
 * looked up in the source as a required view, cast to the field's declared type and assigned, so
 * inject fails with the quoted field name if a layout lacks any of these ids. reset sets all six
 * fields back to null.
 */
package com.evlera.etone.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class MessageAdapter$ViewHolder$$ViewInjector<T extends MessageAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_message_photo, "field 'ivMessagePhoto'");
        target.ivMessagePhoto = finder.castView(view, R.id.iv_message_photo, "field 'ivMessagePhoto'");
        view = finder.findRequiredView(source, R.id.tv_message_name, "field 'tvMessageName'");
        target.tvMessageName = finder.castView(view, R.id.tv_message_name, "field 'tvMessageName'");
        view = finder.findRequiredView(source, R.id.tv_message_info, "field 'tvMessageInfo'");
        target.tvMessageInfo = finder.castView(view, R.id.tv_message_info, "field 'tvMessageInfo'");
        view = finder.findRequiredView(source, R.id.tv_message_time, "field 'tvMessageTime'");
        target.tvMessageTime = finder.castView(view, R.id.tv_message_time, "field 'tvMessageTime'");
        view = finder.findRequiredView(source, R.id.ll_message, "field 'llMessage'");
        target.llMessage = finder.castView(view, R.id.ll_message, "field 'llMessage'");
        view = finder.findRequiredView(source, R.id.tv_message_point, "field 'tvMessagePoint'");
        target.tvMessagePoint = finder.castView(view, R.id.tv_message_point, "field 'tvMessagePoint'");
    }

    /**
     * After this the holder no longer points at the views, and inject must run again before any
     * field is read.
     */
    @Override public void reset(T target) {
        target.ivMessagePhoto = null;
        target.tvMessageName = null;
        target.tvMessageInfo = null;
        target.tvMessageTime = null;
        target.llMessage = null;
        target.tvMessagePoint = null;
    }
}
