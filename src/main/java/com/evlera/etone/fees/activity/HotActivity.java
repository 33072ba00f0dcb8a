/*
 * Shows the promotions screen: a banner from the "pic" intent extra, then activity and award rows
 * loaded from the server. onCreate injects the views and calls initViews, which sets up the banner
 * and underline and starts loadActivities. That method posts the signed-in account to
 * activityListUrl, and onSuccess parses the body with Gson into HotActvitiesBean. When errorcode
 * is "0", addHotActivities sorts rows into the VIP or aibi section by category, and addAwards
 * fills the awards section. Tapping an activity row opens PayByIappActvity with a stock built from
 * that row and posts a sticky PayInfo event; onResume and onPause pair the Umeng page statistics.
 */
package com.evlera.etone.fees.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.evlera.etone.R;
import com.evlera.etone.activity.BaseActivity;
import com.evlera.etone.activity.PayByIappActvity;
import com.evlera.etone.bean.PayInfo;
import com.evlera.etone.bean.StocksBean;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.fees.bean.HotActvitiesBean;
import com.evlera.etone.fees.ui.MyFeesActivity;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.L;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class HotActivity extends BaseActivity {

    @InjectView(R.id.activity_banner)
    SimpleDraweeView activityBanner;

    @InjectView(R.id.iv_shape)
    ImageView ivShape;
    @InjectView(R.id.award_title)
    TextView awardTitle;
    @InjectView(R.id.activity_vip_layout)
    LinearLayout activityVipLayout;
    @InjectView(R.id.activity_aibi_layout)
    LinearLayout activityAibiLayout;
    @InjectView(R.id.activity_look_fee)
    TextView activityLookFee;
    @InjectView(R.id.activity_awards_layout)
    LinearLayout activityAwardsLayout;
    @InjectView(R.id.activity_vip_text)
    TextView activityVipText;
    @InjectView(R.id.activity_aibi_text)
    TextView activityAibiText;
    /**
     * The raw "pic" extra; onSuccess reads it again to reset the banner, so it is assigned before
     * the request is sent.
     */
    String picUrl;

    @Override
    public View getContentView() {
        return View.inflate(HotActivity.this, R.layout.aty_activity, null);
    }

    /**
     * Uses the bound views, so it has to run after ButterKnife.inject; onCreate keeps that order.
     */
    public void initViews() {
        topBar.setCenterText("精彩活动");
        picUrl = getIntent().getStringExtra("pic");
        L.log("asker", "活动页面的 pic " + picUrl);
        // A null or empty pic hides the banner entirely.
        if (null != picUrl && picUrl.length() > 0) {

            // A GIF needs a controller with auto-play enabled; setImageURI alone would show it
            // without animating.
            if (picUrl.endsWith(".gif")) {
                Uri loungeImgUri = Uri.parse(picUrl);
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(loungeImgUri).setAutoPlayAnimations(true).build();
                activityBanner.setController(controller);
                activityBanner.setVisibility(View.VISIBLE);
            } else {
                activityBanner.setImageURI(Uri.parse(picUrl));
                activityBanner.setVisibility(View.VISIBLE);
            }
        } else {
            activityBanner.setVisibility(View.GONE);
        }
        // OR-ing keeps the existing paint flags and adds the underline, so the look-fee text reads
        // as a link.
        activityLookFee.getPaint().setFlags(activityLookFee.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        loadActivities();
    }

    private void loadActivities() {
        Map<String, String> parameter = new HashMap<>();
        // The request code is the signed-in account held in UrlConstant.account.
        parameter.put("code", UrlConstant.account);
        // parseResponse returns the body text, and onSuccess treats its argument as that text.
        postRequest(parameter, UrlConstant.activityListUrl, new Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                // string() consumes the response body, so it can be read only once.
                String responseStr = response.body().string();
                L.log("asker", "获取的活动信息：" + responseStr);
                return responseStr;
            }

            @Override
            public void onSuccess(Object response) {
                // Only a body containing "{" is parsed; e.g. an empty or plain-text reply is
                // ignored and the screen stays as initViews left it.
                if (null != response && response.toString().contains("{")) {
                    HotActvitiesBean actvitiesBean = new Gson().fromJson(response.toString(), HotActvitiesBean.class);
                    if (null != picUrl && picUrl.length() > 0) {
                        // Here a non-GIF banner's URI is UrlConstant.imageUrlPrefix followed by pic.
                        // A GIF keeps the controller that initViews set.
                        if (!picUrl.endsWith(".gif")) {
                            activityBanner.setImageURI(Uri.parse(UrlConstant.imageUrlPrefix + picUrl));
                        }
                        activityBanner.setVisibility(View.VISIBLE);
                    } else {
                        activityBanner.setVisibility(View.GONE);
                    }
                    // Rows are added only when errorcode is "0"; any other code leaves the
                    // sections empty, although the banner has already been updated.
                    if ("0".equals(actvitiesBean.getErrorcode())) {

                        List<HotActvitiesBean.ActivitiesEntity> entities = actvitiesBean.getActivities();
                        // Null lists are skipped; rows are appended to layouts that nothing here
                        // clears.
                        if (null != entities) {
                            addHotActivities(entities);
                        }
                        List<HotActvitiesBean.MemberActivitiesEntity> awards = actvitiesBean.getMemberActivities();
                        if (null != awards) {
                            addAwards(awards);
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                L.log("asker", "获取的活动信息失败：" + e.getMessage());
            }
        });
    }

    /**
     * Each award becomes an item_award row; e.g. memberName "Gold" gives the title "【Gold】", with
     * the memo shown as its content.
     */
    private void addAwards(List<HotActvitiesBean.MemberActivitiesEntity> awards) {
        for (HotActvitiesBean.MemberActivitiesEntity award1 : awards) {
            View view = View.inflate(this, R.layout.item_award, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            TextView noticeContent = (TextView) view.findViewById(R.id.item_award_content);
            TextView title = (TextView) view.findViewById(R.id.item_award_name);
            title.setText("【" + award1.getMemberName() + "】");
            noticeContent.setText(award1.getMemo());
            activityAwardsLayout.addView(view);
        }
    }

    /**
     * Category decides the section: 0 goes to the VIP layout and 1 to the aibi layout, while any
     * other value inflates a row that is never added. A section becomes visible only when it
     * receives a row.
     */
    final void addHotActivities(List<HotActvitiesBean.ActivitiesEntity> activities) {
        for (final HotActvitiesBean.ActivitiesEntity entity : activities) {
            View view = View.inflate(this, R.layout.item_hot_activity, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Umeng event recording the entry screen, price and stock value before
                    // navigation.
                    Map<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("entry", "活动页面");
                    hashMap.put("price", entity.getPrice() + "");
                    hashMap.put("total", entity.getStockValue() + "");
                    MobclickAgent.onEvent(HotActivity.this, "ACTIVITY_ITEM_CLICK", hashMap);

                    // Copies the activity into the StocksEntity that PayByIappActvity receives;
                    // the stock id comes from stockId and eventId from the activity's own id.
                    StocksBean.StocksEntity stock = new StocksBean.StocksEntity();
                    stock.setPrice(entity.getPrice());
                    stock.setCategory(entity.getCategory());
                    stock.setProductName(entity.getName());
                    stock.setId(entity.getStockId());
                    stock.setTotal(entity.getStockValue());
                    stock.setEventId(entity.getId());
                    Intent intent = new Intent(getApplicationContext(), PayByIappActvity.class);
                    Bundle bundle = new Bundle();

                    // putSerializable requires StocksEntity to be Serializable.
                    bundle.putSerializable("stock", stock);
                    intent.putExtras(bundle);
                    intent.putExtra("eventId", entity.getId());
                    startActivity(intent);
                    // Posted as sticky, so a subscriber that registers later still receives the
                    // hotActivity marker.
                    EventBus.getDefault().postSticky(new PayInfo("hotActivity"));
                }
            });
            TextView title = (TextView) view.findViewById(R.id.item_hot_name);
            ImageView icon = (ImageView) view.findViewById(R.id.item_hot_icon);
            switch (entity.getCategory()) {
                case 0:
                    // E.g. a stock value of 30 and content "X" give the title "30天会员  X".
                    title.setText(entity.getStockValue() + "天会员  " + entity.getContent());
                    icon.setImageResource(R.drawable.gold);
                    activityVipLayout.setVisibility(View.VISIBLE);
                    activityVipLayout.addView(view);
                    break;
                case 1:
                    title.setText(entity.getStockValue() + "爱币  " + entity.getContent());
                    icon.setImageResource(R.drawable.alarm_clock);
                    // The aibi section also shows its text label, which the VIP branch does not
                    // touch.
                    activityAibiText.setVisibility(View.VISIBLE);
                    activityAibiLayout.setVisibility(View.VISIBLE);
                    activityAibiLayout.addView(view);
                    break;
            }

        }
    }

    /**
     * Receives clicks from both injected views; only activity_look_fee acts, opening
     * MyFeesActivity, while a click on award_title matches no case.
     */
    @Override
    @OnClick({R.id.activity_look_fee, R.id.award_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_look_fee:
                startActivity(new Intent(getApplicationContext(), MyFeesActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields through HotActivity$$ViewInjector, and must come before
        // initViews.
        ButterKnife.inject(this);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume started; Umeng expects the start and end calls to
        // come in pairs.
        MobclickAgent.onPageEnd("HotActivity");
        MobclickAgent.onPause(HotActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HotActivity");
        MobclickAgent.onResume(HotActivity.this);
    }
}
