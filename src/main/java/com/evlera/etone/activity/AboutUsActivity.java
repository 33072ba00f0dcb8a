/*
 * Shows the about screen with the app version and device id, and opens the user agreement when its
 * text is tapped. Repeated taps on the version line show build details.
 */
package com.evlera.etone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evlera.etone.R;
import com.evlera.etone.constant.Parameters;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.MiscUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.utils.clipimage.ChannelUtils;
import com.umeng.analytics.MobclickAgent;

public class AboutUsActivity extends BaseActivity {
	@InjectView(R.id.about_version_code)
	TextView aboutVersionCode;
	@InjectView(R.id.about_user_xieyi)
	TextView aboutUserXieyi;

	/**
	 * Never reset while the activity lives; the equality checks make only the 10th and 12th taps
	 * show a toast.
	 */
	int clickCount = 0;
	private void initViews() {
		topBar.setCenterText("关于我们");
		String versionName = MiscUtils
				.getVersionName(getApplicationContext());
		// Parameters.deviceId is filled in EtoneApplication.onCreate, so the text reads like "当前版本
		// V1.2.<deviceId>".
		aboutVersionCode.setText("当前版本 V"+versionName+"."+Parameters.deviceId);
	}

	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.aty_about_us, null);
	}

	@Override
	@OnClick({ R.id.about_user_xieyi,R.id.about_version_code })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.about_user_xieyi:
				Intent intent = new Intent(getApplicationContext(), UserXieyiActivity.class);
				startActivity(intent);
				break;
			case R.id.about_version_code:
				clickCount++;
				if(clickCount==10){
					String channel = ChannelUtils.getChannel(getApplicationContext());
					// The channel is read again here rather than taken from the application's
					// stored field.
					T.showToast(getApplicationContext(), "渠道号" + channel);
				}
				if(clickCount==12){
					// The base URL is shown under the same "渠道号" label as the channel.
					T.showToast(getApplicationContext(), "渠道号" + UrlConstant.baseUrl);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initViews, which writes into aboutVersionCode.
		ButterKnife.inject(this);
		initViews();
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
