/*
 * Shows five recommended users, each with an avatar, name and age, and lets the user tick any of
 * them and greet every ticked user in one request. onCreate binds the views and then calls
 * initViews, which gathers the avatar, name and checkbox views into arrays in slot order and
 * requests five users from the server. The response fills users and the screen only when exactly
 * five users arrive, so index i of users and of each array always refers to the same slot. Tapping
 * a slot's frame toggles its checkbox, and the say-hi button sends the codes of the ticked slots.
 * Skipping, pressing back and finishing a greeting all lead to goToMain, which opens MainActivity
 * and closes this screen.
 */
package com.evlera.etone.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlera.etone.R;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.User;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.LoadingDialog;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WomenRecommendActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private String selfAccount;
    /**
     * Starts empty, so until a full list of five loads, sayHi's size check skips every checkbox
     * and reports that nothing is selected.
     */
    List<User> users = new ArrayList<User>();
    Dialog loadingDialog;

    /**
     * All three arrays are built in initViews from the bound fields, with index 0 to 4 standing
     * for slots 1 to 5.
     */
    private SimpleDraweeView[] avatarViews;
    private TextView[] nameViews;
    private CheckBox[] checkBoxes;

    @InjectView(R.id.women_iv1)
    SimpleDraweeView womenIv1;
    @InjectView(R.id.women_cb1)
    CheckBox womenCb1;
    @InjectView(R.id.sdv_layout1)
    FrameLayout sdvLayout1;
    @InjectView(R.id.women_name1)
    TextView womenName1;
    @InjectView(R.id.women_iv2)
    SimpleDraweeView womenIv2;
    @InjectView(R.id.women_cb2)
    CheckBox womenCb2;
    @InjectView(R.id.sdv_layout2)
    FrameLayout sdvLayout2;
    @InjectView(R.id.women_name2)
    TextView womenName2;
    @InjectView(R.id.women_iv3)
    SimpleDraweeView womenIv3;
    @InjectView(R.id.women_cb3)
    CheckBox womenCb3;
    @InjectView(R.id.sdv_layout3)
    FrameLayout sdvLayout3;
    @InjectView(R.id.women_name3)
    TextView womenName3;
    @InjectView(R.id.women_iv4)
    SimpleDraweeView womenIv4;
    @InjectView(R.id.women_cb4)
    CheckBox womenCb4;
    @InjectView(R.id.sdv_layout4)
    FrameLayout sdvLayout4;
    @InjectView(R.id.women_name4)
    TextView womenName4;
    @InjectView(R.id.women_iv5)
    SimpleDraweeView womenIv5;
    @InjectView(R.id.women_cb5)
    CheckBox womenCb5;
    @InjectView(R.id.sdv_layout5)
    FrameLayout sdvLayout5;
    @InjectView(R.id.women_name5)
    TextView womenName5;

    /**
     * Must run after ButterKnife.inject, because the arrays copy the field references at this
     * moment and would otherwise hold nulls.
     */
    private void initViews() {
        topBar.setCenterText("您附近的朋友");
        topBar.setRightText("跳过");
        topBar.setRightClickListener(new TopBar.RightClick() {
            @Override
            public void onRightClick() {
                goToMain();
            }
        });
        avatarViews = new SimpleDraweeView[]{womenIv1, womenIv2, womenIv3, womenIv4, womenIv5};
        nameViews = new TextView[]{womenName1, womenName2, womenName3, womenName4, womenName5};
        checkBoxes = new CheckBox[]{womenCb1, womenCb2, womenCb3, womenCb4, womenCb5};
        loadRecommendations();
    }

    private void loadRecommendations() {
        // The stored account defaults to an empty string when none is saved, and that value is
        // sent as is.
        selfAccount = PreferenceUtils.getString(this, "account", "");
        Map<String, String> params = new HashMap<>();
        params.put("code", selfAccount);
        params.put("num", "5");

        postRequest(params, UrlConstant.nextMemberUrl, new Callback() {

            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onResponse(Object o) {
                String response = o.toString();
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                // Only a code of "0" is handled; any other code leaves users and the views
                // unchanged without a message.
                if ("0".equals(baseBean.getCode())) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(response);
                        // The body is parsed a second time as a JSONObject because the "result"
                        // array is read separately from BaseBean.
                        List<User> result = gson.fromJson(json.getJSONArray("result").toString(), new TypeToken<List<User>>() {
                        }.getType());

                        // Any count other than five is ignored, which keeps showUsers within the
                        // five-element arrays it indexes.
                        if (result != null && result.size() == 5) {
                            users = result;
                            showUsers();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Request request, Exception e) {
                T.showToast(getApplicationContext(), "加载失败");

            }
        });

    }

    final void showUsers() {
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            // The avatar URL is UrlConstant.imageUrlPrefix followed by picurl, e.g. picurl "a.jpg"
            // gives imageUrlPrefix + "a.jpg".
            avatarViews[i].setImageURI(Uri.parse(UrlConstant.imageUrlPrefix + user.getPicurl()));
            // For example, a name "abc" with age 23 is shown as "abc 23岁".
            nameViews[i].setText(user.getName() + " " + user.getAge() + "岁");
        }
    }


    private void sayHi() {
        // The dialog is created once and reused on later presses; the isShowing check avoids
        // showing it twice.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(this, "正在打招呼");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < checkBoxes.length; i++) {
            // The users.size() > i check guards against an empty list before loading finishes. For
            // example, with slots 1 and 3 ticked and codes "a" and "c", to becomes "a;c;", ending
            // in a semicolon.
            if (checkBoxes[i].isChecked() && users != null && users.size() > i) {
                sb.append(users.get(i).getCode() + ";");
            }
        }
        String to = sb.toString();
        // With nothing selected, the dialog is closed and no request is sent.
        if (sb.length() == 0) {
            loadingDialog.dismiss();
            T.showToast(getApplicationContext(), "暂未选择");
        } else {
            String fromCode = PreferenceUtils.getString(WomenRecommendActivity.this,
                    "account", "");
            Map<String, String> params = new HashMap<>();
            params.put("from", fromCode);
            params.put("to", to);

            postRequest(params, UrlConstant.sayHiToManyUrl, new Callback() {

                @Override
                public Object parseNetworkResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onResponse(Object o) {
                    // The dialog is closed before the response is handled, so it never stays open
                    // over MainActivity.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    String response = o.toString();
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                    if ("0".equals(baseBean.getCode())) {
                        T.showToast(getApplicationContext(), "打招呼成功");
                    }
                    // Leaves for MainActivity whatever code comes back; only a code of "0" also
                    // shows the success toast.
                    goToMain();
                }

                @Override
                public void onError(Request request, Exception e) {
                    // On a network error, the screen stays open with the selections kept, so the
                    // user can press say-hi again.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    T.showToast(getApplicationContext(), "网络连接失败");

                }

            });
        }
    }

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_women, null);
    }

    // Check changes need no handling here
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == womenCb1) {
        } else if (buttonView == womenCb2) {
        } else if (buttonView == womenCb3) {
        } else if (buttonView == womenCb4) {
        } else if (buttonView == womenCb5) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.inject(this);

        initViews();
    }

    @Override
    @OnClick({R.id.sdv_layout1, R.id.sdv_layout2, R.id.sdv_layout3, R.id.sdv_layout4, R.id.sdv_layout5, R.id.women_say_hi})
    public void onClick(View v) {
        // A tap on a slot's frame calls performClick on that slot's checkbox, which toggles it
        // exactly as a direct tap on the box would.
        switch (v.getId()) {
            case R.id.sdv_layout1:
                womenCb1.performClick();
                break;
            case R.id.sdv_layout2:
                womenCb2.performClick();
                break;
            case R.id.sdv_layout3:
                womenCb3.performClick();
                break;
            case R.id.sdv_layout4:
                womenCb4.performClick();
                break;
            case R.id.sdv_layout5:
                womenCb5.performClick();
                break;
            case R.id.women_say_hi:
                sayHi();
                break;
        }

    }

    /**
     * Logs the entry point with the event, then calls finish so back from MainActivity does not
     * return here.
     */
    final void goToMain() {
        Map<String, String> map = new HashMap<>();
        map.put("entry", "附近招呼（女）界面");
        MobclickAgent.onEvent(this, "ComeMain", map);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Closes the dialog before leaving so it is not left attached to a finishing activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        goToMain();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onPageStart and onResume calls in onResume, so each visible period of
        // the page is tracked.
        MobclickAgent.onPageEnd("女性推荐页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("女性推荐页面");
        MobclickAgent.onResume(this);
    }
}
