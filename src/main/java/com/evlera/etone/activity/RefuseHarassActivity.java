/*
 * Shows the three "refuse harassment" toggles, fills them from the server, and sends any changes
 * when the user leaves. onCreate injects the views and calls loadSettings, which requests the
 * current values with the stored user code. On success it keeps them as the baseline fields, saves
 * them to preferences and turns each toggle on when its value is 0. Taps only flip toggles
 * locally. Back or exit calls submitSettings, which compares the toggles with the baseline and
 * finishes at once if nothing changed. Otherwise it posts the new 0/1 values, saves them and posts
 * a ResultBean on EventBus on success.
 */
package com.evlera.etone.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.evlera.etone.R;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.RefuseHarassBean;
import com.evlera.etone.bean.ResultBean;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.SelectTool;
import com.evlera.etone.utils.T;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 类描述：免骚扰设置界面
 *
 */
public class RefuseHarassActivity extends BaseActivity {
    /**
     * 拒绝以下相亲者打扰
     */
    @InjectView(R.id.harass_no_pic_tb)
    SelectTool harassNoPicTb;
    @InjectView(R.id.harass_yisheng_tb)
    SelectTool harassYishengTb;
    @InjectView(R.id.harass_inconformity_tb)
    SelectTool harassInconformityTb;
    /**
     * 服务器返回的相亲者无头像选项
     */
    int noAvatarLetter = 1;
    /**
     * 服务器返回的外地省份选项(站内信)
     */
    int differProvinceLetter = 1;
    /**
     * 服务器返回的年龄不符选项
     */
    int differPartnerAgeLetter = 1;

    /**
     * Scratch copies of the current toggle states as 0/1, rewritten by every isSettingChanged
     * call.
     */
    private int noPicStatus = 1;// 相亲者无头像
    private int provinceStatus = 1;// 外地省份
    private int ageStatus = 1;// 年龄不符

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_refuse_harass, null);
    }

    /**
     * Argument order is age, avatar, province; both callers pass the values in that order.
     */
    private void saveSettings(int diffAge, int noAvatar, int diffPro) {
        PreferenceUtils.putInt(this, "diff_age", diffAge);
        PreferenceUtils.putInt(this, "no_avatar", noAvatar);
        PreferenceUtils.putInt(this, "diff_pro", diffPro);
    }

    /**
     * 功能：设置页面名称并加载设置项
     */
    private void initViews() {
        topBar.setCenterText("免骚扰设置");
        loadSettings();
    }

    /**
     * 加载设置项
     */
    private void loadSettings() {
        // The request sends only the user code read from preferences, or an empty string if none
        // is stored.
        Map<String, String> params = new HashMap<String, String>();
        params.put(
                "code",
                PreferenceUtils.getString(getApplicationContext(), "user_code", ""));
        // 向服务器请求设置
        postRequest(params, UrlConstant.getNoBotherUrl,
                new com.evlera.etone.okhttp.callback.Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        // The raw body string is what onResponse receives as its response
                        // argument.
                        return response.body().string();
                    }

                    @Override
                    public void onResponse(Object response) {
                        RefuseHarassBean bean = new Gson().fromJson(response.toString(),
                                RefuseHarassBean.class);
                        // Only errorcode "0" updates the baseline; otherwise the three fields keep
                        // their defaults of 1.
                        if ("0".equals(bean.getErrorcode())) {
                            // 年龄不符
                            differPartnerAgeLetter = bean.getResult().getDifferPartnerAgeLetter();
                            // 相亲者无头像
                            noAvatarLetter = bean.getResult().getNoAvatarLetter();
                            // 外地省份
                            differProvinceLetter = bean.getResult().getDifferProvinceLetter();

                            // Preferences are written before the toggles, so they hold the server
                            // values even if a toggle update fails.
                            saveSettings(differPartnerAgeLetter, noAvatarLetter, differProvinceLetter);

                            // Value 0 means the filter is on: a server differPartnerAgeLetter of 0
                            // turns the age toggle on, and 1 leaves it off.
                            harassInconformityTb.setButtonStatus(differPartnerAgeLetter == 0);
                            harassYishengTb.setButtonStatus(differProvinceLetter == 0);
                            harassNoPicTb.setButtonStatus(noAvatarLetter == 0);
                        } else {
                            T.showToast(getApplicationContext(), "获取免打扰设置失败");
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        T.showToast(getApplicationContext(), "连接服务器失败");
                    }
                });
    }

    /**
     * 提交设置
     */
    private void submitSettings() {
        // Unchanged settings need no request, so the activity closes without contacting the
        // server.
        if (!isSettingChanged()) {
            finish();
        } else {
            final Map<String, String> params = new HashMap<String, String>();
            params.put(
                    "account",
                    PreferenceUtils.getString(getApplicationContext(),
                            "user_code", ""));
            // The inverse of the load mapping: an on toggle sends "0" and an off toggle sends "1".
            params.put("noVatarLetter", (harassNoPicTb.getSwitchStatus() ? 0
                    : 1)
                    + "");
            params.put("differProvinceLetter",
                    (harassYishengTb.getSwitchStatus() ? 0 : 1) + "");
            params.put("diffPartnerAgeLetter",
                    (harassInconformityTb.getSwitchStatus() ? 0 : 1) + "");

            postRequest(params, UrlConstant.noBotherConditionUrl,
                    new com.evlera.etone.okhttp.callback.Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onResponse(Object response) {
                            BaseBean baseBean = new Gson().fromJson(response.toString(), BaseBean.class);
                            // Success here is judged by getCode, not by getErrorcode as in
                            // loadSettings.
                            if ("0".equals(baseBean.getCode())) {
                                T.showToast(getApplicationContext(), "设置成功");
                                // Built from the strings actually sent, so listeners see exactly
                                // what the server accepted.
                                ResultBean bean = new ResultBean();
                                bean.setDiffAge(params.get("diffPartnerAgeLetter"));
                                bean.setDiffPro(params.get("differProvinceLetter"));
                                bean.setNoAvatar(params.get("noVatarLetter"));

                                // Each value is always "0" or "1" from the ternaries above, so
                                // parseInt cannot fail here.
                                int diffProInt = Integer.parseInt(params.get("differProvinceLetter"));
                                int diffAgeInt = Integer.parseInt(params.get("diffPartnerAgeLetter"));
                                int noAvatarInt = Integer.parseInt(params.get("noVatarLetter"));
                                saveSettings(diffAgeInt, noAvatarInt, diffProInt);
                                // Posted only after the preferences are written, so subscribers
                                // reading preferences see the new values.
                                EventBus.getDefault().post(bean);
                            } else {
                                T.showToast(getApplicationContext(), "设置失败");
                            }
                            // Closes the activity on both success and failure; the failure toast
                            // is its only trace.
                            finish();
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            T.showToast(getApplicationContext(), "连接服务器失败");
                            // Even a network error closes the page, so unsent changes are dropped.
                            finish();
                        }
                    });
        }
    }

    /**
     * 判断设置是否有变化
     */
    private boolean isSettingChanged() {
        // Each toggle is mapped to 0/1 the same way submitSettings builds its parameters.
        ageStatus = harassInconformityTb.getSwitchStatus() ? 0 : 1;
        provinceStatus = harassYishengTb.getSwitchStatus() ? 0 : 1;
        noPicStatus = harassNoPicTb.getSwitchStatus() ? 0 : 1;
        // For example, baseline age 1 with the age toggle now on gives ageStatus 0, so the result
        // is true.
        boolean isChanged = (ageStatus != differPartnerAgeLetter
                || provinceStatus != differProvinceLetter || noPicStatus != noAvatarLetter);
        return isChanged;
    }

    @Override
    public boolean canExit() {
        // submitSettings closes the activity itself, either at once or when the request finishes.
        submitSettings();
        return false;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so closing depends entirely on submitSettings.
        submitSettings();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the switch then covers only the three
        // toggles.
        super.onClick(v);
        switch (v.getId()) {
            // Flips the toggle on screen only; nothing is sent until the user leaves.
            case R.id.harass_no_pic_tb://屏蔽相亲者无头像
                harassNoPicTb.toggleButton();
                break;
            case R.id.harass_yisheng_tb://屏蔽异地
                harassYishengTb.toggleButton();
                break;
            case R.id.harass_inconformity_tb://屏蔽年龄不符
                harassInconformityTb.toggleButton();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields must be injected before initViews and the listener setup below, which use them.
        ButterKnife.inject(this);
        initViews();

        // The activity itself handles the clicks, through onClick.
        harassNoPicTb.setOnClickListener(this);
        harassYishengTb.setOnClickListener(this);
        harassInconformityTb.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page under the same name used in onResume.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("免骚扰设置");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page under the same name used in onPause, so the two calls pair up.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("免骚扰设置");
    }

}
