/*
 * Shows another member's profile page, picked by the "code" extra. onCreate binds views, reads the
 * own account and VIP and profile state from preferences, stores a CHECK_OTHER report, and starts
 * two requests: the profile (loadUserInfo then bindUserInfo, bindPhotos and bindHobbies) and the
 * album (loadOtherPhotos). The like, greeting and chat buttons are wired inside bindUserInfo and
 * check the shared XMPP client before acting. The next button fetches another member and reruns
 * both loads for its code, setting nextCode and hasNextUser so that chat targets that member.
 * onDestroy sets isAlive false and resets the injected views to null, which is why some callbacks
 * test isAlive or test views for null.
 */
package com.evlera.etone.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.evlera.etone.R;
import com.evlera.etone.adapter.OtherHobbyTagAdapter;
import com.evlera.etone.bean.CompleteBean;
import com.evlera.etone.bean.HeartAdd;
import com.evlera.etone.bean.HeartPerson;
import com.evlera.etone.bean.MessageReport;
import com.evlera.etone.bean.OtherFriend;
import com.evlera.etone.bean.OtherNext;
import com.evlera.etone.bean.OthersInfo;
import com.evlera.etone.bean.PayInfo;
import com.evlera.etone.bean.UserPhotoBean;
import com.evlera.etone.bean.VipBean;
import com.evlera.etone.bean.event.TagBean;
import com.evlera.etone.constant.MessageReportSession;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.service.ReconnectionThread;
import com.evlera.etone.utils.DisplayUtils;
import com.evlera.etone.utils.HeartUtil;
import com.evlera.etone.utils.IsVip;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.LoadingDialog;
import com.evlera.etone.utils.LoginService;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.view.OnTagClickListener;
import com.evlera.etone.view.TagView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import okhttp3.Request;
import okhttp3.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * topBar, postRequest, imei, imsi and the onClick that this class overrides are not declared here,
 * so they are inherited through BaseActivity.
 */
public class OthersActivity extends BaseActivity {
    @InjectView(R.id.iv_other_vip)              ImageView ivOtherVip;
    @InjectView(R.id.tv_other_title)            TextView tvOtherTitle;
    @InjectView(R.id.iv_other_back)             ImageView ivOtherBack;
    @InjectView(R.id.iv_other_more)             ImageView ivOtherMore;
    @InjectView(R.id.iv_zhaopian)               ImageView ivZhaopian;
    @InjectView(R.id.rl_next)                   RelativeLayout rlNext;
    @InjectView(R.id.tv_photo)                  TextView tvPhoto;
    @InjectView(R.id.tv_photo_count)            TextView tvPhotoCount;
    @InjectView(R.id.iv_photo_a)                ImageView ivPhotoA;
    @InjectView(R.id.iv_photo_b)                ImageView ivPhotoB;
    @InjectView(R.id.iv_photo_c)                ImageView ivPhotoC;
    @InjectView(R.id.iv_photo_d)                ImageView ivPhotoD;

    @InjectView(R.id.iv_more_photo)             ImageView ivMorePhoto;
    @InjectView(R.id.tv_other)                  TextView tvOther;
    @InjectView(R.id.tv_other_info)             TextView tvOtherInfo;
    @InjectView(R.id.tv_other_friend)           TextView tvOtherFriend;
    @InjectView(R.id.other_if_friend)           TextView otherIfFriend;
    @InjectView(R.id.tv_other_friend_info)      TextView tvOtherFriendInfo;
    @InjectView(R.id.other_is_line)             TextView otherIsLine;
    @InjectView(R.id.other_is_online)           TextView otherIsOnline;
    @InjectView(R.id.rl_like)                   RelativeLayout rlLike;
    @InjectView(R.id.rl_hi)                     RelativeLayout rlHi;
    @InjectView(R.id.rl_chat)                   RelativeLayout rlChat;
    @InjectView(R.id.iv_other_like)             ImageView ivOtherLike;
    @InjectView(R.id.iv_other_hi)               ImageView ivOtherHi;
    @InjectView(R.id.tv_like)                   TextView tvLike;
    @InjectView(R.id.title)                     RelativeLayout title;
    @InjectView(R.id.rl_other)                  RelativeLayout rlOther;
    @InjectView(R.id.tv_see)                    TextView tvSee;
    @InjectView(R.id.tv_other_hobby)            TextView tvOtherHobby;
    @InjectView(R.id.hobby_tag)                 TagView hobbyTag;
    @InjectView(R.id.rl_other_hobby)            RelativeLayout rlOtherHobby;
    @InjectView(R.id.line02)
    View line02;
    @InjectView(R.id.line01)
    View line01;
    @InjectView(R.id.rl_other_text)
    RelativeLayout rlOtherText;
    @InjectView(R.id.rl_other_text01)
    RelativeLayout rlOtherText01;
    @InjectView(R.id.rl_other_photos)
    RelativeLayout rlOtherPhotos;
    @InjectView(R.id.other_photos)
    RelativeLayout otherPhotos;
    @InjectView(R.id.other_getphoto)            RelativeLayout otherGetphoto;
    @InjectView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    /**
     * Set false in onDestroy. The profile and next-member callbacks check it before binding, so a
     * reply that arrives after the page is closed is dropped.
     */
    boolean isAlive = true;
    //是否喜欢TA，0未喜欢1喜欢
    int isHeartPerson;
    //是否已向TA打过招呼，0未打过
    int isSayHi;
    //兴趣爱好标签的行数
    private int hobbyRows;
    //用户code
    String userCode;
    //返回的json转化的bean
    OthersInfo info;
    //会员截止时间
    private long vipStopTime;
    /**
     * Adapter behind hobbyTag. showHobbyTags fills it first with hobby names and, after any tag
     * tap, with the code list.
     */
    OtherHobbyTagAdapter hobbyAdapter;
    private String userName;
    //是否完善资料
    int isPerfect;
    private String gender;
    private String birthDay;
    private String domicile;
    private String tall;
    private String weight;
    private String bloodType;
    //性别
    String sex;
    /**
     * Created in onCreate and filled by applyVipInfo from the account reply.
     * showCompleteProfileDialog passes it to CompleteInfoActivity under the same key it sends as
     * the type extra.
     */
    CompleteBean completeBean;
    /**
     * Read from preferences in onCreate. Any positive value makes bindUserInfo show the member's
     * last login time instead of the membership prompt in otherIsOnline.
     */
    private int vipStopDay;
    private String selfName;
    private String selfAccount;

    /**
     * Photos from the profile reply, used only for the four preview slots. The gallery uses
     * photoEntities from the separate album request.
     */
    private List<OthersInfo.ResultEntity.Photos> photos;
    OtherNext nextUser;
    private TextView dialogMessage;
    private Button dialogButton;
    /**
     * Holds the latest dialog built by initVipDialog; each call replaces it with a new instance.
     */
    Dialog vipDialog;
    /**
     * Size of the latest successful album result. A value of 0 shows the request-photo placeholder
     * instead of the photo wall.
     */
    int photoListSize;
    //发起聊天次数
    int chatClickCount = 0;
    /**
     * Taken from each bound profile. It is passed to ChatActivity and, when it is 1, saved as an
     * OtherFriend record.
     */
    private int isFriend;
    /**
     * Code of the member loaded through the next button. While hasNextUser is true, chat opens
     * with this code instead of userCode.
     */
    String nextCode;
    /**
     * Set by showNextUser and cleared by onEvent(HeartAdd) when the original member is loaded
     * again.
     */
    boolean hasNextUser = false;
    /**
     * Created on the first next tap and reused after that. Both the success path and the failure
     * path dismiss it.
     */
    Dialog loadingDialog;

    //喜欢计数器
    int likeToggleCount;

    /**
     * Shared by several methods that start activities; each one overwrites it before use.
     */
    Intent intent;

    /**
     * Runs on every onResume, after onCreate has read selfAccount, so the "code" parameter is the
     * signed-in account rather than null.
     */
    private void requestAccount() {
        // Only the own account code, read in onCreate, is sent. The reply is handed to
        // applyVipInfo.
        Map<String, String> map = new HashMap<>();
        map.put("code", selfAccount);
        postRequest(map, UrlConstant.accountUrl, new Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                String result = response.body().string();
                L.d("asker", "他人主页的onResume方法：" + result);
                return result;
            }

            @Override
            public void onSuccess(Object o) {
                String json = o.toString();
                if (json != null) {
                    applyVipInfo(json);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                L.d("asker", "获取个人信息请求失败：" + e.getMessage());
            }
        });
    }

    /**
     * Opens VipPayActivity and passes the flag through unchanged as the viptime extra; every
     * caller in this class passes 0.
     */
    private void startVipPay(int flag) {
        intent = new Intent(this, VipPayActivity.class);
        intent.putExtra("viptime", flag);
        startActivity(intent);
    }

    /**
     * Parses the account reply into a VipBean, and only errorcode "0" or "-2" changes state. In
     * those cases isPerfect is replaced by the server score, which the detail link in bindUserInfo
     * tests against 1, and completeBean receives the own name and the birth date, home, height,
     * weight and blood type for CompleteInfoActivity.
     */
    final void applyVipInfo(String result) {
        Gson gson = new Gson();
        VipBean vipBean = new VipBean();
        vipBean = gson.fromJson(result, vipBean.getClass());
        if (vipBean != null) {
            if (vipBean.getErrorcode().equals("0") || vipBean.getErrorcode().equals("-2")) {
                isPerfect = vipBean.getScore();
                birthDay = vipBean.getBirthDay();
                domicile = vipBean.getDomicile();
                tall = vipBean.getTall();
                weight = vipBean.getWeight();
                bloodType = vipBean.getBloodType();
                completeBean.name = selfName;
                completeBean.birthDay = birthDay;
                completeBean.domicile = domicile;
                completeBean.tall = tall;
                completeBean.weight = weight;
                completeBean.bloodType = bloodType;
            }
        }
    }

    private void resetPreference(String otherCode) {
        PreferenceUtils.getString(this, otherCode, "");
    }

    /**
     * 保存一条查看他人主页的上报记录
     */
    private void reportOtherCheck(String otherCode) {
        // The record is persisted by the bean's own save(). Its message joins the two codes: own
        // account "a1" viewing "b2" gives "a1#to#b2".
        MessageReport otherCheck = new MessageReport();
        String msg = selfAccount + "#to#" + otherCode;
        otherCheck.setMsg(msg);
        otherCheck.setType("CHECK_OTHER");
        // The time is the device clock minus the TIME_DIFF preference, which is 0 if unset. For
        // example, a clock of 1000500 ms and a stored 500 gives "1000000".
        long timeDiff = PreferenceUtils.getLong(getApplicationContext(), "TIME_DIFF", 0L);
        otherCheck.setTime((System.currentTimeMillis() - timeDiff) + "");
        otherCheck.setNt(NetWorkUtils.getNetworkType(getApplicationContext()));
        otherCheck.setImei(imei);
        otherCheck.setImsi(imsi);
        otherCheck.setSession(MessageReportSession.sessionId);
        otherCheck.save();
    }


    /**
     * 兴趣爱好的方法
     */
    private void bindHobbies(String foLog, String hobbyCodes) {
        // A null code string leaves the hobby section as it is. An empty one hides the section and
        // its divider line01, and any other value builds tags.
        if (hobbyCodes != null) {
            if (hobbyCodes.equals("")) {
                rlOtherHobby.setVisibility(View.GONE);
                line01.setVisibility(View.GONE);
            } else {
                showHobbyTags(foLog, hobbyCodes);
            }
        }
    }

    private void loadOtherPhotos(String code) {
        // Sends the own account from preferences as code and the member whose album is wanted as
        // target.
        String account = PreferenceUtils.getString(getApplicationContext(), "account", "");
        Map<String, String> map = new HashMap<>();
        map.put("code", account);
        map.put("target", code);
        postRequest(map, UrlConstant.getPhotoUrl, new Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                String res = response.body().string();
                L.d("others", "获取的他人相册数据 ：" + res);
                return res;
            }

            @Override
            public void onSuccess(Object o) {
                String json = o.toString();
                // Only a reply containing "{" is parsed as JSON; any other reply is ignored.
                if (o.toString().contains("{")) {
                    Gson gson = new Gson();
                    UserPhotoBean bean = gson.fromJson(json, UserPhotoBean.class);
                    // With errorcode "0" the album list replaces photoEntities, which viewPhotos
                    // later hands to the gallery.
                    if ("0".equals(bean.getErrorcode())) {
                        photoEntities = bean.getResult();
                        photoListSize = photoEntities.size();
                        // These views are checked for null because ButterKnife.reset in onDestroy
                        // clears them and this reply can arrive after that.
                        if (otherPhotos != null && otherGetphoto != null) {
                            // Zero photos shows the request placeholder, whose tap only shows a
                            // toast. Otherwise the photo wall is shown and, if the profile has
                            // already arrived, its previews are filled again.
                            if (photoListSize == 0) {
                                otherPhotos.setVisibility(View.INVISIBLE);
                                otherGetphoto.setVisibility(View.VISIBLE);
                                otherGetphoto.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        T.showToast(OthersActivity.this, "成功向TA发出索要照片申请");
                                    }
                                });
                            } else {
                                otherGetphoto.setVisibility(View.INVISIBLE);
                                otherPhotos.setVisibility(View.VISIBLE);
                                if (info != null) {

                                    bindPhotos(info);
                                }
                            }
                        }
                        // Replaces whatever click listener rlOtherPhotos had, including the
                        // activity's own, so later taps open the album instead of reloading it.
                        if (rlOtherPhotos != null) {
                            rlOtherPhotos.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    viewPhotos();
                                }
                            });
                        }
                    } else {
                        if (otherPhotos != null && otherGetphoto != null) {
                            // Of the non-zero codes, only "-2" changes the view, showing the same
                            // request placeholder; all other codes leave it as it was.
                            if ("-2".equals(bean.getErrorcode())) {
                                otherPhotos.setVisibility(View.INVISIBLE);
                                otherGetphoto.setVisibility(View.VISIBLE);
                                otherGetphoto.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        T.showToast(OthersActivity.this, "成功向TA发出索要照片申请");
                                    }
                                });
                            }
                        }
                    }
                }
            }

            // Failures are ignored. The placeholder stays hidden, as onCreate and the next button
            // left it.
            @Override
            public void onFailure(final Request request, Exception e) {
            }
        });
    }

    /**
     * 显示兴趣爱好的标签
     */
    private void showHobbyTags(String hobbyNames, final String hobbyCodes) {
        // Tags come from splitting on ";", so "a;b;c" gives three tags. A tap on any tag replaces
        // the items with the split code list and sets the show mode to that list's size.
        List<String> tag = Arrays.asList(hobbyNames.split(";"));
        hobbyAdapter.resetItems(tag);
        hobbyTag.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(TagView rootView, View view, int position) {
                List<String> hobbyCodeList = Arrays.asList(hobbyCodes.split(";"));
                hobbyAdapter.resetItems(hobbyCodeList);
                hobbyTag.setShowMode(hobbyCodeList.size());
            }
        });
    }

    /**
     * 加载用户信息的方法
     */
    private void loadUserInfo(String code) {
        // Sends UrlConstant.account as from and the viewed code as target. start is kept so that
        // the success log shows the round trip in milliseconds.
        Map<String, String> map = new HashMap<>();
        map.put("from", UrlConstant.account);
        map.put("target", code);
        // Copied into a final local because the callback uses it as the preference key for caching
        // the raw reply.
        final String pageId = code;
        final long start = System.currentTimeMillis();
        postRequest(map, UrlConstant.viewUrl, new Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                String result = response.body().string();
                L.d("asker", "OtherActivity的json数据：：：" + result);
                return  result;
            }

            @Override
            public void onSuccess(Object o) {
                L.i("asker", "他人空间响应时间" + (System.currentTimeMillis() - start));
                Gson gson = new Gson();
                // Success needs a non-null parse, errormsg "success" and a live page. Only then is
                // the raw JSON cached under the member code and bound.
                info = new OthersInfo();
                info = gson.fromJson(o.toString(), info.getClass());
                if (info != null) {
                    if (info.getErrormsg() != null) {
                        if (info.getErrormsg().equals("success")) {
                            if (isAlive) {
                                PreferenceUtils.putString(OthersActivity.this, pageId, o.toString());
                                bindUserInfo(info);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                L.d("asker", "OtherActivity数据请求失败--" + e.getMessage());
            }
        });
    }

    /**
     * Fills every profile view from one parsed reply and rewires the like, greeting and chat
     * buttons. It runs again after each loadUserInfo success, so their listeners and counters
     * start fresh each time.
     */
    private void bindUserInfo(final OthersInfo info) {
        // The dating condition falls back to a fixed default sentence when it is empty.
        String foLog = info.getUser().getCondition();
        if ("".equals(foLog) || tvOtherFriendInfo == null) {
            assert tvOtherFriendInfo != null;
            tvOtherFriendInfo.setText("TA打算和异性聊天");
        } else {
            tvOtherFriendInfo.setText(foLog);
        }

        if (info != null && info.getErrormsg().equals("success")) {
            isFriend = info.getUser().getIsFriend();
            final OtherFriend otherFriend = new OtherFriend();
            // Only a friend (isFriend 1) is saved as an OtherFriend record; any other value saves
            // nothing.
            if (isFriend == 1) {
                otherFriend.setCode(info.getUser().getCode());
                otherFriend.setIsFriend(isFriend);
                otherFriend.save();
            }

            // The link covers only the appended suffix. For base info 10 characters long, the span
            // runs from 10 to 16, covering the six characters of " 详细资料∨".
            String FoLog = info.getUser().getBaseInfo();
            String target = FoLog + " 详细资料∨";
            SpannableString sp = new SpannableString(target);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // When the own sex is "0", the detail text appears only if isPerfect is 1;
                    // otherwise the complete-profile dialog opens. Any other sex value shows the
                    // detail text at once.
                    if (sex.equals("0")) {
                        if (isPerfect == 1) {
                            tvOtherInfo.setText(info.getUser().getDetailInfo());
                        } else {
                            showCompleteProfileDialog();
                        }
                    } else {
                        tvOtherInfo.setText(info.getUser().getDetailInfo());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.topbar_bg));
                    ds.setUnderlineText(false);//去除下划线
                    ds.clearShadowLayer();
                }
            };

            sp.setSpan(clickableSpan, FoLog.length(), target.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置文字
            tvOtherInfo.setText(sp);
            //设置可点击
            tvOtherInfo.setMovementMethod(LinkMovementMethod.getInstance());

            // A positive vipStopTime in the target's profile marks them as a member and shows the
            // badge.
            if (info.getUser().getVipStopTime() > 0) {
                //是会员做处理
                ivOtherVip.setVisibility(View.VISIBLE);
            } else {
                ivOtherVip.setVisibility(View.GONE);
            }
            // The code string also serves as the tag names, with "..." appended. For example,
            // "x;y" shows the tags "x" and "y..." until a tag tap swaps in the plain codes.
            bindHobbies(info.getUser().getHobbyCodes() + "...", info.getUser().getHobbyCodes());
            String dec = info.getUser().getDeclaration();
            // Only an empty, non-null declaration hides its row and divider line02; otherwise the
            // declaration is set as the text.
            if (dec != null && "".equals(dec)) {
                rlOtherText01.setVisibility(View.GONE);
                line02.setVisibility(View.GONE);
            } else {
                tvOtherFriend.setText(info.getUser().getDeclaration());
            }
            tvPhotoCount.setText(info.getUser().getPhotoCount() + "");
            isSayHi = info.getUser().getIsSayHi();
            gender = info.getUser().getGender();
            //是否喜欢TA，0未喜欢1喜欢
            isHeartPerson = info.getUser().getIsHeartPerson();
            final String name = info.getUser().getName();
            tvOtherTitle.setText(name);
            final String code = info.getUser().getCode();
            // With vipStopDay above 0, the last login time replaces the text, the field stops
            // being clickable and tvSee is hidden. This must run before the check below, which
            // reads the text left here.
            if (vipStopDay > 0) {
                otherIsOnline.setText(info.getUser().getLastLoginTime());
                otherIsOnline.setClickable(false);
                tvSee.setVisibility(View.GONE);
            }

            // A tap leads to VipPayActivity only while the text still contains the membership
            // prompt.
            if (otherIsOnline.getText().toString().contains("开通会员")) {
                otherIsOnline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startVipPay(0);
                    }
                });
            }

            // The counter's parity is paired with isHeartPerson: it starts at 0 when the member is
            // liked and at 1 when not.
            if (isHeartPerson == 1) {
                tvLike.setText("已喜欢");
                rlLike.setBackgroundResource(R.drawable.photo_gray);
                likeToggleCount = 0;
            } else {
                tvLike.setText("喜欢TA");
                rlLike.setBackgroundResource(R.drawable.photo_corner);
                likeToggleCount = 1;
            }
            rlLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Liking needs a connected XMPP client; without one, only a toast appears.
                    if (UrlConstant.xmppClient == null || (UrlConstant.xmppClient != null && !UrlConstant.xmppClient.isConnected())) {
                        T.showToast(OthersActivity.this, "服务器连接失败，请稍后重试");
                    } else {
                        // Removes only when the member is liked and the count is even. Starting
                        // liked at count 0: a tap removes (count 1), the next tap adds because
                        // isHeartPerson is 0 (count 2), and the next removes again, so taps
                        // alternate.
                        if (isHeartPerson == 1 && likeToggleCount % 2 == 0) {
                            removeHeart(code);
                            isHeartPerson = 0;
                            likeToggleCount++;
                        } else {
                            addHeart(code);
                            isHeartPerson = 1;
                            likeToggleCount++;
                        }
                    }
                }
            });
            //0表示尚未向对方打过招呼
            if (isSayHi == 0) {
                rlHi.setBackgroundResource(R.drawable.photo_corner);
            } else {
                rlHi.setBackgroundResource(R.drawable.photo_gray);
            }
            rlHi.setOnClickListener(new View.OnClickListener() {
                // clickCount lives in this listener, so each bindUserInfo call creates a new one
                // starting at 1.
                int clickCount = 1;
                @Override
                public void onClick(View v) {
                    if (UrlConstant.xmppClient == null || (UrlConstant.xmppClient != null && !UrlConstant.xmppClient.isConnected())) {
                        T.showToast(OthersActivity.this, "服务器连接失败，请稍后重试");
                    } else {
                        // Greets only when the profile reported no greeting and this listener has
                        // not greeted yet. The background then turns gray and later taps just show
                        // a toast; isSayHi itself is not changed.
                        if (isSayHi == 0 && clickCount == 1) {
                            notifyGreeting(UrlConstant.account, code);
                            rlHi.setBackgroundResource(R.drawable.photo_gray);
                            clickCount++;
                        } else {
                            T.showToast(OthersActivity.this, "已打过招呼了，去聊聊天吧");
                        }
                    }
                }
            });
            // Previews are bound here from the profile. loadOtherPhotos also calls bindPhotos when
            // its album reply arrives after info is set.
            bindPhotos(info);
            final String picurl = info.getUser().getPicurl();
            // A null picture path falls back to the error drawable; otherwise the image URL is the
            // prefix followed by the path.
            if (picurl != null) {
                Uri uri = Uri.parse(UrlConstant.imageUrlPrefix + picurl);
                ivZhaopian.setImageURI(uri);
            } else {
                ivZhaopian.setBackgroundResource(R.drawable.default_error);
            }

            rlChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When connected, chatClickCount lets only the first tap open ChatActivity
                    // until onResume resets it. The chat target is nextCode after a next tap, else
                    // userCode. When not connected, a ReconnectionThread is started and a toast
                    // asks the user to wait.
                    if (UrlConstant.xmppClient != null && UrlConstant.xmppClient.isConnected()) {
                        if (chatClickCount == 0) {
                            if (hasNextUser) {
                                openChat(nextCode, picurl, name);
                            } else {
                                openChat(userCode, picurl, name);
                            }
                            Map<String, String> map = new HashMap<>();
                            map.put("entry", "他人详情界面");
                            MobclickAgent.onEvent(OthersActivity.this, "ComeChat", map);
                            chatClickCount++;
                        }
                    } else {
                        LoginService loginService = new LoginService(OthersActivity.this);
                        ReconnectionThread reconnectionThread = new ReconnectionThread(loginService);
                        reconnectionThread.start();
                        Toast.makeText(OthersActivity.this, "正在与Ta建立连接，请稍候...", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void openChat(String code, String picurl, String name) {
        intent = new Intent(OthersActivity.this, ChatActivity.class);
        intent.putExtra("avatar", picurl);
        // The account extra is the code joined to the server host with "@". gender and isFriend
        // come from the most recently bound profile.
        intent.putExtra("account", code + "@" + UrlConstant.serverHost);
        intent.putExtra("nick", name);
        intent.putExtra("gender", gender);
        intent.putExtra("isFriend", isFriend);
        L.d("asker", "点击下一位进入聊天页面的用户名字：" + name + ";code:" + code + ";picurl:" + picurl
                + ";gender:" + gender);
        startActivity(intent);
    }

    /**
     * Album list from the latest successful loadOtherPhotos. It starts empty, so viewPhotos before
     * any reply opens the gallery with no photos.
     */
    List<UserPhotoBean.ResultEntity> photoEntities = new ArrayList<>();

    /**
     * 查看相册：sex 为 "0" 时直接打开，否则需是会员
     */
    final void viewPhotos() {
        if (sex.equals("0")) {
            openPhotoGallery(photoEntities);
        } else {
            // vipStopTime comes from the vip_stop_time preference read in onCreate and stays 0 if
            // that preference is absent.
            boolean vip = new IsVip(this).isVipActive(vipStopTime);
            handlePhotoAccess(vip);
        }
    }

    private void openPhotoGallery(List<UserPhotoBean.ResultEntity> photoList) {
            Intent  intent = new Intent(getApplicationContext(), OtherGalleryActivity.class);
        intent.putExtra("photos", (Serializable) photoList);
        startActivity(intent);
    }

    private void handlePhotoAccess(boolean vip) {
        if (vip) {
            openPhotoGallery(photoEntities);
        } else {
            showOpenVipDialog();
        }
    }

    /**
     * 加载照片墙的方法
     */
    private void bindPhotos(OthersInfo info) {
        // If the profile has no user object, the previous photos list is kept and drawn again.
        if (info.getUser()!= null) {
            photos = info.getUser().getPhotos();
        }
        // Fills up to four slots in order; photos past the fourth are not shown. For example,
        // three photos show A, B and C with their URLs and hide D, and an empty or null list hides
        // all four.
        if (photos != null && photos.size() > 0) {
            Uri uri0 = Uri.parse(UrlConstant.imageUrlPrefix + photos.get(0).getUrl());
            ivPhotoA.setImageURI(uri0);
            ivPhotoA.setVisibility(View.VISIBLE);
            if (photos.size() > 1) {
                Uri uri1 = Uri.parse(UrlConstant.imageUrlPrefix + photos.get(1).getUrl());
                ivPhotoB.setImageURI(uri1);
                ivPhotoA.setVisibility(View.VISIBLE);
                ivPhotoB.setVisibility(View.VISIBLE);
            } else {
                ivPhotoB.setVisibility(View.GONE);
                ivPhotoC.setVisibility(View.GONE);
                ivPhotoD.setVisibility(View.GONE);
            }
            if (photos.size() > 2) {
                ivPhotoA.setVisibility(View.VISIBLE);
                ivPhotoB.setVisibility(View.VISIBLE);
                ivPhotoC.setVisibility(View.VISIBLE);
                ivPhotoD.setVisibility(View.GONE);
                Uri uri2 = Uri.parse(UrlConstant.imageUrlPrefix + photos.get(2).getUrl());
                ivPhotoC.setImageURI(uri2);
            } else {
                ivPhotoC.setVisibility(View.GONE);
            }
            if (photos.size() > 3) {
                ivPhotoA.setVisibility(View.VISIBLE);
                ivPhotoB.setVisibility(View.VISIBLE);
                ivPhotoC.setVisibility(View.VISIBLE);
                ivPhotoD.setVisibility(View.VISIBLE);
                Uri uri3 = Uri.parse(UrlConstant.imageUrlPrefix + photos.get(3).getUrl());
                ivPhotoD.setImageURI(uri3);
            } else {
                ivPhotoD.setVisibility(View.GONE);
            }
        } else {
            ivPhotoA.setVisibility(View.GONE);
            ivPhotoB.setVisibility(View.GONE);
            ivPhotoC.setVisibility(View.GONE);
            ivPhotoD.setVisibility(View.GONE);
        }
    }



    /**
     * 加入心动列表的方法
     */
    final void addHeart(String code) {
        // Updates the button before HeartUtil runs, then posts HeartPerson(true, code) on the
        // default EventBus for any subscriber.
        Toast.makeText(this, "已添加到心动列表", Toast.LENGTH_SHORT).show();
        tvLike.setText("已喜欢");
        rlLike.setBackgroundResource(R.drawable.photo_gray);
        new HeartUtil(this).addHeart(UrlConstant.account, code);
        EventBus.getDefault().post(new HeartPerson(true, code));
        L.d("asker", "他人详情添加心动的人：" + code);
    }

    /**
     * 移出心动列表的方法
     */
    final void removeHeart(String code) {
        // Mirror of addHeart: resets the button, calls HeartUtil.removeHeart and posts
        // HeartPerson(false, code).
        Toast.makeText(this, "已从心动列表移除", Toast.LENGTH_SHORT).show();
        tvLike.setText("喜欢TA");
        rlLike.setBackgroundResource(R.drawable.photo_corner);
        new HeartUtil(this).removeHeart(UrlConstant.account, code);
        EventBus.getDefault().post(new HeartPerson(false, code));
        L.d("asker", "他人详情移除心动的人：" + code);
    }

    /**
     * 完善资料的dialog
     */
    final void showCompleteProfileDialog() {
        // initVipDialog has already shown the dialog, so the message and button are filled in
        // while it is on screen.
        initVipDialog();
        dialogMessage.setText("完善资料后，才可以查看对方详细资料，确定立即完善个人资料吗？");
        dialogButton.setText("确定");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OthersActivity.this, CompleteInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("mars.etone.tv", completeBean);
                intent.putExtra("type", "mars.etone.tv");
                intent.putExtras(bundle);
                startActivity(intent);
                vipDialog.dismiss();
            }
        });
    }

    /**
     * 获取下一位会员的方法
     */
    private void requestNextUser() {
        // The loading dialog stays cancelable, so the user can close it while the request is still
        // running.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(this, "下一位马上出现");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setCancelable(true);
        Map<String, String> map = new HashMap<>();
        map.put("code", UrlConstant.account);
        postRequest(map, UrlConstant.nextMemberAltUrl, new Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onSuccess(Object o) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Gson gson = new Gson();
                nextUser = new OtherNext();
                nextUser = gson.fromJson(o.toString(), nextUser.getClass());
                if (nextUser != null) {
                    // The next member is shown only when errorcode is "0", errormsg is "success"
                    // and the page is alive. Hobby tag views are removed first, before the new
                    // member's tags are built.
                    if (nextUser.getErrorcode().equals("0")
                            && nextUser.getErrormsg().equals("success")) {
                        if (isAlive) {
                            hobbyTag.removeAllViews();
                            showNextUser(nextUser);
                        }
                    }
                }
            }

            @Override
            public void onFailure(final Request request, Exception e) {
                L.d("asker", "获取下一位的数据失败：" + e.getMessage());
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void showNextUser(OtherNext nextUser) {
        List<OtherNext.ResultEntity> nextResult = nextUser.getResult();
        // Each result starts both loads. With several results, the last one's code ends up in
        // nextCode. The photo wall listener is set to open the album for each result.
        for (int i = 0; i < nextResult.size(); i++) {
            nextUser.getResult().get(i).getName();
            nextCode = nextUser.getResult().get(i).getCode();
            nextUser.getResult().get(i).getPicurl();
            loadUserInfo(nextCode);
            loadOtherPhotos(nextCode);
            hasNextUser = true;
            rlOtherPhotos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPhotos();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are injected right after super.onCreate, and every view use below depends on this
        // call.
        ButterKnife.inject(this);
        getWindow().setBackgroundDrawable(null);
        topBar.setVisibility(View.GONE);
        Intent intent = getIntent();
        // The viewed member comes from the code extra; both the album request and the profile
        // request use it.
        userCode = intent.getStringExtra("code");
        userName = intent.getStringExtra("name");
        loadOtherPhotos(userCode);
        //判断是否开通会员，获取会员截止时间
        String vipTime = PreferenceUtils.getString(this, "vip_stop_time", "");
        // An absent or empty vip_stop_time leaves vipStopTime at 0.
        if (vipTime != null && !vipTime.equals("")) {
            vipStopTime = Long.valueOf(vipTime);
        }
        // is_perfect defaults to "-1", which is not 1, so the detail link shows the
        // complete-profile dialog until the account reply stores a score.
        String percent = PreferenceUtils.getString(getApplicationContext(), "is_perfect", "-1");
        if (percent != null && !percent.equals("")) {
            isPerfect = Integer.parseInt(percent);
        }

        vipStopDay = PreferenceUtils.getInt(getApplicationContext(), "vip_stop_time_day", 0);
        completeBean = new CompleteBean();
        hobbyAdapter = new OtherHobbyTagAdapter<>(this);
        hobbyTag.setAdapter(hobbyAdapter);
        // Starts the tag view in show mode 2 before any tags exist.
        hobbyTag.setShowMode(2);
        resetPreference(userCode);
        loadUserInfo(userCode);

        // sex defaults to "0", which sends detail taps through the complete-profile check and
        // opens photos without a VIP check.
        sex = PreferenceUtils.getString(this, "sex", "0");
        // Adds the underline flag to the online text's paint while keeping the flags already set.
        otherIsOnline.getPaint().setFlags(otherIsOnline.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // selfAccount has to be read before reportOtherCheck, which builds its message from it.
        selfAccount = PreferenceUtils.getString(this, "account", "");
        selfName = PreferenceUtils.getString(this, "self_name", "");
        reportOtherCheck(userCode);

        // These clicks go to this activity's onClick switch until another listener replaces them.
        ivOtherBack.setOnClickListener(this);
        ivOtherMore.setOnClickListener(this);
        rlOtherPhotos.setOnClickListener(this);
        rlNext.setOnClickListener(this);
        ivMorePhoto.setOnClickListener(this);
        // The request-photo placeholder stays hidden until an album reply says to show it.
        otherGetphoto.setVisibility(View.INVISIBLE);
        rlOtherPhotos.setOnClickListener(this);
        // registerSticky also delivers at once the latest sticky events of the types handled by
        // the onEvent methods here.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_others_new, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name that onResume starts, so the analytics page start and end pair
        // up.
        MobclickAgent.onPageEnd("他人空间");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("他人空间");
        MobclickAgent.onResume(this);
        // Reloads the own account every time the page returns, so a profile completed in
        // CompleteInfoActivity updates isPerfect. chatClickCount is reset so chat can be opened
        // again.
        requestAccount();
        chatClickCount = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isAlive goes false before the views are reset, so profile and next-member replies that
        // arrive later skip binding.
        isAlive = false;
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's onClick runs first for every click.
        super.onClick(v);
        switch (v.getId()) {
            // Reloads the album. Once a reply with errorcode "0" arrives, its handler replaces
            // this listener and later taps open the gallery.
            case R.id.rl_other_photos:
                loadOtherPhotos(userCode);
                break;
            case R.id.iv_other_back:
                finish();
                break;
            case R.id.iv_other_more:
                showReportMenu(ivOtherMore);
                break;
            case R.id.rl_next:
                // The request placeholder is hidden before the next member loads.
                otherGetphoto.setVisibility(View.INVISIBLE);
                requestNextUser();
                break;
            case R.id.iv_more_photo:
                viewPhotos();
                break;
            case R.id.rl_other_text01:
                tvOtherFriend.setSingleLine(false);
                tvOtherFriend.setMovementMethod(ScrollingMovementMethod.getInstance());
                break;
            default:
                break;
        }
    }

    /**
     * 弹出举报菜单
     */
    private void showReportMenu(ImageView anchor) {
        View menuView = LayoutInflater.from(this).inflate(R.layout.item_report, null);
        RelativeLayout reportLayout = (RelativeLayout) menuView.findViewById(R.id.rl_report_dialog);
        // The popup is 170 by 48 dp, converted to pixels, and drops below the anchor. Its report
        // row opens ReportActivity and then closes the popup.
        final PopupWindow window = new PopupWindow(menuView, DisplayUtils.dp2px(this, 170.0F),
                DisplayUtils.dp2px(this, 48.0F), true);
        // A non-null background is needed for outside-touch dismissal on older platform versions.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.showAsDropDown(anchor);
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(OthersActivity.this, ReportActivity.class);
                startActivity(intent);
                window.dismiss();
            }
        });
    }

    /**
     * 初始化Vipdialog的方法
     */
    private void initVipDialog() {
        // Builds a new dialog on each call and shows it at once. Callers then set the message and
        // button through dialogMessage and dialogButton.
        vipDialog = new Dialog(this, R.style.ShowVipPayDialog);
        View view = View.inflate(this, R.layout.dialog_chat, null);
        vipDialog.setContentView(view);
        dialogMessage = (TextView) view.findViewById(R.id.dialog_message);
        dialogButton = (Button) view.findViewById(R.id.positiveButton);
        vipDialog.show();
    }

    /**
     * 展示Vip的dialog
     */
    private void showOpenVipDialog() {
        initVipDialog();
        dialogButton.setText("立即开通");
        // The button logs ShowPayDialog, opens VipPayActivity, posts a sticky PayInfo tagged
        // "others" for later subscribers and closes the dialog.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("entry", "他人详情界面");
                MobclickAgent.onEvent(OthersActivity.this, "ShowPayDialog", map);
                //开通会员
                startVipPay(0);

                EventBus.getDefault().postSticky(new PayInfo("others"));
                vipDialog.dismiss();
            }
        });
        dialogMessage.setText("  开通会员，查看更多私密照片！  ");
        // Cancelling the dialog only logs CancelPayDialog.
        vipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("entry", "他人详情界面");
                MobclickAgent.onEvent(OthersActivity.this, "CancelPayDialog", map);

            }
        });
    }

    public void onEvent(HeartAdd addOrRemoveHobby) {
        // Reacts only to a HeartAdd aimed at this page's userCode. It marks the member liked,
        // drops the next-member state and reloads the original profile, which rebinds the like
        // button.
        if (addOrRemoveHobby.getTo().equals(userCode)) {
            isHeartPerson = 1;
            hasNextUser = false;
            loadUserInfo(userCode);
        }
    }

    public void onEvent(TagBean tagBean) {
        if (tagBean != null) {
            //按每行8个标签计算行数
            hobbyRows = tagBean.getCount() / 8 + 1;
            L.d("asker", "他人主页兴趣爱好的行数:" + hobbyRows);
        }
    }

}
