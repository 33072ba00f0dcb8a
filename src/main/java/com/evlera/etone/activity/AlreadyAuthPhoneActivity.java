/*
 * Shows the already verified phone number passed in by the caller and opens AuthPhoneActivity to
 * change it.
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
import com.umeng.analytics.MobclickAgent;

public class AlreadyAuthPhoneActivity extends BaseActivity {
	
	
	@InjectView(R.id.auth_phone)
	TextView phoneNum;

	
	private void initViews() {
		topBar.setCenterText("手机认证");
		String mobile = getIntent().getStringExtra("mobile");
		// A missing or empty "mobile" extra leaves the label with its layout text.
		if(mobile != null && mobile.length() > 0){
			phoneNum.setText(mobile);
		}
	}

	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.aty_already_auth_phone, null);
	}
	
	/**
	 * Only the modify button is bound, so the switch has one real case and every tap opens the
	 * phone verification screen.
	 */
	@OnClick(R.id.auth_phone_modify_btn)
	public void doOnClick(View v){
		switch (v.getId()) {
		case R.id.auth_phone_modify_btn:
			Intent intent = new Intent(this,
					AuthPhoneActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must come before initViews, which writes to phoneNum.
		ButterKnife.inject(this);
		initViews();
	}
	

	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("已认证手机号");
		MobclickAgent.onPause(this);
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("已认证手机号");
		MobclickAgent.onResume(this);
	}

}
