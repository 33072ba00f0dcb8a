package com.evlera.etone.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evlera.etone.R;
import com.evlera.etone.activity.PerfectInfoActivity;
import com.evlera.etone.bean.ModifyUserInfo;
import com.evlera.etone.bean.UserConfig;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.fragment.listener.PerfectChangeListener;
import com.evlera.etone.utils.AssetsUtils;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.view.TagAdapter;
import com.evlera.etone.view.TagView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Profile step where the user picks hobby and interest tags, and whose submit posts the chosen
 * ids. The host is cast to PerfectInfoActivity unconditionally in onAttach, so any other host
 * throws there.
 */
public class HobbyFragment extends BaseFragment {
    @InjectView(R.id.hobby_interest_tag)
    TagView interestTag;
    @InjectView(R.id.hobby_tag_layout)
    TagView hobbyTag;
    @InjectView(R.id.hobby_next_btn)
    Button hobbyNextBtn;
    View rootView;
    TagAdapter hobbyAdapter;
    TagAdapter interestAdapter;
    PerfectInfoActivity activity;
    // 1 once something has been selected in the respective tag group
    int hobbySelected, interestSelected;
    PerfectChangeListener changeListener;
    private List<UserConfig> userConfigs;
    List<String> selectedHobbies = new ArrayList<>();
    List<String> selectedInterests = new ArrayList<>();
    List<String> hobbyNames = new ArrayList<>();
    List<String> interestNames = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PerfectInfoActivity) {
            changeListener = (PerfectChangeListener) activity;
        }
        this.activity = (PerfectInfoActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreation so the tags and their selection
        // survive; a view can have only one parent, so it is detached from the old one below.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_hobby_info, container, false);
            ButterKnife.inject(this, rootView);
            setupTags();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Injected again on every call because onDestroyView resets the bound fields to null.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * Selects saved tags by simulating clicks, so the select listeners fill the lists and counters
     * exactly as a tap would. Codes are ';'-separated ids mapped to names through userConfigs,
     * then to tag positions by name. Example: "3;7;" gives the names of ids 3 and 7. A code string
     * without ';' selects nothing; getHobbyCodes must not return null.
     */
    private void restoreSelection(List<ModifyUserInfo.HobbyEntity> hobbyEntities, List<ModifyUserInfo.InterestEntity> interestEntities) {
        if (this.activity.user != null) {
            String hobbyCodes = this.activity.user.getHobbyCodes();
            List<Integer> selects = new ArrayList<>();
            if (hobbyCodes.contains(";")) {
                String[] split = hobbyCodes.split(";");
                List<String> tmpNames = new ArrayList<>();
                for (UserConfig userConfig : userConfigs) {
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].equals("" + userConfig.getId())) {
                            tmpNames.add(userConfig.getName());
                        }
                    }
                }
                L.log("asker", "已保存的" + "name" + tmpNames);
                for (int i = 0; i < hobbyEntities.size(); i++) {
                    for (int j = 0; j < tmpNames.size(); j++) {
                        if (tmpNames.get(j).equals(hobbyEntities.get(i).getName())) {
                            selects.add(i);
                        }
                    }
                }
            }
            for (int i = 0; i < selects.size(); i++) {
                Integer integer = selects.get(i);
                // Positions beyond the child count give null and are skipped.
                View childAt = hobbyTag.getChildAt(integer);
                if (childAt != null)
                    childAt.performClick();
            }
            selects.clear();
            // Same lookup as above, but matched against interestEntities; the positions index
            // interestTag.
            if (hobbyCodes.contains(";")) {
                String[] split = hobbyCodes.split(";");
                List<String> tmpNames = new ArrayList<>();
                for (UserConfig userConfig : userConfigs) {
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].equals("" + userConfig.getId())) {
                            tmpNames.add(userConfig.getName());
                        }
                    }
                }
                for (int i = 0; i < interestEntities.size(); i++) {
                    for (int j = 0; j < tmpNames.size(); j++) {
                        if (tmpNames.get(j).equals(interestEntities.get(i).getName())) {
                            selects.add(i);
                        }
                    }
                }
            }
            for (int i = 0; i < selects.size(); i++) {
                Integer integer = selects.get(i);
                View childAt = interestTag.getChildAt(integer);
                if (childAt != null)
                    childAt.performClick();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * updateNextButton runs first so the button starts disabled at 0 of 2. Listeners are set
     * before restoreSelection so its clicks reach them. Items are added in entity order, so a
     * tag's position equals its entity index. The bundled userconfig.json is used when the
     * activity has no configs.
     */
    private void setupTags() {
        updateNextButton();
        userConfigs = activity.userConfigs;
        if (userConfigs == null || userConfigs.size() < 1) {
            String userConfigJson = AssetsUtils.readAssetFile(activity, "userconfig.json");
            userConfigs = new Gson().fromJson(userConfigJson, new HobbyFragment$1(this).getType());
        }
        hobbyAdapter = new TagAdapter<String>(activity);
        interestAdapter = new TagAdapter<String>(activity);
        hobbyTag.setTagCheckedMode(2);
        hobbyTag.setAdapter(hobbyAdapter);
        interestTag.setTagCheckedMode(2);
        interestTag.setAdapter(interestAdapter);
        List<ModifyUserInfo.HobbyEntity> hobby = activity.modifyUserInfo.getHobby();
        List<ModifyUserInfo.InterestEntity> interest = activity.modifyUserInfo.getInterest();
        for (ModifyUserInfo.InterestEntity interestEntity : interest) {
            interestNames.add(interestEntity.getName());
        }
        interestAdapter.addItems(interestNames);
        for (ModifyUserInfo.HobbyEntity entity : hobby) {
            hobbyNames.add(entity.getName());
        }
        hobbyAdapter.addItems(hobbyNames);
        hobbyTag.setOnTagSelectListener(new HobbyFragment$2(this));
        interestTag.setOnTagSelectListener(new HobbyFragment$3(this));
        restoreSelection(hobby, interest);
    }

    /**
     * Each group contributes at most 1, so the sum reaches 2 only when both groups have a
     * selection. For example, 1 + 0 keeps the button disabled.
     */
    final void updateNextButton() {
        if (hobbySelected + interestSelected >= 2) {
            hobbyNextBtn.setClickable(true);
            hobbyNextBtn.setBackgroundResource(R.drawable.btn_bg_radius);
        } else {
            hobbyNextBtn.setClickable(false);
            hobbyNextBtn.setBackgroundResource(R.drawable.btn_bg_radius_gary);
        }
        activity.setHobbyProgress(hobbySelected + interestSelected, 2);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The same page name must go to onPageStart and onPageEnd so the pair counts as one page
        // view.
        MobclickAgent.onPageStart("个性爱好页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个性爱好页面");
    }

    @OnClick(R.id.hobby_next_btn)
    public void onNextClick(View button) {
        switch (button.getId()) {
            case R.id.hobby_next_btn:
                submit();
                break;
        }
    }

    /**
     * 提交用户信息
     */
    public void submit() {
        // Kept unclickable until the request callback re-enables it, so a second tap cannot send a
        // duplicate request.
        hobbyNextBtn.setClickable(false);
        Map<String, String> params = new HashMap<>();
        // Empty id when no "account" preference is stored.
        params.put("id", PreferenceUtils.getString(activity, "account", ""));
        List<ModifyUserInfo.HobbyEntity> hobby = activity.modifyUserInfo.getHobby();
        List<ModifyUserInfo.InterestEntity> interest = activity.modifyUserInfo.getInterest();

        StringBuilder builder = new StringBuilder();
        L.log("asker", "个性选择" + selectedHobbies);
        // Selected names are mapped back to ids by matching entity names, each followed by ';'.
        // For example, hobby 3 and interest 12 give "3;12;".
        for (String name : selectedHobbies) {
            for (ModifyUserInfo.HobbyEntity entity : hobby) {
                if (name.equals(entity.getName())) {
                    builder.append(entity.getId() + ";");
                }
            }
        }
        L.log("asker", "兴趣选择" + selectedInterests);
        for (String name : selectedInterests) {
            for (ModifyUserInfo.InterestEntity entity : interest) {
                if (name.equals(entity.getName())) {
                    builder.append(entity.getId() + ";");
                }
            }
        }
        // No name matched any entity, so nothing is sent.
        if (builder.length() < 1) {
            T.showToast(activity, "暂无选择");
            return;
        }
        // Trailing ';' dropped: "3;12;" becomes "3;12".
        params.put("hobbycodes", builder.substring(0, builder.length() - 1));
        postEncrypted(params, UrlConstant.modifyHobbyUrl, new HobbyFragment$4(this));
    }

}
