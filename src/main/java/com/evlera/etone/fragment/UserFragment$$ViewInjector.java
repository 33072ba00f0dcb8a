/*
 * Binds the views of a UserFragment, or any subclass, to its fields and wires its click handling.
 * inject looks up each view by resource id in source through the Finder, casts it to the declared
 * field type and assigns it to the target. For the fifteen ids that UserFragment lists in its
 * @OnClick annotation, it also attaches a debouncing listener that forwards the click to
 * target.doOnClick. reset clears all forty fields that inject set. The layout holding every one of
 * these ids must already exist in source before inject runs, and reset is its counterpart when the
 * fragment's view goes away.
 */
package com.evlera.etone.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlera.etone.R;

// Generated code from Butter Knife. Do not modify!
public class UserFragment$$ViewInjector<T extends UserFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView, which raises an error when the id is absent from
   * source, so one missing view in the layout stops the whole binding. The quoted description
   * names the field, and where relevant the handler method, so the error message says which
   * binding failed.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every view that needs both a field and a listener, so each such view
    // is found only once and then used for both the field and the listener.
    View view;
    // A field-only binding finds the view and casts it to the field's declared type (TextView
    // here) in one step. A type mismatch between the layout and the field is reported with the
    // same description text.
    target.userInfoPercent = finder.castView(finder.findRequiredView(source, R.id.user_info_percent, "field 'userInfoPercent'"), R.id.user_info_percent, "field 'userInfoPercent'");
    target.userPictureNum = finder.castView(finder.findRequiredView(source, R.id.user_picture_num, "field 'userPictureNum'"), R.id.user_picture_num, "field 'userPictureNum'");
    // The description mentions both the field and doOnClick because this view is used for both,
    // and the description appears in any failure raised for it.
    view = finder.findRequiredView(source, R.id.user_manifesto, "field 'userManifesto' and method 'doOnClick'");
    target.userManifesto = finder.castView(view, R.id.user_manifesto, "field 'userManifesto'");
    // Butter Knife's DebouncingOnClickListener instances share one enabled flag. After a click on
    // any of them, further clicks on all of them are ignored until the main thread re-enables the
    // flag, which filters out double taps that would start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener in this method calls the same target.doOnClick with the clicked view, and
        // that method tells the clicks apart by p0's id.
        target.doOnClick(p0);
      }
    });
    // The same pattern of find, cast and attach a listener repeats for each clickable settings
    // row. Only the id and the field name change between repetitions.
    view = finder.findRequiredView(source, R.id.user_ibi, "field 'userIbi' and method 'doOnClick'");
    target.userIbi = finder.castView(view, R.id.user_ibi, "field 'userIbi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_vip, "field 'userVip' and method 'doOnClick'");
    target.userVip = finder.castView(view, R.id.user_vip, "field 'userVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_heartbeat, "field 'userHeartbeat' and method 'doOnClick'");
    target.userHeartbeat = finder.castView(view, R.id.user_heartbeat, "field 'userHeartbeat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_visitor, "field 'userVisitor' and method 'doOnClick'");
    target.userVisitor = finder.castView(view, R.id.user_visitor, "field 'userVisitor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_term_friend, "field 'userTermFriend' and method 'doOnClick'");
    target.userTermFriend = finder.castView(view, R.id.user_term_friend, "field 'userTermFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    // item_name is bound as a field only and gets no listener, matching its absence from the
    // @OnClick id list.
    target.itemName = finder.castView(finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.user_fee, "field 'userFee' and method 'doOnClick'");
    target.userFee = finder.castView(view, R.id.user_fee, "field 'userFee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    // Arrow and indicator image views are plain field bindings and do not react to clicks through
    // this injector.
    target.userArrowRight2 = finder.castView(finder.findRequiredView(source, R.id.user_arrow_right2, "field 'userArrowRight2'"), R.id.user_arrow_right2, "field 'userArrowRight2'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone' and method 'doOnClick'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_setting, "field 'userSetting' and method 'doOnClick'");
    target.userSetting = finder.castView(view, R.id.user_setting, "field 'userSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    target.userIsHaveAvatar = finder.castView(finder.findRequiredView(source, R.id.user_is_have_avatar, "field 'userIsHaveAvatar'"), R.id.user_is_have_avatar, "field 'userIsHaveAvatar'");
    target.userIntegrityStar = finder.castView(finder.findRequiredView(source, R.id.user_integrity_star, "field 'userIntegrityStar'"), R.id.user_integrity_star, "field 'userIntegrityStar'");
    target.userAddGalleryHint = finder.castView(finder.findRequiredView(source, R.id.user_add_gallery_hint, "field 'userAddGalleryHint'"), R.id.user_add_gallery_hint, "field 'userAddGalleryHint'");
    // The gallery layout is clickable as a whole, so a tap anywhere inside it that is not consumed
    // by a child reaches doOnClick with the layout's own id.
    view = finder.findRequiredView(source, R.id.user_gallery_layout, "field 'userGalleryLayout' and method 'doOnClick'");
    target.userGalleryLayout = finder.castView(view, R.id.user_gallery_layout, "field 'userGalleryLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    target.userSign1 = finder.castView(finder.findRequiredView(source, R.id.user_sign1, "field 'userSign1'"), R.id.user_sign1, "field 'userSign1'");
    target.userSign2 = finder.castView(finder.findRequiredView(source, R.id.user_sign2, "field 'userSign2'"), R.id.user_sign2, "field 'userSign2'");
    target.userSign3 = finder.castView(finder.findRequiredView(source, R.id.user_sign3, "field 'userSign3'"), R.id.user_sign3, "field 'userSign3'");
    target.userSign4 = finder.castView(finder.findRequiredView(source, R.id.user_sign4, "field 'userSign4'"), R.id.user_sign4, "field 'userSign4'");
    target.ivMail = finder.castView(finder.findRequiredView(source, R.id.iv_mail, "field 'ivMail'"), R.id.iv_mail, "field 'ivMail'");
    target.tvText = finder.castView(finder.findRequiredView(source, R.id.tv_text, "field 'tvText'"), R.id.tv_text, "field 'tvText'");
    target.ivCha = finder.castView(finder.findRequiredView(source, R.id.iv_cha, "field 'ivCha'"), R.id.iv_cha, "field 'ivCha'");
    // rl_notify is bound only as a field. Its children tv_text and iv_cha are bound as plain
    // fields too, and UserFragment attaches their listeners itself at runtime rather than here.
    target.rlNotify = finder.castView(finder.findRequiredView(source, R.id.rl_notify, "field 'rlNotify'"), R.id.rl_notify, "field 'rlNotify'");
    target.userLayout1 = finder.castView(finder.findRequiredView(source, R.id.user_layout1, "field 'userLayout1'"), R.id.user_layout1, "field 'userLayout1'");
    target.userSignLl = finder.castView(finder.findRequiredView(source, R.id.user_sign_ll, "field 'userSignLl'"), R.id.user_sign_ll, "field 'userSignLl'");
    target.userArrowRight = finder.castView(finder.findRequiredView(source, R.id.user_arrow_right, "field 'userArrowRight'"), R.id.user_arrow_right, "field 'userArrowRight'");
    view = finder.findRequiredView(source, R.id.user_perfect_info, "field 'userPerfectInfo' and method 'doOnClick'");
    target.userPerfectInfo = finder.castView(view, R.id.user_perfect_info, "field 'userPerfectInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_integrity_level, "field 'userIntegrityLevel' and method 'doOnClick'");
    target.userIntegrityLevel = finder.castView(view, R.id.user_integrity_level, "field 'userIntegrityLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    target.userGalleryA = finder.castView(finder.findRequiredView(source, R.id.user_gallery_a, "field 'userGalleryA'"), R.id.user_gallery_a, "field 'userGalleryA'");
    target.userGalleryB = finder.castView(finder.findRequiredView(source, R.id.user_gallery_b, "field 'userGalleryB'"), R.id.user_gallery_b, "field 'userGalleryB'");
    target.userGalleryC = finder.castView(finder.findRequiredView(source, R.id.user_gallery_c, "field 'userGalleryC'"), R.id.user_gallery_c, "field 'userGalleryC'");
    target.userGalleryPvw = finder.castView(finder.findRequiredView(source, R.id.user_gallery_pvw, "field 'userGalleryPvw'"), R.id.user_gallery_pvw, "field 'userGalleryPvw'");
    target.userRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.user_refresh_layout, "field 'userRefreshLayout'"), R.id.user_refresh_layout, "field 'userRefreshLayout'");
    // The field name cameraIv does not follow the id user_camera. The binding is driven by the id,
    // so the field name can differ freely.
    view = finder.findRequiredView(source, R.id.user_camera, "field 'cameraIv' and method 'doOnClick'");
    target.cameraIv = finder.castView(view, R.id.user_camera, "field 'cameraIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_add_pic, "field 'addPicIv' and method 'doOnClick'");
    target.addPicIv = finder.castView(view, R.id.user_add_pic, "field 'addPicIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    // user_avatar is the last clickable binding. Together with user_camera it leads to the same
    // avatar picker in the fragment.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'doOnClick'");
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doOnClick(p0);
      }
    });
    // The final two bindings are field-only text views that the fragment fills with the nickname
    // and the displayed ID.
    target.userNickName = finder.castView(finder.findRequiredView(source, R.id.user_nickname, "field 'userNickName'"), R.id.user_nickname, "field 'userNickName'");
    target.userID = finder.castView(finder.findRequiredView(source, R.id.user_id, "field 'userID'"), R.id.user_id, "field 'userID'");
  }

  /**
   * Sets every injected field back to null so the fragment stops referencing its old view
   * hierarchy. Click listeners set on the views are not removed, and each still refers to the
   * target.
   */
  @Override public void reset(T target) {
    // Fields are cleared in the same order inject assigned them, which makes a missing or extra
    // entry easy to spot when the two lists are compared.
    target.userInfoPercent = null;
    target.userPictureNum = null;
    target.userManifesto = null;
    target.userIbi = null;
    target.userVip = null;
    target.userHeartbeat = null;
    target.userVisitor = null;
    target.userTermFriend = null;
    target.itemName = null;
    target.userFee = null;
    target.userArrowRight2 = null;
    target.userPhone = null;
    target.userSetting = null;
    target.userIsHaveAvatar = null;
    target.userIntegrityStar = null;
    target.userAddGalleryHint = null;
    target.userGalleryLayout = null;
    target.userSign1 = null;
    target.userSign2 = null;
    target.userSign3 = null;
    target.userSign4 = null;
    target.ivMail = null;
    target.tvText = null;
    target.ivCha = null;
    target.rlNotify = null;
    target.userLayout1 = null;
    target.userSignLl = null;
    target.userArrowRight = null;
    target.userPerfectInfo = null;
    target.userIntegrityLevel = null;
    target.userGalleryA = null;
    target.userGalleryB = null;
    target.userGalleryC = null;
    target.userGalleryPvw = null;
    target.userRefreshLayout = null;
    target.cameraIv = null;
    target.addPicIv = null;
    target.userAvatar = null;
    target.userNickName = null;
    target.userID = null;
  }
}
