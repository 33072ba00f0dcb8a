/*
 * Edits the user's declaration. The screen is prefilled from the "data" intent extra, and the save
 * button posts the trimmed text together with UrlConstant.account. When the code is "0", it posts
 * a User event carrying only the declaration over EventBus and closes the screen. Any other code,
 * or a network error, only shows a toast and leaves the screen open.
 */
package com.evlera.etone.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.evlera.etone.R;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.User;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.T;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 编辑我的宣言
 */
public class ManifestoActivity extends BaseActivity {

    EditText manifestoInput;

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_manifesto, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBar.setCenterText("我的宣言");
        manifestoInput = (EditText) findViewById(R.id.manifesto_input);
        String data = getIntent().getStringExtra("data");
        // With no "data" extra, the input stays empty.
        if (data != null) {
            manifestoInput.setText(data);
        }
        findViewById(R.id.manifesto_save_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.manifesto_save_btn) {
            // The text is trimmed, and an empty declaration is still sent.
            saveDeclaration(manifestoInput.getText().toString().trim());
        } else {
            super.onClick(v);
        }
    }

    private void saveDeclaration(final String declaration) {
        Map<String, String> map = new HashMap<>();
        // Sends UrlConstant.account as it stands. LoginActivity sets it after a successful login.
        map.put("account", UrlConstant.account);
        map.put("declaration", declaration);
        postRequest(map, UrlConstant.declarationUrl, new Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onResponse(Object response) {
                BaseBean baseBean = new Gson().fromJson(response.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    T.showToast(getApplicationContext(), "保存成功");
                    // 通知我的页面显示新的宣言
                    User user = new User();
                    // Only the declaration is set on this User, so subscribers find the other
                    // fields unset.
                    user.setDeclaration(declaration);
                    EventBus.getDefault().post(user);
                    // finish runs after the post, so the event goes out before the screen closes.
                    finish();
                } else {
                    T.showToast(getApplicationContext(), "保存失败");
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                T.showToast(getApplicationContext(), "连接服务器失败");
            }
        });
    }
}
