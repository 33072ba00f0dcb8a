package com.evlera.etone.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.evlera.etone.R;
import com.evlera.etone.adapter.SystemAdapter;
import com.evlera.etone.bean.RedPointBean;
import com.evlera.etone.bean.SystemBean;
import com.evlera.etone.bean.SystemMessage;
import com.evlera.etone.bean.User;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.RegexMatches;
import com.evlera.etone.utils.T;
import com.evlera.etone.utils.ThreadUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class SystemInfoActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.tv_system_name)
	TextView tvSystemName;
	@InjectView(R.id.iv_system_arrow)
	ImageView ivSystemArrow;
	@InjectView(R.id.lv_system)
	ListView lvSystem;
	@InjectView(R.id.tv_system)
	TextView tvSystem;
	private List<SystemBean> messages;
	private Cursor unreadCursor;
	private User user;
	private String mobileNum;

	/**
	 * Only errorcode "0" replaces user and "-1" shows a message. Other codes and null input leave
	 * user unchanged, and a missing key is only printed.
	 */
	final void parseUserInfo(String json) {
		if (json != null) {
			try {
				JSONObject jo = new JSONObject(json);
				String e = jo.getString("errorcode");
				if ("0".equals(e)) {
					user = new Gson().fromJson(jo.getString("user"), User.class);
				} else if ("-1".equals(e)) {
					T.showToast(SystemInfoActivity.this, "个人信息加载失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void loadMessages(){
		// The session id joins the parts before "@" of both ids with "_". For example, "u1@x" and
		// "s9@x" give "u1_s9".
		String table = UrlConstant.account.split("@")[0]+"_"+UrlConstant.xmppServerUser.split("@")[0];
		messages = DataSupport.where("session_id = ?",table).find(SystemBean.class);
		// id is aliased to _id, the column name Android cursor adapters require.
		final Cursor cursor = DataSupport.findBySQL("select id AS _id , body, fromid, toid, session_id, unread, time, type from systembean where session_id = ?", table);
		L.log("asker", "消息集合："+messages.size());
		// The query runs on the caller's thread, but setting the adapter touches the view and so
		// goes to the main thread.
		ThreadUtils.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (lvSystem.getAdapter() instanceof SystemAdapter) {
					((SystemAdapter) lvSystem.getAdapter()).getCursor().close();
				}
				lvSystem.setAdapter(new SystemAdapter(SystemInfoActivity.this,cursor));
			}
		});
	}

	private void loadUnreadCount(){
		// Rows with unread = 0 are counted from every session, not just the current one.
		unreadCursor = DataSupport
				.findBySQL("select * from systembean where unread = 0");
		RedPointBean bean = new RedPointBean();
		bean.setCount(unreadCursor.getCount());
		EventBus.getDefault().post(bean);
	}
	
	private void loginWithSavedAccount() {
		String account = PreferenceUtils.getString(SystemInfoActivity.this, "account",
				"");
		String pwd = PreferenceUtils.getString(this, "password", "");

		Map<String, String> params = new HashMap<String, String>();

		params.put("account", account);
		params.put("pwd", pwd);

		postRequest(params, UrlConstant.selfUrl, new Callback() {

			@Override
			public Object parseResponse(Response response) throws Exception {
				return response.body().string();
			}

			@Override
			public void onError(final Request request, final Exception e) {

			}

			@Override
			public void onSuccess(final Object response) {
				String result = response.toString();
				parseUserInfo(result);
			}
		});
	}

	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.aty_systeminfo, null);
	}

	public void openUserInfo() {
		startActivity(new Intent(SystemInfoActivity.this, UserInfoActivity.class));
	}

	public void openAuthPhone() {
		// If the user is not loaded, the previous mobileNum is kept.
		if (user != null) {
			mobileNum = user.getMobileNum();
		}
		Intent intent;
		// A missing or malformed number leads to verification. A valid one is passed on to the
		// already-verified screen.
		if (mobileNum == null || !RegexMatches.isMobileNumber(mobileNum)) {
			intent = new Intent(SystemInfoActivity.this,
					AuthPhoneActivity.class);
		} else {
			intent = new Intent(SystemInfoActivity.this,
					AlreadyAuthPhoneActivity.class);
			intent.putExtra("mobile", mobileNum);
		}
		startActivity(intent);
	}

	public void openPerfectInfo() {
		Intent intent = new Intent(SystemInfoActivity.this,
				PerfectInfoActivity.class);
		Bundle bundle = new Bundle();
		// Before the user loads, the bundle is attached empty.
		if (user != null) {
			bundle.putSerializable("user", user);
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	public void returnToMain() {
		Intent intent = new Intent(SystemInfoActivity.this, MainActivity.class);
		intent.setFlags(17);
		startActivity(intent);
		finish();
	}
	
	public void returnToMainNewTask() {
		Intent intent = new Intent(SystemInfoActivity.this, MainActivity.class);
		intent.setFlags(34);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_system_arrow:
			this.finish();
			break;
		case R.id.tv_system:
			startActivity(new Intent(SystemInfoActivity.this, FeedBackActivity.class));
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
		topBar.setVisibility(View.GONE);
		loginWithSavedAccount();
		ivSystemArrow.setOnClickListener(this);
		tvSystem.setOnClickListener(this);
		loadMessages();
		loadUnreadCount();
		messages = new ArrayList<SystemBean>();
		// Registered after the first loads; onEvent reloads only when the flag is set.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
		EventBus.getDefault().unregister(this);
		// Only the most recent unread cursor is held, so only that one is closed here.
		if(unreadCursor != null){
			unreadCursor.close();
		}
	}
	
	public void onEvent(SystemMessage msg){
		if(msg != null){
			if(msg.isFlag()){
				loadMessages();
			}
		}
	}

	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("系统消息页面");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("系统消息页面");
		// Reloads on every resume so messages that arrived meanwhile appear.
		loadMessages();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
