/*
 * Lets the user fill in twelve profile details, each through a wheel-picker dialog, and submits
 * them to the server. onAttach stores the hosting PerfectInfoActivity. onCreateView then inflates
 * the layout once, binds views and runs initView, which loads option configs from the activity or
 * a bundled JSON asset and prefills items from the activity's user. completedCount is shared
 * state: prefilling and each first-time choice raise it, and updateProgress compares it with
 * requiredCount to enable the next button. onViewClicked opens a picker or calls submitInfo, which
 * maps displayed names back to ids and posts them.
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
import com.evlera.etone.fragment.listener.PerfectChangeListener;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.userinfo.bean.ModifyUserInfoBean;
import com.evlera.etone.utils.AssetsUtils;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.view.SettingItem;
import com.evlera.etone.view.dialog.CustomSingleBtnDialog;
import com.evlera.etone.view.dialog.DialogUtils;
import com.evlera.etone.view.wheelpicker.core.AbstractWheelPicker;
import com.evlera.etone.view.wheelpicker.view.WheelStraightPicker;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import okhttp3.Request;
import okhttp3.Response;

public class DetailInfoFragment extends BaseFragment {
    /**
     * Read in initView from preferences under "sex", defaulting to "1". The value "0" selects the
     * girl-like list for the like-type item, both when picking and when submitting.
     */
    private String gender;
    /**
     * Kept across view recreation so onCreateView inflates the layout and runs initView only once
     * per fragment instance.
     */
    View rootView;

    /**
     * Replaced on every showWheelPicker call, so only the latest dialog's builder is held.
     */
    private CustomSingleBtnDialog.Builder dialogBuilder;

    @InjectView(R.id.detail_native_place)
    SettingItem detailNativePlace;
    @InjectView(R.id.detail_education)
    SettingItem detailEducation;
    @InjectView(R.id.detail_job)
    SettingItem detailJob;
    @InjectView(R.id.detail_income)
    SettingItem detailIncome;
    @InjectView(R.id.detail_charm)
    SettingItem detailCharm;
    @InjectView(R.id.detail_marriage)
    SettingItem detailMarriage;
    @InjectView(R.id.detail_house)
    SettingItem detailHouse;
    @InjectView(R.id.detail_remote)
    SettingItem detailRemote;
    @InjectView(R.id.detail_next_btn)
    Button detailNextBtn;
    @InjectView(R.id.detail_like_type)
    SettingItem detailLikeType;
    @InjectView(R.id.detail_close)
    SettingItem detailClose;
    @InjectView(R.id.detail_with_parent)
    SettingItem detailWithParent;
    @InjectView(R.id.detail_child)
    SettingItem detailChild;

    /**
     * Set in onAttach. Every picker and submitInfo read option lists from its modifyUserInfo, so
     * onAttach must have run first.
     */
    PerfectInfoActivity activity;

    /**
     * Assigned only when the host is a PerfectInfoActivity.
     */
    PerfectChangeListener changeListener;


    /**
     * Holds the wheel of the latest single-column picker; the native-place dialog uses its own two
     * local wheels instead.
     */
    WheelStraightPicker wheelPicker;

    /**
     * Set to the picker's starting entry when a dialog opens and overwritten by each wheel
     * selection; the OK button writes it into the item. Null means the option list was empty.
     */
    String selectedValue;

    /**
     * Written only by the native-place wheels' selection callbacks and joined into the displayed
     * place on OK.
     */
    String province,city;
    private DialogUtils dialogUtils;

    private int completedCount=0;//已经较完成数量，当成功总数超过11个即可请求
    private int requiredCount=12;//必须填写完成的数量
    /**
     * Config entries carrying id, name and category. They resolve stored ids to display names,
     * supply the income options and give the occupation id on submit.
     */
    private List<UserConfig> userConfigs;


    List<String> placeOptions = new ArrayList<>();
    /**
     * incomeOptions and jobOptions are cleared and refilled each time their picker opens, so
     * entries never accumulate across clicks.
     */
    List<String> incomeOptions = new ArrayList<>();
    List<String> jobOptions = new ArrayList<>();

    /**
     * 当一项设置被完成的时候，联动改变按钮状态
     */
    private void updateProgress(int num,SettingItem settingItem) {
        // The count grows only while the item still shows an empty value or one containing "未选择".
        // Callers run this before writing the new value, so re-picking an already filled item adds
        // nothing. Example: a blank detailJob is picked and the count goes from 5 to 6; picking it
        // again leaves 6. A null item, as in fillFromUser's refresh call, skips the increment.
        if(settingItem!=null&&(settingItem.getValues().length()<1||settingItem.getValues().contains("未选择"))){
            completedCount+=num;
        }
        // With requiredCount 12 the button turns on only once all twelve items are counted. A
        // count of 11 gets the grey disabled background, while 12 gets the normal enabled one.
        if(completedCount>=requiredCount){
            detailNextBtn.setClickable(true);
            detailNextBtn.setEnabled(true);
            detailNextBtn.setBackgroundResource(R.drawable.btn_bg_radius);
        }else{
            detailNextBtn.setClickable(false);
            detailNextBtn.setEnabled(false);
            detailNextBtn.setBackgroundResource(R.drawable.btn_bg_radius_gary);
        }
        // The activity receives the raw pair on every call, including the refresh with num 0.
        activity.setDetailProgress(completedCount,requiredCount);
    }

    private void fillFromUser(User user){
        // Each call adds one to completedCount per userConfigs entry whose id equals the stored
        // value. Values of 0 or below count as unset.
        applyConfigValue(detailCharm,user.getBeautiPart());
        applyConfigValue(detailEducation,user.getDegree());
        applyConfigValue(detailRemote,user.getLongDistance());
        applyConfigValue(detailIncome,user.getSalary());
        applyConfigValue(detailMarriage,user.getMarry());
        applyConfigValue(detailJob,user.getOccupation());
        applyConfigValue(detailHouse,user.getHouse());
        applyConfigValue(detailClose,user.getClose());
        applyConfigValue(detailLikeType,user.getLikeType());
        applyConfigValue(detailWithParent,user.getWithParents());
        applyConfigValue(detailChild,user.getWantChild());

        //填充籍贯
        if(user.getNativePlace().length()>1&&!"未选择".equals(user.getNativePlace())){
            detailNativePlace.setValues(user.getNativePlace());
            completedCount++;
        }

        //填充完完成数量后要要进行刷新，否则进度条没有动态变化
        updateProgress(0,null);
    }

    private void initView() {
        L.log("asker","执行initView");
        dialogUtils=DialogUtils.getInstance();

        gender = PreferenceUtils.getString(activity, "sex", "1");//性别
        // Configs from the activity are preferred. A null or empty list falls back to
        // userconfig.json from assets, parsed by Gson into a List<UserConfig>; the TypeToken
        // supplies that generic target type.
        userConfigs = activity.userConfigs;
        L.log("asker","用户信息"+userConfigs);
        if(userConfigs==null||userConfigs.size()<1){//如果没有获取到配置，则使用asset中的
            String configStr=AssetsUtils.readAssetFile(activity,"userconfig.json");
            Type lt = new TypeToken<List<UserConfig>>(){}.getType();
            userConfigs = new Gson().fromJson(configStr, lt);
        }

        /**填充完善过的用户资料*/
        if(activity.user!=null){
            // Runs after userConfigs is set, because applyConfigValue resolves ids against it.
            fillFromUser(activity.user);
        }


    }


    /**
     * Income choices are the names of configs whose category is "月收入", kept in config order.
     */
    private void loadIncomeOptions(){
        incomeOptions.clear();
        for (UserConfig userConfig:userConfigs) {
            if("月收入".equals(userConfig.getCategory())){
                incomeOptions.add(userConfig.getName());
            }
        }
    }

    /**
     * Job names come from the activity's modifyUserInfo jobs list, not from userConfigs.
     */
    private void loadJobOptions(){
        jobOptions.clear();
        for (ModifyUserInfo.JobsEntity userConfig:activity.modifyUserInfo.getJobs()) {
            jobOptions.add(userConfig.getName());
        }
    }

    private void showNativePlacePicker() {

        // Fills provinceNames and cityNamesByProvince, which the two wheels below read; cities are
        // looked up by province name.
        loadAreaData(activity);
        View view = View.inflate(activity, R.layout.dialog_content_double_picker, null);
        CustomSingleBtnDialog.Builder builder = new CustomSingleBtnDialog.Builder(activity);
        final WheelStraightPicker wheelPicker1 = (WheelStraightPicker) view.findViewById(R.id.double_picker);
        final WheelStraightPicker wheelPicker2 = (WheelStraightPicker) view.findViewById(R.id.double_picker2);
        TextView unit1= (TextView) view.findViewById(R.id.picker_unit1);
        unit1.setText("省");
        TextView unit2= (TextView) view.findViewById(R.id.picker_unit2);

        //联动监听器
        wheelPicker1.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float offset, float position) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            // Choosing a province replaces the city wheel's data with the cities mapped to the
            // name at the same index in provinceNames.
            @Override
            public void onWheelSelected(int index, String data) {
                province = data;
                List<String > cityListByPrivinceIndex=cityNamesByProvince.get(provinceNames.get(index));
                wheelPicker2.setData(cityListByPrivinceIndex);
            }
        });
        wheelPicker2.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float offset, float position) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelSelected(int index, String data) {
                city = data;
            }
        });
        // The city wheel starts with the first province's cities, so it is not empty before any
        // scroll.
        wheelPicker1.setData(provinceNames);
        wheelPicker2.setData(cityNamesByProvince.get(provinceNames.get(0)));
        builder.setContentView(view);
        builder.setTitle("籍贯");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                    // This runs before setValues so updateProgress still sees the old placeholder;
                    // swapping the two steps would stop the first pick from counting.
                    updateProgress(1,detailNativePlace);
                    // For these four values the province name is used as is, followed by the city.
                    // Any other province gets "省" inserted, so province P and city C give "P省C".
                    if("北京市".equals(province)||"重庆市".equals(province)||"上海市".equals(province)||"天津市".equals(province)){
                        detailNativePlace.setValues(province + city);
                    }else {
                        detailNativePlace.setValues(province + "省" + city);

                    }
            }
        });
        builder.create().show();
    }


    /**
     * An item produces a parameter only when its displayed text equals an entry's name. Blank
     * items, or text not found in the list, are left out of params; the account from preferences
     * is always sent.
     */
    public void submitInfo(){
        Map params = new HashMap<>();
        String nativePlace=detailNativePlace.getValues();
        // The native place is sent as its text and skipped when empty or still the placeholder.
        if(nativePlace.length()>0&&!"未选择".equals(nativePlace)){
            params.put("nativeplace",nativePlace );//籍贯

        }
        params.put("account",PreferenceUtils.getString(activity,"account",""));
        // Each lookup loop stops at the first entry whose name equals the item's text and sends
        // that entry's id.
        for (ModifyUserInfo.MarryEntity marryEntity:activity.modifyUserInfo.getMarry()) {
            if(detailMarriage.getValues().equals(marryEntity.getName())){
                params.put("marry",marryEntity.getId());
                break;
            }
        }
        for (ModifyUserInfo.IncomeEntity incomeEntity:activity.modifyUserInfo.getIncome()) {
            if(detailIncome.getValues().equals(incomeEntity.getName())){
                params.put("salary",incomeEntity.getId());
                break;
            }
        }
        for (ModifyUserInfo.CharmEntity charmEntity:activity.modifyUserInfo.getCharm()) {
            if(detailCharm.getValues().equals(charmEntity.getName())){
                params.put("beautypart",charmEntity.getId());
                break;
            }
        }
        for (ModifyUserInfo.HouseEntity houseEntity:activity.modifyUserInfo.getHouse()) {
            if(detailHouse.getValues().equals(houseEntity.getName())){
                params.put("house",houseEntity.getId());
                break;
            }
        }
        for (ModifyUserInfo.LongInstanceEntity longInstanceEntity:activity.modifyUserInfo.getLong_instance()) {
            if(detailRemote.getValues().equals(longInstanceEntity.getName())){
                params.put("longdistance",longInstanceEntity.getId());
                break;
            }
        }
        for (ModifyUserInfo.CloseEntity closeEntity:activity.modifyUserInfo.getClose()) {
            if(detailClose.getValues().equals(closeEntity.getName())){
                params.put("close",closeEntity.getId());
                break;
            }
        }
        for (ModifyUserInfo.WithparentEntity withparentEntity:activity.modifyUserInfo.getWithparent()) {
            if(detailWithParent.getValues().equals(withparentEntity.getName())){
                params.put("withparents",withparentEntity.getId());
                break;
            }
        }
        for (ModifyUserInfo.ChildEntity childEntity:activity.modifyUserInfo.getChild()) {
            if(detailChild.getValues().equals(childEntity.getName())){
                params.put("wantchild",childEntity.getId());
                break;
            }
        }
        // Uses the same gender switch as the like-type picker, so the name is matched against the
        // list the user chose from.
        if ("0".equals(gender)) {
            for (ModifyUserInfo.GirlLikeEntity bean:activity.modifyUserInfo.getGirl_like()) {
                if(detailLikeType.getValues().equals(bean.getName())){
                    params.put("liketype",bean.getId());
                    break;
                }
            }
        }else{
            for (ModifyUserInfo.BoyLikeEntity bean:activity.modifyUserInfo.getBoy_like()) {
                if(detailLikeType.getValues().equals(bean.getName())){
                    params.put("liketype",bean.getId());
                    break;
                }
            }
        }
        for (ModifyUserInfo.EducationEntity educationEntity:activity.modifyUserInfo.getEducation()) {
            if(detailEducation.getValues().equals(educationEntity.getName())){
                params.put("degree",educationEntity.getId());
            }
        }
        // The occupation id is resolved by name against userConfigs, comparing every config
        // regardless of its category.
        for (UserConfig userConfig:userConfigs) {
            if(userConfig.getName().equals(detailJob.getValues())){
                params.put("occupation",userConfig.getId());
            }
        }



        // Sends the map to modifyDetailUrl through postEncrypted. parseNetworkResponse hands the
        // raw body string to onResponse.
        postEncrypted(params, UrlConstant.modifyDetailUrl,new Callback<String>(){
            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Request request, Exception e) {
                T.showToast(activity,"保存失败");
            }

            @Override
            public void onResponse(String response) {
                // Errorcode "0" means success. Any other code, or a transport error in onError,
                // shows the failure toast and keeps the page open.
                ModifyUserInfoBean modifyUserInfoBean=new Gson().fromJson(response.toString(),ModifyUserInfoBean.class);
                if ("0".equals(modifyUserInfoBean.getErrorcode())) {//修改成功，更新完成度并关闭页面
                    T.showToast(activity,"保存成功");
                    activity.updatePercent(modifyUserInfoBean.getDataPercent());
                    // After finish, an empty User is posted on the default EventBus so subscribers
                    // elsewhere can react to the save.
                    activity.finish();
                    EventBus.getDefault().post(new User());
                }else{
                    T.showToast(activity,"保存失败");
                }


            }
        });
    }

    @OnClick({R.id.detail_native_place, R.id.detail_education, R.id.detail_job, R.id.detail_income, R.id.detail_charm, R.id.detail_marriage, R.id.detail_house, R.id.detail_remote, R.id.detail_like_type, R.id.detail_close, R.id.detail_with_parent, R.id.detail_child, R.id.detail_next_btn})
    public void onViewClicked(View view) {
        // Native place opens the two-level picker and the next button submits. Every other case
        // builds that item's option list and opens showWheelPicker.
        switch (view.getId()) {
            case R.id.detail_native_place:
                showNativePlacePicker();
                break;
            case R.id.detail_education:
                // The trailing 1 is the optional initIndex, so the education wheel starts at the
                // array's second entry.
                showWheelPicker("",Arrays.asList(getResources().getStringArray(R.array.education)), detailEducation, "学历",1);
                break;
            case R.id.detail_job:
                loadJobOptions();
                showWheelPicker("",jobOptions, detailJob, "工作");
                break;
            case R.id.detail_income:
                loadIncomeOptions();
                showWheelPicker("",incomeOptions, detailIncome, "收入");
                break;
            case R.id.detail_charm:
                showWheelPicker("",Arrays.asList(getResources().getStringArray(R.array.charm)), detailCharm, "魅力部分");
                break;
            case R.id.detail_marriage:
                // Option lists are the entries' names in list order, which lets submitInfo map the
                // chosen name back to the same entry's id.
                List<ModifyUserInfo.MarryEntity> marryEntities=activity.modifyUserInfo.getMarry();
                List<String> marrStr=new ArrayList<>();
                for (ModifyUserInfo.MarryEntity marryEntity:marryEntities) {
                    marrStr.add(marryEntity.getName());
                }
                showWheelPicker("",marrStr, detailMarriage, "婚姻状态");
                break;
            case R.id.detail_house:
                showWheelPicker("",Arrays.asList(getResources().getStringArray(R.array.house)), detailHouse, "住房情况");
                break;
            case R.id.detail_remote:
                List<ModifyUserInfo.LongInstanceEntity> longInstances=activity.modifyUserInfo.getLong_instance();
                List<String> longDistanceStr=new ArrayList<>();
                for (ModifyUserInfo.LongInstanceEntity longInstance:longInstances) {
                    longDistanceStr.add(longInstance.getName());
                }
                showWheelPicker("",longDistanceStr, detailRemote, "接受异地恋");
                break;
            case R.id.detail_next_btn:
                submitInfo();//提交用户的资料
                break;
            case R.id.detail_like_type:
                List<String> likeTypeStr=new ArrayList<>();
                // A gender of "0" shows girl-like names; any other value shows boy-like names.
                if ("0".equals(gender)) {
                    likeTypeStr.clear();
                    for (ModifyUserInfo.GirlLikeEntity bean:activity.modifyUserInfo.getGirl_like()) {
                        likeTypeStr.add(bean.getName());
                    }
                }else{
                    likeTypeStr.clear();
                    for (ModifyUserInfo.BoyLikeEntity bean:activity.modifyUserInfo.getBoy_like()) {
                        likeTypeStr.add(bean.getName());

                    }
                }
                showWheelPicker("",likeTypeStr, detailLikeType, "喜欢的异性类型");

                break;
            case R.id.detail_close:
                List<ModifyUserInfo.CloseEntity> closeEntities=activity.modifyUserInfo.getClose();
                List<String> closeEntitiesStr=new ArrayList<>();
                for (ModifyUserInfo.CloseEntity closeEntity:closeEntities) {
                    closeEntitiesStr.add(closeEntity.getName());
                }
                showWheelPicker("",closeEntitiesStr, detailClose, "婚前性行为");
                break;
            case R.id.detail_with_parent:
                List<ModifyUserInfo.WithparentEntity> withparentEntities=activity.modifyUserInfo.getWithparent();
                List<String> withparentsEntitiesStr=new ArrayList<>();
                for (ModifyUserInfo.WithparentEntity closeEntity:withparentEntities) {
                    withparentsEntitiesStr.add(closeEntity.getName());
                }
                showWheelPicker("",withparentsEntitiesStr, detailWithParent, "和父母同住");
                break;
            case R.id.detail_child:
                List<ModifyUserInfo.ChildEntity> childEntities=activity.modifyUserInfo.getChild();
                List<String> childEntitiesStr=new ArrayList<>();
                for (ModifyUserInfo.ChildEntity closeEntity:childEntities) {
                    childEntitiesStr.add(closeEntity.getName());
                }
                showWheelPicker("",childEntitiesStr, detailChild, "是否要孩子");
                break;
        }
    }






    /**
     * Scans every config without stopping. For each config whose id equals configId it sets the
     * item's value and increments completedCount; a configId of 0 or below leaves the item
     * untouched. Example: configId 7 matching one config shows that config's name and adds 1.
     */
    public void applyConfigValue(SettingItem item, int configId) {
        if (configId > 0) {
            for (UserConfig userConfig : userConfigs) {
                if (configId == userConfig.getId()) {
                    item.setValues(userConfig.getName());
                    L.log("asker","循环+1"+item.getName());
                    completedCount++;
                }
            }
        }
    }


    /**
     * @param initIndex  可选的初始选中位置，仅当大于0时生效
     */
    public void showWheelPicker(String strData, List<String> dataList, final SettingItem item, String title, int ... initIndex) {

        // strData is the unit label shown beside the wheel; every caller here passes "".
        View view = View.inflate(activity, R.layout.dialog_content_wheel_picker, null);
        wheelPicker = (WheelStraightPicker) view.findViewById(R.id.age_dialog_picker);
        TextView unitView= (TextView) view.findViewById(R.id.dialog_picker_unit);
        unitView.setText(strData);
        // setItemIndex is applied only for a positive first initIndex, and it runs before setData.
        if(initIndex.length>0&&initIndex[0]>0){
            wheelPicker.setItemIndex(initIndex[0]);
        }
        wheelPicker.setData(dataList);
        // Keeps selectedValue equal to the visible starting entry before any scroll. initIndex 1
        // on a five-entry list gives entry 1, while a missing, zero or out-of-range index falls
        // back to entry 0.
        int startIndex = (initIndex.length>0&&initIndex[0]>0&&initIndex[0]<dataList.size()) ? initIndex[0] : 0;
        selectedValue = dataList.isEmpty() ? null : dataList.get(startIndex);
        wheelPicker.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelSelected(int index, String data) {
                selectedValue = data;
            }
        });

        dialogBuilder = new CustomSingleBtnDialog.Builder(activity);
        dialogBuilder.setContentView(view);
        dialogBuilder.setTitle(title);
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With an empty list nothing was selectable, so OK only closes the dialog without
                // counting or changing the item.
                if (selectedValue == null) {
                    dialog.dismiss();
                    return;
                }
                // As with native place, counting happens before the new value is written.
                updateProgress(1,item);
                item.setValues(selectedValue);

                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
    }

    @OnClick({R.id.detail_like_type, R.id.detail_close, R.id.detail_with_parent, R.id.detail_child})
    public void onSecondaryClick(View view) {
        switch (view.getId()) {


        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PerfectInfoActivity) {
            changeListener = (PerfectChangeListener) activity;
        }
        // The cast is unconditional, so the host must be a PerfectInfoActivity.
        this.activity= (PerfectInfoActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initView and its prefill counting run only on first inflation, so recreating the view
        // never adds to completedCount twice, and the filled-in values survive.
        if (rootView==null) {
            rootView = inflater.inflate(R.layout.frag_detail_info, container, false);
            ButterKnife.inject(this, rootView);
            initView();
        }

        // A cached rootView may still be attached to the previous container, and a view can have
        // only one parent, so it is detached first.
        ViewGroup mParent = (ViewGroup) rootView.getParent();
        if (mParent != null) {
            mParent.removeView(rootView);
        }
        // Binding again on every call is needed because onDestroyView's ButterKnife.reset nulls
        // the fields while rootView is kept.
        ButterKnife.inject(this, rootView);
        return rootView;
    }







    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; the next onCreateView rebinds them to the same cached rootView.
        ButterKnife.reset(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page timing: onPageStart in onResume and onPageEnd here pair up by the same page
        // name.
        MobclickAgent.onPageEnd("详细资料页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("详细资料页面");
    }

}
