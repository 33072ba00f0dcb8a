/*
 * Lets the user pick search filters (province and city, an age range and a height range) through
 * picker dialogs, then returns them to the calling activity as a SearchCondition. Each dialog's
 * listeners write the chosen strings into the activity's fields, and its confirm button writes a
 * summary label into the matching SettingItem. submitSearch later reads those fields and passes
 * null for any value that is missing or "不限". onCreate must inject the views and build the height
 * and province lists before any dialog opens. Umeng page timing starts in onResume and ends in
 * onPause.
 */
package com.evlera.etone.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evlera.etone.R;
import com.evlera.etone.bean.SearchCondition;
import com.evlera.etone.utils.LoadingDialog;
import com.evlera.etone.view.SettingItem;
import com.evlera.etone.view.dialog.CustomSingleBtnDialog;
import com.evlera.etone.view.dialog.DialogUtils;
import com.evlera.etone.view.wheelpicker.core.AbstractWheelPicker;
import com.evlera.etone.view.wheelpicker.pickerview.dialog.BasePickerDialog;
import com.evlera.etone.view.wheelpicker.pickerview.dialog.use.DoubleAgeDialog;
import com.evlera.etone.view.wheelpicker.view.WheelStraightPicker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：搜索条件页面
 */
public class SearchTermActivity extends BaseActivity {

	/**
	 * Created on the first search and reused after that; onDestroy dismisses it if it is still
	 * showing.
	 */
	private Dialog loadingDialog;


	private List<String> ageList = new ArrayList<>();
	private DoubleAgeDialog ageDialog;
	/**
	 * Set by the age dialog; null or "不限" means no bound once submitSearch has normalised them.
	 */
	String maxAge;
	String minAge;

	DialogUtils dialogUtils;

	String minHeight;
	String maxHeight;

	/**
	 * Written by the location wheels; selectedCity holds the chosen province's first city until
	 * the city wheel moves.
	 */
	String selectedCity;
	String selectedProvince;

	/**
	 * Index 0 is "不限", followed by 150..200, so index k holds height 149 + k.
	 */
	List<String> heightList = new ArrayList<>();

	private void initViews() {
		// 对话框管理器
		dialogUtils = DialogUtils.getInstance();

		// 初始化年龄数据
		ageList.add("不限");
		// Ages 18..70 follow the "不限" entry, so index k holds age 17 + k.
		for (int i = 18; i <= 70; i++) {
			ageList.add("" + i);
		}

		// 初始化身高数据
		heightList.add("不限");
		for (int i = 150; i <= 200; i++) {
			heightList.add("" + i);
		}

		// 初始化所在地信息
		loadProvinceData();
		// Added after loading so index 0 of the province wheel is "不限" and each later index lines
		// up with the loaded province names.
		provinceNames.add(0, "不限");
	}

	private void showAgeDialog() {
		ageDialog = new DoubleAgeDialog(this);
		ageDialog.setOnSubmitClickListener(new BasePickerDialog.onSubmitClickListener() {
			@Override
			public void onSubmit(String ages) {
				// 没有选择年龄
				if (ages == null || !ages.contains(",")) {
					searchAge.setValues("不限");
					return;
				}

				// For example, "20,30" gives minAge 20, maxAge 30 and the label "20-30岁".
				String[] temp = ages.split(",");
				minAge = temp[0];
				maxAge = temp[1];
				if ("不限".endsWith(minAge) && "不限".endsWith(maxAge)) {
					searchAge.setValues("不限");
				} else {
					searchAge.setValues(minAge + "-" + maxAge + "岁");
				}
			}
		});
		ageDialog.showPicker();
	}

	private void submitSearch() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.createDialog(SearchTermActivity.this, "正在搜索");
		}
		loadingDialog.show();

		// Each missing or "不限" value becomes null, so that criterion is passed to SearchCondition
		// as null.
		if (selectedProvince == null || "不限".endsWith(selectedProvince)) {
			selectedProvince = null;
		}
		if (selectedCity == null || "不限".endsWith(selectedCity)) {
			selectedCity = null;
		}
		if (minAge == null || "不限".endsWith(minAge)) {
			minAge = null;
		}
		if (maxAge == null || "不限".endsWith(maxAge)) {
			maxAge = null;
		}
		if (minHeight == null || "不限".endsWith(minHeight)) {
			minHeight = null;
		}
		if (maxHeight == null || "不限".endsWith(maxHeight)) {
			maxHeight = null;
		}

		SearchCondition condition = new SearchCondition();
		condition.setCity(selectedCity);
		if (selectedProvince != null && !"北京市".equals(selectedProvince) && !"重庆市".equals(selectedProvince) && !"上海市".equals(selectedProvince) && !"天津市".equals(selectedProvince)) {
			selectedProvince = "" + selectedProvince;
		}
		condition.setProvince(selectedProvince);
		condition.setlAge(minAge);
		condition.sethAge(maxAge);
		condition.setlTall(minHeight);
		condition.sethTall(maxHeight);
		// The condition is put on the launching intent's extras under "condition" and returned
		// with result code 260, then the activity closes.
		Intent intent =getIntent();
		Bundle bundle= new Bundle();
		bundle.putSerializable("condition",condition);

		intent.putExtras(bundle);
		setResult(260,intent);
		finish();
	}

	@OnClick({R.id.search_location, R.id.search_age, R.id.search_height, R.id.search_next_btn})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_location:  // 选择所在地
				showLocationDialog();
				break;
			case R.id.search_age:   // 选择年龄
				showAgeDialog();
				break;
			case R.id.search_height:    // 选择身高
				showHeightDialog();
				break;
			case R.id.search_next_btn:  // 搜索
				submitSearch();
				break;
		}
	}

	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.aty_search_term, null);
	}

	@InjectView(R.id.search_location)
	SettingItem searchLocation;
	@InjectView(R.id.search_age)
	SettingItem searchAge;
	@InjectView(R.id.search_height)
	SettingItem searchHeight;
	@InjectView(R.id.search_next_btn)
	Button searchNextBtn;
	@InjectView(R.id.search_id)
	EditText searchId;

	/**
	 * onCreate中初始化view
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view fields stay null until inject binds them, so it runs before anything can read
		// them.
		ButterKnife.inject(this);
		initViews();
		topBar.setCenterText("搜索");
	}

	private void showHeightDialog() {//身高
		View v = View.inflate(getApplicationContext(), R.layout.dialog_height_double_picker, null);
		CustomSingleBtnDialog.Builder builder = new CustomSingleBtnDialog.Builder(SearchTermActivity.this);

		final WheelStraightPicker wheelPicker1 = (WheelStraightPicker) v.findViewById(R.id.double_picker);
		final WheelStraightPicker wheelPicker2 = (WheelStraightPicker) v.findViewById(R.id.double_picker2);
		wheelPicker1.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
			@Override
			public void onWheelScrolling(float v, float v1) {

			}

			@Override
			public void onWheelSelected(int i, String text) {
				// Both bounds take the first wheel's value, so leaving the second wheel untouched
				// still yields a one-value range.
				minHeight = text;
				maxHeight = text;
				// The second wheel lists only heights from the first wheel's index onward, so the
				// maximum can't fall below the minimum. For example, index 11 ("160") leaves
				// 160..200, and index 0 keeps the whole list.
				List<String> secHeights = heightList.subList(i, heightList.size());
				wheelPicker2.setData(secHeights);
				wheelPicker2.setItemIndex(0);
			}

			@Override
			public void onWheelScrollStateChanged(int i) {

			}
		});
		wheelPicker2.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
			@Override
			public void onWheelScrolling(float v, float v1) {

			}

			@Override
			public void onWheelSelected(int i, String text) {
				maxHeight = text;
			}

			@Override
			public void onWheelScrollStateChanged(int i) {

			}
		});
		wheelPicker1.setData(heightList);
		wheelPicker2.setData(heightList);

		builder.setTitle("身高");
		builder.setContentView(v);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if ("不限".endsWith(minHeight) && "不限".endsWith(maxHeight)) {
					searchHeight.setValues("不限");
				} else {
					searchHeight.setValues(minHeight + "-" + maxHeight + "cm");
				}
			}
		});
		builder.create().show();
	}

	private void showLocationDialog() {//所在地
		View v = View.inflate(getApplicationContext(), R.layout.dialog_content_double_picker, null);
		CustomSingleBtnDialog.Builder builder = new CustomSingleBtnDialog.Builder(SearchTermActivity.this);

		TextView leftUnit = (TextView) v.findViewById(R.id.picker_unit1);
		TextView rightUnit = (TextView) v.findViewById(R.id.picker_unit2);
		leftUnit.setText("省");
		rightUnit.setText("市");

		final WheelStraightPicker wheelPicker1 = (WheelStraightPicker) v.findViewById(R.id.double_picker);
		final WheelStraightPicker wheelPicker2 = (WheelStraightPicker) v.findViewById(R.id.double_picker2);
		wheelPicker1.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
			@Override
			public void onWheelScrolling(float v, float v1) {

			}

			@Override
			public void onWheelSelected(int i, String text) {
				selectedProvince = text;
				List<String> proCities = new ArrayList<>();
				if("不限".endsWith(text)){
					proCities.add("不限");
				}else{
					// Index i into provinceNames picks the province whose cities fill the second
					// wheel.
					proCities = provinceToCities.get(provinceNames.get(i));
				}
				// The city defaults to the first entry, so confirming without moving the city
				// wheel still gives a city.
				selectedCity = proCities.get(0);
				wheelPicker2.setData(proCities);
			}

			@Override
			public void onWheelScrollStateChanged(int i) {

			}
		});
		wheelPicker2.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
			@Override
			public void onWheelScrolling(float v, float v1) {

			}

			@Override
			public void onWheelSelected(int i, String text) {
				selectedCity = text;
			}

			@Override
			public void onWheelScrollStateChanged(int i) {

			}
		});
		// The city wheel holds only "不限" until a province is selected.
		wheelPicker1.setData(provinceNames);
		List<String> proCities = new ArrayList<>();
		proCities.add("不限");
		wheelPicker2.setData(proCities);

		builder.setTitle("所在地");
		builder.setContentView(v);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// These four names are joined directly to the city. Any other province needs both
				// a province and a city chosen and gets "省" between them. Anything else shows
				// "不限".
				if ("北京市".equals(selectedProvince) || "重庆市".equals(selectedProvince) || "上海市".equals(selectedProvince) || "天津市".equals(selectedProvince)) {
					searchLocation.setValues(selectedProvince + selectedCity);
				} else if(!"不限".endsWith(selectedProvince) && !"不限".endsWith(selectedCity)){
					searchLocation.setValues(selectedProvince + "省" + selectedCity);
				}else {
					searchLocation.setValues("不限");
				}
			}
		});
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		// loadingDialog is shown just before finish(), so it is dismissed here before the window
		// goes away.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the Umeng page timing that onResume starts.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("搜索筛选页面");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("搜索筛选页面");
	}
}
