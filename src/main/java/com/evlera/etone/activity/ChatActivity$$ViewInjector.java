/*
 * Binds the chat screen's layout views to fields of a ChatActivity and clears them again. inject
 * looks up each view by resource id in the given source and stores it, cast to the field's type,
 * in the matching target field. reset sets those same fields back to null. Every field that inject
 * assigns is also cleared in reset, so any field added to one method must also be added to the
 * other.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

public class ChatActivity$$ViewInjector<T extends ChatActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two calls. findRequiredView fails with an exception naming the field when the
   * id is not in the source. castView then converts the found view to the declared type of the
   * target field. So a missing view or a type mismatch stops binding at that field, and the fields
   * after it stay unset.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, because each view is needed only until it has
    // been cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.tv_chat_name, "field 'tvChatName'");
    target.tvChatName = finder.castView(view, R.id.tv_chat_name, "field 'tvChatName'");
    view = finder.findRequiredView(source, R.id.iv_chat_arrow, "field 'ivChatArrow'");
    target.ivChatArrow = finder.castView(view, R.id.iv_chat_arrow, "field 'ivChatArrow'");
    view = finder.findRequiredView(source, R.id.iv_chat_dialog, "field 'ivChatDialog'");
    target.ivChatDialog = finder.castView(view, R.id.iv_chat_dialog, "field 'ivChatDialog'");
    view = finder.findRequiredView(source, R.id.lv_chat, "field 'lvChat'");
    target.lvChat = finder.castView(view, R.id.lv_chat, "field 'lvChat'");
    view = finder.findRequiredView(source, R.id.et_chat_input, "field 'etChatInput'");
    target.etChatInput = finder.castView(view, R.id.et_chat_input, "field 'etChatInput'");
    // The id and the field are both named btn, and they are bound the same way as the others.
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji'");
    target.ivEmoji = finder.castView(view, R.id.iv_emoji, "field 'ivEmoji'");
    view = finder.findRequiredView(source, R.id.face_viewpager, "field 'faceViewpager'");
    target.faceViewpager = finder.castView(view, R.id.face_viewpager, "field 'faceViewpager'");
    view = finder.findRequiredView(source, R.id.face_dots_container, "field 'faceDotsContainer'");
    target.faceDotsContainer = finder.castView(view, R.id.face_dots_container, "field 'faceDotsContainer'");
    view = finder.findRequiredView(source, R.id.rl_chat_bottom, "field 'rlChatBottom'");
    target.rlChatBottom = finder.castView(view, R.id.rl_chat_bottom, "field 'rlChatBottom'");
    view = finder.findRequiredView(source, R.id.recordButton, "field 'recordButton'");
    target.recordButton = finder.castView(view, R.id.recordButton, "field 'recordButton'");
    view = finder.findRequiredView(source, R.id.iv_chat_mic, "field 'ivChatMic'");
    target.ivChatMic = finder.castView(view, R.id.iv_chat_mic, "field 'ivChatMic'");
    view = finder.findRequiredView(source, R.id.rl_free, "field 'rlFree'");
    target.rlFree = finder.castView(view, R.id.rl_free, "field 'rlFree'");
    view = finder.findRequiredView(source, R.id.rl_pic, "field 'rlPic'");
    target.rlPic = finder.castView(view, R.id.rl_pic, "field 'rlPic'");
    view = finder.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto'");
    target.rlPhoto = finder.castView(view, R.id.rl_photo, "field 'rlPhoto'");
    view = finder.findRequiredView(source, R.id.rl_reply, "field 'rlReply'");
    target.rlReply = finder.castView(view, R.id.rl_reply, "field 'rlReply'");
    view = finder.findRequiredView(source, R.id.chat_text02, "field 'chatText02'");
    target.chatText02 = finder.castView(view, R.id.chat_text02, "field 'chatText02'");
    view = finder.findRequiredView(source, R.id.fl_notify, "field 'flNotify'");
    target.flNotify = finder.castView(view, R.id.fl_notify, "field 'flNotify'");
    view = finder.findRequiredView(source, R.id.iv_reply, "field 'ivReply'");
    target.ivReply = finder.castView(view, R.id.iv_reply, "field 'ivReply'");
    view = finder.findRequiredView(source, R.id.iv_free, "field 'ivFree'");
    target.ivFree = finder.castView(view, R.id.iv_free, "field 'ivFree'");
    // The four rl_replay_0N views and the four tv_replay_0N views below are bound as numbered
    // sets. Their suffixes must match the layout ids one to one.
    view = finder.findRequiredView(source, R.id.rl_replay_01, "field 'rlReplay01'");
    target.rlReplay01 = finder.castView(view, R.id.rl_replay_01, "field 'rlReplay01'");
    view = finder.findRequiredView(source, R.id.rl_replay_02, "field 'rlReplay02'");
    target.rlReplay02 = finder.castView(view, R.id.rl_replay_02, "field 'rlReplay02'");
    view = finder.findRequiredView(source, R.id.rl_replay_03, "field 'rlReplay03'");
    target.rlReplay03 = finder.castView(view, R.id.rl_replay_03, "field 'rlReplay03'");
    view = finder.findRequiredView(source, R.id.rl_replay_04, "field 'rlReplay04'");
    target.rlReplay04 = finder.castView(view, R.id.rl_replay_04, "field 'rlReplay04'");
    view = finder.findRequiredView(source, R.id.tv_replay_01, "field 'tvReplay01'");
    target.tvReplay01 = finder.castView(view, R.id.tv_replay_01, "field 'tvReplay01'");
    view = finder.findRequiredView(source, R.id.tv_replay_02, "field 'tvReplay02'");
    target.tvReplay02 = finder.castView(view, R.id.tv_replay_02, "field 'tvReplay02'");
    view = finder.findRequiredView(source, R.id.tv_replay_03, "field 'tvReplay03'");
    target.tvReplay03 = finder.castView(view, R.id.tv_replay_03, "field 'tvReplay03'");
    view = finder.findRequiredView(source, R.id.tv_replay_04, "field 'tvReplay04'");
    target.tvReplay04 = finder.castView(view, R.id.tv_replay_04, "field 'tvReplay04'");
  }

  /**
   * Clears every field that inject set, so the activity no longer holds the views once it is
   * unbound. It does not touch the views themselves.
   */
  @Override public void reset(T target) {
    target.tvChatName = null;
    target.ivChatArrow = null;
    target.ivChatDialog = null;
    target.lvChat = null;
    target.etChatInput = null;
    target.btn = null;
    target.btnAdd = null;
    target.ivEmoji = null;
    target.faceViewpager = null;
    target.faceDotsContainer = null;
    target.rlChatBottom = null;
    target.recordButton = null;
    target.ivChatMic = null;
    target.rlFree = null;
    target.rlPic = null;
    target.rlPhoto = null;
    target.rlReply = null;
    target.chatText02 = null;
    target.flNotify = null;
    target.ivReply = null;
    target.ivFree = null;
    target.rlReplay01 = null;
    target.rlReplay02 = null;
    target.rlReplay03 = null;
    target.rlReplay04 = null;
    target.tvReplay01 = null;
    target.tvReplay02 = null;
    target.tvReplay03 = null;
    target.tvReplay04 = null;
  }
}
