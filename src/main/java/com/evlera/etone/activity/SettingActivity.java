/*
 * Runs the settings screen, where each row opens another activity, clears the cache, or starts a
 * user switch. onCreate calls super, then ButterKnife.inject, then initViews. initViews uses the
 * stored sex to decide whether the refuse-harass row and its divider appear, keeps the mobile
 * number passed in the launching Intent, and fills in the cache size and version name. Switching
 * user goes straight to LoginActivity when a mobile is known. Otherwise a dialog offers phone
 * verification, and a forced switch, offered only when no VIP time remains, first stops the
 * service, clears notifications and deletes stored Sayhi records.
 */
package com.evlera.etone.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evlera.etone.EtoneApplication;
import com.evlera.etone.R;
import com.evlera.etone.bean.Sayhi;
import com.evlera.etone.bean.event.ClearNotify;
import com.evlera.etone.utils.DataCleanManager;
import com.evlera.etone.utils.MiscUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.view.SettingItem;
import com.evlera.etone.view.dialog.CustomDialog;
import com.evlera.etone.view.dialog.CustomSingleBtnDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.litepal.crud.DataSupport;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
	@InjectView(R.id.set_user_info)
	SettingItem setUserInfo;
	@InjectView(R.id.set_refuse_harass)
	SettingItem setRefuseHarass;
	@InjectView(R.id.set_safety_guide)
	SettingItem setSafetyGuide;
	@InjectView(R.id.set_feed_back)
	SettingItem setFeedBack;
	@InjectView(R.id.set_clear_cache)
	SettingItem setClearCache;
	@InjectView(R.id.set_about_us)
	SettingItem setAboutUs;
	@InjectView(R.id.set_check_update)
	SettingItem setCheckUpdate;
	@InjectView(R.id.set_change_user)
	SettingItem setChangeUser;
	@InjectView(R.id.set_refuse_line)
	View setRefuseLine;

	/**
	 * Read from preferences with default "1"; it is also handed to setPayType when the user is
	 * switched.
	 */
	String sex;// 性别
	/**
	 * Null when the launching Intent has no "mobile" extra, which sends a user switch down the
	 * dialog path.
	 */
	String mobile;

	private void initViews() {
		topBar.setCenterText("设置");
		sex = PreferenceUtils.getString(getApplicationContext(), "sex", "1");
		// Only "0" shows the row and its divider; the default "1" or any other value hides both.
		if ("0".equals(sex)) {
			setRefuseHarass.setVisibility(View.VISIBLE);
			setRefuseLine.setVisibility(View.VISIBLE);
		} else {
			setRefuseHarass.setVisibility(View.GONE);
			setRefuseLine.setVisibility(View.GONE);
		}
		mobile = getIntent().getStringExtra("mobile");
		updateCacheSize();
		setCheckUpdate.setValues(MiscUtils.getVersionName(getApplicationContext()));
	}

	/**
	 * 通知服务停止
	 */
	final void sendStopServiceBroadcast() {
		// An implicit broadcast with action STOP_SERVICE and extra cmd=true, so any receiver
		// registered for that action gets it.
		Intent intent = new Intent();
		intent.setAction("STOP_SERVICE");
		intent.putExtra("cmd", true);
		sendBroadcast(intent);
	}

	/**
	 * True when the two stored ints sum above zero; e.g. 0 days and a count of 3 give 3 > 0, true,
	 * while both keys missing give 0 + 0, false.
	 */
	private boolean hasVipRemaining() {
		return PreferenceUtils.getInt(getApplicationContext(), "vip_stop_time_day",
				0)
				+ PreferenceUtils.getInt(getApplicationContext(), "vir_count", 0) > 0;
	}

	private void updateCacheSize() {
		// 获取应用缓存大小
		try {
			// An exception is only printed, leaving the row showing its previous value.
			String s = DataCleanManager.getCacheSize(getApplicationContext());
			setClearCache.setValues(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void changeUser() {
		EtoneApplication.getInstance().setPayType(sex);
		Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
		// LoginActivity receives the extra "ChangeUser" = 513; this activity is not finished and
		// stays below it.
		intent.putExtra("ChangeUser", 513);
		startActivity(intent);
	}

	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.aty_stting, null);
	}

	/**
	 * The same eight ids the injector wires up; the divider is not clickable.
	 */
	@OnClick({ R.id.set_user_info, R.id.set_refuse_harass,
			R.id.set_safety_guide, R.id.set_feed_back, R.id.set_clear_cache,
			R.id.set_about_us, R.id.set_check_update, R.id.set_change_user })
	@Override
	public void onClick(View view) {
		// 设置项点击事件
		switch (view.getId()) {
		case R.id.set_user_info:
			startActivity(new Intent(getApplicationContext(),
					UserInfoActivity.class));
			break;
		case R.id.set_refuse_harass:
			startActivity(new Intent(getApplicationContext(),
					RefuseHarassActivity.class));
			break;
		case R.id.set_safety_guide:
			startActivity(new Intent(getApplicationContext(),
					SafetyGuideActivity.class));
			break;
		case R.id.set_feed_back:
			startActivity(new Intent(getApplicationContext(),
					FeedBackActivity.class));
			break;
		case R.id.set_clear_cache:
			DataCleanManager.clearAllCache(getApplicationContext());
			// Recomputed right after clearing so the row shows the new, smaller size.
			updateCacheSize();
			break;
		case R.id.set_about_us:
			startActivity(new Intent(getApplicationContext(),
					AboutUsActivity.class));
			break;
		case R.id.set_check_update:
			// No version lookup happens here; this toast appears on every tap.
			T.showToast(getApplicationContext(), "当前已是最新版本");
			break;
		case R.id.set_change_user:
			// A non-empty mobile switches at once without a dialog; null or "" leads to one of the
			// two dialogs.
			if (mobile != null && mobile.length() > 0) {
				changeUser();
			} else {
				// With VIP time left, the single-button dialog offers only verification, so the
				// forced switch and its data deletion cannot be reached.
				if (hasVipRemaining()) {
					CustomSingleBtnDialog.Builder builder = new CustomSingleBtnDialog.Builder(
							SettingActivity.this);
					builder.setMessage(R.string.change_user_warn);
					builder.setPositiveButton("去验证",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									startActivity(new Intent(
											getApplicationContext(),
											AuthPhoneActivity.class));
								}
							});
					builder.create().show();
				} else {
					CustomDialog.Builder builder = new CustomDialog.Builder(
							SettingActivity.this);
					builder.setMessage(R.string.change_user_warn);
					builder.setPositiveButton("去验证",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									startActivity(new Intent(
											getApplicationContext(),
											AuthPhoneActivity.class));
								}
							});
					builder.setNegativeButton("强制切换",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// Order of the forced switch: stop the service, post
									// ClearNotify(true) on the default EventBus, delete every
									// Sayhi row through LitePal, then open login.
									sendStopServiceBroadcast();
									EventBus.getDefault().post(new ClearNotify(true));
									DataSupport.deleteAll(Sayhi.class);
									changeUser();
								}
							});
					builder.create().show();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initViews, which dereferences the injected rows and divider.
		ButterKnife.inject(this);
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name matches the one in onResume so Umeng can pair each start with its end.
		MobclickAgent.onPageEnd("设置页面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("设置页面");
		MobclickAgent.onResume(this);
	}
}
