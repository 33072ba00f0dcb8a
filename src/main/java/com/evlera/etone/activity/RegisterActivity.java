/*
 * Runs the sign-up screen: the user taps a gender image, picks an age in a wheel dialog and
 * confirms, which posts age and gender to the signup URL. A successful reply is parsed into
 * registerBean. Its account, password and picture are stored in preferences with the chosen
 * gender, and the screen moves on to the question page for gender "1" or the women recommendation
 * page otherwise, finishing itself. Each stage saves a MessageReport row and sends an analytics
 * event. After a successful sign-up the saved rows are posted in one batch once at least 20 exist.
 */
package com.evlera.etone.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.evlera.etone.R;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.MessageReport;
import com.evlera.etone.bean.RegisterBean;
import com.evlera.etone.constant.MessageReportSession;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.view.dialog.CustomSingleBtnDialog;
import com.evlera.etone.view.wheelpicker.core.AbstractWheelPicker;
import com.evlera.etone.view.wheelpicker.view.WheelStraightPicker;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {

    @InjectView(R.id.register_sex_female)
    ImageView registerSexFemale;

    @InjectView(R.id.register_sex_male)
    ImageView registerSexMale;

    /**
     * Its text is built in initViews. The tappable "登录" span opens the login page.
     */
    @InjectView(R.id.register_already_account)
    TextView registerAlreadyAccount;

    @InjectView(R.id.register_xieyi)
    TextView registerXieyi;

    @InjectView(R.id.ll_register)
    LinearLayout llRegister;

    @InjectView(R.id.register_bg)
    SimpleDraweeView registerBg;

    /**
     * Filled from a successful signup reply; openQuestionPage reads its questions, so it must be
     * set before that runs.
     */
    private RegisterBean registerBean;


    /**
     * Both are rebuilt on every showAgeDialog call, so each opening gets a fresh dialog and
     * picker.
     */
    CustomSingleBtnDialog.Builder ageDialogBuilder;
    WheelStraightPicker agePicker;

    /**
     * "0" after the female image is tapped and "1" after the male one; it is sent as the signup
     * gender, saved as "sex", and checked to choose the next page.
     */
    private String gender;
    /**
     * Set to the preset age when the dialog opens, then to what onWheelSelected last delivered.
     */
    String age;


    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_register, null);
    }

    /**
     * Both gender cases record an event with the same entry label and then open the age dialog.
     * registerAlreadyAccount reaches the default branch and does nothing here, since its tappable
     * span is handled by the movement method set in initViews.
     */
    @OnClick({R.id.register_sex_female, R.id.register_sex_male, R.id.register_xieyi, R.id.register_already_account})
    public void doOnClick(View v) {
        switch (v.getId()) {
            case R.id.register_sex_female:
                //打点
                Map<String, String> mapFemale = new HashMap<String, String>();
                mapFemale.put("entry", "注册页面");
                MobclickAgent.onEvent(this, "REGISTER_WOMEN", mapFemale);
                // gender is set right after the dialog opens. It must be set before the confirm
                // button calls signUp, which sends it.
                showAgeDialog();
                gender = "0";
                break;
            case R.id.register_sex_male:
                //打点
                Map<String, String> mapMale = new HashMap<String, String>();
                mapMale.put("entry", "注册页面");
                MobclickAgent.onEvent(this, "REGISTER_MAN", mapMale);
                showAgeDialog();
                gender = "1";
                break;
            case R.id.register_xieyi:
                startActivity(new Intent(getApplicationContext(), UserXieyiActivity.class));
                break;
            default:
                break;
        }
    }


    private void handleRegisterResponse(Object o) {
        String responseJson = o.toString();
        // An empty reply skips everything, including any message.
        if (responseJson != null && responseJson.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                String errorInfo = null;
                // getString throws JSONException when errorcode is absent, and invalid JSON throws
                // in the constructor; both land in the catch below with the same "注册失败" text.
                if ("0".equals(jsonObject.getString("errorcode"))) {
                    errorInfo = "注册成功";
                    T.showToast(getApplicationContext(), errorInfo);
                    // Success resets UrlConstant.serverMode to 0 and starts the batch upload with
                    // the new account before the credentials are stored.
                    UrlConstant.serverMode = 0;
                    registerBean = new Gson().fromJson(responseJson, RegisterBean.class);
                    uploadMessageReports(registerBean.getAccount());
                    PreferenceUtils.putString(getApplicationContext(), "account", registerBean.getAccount());
                    UrlConstant.account = registerBean.getAccount();
                    // account and user_code both receive the same account value.
                    PreferenceUtils.putString(getApplicationContext(), "user_code", registerBean.getAccount());
                    PreferenceUtils.putString(getApplicationContext(), "password", registerBean.getPasswd());
                    PreferenceUtils.putString(getApplicationContext(), "sex", gender);
                    PreferenceUtils.putString(getApplicationContext(), "pic", registerBean.getPic());
                    // Only "1" leads to the question page; "0" or any other value goes to the
                    // women recommendation page.
                    if ("1".equals(gender)) {
                        openQuestionPage();
                    } else {
                        openWomenRecommend();
                    }
                } else {
                    errorInfo = "注册失败";
                    T.showToast(getApplicationContext(), errorInfo);
                }
            } catch (JSONException e) {
                T.showToast(getApplicationContext(), "注册失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts every saved MessageReport as one JSON array keyed with the user's code, but only once
     * 20 or more rows exist; with 19 rows nothing is sent and the rows stay for a later run.
     */
    private void uploadMessageReports(String userId){
        List<MessageReport> list= DataSupport.findAll(MessageReport.class);
        if(list!=null&&list.size()>=20){
            final Gson gson=new Gson();
            String jsonStr=gson.toJson(list);
            Map<String,String> params=new HashMap<String,String>();
            params.put("messageReport",jsonStr);
            params.put("code",userId);
            postRequest(params, UrlConstant.messageReportUrl, new Callback() {

                @Override
                public Object parseResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onSuccess(Object object) {
                    // Rows are deleted only when the reply parses to a code of "0"; an empty reply
                    // or any other code keeps them for the next upload.
                    if(object!=null&&!"".equals(object)){
                        BaseBean baseBean= gson.fromJson(object.toString(),BaseBean.class);
                        if(baseBean!=null&&"0".equals(baseBean.getCode())) {
                            DataSupport.deleteAll(MessageReport.class);
                        }
                    }
                }

                @Override
                public void onError(Request request, Exception e) {

                }
            });
        }
    }

    /**
     * Called by the age dialog's confirm button and sends the age and gender fields as they stand
     * at that moment.
     */
    public void signUp() {
        MessageReport mr=new MessageReport();
        long startTime = PreferenceUtils.getLong(getApplicationContext(), "TIME_DIFF", 0L);
        // Report time is the current clock minus the stored TIME_DIFF, or the raw clock when none
        // is stored; for example a clock of 10500 with TIME_DIFF 500 gives "10000". Every report
        // in this class computes it the same way.
        mr.setTime((System.currentTimeMillis() - startTime) + "");
        mr.setType("REGISTER_START");
        mr.setNt(NetWorkUtils.getNetworkType(getApplicationContext()));
        mr.setImei(imei);
        mr.setImsi(imsi);
        mr.setSession(MessageReportSession.sessionId);
        mr.save();
        // Both gender images stop taking taps until onError or onSuccess re-enables them, so no
        // new age dialog can be opened while this request is pending.
        registerSexFemale.setClickable(false);
        registerSexMale.setClickable(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("age", age);
        params.put("gender", gender);


        postRequest(params, UrlConstant.signupUrl, new Callback() {

            @Override
            public Object parseResponse(Response response) throws Exception {
                String result = response.body().string();
                L.log("asker", "signup     接口数据：");
                return result;
            }

            @Override
            public void onError(Request request, Exception e) {
                MessageReport mr=new MessageReport();
                long startTime = PreferenceUtils.getLong(getApplicationContext(), "TIME_DIFF", 0L);
                mr.setTime((System.currentTimeMillis() - startTime) + "");
                mr.setMsg(e.getMessage());
                mr.setType("REGISTER_EXCEPTION");
                mr.setNt(NetWorkUtils.getNetworkType(getApplicationContext()));
                mr.setImei(imei);
                mr.setImsi(imsi);
                mr.setSession(MessageReportSession.sessionId);
                mr.save();
                T.showToast(getApplicationContext(), "连接服务器失败");
                registerSexFemale.setClickable(true);
                registerSexMale.setClickable(true);
            }

            @Override
            public void onSuccess(Object o) {
                MessageReport mr=new MessageReport();
                long startTime = PreferenceUtils.getLong(getApplicationContext(), "TIME_DIFF", 0L);
                mr.setTime((System.currentTimeMillis() - startTime) + "");
                mr.setType("REGISTER_END");
                mr.setNt(NetWorkUtils.getNetworkType(getApplicationContext()));
                mr.setImei(imei);
                mr.setImsi(imsi);
                mr.setSession(MessageReportSession.sessionId);
                mr.save();
                L.print("asker", "response");
                registerSexFemale.setClickable(true);
                registerSexMale.setClickable(true);
                handleRegisterResponse(o);
            }

        });



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The REGISTER_CREAT report is saved before the views are bound, using imei and imsi
        // inherited from the base class.
        MessageReport mr = new MessageReport();
        long startTime = PreferenceUtils.getLong(getApplicationContext(), "TIME_DIFF", 0L);
        mr.setTime((System.currentTimeMillis() - startTime) + "");
        mr.setType("REGISTER_CREAT");
        mr.setNt(NetWorkUtils.getNetworkType(getApplicationContext()));
        mr.setImei(imei);
        mr.setImsi(imsi);
        mr.setSession(MessageReportSession.sessionId);
        mr.save();
        // initViews uses the injected views, so it must run after inject.
        ButterKnife.inject(this);
        initViews();
    }

    private void initViews() {
        // The background is replaced only when the stored regist_pic value starts with "http", so
        // the default empty string keeps the layout's own image.
        topBar.setVisibility(View.GONE);
        String url = PreferenceUtils.getString(getApplicationContext(), "regist_pic", "");
        if (url != null && url.startsWith("http")) {
            registerBg.setImageURI(Uri.parse(url));
        }

        L.log("asker", "执行topBar");

        // The span covers offsets 0 to 2, the whole word, and updateDrawState draws it underlined
        // in white instead of the default link look.
        SpannableString ss = new SpannableString("登录");

        ss.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setFlags(ds.getFlags() | Paint.UNDERLINE_TEXT_FLAG );
                ds.setColor(getResources().getColor(R.color.white));
            }
        }, 0, "登录".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpan would be drawn, but taps on it would never
        // reach its onClick.
        registerAlreadyAccount.setMovementMethod(LinkMovementMethod.getInstance());

        // setText comes first and the span is appended after it, so only the trailing word is
        // tappable.
        registerAlreadyAccount.setText("已有账号，点此");
        registerAlreadyAccount.append(ss);
    }

    /**
     * finish closes the register screen, so going back does not return to it.
     */
    private void openWomenRecommend() {
        Intent intent = new Intent(this, WomenRecommendActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The question list goes in as a Serializable extra under "ques" and the gender under
     * "gender"; finish removes this screen from the back stack.
     */
    private void openQuestionPage() {
        Intent intent = new Intent(this, QuestionActivity.class);
        intent.putExtra("ques", (Serializable) registerBean.getQuestions());
        intent.putExtra("gender", gender);
        startActivity(intent);
        finish();
    }

    /**
     * Each call sends one ShowAge event whose value is UrlConstant.showAgeCount before the
     * increment, saves a REGISTER_SEX report, and builds a new dialog.
     */
    public void showAgeDialog() {
        Map<String, String> mapAge = new HashMap<String, String>();
        mapAge.put("entry", "注册页面");
        MobclickAgent.onEventValue(this, "ShowAge", mapAge, UrlConstant.showAgeCount++);
        MessageReport mr2 = new MessageReport();
        long startTime = PreferenceUtils.getLong(getApplicationContext(), "TIME_DIFF", 0L);
        mr2.setTime((System.currentTimeMillis() - startTime) + "");
        mr2.setType("REGISTER_SEX");
        mr2.setNt(NetWorkUtils.getNetworkType(getApplicationContext()));
        mr2.setImei(imei);
        mr2.setImsi(imsi);
        mr2.setSession(MessageReportSession.sessionId);
        mr2.save();

        ageDialogBuilder = new CustomSingleBtnDialog.Builder(RegisterActivity.this);
        ageDialogBuilder.setTitle("年龄");
        View dialogView = View.inflate(RegisterActivity.this, R.layout.dialog_content_wheel_picker, null);
        agePicker = (WheelStraightPicker) dialogView.findViewById(R.id.age_dialog_picker);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.dialog_picker_unit);
        tvTitle.setText("岁");
        // The wheel holds ages 18 to 70, which is 53 entries. Index 6 is "24", so it is both the
        // item shown and the preset age, and confirming without scrolling sends 24.
        List<String> ages = new ArrayList<String>();
        for (int i = 18; i <= 70; i++) {
            ages.add("" + i);
        }
        agePicker.setData(ages);
        agePicker.setItemIndex(6);
        age = ages.get(6);
        agePicker.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {

            }

            @Override
            public void onWheelSelected(int position, String data) {
                // Each settled selection overwrites age and saves a REGISTER_AGE report, so
                // scrolling to several values in turn leaves several reports.
                age = data;
                MessageReport mr2 = new MessageReport();
                long startTime = PreferenceUtils.getLong(getApplicationContext(), "TIME_DIFF", 0L);
                mr2.setTime((System.currentTimeMillis() - startTime) + "");
                mr2.setType("REGISTER_AGE");
                mr2.setNt(NetWorkUtils.getNetworkType(getApplicationContext()));
                mr2.setImei(imei);
                mr2.setImsi(imsi);
                mr2.setSession(MessageReportSession.sessionId);
                mr2.save();
            }
        });
        ageDialogBuilder.setContentView(dialogView);
        ageDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("entry", "注册页面");
                MobclickAgent.onEvent(RegisterActivity.this, "REGISTER_AGE_DIALOG_SUBMIT", map);
                // Confirming records the submit event and starts signUp with the current age and
                // gender.
                signUp();
            }
        });
        ageDialogBuilder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd and onPause pair with onPageStart and onResume below, so the analytics page
        // time covers only the visible period.
        MobclickAgent.onPageEnd("注册页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("注册页面");
        MobclickAgent.onResume(this);
    }

    //统计按键信息
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home presses are counted, and the key still goes on to the default handling, so
        // back navigation is unchanged.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                MobclickAgent.onEvent(this, "RegisterBack");
                break;
            case KeyEvent.KEYCODE_HOME:
                MobclickAgent.onEvent(this, "RegisterHome");
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
