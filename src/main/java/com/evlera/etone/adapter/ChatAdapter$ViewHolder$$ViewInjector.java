/*
 * Wires a ChatAdapter.ViewHolder to its row view. inject looks up each of five ids in the inflated
 * row and stores the view, cast to the field's type, in the matching holder field. reset sets
 * those same fields back to null. ButterKnife.inject in the holder's constructor is what reaches
 * inject.
 */
package com.evlera.etone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlera.etone.R;

public class ChatAdapter$ViewHolder$$ViewInjector<T extends ChatAdapter.ViewHolder>
                     implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    // view is reused for each lookup. findRequiredView fails with the quoted field description if
    // the row lacks the id, so both the send and receive chat layouts must contain all five ids.
    View view;
    // <TextView id="@id/tv_time">
    // -> field target.tvTime : TextView
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");

    // <TextView id="@id/tv_content">
    // -> field target.tvContent : TextView
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");

    // <com.facebook.drawee.view.SimpleDraweeView id="@id/iv_head">
    // -> field target.ivHead : SimpleDraweeView
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");

    // <LinearLayout id="@id/ll_chat">
    // -> field target.llChat : LinearLayout
    view = finder.findRequiredView(source, R.id.ll_chat, "field 'llChat'");
    target.llChat = finder.castView(view, R.id.ll_chat, "field 'llChat'");

    // <ImageView id="@id/iv_tanhao">
    // -> field target.ivTanhao : ImageView
    view = finder.findRequiredView(source, R.id.iv_tanhao, "field 'ivTanhao'");
    target.ivTanhao = finder.castView(view, R.id.iv_tanhao, "field 'ivTanhao'");
  }

  /**
   * Clears exactly the five fields that inject set, dropping the holder's references to the row's
   * views.
   */
  @Override public void reset(T target) {
    target.tvTime = null;
    target.tvContent = null;
    target.ivHead = null;
    target.llChat = null;
    target.ivTanhao = null;
  }
}
