/*
 * Collects a user's nickname, birthday, address, height, weight and blood type on one screen, then
 * posts them to the server. onCreate binds the views and runs initData, which loads option data
 * from two asset JSON files and, when the intent carries a CompleteBean, prefills the rows from
 * it. Each row tap goes through doOnClick to a picker or input dialog whose confirm handler calls
 * updateProgress and then writes the chosen value to the row. completedCount and requiredCount are
 * shared by these handlers and decide whether the Next button is enabled. Next calls saveInfo,
 * which reads the rows back into request parameters.
 */
package com.evlera.etone.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlera.etone.R;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.CompleteBean;
import com.evlera.etone.bean.ModifyUserInfo;
import com.evlera.etone.bean.UserConfig;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.AssetsUtils;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.RegexMatches;
import com.evlera.etone.utils.T;
import com.evlera.etone.view.EditTextNoEmoji;
import com.evlera.etone.view.SettingItem;
import com.evlera.etone.view.dialog.CustomSingleBtnDialog;
import com.evlera.etone.view.dialog.DialogUtils;
import com.evlera.etone.view.wheelpicker.core.AbstractWheelPicker;
import com.evlera.etone.view.wheelpicker.view.WheelStraightPicker;
import com.evlera.etone.view.wheelpicker.widget.curved.WheelDatePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class CompleteInfoActivity extends BaseActivity {
    @InjectView(R.id.basic_next_btn)
    Button basicNextBtn;
    @InjectView(R.id.basic_nickname)
    SettingItem basicNickname;
    @InjectView(R.id.basic_birthday)
    SettingItem basicBirthday;
    @InjectView(R.id.basic_address)
    SettingItem basicAddress;
    @InjectView(R.id.basic_height)
    SettingItem basicHeight;
    @InjectView(R.id.basic_weight)
    SettingItem basicWeight;
    @InjectView(R.id.basic_blood)
    SettingItem basicBlood;

    /**
     * Latest date reported by the birthday wheel. It stays empty until the wheel reports a
     * selection, and saveInfo only sends birthdays that contain a dash.
     */
    String selectedBirthday = "";
    DialogUtils dialogUtils;
    /**
     * Option lists are filled lazily on first use and then reused, because each init method only
     * adds entries while its list is empty.
     */
    List<String> weightOptions = new ArrayList<>();
    List<String> bloodOptions = new ArrayList<>();
    List<String> heightOptions = new ArrayList<>();
    /**
     * Shared builder used by showDialog for the birthday and nickname dialogs. The height, weight
     * and address pickers each build their own.
     */
    CustomSingleBtnDialog.Builder dialogBuilder;
    String selectedProvince;
    String selectedCity;
    private int margin10dp;
    private int itemSpace50dp;
    private int textSize22dp;
    /**
     * Read in initData with a default of "1". showWeightPicker uses it to choose the starting
     * weight.
     */
    String gender;
    /**
     * userConfigs turns a prefilled bean's blood type id into a label, while userInfo supplies the
     * label-to-id table that saveInfo sends. Both are parsed from asset JSON.
     */
    public List<UserConfig> userConfigs;
    public ModifyUserInfo userInfo;
    /**
     * completedCount grows as rows are filled, and the Next button is enabled once it reaches
     * requiredCount, which initData sets to 6.
     */
    private int completedCount;
    private int requiredCount;

    /**
     * Adds addcount when tempItem is non-null, then sets the Next button's state from the total.
     * Any string contains the empty string, so the inner test holds for every non-null value and
     * every call with a non-null item adds addcount. Example: a bean that fills height, weight and
     * nickname gives 3, and three more confirms reach 6 and enable the button. updateProgress(0,
     * null) only refreshes the button.
     */
    private void updateProgress(int addcount, SettingItem tempItem) {
        if (tempItem != null) {
            if (tempItem.getValues().length()<1||tempItem.getValues().contains("")) {
                completedCount += addcount;
            }
        }
        L.debug("asker",""+completedCount+""+requiredCount);
        // Clickable, enabled and background change together, so the button shows the grey drawable
        // whenever it cannot be pressed.
        if (completedCount >= requiredCount) {
            basicNextBtn.setClickable(true);
            basicNextBtn.setEnabled(true);
            basicNextBtn.setBackgroundResource(R.drawable.btn_bg_radius);
        } else {
            basicNextBtn.setClickable(false);
            basicNextBtn.setEnabled(false);
            basicNextBtn.setBackgroundResource(R.drawable.btn_bg_radius_gary);
        }
    }

    /**
     * Reuses the shared dialogBuilder, so the title, content and positive listener are overwritten
     * on every call before a new dialog is created.
     */
    private void showDialog(View contentView, String title, DialogInterface.OnClickListener listener) {
        dialogBuilder.setTitle(title);
        dialogBuilder.setContentView(contentView);
        dialogBuilder.setPositiveButton("", listener);
        dialogBuilder.create().show();
    }

    /**
     * Prefills rows from a bean passed in the intent and counts each field that is present. Text
     * fields need more than one character to count, so a one-character value is neither shown nor
     * counted.
     */
    private void fillFromBean(CompleteBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.tall != null && bean.tall.length() > 1) {
            basicHeight.setValues(bean.tall + "");
            completedCount++;
        }
        if (bean.weight != null && bean.weight.length() > 1) {
            basicWeight.setValues(bean.weight + "");
            completedCount++;
        }
        // Blood type counts only when it is all digits, because it holds an id that the loop below
        // resolves to a label through userConfigs.
        if (bean.bloodType != null && RegexMatches.isDigits(bean.bloodType)) {
            completedCount++;
        }
        // Birthday counts with any value longer than one character, but the row shows it only when
        // it contains a dash.
        if (bean.birthDay != null && bean.birthDay.length() > 1) {
            completedCount++;
        }
        for (UserConfig config : userConfigs) {
            if (bean.bloodType != null && RegexMatches.isDigits(bean.bloodType)) {
                if (bean.bloodType.equals("" + config.getId())) {
                    basicBlood.setValues(config.getName());
                }
            }

        }
        String tempDate = bean.birthDay;
        if (tempDate != null && tempDate.contains("-")) {
            basicBirthday.setValues(tempDate);
        }
        if (bean.domicile != null && bean.domicile.length() > 1&&!bean.domicile.equals("")) {
            basicAddress.setValues(bean.domicile);
            completedCount++;
        }
        if (bean.name != null && bean.name.length() > 1) {
            basicNickname.setValues(bean.name);
            completedCount++;
        }
        updateProgress(0, null);
    }

    /**
     * Must run after the views are injected, because fillFromBean writes to them and
     * updateProgress changes the Next button.
     */
    private void initData() {
        // Set before fillFromBean so that its final updateProgress compares against the real
        // target.
        requiredCount = 6;
        topBar.setCenterText("");
        dialogBuilder = new CustomSingleBtnDialog.Builder(this);
        String tempStr = AssetsUtils.readAssetFile(getApplicationContext(), "user_info.json");
        String configJSON = AssetsUtils.readAssetFile(getApplicationContext(), "userconfig.json");
        Gson gson = new Gson();
        // The TypeToken keeps the List<UserConfig> element type, which a plain List.class would
        // lose to erasure, so Gson builds UserConfig objects instead of maps.
        userConfigs = gson.fromJson(configJSON, new TypeToken<List<UserConfig>>() {
        }.getType());
        userInfo = gson.fromJson(tempStr, ModifyUserInfo.class);
        margin10dp = getResources().getDimensionPixelSize(R.dimen.base10dp);
        itemSpace50dp = getResources().getDimensionPixelSize(R.dimen.base50dp);
        textSize22dp = getResources().getDimensionPixelSize(R.dimen.base22dp);
        gender = PreferenceUtils.getString(this, "", "1");
        dialogUtils = DialogUtils.getInstance();
        String fromType = getIntent().getStringExtra("type");
        L.info("asker", "完善资料的type："+fromType);
        // The same constant is both the expected type value and the key of the serializable bean
        // extra.
        if (fromType != null && fromType.equals("mars.etone.tv")) {
            CompleteBean bean = (CompleteBean) getIntent().getSerializableExtra("mars.etone.tv");
            if (bean != null) {
                fillFromBean(bean);
                L.info("asker", "获取的对象：" + bean.bloodType+"name:"+bean.name);
            }
        }
    }

    private void showHeightPicker() {
        // Builds 11 entries, 150 to 200 in steps of 5, on the first call only.
        initHeightOptions();
        CustomSingleBtnDialog.Builder builder = new CustomSingleBtnDialog.Builder(this);
        View contentView = View.inflate(this, R.layout.dialog_content_wheel_picker, null);
        TextView unit = (TextView) contentView.findViewById(R.id.dialog_picker_unit);
        unit.setText("");
        WheelStraightPicker wheelPicker = (WheelStraightPicker) contentView.findViewById(R.id.age_dialog_picker);
        wheelPicker.setData(heightOptions);
        wheelPicker.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
            }

            @Override
            public void onWheelSelected(int position, String data) {
                // Only a wheel selection event updates selectedHeight, so confirming uses the
                // value from the last such event.
                selectedHeight = data;
            }
        });
        builder.setContentView(contentView);
        builder.setTitle("");
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Progress is counted before the new value is written, so updateProgress sees the
                // row's previous value.
                updateProgress(1, basicHeight);
                basicHeight.setValues(selectedHeight + "");
            }
        });
        builder.create().show();
    }

    String selectedHeight;

    private void showWeightPicker() {
        initWeightOptions();
        CustomSingleBtnDialog.Builder builder = new CustomSingleBtnDialog.Builder(this);
        View contentView = View.inflate(this, R.layout.dialog_content_wheel_picker, null);
        TextView unit = (TextView) contentView.findViewById(R.id.dialog_picker_unit);
        unit.setText("");
        WheelStraightPicker wheelPicker = (WheelStraightPicker) contentView.findViewById(R.id.age_dialog_picker);
        wheelPicker.setData(weightOptions);
        // Starts the wheel at "130" when gender is "1" and at "100" otherwise. In the list of 80
        // to 199 these are indexes 50 and 20.
        if ("1".equals(gender)) {
            wheelPicker.setItemIndex(weightOptions.indexOf("130"));
        } else {
            wheelPicker.setItemIndex(weightOptions.indexOf("100"));
        }
        wheelPicker.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
            }

            @Override
            public void onWheelSelected(int position, String data) {
                selectedWeight = data;
            }
        });
        builder.setContentView(contentView);
        builder.setTitle("");
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateProgress(1, basicWeight);
                basicWeight.setValues(selectedWeight + "");
            }
        });
        builder.create().show();
    }

    String selectedWeight;

    /**
     * Adds 120 values, 80 through 199 inclusive, once.
     */
    private void initWeightOptions() {
        if (weightOptions.size() == 0) {
            for (int i = 80; i <= 199; i++) {
                weightOptions.add(i + "");
            }
        }
    }

    /**
     * Adds the four blood labels once.
     */
    private void initBloodOptions() {
        if (bloodOptions.size() == 0) {
            bloodOptions.add("");
            bloodOptions.add("");
            bloodOptions.add("");
            bloodOptions.add("");
        }
    }

    private void initHeightOptions() {
        if (heightOptions.size() == 0) {
            for (int i = 150; i <= 200; i += 5) {
                heightOptions.add(i + "");
            }
        }
    }

    /**
     * loadProvinceData runs first because both wheels read provinceNames and provinceToCities, and
     * provinceNames.get(0) below needs at least one province.
     */
    private void showAddressPicker() {
        loadProvinceData();
        View contentView = View.inflate(this, R.layout.dialog_content_double_picker, null);
        CustomSingleBtnDialog.Builder builder = new CustomSingleBtnDialog.Builder(this);
        WheelStraightPicker provinceView = (WheelStraightPicker) contentView.findViewById(R.id.double_picker);
        TextView title1 = (TextView) contentView.findViewById(R.id.picker_unit1);
        TextView title2 = (TextView) contentView.findViewById(R.id.picker_unit2);
        title1.setText("");
        title2.setText("");
        final WheelStraightPicker cityView = (WheelStraightPicker) contentView.findViewById(R.id.double_picker2);
        provinceView.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float currentValue, float halfFractionDigits) {
            }

            @Override
            public void onWheelScrollStateChanged(int position) {
            }

            // Looks up the cities of the selected province by position and preselects the first
            // one, so confirming without moving the city wheel still yields a city. It then swaps
            // the city wheel's data.
            @Override
            public void onWheelSelected(int position, String data) {
                selectedProvince = data;
                String province = provinceNames.get(position);
                List<String> cityList = provinceToCities.get(province);
                if (cityList != null && cityList.size() > 0) {
                    selectedCity = cityList.get(0);
                }
                cityView.setData(cityList);
            }
        });
        cityView.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float currentValue, float halfFractionDigits) {
            }

            @Override
            public void onWheelScrollStateChanged(int position) {
            }

            @Override
            public void onWheelSelected(int position, String data) {
                selectedCity = data;
            }
        });
        // The city wheel starts with the first province's cities to match the province wheel's
        // initial position.
        provinceView.setData(provinceNames);
        cityView.setData(provinceToCities.get(provinceNames.get(0)));
        builder.setTitle("");
        builder.setContentView(contentView);
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the same empty-or-contains test as updateProgress. Because any string
                // contains "", it passes whenever the address value is non-null.
                if (basicAddress.getValues().length() < 1 || basicAddress.getValues().contains("")) {
                    updateProgress(1, basicAddress);
                }
                // Both branches store the province followed by the city as one string.
                if (!"".equals(selectedProvince) && !"".equals(selectedProvince) && !"".equals(selectedProvince) && !"".equals(selectedProvince)) {
                    basicAddress.setValues(selectedProvince  + "" + selectedCity);
                } else {
                    basicAddress.setValues(selectedProvince + selectedCity);
                }
            }
        });
        builder.create().show();
    }

    private void showBirthdayPicker() {
        View dateContentView = View.inflate(this, R.layout.dialog_content_date, null);
        final WheelDatePicker datePicker = (WheelDatePicker) dateContentView.findViewById(R.id.dialog_content_date);
        // The colors are ARGB ints with full alpha. Text size and item spacing come from the pixel
        // dimensions read in initData.
        datePicker.setTextColor(0xFF7787C5);
        datePicker.setCurrentTextColor(0xFF7774B7);
        datePicker.setLabelColor(0xFF7774B7);
        datePicker.setTextSize(textSize22dp);
        datePicker.setItemSpace(itemSpace50dp);
        // Opens the wheels on this fixed default date.
        datePicker.setCurrentDate(1992, 1, 1);
        datePicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float currentValue, float halfFractionDigits) {

            }

            @Override
            public void onWheelScrollStateChanged(int position) {

            }

            @Override
            public void onWheelSelected(int position, String data) {
                selectedBirthday = data;
            }
        });
        showDialog(dateContentView, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateProgress(1, basicBirthday);
                basicBirthday.setValues(selectedBirthday);
            }
        });
    }

    private void showNicknameDialog() {
        // The dialog holds a single emoji-filtering text field.
        View phoneContentView = View.inflate(this, R.layout.dialog_content_edittext, null);
        final EditTextNoEmoji editText = (EditTextNoEmoji) phoneContentView.findViewById(R.id.dialog_content_et);
        showDialog(phoneContentView, "", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The trimmed text decides the outcome: empty shows a toast, more than 10 chars
                // shows a limit toast, and only 1 to 10 chars are counted and stored. Length
                // counts UTF-16 units.
                String text = editText.getText().toString().trim();
                if (text.length() < 1) {
                    T.showToast(getApplicationContext(), "");
                } else if (text.length() > 10) {
                    T.showToast(getApplicationContext(), "目前最大允许输入10个汉字");
                } else if (text.length() > 0) {
                    updateProgress(1, basicNickname);
                    basicNickname.setValues(text);
                }
            }
        });
    }

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_complete_info, null);
    }

    /**
     * Single click entry for all seven views, wired by the generated injector. Each case opens the
     * matching dialog, and Next submits.
     */
    @OnClick({R.id.basic_height, R.id.basic_nickname, R.id.basic_birthday, R.id.basic_address, R.id.basic_weight, R.id.basic_blood, R.id.basic_next_btn})
    public void doOnClick(View view) {
        switch (view.getId()) {
            case R.id.basic_blood:
                initBloodOptions();
                // The confirm handler reads the chosen label back from dialogUtils.selectedItem,
                // not from the which index.
                dialogUtils.showListDialog(this, "", bloodOptions, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateProgress(1, basicBlood);
                        basicBlood.setValues(dialogUtils.selectedItem);
                    }
                });
                break;
            case R.id.basic_nickname:
                showNicknameDialog();
                break;
            case R.id.basic_birthday:
                showBirthdayPicker();
                break;
            case R.id.basic_height:
                showHeightPicker();
                break;
            case R.id.basic_weight:
                showWeightPicker();
                break;
            case R.id.basic_address:
                showAddressPicker();
                break;
            case R.id.basic_next_btn:
                saveInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a parameter map from the rows' displayed values and posts it. Next is made
     * unclickable first and clickable again in onResponse and onError, so it cannot start a second
     * submit while one is pending.
     */
    public void saveInfo() {
        //保存数据到服务器
        if (basicNextBtn != null) {
            basicNextBtn.setClickable(false);
        }
        Map param = new HashMap<>();
        // The account id saved in preferences, empty if none, identifies the user.
        param.put("code", PreferenceUtils.getString(this, "account", ""));
        String nikeName = basicNickname.getValues();
        if (nikeName.length() > 0) {
            param.put("name", nikeName);
        }
        String birthday = basicBirthday.getValues();
        // Only dated values are sent, so the empty default from selectedBirthday is skipped.
        if (birthday.length() > 0 && birthday.contains("-")) {
            param.put("birthday", birthday);
        }
        String domicile = basicAddress.getValues();
        if (domicile.length() > 0 && !"".equals(domicile)) {
            param.put("domicile", domicile);
        }
        String height = basicHeight.getValues();
        // Every string contains "", and replacing "" with "" returns it unchanged, so tall and
        // weight are always sent as displayed.
        if (height.contains("")) {
            param.put("tall", height.replace("", ""));
        }
        String weight = basicWeight.getValues();
        if (weight.contains("")) {
            param.put("weight", weight.replace("", ""));
        }
        // Maps the displayed blood label back to its id by name. When nothing matches, no
        // bloodType key is sent.
        for (ModifyUserInfo.BloodEntity entity : userInfo.getBlood()) {
            if (basicBlood.getValues().equals(entity.getName())) {
                param.put("bloodType", entity.getId());
                break;
            }
        }
        postRequest(param, UrlConstant.chatInterceptUrl, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                // The body string is passed on to onResponse as the response object.
                return response.body().string();
            }

            @Override
            public void onResponse(Object response) {
                if (basicNextBtn != null) {
                    basicNextBtn.setClickable(true);
                }
                // A code of "0" means success: the profile is marked complete under is_perfect in
                // preferences and the activity finishes. Any other code shows the server's error
                // message.
                BaseBean bean = new Gson().fromJson(response.toString(), BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    T.showToastWithDuration(CompleteInfoActivity.this, "", Toast.LENGTH_SHORT);
                    PreferenceUtils.putString(CompleteInfoActivity.this, "is_perfect", "1");
                    finish();
                } else {
                    T.showToastWithDuration(CompleteInfoActivity.this, bean.getErrormsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Request request, Exception exception) {
                // On failure it shows a toast, logs the message and re-enables the button so the
                // user can retry.
                T.showToastWithDuration(CompleteInfoActivity.this, "", Toast.LENGTH_SHORT);
                L.debug("asker", "" + exception.getMessage());
                if (basicNextBtn != null) {
                    basicNextBtn.setClickable(true);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens before initData, which depends on the bound views.
        ButterKnife.inject(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the injected view fields after the superclass teardown.
        ButterKnife.reset(this);
    }
}
