/*
 * Basic-profile step of PerfectInfoActivity: shows the profile items, pre-fills them from the
 * activity's user, lets the user edit each one in a dialog and submits the result to the server.
 * Each picker writes its choice into a temporary field from the wheel listener. The confirm button
 * then calls refreshProgress before it writes the item, so filledCount rises only when the item
 * was empty. refreshProgress enables Next once filledCount reaches requiredCount and reports the
 * count to the activity. Confirming a birthday also fills age and constellation. Next calls
 * submitInfo, which posts the values and then either finishes the activity or moves it on to its
 * hobby step.
 */
package com.evlera.etone.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlera.etone.R;
import com.evlera.etone.activity.PerfectInfoActivity;
import com.evlera.etone.bean.ModifyUserInfo;
import com.evlera.etone.bean.User;
import com.evlera.etone.bean.UserConfig;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.userinfo.bean.ModifyUserInfoBean;
import com.evlera.etone.utils.AssetsUtils;
import com.evlera.etone.utils.DateUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.view.EditTextNoEmoji;
import com.evlera.etone.view.SettingItem;
import com.evlera.etone.view.dialog.CustomSingleBtnDialog;
import com.evlera.etone.view.dialog.DialogUtils;
import com.evlera.etone.view.wheelpicker.core.AbstractWheelPicker;
import com.evlera.etone.view.wheelpicker.view.WheelStraightPicker;
import com.evlera.etone.view.wheelpicker.widget.curved.WheelDatePicker;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import okhttp3.Request;
import okhttp3.Response;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicInfoFragment extends BaseFragment {

    @InjectView(R.id.basic_nickname)
    SettingItem itemNickName;
    @InjectView(R.id.basic_birthday)
    SettingItem basicBirthday;
    @InjectView(R.id.basic_age)
    SettingItem basicAge;
    @InjectView(R.id.basic_constellation)
    SettingItem basicConstellation;
    @InjectView(R.id.basic_address)
    SettingItem basicAddress;
    @InjectView(R.id.basic_height)
    SettingItem basicHeight;
    @InjectView(R.id.basic_weight)
    SettingItem basicWeight;
    @InjectView(R.id.basic_blood)
    SettingItem basicBlood;
    @InjectView(R.id.basic_next_btn)
    Button basicNextBtn;

    PerfectInfoActivity activity;
    DialogUtils dialogUtils;
    private int smallSpacing;
    private int itemSpace;
    private int textSize;
    CustomSingleBtnDialog.Builder dialogBuilder;
    String sex;

    /**
     * Number of items counted as filled. fillUserInfo raises it for server values and
     * refreshProgress for dialog edits; it is never lowered.
     */
    private int filledCount = 0;
    /**
     * Threshold at which refreshProgress turns the Next button on.
     */
    private int requiredCount = 8;

    private List<UserConfig> userConfigs;//软件本身配置信息
    private ModifyUserInfo modifyUserInfo;

    /**
     * Option lists are filled lazily on first use and then kept for later dialogs.
     */
    List<String> weightOptions = new ArrayList<>();
    List<String> bloodOptions = new ArrayList<>();
    List<String> heightOptions = new ArrayList<>();
    String selectedBirthday = "";
    String selectedProvince;
    String selectedCity;
    /**
     * The selected* fields carry a wheel's current value from its listener to the dialog's confirm
     * click. Each show*Picker resets its own field to the default it shows.
     */
    String selectedWeight;//当选择体重时的临时变量
    String selectedHeight;

    /**
     * num is how much to add if item is still empty. Passing num 0 and a null item only re-checks
     * the button and reports progress. Example: filledCount 7, basicHeight showing "", num 1 gives
     * 8 >= 8, so Next is enabled. The same call on an item already showing "170cm" leaves the
     * count at 7.
     */
    private void refreshProgress(int num, SettingItem item) {
        // 该项之前为空或未选择时才计入已填写数
        if (item != null) {
            // An empty value or one containing the 未选择 placeholder counts as unfilled. Callers
            // must call this before setValues, or the new value would already be there and nothing
            // would be counted.
            if (item.getValues().length() < 1 || item.getValues().contains("未选择")) {
                filledCount += num;
            }
        }
        if (filledCount >= requiredCount) {
            basicNextBtn.setClickable(true);
            basicNextBtn.setEnabled(true);
            basicNextBtn.setBackgroundResource(R.drawable.btn_bg_radius);
        } else {
            basicNextBtn.setClickable(false);
            basicNextBtn.setEnabled(false);
            basicNextBtn.setBackgroundResource(R.drawable.btn_bg_radius_gary);
        }
        // Called on every path so the activity's progress display follows both the count and the
        // button state.
        activity.setBasicInfoProgress(filledCount, requiredCount);

    }

    private void showDialog(View contentView, String title, DialogInterface.OnClickListener listener) {
        dialogBuilder.setTitle(title);
        dialogBuilder.setContentView(contentView);
        dialogBuilder.setPositiveButton("确定", listener);
        dialogBuilder.create().show();
    }

    /**
     * Falls back to the bundled userconfig.json when the activity supplied no config list. The
     * list maps the numeric ids the server returns to display names.
     */
    private void fillUserInfo(User userInfo) {
        if (userConfigs == null || userConfigs.size() < 1) {
            String json = AssetsUtils.readAssetFile(activity, "userconfig.json");
            Type type = new TypeToken<List<UserConfig>>() {
            }.getType();
            userConfigs = new Gson().fromJson(json, type);
        }
        if (userInfo != null) {
            //填充用户信息
            if (userInfo.getAge() > 0) {
                basicAge.setValues("" + userInfo.getAge());
                filledCount++;
            }
            if (userInfo.getTall() != null && userInfo.getTall().length() > 1) {
                basicHeight.setValues(userInfo.getTall() + "cm");
                filledCount++;
            }
            if (userInfo.getWeight() != null && userInfo.getWeight().length() > 1) {
                basicWeight.setValues(userInfo.getWeight() + "斤");
                filledCount++;
            }
            // Blood type needs an id above 1 to count, while constellation counts from any id
            // above 0.
            if (userInfo.getBloodType() > 1) {
                filledCount++;
            }
            if (userInfo.getConstellation() > 0) {
                filledCount++;
            }
            if (userInfo.getBirthDay() != null && userInfo.getBirthDay().length() > 1) {
                filledCount++;
            }
            //具有恒定值的配置，服务器端放回id，客户端需要用映射表上配置文件的id，拿到正确的值
            for (UserConfig config : userConfigs) {
                // Constellation and blood type share one config list, and each is matched by id on
                // its own. A field whose id matches no entry keeps the item's layout value.
                if (userInfo.getConstellation() == config.getId()) {
                    basicConstellation.setValues(config.getName());
                }
                if (userInfo.getBloodType() == config.getId()) {
                    basicBlood.setValues(config.getName());
                }
            }

            String birthday = userInfo.getBirthDay();
            if (birthday != null && birthday.length() > 1) {
                // Keeps the part before the first space. For example, "1992-01-01 00:00:00"
                // becomes "1992-01-01", the inverse of the time suffix submitInfo appends.
                String[] values = birthday.split(" ");
                basicBirthday.setValues(values[0]);
            }
            // The 未选择 placeholder from the server is neither shown nor counted.
            if (userInfo.getDomicile() != null && userInfo.getDomicile().length() > 1 && !userInfo.getDomicile().equals("未选择")) {
                basicAddress.setValues(userInfo.getDomicile());
                filledCount++;
            }
            if (userInfo.getName() != null && userInfo.getName().length() > 1) {
                itemNickName.setValues(userInfo.getName());
                filledCount++;
            }
            // Applies the counts gathered above to the Next button and the activity's progress
            // display, without adding anything.
            refreshProgress(0, null);
        }
    }

    /**
     * Must run after the views are bound, because fillUserInfo writes into them. onCreateView
     * calls it right after the first inject.
     */
    private void initData() {
        userConfigs = activity.userConfigs;
        modifyUserInfo = activity.modifyUserInfo;
        // Defaults to "1" when no sex is stored. The height and weight pickers use this value to
        // choose their starting value.
        sex = PreferenceUtils.getString(activity, "sex", "1");
        fillUserInfo(activity.user);
        dialogUtils = DialogUtils.getInstance();
        smallSpacing = getResources().getDimensionPixelSize(R.dimen.base10dp);
        itemSpace = getResources().getDimensionPixelSize(R.dimen.base50dp);
        textSize = getResources().getDimensionPixelSize(R.dimen.base22dp);
        dialogBuilder = new CustomSingleBtnDialog.Builder(activity);

    }

    /**
     * Options are "150" to "200" in steps of 5, 11 entries in all. With sex "1" the wheel starts
     * at "170" (index 4), otherwise at "160" (index 2).
     */
    private void showHeightPicker(){
        fillHeightOptions();
        CustomSingleBtnDialog.Builder builder=new CustomSingleBtnDialog.Builder(activity);
        View view=View.inflate(activity,R.layout.dialog_content_wheel_picker,null);
        TextView tvUnit= (TextView) view.findViewById(R.id.dialog_picker_unit);
        tvUnit.setText("cm");
        WheelStraightPicker wheelPicker= (WheelStraightPicker) view.findViewById(R.id.age_dialog_picker);
        wheelPicker.setData(heightOptions);
        //根据sex中存着的值设置初始值
        if("1".equals(sex)){
            // selectedHeight is set here as well, because confirming without scrolling fires no
            // onWheelSelected.
            wheelPicker.setItemIndex(heightOptions.indexOf("170"));
            selectedHeight="170";
        }else{
            wheelPicker.setItemIndex(heightOptions.indexOf("160"));
            selectedHeight="160";
        }
        wheelPicker.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener(){
            @Override
            public void onWheelScrollStateChanged(int state) {
            }

            @Override
            public void onWheelSelected(int position, String data) {
                selectedHeight=data;
            }
        });
        builder.setContentView(view);
        builder.setTitle("身高");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Counted first, then written, so that refreshProgress still sees the old,
                // possibly empty value.
                refreshProgress(1, basicHeight);
                basicHeight.setValues(selectedHeight+"cm");
            }
        });
        builder.create().show();
    }

    /**
     * Weight is shown in 斤 with options "80" to "199", 120 entries. The wheel starts at "130"
     * (index 50) for sex "1", otherwise at "100" (index 20).
     */
    private void showWeightPicker() {
        fillWeightOptions();
        CustomSingleBtnDialog.Builder builder = new CustomSingleBtnDialog.Builder(activity);
        View view = View.inflate(activity, R.layout.dialog_content_wheel_picker, null);
        TextView tvUnit = (TextView) view.findViewById(R.id.dialog_picker_unit);
        tvUnit.setText("斤");
        WheelStraightPicker wheelPicker = (WheelStraightPicker) view.findViewById(R.id.age_dialog_picker);
        wheelPicker.setData(weightOptions);
        //根据sex中存着的值设置初始值
        if ("1".equals(sex)) {
            wheelPicker.setItemIndex(weightOptions.indexOf("130"));
            selectedWeight = "130";
        } else {
            wheelPicker.setItemIndex(weightOptions.indexOf("100"));
            selectedWeight = "100";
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

        builder.setContentView(view);
        builder.setTitle("体重");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The same count-before-write order as the height confirm.
                refreshProgress(1, basicWeight);
                basicWeight.setValues(selectedWeight + "斤");
            }
        });
        builder.create().show();
    }

    /**
     * The size check keeps a repeat call from adding the range a second time.
     */
    private void fillWeightOptions() {
        if (weightOptions.size() == 0) {
            for (int i = 80; i <= 199; i++) {
                weightOptions.add("" + i);
            }
        }
    }

    private void fillBloodOptions() {
        if (bloodOptions.size() == 0) {
            bloodOptions.add("A");
            bloodOptions.add("AB");
            bloodOptions.add("B");
            bloodOptions.add("O");
        }
    }
    private void fillHeightOptions() {
        if (heightOptions.size() == 0) {
            for (int i = 150; i <= 200; i+=5) {
                heightOptions.add("" + i);
            }
        }
    }

    /**
     * Two linked wheels: selecting a province reloads the city wheel with that province's cities
     * and resets selectedCity to its first entry.
     */
    private void showAddressPicker() {
        // Runs before any read of provinceNames and cityNamesByProvince below.
        loadAreaData(activity);
        View contentView = View.inflate(activity, R.layout.dialog_content_double_picker, null);
        CustomSingleBtnDialog.Builder builder = new CustomSingleBtnDialog.Builder(activity);
        final WheelStraightPicker wheelPicker1 = (WheelStraightPicker) contentView.findViewById(R.id.double_picker);
        TextView unit1 = (TextView) contentView.findViewById(R.id.picker_unit1);
        TextView unit2 = (TextView) contentView.findViewById(R.id.picker_unit2);
        unit1.setText("省");
        unit2.setText("市");
        final WheelStraightPicker wheelPicker2 = (WheelStraightPicker) contentView.findViewById(R.id.double_picker2);
        wheelPicker1.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float x, float y) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }

            @Override
            public void onWheelSelected(int position, String data) {
                selectedProvince = data;
                // Cities are looked up by the position's province name from provinceNames, not by
                // the data string. When the province has no cities, selectedCity keeps its
                // previous value.
                List<String> citys = cityNamesByProvince.get(provinceNames.get(position));
                if(citys!=null&& citys.size()>0){
                    selectedCity=citys.get(0);
                }
                wheelPicker2.setData(citys);

            }
        });
        wheelPicker2.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float x, float y) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelSelected(int position, String data) {
                selectedCity = data;
            }
        });

        // Sets the start state to the first province and its first city, so confirming without
        // scrolling still has values. An empty city list gives "".
        wheelPicker1.setData(provinceNames);
        wheelPicker2.setData(cityNamesByProvince.get(provinceNames.get(0)));
        selectedProvince = provinceNames.get(0);
        List<String> firstCitys = cityNamesByProvince.get(provinceNames.get(0));
        selectedCity = (firstCitys != null && firstCitys.size() > 0) ? firstCitys.get(0) : "";

        builder.setTitle("居住地");
        builder.setContentView(contentView);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both this check and refreshProgress require an empty or placeholder value, so
                // re-picking an address does not add to the count again.
                if(basicAddress.getValues().length()<1||basicAddress.getValues().contains("未选择")){
                    refreshProgress(1, basicAddress);
                }
                // These four names get no 省 suffix. For example, "北京市" with a city gives "北京市" +
                // city, while any other province gives province + "省" + city.
                if("北京市".equals(selectedProvince)||"重庆市".equals(selectedProvince)||"上海市".equals(selectedProvince)
                        ||"天津市".equals(selectedProvince)){
                    basicAddress.setValues(selectedProvince + selectedCity);
                }else{
                    basicAddress.setValues(selectedProvince + "省" + selectedCity);
                }
            }
        });
        builder.create().show();
    }

    /**
     * Starts the wheel at 1992-01-01 and presets selectedBirthday to match. The confirm handler
     * expects the yyyy-MM-dd form the listener delivers.
     */
    private void showBirthdayPicker() {
        View contentView = View.inflate(activity, R.layout.dialog_content_date, null);
        WheelDatePicker birthdayPicker = (WheelDatePicker) contentView.findViewById(R.id.dialog_content_date);
        birthdayPicker.setTextColor(0xFF7787C5);
        birthdayPicker.setCurrentTextColor(0xFF7774B7);
        birthdayPicker.setLabelColor(0xFF7774B7);
        birthdayPicker.setTextSize(textSize);
        birthdayPicker.setItemSpace(itemSpace);
        birthdayPicker.setCurrentDate(1992, 1, 1);//设置当前年月日
        selectedBirthday = "1992-01-01";
        birthdayPicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float x, float y) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelSelected(int position, String data) {
                selectedBirthday = data;
            }
        });
        showDialog(contentView, "生日", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // One confirm fills three items. Each of birthday, age and constellation is
                // counted only if it was empty before.
                refreshProgress(1, basicBirthday);
                basicBirthday.setValues(selectedBirthday);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // If parsing fails, the exception is printed and age is left as it was.
                    // Constellation is still derived from the split below.
                    Date date = dateFormat.parse(selectedBirthday);
                    int age = DateUtils.getAge(date, activity);
                    refreshProgress(1, basicAge);
                    basicAge.setValues("" + age);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Example: "1992-01-01" splits into three parts, so month 1 and day 1 are passed
                // to getConstellation. A string without exactly three parts skips constellation.
                String[] strs = selectedBirthday.split("-");
                if (strs.length == 3) {
                    String constellation = DateUtils.getConstellation(Integer.valueOf(strs[1]), Integer.valueOf(strs[2]));
                    refreshProgress(1, basicConstellation);
                    basicConstellation.setValues(constellation);
                }
            }
        });
    }

    /**
     * The dialog closes even when the input is rejected. The toast is the only feedback, and the
     * item keeps its old value.
     */
    private void showNicknameDialog() {
        View contentView = View.inflate(activity, R.layout.dialog_content_edittext, null);
        final EditTextNoEmoji emojiView = (EditTextNoEmoji) contentView.findViewById(R.id.dialog_content_et);
        showDialog(contentView, "输入昵称", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String content = emojiView.getText().toString().trim();
                // The trimmed length must be 1 to 10 characters. The last branch is reached only
                // for lengths 1 to 10.
                if (content.length() < 1) {
                    T.showToast(activity, "请输入昵称");
                } else if (content.length() > 10) {
                    T.showToast(activity, "目前最大允许输入10个汉字");
                } else if (content.length() > 0) {
                    refreshProgress(1, itemNickName);
                    itemNickName.setValues(content);
                }
            }
        });
    }

    /**
     * Next is made unclickable for the duration of the request, and both onResponse and onError
     * make it clickable again.
     */
    public void submitInfo() {
        if (basicNextBtn != null) {
            basicNextBtn.setClickable(false);
        }
        Map params = new HashMap<String, Object>();

        // Only non-empty values are added to params, so untouched items are left out of the
        // request.
        String account = PreferenceUtils.getString(activity, "account", "");
        params.put("account", account);
        // 基本資料值
        String NickName = itemNickName.getValues();
        if (NickName.length() > 0) {
            params.put("nickname", NickName);
        }
        String birthday = basicBirthday.getValues();
        if (birthday.length() > 0) {
            // Birthday items hold only the date, and the server gets it with a zero time of day
            // appended.
            params.put("birthday", birthday + " 00:00:00");
        }
        String address = basicAddress.getValues();
        if (address.length() > 0&&!"未选择".equals(address)) {
            params.put("domicile", address);
        }
        String height = basicHeight.getValues();
        if(height.contains("cm")){
            // Height and weight are sent only if their unit suffix is present, which happens only
            // after a picker set them. For example, "170cm" is sent as "170".
            params.put("tall", height.replace("cm",""));
        }
        String weight = basicWeight.getValues();
        if (weight.contains("斤")) {
            params.put("weight", weight.replace("斤",""));
        }
        // Display names go back to server ids through the activity's modifyUserInfo lists, and the
        // first matching name wins. With no match the key is left out.
        List<ModifyUserInfo.ConstellationEntity> constEntities = activity.modifyUserInfo.getConstellation();
        for (ModifyUserInfo.ConstellationEntity e : constEntities) {
            if (basicConstellation.getValues().equals(e.getName())) {
                params.put("constellation", e.getId());
                break;
            }
        }
        List<ModifyUserInfo.BloodEntity> bloodEntities = activity.modifyUserInfo.getBlood();
        for (ModifyUserInfo.BloodEntity e : bloodEntities) {
            if (basicBlood.getValues().equals(e.getName())) {
                params.put("bloodtype", e.getId());
                break;
            }
        }
        String age = basicAge.getValues();
        if (age.length() > 0) {
            params.put("age", age);
        }
        // The raw body string is returned from parseNetworkResponse and then parsed into
        // ModifyUserInfoBean in onResponse.
        postEncrypted(params, UrlConstant.modifyBaseUrl, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onResponse(Object body) {
                if (basicNextBtn != null) {
                    basicNextBtn.setClickable(true);
                }
                ModifyUserInfoBean bean = new Gson().fromJson(body.toString(), ModifyUserInfoBean.class);
                // Only errorcode "0" counts as success. Any other code shows the server's errormsg
                // and keeps the user on this page.
                if ("0".equals(bean.getErrorcode())) {
                    T.showToastWithDuration(activity, "保存成功", Toast.LENGTH_SHORT);
                    activity.updatePercent(bean.getDataPercent());
                    // Posts an empty User on the default EventBus after a successful save.
                    EventBus.getDefault().post(new User());
                    if(activity.userModified){//修改过，就不必走下一页了
                        activity.finish();
                    }else{
                        activity.onHobbyRequested();
                    }
                } else {
                    T.showToastWithDuration(activity, bean.getErrormsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                T.showToastWithDuration(activity, "连接服务器失败", Toast.LENGTH_SHORT);
                if (basicNextBtn != null) {
                    basicNextBtn.setClickable(true);
                }
                if(activity.userModified){//修改过，就不必走下一页了
                    activity.finish();
                }
            }
        });
    }

    /**
     * One entry point for every clickable item, chosen by view id. Age and constellation are left
     * out because they are derived from the birthday.
     */
    @OnClick({R.id.basic_nickname, R.id.basic_birthday, R.id.basic_address, R.id.basic_height, R.id.basic_next_btn, R.id.basic_weight, R.id.basic_blood})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.basic_next_btn:
                submitInfo();
                break;
            case R.id.basic_nickname:
                showNicknameDialog();
                break;
            case R.id.basic_birthday:
                showBirthdayPicker();
                break;
            case R.id.basic_address:
                showAddressPicker();
                break;
            case R.id
                    .basic_height:
                showHeightPicker();
                break;
            case R.id.basic_weight:
                showWeightPicker();

                break;
            case R.id.basic_blood:
                fillBloodOptions();
                // The chosen text is read from dialogUtils.selectedItem when confirm is clicked.
                // The count happens before the write, as in the pickers.
                dialogUtils.showListDialog(activity, "血型", bloodOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        refreshProgress(1, basicBlood);
                        basicBlood.setValues(dialogUtils.selectedItem);

                    }
                });
                break;
        }

    }

    View rootView;

    /**
     * activity stays null unless the host is a PerfectInfoActivity. Most methods here then
     * dereference it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PerfectInfoActivity)
            this.activity = (PerfectInfoActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so the items keep their values and
        // initData runs only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_basic_info, container, false);
            ButterKnife.inject(this, rootView);
            initData();
        }
        // A view can have only one parent, so a reused rootView is detached from its old container
        // before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binds again on every call, because onDestroyView's ButterKnife.reset cleared the fields
        // while rootView was kept.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one given in onResume, so the analytics start and end calls
        // pair up.
        MobclickAgent.onPageEnd("基本资料页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("基本资料页面");
    }
}
