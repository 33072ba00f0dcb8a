/*
 * Lets a user request a verification code for a phone number and then bind that number to the
 * account stored under the preference key user_code. onCreate injects the views and runs
 * initViews. The get-code click saves and validates the number, locks its button for a 60-second
 * countdown and posts the request. The next click posts account, mobile and the typed code. A
 * successful bind broadcasts a User over EventBus and opens AlreadyAuthPhoneActivity; a "-6" reply
 * instead opens a dialog that can call recoverAccount with the same saved number.
 */
package com.evlera.etone.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evlera.etone.R;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.User;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.RegexMatches;
import com.evlera.etone.utils.T;
import com.evlera.etone.view.dialog.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import okhttp3.Request;
import okhttp3.Response;

import java.util.HashMap;
import java.util.Map;

public class AuthPhoneActivity extends BaseActivity{

    /**
     * Overwritten with the trimmed phone field on every get-code click, even when the format check
     * then rejects it. bindMobile and recoverAccount therefore send the text from the last
     * get-code click rather than what the field holds now, and it is null before any such click.
     */
    String mobile;
    /**
     * Read from preference key "user_code" in initViews. It is sent as "account", or as "code" in
     * recoverAccount.
     */
    String userCode;

    /**
     * Length of the countdown, reset to 60000 ms on each startCountDown call.
     */
    long countDownMillis;
    /**
     * Kept so onDestroy can cancel it; each startCountDown call replaces it with a new timer.
     */
    private VerifyCountDownTimer countDownTimer;

    @InjectView(R.id.auth_phone_et) EditText phoneEt;
    @InjectView(R.id.auth_code_et) EditText codeEt;
    @InjectView(R.id.auth_get_code) TextView authGetCode;
    @InjectView(R.id.auth_next_btn) Button authNextBtn;

    @Override
    public View getContentView() {
        return View.inflate(this,R.layout.aty_auth_phone,null);
    }

    /**
     * One handler for all three bound clicks, chosen by view id; any other id falls through the
     * switch and does nothing.
     */
    @OnClick({R.id.auth_next_btn,R.id.auth_get_code,R.id.topbar_left_img})
    public void doOnClick(View view){
        switch (view.getId()){
            case R.id.auth_next_btn:
                this.bindMobile();
                break;
            case R.id.auth_get_code:
                this.sendAuthCode();
                break;
            case R.id.topbar_left_img:
                this.finish();
                break;
        }
    }

    /**
     * 绑定
     */
    private void bindMobile(){
        String code = this.codeEt.getText().toString().trim();
        // The code is only checked for being non-empty after trimming. The next button is enabled
        // by the phone field alone, so this guard is what stops a bind with no code.
        if(code.length() < 1 ){
            T.showToast(this.getApplicationContext(),"\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            return;
        }

        Map<String,String> params = new HashMap<String, String>();
        params.put("account",this.userCode);
        params.put("mobile",this.mobile);
        params.put("authCode",code);
        this.postRequest(params, UrlConstant.bindMobileUrl, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onResponse(Object o) {
                // The body string is parsed as a BaseBean, and codes are compared with the literal
                // first, so a missing code lands in the failure branch instead of throwing.
                BaseBean base = new Gson().fromJson(o.toString(),BaseBean.class);
                if("0".equals(base.getCode())){
                    T.showToast(getApplicationContext(),"\u7ed1\u5b9a\u6210\u529f");
                    User user = new User();
                    user.setMobileNum(mobile);
                    // Broadcasts the newly bound number to any EventBus subscriber before this
                    // screen is replaced by AlreadyAuthPhoneActivity and finished.
                    EventBus.getDefault().post(user);
                    Intent intent = new Intent(AuthPhoneActivity.this,AlreadyAuthPhoneActivity.class);
                    intent.putExtra("mobile",mobile);
                    startActivity(intent);
                    finish();
                }else{
                    T.showToast(getApplicationContext(),base.getErrormsg());
                    // The server's error message is shown for every failure; code "-6"
                    // additionally opens the dialog that offers recovering the number.
                    if("-6".equals(base.getCode())){//该手机已经绑定过
                        showBoundDialog();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                T.showToast(getApplicationContext(),"\u7ed1\u5b9a\u5931\u8d25");
            }
        });

    }

    /**
     * 获取验证码
     */
    private void sendAuthCode(){
        this.mobile = this.phoneEt.getText().toString().trim();
        if(!RegexMatches.isMobileNumber(this.mobile)){
            T.showToast(this.getApplicationContext(),"\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7");
            return;
        }
        // The countdown starts before the request is sent, so the button stays locked for the full
        // minute even if the request then ends in onError.
        this.startCountDown();
        Map<String,String> params = new HashMap<String, String>();
        params.put("account",this.userCode);
        params.put("mobile",this.mobile);
        this.postRequest(params, UrlConstant.authCodeUrl, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onResponse(Object o) {
                BaseBean base = new Gson().fromJson(o.toString(),BaseBean.class);
                if("0".equals(base.getCode())){
                    T.showToast(getApplicationContext(),"\u83b7\u53d6\u6210\u529f");
                }else{
                    T.showToast(getApplicationContext(), base.getErrormsg());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                T.showToast(getApplicationContext(),"\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
            }
        });
    }

    /**
     * 已经绑定过的弹出框
     */
    final void showBoundDialog(){
        // The positive choice dismisses and calls recoverAccount with the saved mobile; the
        // negative one only dismisses, leaving the user on this screen to enter another number.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("\u6b64\u624b\u673a\u5df2\u7ed1\u5b9a\u8fc7\u5176\u4ed6\u5e10\u53f7,\u65e0\u6cd5\u91cd\u590d\u7ed1\u5b9a!");
        builder.setPositiveButton("\u627e\u56de\u624b\u673a\u53f7",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        recoverAccount();
                    }
                });
        builder.setNegativeButton("\u4f7f\u7528\u5176\u4ed6\u624b\u673a\u8ba4\u8bc1",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 开始读秒
     */
    private void startCountDown(){
        // Resets to a full minute with one-second ticks; the get-code view stays unclickable and
        // grey until onFinish restores it.
        countDownMillis = 60000;
        countDownTimer = new VerifyCountDownTimer(countDownMillis, 1000);
        countDownTimer.start();
        authGetCode.setClickable(false);
        authGetCode.setBackgroundResource(R.drawable.btn_bg_radius_gary);
    }

    /**
     * 获取验证码的读秒
     */
    class VerifyCountDownTimer extends CountDownTimer {

        int secondsPerMinute = 60;
        int secondsPerHour = secondsPerMinute * 60;
        int secondsPerDay = secondsPerHour * 24;

        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Reverses what startCountDown did, so a new code can be requested.
            authGetCode.setText("\u518d\u6b21\u83b7\u53d6");
            authGetCode.setClickable(true);
            authGetCode.setBackgroundResource(R.drawable.btn_bg_radius);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down: with 59400 ms remaining the label reads "59 S".
            authGetCode.setText((millisUntilFinished / 1000) + " S");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields and click listeners stay null until this runs, so initViews has to come after
        // it.
        ButterKnife.inject(this);

        this.initViews();
    }

    @Override
    public void onPause() {
        // Uses the same page name as onPageStart in onResume, pairing the two calls for this
        // screen.
        super.onPause();
        //Umeng统计
        MobclickAgent.onPause(this);
        //结束页面统计
        MobclickAgent.onPageEnd("认证手机号");
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
        //开始统计
        MobclickAgent.onPageStart("认证手机号");
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the timer's callbacks from writing to authGetCode after the activity is
        // destroyed; the null check covers a screen closed before any code was requested.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initViews(){
        // The next button starts grey and unclickable and then follows only whether the phone
        // field is empty, not whether the number is valid or a code was entered.
        this.authNextBtn.setBackgroundResource(R.drawable.btn_bg_radius_gary);
        this.authNextBtn.setClickable(false);
        this.phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length() < 1){
                    authNextBtn.setBackgroundResource(R.drawable.btn_bg_radius_gary);
                    authNextBtn.setClickable(false);
                }else{
                    authNextBtn.setBackgroundResource(R.drawable.btn_bg_radius);
                    authNextBtn.setClickable(true);
                }
            }
        });


        topBar.setCenterText("手机认证");
        // Read once here; every request below sends this value, so a change to the preference
        // while the screen is open is not seen.
        this.userCode = PreferenceUtils.getString(this.getApplicationContext(),"user_code","");
    }


    /**
     * 找回原绑定号
     */
    final void recoverAccount(){
        Map<String,String> params = new HashMap<String, String>();
        params.put("code",this.userCode);
        params.put("mobile", this.mobile);
        // Unlike a bind, success here only shows a message; the screen stays open and no event is
        // posted.
        this.postRequest(params, UrlConstant.retrieveMobileUrl, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onResponse(Object o) {
                BaseBean base = new Gson().fromJson(o.toString(),BaseBean.class);
                if("0".equals(base.getCode())){
                    T.showToast(getApplicationContext(),"\u627e\u56de\u6210\u529f");
                }else{
                    T.showToast(getApplicationContext(),base.getErrormsg());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                T.showToast(getApplicationContext(),"\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
            }
        });
    }

}
