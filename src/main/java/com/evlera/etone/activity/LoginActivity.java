/*
 * Signs a user in with an account and password. A button click posts the trimmed credentials to
 * the login URL. When the code is "0", the callback stores the account, password, gender and
 * avatar in preferences and sets UrlConstant.account. It then records the account for the
 * autocomplete list, drops any live XMPP connection, starts a new chat login and opens
 * MainActivity. Finally it closes this screen.
 */
package com.evlera.etone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.evlera.etone.R;
import com.evlera.etone.adapter.LoginRecordAdapter;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.LoginRecord;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.LoginService;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录已有账号，也用于切换账号
 */
public class LoginActivity extends BaseActivity {

    AutoCompleteTextView loginAccount;
    EditText loginPassword;

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_login, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBar.setCenterText("登录");
        loginAccount = (AutoCompleteTextView) findViewById(R.id.login_account);
        loginPassword = (EditText) findViewById(R.id.login_password);
        // 以前登录过的账号
        loginAccount.setAdapter(new LoginRecordAdapter(this, DataSupport.findAll(LoginRecord.class)));
        // The activity handles this button itself. onClick passes any other view on to
        // BaseActivity.
        findViewById(R.id.login_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_btn) {
            // Both inputs are trimmed, so "  a " is sent as "a". Empty values are still sent to
            // the server.
            login(loginAccount.getText().toString().trim(), loginPassword.getText().toString().trim());
        } else {
            super.onClick(v);
        }
    }

    private void login(final String account, final String password) {
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("pwd", password);
        postRequest(map, UrlConstant.loginUrl, new Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onResponse(Object response) {
                // The same response text is parsed twice. Gson reads only the code here, and
                // org.json reads the result object further down.
                BaseBean baseBean = new Gson().fromJson(response.toString(), BaseBean.class);
                // Any code other than "0" counts as failure and stores nothing, including a
                // missing code, where "0".equals(null) is false.
                if (!"0".equals(baseBean.getCode())) {
                    T.showToast(getApplicationContext(), "登陆失败");
                    return;
                }
                T.showToast(getApplicationContext(), "登陆成功");
                // 与注册时一样保存账号信息
                PreferenceUtils.putString(getApplicationContext(), "account", account);
                // The same account string is saved under both "account" and "user_code".
                PreferenceUtils.putString(getApplicationContext(), "user_code", account);
                PreferenceUtils.putString(getApplicationContext(), "password", password);
                try {
                    // If "result", "gender" or "avatar" is missing, the JSONException skips the
                    // puts that remain. For example, with no gender the avatar is not stored
                    // either. The login still completes below.
                    JSONObject resultJsonObject = new JSONObject(response.toString()).getJSONObject("result");
                    PreferenceUtils.putString(getApplicationContext(), "sex", resultJsonObject.getString("gender"));
                    PreferenceUtils.putString(getApplicationContext(), "pic", resultJsonObject.getString("avatar"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UrlConstant.account = account;
                // Saves the account only once. A repeat login finds the existing row and adds no
                // duplicate.
                if (DataSupport.where("account = ?", account).find(LoginRecord.class).isEmpty()) {
                    LoginRecord record = new LoginRecord();
                    record.setAccount(account);
                    record.save();
                }
                // 切换账号时先断开原来的聊天连接
                if (UrlConstant.xmppClient != null && UrlConstant.xmppClient.isConnected()) {
                    try {
                        UrlConstant.xmppClient.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs only after the disconnect attempt above, so a switched account does not
                // reuse the old connection.
                new LoginService(LoginActivity.this).login();
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // finish removes the login screen, so Back from MainActivity does not return here.
                finish();
            }

            @Override
            public void onError(Request request, Exception e) {
                // A network failure only shows a toast. Nothing stored is changed.
                T.showToast(getApplicationContext(), "登录服务器失败");
            }
        });
    }
}
