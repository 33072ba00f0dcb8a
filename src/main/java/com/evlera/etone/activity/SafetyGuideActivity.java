/*
 * Shows a safety guide page bundled in the app's assets in a WebView, with "安全指南" as the top bar's
 * centre text. It reports page start and end to analytics while in the foreground.
 */
package com.evlera.etone.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evlera.etone.R;
import com.umeng.analytics.MobclickAgent;

public class SafetyGuideActivity extends BaseActivity {
    @InjectView(R.id.safe_wv)
    WebView safeWv;

    private void initViews() {
        // title bar provided by BaseActivity
        topBar.setCenterText("安全指南");
        if (safeWv != null) {
            safeWv.loadUrl("file:///android_asset/safe.htm");
        }
    }

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_safety_guide, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inject runs after super.onCreate and needs safe_wv to already be in the activity's view
        // hierarchy.
        ButterKnife.inject(this);
        initViews();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Uses the same page name as onPageStart so the two calls match up.
        MobclickAgent.onPageEnd("安全指南页面");

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("安全指南页面");

    }
}
