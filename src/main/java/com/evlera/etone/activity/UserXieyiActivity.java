/*
 * Shows the user agreement. After binding views, initViews titles the top bar and loads a page
 * bundled with the app into the WebView, and onPause and onResume report this page to analytics.
 */
package com.evlera.etone.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evlera.etone.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户使用协议activity
 */

public class UserXieyiActivity extends BaseActivity {

    @InjectView(R.id.xieyi_wv)
    WebView xieyiWv;

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_user_xieyi, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initViews, which uses xieyiWv.
        ButterKnife.inject(this);
        initViews();
    }

    private void initViews() {
        topBar.setCenterText("用户使用协议");
        xieyiWv.loadUrl("file:///android_asset/registinfo.html");
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("用户协议页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("用户协议页面");
    }

}
