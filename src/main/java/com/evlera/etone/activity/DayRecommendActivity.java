/*
 * Shows a daily recommendation screen of ten users, two at a time across five pages, fetched from
 * the server for the stored account. onCreate saves a report record, binds the views and calls
 * startAnimations, which animates the two card layouts, attaches the swipe listener and starts the
 * network load. The response fills the users list, which showCurrentPage, likeUser and the click
 * handlers all index by pageIndex. Liking either card or swiping left advances pageIndex, and
 * advancing past the last page, like back or exit, goes to MainActivity through goToMain.
 */
package com.evlera.etone.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlera.etone.R;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.MessageReport;
import com.evlera.etone.bean.User;
import com.evlera.etone.constant.MessageReportSession;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.HeartUtil;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the touch listener for both card layouts, so one handler can detect a left swipe on
 * either card.
 */
public class DayRecommendActivity extends BaseActivity implements
        OnTouchListener {
    /**
     * The injected fields below are bound by ButterKnife.inject in onCreate and are null before
     * that call.
     */
    @InjectView(R.id.recommend_sdv_left)
    SimpleDraweeView recommendSdvLeft;
    @InjectView(R.id.recommend_layout_left)
    RelativeLayout recommendLayoutLeft;
    @InjectView(R.id.recommend_sdv_right)
    SimpleDraweeView recommendSdvRight;
    @InjectView(R.id.recommend_layout_right)
    RelativeLayout recommendLayoutRight;


    @InjectView(R.id.recommend_age_left_tv)
    TextView recommendAgeLeftTv;
    @InjectView(R.id.recommend_distance_left_tv)
    TextView recommendDistanceLeftTv;
    @InjectView(R.id.recommend_hi)
    TextView recommendHi;
    @InjectView(R.id.like_left)
    RelativeLayout likeLeft;
    @InjectView(R.id.recommend_age_right_tv)
    TextView recommendAgeRightTv;
    @InjectView(R.id.recommend_like_right)
    RelativeLayout recommendLikeRight;
    @InjectView(R.id.recommend_distance_right_tv)
    TextView recommendDistanceRightTv;
    /**
     * 页码
     */
    private int pageIndex = 0;
    /**
     * Used only in the title; at two users per page, five pages use exactly the ten users that
     * showCurrentPage requires.
     */
    private int pageCount = 5;

    /**
     * 触屏事件
     */
    private int touchDownX;
    private int touchDownY;
    /**
     * Set only by a successful response in loadRecommendations and null until then, so every
     * method that indexes it checks for null first.
     */
    List<User> users;
    private String selfAccount;

    /**
     * 添加心动列表
     */
    private void likeUser(int indext) {
        // The bounds check makes a like do nothing before data arrives or on a short list. On page
        // p the left card is index 2p and the right card is 2p+1, so page 4 uses indexes 8 and 9.
        if (users != null && users.size() > indext) {
            User user = users.get(indext);
            // Both the greeting and the heart record are keyed by the same pair: account and
            // the chosen user's code.
            notifyGreeting(UrlConstant.account, user.getCode());
            HeartUtil heartUtil = new HeartUtil(DayRecommendActivity.this);
            heartUtil.addHeart(UrlConstant.account, user.getCode());
        }


    }


    /**
     * 启动动画
     */
    private void startAnimations() {
        // Both animators target the injected card layouts, which is why onCreate must inject views
        // before calling this method.
        Animator animator_left = AnimatorInflater.loadAnimator(this,
                R.animator.left_rotate);
        animator_left.setTarget(recommendLayoutLeft);
        animator_left.start();
        Animator animator_right = AnimatorInflater.loadAnimator(this,
                R.animator.right_rotate);
        animator_right.setTarget(recommendLayoutRight);
        animator_right.start();

        // Listeners are attached before data arrives, so an early swipe still moves pageIndex;
        // showCurrentPage then updates only the title.
        recommendLayoutLeft.setOnTouchListener(this);
        recommendLayoutRight.setOnTouchListener(this);

        // 加载数据

        loadRecommendations();
    }


    /**
     * 网络加载数据
     */
    private void loadRecommendations() {
        // The stored account is sent as the code parameter; an unset preference falls back to the
        // default given here.
        selfAccount = PreferenceUtils.getString(DayRecommendActivity.this, "account", "");

        Map<String, String> params = new HashMap<>();
        params.put("code", selfAccount);

        postRequest(params, UrlConstant.recommendDailyUrl, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response)
                    throws Exception {
                // The raw body string is passed to onResponse, which parses it twice: once as
                // BaseBean to read the status code, then as a JSONObject to pull out the result
                // array.
                return response.body().string();
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                String json = response.toString();
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(json,
                        BaseBean.class);

                if (baseBean != null) {
                    // Only the string status "0" counts as success; any other code, or a missing
                    // result array (JSONException), leaves users unchanged.
                    if ("0".equals(baseBean.getCode())) {
                        try {
                            JSONObject jobj = new JSONObject(json);
                            String result = jobj.getJSONArray("result")
                                    .toString();
                            // The anonymous TypeToken subclass keeps the List<User> element type
                            // that erasure would otherwise lose.
                            users = gson.fromJson(result,
                                    new TypeToken<List<User>>() {
                                    }.getType());
                            showCurrentPage();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }


    /**
     * 网络加载头像
     */
    final void showCurrentPage() {

        // Cards are filled only when exactly ten users arrived; with any other count the cards
        // keep their previous content while the title below still changes. Example: pageIndex 2
        // shows users 4 and 5.
        if (users != null && users.size() == 10) {
            User user = users.get(pageIndex * 2);
            Uri uri = Uri.parse(UrlConstant.imageUrlPrefix + user.getPicurl());
            recommendSdvLeft.setImageURI(uri);
            StringBuilder builder = new StringBuilder();
            int age = user.getAge();
            if (age > 0) {
                // The label reads age|height|: age 25 with tall "170" gives 25岁|170cm|, and an age
                // of zero or less or an empty height puts 暂无 in that slot.
                builder.append(age + "岁" + "|");
            } else {
                builder.append("暂无" + "|");
            }
            String tall = user.getTall();
            if (tall != null && tall.length() > 0) {
                builder.append(tall + "cm|");
            } else {
                builder.append("暂无" + "|");
            }
            recommendAgeLeftTv.setText(builder.toString());
            recommendDistanceLeftTv.setText(user.getDistance());
            User userRight = users.get(pageIndex * 2 + 1);
            Uri uri1 = Uri.parse(UrlConstant.imageUrlPrefix + userRight.getPicurl());
            recommendSdvRight.setImageURI(uri1);
            StringBuilder builder1 = new StringBuilder();
            int age1 = userRight.getAge();
            if (age1 > 0) {
                builder1.append(age1 + "岁" + "|");
            } else {
                builder1.append("暂无" + "|");
            }
            String tall1 = userRight.getTall();
            if (tall1 != null && tall1.length() > 0) {
                builder1.append(tall1 + "cm|");
            } else {
                builder1.append("暂无" + "|");
            }
            recommendAgeRightTv.setText(builder1);
            recommendDistanceRightTv.setText(userRight.getDistance());
        }
        // The title is set even without data; pageIndex 2 gives 每日推荐3/5.
        topBar.setCenterText("每日推荐" + (pageIndex + 1) + "/" + pageCount);
    }

    @OnClick({R.id.like_left, R.id.recommend_like_right
    })
    @Override
    public void onClick(View view) {
        // Each like first records the card's user, then either advances a page or, on the last
        // page (index 4), leaves for the main screen, so pageIndex never goes past 4.
        switch (view.getId()) {
            case R.id.like_left:
                if (pageIndex == 4) {
                    likeUser(pageIndex * 2);
                    goToMain();
                } else {
                    likeUser(pageIndex * 2);
                    pageIndex++;
                    showCurrentPage();
                }

                break;
            case R.id.recommend_like_right:
                if (pageIndex == 4) {
                    likeUser(pageIndex * 2 + 1);
                    goToMain();
                } else {
                    likeUser(pageIndex * 2 + 1);
                    pageIndex++;
                    showCurrentPage();
                }

                break;
        }
    }


    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_day_recommend, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageReport messageReport = new MessageReport();
        // TIME_DIFF is a millisecond offset read from preferences, 0 when unset; subtracting it
        // from the device clock gives the report time, stored as a string.
        long diff = PreferenceUtils.getLong(getApplicationContext(),
                "TIME_DIFF", 0L);
        messageReport.setTime((System.currentTimeMillis() - diff) + "");
        messageReport.setType("CREAT_RECOMMEND");
        messageReport.setNt(NetWorkUtils.getNetworkType(getApplicationContext()));
        messageReport.setImei(imei);
        messageReport.setImsi(imsi);
        messageReport.setSession(MessageReportSession.sessionId);
        messageReport.save();
        // Views must be injected before startAnimations, which animates the injected layouts and
        // registers touch listeners on them.
        ButterKnife.inject(this);
        startAnimations();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Page tracking pairs onPageEnd here with onPageStart in onResume, under the same page
        // name.
        MobclickAgent.onPageEnd("每日推荐");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("每日推荐");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        // Returning true for the two card layouts consumes ACTION_DOWN, which Android requires
        // before it delivers the matching ACTION_UP; touches on any other view are left unhandled.
        if (v == recommendLayoutLeft || v == recommendLayoutRight) {
            result = true;
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = touchX;
                    touchDownY = touchY;
                    break;
                // Coordinates are relative to the touched view. Example: DOWN at x=300 and UP at
                // x=270 gives -30, which turns the page, while a rightward move or one of 20
                // pixels or less is ignored. As with likes, a swipe on the last page leaves
                // instead of incrementing.
                case MotionEvent.ACTION_UP:
                    // 左滑超过20像素时翻到下一页
                    if (touchX - touchDownX < -20) {
                        if (pageIndex == 4) {
                            goToMain();
                        } else {
                            pageIndex++;
                            showCurrentPage();
                        }

                    }
                    break;
                default:
                    break;
            }

        }
        return result;
    }


    @Override
    public boolean canExit() {
        // Both canExit and the back key route through goToMain rather than closing this screen
        // directly.
        goToMain();
        return false;
    }

    @Override
    public void onBackPressed() {
        goToMain();
    }

    public void goToMain() {
        // Logs a ComeMain analytics event that names this screen as the entry point, then opens
        // MainActivity and finishes, so going back from the main screen does not return here.
        Map<String, String> map3 = new HashMap<>();
        map3.put("entry", "每日推荐界面");
        MobclickAgent.onEvent(this, "ComeMain", map3);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

}
