/*
 * Binds the views of NoPhotoActivity to its annotated fields with Butter Knife. `inject` looks up
 * each view by resource id in `source` and casts it into the matching field on `target`. `reset`
 * sets those same fields back to null. `ButterKnife.inject(this)` in the activity's onCreate
 * drives this class, so the fields are null until that call has run. If a required id is missing
 * or its view has the wrong type, Butter Knife fails during injection, and the error text names
 * the field given as the third argument.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

/**
 * The bound `T extends NoPhotoActivity` lets the same injector fill fields on subclasses of the
 * activity. The fields are package-private, which is why this class must stay in the same package.
 */
public class NoPhotoActivity$$ViewInjector<T extends com.evlera.etone.activity.NoPhotoActivity> implements ButterKnife.Injector<T> {
  /**
   * `source` is where views are searched; when called as `ButterKnife.inject(this)` it is the
   * activity itself. Each field follows the same two-step pattern: find the view by id, then cast
   * it to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup; only the cast result is kept on the
    // target.
    View view;
    // Lookups run top to bottom, so a failure here stops injection, and every field after this
    // point stays unassigned.
    view = finder.findRequiredView(source, R.id.tv_nophoto, "field 'tvNophoto'");
    target.tvNophoto = finder.castView(view, R.id.tv_nophoto, "field 'tvNophoto'");
    view = finder.findRequiredView(source, R.id.rl_nophoto_photo, "field 'rlNophotoPhoto'");
    target.rlNophotoPhoto = finder.castView(view, R.id.rl_nophoto_photo, "field 'rlNophotoPhoto'");
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'");
    target.tvOther = finder.castView(view, R.id.tv_other, "field 'tvOther'");
    view = finder.findRequiredView(source, R.id.other_is_line, "field 'otherIsLine'");
    target.otherIsLine = finder.castView(view, R.id.other_is_line, "field 'otherIsLine'");
    view = finder.findRequiredView(source, R.id.tv_see, "field 'tvSee'");
    target.tvSee = finder.castView(view, R.id.tv_see, "field 'tvSee'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.tv_like, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.rl_like, "field 'rlLike'");
    target.rlLike = finder.castView(view, R.id.rl_like, "field 'rlLike'");
    view = finder.findRequiredView(source, R.id.tv_hi, "field 'tvHi'");
    target.tvHi = finder.castView(view, R.id.tv_hi, "field 'tvHi'");
    view = finder.findRequiredView(source, R.id.rl_hi, "field 'rlHi'");
    target.rlHi = finder.castView(view, R.id.rl_hi, "field 'rlHi'");
    view = finder.findRequiredView(source, R.id.tv_chat, "field 'tvChat'");
    target.tvChat = finder.castView(view, R.id.tv_chat, "field 'tvChat'");
    view = finder.findRequiredView(source, R.id.rl_chat, "field 'rlChat'");
    target.rlChat = finder.castView(view, R.id.rl_chat, "field 'rlChat'");
    view = finder.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto'");
    target.tvPhoto = finder.castView(view, R.id.tv_photo, "field 'tvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_photo_count, "field 'tvPhotoCount'");
    target.tvPhotoCount = finder.castView(view, R.id.tv_photo_count, "field 'tvPhotoCount'");
    view = finder.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto'");
    target.rlPhoto = finder.castView(view, R.id.rl_photo, "field 'rlPhoto'");
    view = finder.findRequiredView(source, R.id.other_getphoto, "field 'otherGetphoto'");
    target.otherGetphoto = finder.castView(view, R.id.other_getphoto, "field 'otherGetphoto'");
    view = finder.findRequiredView(source, R.id.rl_other_photos, "field 'rlOtherPhotos'");
    target.rlOtherPhotos = finder.castView(view, R.id.rl_other_photos, "field 'rlOtherPhotos'");
    view = finder.findRequiredView(source, R.id.tv_other_info, "field 'tvOtherInfo'");
    target.tvOtherInfo = finder.castView(view, R.id.tv_other_info, "field 'tvOtherInfo'");
    view = finder.findRequiredView(source, R.id.rl_other_text, "field 'rlOtherText'");
    target.rlOtherText = finder.castView(view, R.id.rl_other_text, "field 'rlOtherText'");
    view = finder.findRequiredView(source, R.id.other_if_friend, "field 'otherIfFriend'");
    target.otherIfFriend = finder.castView(view, R.id.other_if_friend, "field 'otherIfFriend'");
    view = finder.findRequiredView(source, R.id.tv_other_friend_info, "field 'tvOtherFriendInfo'");
    target.tvOtherFriendInfo = finder.castView(view, R.id.tv_other_friend_info, "field 'tvOtherFriendInfo'");
    view = finder.findRequiredView(source, R.id.rl_other_text02, "field 'rlOtherText02'");
    target.rlOtherText02 = finder.castView(view, R.id.rl_other_text02, "field 'rlOtherText02'");
    // The activity underlines this view and registers a click listener on it, so those steps must
    // run after this assignment.
    view = finder.findRequiredView(source, R.id.other_is_online, "field 'otherIsOnline'");
    target.otherIsOnline = finder.castView(view, R.id.other_is_online, "field 'otherIsOnline'");
    view = finder.findRequiredView(source, R.id.rl_other_text03, "field 'rlOtherText03'");
    target.rlOtherText03 = finder.castView(view, R.id.rl_other_text03, "field 'rlOtherText03'");
    view = finder.findRequiredView(source, R.id.iv_other_like, "field 'ivOtherLike'");
    target.ivOtherLike = finder.castView(view, R.id.iv_other_like, "field 'ivOtherLike'");
    view = finder.findRequiredView(source, R.id.iv_other_hi, "field 'ivOtherHi'");
    target.ivOtherHi = finder.castView(view, R.id.iv_other_hi, "field 'ivOtherHi'");
    view = finder.findRequiredView(source, R.id.tv_other_title, "field 'tvOtherTitle'");
    target.tvOtherTitle = finder.castView(view, R.id.tv_other_title, "field 'tvOtherTitle'");
    view = finder.findRequiredView(source, R.id.iv_other_vip, "field 'ivOtherVip'");
    target.ivOtherVip = finder.castView(view, R.id.iv_other_vip, "field 'ivOtherVip'");
    view = finder.findRequiredView(source, R.id.iv_other_back, "field 'ivOtherBack'");
    target.ivOtherBack = finder.castView(view, R.id.iv_other_back, "field 'ivOtherBack'");
    view = finder.findRequiredView(source, R.id.iv_other_more, "field 'ivOtherMore'");
    target.ivOtherMore = finder.castView(view, R.id.iv_other_more, "field 'ivOtherMore'");
    // The resource id and the field name are spelled differently. Renaming either one means
    // updating the id and the description text here and in the activity's annotation together.
    view = finder.findRequiredView(source, R.id.no_qiuzhaopain, "field 'noQiuZhaoPian'");
    target.noQiuZhaoPian = finder.castView(view, R.id.no_qiuzhaopain, "field 'noQiuZhaoPian'");
  }

  /**
   * Nulls the same 30 fields that `inject` assigns, so the target no longer holds views after
   * unbinding. Any later use of these fields by the activity would then hit null.
   */
  @Override public void reset(T target) {
    target.tvNophoto = null;
    target.rlNophotoPhoto = null;
    target.tvOther = null;
    target.otherIsLine = null;
    target.tvSee = null;
    target.tvLike = null;
    target.rlLike = null;
    target.tvHi = null;
    target.rlHi = null;
    target.tvChat = null;
    target.rlChat = null;
    target.tvPhoto = null;
    target.tvPhotoCount = null;
    target.rlPhoto = null;
    target.otherGetphoto = null;
    target.rlOtherPhotos = null;
    target.tvOtherInfo = null;
    target.rlOtherText = null;
    target.otherIfFriend = null;
    target.tvOtherFriendInfo = null;
    target.rlOtherText02 = null;
    target.otherIsOnline = null;
    target.rlOtherText03 = null;
    target.ivOtherLike = null;
    target.ivOtherHi = null;
    target.tvOtherTitle = null;
    target.ivOtherVip = null;
    target.ivOtherBack = null;
    target.ivOtherMore = null;
    target.noQiuZhaoPian = null;
  }
}
