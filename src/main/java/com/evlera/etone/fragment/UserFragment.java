/*
 * Shows the signed-in user's profile tab and keeps it in step with events from the rest of the
 * app. On view creation it binds views, registers for sticky EventBus events, and reads the stored
 * account and password. When both are present, it posts them to selfUrl and hands the JSON reply
 * to handleUserInfo, which builds a User that showUser paints onto the views. Taps go through
 * doOnClick, either to other screens or to the avatar picker. Picked or captured images return
 * through the cameraUtils callback or onActivityResult and are uploaded by uploadPhotos. onEvent
 * handlers patch single views for unread counts, network state, balance and day increments, and
 * partial User updates. onPause cancels the pending request.
 */
package com.evlera.etone.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.evlera.etone.EtoneApplication;
import com.evlera.etone.R;
import com.evlera.etone.activity.AibiActivity;
import com.evlera.etone.activity.AlreadyAuthPhoneActivity;
import com.evlera.etone.activity.AuthPhoneActivity;
import com.evlera.etone.activity.BaseActivity;
import com.evlera.etone.activity.HeartbeatActivity;
import com.evlera.etone.activity.IntegrityActivity;
import com.evlera.etone.activity.MainActivity;
import com.evlera.etone.activity.ManifestoActivity;
import com.evlera.etone.activity.PerfectInfoActivity;
import com.evlera.etone.activity.RecentActivity;
import com.evlera.etone.activity.SettingActivity;
import com.evlera.etone.activity.TermFriendsActivity;
import com.evlera.etone.activity.UserGalleryActivity;
import com.evlera.etone.activity.VipPayActivity;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.Disappear;
import com.evlera.etone.bean.ImageLog;
import com.evlera.etone.bean.MessageReport;
import com.evlera.etone.bean.PayInfo;
import com.evlera.etone.bean.SetRedPoint;
import com.evlera.etone.bean.User;
import com.evlera.etone.bean.event.ChangLiaoBean;
import com.evlera.etone.bean.event.IbiEvent;
import com.evlera.etone.bean.event.NetworkEvent;
import com.evlera.etone.bean.event.PhotoResultBean;
import com.evlera.etone.bean.event.UserIconEvent;
import com.evlera.etone.bean.event.VipEvent;
import com.evlera.etone.constant.MessageReportSession;
import com.evlera.etone.constant.Parameters;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.fees.ui.MyFeesActivity;
import com.evlera.etone.okhttp.OkHttpUtils;
import com.evlera.etone.okhttp.builder.PostFormBuilder;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.okhttp.request.RequestCall;
import com.evlera.etone.utils.CameraUtils;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.LoadingDialog;
import com.evlera.etone.utils.MiscUtils;
import com.evlera.etone.utils.MyTime;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.RegexMatches;
import com.evlera.etone.utils.T;
import com.evlera.etone.utils.clipimage.PictureUtils;
import com.evlera.etone.view.SelectPicPop;
import com.evlera.etone.view.SettingItem;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Evaluated per instance with getClass, so a subclass gets its own simple name here rather
     * than UserFragment.
     */
    private String logTag = this.getClass().getSimpleName();
    /**
     * Set in onCreateView. Several event handlers test it for null to tell whether the layout has
     * been inflated yet.
     */
    private View rootView;
    /**
     * Last User parsed by handleUserInfo. It stays null until the first successful load, which is
     * why some doOnClick branches guard their extras with a null check.
     */
    private User user;
    /**
     * Captured in onAttach and used as the Context for preferences and dialogs, including inside
     * network callbacks that run later.
     */
    Activity activity;

    @InjectView(R.id.user_info_percent)
    TextView userInfoPercent;
    @InjectView(R.id.user_picture_num)
    TextView userPictureNum;
    @InjectView(R.id.user_manifesto)
    SettingItem userManifesto;
    @InjectView(R.id.user_ibi)
    SettingItem userIbi;
    @InjectView(R.id.user_vip)
    SettingItem userVip;
    @InjectView(R.id.user_heartbeat)
    SettingItem userHeartbeat;
    @InjectView(R.id.user_visitor)
    SettingItem userVisitor;
    @InjectView(R.id.user_term_friend)
    SettingItem userTermFriend;
    @InjectView(R.id.item_name)
    TextView itemName;
    @InjectView(R.id.user_fee)
    SettingItem userFee;
    @InjectView(R.id.user_arrow_right2)
    ImageView userArrowRight2;
    @InjectView(R.id.user_phone)
    SettingItem userPhone;
    @InjectView(R.id.user_setting)
    SettingItem userSetting;
    @InjectView(R.id.user_is_have_avatar)
    TextView userIsHaveAvatar;
    @InjectView(R.id.user_integrity_star)
    LinearLayout userIntegrityStar;
    @InjectView(R.id.user_add_gallery_hint)
    TextView userAddGalleryHint;
    @InjectView(R.id.user_gallery_layout)
    LinearLayout userGalleryLayout;
    @InjectView(R.id.user_sign1)
    ImageView userSign1;
    @InjectView(R.id.user_sign2)
    ImageView userSign2;
    @InjectView(R.id.user_sign3)
    ImageView userSign3;
    @InjectView(R.id.user_sign4)
    ImageView userSign4;
    @InjectView(R.id.iv_mail)
    ImageView ivMail;
    @InjectView(R.id.tv_text)
    TextView tvText;
    @InjectView(R.id.iv_cha)
    ImageView ivCha;
    @InjectView(R.id.rl_notify)
    RelativeLayout rlNotify;
    @InjectView(R.id.user_layout1)
    FrameLayout userLayout1;
    @InjectView(R.id.user_sign_ll)
    LinearLayout userSignLl;
    @InjectView(R.id.user_arrow_right)
    ImageView userArrowRight;
    @InjectView(R.id.user_perfect_info)
    LinearLayout userPerfectInfo;
    @InjectView(R.id.user_integrity_level)
    RelativeLayout userIntegrityLevel;
    @InjectView(R.id.user_gallery_a)
    SimpleDraweeView userGalleryA;
    @InjectView(R.id.user_gallery_b)
    SimpleDraweeView userGalleryB;
    @InjectView(R.id.user_gallery_c)
    SimpleDraweeView userGalleryC;
    @InjectView(R.id.user_gallery_pvw)
    LinearLayout userGalleryPvw;
    @InjectView(R.id.user_refresh_layout)
    SwipeRefreshLayout userRefreshLayout;
    /**
     * Handle of the most recent loadUserInfo request. Each call replaces it, so onPause can cancel
     * only the latest request.
     */
    private RequestCall requestCall;
    /**
     * 事件驱动，刷新 未读弹层
     */
    int redCount;
    /**
     * Created with the default constructor, so it is bound to the looper of the thread that builds
     * the fragment. Message 100 is the only code it handles.
     */
    private Handler redPointHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // rlNotify is null after ButterKnife.reset, hence the check. redCount is read
                    // again when the message is handled, not when it was sent, so a count that
                    // dropped to 0 in between shows nothing. A count of 3 builds the text
                    // "您有3封新未读私信".
                    if (rlNotify != null && redCount > 0) {
                        rlNotify.setVisibility(View.VISIBLE);
                        ivMail.setVisibility(View.VISIBLE);
                        ivCha.setVisibility(View.VISIBLE);
                        tvText.setText("您有" + redCount + "封新未读私信");
                    }
                    break;
            }
        }
    };

    @InjectView(R.id.user_camera)
    ImageView cameraIv;
    @InjectView(R.id.user_add_pic)
    ImageView addPicIv;
    @InjectView(R.id.user_avatar)
    SimpleDraweeView userAvatar;
    @InjectView(R.id.user_nickname)
    TextView userNickName;
    @InjectView(R.id.user_id)
    TextView userID;
    /**
     * Holds the last file added in uploadPhotos. When several paths are uploaded, only the final
     * one stays here, and that is the value onResponse saves under "pic".
     */
    File uploadFile;
    /**
     * Copied from the loaded User in showUser.
     */
    String mobileNum;
    /**
     * Both credentials stay empty strings until hasSavedCredentials reads them from preferences.
     * loadUserInfo and uploadPhotos send whatever values they hold at call time.
     */
    String userAccount = "";
    String password = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        L.d("asker", logTag + "onAttach");

        // Stored before onCreateView runs, so initViews and hasSavedCredentials can already read
        // preferences through it.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.frag_tab_user, container, false);
        // Clears the background drawable of the host activity's whole window, not only of this
        // fragment.
        getActivity().getWindow().setBackgroundDrawable(null);
        // Must come before registerSticky and initViews: both can touch the bound fields straight
        // away, and the fields are null until injection.
        ButterKnife.inject(this, rootView);
        // registerSticky immediately delivers the latest sticky event of each subscribed type.
        // Handlers such as onEvent(SetRedPoint) can therefore run here, before initViews, which is
        // why injection has to happen first.
        EventBus.getDefault().registerSticky(this);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering comes before ButterKnife.reset, so no event can arrive after the view
        // fields have been nulled.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }

    /**
     * Created once, lazily, in loadUserInfo and reused by every later load. It stays null until
     * the first load.
     */
    Dialog loadingDialog;

    private void initViews() {
        // The four colours cycle in the pull-to-refresh spinner.
        userRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        userRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh without a connection stops the spinner right away. No request is sent
                // in that case, so nothing else would ever end it.
                if (NetworkUtils.isConnected(getActivity())) {
                    loadUserInfo();
                } else {
                    userRefreshLayout.setRefreshing(false);
                    T.showToast(getActivity(), "网络连接不可用，请稍后再试");
                }
            }
        });

        // Shows the stored account as the ID until showUser replaces it with the server's user
        // code. Without a stored account the line reads just "ID:".
        String account = PreferenceUtils.getString(activity, "account", "");

        userID.setText("ID:" + account);

        // cameraUtils must exist before any picker choice or onActivityResult call reaches it, and
        // this is the only place it is created.
        cameraUtils = new CameraUtils(this, "com");
        cameraUtils.setCallBackDataListener(new CameraUtils.CallBackDataListener() {
            @Override
            public void onPathReceived(String mImage) {
                // Network type values "UNKNOWN" and "NO" count as offline. In that case the picked
                // image is neither shown nor uploaded.
                if ("UNKNOWN".equals(NetWorkUtils.getNetworkType(activity)) || "NO".equals(NetWorkUtils.getNetworkType(activity))) {
                    T.showToast(activity, "网络连接不可用，请稍后再试");
                } else {
                    if (mImage != null) {
                        // The local file is shown at once, before the upload finishes. A null path
                        // shows the default man drawable instead.
                        userAvatar.setImageURI(Uri.parse("file://" + mImage));
                    } else {
                        userAvatar.setImageResource(R.drawable.man);
                    }
                    List<String> listLocalPath = new ArrayList<>();
                    listLocalPath.add(mImage);
                    // Type "0" marks the upload as an avatar, not a gallery photo.
                    uploadPhotos(listLocalPath, "0");
                }
            }
        });

        // The profile is loaded only when both an account and a password are stored. Otherwise the
        // views keep their layout defaults and the account ID set above.
        if (hasSavedCredentials()) {
            loadUserInfo();
        }
    }


    /**
     * Rebuilds the five star images on every call. removeAllViewsInLayout drops the previous stars
     * first, so repeated loads do not pile them up. Level 3 gives stars 0 to 2 yellow and 3 to 4
     * grey. Level 0 or below gives all grey, and level 5 or above gives all yellow. Only level
     * exactly 5 lights the fourth sign icon.
     */
    private void showIntegrityStars(int level) {
        userIntegrityStar.removeAllViewsInLayout();
        if (level == 5) {
            userSign4.setImageResource(R.drawable.user_sign4_light);
        } else {
            userSign4.setImageResource(R.drawable.user_sign4);
        }
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(activity);
            // Each star copies the container's layout params and adds 5-pixel side margins, since
            // setMargins takes raw pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(userIntegrityStar.getLayoutParams());
            params.setMargins(5, 0, 5, 0);
            star.setLayoutParams(params);
            if (level > i) {
                star.setImageResource(R.drawable.star_yellow);
            } else {
                star.setImageResource(R.drawable.star_gary);
            }
            userIntegrityStar.addView(star);
        }
    }

    /**
     * Paints every profile view from the user and writes several of its values to preferences. It
     * is called only from handleUserInfo after a successful parse.
     */
    private void showUser(final User user) {
        L.d("asker", "本人性别" + user.getGender() + "本地存储的性别" + PreferenceUtils.getString(activity, "sex", "999"));
        // Only a picurl starting with "http" is loaded, with UrlConstant.imageUrlPrefix put in front.
        // Otherwise, or when loading fails, a gender drawable is shown: "0" selects women, and any
        // other value, including null, selects man.
        if (user.getPicurl() != null && user.getPicurl().startsWith("http")) {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(UrlConstant.imageUrlPrefix + user.getPicurl()))
                    .setControllerListener(new BaseControllerListener() {
                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);
                            if ("0".equals(user.getGender())) {
                                userAvatar.setImageResource(R.drawable.women);
                            } else {
                                userAvatar.setImageResource(R.drawable.man);
                            }
                        }

                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {
                            super.onIntermediateImageFailed(id, throwable);
                        }
                    })
                    .build();
            userAvatar.setController(controller);
        } else {
            if ("0".equals(user.getGender())) {
                userAvatar.setImageResource(R.drawable.women);
            } else {
                userAvatar.setImageResource(R.drawable.man);
            }
        }
        // The ID line switches from the stored account to the server's code, and the code and name
        // are saved under "user_code" and "self_name".
        userID.setText("ID:" + user.getCode());
        PreferenceUtils.putString(activity, "user_code", user.getCode());
        PreferenceUtils.putString(activity, "self_name", user.getName());

        mobileNum = user.getMobileNum();
        List<User.Photos> photos = user.getPhotos();

        // At most three thumbnails are shown. With 2 photos, A and B are filled, C is hidden and
        // the count reads "2". With 5 photos, the count reads "5" but only the first three appear.
        if (photos != null && photos.size() > 0) {
            userPictureNum.setText("" + photos.size());
            userAddGalleryHint.setVisibility(View.GONE);
            userGalleryPvw.setVisibility(View.VISIBLE);

            // Photo URLs are relative and get the same imageUrlPrefix as the avatar.
            userGalleryA.setImageURI(Uri.parse(UrlConstant.imageUrlPrefix + photos.get(0).getUrl()));
            if (photos.size() > 1) {
                userGalleryB.setVisibility(View.VISIBLE);
                userGalleryB.setImageURI(Uri.parse(UrlConstant.imageUrlPrefix + photos.get(1).getUrl()));
            } else {
                userGalleryB.setVisibility(View.GONE);
            }
            if (photos.size() > 2) {
                userGalleryC.setVisibility(View.VISIBLE);
                userGalleryC.setImageURI(Uri.parse(UrlConstant.imageUrlPrefix + photos.get(2).getUrl()));
            } else {
                userGalleryC.setVisibility(View.GONE);
            }
        } else {
            userPictureNum.setText("0");
            userAddGalleryHint.setVisibility(View.VISIBLE);
            userGalleryPvw.setVisibility(View.GONE);
        }
        // doOnClick later decides the phone flow from the text shown in userPhone, not from
        // mobileNum, so the value written here is what it tests.
        if (mobileNum != null && mobileNum.length() > 0) {
            userSign3.setImageResource(R.drawable.user_sign3_light);
            userPhone.setValues(mobileNum);
        } else {
            userSign3.setImageResource(R.drawable.user_sign3);
            userPhone.setValues("未绑定");
        }
        // isSaveCondition equal to 1 means set, and any other value shows not set.
        if (user.getIsSaveCondition() == 1) {
            userTermFriend.setValues("已设置");
        } else {
            userTermFriend.setValues("未设置");
        }
        if (user.getIsHavaAvatar() == 1) {
            userIsHaveAvatar.setVisibility(View.VISIBLE);
        } else {
            userIsHaveAvatar.setVisibility(View.GONE);
        }
        // The declaration is applied only when it is longer than one character. Otherwise the
        // describe text from an earlier load is left in place.
        if (user.getDeclaration() != null && user.getDeclaration().length() > 1) {
            userManifesto.setDescribe(user.getDeclaration());
        }

        // An empty gender keeps the previously stored "sex" value. A null gender passes this test
        // and is written.
        if (!"".equals(user.getGender())) {
            PreferenceUtils.putString(activity, "sex", user.getGender());
        }

        // Counts of zero or below leave the earlier text in place. A visitor count of 4 shows
        // "+4", and the plus sign is cleared when the row is tapped.
        if (user.getCountHeartPerson() > 0) {
            userHeartbeat.setValues("" + user.getCountHeartPerson());
        }
        if (user.getCountNewVisitors() > 0) {
            userVisitor.setValues("+" + user.getCountNewVisitors());
        }

        // A negative value leaves the VIP text unchanged and shows the unlit icon. With 0, the
        // text reads "0天" and the icon is unlit. With 12, the icon is lit, the text reads "12天",
        // and 12 is stored. The "天" suffix is what onEvent(VipEvent) later parses back.
        if (user.getVipStopTime() >= 0) {
            if (user.getVipStopTime() > 0) {
                userSign2.setImageResource(R.drawable.user_sign2_light);
            } else {
                userSign2.setImageResource(R.drawable.user_sign2);
            }
            userVip.setValues(user.getVipStopTime() + "天");
            PreferenceUtils.putInt(activity, "vip_stop_time_day", user.getVipStopTime());
            PreferenceUtils.putString(activity, "vip_stop_time", "" + user.getVipStopMs());
        } else {
            userSign2.setImageResource(R.drawable.user_sign2);
        }
        // Same scheme for the balance: 7 shows "7个" with the lit icon and stores 7.
        // onEvent(IbiEvent) relies on the "个" suffix written here.
        if (user.getVirBalanceCount() >= 0) {
            if (user.getVirBalanceCount() > 0) {
                userSign1.setImageResource(R.drawable.user_sign1_light);
            } else {
                userSign1.setImageResource(R.drawable.user_sign1);
            }
            userIbi.setValues(user.getVirBalanceCount() + "个");
            PreferenceUtils.putInt(activity, "vir_count", user.getVirBalanceCount());
        } else {
            userSign1.setImageResource(R.drawable.user_sign1);
        }
        //根据领取状态设置内容及字体颜色
        String giftAmount = user.getGiftAmount();
        // A null gift amount leaves the fee row untouched. Only the exact value "限时领取" gets the
        // highlight colour.
        if (giftAmount != null) {
            if (giftAmount.equals("限时领取")) {
                userFee.setValuesWithColor(giftAmount, getResources().getColor(R.color.topbar_bg));
            } else {
                userFee.setValuesWithColor(giftAmount, getResources().getColor(R.color.text_black_color));
            }
        }

        // An empty name keeps the previous nickname.
        if (!"".equals(user.getName())) {
            userNickName.setText(user.getName());
        }

        showIntegrityStars(user.getCreditGrade());

        // A data percent of 80 shows "80%".
        userInfoPercent.setText(user.getDataPercent() + "%");

    }


    /**
     * Created in initViews. showAvatarPicker and onActivityResult both depend on it being set.
     */
    CameraUtils cameraUtils;

    /**
     * 上传头像或相册照片
     */
    private void uploadPhotos(List<String> listLocalPath, String uploadType) {
        // upload types: 0 avatar; 1 gallery
        Map<String, String> params = new HashMap<>();
        // The form fields code, type and entry are merged with "cipher" into one map. That map
        // becomes JSON through toJsonString, is URL-encoded, and is sent as the single form field
        // "para".
        params.put("code", userAccount);
        params.put("type", uploadType); //0 头像 1 相册
        params.put("entry", "user");

        // Built by plain concatenation of key=value pairs joined with "&". The values are not
        // escaped here, since escaping happens only once, on the finished JSON below.
        String cipher = "seqid=" + "212121" + "&cv=" + appVersion + "&imei=" + imei
                + "&imsi=" + imsi + "&uid=" + "YOUR_UID"
                + "&p=" + "00000000000" + "&key=" + "YOUR_API_KEY"
                + "&appname=" + appName + "&deviceId=" + deviceId
                + "&aid=" + UrlConstant.userId + "&province=" + Parameters.loginName
                + "&city=" + Parameters.loginPassword + "&androidVersion=" + Parameters.sessionToken
                + "&ua=" + Parameters.deviceModel + "&nt=" + Parameters.networkType + "&pa=" + Parameters.deviceId;

        Map<String, String> para = new HashMap<>();
        para.put("cipher", cipher);
        para.putAll(params);
        String json = toJsonString(para);
        String urlEncoderParas = "";
        try {
            // UTF-8 is always present on the Java platform, so this catch does not run in
            // practice. If it did, "para" would be sent as an empty string.
            urlEncoderParas = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        PostFormBuilder builder = OkHttpUtils.post();
        // Each path becomes a file through PictureUtils.getUploadFile, and every file goes under
        // the same form name "file". An empty list sends the request with no file parts.
        Iterator<String> iterator = listLocalPath.iterator();
        while (iterator.hasNext()) {
            uploadFile = PictureUtils.getUploadFile(iterator.next());
            builder.addFile("file", uploadFile.getName(), uploadFile);
        }
        builder.url(UrlConstant.mainUploadUrl)
                .addParams("para", urlEncoderParas)
                .addParams("cv", appVersion)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        // The body is read as text here, and that string is the object onResponse
                        // later turns into a BaseBean.
                        return response.body().string();
                    }

                    @Override
                    public void onResponse(Object response) {
                        // A code of "0" in the reply counts as success, and any other code is
                        // handled as a server-side failure.
                        BaseBean base = new Gson().fromJson(response.toString(), BaseBean.class);

                        // Completes the ImageLog that showAvatarPicker stored in the application
                        // with this result and the server's message. It is sent only when the host
                        // activity is a BaseActivity.
                        ImageLog imageLog = EtoneApplication.getInstance().getImageLog();
                        imageLog.setUploadResult(ImageLog.uploadResult_success + "+" + base.getErrormsg());
                        FragmentActivity activity = getActivity();
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).uploadImageLog(imageLog);
                        }

                        // On success, a report is saved and UserIconEvent and Disappear(true) are
                        // posted. Disappear(true) also reaches this fragment's own
                        // onEvent(Disappear) and hides its notify banner. The last uploaded file's
                        // path is then saved under "pic".
                        if ("0".equals(base.getCode())) {
                            MessageReport messageReport = new MessageReport();
                            messageReport.setType("USER_UPLOAD_OK");
                            // TIME_DIFF, defaulting to 0, is subtracted from the current time.
                            // With now at 1,000,000 ms and a diff of 2,000, the report time is
                            // "998000".
                            long timediff = PreferenceUtils.getLong(UserFragment.this.activity, "TIME_DIFF", 0l);
                            messageReport.setTime((System.currentTimeMillis() - timediff) + "");
                            messageReport.setNt(NetWorkUtils.getNetworkType(UserFragment.this.activity));
                            messageReport.setImei(imei);
                            messageReport.setImsi(imsi);
                            messageReport.setPhonenumber(MiscUtils.getPhoneNumber(UserFragment.this.activity));
                            messageReport.setSession(MessageReportSession.sessionId);
                            messageReport.save();

                            EventBus.getDefault().post(new UserIconEvent());
                            EventBus.getDefault().post(new Disappear(true));
                            PreferenceUtils.putString(getActivity(), "pic", uploadFile.toString());

                            String time = MyTime.formatTime((System.currentTimeMillis()));
                            T.showToast(getActivity(), "您" + time + "的照片上传成功，请等待审核，我们将在24小时内审核完毕。请您耐心等待。");
                        } else {
                            // A server-side failure saves the same report shape, with the error
                            // type and the server's message added.
                            MessageReport messageReport = new MessageReport();
                            messageReport.setMsg(base.getErrormsg());
                            messageReport.setType("USER_UPLOAD_ERROR");
                            long timediff = PreferenceUtils.getLong(UserFragment.this.activity, "TIME_DIFF", 0l);
                            messageReport.setTime((System.currentTimeMillis() - timediff) + "");
                            messageReport.setNt(NetWorkUtils.getNetworkType(UserFragment.this.activity));
                            messageReport.setImei(imei);
                            messageReport.setImsi(imsi);
                            messageReport.setPhonenumber(MiscUtils.getPhoneNumber(UserFragment.this.activity));
                            messageReport.setSession(MessageReportSession.sessionId);
                            messageReport.save();

                            // The same failure text is used for avatar and gallery uploads alike.
                            T.showToast(UserFragment.this.activity, "头像上传失败");
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Transport failures complete the ImageLog with the error result and the
                        // exception message, then save an error report much like the server-side
                        // failure branch does.
                        ImageLog imageLog = EtoneApplication.getInstance().getImageLog();
                        imageLog.setUploadResult(ImageLog.uploadResult_error + "+" + e.getMessage());
                        FragmentActivity activity = getActivity();
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).uploadImageLog(imageLog);
                        }
                        L.d("asker", "个人主页上传失败" + imageLog.toString());
                        T.showToast(UserFragment.this.activity, "头像上传失败");

                        MessageReport messageReport = new MessageReport();
                        messageReport.setMsg(e.getMessage());
                        messageReport.setType("USER_UPLOAD_ERROR");
                        long timediff = PreferenceUtils.getLong(UserFragment.this.activity, "TIME_DIFF", 0l);
                        messageReport.setTime((System.currentTimeMillis() - timediff) + "");
                        messageReport.setNt(NetWorkUtils.getNetworkType(UserFragment.this.activity));
                        messageReport.setImei(imei);
                        messageReport.setImsi(imsi);
                        messageReport.setPhonenumber(MiscUtils.getPhoneNumber(UserFragment.this.activity));
                        messageReport.setSession(MessageReportSession.sessionId);
                        messageReport.save();
                    }
                });
    }


    /**
     * Only errorcode "0" leads to a parsed User and a repaint. "-1" shows a load-failure message,
     * and any other code is ignored. A missing "errorcode" or "user" key throws JSONException,
     * which is printed and swallowed. Null input does nothing.
     */
    final void handleUserInfo(String json) {
        if (json != null) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                String errorcode = jsonObj.getString("errorcode");
                if ("0".equals(errorcode)) {
                    // getString returns the nested user value as JSON text, which Gson then maps
                    // onto User.
                    String userJson = jsonObj.getString("user");
                    user = new Gson().fromJson(userJson, User.class);
                    showUser(user);

                } else if ("-1".equals(errorcode)) {
                    T.showToast(activity, "个人信息加载失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取本地存储的账号、密码
     *
     * @return true为已有账号、密码
     */
    private boolean hasSavedCredentials() {
        // As a side effect, fills the password and userAccount fields that loadUserInfo and
        // uploadPhotos send later. It returns false when either value is empty.
        password = PreferenceUtils.getString(activity, "password", "");
        userAccount = PreferenceUtils.getString(activity, "account", "");
        if (password.equals("") || userAccount.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * 获取用户详细信息
     */
    final void loadUserInfo() {
        // One dialog serves every call. A second load while the first is still running does not
        // stack another dialog.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(activity, "个人信息加载中");
            loadingDialog.setCancelable(true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        Map<String, String> postParams = new HashMap<>();
        postParams.put("account", userAccount);
        postParams.put("pwd", password);

        // postEncrypted comes from BaseFragment. The returned handle replaces the previous one.
        requestCall = postEncrypted(postParams, UrlConstant.selfUrl, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                String json = response.body().string();
                L.i("asker", "获取个人信息 UserFragment：" + json);
                return json;
            }

            @Override
            public void onResponse(Object object) {
                // userRefreshLayout is null once ButterKnife.reset has run. The same check below
                // keeps handleUserInfo from writing into unbound views.
                if (userRefreshLayout != null) {
                    userRefreshLayout.setRefreshing(false);
                }
                // loadingDialog is never null here, because it is created before the request is
                // sent.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String json = object.toString();
                if (userRefreshLayout != null) {
                    handleUserInfo(json);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                String msg = e.getMessage();
                // Messages containing "closed" or "Canceled", such as those from the cancel in
                // onPause, skip the failure message and the dismiss. onPause has already dismissed
                // the dialog in that case. A null message counts as a real failure.
                if (msg == null || (!msg.contains("closed") && !msg.contains("Canceled"))) {
                    T.showToast(getActivity(), "连接服务器失败");
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                if (userRefreshLayout != null) {
                    userRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Goes offline-first like the camera callback and refuses to open without a network. Otherwise
     * it starts an ImageLog tagged with this screen and a millisecond session. Gallery and camera
     * choices store that log in the application, so the upload callbacks can complete it later.
     * Cancel sends it right away.
     */
    private void showAvatarPicker() {
        if ("UNKNOWN".equals(NetWorkUtils.getNetworkType(activity)) || "NO".equals(NetWorkUtils.getNetworkType(activity))) {
            T.showToast(activity, "网络连接不可用，请稍后再试");
        } else {

            final ImageLog imageLog = new ImageLog();
            imageLog.setPopFrom(ImageLog.fromStyleUserFragment);
            imageLog.setSession(System.currentTimeMillis() + "");

            // 选取头像
            SelectPicPop selectPicPop = new SelectPicPop(getActivity(), new SelectPicPop.ItemsClick() {

                @Override
                public void onGalleryClick() {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("from", "我的页面");
                    map.put("account", userAccount);
                    MobclickAgent.onEvent(getActivity(), "photoFromGrally", map);
                    // The picker is launched before the log is stored. Its result comes back only
                    // through onActivityResult later, so the log is in place by then.
                    cameraUtils.pickImage();

                    imageLog.setImageFrom(ImageLog.imageFrom_gallery);
                    EtoneApplication.getInstance().setImageLog(imageLog);

                    MessageReport messageReport = new MessageReport();
                    messageReport.setType("USER_SELECT_GALLERY");
                    long timediff = PreferenceUtils.getLong(UserFragment.this.activity, "TIME_DIFF", 0l);
                    messageReport.setTime((System.currentTimeMillis() - timediff) + "");
                    messageReport.setNt(NetWorkUtils.getNetworkType(UserFragment.this.activity));
                    messageReport.setImei(imei);
                    messageReport.setImsi(imsi);
                    messageReport.setPhonenumber(MiscUtils.getPhoneNumber(UserFragment.this.activity));
                    messageReport.setSession(MessageReportSession.sessionId);
                    messageReport.save();
                }

                @Override
                public void onTakePicClick() {
                    imageLog.setImageFrom(ImageLog.imageFrom_camera);
                    EtoneApplication.getInstance().setImageLog(imageLog);

                    MessageReport messageReport = new MessageReport();
                    messageReport.setType("USER_SELECT_CAMERA");
                    long timediff = PreferenceUtils.getLong(UserFragment.this.activity, "TIME_DIFF", 0l);
                    messageReport.setTime((System.currentTimeMillis() - timediff) + "");
                    messageReport.setNt(NetWorkUtils.getNetworkType(UserFragment.this.activity));
                    messageReport.setImei(imei);
                    messageReport.setImsi(imsi);
                    messageReport.setPhonenumber(MiscUtils.getPhoneNumber(UserFragment.this.activity));
                    messageReport.setSession(MessageReportSession.sessionId);
                    messageReport.save();

                    HashMap<String, String> map = new HashMap<>();
                    map.put("from", "我的页面");
                    map.put("account", userAccount);
                    MobclickAgent.onEvent(getActivity(), "photoFromCamera", map);
                    cameraUtils.takePhoto();
                }

                @Override
                public void onCancelClick() {
                    imageLog.setImageFrom(ImageLog.imageFrom_cancel);
                    FragmentActivity activity = getActivity();
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).uploadImageLog(imageLog);
                    }
                }
            });
            selectPicPop.setOutsideTouchable(true);
            // Anchored to rootView at the bottom, so it must be called while the fragment's view
            // exists.
            selectPicPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * The generated injector attaches click listeners only to the ids listed here. A new clickable
     * row needs its id in this list as well as a case below.
     */
    @OnClick({R.id.user_manifesto, R.id.user_perfect_info, R.id.user_gallery_layout, R.id.user_vip, R.id.user_ibi,

            R.id.user_fee, R.id.user_heartbeat, R.id.user_visitor, R.id.user_term_friend, R.id.user_integrity_level,
            R.id.user_phone, R.id.user_setting, R.id.user_camera, R.id.user_add_pic, R.id.user_avatar})
    public void doOnClick(View v) {
        switch (v.getId()) {
            case R.id.user_perfect_info:
                Intent intent1 = new Intent(getActivity(), PerfectInfoActivity.class);
                Bundle bundle2 = new Bundle();
                // user can still be null before the first load. A null Serializable is allowed,
                // and the target screen receives null.
                bundle2.putSerializable("user", user);
                intent1.putExtras(bundle2);
                startActivity(intent1);
                break;
            case R.id.user_avatar:
                showAvatarPicker();
                break;
            case R.id.user_camera:
                showAvatarPicker();
                break;
            // Opening the gallery from the layout needs a connection, while the add-picture button
            // opens the same screen without checking.
            case R.id.user_gallery_layout:
                if (NetworkUtils.isConnected(activity)) {
                    startActivity(new Intent(getActivity(), UserGalleryActivity.class));
                } else {
                    T.showToast(activity, "网络连接不可用，请稍后再试");
                }
                break;
            case R.id.user_add_pic:
                Intent addPicIntent = new Intent(activity, UserGalleryActivity.class);
                startActivity(addPicIntent);
                break;

            case R.id.user_manifesto:
                Intent manifestoIntent = new Intent(getActivity(), ManifestoActivity.class);
                // Sends null when the profile has not loaded yet.
                manifestoIntent.putExtra("data", user != null ? user.getDeclaration() : null);
                startActivity(manifestoIntent);
                break;
            case R.id.user_ibi:
                Map<String, String> map = new HashMap<>();
                map.put("entry", "我的页面");
                MobclickAgent.onEvent(activity, "USER_IBI", map);
                // The PayInfo event is posted sticky before the pay screen starts, so that screen
                // receives the "UserFragment" origin when it registers, even though it was posted
                // earlier.
                EventBus.getDefault().postSticky(new PayInfo("UserFragment"));
                Intent intent = new Intent(getActivity(), AibiActivity.class);
                intent.putExtra("ibi", user != null ? user.getVirBalanceCount() : 0);
                startActivity(intent);
                break;
            case R.id.user_vip:
                Map<String, String> map2 = new HashMap<>();
                map2.put("entry", "我的页面");
                MobclickAgent.onEvent(activity, "USER_VIP", map2);
                EventBus.getDefault().postSticky(new PayInfo("UserFragment"));
                Intent intent2 = new Intent(getActivity(), VipPayActivity.class);
                intent2.putExtra("viptime", user != null ? user.getVipStopTime() : 0);
                startActivity(intent2);
                break;
            case R.id.user_fee:
                Intent intent3 = new Intent(getActivity(), MyFeesActivity.class);
                startActivity(intent3);
                break;
            case R.id.user_heartbeat:
                Intent intent4 = new Intent(getActivity(), HeartbeatActivity.class);
                startActivity(intent4);
                break;
            case R.id.user_visitor:
                // Clears the "+N" visitor badge before opening the visitors screen.
                userVisitor.setValues("");
                Intent intent5 = new Intent(getActivity(), RecentActivity.class);
                startActivity(intent5);
                break;
            case R.id.user_term_friend:
                Intent intent6 = new Intent(getActivity(), TermFriendsActivity.class);
                startActivity(intent6);
                break;
            case R.id.user_integrity_level:

                intent1 = new Intent(getActivity(), IntegrityActivity.class);
                bundle2 = new Bundle();
                bundle2.putSerializable("user", user);
                intent1.putExtras(bundle2);
                startActivity(intent1);
                break;

            case R.id.user_phone:

                // The flow depends on the shown text: a value that passes the mobile number check
                // opens the already-authenticated screen with that number. Anything else,
                // including the placeholder showUser writes, opens phone authentication.
                String mobile = userPhone.getValues();
                if (RegexMatches.isMobileNumber(mobile)) {

                    intent = new Intent(getActivity(), AlreadyAuthPhoneActivity.class);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), AuthPhoneActivity.class);
                    startActivity(intent);
                }


                break;
            case R.id.user_setting:
                Intent intent7 = new Intent(activity, SettingActivity.class);
                // Settings always receives a "mobile" extra, set to an empty string when the shown
                // text is not a mobile number.
                String mobile2 = userPhone.getValues();

                if (RegexMatches.isMobileNumber(mobile2)) {
                    intent7.putExtra("mobile", mobile2);
                } else {
                    intent7.putExtra("mobile", "");
                }
                startActivity(intent7);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful 10607 result with a non-empty
        // "extra_string_array_list" is uploaded, as gallery photos ("1"). Every other result goes
        // to cameraUtils.
        if (requestCode == 10607 && resultCode == FragmentActivity.RESULT_OK) {
            if (data != null) {
                List<String> paths = data.getStringArrayListExtra("extra_string_array_list");
                if (paths != null && paths.size() > 0) {
                    uploadPhotos(paths, "1");
                }
            }
        } else
            cameraUtils.onActivityResult(requestCode, resultCode, data);


        // Runs after either branch and looks only at the request code.
        if (resultCode == FragmentActivity.RESULT_OK) {
            if (requestCode == CameraUtils.REQUEST_TAKE_PHOTO) {
                reportPhotoSubmit("camera", "我的页面");
            } else if (requestCode == CameraUtils.REQUEST_PICK_IMAGE) {
                reportPhotoSubmit("gallery", "我的页面");
            } else if (requestCode == CameraUtils.REQUEST_CROP_IMAGE) {
                reportPhotoSubmit("cutPhoto", "我的页面");
            }
        }
    }


    @Override
    public void onClick(View v) {
        // tv_text and iv_cha get this fragment as their listener in onEvent(SetRedPoint). The
        // tv_text branch casts the host to MainActivity, so it works only inside that activity.
        switch (v.getId()) {
            case R.id.tv_text:
                ((MainActivity) getActivity()).showMessageTab();
                rlNotify.setVisibility(View.GONE);
                // This Disappear(true) also comes back to this fragment's onEvent(Disappear),
                // which hides the banner again.
                EventBus.getDefault().post(new Disappear(true));
                break;
            case R.id.iv_cha:
                rlNotify.setVisibility(View.GONE);
                EventBus.getDefault().post(new Disappear(true));
                break;
        }
    }

    /**
     * Only a true flag hides the banner. rootView being non-null stands for the layout having been
     * inflated.
     */
    public void onEvent(Disappear disappear) {
        if (disappear.getFlag()) {
            if (rootView != null) {
                rlNotify.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Because the fragment registers sticky, a SetRedPoint posted before this view existed is
     * replayed at registration. Banner clicks go live only after such an event arrives. A positive
     * count goes through the handler, and zero hides the banner directly.
     */
    public void onEvent(SetRedPoint redPoint) {
        this.redCount = redPoint.getRedCount();
        if (redCount > 0) {
            redPointHandler.sendEmptyMessage(100);
        } else {
            rlNotify.setVisibility(View.GONE);
        }
        tvText.setOnClickListener(this);
        ivCha.setOnClickListener(this);
    }

    /**
     * The event's URL is used as-is, without the imageUrlPrefix that showUser adds to server
     * paths.
     */
    public void onEvent(PhotoResultBean photoResultBean) {
        if (photoResultBean != null) {
            if (userAvatar != null) {
                String url = photoResultBean.getUrl();
                userAvatar.setImageURI(Uri.parse(url));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void onEvent(NetworkEvent networkEvent) {

        if (rootView != null) {
            // Offline, the banner shows the no-network text. The mail and close icons turn
            // INVISIBLE, so they keep their space. The tv_text listener set by SetRedPoint stays
            // attached.
            if (!networkEvent.isNetConnected) {
                rlNotify.setVisibility(View.VISIBLE);
                tvText.setVisibility(View.VISIBLE);
                tvText.setText("世界上最遥远的距离就是我在这里，你却没网！去设置");
                ivCha.setVisibility(View.INVISIBLE);
                ivMail.setVisibility(View.INVISIBLE);
                rlNotify.setClickable(false);
            } else {
                // Back online, the banner is hidden when there are no unread messages. Otherwise
                // message 100 redraws the unread text and makes the icons visible again.
                if (redCount == 0) {
                    rlNotify.setVisibility(View.GONE);
                } else {
                    redPointHandler.sendEmptyMessage(100);
                }
            }
        }
    }

    /**
     * 刷新用户信息
     */
    public void onEvent(final User event) {
        // Treats the event as a partial update, and only the first matching field is applied, in
        // this order: mobile, declaration, a heartbeat step of +1 or -1, then condition saved. An
        // event matching none of them triggers a full reload.
        if (event.getMobileNum() != null && !"".equals(event.getMobileNum())) {
            userPhone.setValues(event.getMobileNum());
        } else if (event.getDeclaration() != null && !"".equals(event.getDeclaration())) {
            userManifesto.setDescribe(event.getDeclaration());
        } else if (event.getCountHeartPerson() == 1 || event.getCountHeartPerson() == -1) {
            int countHeartPerson = 0;
            try {
                // Non-numeric text, such as an unset value, counts as 0. So "5" with -1 becomes
                // "4", and unset text with +1 becomes "1".
                countHeartPerson = Integer.valueOf(userHeartbeat.getValues());
            } catch (Exception e) {

            }
            userHeartbeat.setValues("" + (countHeartPerson + event.getCountHeartPerson()));

        } else if (event.getIsSaveCondition() == 1) {
            userTermFriend.setValues("已设置");
        } else {
            loadUserInfo();
        }
    }

    /**
     * 增加 ibi 个数
     */
    public void onEvent(IbiEvent ibiEvent) {
        // When the shown text carries the "个" suffix, the number before it is added to the event
        // count. "12个" with 3 becomes "15个" and stores 15. Any other text is replaced by the count
        // alone.
        String ibi = userIbi.getValues();

        if (ibi.contains("个")) {
            int ibiNum = Integer.valueOf(ibi.substring(0, ibi.length() - "个".length()));
            userIbi.setValues(ibiEvent.getCount() + ibiNum + "个");
            PreferenceUtils.putInt(activity, "vir_count", ibiNum + ibiEvent.getCount());
        } else {
            userIbi.setValues(ibiEvent.getCount() + "个");
            PreferenceUtils.putInt(activity, "vir_count", ibiEvent.getCount());
        }
    }

    /**
     * VIP天数增加
     */
    public void onEvent(VipEvent vipEvent) {
        // Same scheme with the "天" suffix: "30天" with 7 becomes "37天" and stores 37. Text without
        // the suffix is replaced by the count alone.
        String vip = userVip.getValues();
        if (vip.contains("天")) {
            int vipDay = Integer.valueOf(vip.substring(0, vip.length() - "天".length()));
            userVip.setValues(vipEvent.getCount() + vipDay + "天");
            PreferenceUtils.putInt(activity, "vip_stop_time_day", vipDay + vipEvent.getCount());
        } else {
            userVip.setValues(vipEvent.getCount() + "天");
            PreferenceUtils.putInt(activity, "vip_stop_time_day", vipEvent.getCount());
        }
    }

    public void onEvent(ChangLiaoBean changLiaoBean) {
        if (changLiaoBean != null) {
            // Only a free-chat event triggers a full reload, and a null event is ignored.
            if (changLiaoBean.isChatFree()) {
                loadUserInfo();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancelling makes onError see a "Canceled" message, which that handler skips. A resumed
        // fragment does not reload on its own.
        if (requestCall != null) {
            requestCall.cancel();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }
}
