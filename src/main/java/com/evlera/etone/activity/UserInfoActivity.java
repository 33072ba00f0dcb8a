/*
 * Shows the stored account and password and lets the user go on to change them. A tap on the
 * modify button passes only if hasCredentials allows it. The credentials are then posted to
 * isModifyPwdUrl. A code of -1 opens a password dialog, whose input is MD5-hashed and posted to
 * validPwdUrl, and a code of 0 from either request opens ModifyUserInfoActivity. selfAccount and
 * password are shared state that both requests read.
 */
package com.evlera.etone.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evlera.etone.R;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.MD5;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.view.dialog.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 用户信息展示和修改页面
 */

public class UserInfoActivity extends BaseActivity {
    /**
     * Filled from preferences in initViews and again in checkPassword; hasCredentials and both
     * requests read them.
     */
    String selfAccount = "";
    String password = "";
    @InjectView(R.id.auth_phone)
    TextView authPhone;
    @InjectView(R.id.userinfo_password)
    TextView userinfoPassword;
    /**
     * Created once in initViews and reused by each showPasswordDialog call, which sets a new
     * content view and new buttons before create().
     */
    CustomDialog.Builder contentDialog;

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_user_info, null);
    }

    /**
     * button点击事件
     */
    @OnClick(R.id.userinfo_modify_btn)
    public void doOnClick(View view) {
        switch (view.getId()) {

            case R.id.userinfo_modify_btn:// 修改按钮
                if (hasCredentials()) // 检查用户字段
                {

                    checkPassword();
                }
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initViews, which writes to authPhone and userinfoPassword;
        // until then those fields are null.
        ButterKnife.inject(this);
        initViews();
    }


    /**
     * 显示密码输入对话框
     */
    final void showPasswordDialog() {

        // A fresh content view is inflated on each call, so text typed into an earlier dialog does
        // not carry over.
        View contentView = View.inflate(this,
                R.layout.dialog_content_pwd, null);
        final EditText contentEt = (EditText) contentView
                .findViewById(R.id.dialog_content_et);
        contentDialog.setContentView(contentView);
        // The negative button is the confirm action here. It trims the input and, if anything
        // remains, dismisses the dialog and passes it to modifyPassword; otherwise it only shows a
        // toast.
        contentDialog.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String content = contentEt.getText().toString()
                        .trim();
                if (content.length() > 0) {
                    dialog.dismiss();

                    modifyPassword(content);

                } else {
                    T.showToast(getApplicationContext(), "");
                }
            }
        });
        // This button only closes the dialog, and no request is sent.
        contentDialog.setPositiveButton("",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

        contentDialog.create().show();

    }

    /**
     * Posts the account with the MD5 hash of the typed password. Code 0 opens
     * ModifyUserInfoActivity and -1 shows a toast; any other code or a network error does nothing.
     */
    final void modifyPassword(String paw) {
        Map map = new HashMap<String, String>();

        map.put("account", selfAccount);
        map.put("", MD5.hashString(paw));

        postRequest(map, UrlConstant.validPwdUrl, new Callback() {

            @Override
            public Object parseBody(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void handleResult(Object t) {
                Gson gson = new Gson();
                // parseBody handed back the raw body text, so it is parsed here with Gson into a
                // BaseBean to read its code.
                BaseBean baseBean = gson.fromJson(t.toString(), BaseBean.class);
                if ("-1".equals(baseBean.getCode())) {
                    T.showToast(getApplicationContext(), "");
                } else if ("0".equals(baseBean.getCode())) {// 进入修改页面

                    startActivity(new Intent(UserInfoActivity.this,
                            ModifyUserInfoActivity.class));
                }

            }

            @Override
            public void handleError(Request request, Exception e) {

            }
        });

    }


    private void initViews() {

        password = PreferenceUtils.getString(UserInfoActivity.this, "password",
                "");
        selfAccount = PreferenceUtils.getString(UserInfoActivity.this, "account",
                "");
        // 设置用户信息
        authPhone.setText(selfAccount);
        userinfoPassword.setText(password);

        topBar.setCenterText("");


        contentDialog = new CustomDialog.Builder(this);

    }

    private boolean hasCredentials() {
        // Both values must differ from the default passed to PreferenceUtils in initViews, so a
        // missing account or password blocks the server check.
        return !this.password.equals("") && !selfAccount.equals("");
    }

    /**
     * Re-reads the credentials from preferences, then posts the stored password value directly,
     * whereas modifyPassword hashes its input. Code -1 asks for the password in a dialog, 0 opens
     * the modify page, and any other code shows the server's error message.
     */
    private void checkPassword() {
        password = PreferenceUtils.getString(UserInfoActivity.this, "password",
                "");
        selfAccount = PreferenceUtils.getString(UserInfoActivity.this, "account",
                "");

        Map map = new HashMap<String, String>();

        map.put("account", selfAccount);
        map.put("", password);
        postRequest(map, UrlConstant.isModifyPwdUrl, new Callback() {

            @Override
            public Object parseBody(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void handleResult(Object t) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(t.toString(), BaseBean.class);
                if ("-1".equals(baseBean.getCode())) {// 弹出密码输入框
                    showPasswordDialog();
                } else if ("0".equals(baseBean.getCode())) {// 进入修改页面

                    startActivity(new Intent(UserInfoActivity.this,
                            ModifyUserInfoActivity.class));
                } else {
                    T.showToast(getApplicationContext(), baseBean.getErrormsg());
                }


            }

            // Network failures are ignored and the user stays on this page.
            @Override
            public void handleError(Request request, Exception e) {

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Together with onResume, this brackets this page's analytics session under one page name.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("用户信息页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("用户信息页面");
    }

}
