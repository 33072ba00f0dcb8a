/*
 * Lets the user view and edit partner conditions (location, age range, height range, education and
 * income) and submit them to a server. On create, views are injected, option lists are parsed from
 * bundled JSON assets, and the saved conditions are fetched and written into the setting rows.
 * Each row click opens a picker or list dialog that writes its choice back into the row as display
 * text. Saving reads those texts, converts them to the server's formats and posts them; on success
 * it announces the save on the event bus and closes the screen.
 */
package com.evlera.etone.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlera.etone.R;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.ConditionBean;
import com.evlera.etone.bean.ModifyUserInfo;
import com.evlera.etone.bean.User;
import com.evlera.etone.bean.UserConfig;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.AssetsUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.view.SettingItem;
import com.evlera.etone.view.dialog.CustomSingleBtnDialog;
import com.evlera.etone.view.dialog.DialogUtils;
import com.evlera.etone.view.wheelpicker.core.AbstractWheelPicker;
import com.evlera.etone.view.wheelpicker.view.WheelStraightPicker;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import okhttp3.Request;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TermFriendsActivity extends BaseActivity {
	/**
	 * The list dialogs below read the picked text from this instance's selectedItem field.
	 */
	DialogUtils dialogUtils;
	@InjectView(R.id.term_location)
	SettingItem termLocation;
	@InjectView(R.id.term_age)
	SettingItem termAge;
	@InjectView(R.id.term_height)
	SettingItem termHeight;
	@InjectView(R.id.term_education)
	SettingItem termEducation;
	@InjectView(R.id.term_income)
	SettingItem termIncome;
	@InjectView(R.id.term_save)
	Button termSave;
	/**
	 * Both lists are parsed from the same asset: incomeConfigs feeds the income dialog, and
	 * userConfigs maps server ids to names when saved conditions are shown.
	 */
	private List<UserConfig> incomeConfigs, userConfigs;
	/**
	 * Parsed from a second asset; its education and income tables turn displayed names back into
	 * ids on save.
	 */
	private ModifyUserInfo userInfo;
	List<String> incomeOptions = new ArrayList<>();
	/**
	 * Filled once in initViews with 53 entries; the age dialog reads entry 0, so it must be filled
	 * before that dialog opens.
	 */
	List<String> ageOptions = new ArrayList<>();
	/**
	 * Rebuilt by loadHeightOptions on each height click, before showHeightDialog reads it.
	 */
	List<String> heightOptions = new ArrayList<>();
	String selectedProvince, selectedCity;

	/**
	 * Ranges arrive as "min;max": for example, tall "160;175" becomes "160-175cm" and age "20;30"
	 * becomes "20-30岁". A value without ";" leaves its row unchanged. Education and salary arrive
	 * as ids and are shown as names only when a config entry carries that id.
	 */
	private void applyCondition(ConditionBean.ResultEntity result) {
		String height = result.getTall();
		if (height.contains(";")) {
			String heightArr[] = height.split(";");
			termHeight.setValues(heightArr[0] + "-" + heightArr[1] + "cm");
		}
		String age = result.getAge();
		if (age.contains(";")) {
			String ageArr[] = age.split(";");
			termAge.setValues(ageArr[0] + "-" + ageArr[1] + "岁");
		}
		// The loop does not stop at the first match, so if several entries share an id, the last
		// one decides the shown name.
		for (UserConfig userConfig : userConfigs) {
			if (result.getEdu() == userConfig.getId()) {
				termEducation.setValues(userConfig.getName());
			}
			if (result.getSalary() == userConfig.getId()) {
				termIncome.setValues(userConfig.getName());
			}
		}
		termLocation.setValues(result.getDomicile());
	}

	/**
	 * Must run after injection, because the condition response writes into the injected rows.
	 * requestCondition comes last so that userConfigs is already parsed when applyCondition
	 * iterates it.
	 */
	private void initViews() {
		topBar.setCenterText("征友条件");
		/* 加载收入列表 */
		String json = AssetsUtils.readAssetFile(getApplicationContext(), "userconfig.json");
		incomeConfigs = new Gson().fromJson(json, new TypeToken<List<UserConfig>>() {
		}.getType());
		/* 加载学历和收入选项 */
		String json2 = AssetsUtils.readAssetFile(getApplicationContext(), "user_info.json");
		userInfo = new Gson().fromJson(json2, ModifyUserInfo.class);
		dialogUtils = DialogUtils.getInstance();
		userConfigs = new Gson().fromJson(AssetsUtils.readAssetFile(getApplicationContext(), "userconfig.json"), new TypeToken<List<UserConfig>>() {
		}.getType());

		// Ages 18 through 70 inclusive, stored as strings for the wheel pickers.
		for (int i = 18; i <= 70; i++) {
			ageOptions.add(i + "");
		}
		requestCondition();
	}

	/**
	 * Posts the stored user code, or an empty string when none is saved. Errors are ignored, and
	 * the rows change only on errorcode "0" with a non-null result; otherwise they keep their
	 * current text.
	 */
	private void requestCondition() {
		Map<String, String> params = new HashMap<>();
		params.put("code", PreferenceUtils.getString(this, "user_code", ""));
		postRequest(params, UrlConstant.getConditionUrl, new Callback() {
			@Override
			public void onError(Request request, Exception e) {
			}

			@Override
			public Object parseNetworkResponse(Response response) throws Exception {
				// The raw body text is passed on to onResponse, which parses it with Gson.
				return response.body().string();
			}

			@Override
			public void onResponse(Object o) {
				String json = o.toString();
				ConditionBean conditionBean = new Gson().fromJson(json, ConditionBean.class);
				String errorCode = conditionBean.getErrorcode();
				if ("0".equals(errorCode)) {
					ConditionBean.ResultEntity result = conditionBean.getResult();
					if (result != null) {
						applyCondition(result);
					}
				}
			}
		});
	}

	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.aty_term_friends, null);
	}

	/**
	 * Dispatches on the view id. Height and income options are rebuilt just before their dialogs,
	 * and showHeightDialog depends on that because it reads heightOptions.get(0). Education
	 * choices come from a string-array resource, not from the assets.
	 */
	@OnClick({ R.id.term_location, R.id.term_age, R.id.term_height, R.id.term_education, R.id.term_income, R.id.term_save })
	public void doOnClick(View view) {
		switch (view.getId()) {
			case R.id.term_location:
				showLocationDialog();
				break;
			case R.id.term_age:
				showAgeDialog();
				break;
			case R.id.term_height:
				loadHeightOptions();
				showHeightDialog();
				break;
			case R.id.term_education:
				List<String> eduList = Arrays.asList(getResources().getStringArray(R.array.education));
				dialogUtils.showListDialog(TermFriendsActivity.this, "学历", eduList, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The row text comes from dialogUtils.selectedItem, not from the which
						// index passed to this method.
						termEducation.setValues(dialogUtils.selectedItem);
					}
				});
				break;
			case R.id.term_income:
				loadIncomeOptions();
				dialogUtils.showListDialog(TermFriendsActivity.this, "收入", incomeOptions, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						termIncome.setValues(dialogUtils.selectedItem);
					}
				});
				break;
			case R.id.term_save:
				saveCondition();
				break;
		}
	}

	/**
	 * Reverses the formatting done by applyCondition and the dialogs, turning row texts back into
	 * server fields. Education and salary ids are added only when the row text equals a name in
	 * userInfo; otherwise those keys are left out of the request.
	 */
	private void saveCondition() {
		Map<String, String> params = new HashMap<>();
		params.put("code", PreferenceUtils.getString(this, "user_code", ""));
		params.put("city", termLocation.getValues());
		String heightStr = termHeight.getValues();
		// For example, "160-175cm" (9 characters) loses its 2-character unit and becomes
		// "160;175". A text of 3 characters or fewer counts as unset and is sent as an empty
		// string.
		if (heightStr.length() > 3) {
			heightStr = heightStr.substring(0, heightStr.length() - "cm".length());
			heightStr = heightStr.replace("-", ";");
		} else {
			heightStr = "";
		}
		params.put("tall", heightStr);
		String ageStr = termAge.getValues();
		// "20-30岁" drops its 1-character unit and becomes "20;30". The same length test decides
		// when the value is sent empty.
		if (ageStr.length() > 3) {
			ageStr = ageStr.substring(0, ageStr.length() - "岁".length());
			ageStr = ageStr.replace("-", ";");
		}else{
			ageStr = "";
		}
		params.put("age", ageStr);
		String eduStr = termEducation.getValues();
		// Each element is cast to EducationEntity, so the list must hold only that type. The same
		// holds for IncomeEntity below.
		for (Object object : userInfo.getEducation()) {
			ModifyUserInfo.EducationEntity educationEntity = (ModifyUserInfo.EducationEntity) object;
			if (eduStr.equals(educationEntity.getName())) {
				params.put("edu", educationEntity.getId() + "");
			}
		}
		String incomeStr = termIncome.getValues();

		for (Object object : userInfo.getIncome()) {
			ModifyUserInfo.IncomeEntity incomeEntity = (ModifyUserInfo.IncomeEntity) object;
			if (incomeStr.equals(incomeEntity.getName())) {
				params.put("salary", incomeEntity.getId() + "");
			}
		}
		postRequest(params, UrlConstant.saveConditionUrl, new Callback() {
			@Override
			public void onError(Request request, Exception e) {
				T.showToast(getApplicationContext(), "连接服务器失败");
			}

			@Override
			public Object parseNetworkResponse(Response response) throws Exception {
				return response.body().string();
			}

			@Override
			public void onResponse(Object o) {
				// Only code "0" has any effect; any other code is silently ignored and the screen
				// stays open.
				BaseBean bean = new Gson().fromJson(o.toString(), BaseBean.class);
				String code = bean.getCode();
				if ("0".equals(code)) {
					T.showToast(getApplicationContext(), "提交成功");
					User user = new User();
					user.setIsSaveCondition(1);
					// Subscribers receive a User whose only set field is the save flag. finish
					// follows the post, so the screen closes after the event is sent.
					EventBus.getDefault().post(user);
					finish();
				}
			}
		});
	}

	WheelStraightPicker cityPicker;

	/**
	 * Cleared first so that repeated clicks do not append duplicates. Keeps, in asset order, only
	 * the names whose category equals the fixed income label.
	 */
	private void loadIncomeOptions() {
		incomeOptions.clear();
		for (UserConfig userConfig : incomeConfigs) {
			if ("月收入".equals(userConfig.getCategory())) {
				incomeOptions.add(userConfig.getName());
			}
		}
	}

	/**
	 * loadProvinceData fills provinceNames and provinceToCities, which both wheels read. The city
	 * wheel starts with the cities of the first province. Choosing a province replaces the city
	 * wheel's data through the cityPicker field.
	 */
	private void showLocationDialog() {
		loadProvinceData();
		View view1 = View.inflate(getApplicationContext(), R.layout.dialog_content_double_picker, null);
		final CustomSingleBtnDialog.Builder builder = new CustomSingleBtnDialog.Builder(this);
		WheelStraightPicker pv1 = (WheelStraightPicker) view1.findViewById(R.id.double_picker);
		TextView tv1 = (TextView) view1.findViewById(R.id.picker_unit1);
		TextView tv2 = (TextView) view1.findViewById(R.id.picker_unit2);
		tv1.setText("省");
		tv2.setText("市");
		cityPicker = (WheelStraightPicker) view1.findViewById(R.id.double_picker2);
		pv1.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
			@Override
			public void onWheelSelected(int position, String data) {
				selectedProvince = data;
				// Resets the city to the first one of the new province, so selectedCity always belongs to
				// the list now shown.
				List<String> citys = provinceToCities.get(provinceNames.get(position));
				if (citys.size() > 0) {
					selectedCity = citys.get(0);
				}
				cityPicker.setData(citys);
			}

			@Override
			public void onWheelScrolling(float deltaX, float deltaY) {
			}

			@Override
			public void onWheelScrollStateChanged(int status) {
			}
		});
		cityPicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
			@Override
			public void onWheelSelected(int position, String data) {
				selectedCity = data;
			}

			@Override
			public void onWheelScrolling(float deltaX, float deltaY) {
			}

			@Override
			public void onWheelScrollStateChanged(int status) {
			}
		});
		pv1.setData(provinceNames);
		List<String> citys = provinceToCities.get(provinceNames.get(0));
		cityPicker.setData(citys);
		builder.setTitle("所在地");
		builder.setContentView(view1);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The four names listed here are joined directly to the city. Any other province
				// gets "省" in between, so province X with city Y becomes "X省Y".
				if ("北京市".equals(selectedProvince) || "重庆市".equals(selectedProvince) || "上海市".equals(selectedProvince) || "天津市".equals(selectedProvince)) {
					termLocation.setValues(selectedProvince + selectedCity);
				} else {
					termLocation.setValues(selectedProvince + "省" + selectedCity);
				}
			}
		});
		builder.create().show();
	}

	/**
	 * The age range currently picked in the dialog; both values are reset each time the dialog
	 * opens.
	 */
	String ageMin, ageMax;

	private void showAgeDialog() {
		View view = View.inflate(getApplicationContext(), R.layout.dialog_content_double_picker, null);
		final CustomSingleBtnDialog.Builder builder = new CustomSingleBtnDialog.Builder(this);
		WheelStraightPicker wheelStraightPicker = (WheelStraightPicker) view.findViewById(R.id.double_picker);
		final WheelStraightPicker agePicker2 = (WheelStraightPicker) view.findViewById(R.id.double_picker2);
		TextView tv1 = (TextView) view.findViewById(R.id.picker_unit1);
		TextView tv2 = (TextView) view.findViewById(R.id.picker_unit2);
		tv1.setText("岁");
		tv2.setText("岁");
		wheelStraightPicker.setData(ageOptions);
		agePicker2.setData(ageOptions);
		// Both ends start at the first option, so confirming without scrolling gives "18-18岁".
		ageMin = ageMax = ageOptions.get(0);
		/* 动态改变右侧数据 */
		wheelStraightPicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
			@Override
			public void onWheelSelected(int position, String data) {
				ageMin = data;
				ageMax = data;
				// The right wheel shows only ages at or after the left choice, so the maximum
				// can't fall below the minimum. ageMax is reset to the new minimum because the
				// right list now begins with it.
				List<String> list = ageOptions.subList(position, ageOptions.size());
				agePicker2.setData(list);
			}

			@Override
			public void onWheelScrolling(float deltaX, float deltaY) {
			}

			@Override
			public void onWheelScrollStateChanged(int status) {
			}
		});
		agePicker2.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
			@Override
			public void onWheelSelected(int position, String data) {
				ageMax = data;
			}

			@Override
			public void onWheelScrolling(float deltaX, float deltaY) {
			}

			@Override
			public void onWheelScrollStateChanged(int status) {
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				termAge.setValues(ageMin + "-" + ageMax + "岁");
			}
		});
		builder.setContentView(view);
		builder.create().show();
	}

	String heightMin, heightMax;

	private void showHeightDialog() {
		View view = View.inflate(getApplicationContext(), R.layout.dialog_content_double_picker, null);
		final CustomSingleBtnDialog.Builder builder = new CustomSingleBtnDialog.Builder(this);
		WheelStraightPicker heightPicker = (WheelStraightPicker) view.findViewById(R.id.double_picker);
		final WheelStraightPicker heightPicker2 = (WheelStraightPicker) view.findViewById(R.id.double_picker2);
		TextView tv1 = (TextView) view.findViewById(R.id.picker_unit1);
		TextView tv2 = (TextView) view.findViewById(R.id.picker_unit2);
		tv1.setText("cm");
		tv2.setText("cm");
		heightPicker.setData(heightOptions);
		heightPicker2.setData(heightOptions);
		// Starts at "150", the first option, so confirming an untouched dialog gives "150-150cm".
		heightMin = heightMax = heightOptions.get(0);
		/* 动态改变右侧数据 */
		heightPicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
			@Override
			public void onWheelSelected(int position, String data) {
				heightMin = data;
				// Same narrowing as for age. The right wheel is also moved to its first item, so
				// the value it shows matches heightMax.
				List<String> list = heightOptions.subList(position, heightOptions.size());
				heightPicker2.setData(list);
				heightMax = data;
				heightPicker2.setItemIndex(0);
			}

			@Override
			public void onWheelScrolling(float deltaX, float deltaY) {
			}

			@Override
			public void onWheelScrollStateChanged(int status) {
			}
		});
		heightPicker2.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
			@Override
			public void onWheelSelected(int position, String data) {
				heightMax = data;
			}

			@Override
			public void onWheelScrolling(float deltaX, float deltaY) {
			}

			@Override
			public void onWheelScrollStateChanged(int status) {
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				termHeight.setValues(heightMin + "-" + heightMax + "cm");
			}
		});

		builder.setContentView(view);
		builder.create().show();
	}

	private void loadHeightOptions() {
		heightOptions.clear();
		// 150 to 200 in 5 cm steps, which gives 11 entries.
		for (int i = 150; i <= 200; i += 5) {
			heightOptions.add(i + "");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onResume: the analytics session and page timing stop here under the same page
		// name that onResume starts.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("征友条件页面");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("征友条件页面");
	}
}
