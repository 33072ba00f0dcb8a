/*
 * Binds each view field of OthersActivity to its view in the given source by id, and clears those
 * fields again. inject looks up every id through the Finder, which fails with the quoted field
 * description when a view is missing, then casts the view to the field's declared type. reset sets
 * the same fields to null. OthersActivity runs inject from onCreate through ButterKnife.inject and
 * reset from onDestroy through ButterKnife.reset. Between those two calls the fields hold live
 * views, and afterwards they are null.
 */
package com.evlera.etone.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evlera.etone.R;

/**
 * The type parameter lets the same binder serve OthersActivity or any subclass, because only the
 * fields declared in OthersActivity are touched.
 */
public class OthersActivity$$ViewInjector<T extends OthersActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Each line follows the same pattern: findRequiredView fetches the view for the id, then
        // castView checks it against the field type and reports the field description if the class
        // in the layout does not match.
        target.ivOtherVip = (android.widget.ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_other_vip, "field 'ivOtherVip'"), R.id.iv_other_vip, "field 'ivOtherVip'");
        target.tvOtherTitle = (android.widget.TextView)finder.castView(finder.findRequiredView(source, R.id.tv_other_title, "field 'tvOtherTitle'"), R.id.tv_other_title, "field 'tvOtherTitle'");
        target.ivOtherBack = (android.widget.ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_other_back, "field 'ivOtherBack'"), R.id.iv_other_back, "field 'ivOtherBack'");
        target.ivOtherMore = (android.widget.ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_other_more, "field 'ivOtherMore'"), R.id.iv_other_more, "field 'ivOtherMore'");
        // ivZhaopian is the main picture view, which bindUserInfo fills from the profile's picurl
        // or sets to the error drawable.
        target.ivZhaopian = (android.widget.ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_zhaopian, "field 'ivZhaopian'"), R.id.iv_zhaopian, "field 'ivZhaopian'");
        // rlNext, rlOtherPhotos and ivMorePhoto get the activity as their click listener in
        // onCreate, so they must already be found here when that code runs.
        target.rlNext = (android.widget.RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rl_next, "field 'rlNext'"), R.id.rl_next, "field 'rlNext'");
        target.tvPhoto = (android.widget.TextView)finder.castView(finder.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto'"), R.id.tv_photo, "field 'tvPhoto'");
        target.tvPhotoCount = (android.widget.TextView)finder.castView(finder.findRequiredView(source, R.id.tv_photo_count, "field 'tvPhotoCount'"), R.id.tv_photo_count, "field 'tvPhotoCount'");
        target.ivPhotoA = (android.widget.ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_photo_a, "field 'ivPhotoA'"), R.id.iv_photo_a, "field 'ivPhotoA'");
        target.ivPhotoB = (android.widget.ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_photo_b, "field 'ivPhotoB'"), R.id.iv_photo_b, "field 'ivPhotoB'");
        target.ivPhotoC = (android.widget.ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_photo_c, "field 'ivPhotoC'"), R.id.iv_photo_c, "field 'ivPhotoC'");
        target.ivPhotoD = (android.widget.ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_photo_d, "field 'ivPhotoD'"), R.id.iv_photo_d, "field 'ivPhotoD'");
        target.ivMorePhoto = (android.widget.ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_more_photo, "field 'ivMorePhoto'"), R.id.iv_more_photo, "field 'ivMorePhoto'");
        target.tvOther = (android.widget.TextView)finder.castView(finder.findRequiredView(source, R.id.tv_other, "field 'tvOther'"), R.id.tv_other, "field 'tvOther'");
        target.tvOtherInfo = (android.widget.TextView)finder.castView(finder.findRequiredView(source, R.id.tv_other_info, "field 'tvOtherInfo'"), R.id.tv_other_info, "field 'tvOtherInfo'");
        target.tvOtherFriend = (android.widget.TextView)finder.castView(finder.findRequiredView(source, R.id.tv_other_friend, "field 'tvOtherFriend'"), R.id.tv_other_friend, "field 'tvOtherFriend'");
        target.otherIfFriend = (android.widget.TextView)finder.castView(finder.findRequiredView(source, R.id.other_if_friend, "field 'otherIfFriend'"), R.id.other_if_friend, "field 'otherIfFriend'");
        target.tvOtherFriendInfo = (android.widget.TextView)finder.castView(finder.findRequiredView(source, R.id.tv_other_friend_info, "field 'tvOtherFriendInfo'"), R.id.tv_other_friend_info, "field 'tvOtherFriendInfo'");
        target.otherIsLine = (android.widget.TextView)finder.castView(finder.findRequiredView(source, R.id.other_is_line, "field 'otherIsLine'"), R.id.other_is_line, "field 'otherIsLine'");
        target.otherIsOnline = (android.widget.TextView)finder.castView(finder.findRequiredView(source, R.id.other_is_online, "field 'otherIsOnline'"), R.id.other_is_online, "field 'otherIsOnline'");
        // rlLike, rlHi and rlChat are the action buttons whose listeners bindUserInfo sets again
        // after each profile load.
        target.rlLike = (android.widget.RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rl_like, "field 'rlLike'"), R.id.rl_like, "field 'rlLike'");
        target.rlHi = (android.widget.RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rl_hi, "field 'rlHi'"), R.id.rl_hi, "field 'rlHi'");
        target.rlChat = (android.widget.RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rl_chat, "field 'rlChat'"), R.id.rl_chat, "field 'rlChat'");
        target.ivOtherLike = (android.widget.ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_other_like, "field 'ivOtherLike'"), R.id.iv_other_like, "field 'ivOtherLike'");
        target.ivOtherHi = (android.widget.ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_other_hi, "field 'ivOtherHi'"), R.id.iv_other_hi, "field 'ivOtherHi'");
        target.tvLike = (android.widget.TextView)finder.castView(finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'"), R.id.tv_like, "field 'tvLike'");
        target.title = (android.widget.RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.rlOther = (android.widget.RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rl_other, "field 'rlOther'"), R.id.rl_other, "field 'rlOther'");
        target.tvSee = (android.widget.TextView)finder.castView(finder.findRequiredView(source, R.id.tv_see, "field 'tvSee'"), R.id.tv_see, "field 'tvSee'");
        target.tvOtherHobby = (android.widget.TextView)finder.castView(finder.findRequiredView(source, R.id.tv_other_hobby, "field 'tvOtherHobby'"), R.id.tv_other_hobby, "field 'tvOtherHobby'");
        // hobbyTag is cast to the app's own TagView, so the layout must declare that class at
        // hobby_tag for the cast to pass.
        target.hobbyTag = (com.evlera.etone.view.TagView)finder.castView(finder.findRequiredView(source, R.id.hobby_tag, "field 'hobbyTag'"), R.id.hobby_tag, "field 'hobbyTag'");
        target.rlOtherHobby = (android.widget.RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rl_other_hobby, "field 'rlOtherHobby'"), R.id.rl_other_hobby, "field 'rlOtherHobby'");
        // line01 and line02 are plain View fields, so their lookups skip castView and any view
        // class at those ids is accepted.
        target.line02 = (android.view.View)finder.findRequiredView(source, R.id.line02, "field 'line02'");
        target.line01 = (android.view.View)finder.findRequiredView(source, R.id.line01, "field 'line01'");
        target.rlOtherText = (android.widget.RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rl_other_text, "field 'rlOtherText'"), R.id.rl_other_text, "field 'rlOtherText'");
        target.rlOtherText01 = (android.widget.RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rl_other_text01, "field 'rlOtherText01'"), R.id.rl_other_text01, "field 'rlOtherText01'");
        target.rlOtherPhotos = (android.widget.RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rl_other_photos, "field 'rlOtherPhotos'"), R.id.rl_other_photos, "field 'rlOtherPhotos'");
        // loadOtherPhotos swaps otherPhotos and otherGetphoto: depending on the album reply, one
        // becomes visible and the other invisible.
        target.otherPhotos = (android.widget.RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.other_photos, "field 'otherPhotos'"), R.id.other_photos, "field 'otherPhotos'");
        target.otherGetphoto = (android.widget.RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.other_getphoto, "field 'otherGetphoto'"), R.id.other_getphoto, "field 'otherGetphoto'");
        target.rlBottom = (android.widget.RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'"), R.id.rl_bottom, "field 'rlBottom'");
    }

    /**
     * Clears the same fields inject set, so the activity no longer holds the destroyed view
     * hierarchy. Any code that reads one of these fields after this call sees null.
     */
    @Override
    public void reset(T target) {
        target.ivOtherVip = null;
        target.tvOtherTitle = null;
        target.ivOtherBack = null;
        target.ivOtherMore = null;
        target.ivZhaopian = null;
        target.rlNext = null;
        target.tvPhoto = null;
        target.tvPhotoCount = null;
        target.ivPhotoA = null;
        target.ivPhotoB = null;
        target.ivPhotoC = null;
        target.ivPhotoD = null;
        target.ivMorePhoto = null;
        target.tvOther = null;
        target.tvOtherInfo = null;
        target.tvOtherFriend = null;
        target.otherIfFriend = null;
        target.tvOtherFriendInfo = null;
        target.otherIsLine = null;
        target.otherIsOnline = null;
        target.rlLike = null;
        target.rlHi = null;
        target.rlChat = null;
        target.ivOtherLike = null;
        target.ivOtherHi = null;
        target.tvLike = null;
        target.title = null;
        target.rlOther = null;
        target.tvSee = null;
        target.tvOtherHobby = null;
        target.hobbyTag = null;
        target.rlOtherHobby = null;
        target.line02 = null;
        target.line01 = null;
        target.rlOtherText = null;
        target.rlOtherText01 = null;
        target.rlOtherPhotos = null;
        target.otherPhotos = null;
        target.otherGetphoto = null;
        target.rlBottom = null;
    }
}
