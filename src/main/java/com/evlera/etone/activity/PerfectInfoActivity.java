/*
 * Hosts a three-tab screen for completing a user profile, with basic info, hobbies and details
 * each shown as a fragment in one container. On create, the views are bound, two JSON assets are
 * parsed into the data used for progress counting, and the user comes either from the launching
 * intent or from a POST with the stored account. Once a user exists, refreshProgress fills the
 * hobby and detail counters and initFragments builds the tab arrays and shows the basic tab. The
 * per-tab progress counters, updated through the public set*Progress methods, gate tab switching
 * in selectTab. Pressing back opens a dialog that either submits the current fragment or closes
 * the screen.
 */
package com.evlera.etone.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlera.etone.R;
import com.evlera.etone.bean.ModifyUserInfo;
import com.evlera.etone.bean.User;
import com.evlera.etone.bean.UserConfig;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.fragment.BasicInfoFragment;
import com.evlera.etone.fragment.DetailInfoFragment;
import com.evlera.etone.fragment.HobbyFragment;
import com.evlera.etone.fragment.listener.PerfectChangeListener;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.userinfo.presneter.ModifyPresneter;
import com.evlera.etone.userinfo.presneter.ModifyPresneterIml;
import com.evlera.etone.utils.AssetsUtils;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.LoadingDialog;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.view.dialog.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善资料页面
 */
public class PerfectInfoActivity extends BaseActivity implements PerfectChangeListener {

    /**
     * Set in initFragments; switchFragment needs it, so no tab can be shown before then.
     */
    private FragmentManager fragmentManager;
    /**
     * Counts of completed items per tab. selectTab needs tab1Progress to be at least 8 to leave
     * the basic tab, and also needs tab2Progress to be at least 2 to reach the detail tab.
     */
    private int tab1Progress;
    private int tab2Progress;
    private int tab3Progress;

    /**
     * Indexed by the FRAGMENT_* constants, so the add order in initFragments must stay basic,
     * hobby, detail.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * The fragment last committed by switchFragment; it also decides which submit call runs from
     * the back dialog.
     */
    Fragment currentFragment;
    /**
     * Null until the intent or handleUserResponse supplies it; refreshProgress dereferences it.
     */
    public User user;
    @InjectView(R.id.percent_tab1)
    TextView tab1;
    @InjectView(R.id.percent_tab2)
    TextView tab2;
    @InjectView(R.id.percent_tab3)
    TextView tab3;
    @InjectView(R.id.percent_tab1_count)
    TextView tab1Count;
    @InjectView(R.id.percent_tab2_count)
    TextView tab2Count;
    @InjectView(R.id.percent_tab3_count)
    TextView tab3Count;
    @InjectView(R.id.percent_tab1_layout)
    LinearLayout tab1Layout;
    @InjectView(R.id.percent_tab2_layout)
    LinearLayout tab2Layout;
    @InjectView(R.id.percent_tab3_layout)
    LinearLayout tab3Layout;
    @InjectView(R.id.percent_tab_line1)
    View percentTabLine1;
    @InjectView(R.id.percent_tab_line2)
    View percentTabLine2;
    @InjectView(R.id.percent_tab_line3)
    View percentTabLine3;
    /**
     * Parsed from userconfig.json in loadData and matched against the user to get the detail
     * count.
     */
    public List<UserConfig> userConfigs;
    /**
     * Set to true when the back dialog's submitting button is pressed.
     */
    public boolean userModified = false;
    /**
     * Parsed from user_info.json and counted against the user to get the hobby count.
     */
    public ModifyUserInfo modifyUserInfo;

    /**
     * Created on the first request and reused on later ones.
     */
    Dialog loadingDialog;
    /**
     * Built in initFragments and null before then, so selectTab changes nothing until the user has
     * loaded.
     */
    private LinearLayout[] tabLayouts;
    private TextView[] tabCountViews;
    private TextView[] tabTitleViews;
    private View[] tabLineViews;


    @Override
    public View getContentView() {
        return View.inflate(PerfectInfoActivity.this, R.layout.aty_perfect_info, null);
    }

    /**
     * Maps each tab layout id to its fragment index; selectTab applies the unlock rules.
     */
    @OnClick({R.id.percent_tab1_layout, R.id.percent_tab2_layout, R.id.percent_tab3_layout})
    public void doOnClick(View v) {
        switch (v.getId()) {
            case R.id.percent_tab1_layout:
                selectTab(FRAGMENT_BASIC);
                break;
            case R.id.percent_tab2_layout:
                selectTab(FRAGMENT_HOBBY);
                break;
            case R.id.percent_tab3_layout:
                selectTab(FRAGMENT_DETAIL);
                break;
        }

    }

    /**
     * Positions shared by the fragments list and the four tab view arrays.
     */
    public static final int FRAGMENT_BASIC = 0;
    public static final int FRAGMENT_HOBBY = 1;
    public static final int FRAGMENT_DETAIL = 2;

    /**
     * Jumps to the detail tab, still subject to the progress checks in selectTab.
     */
    @Override
    public void showDetailTab() {
        selectTab(FRAGMENT_DETAIL);
    }

    /**
     * Checks the unlock rule for the index, then resets every tab to its inactive look and
     * highlights the chosen one. For example, with tab1Progress at 8 and tab2Progress at 1, asking
     * for FRAGMENT_DETAIL shows a toast and returns without changing the tab.
     */
    private void selectTab(int index) {
        switch (index) {
            case FRAGMENT_BASIC:
                break;
            case FRAGMENT_HOBBY:
                if (tab1Progress < 8) {
                    T.showToast(getApplicationContext(), "请先完善当前页面");
                    return;
                }
                break;
            case FRAGMENT_DETAIL:
                if (tab1Progress >= 8 && tab2Progress >= 2) {
                } else {
                    T.showToast(getApplicationContext(), "请先完善当前页面");
                    return;
                }
        }
        // The unlock rules above run first, so a blocked request still shows its toast before
        // initFragments has run.
        if (tabLayouts == null) {
            return;
        }
        resetTabs();
        // An index outside 0 to 2 passes the switch, resets every tab and highlights none.
        if (index >= 0 && index <= 2) {
            switchFragment(fragments.get(index));
            tabLayouts[index].setBackgroundResource(R.color.white);
            tabTitleViews[index].setTextColor(getResources().getColor(R.color.text_black_color));
            tabCountViews[index].setTextColor(getResources().getColor(R.color.topbar_bg));
            tabLineViews[index].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both asset files are parsed before the user is known, because refreshProgress reads
     * userConfigs and modifyUserInfo on either path.
     */
    private void loadData() {
        topBar.setCenterText("完善资料");
        String json = AssetsUtils.readAssetFile(getApplicationContext(), "user_info.json");
        String userconfig = AssetsUtils.readAssetFile(getApplicationContext(), "userconfig.json");
        Gson gson = new Gson();
        userConfigs = gson.fromJson(userconfig, new TypeToken<List<UserConfig>>() {
        }.getType());
        modifyUserInfo = gson.fromJson(json, ModifyUserInfo.class);
        // Expects the launching intent to carry extras. A null "user" entry falls back to the
        // server request.
        user = (User) getIntent().getExtras().getSerializable("user");

        if (user != null) {
            refreshProgress();
            initFragments();
            L.log("asker", "user  !=  null");
        } else {
            L.log("asker", "user  ==  null");
            requestUserInfo();
        }
    }

    /**
     * The arrays must be built and fragmentManager set before selectTab runs, because selectTab
     * styles tabs through the arrays and commits through the manager.
     */
    private void initFragments() {
        tabLayouts = new LinearLayout[]{tab1Layout, tab2Layout, tab3Layout};
        tabCountViews = new TextView[]{tab1Count, tab2Count, tab3Count};
        tabTitleViews = new TextView[]{tab1, tab2, tab3};
        tabLineViews = new View[]{percentTabLine1, percentTabLine2, percentTabLine3};

        basicInfoFragment = new BasicInfoFragment();
        detailInfoFragment = new DetailInfoFragment();
        hobbyFragment = new HobbyFragment();
        fragments.add(basicInfoFragment);
        fragments.add(hobbyFragment);
        fragments.add(detailInfoFragment);
        fragmentManager = getSupportFragmentManager();
        selectTab(FRAGMENT_BASIC);
    }

    /**
     * The title shows the user's own data percentage. The detail count comes from matchConfigs and
     * is shown out of 12; the hobby count comes from countMatches and is shown out of 2. For
     * example, if countMatches returns 1, the counter reads "1/2" and the detail tab stays locked.
     * tab1Progress is left untouched here.
     */
    private void refreshProgress() {
        ModifyPresneter modifyPresneter = new ModifyPresneterIml();
        topBar.setCenterText("完善资料" + "(" + user.getDataPercent() + "%)");

        tab3Progress = modifyPresneter.matchConfigs(user, userConfigs);
        setDetailProgress(tab3Progress, 12);

        tab2Progress = modifyPresneter.countMatches(user, modifyUserInfo);
        setHobbyProgress(tab2Progress, 2);
    }

    /**
     * Sends the account and password kept in preferences (empty strings if they are absent) to the
     * self-info URL. The response body is read as a string and handed to handleUserResponse.
     */
    private void requestUserInfo() {
        String password = PreferenceUtils.getString(this, "password", "");
        String account = PreferenceUtils.getString(this, "account", "");
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(this, "正在更新个人信息");
            loadingDialog.setCancelable(true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        params.put("pwd", password);
        postRequest(params, UrlConstant.selfUrl, new Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onSuccess(Object response) {
                // The dialog is closed before parsing, so a failed parse does not leave it on
                // screen.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                String result = response.toString();
                handleUserResponse(result);
            }

            @Override
            public void onError(Request request, Exception e) {
                e.getMessage();
                T.showToast(getApplicationContext(), "连接服务器失败");
                // Dismisses the dialog so that a failed request does not leave it covering the
                // screen.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    /**
     * Success needs the "errorcode" value to be the string "0"; the "user" value is then read as a
     * string and parsed with Gson. Any other code, or malformed JSON, shows a load-failure toast,
     * and a null result does nothing.
     */
    private void handleUserResponse(String result) {
        try {
            if (result != null) {
                JSONObject object = new JSONObject(result);
                String code = object.getString("errorcode");
                if ("0".equals(code)) {
                    Gson gson = new Gson();
                    user = gson.fromJson(object.getString("user"), User.class);
                    refreshProgress();
                    initFragments();
                } else {
                    T.showToast(getApplicationContext(), "个人信息加载失败");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            T.showToast(getApplicationContext(), "个人信息加载失败");
        }

    }

    /**
     * Loops over the length of tabTitleViews, so the four arrays must stay the same size.
     */
    private void resetTabs() {
        for (int i = 0; i < tabTitleViews.length; i++) {
            tabLayouts[i].setBackgroundResource(R.color.aty_bg);
            tabTitleViews[i].setTextColor(getResources().getColor(R.color.hint_color));
            tabCountViews[i].setTextColor(getResources().getColor(R.color.hint_color));
            tabLineViews[i].setVisibility(View.INVISIBLE);
        }
    }

    BasicInfoFragment basicInfoFragment;
    HobbyFragment hobbyFragment;
    DetailInfoFragment detailInfoFragment;

    /**
     * Values of zero or below leave the current title unchanged.
     */
    public void updatePercent(int percent) {
        if (percent > 0) {
            topBar.setCenterText("完善资料" + "(" + percent + "%)");
        }
    }

    /**
     * Stores the count that gates selectTab and shows it as progress/total; for example, 8 and 10
     * give "8/10".
     */
    public void setBasicInfoProgress(int progress, int totalCount) {
        tab1Progress = progress;
        tab1Count.setText(progress + "/" + totalCount);
    }

    public void setHobbyProgress(int progress, int totalCount) {
        tab2Progress = progress;
        tab2Count.setText(progress + "/" + totalCount);
    }

    public void setDetailProgress(int progress, int totalCount) {
        tab3Progress = progress;
        tab3Count.setText(progress + "/" + totalCount);
    }

    /**
     * Follows the same unlock rule as a tab click: it is blocked unless tab1Progress is at least
     * 8.
     */
    public void onHobbyRequested() {
        selectTab(FRAGMENT_HOBBY);
    }

    /**
     * Does nothing when the fragment is already current; otherwise it replaces the container's
     * content. commitAllowingStateLoss lets the commit go through after the activity's state has
     * been saved instead of throwing.
     */
    public void switchFragment(Fragment fragment) {
        Log.d("asker", "切换名字" + fragment.getClass().getName());
        if (currentFragment != fragment) {
            currentFragment = fragment;
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            if (!fragment.isAdded()) {
                transaction.replace(R.id.percent_info_container, currentFragment).commitAllowingStateLoss();
            } else {
                transaction.replace(R.id.percent_info_container, fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Always asks before leaving. The negative button calls the current fragment's submit method
     * and keeps the screen open; the positive button closes the screen without submitting.
     */
    @Override
    public void onBackPressed() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("你的个人资料已修改，是否保存变更内容");
        builder.setNegativeButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (currentFragment != null) {
                    userModified = true;
                    if (currentFragment instanceof BasicInfoFragment) {
                        ((BasicInfoFragment) currentFragment).submitInfo();
                    } else if (currentFragment instanceof HobbyFragment) {
                        ((HobbyFragment) currentFragment).submit();
                    } else if (currentFragment instanceof DetailInfoFragment) {
                        ((DetailInfoFragment) currentFragment).submitInfo();
                    }
                }
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are injected before loadData because refreshProgress and initFragments use them.
        ButterKnife.inject(this);
        loadData();

    }


    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause and page end to the analytics agent, paired with the calls in
        // onResume.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("个人信息页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("个人信息页面");
    }
}
