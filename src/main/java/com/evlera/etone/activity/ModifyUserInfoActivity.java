/*
 * Lets the signed-in user set a new password. onClick checks that both trimmed inputs match and
 * pass RegexMatches.isValidPassword. submitNewPassword then posts the stored account and the
 * MD5.hashString value of the password to modifyPwdUrl. On code "0" the same hash is saved under
 * "password" in preferences and the screen closes; any other code passes the server's errormsg on.
 */
package com.evlera.etone.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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
import com.evlera.etone.utils.RegexMatches;
import com.evlera.etone.utils.T;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 修改密码
 */
public class ModifyUserInfoActivity extends BaseActivity {
	@InjectView(R.id.new_pwd)
	EditText newPwd;
	@InjectView(R.id.new_pwd_again)
	EditText newPwdAgain;

	String selfAccount;
	/**
	 * 提交修改密码
	 */
	private void submitNewPassword(final String passwdTemp) {
		// The account is read again on every submit and is empty if none is stored.
		selfAccount=PreferenceUtils.getString(this, "account", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", selfAccount);
		params.put("", MD5.hashString(passwdTemp));

		postRequest(params, UrlConstant.modifyPwdUrl, new Callback() {

			@Override
			public Object parseResponse(Response response) throws Exception {
				return response.body().string();
			}
			@Override
			public void onError(Request response, Exception e) {
			}
			@Override
			public void onSuccess(Object response) {
				BaseBean baseBean = new Gson().fromJson(response.toString(), BaseBean.class);
				if("0".equals(baseBean.getCode())){
					T.showToast(getApplicationContext(), "");
					// The hash is saved only after the server accepts it, so a rejected request
					// leaves the stored password as it was.
					PreferenceUtils.putString(getApplicationContext(), "password", MD5.hashString(passwdTemp));
					finish();
				}else {
					T.showToast(getApplicationContext(), baseBean.getErrormsg());
				}
			}
		});
	}

	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.aty_modify_userinfo, null);
	}
	
	/**
	 * 初始化界面参数
	 */
	private void initViews() {
		topBar.setCenterText("");
	}

	@OnClick({R.id.userinfo_btn_finish})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.userinfo_btn_finish:
				String newPwdString = newPwd.getText().toString().trim();
				String newPwdAgainString = newPwdAgain.getText().toString().trim();
				// The match check runs first, so mismatched inputs never reach the format check.
				// Because of the trim, "abc123 " and "abc123" count as equal.
				if (newPwdString.equals(newPwdAgainString)) {
					if(RegexMatches.isValidPassword(newPwdString)) {
						submitNewPassword(newPwdString);			
					} else {
						T.showToast(getApplicationContext(), "密码为6-24位的数字或字母");
					}
				} else {
					T.showToast(getApplicationContext(), "两次输入密码不一致");
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding has to come before any click, because onClick reads newPwd and newPwdAgain.
		ButterKnife.inject(this);
		initViews();
	}

	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	    MobclickAgent.onPageStart("修改个人信息页面");
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	    MobclickAgent.onPageEnd("修改个人信息页面");
	}
}
