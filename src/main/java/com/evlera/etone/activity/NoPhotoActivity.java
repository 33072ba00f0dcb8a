/*
 * Shows another user's profile screen for the case without photos, using the user code and name
 * passed in the launch intent. `onCreate` binds the views with Butter Knife, then routes all
 * clicks to one `onClick` that dispatches by view id to like, greeting, chat, VIP payment, report
 * and photo-request handling. Like, greeting and chat act only while `UrlConstant.xmppClient` is
 * connected; otherwise they show a network toast. The `intent` field is shared and overwritten by
 * every screen this activity launches. Page timing for analytics starts in `onResume` and ends in
 * `onPause`.
 */
package com.evlera.etone.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evlera.etone.R;
import com.evlera.etone.bean.PayInfo;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.provider.ContactProvider;
import com.evlera.etone.utils.DisplayUtils;
import com.evlera.etone.utils.HeartUtil;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class NoPhotoActivity extends BaseActivity {

    /**
     * The injected fields stay null until `ButterKnife.inject(this)` runs in onCreate.
     */
    @InjectView(R.id.tv_nophoto)
    TextView tvNophoto;
    @InjectView(R.id.rl_nophoto_photo)
    RelativeLayout rlNophotoPhoto;
    @InjectView(R.id.tv_other)
    TextView tvOther;
    @InjectView(R.id.other_is_line)
    TextView otherIsLine;
    @InjectView(R.id.tv_see)
    TextView tvSee;
    @InjectView(R.id.tv_like)
    TextView tvLike;
    @InjectView(R.id.rl_like)
    RelativeLayout rlLike;
    @InjectView(R.id.tv_hi)
    TextView tvHi;
    @InjectView(R.id.rl_hi)
    RelativeLayout rlHi;
    @InjectView(R.id.tv_chat)
    TextView tvChat;
    @InjectView(R.id.rl_chat)
    RelativeLayout rlChat;
    @InjectView(R.id.tv_photo)
    TextView tvPhoto;
    @InjectView(R.id.tv_photo_count)
    TextView tvPhotoCount;
    @InjectView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @InjectView(R.id.other_getphoto)
    RelativeLayout otherGetphoto;
    @InjectView(R.id.rl_other_photos)
    RelativeLayout rlOtherPhotos;
    @InjectView(R.id.tv_other_info)
    TextView tvOtherInfo;
    @InjectView(R.id.rl_other_text)
    RelativeLayout rlOtherText;
    @InjectView(R.id.other_if_friend)
    TextView otherIfFriend;
    @InjectView(R.id.tv_other_friend_info)
    TextView tvOtherFriendInfo;
    @InjectView(R.id.rl_other_text02)
    RelativeLayout rlOtherText02;
    @InjectView(R.id.other_is_online)
    TextView otherIsOnline;
    @InjectView(R.id.rl_other_text03)
    RelativeLayout rlOtherText03;
    @InjectView(R.id.iv_other_like)
    ImageView ivOtherLike;
    @InjectView(R.id.iv_other_hi)
    ImageView ivOtherHi;
    @InjectView(R.id.tv_other_title)
    TextView tvOtherTitle;
    @InjectView(R.id.iv_other_vip)
    ImageView ivOtherVip;
    @InjectView(R.id.iv_other_back)
    ImageView ivOtherBack;
    @InjectView(R.id.iv_other_more)
    ImageView ivOtherMore;
    @InjectView(R.id.no_qiuzhaopain)
    ImageView noQiuZhaoPian;

    /**
     * Read from the "code" extra and never checked for null. It is used as the peer account for
     * likes, greetings and chat.
     */
    private String userCode;
    private String userName;
    /**
     * The parity of this value is the like state: odd means not liked. Each connected tap
     * increments it, so 1 adds a like and becomes 2, and 2 removes the like and becomes 3.
     */
    private int likeState = 1;
    /**
     * Reassigned by `openVipPay`, `openChat` and the report popup. In onCreate a local variable of
     * the same name shadows this field.
     */
    Intent intent;
    /**
     * Restarts at 0 for every new instance of this activity, even though sayHi stores it under
     * "count".
     */
    private int hiCount = 0;

    @Override
    public View getContentView() {
        // Inflated with no parent and returned to the base class as the screen content;
        // `R.layout.aty_nophoto` must contain every id the injector requires.
        return View.inflate(this, R.layout.aty_nophoto, null);

    }

    /**
     * `pos` is passed to the payment screen under the "viptime" key; the only caller shown passes
     * 0. The sticky post is kept by EventBus, so the payment screen receives it even if it
     * subscribes after this call.
     */
    private void openVipPay(int pos) {
        intent = new Intent(this, VipPayActivity.class);

        intent.putExtra("viptime", pos);
        startActivity(intent);
        EventBus.getDefault().postSticky(new PayInfo("noPhotoOthers"));
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below only acts on this screen's own
        // ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_other_more:
                showReportPopup();
                break;
            case R.id.iv_other_back:
                finish();
                break;
            //喜欢
            case R.id.rl_like:
                toggleLike();
                break;
            //打招呼
            case R.id.rl_hi:
                sayHi();
                break;
            case R.id.rl_chat:
                // The analytics event is recorded only when connected, right before the chat
                // opens.
                if (UrlConstant.xmppClient.isConnected()) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("entry", "无头像详情界面");
                    MobclickAgent.onEvent(this, "ComeChat", map);
                    openChat();
                } else {
                    Toast.makeText(this, "网络连接失败，请重新检查网络状态",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Tapping the underlined text logs an analytics event, then opens VIP payment at
            // position 0.
            case R.id.other_is_online:
                Map<String, String> map = new HashMap<String, String>();
                map.put("entry", "无照片他人详情界面");
                MobclickAgent.onEvent(this, "ShowPayDialog", map);
                openVipPay(0);
                break;
            // Both photo views only show a confirmation toast; nothing is sent from this code.
            case R.id.rl_nophoto_photo:
            case R.id.no_qiuzhaopain:
                T.showToast(this, "成功向TA发出索要照片的申请");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede every field access below, or they would all be null.
        ButterKnife.inject(this);
        topBar.setVisibility(View.GONE);
        Intent intent = getIntent();
        userCode = intent.getStringExtra("code");
        userName = intent.getStringExtra("name");
        // The title is set only when a name extra was supplied; otherwise the layout's default
        // text remains.
        if (userName != null) {
            tvOtherTitle.setText(userName);
        }

        // Underline is added to the paint's existing flag set.
        otherIsOnline.getPaint().setFlags(otherIsOnline.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Only these eight views get the listener, so other injected views such as `tvSee` never
        // reach onClick.
        ivOtherBack.setOnClickListener(this);
        ivOtherMore.setOnClickListener(this);
        rlLike.setOnClickListener(this);
        rlHi.setOnClickListener(this);
        rlChat.setOnClickListener(this);

        otherIsOnline.setOnClickListener(this);
        rlNophotoPhoto.setOnClickListener(this);
        noQiuZhaoPian.setOnClickListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        //统计时长
        MobclickAgent.onPause(this);
        // The page name passed here must match the one passed to `onPageStart` for the timing to
        // pair up.
        MobclickAgent.onPageEnd("无照片他人空间");
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("无照片他人空间");
    }

    private void sayHi() {
        // The counter is written and then read back, so count equals hiCount after this tap. Tap 1
        // gives 1 and sends; tap 2 gives 2 and shows the limit toast. The increment happens only
        // when connected, so a tap while offline does not use up the allowance.
        if (UrlConstant.xmppClient.isConnected()) {
            hiCount++;
            PreferenceUtils.putInt(this,"count",hiCount);
            int count = PreferenceUtils.getInt(this,"count",0);
            Log.e("asker","Others  newCount "+count);
            if (count < 2) {
                notifyGreeting(UrlConstant.account, userCode);
                rlHi.setBackgroundResource(R.drawable.photo_gray);
            }else{
                Toast.makeText(this, "每天只能向TA打一次招呼", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The offline path switches the background back to `photo_corner`, undoing the gray
            // set after a sent greeting.
            rlHi.setBackgroundResource(R.drawable.photo_corner);
            Toast.makeText(this, "网络连接失败，请重新检查网络状态",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Flips the like state and updates the label, background and toast immediately, then calls
     * `HeartUtil` without waiting for any result. When not connected, `likeState` is unchanged, so
     * the next connected tap performs the same action.
     */
    private void toggleLike() {
        if (UrlConstant.xmppClient.isConnected()) {
            if (likeState % 2 == 0) {
                likeState++;
                Toast.makeText(this, "已从关注列表移除", Toast.LENGTH_SHORT).show();
                tvLike.setText("喜欢TA");
                rlLike.setBackgroundResource(R.drawable.photo_corner);

                // A new `HeartUtil` is created on every tap; no instance is kept between calls.
                HeartUtil heartUtil = new HeartUtil(this);
                heartUtil.removeHeart(UrlConstant.account, userCode);

            } else {
                likeState++;
                Toast.makeText(this, "已添加到关注列表", Toast.LENGTH_SHORT).show();
                tvLike.setText("已喜欢");
                rlLike.setBackgroundResource(R.drawable.photo_gray);

                HeartUtil heartUtil = new HeartUtil(this);
                heartUtil.addHeart(UrlConstant.account, userCode);
            }

        } else {
            Toast.makeText(this, "网络连接失败，请重新检查网络状态",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens the chat with `userCode` as both the account and the nickname, and an empty avatar. It
     * then inserts the same three values into the contact provider after starting the chat. The
     * insert runs on every tap, so whether repeated taps create duplicate rows depends on the
     * provider.
     */
    private void openChat() {
        intent = new Intent(this, ChatActivity.class);
        intent.putExtra("avatar","");
        intent.putExtra("account", userCode);
        intent.putExtra("nick", userCode);
        startActivity(intent);

        ContentValues values = new ContentValues();
        // 写入头像地址
        values.put("avatar", "");
        // 写入账号
        values.put("account", userCode);
        // 写入联系人
        values.put("nick", userCode);
        getContentResolver().insert(ContactProvider.CONTENT_URI, values);

    }

    private void showReportPopup() {
        View view = View.inflate(this, R.layout.item_report, null);
        RelativeLayout rlIvReportDialog = (RelativeLayout) view
                .findViewById(R.id.rl_report_dialog);

        // The width is 170 dp converted to pixels; the height wraps the report item's content.
        final PopupWindow window = new PopupWindow(view,
                DisplayUtils.dp2px(this,170.0F),
                WindowManager.LayoutParams.WRAP_CONTENT);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Placed at the top right of the window containing `ivOtherMore`, 240 pixels down. The
        // outside-touch and focus settings that follow are applied to the open popup by
        // `update()`.
        window.showAtLocation(ivOtherMore, Gravity.RIGHT | Gravity.TOP, 0, 240);
        window.setOutsideTouchable(true);
        window.setFocusable(false);
        window.update();

        // `window` is final so this listener can dismiss it after opening the report screen.
        rlIvReportDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(NoPhotoActivity.this,ReportActivity.class);
                startActivity(intent);
                window.dismiss();
            }
        });
    }

}
