/*
 * Shows two tag groups, hobbies and interests, as a step of PerfectInfoActivity and posts the
 * chosen ids to the server. setupTags fills both groups from the activity's modifyUserInfo and
 * then replays the user's saved codes as tag clicks. The select listeners rebuild the selected
 * name lists and the 0/1 counters, and updateNextButton turns those counters into the button state
 * and the activity's progress. submit maps the selected names back to entity ids and posts them.
 * SubmitCallback re-enables the button and then either finishes the activity or asks the listener
 * to show the detail tab.
 */
package com.evlera.etone.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.evlera.etone.fragment.listener.PerfectChangeListener;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.userinfo.bean.ModifyUserInfoBean;
import com.evlera.etone.utils.AssetsUtils;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.view.OnTagSelectListener;
import com.evlera.etone.view.TagAdapter;
import com.evlera.etone.view.TagView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import okhttp3.Request;
import okhttp3.Response;

public class HobbyFragment extends BaseFragment {
    @InjectView(R.id.hobby_interest_tag)
    TagView interestTag;
    @InjectView(R.id.hobby_tag_layout)
    TagView hobbyTag;
    @InjectView(R.id.hobby_next_btn)
    Button hobbyNextBtn;
    /**
     * Kept across view recreations, so the inflated layout and its tag selections are reused
     * rather than rebuilt.
     */
    View rootView;
    TagAdapter hobbyAdapter;
    TagAdapter interestAdapter;
    /**
     * The host supplies user, userConfigs, modifyUserInfo, userModified and the progress and
     * percent updates this fragment calls.
     */
    PerfectInfoActivity activity;
    // 1 once something has been selected in the respective tag group
    int hobbySelected, interestSelected;
    PerfectChangeListener changeListener;
    /**
     * Id-to-name table used to turn the saved hobby codes into names; it comes from the activity
     * or, when that list is null or empty, from the userconfig.json asset.
     */
    private List<UserConfig> userConfigs;
    /**
     * Rewritten as a whole by the tag listeners on every change; submit matches these texts
     * against entity names.
     */
    List<String> selectedHobbies = new ArrayList<>();
    List<String> selectedInterests = new ArrayList<>();
    /**
     * Filled in entity order, so a tag's position in its group equals the index of its entity,
     * which restoreSelection relies on.
     */
    List<String> hobbyNames = new ArrayList<>();
    List<String> interestNames = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PerfectInfoActivity) {
            // The listener is the host activity itself, cast to PerfectChangeListener.
            changeListener = (PerfectChangeListener) activity;
        }
        this.activity = (PerfectInfoActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, injecting and setting up tags happen only on the first call; later calls
        // reuse rootView and keep its selections.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_hobby_info, container, false);
            ButterKnife.inject(this, rootView);
            setupTags();
        }
        // A reused rootView may still be attached to the previous container; detaching it first
        // avoids adding a view that already has a parent, which Android rejects with
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Injection repeats on every call because onDestroyView nulls the fields; without it a
        // recreated view would leave hobbyNextBtn and both tag views null.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * Turns the user's ';'-separated code string into names through userConfigs, finds the indexes
     * of the entities with those names, and clicks the tag at each index so the normal select
     * listeners record the choice. Example: codes "3;7", config id 3 named "Music", hobby entity 2
     * named "Music", so hobby tag 2 is clicked.
     */
    private void restoreSelection(List<ModifyUserInfo.HobbyEntity> hobbyEntities, List<ModifyUserInfo.InterestEntity> interestEntities) {
        if (this.activity.user != null) {
            String hobbyCodes = this.activity.user.getHobbyCodes();
            List<Integer> selects = new ArrayList<>();
            // The string is parsed only when it holds a ';'; otherwise selects stays empty and no
            // hobby tag is clicked.
            if (hobbyCodes.contains(";")) {
                String[] split = hobbyCodes.split(";");
                List<String> tmpNames = new ArrayList<>();
                for (UserConfig userConfig : userConfigs) {
                    for (int i = 0; i < split.length; i++) {
                        // Ids are compared as text, so "3" matches id 3 but "03" does not.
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
                // performClick runs the TagView's own tap handling, so counters, lists and the
                // button update exactly as for a user tap; a null child, from an index past the
                // last tag, is skipped.
                View childAt = hobbyTag.getChildAt(integer);
                if (childAt != null)
                    childAt.performClick();
            }
            // selects is reused for the interest pass and must be emptied first, or hobby indexes
            // would be clicked in the interest group too.
            selects.clear();
            // The interest pass repeats the same lookup on the same hobbyCodes string, matching
            // the names against interest entities instead.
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
        // Only the injected view fields are nulled; rootView is kept, so the next onCreateView
        // must inject again.
        ButterKnife.reset(this);
    }

    private void setupTags() {
        // Runs before any tag is selected, so the button starts grey and unclickable and progress
        // reports 0 of 2.
        updateNextButton();
        userConfigs = activity.userConfigs;
        if (userConfigs == null || userConfigs.size() < 1) {
            String userConfigJson = AssetsUtils.readAssetFile(activity, "userconfig.json");
            userConfigs = new Gson().fromJson(userConfigJson, new UserConfigListType(this).getType());
        }
        hobbyAdapter = new TagAdapter<String>(activity);
        interestAdapter = new TagAdapter<String>(activity);
        hobbyTag.setTagCheckedMode(2);
        hobbyTag.setAdapter(hobbyAdapter);
        interestTag.setTagCheckedMode(2);
        interestTag.setAdapter(interestAdapter);
        // modifyUserInfo must already be loaded on the activity; both of its lists are iterated
        // directly.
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
        // Listeners are attached before restoreSelection so the replayed clicks reach them.
        hobbyTag.setOnTagSelectListener(new HobbyTagListener(this));
        interestTag.setOnTagSelectListener(new InterestTagListener(this));
        restoreSelection(hobby, interest);
    }

    final void updateNextButton() {
        // Each counter is only 0 or 1, so the sum reaches 2 only when both groups have at least
        // one tag chosen; three hobbies and no interest give 1, and the button stays disabled.
        if (hobbySelected + interestSelected >= 2) {
            hobbyNextBtn.setClickable(true);
            hobbyNextBtn.setBackgroundResource(R.drawable.btn_bg_radius);
        } else {
            hobbyNextBtn.setClickable(false);
            hobbyNextBtn.setBackgroundResource(R.drawable.btn_bg_radius_gary);
        }
        // Progress is reported as the current count out of a fixed total of 2.
        activity.setHobbyProgress(hobbySelected + interestSelected, 2);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and is ended under the same name in onPause.
        MobclickAgent.onPageStart("个性爱好页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个性爱好页面");
    }

    @OnClick(R.id.hobby_next_btn)
    public void onNextClick(View button) {
        // Only the next button's id leads to submit; any other id does nothing.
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
        // The button stays unclickable while the request is in flight; SubmitCallback makes it
        // clickable again on response or error.
        hobbyNextBtn.setClickable(false);
        Map<String, String> params = new HashMap<>();
        // The stored "account" preference is sent as the id, or an empty string when none is
        // saved.
        params.put("id", PreferenceUtils.getString(activity, "account", ""));
        List<ModifyUserInfo.HobbyEntity> hobby = activity.modifyUserInfo.getHobby();
        List<ModifyUserInfo.InterestEntity> interest = activity.modifyUserInfo.getInterest();

        StringBuilder builder = new StringBuilder();
        L.log("asker", "个性选择" + selectedHobbies);
        // Each selected name is matched to every entity with that name, and each match appends its
        // id and a ';'. Example: "Music" id 4 and "Reading" id 9 build "4;9;".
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
        // No name matched any entity, so nothing is posted.
        if (builder.length() < 1) {
            T.showToast(activity, "暂无选择");
            return;
        }
        // The trailing ';' is dropped: "4;9;" becomes "4;9".
        params.put("hobbycodes", builder.substring(0, builder.length() - 1));
        // The reply is handled by SubmitCallback on this fragment.
        postEncrypted(params, UrlConstant.modifyHobbyUrl, new SubmitCallback(this));
    }

    /**
     * Subclassing TypeToken keeps the generic argument List<UserConfig> available at runtime, so
     * Gson can build a typed list rather than a raw one.
     */
    static class UserConfigListType extends TypeToken<List<UserConfig>> {
        final HobbyFragment fragment;

        UserConfigListType(HobbyFragment hobbyfragment) {
            super();
            fragment = hobbyfragment;
        }
    }

    static class HobbyTagListener
            implements OnTagSelectListener {

        final HobbyFragment fragment;

        /**
         * Rebuilds selectedHobbies from the full list of selected positions on every change.
         * hobbySelected is set to 1 when tags are selected; an empty list clears the names and resets
         * the counter to 0.
         */
        @Override
        public void onTagSelected(TagView parent, List<Integer> selectedList) {
            fragment.selectedHobbies.clear();
            if (selectedList != null && selectedList.size() > 0) {
                fragment.hobbySelected = 1;
                fragment.updateNextButton();
                for (Integer selectPosition : selectedList) {
                    int position = selectPosition;
                    L.log("asker", parent.getAdapter().getItem(position).toString());
                    // Positions index the group's adapter, and the item's text is stored because
                    // submit later matches by name.
                    fragment.selectedHobbies.add(parent.getAdapter().getItem(position).toString());
                }

            } else {
                fragment.hobbySelected = 0;
                fragment.updateNextButton();
            }
        }

        HobbyTagListener(HobbyFragment hobbyfragment) {
            fragment = hobbyfragment;
        }
    }

    static class InterestTagListener
            implements OnTagSelectListener {

        final HobbyFragment fragment;

        /**
         * Rebuilds selectedInterests from the full list of selected positions on every change.
         * interestSelected is set to 1 when any tag is selected; an empty list clears the names and
         * resets the counter to 0.
         */
        @Override
        public void onTagSelected(TagView parent, List<Integer> selectedList) {
            fragment.selectedInterests.clear();
            if (selectedList != null && selectedList.size() > 0) {
                fragment.interestSelected = 1;
                fragment.updateNextButton();
                for (Integer selectPosition : selectedList) {
                    int position = selectPosition;
                    L.log("asker", "选中的" + parent.getAdapter().getItem(position));
                    // Same rebuild as for hobbies: the stored text is what submit later matches
                    // against interest entity names.
                    fragment.selectedInterests.add(parent.getAdapter().getItem(position).toString());
                }

            } else {
                fragment.interestSelected = 0;
                fragment.updateNextButton();
            }
        }

        InterestTagListener(HobbyFragment hobbyfragment) {
            fragment = hobbyfragment;
        }
    }

    /**
     * 提交用户信息
     */
    static class SubmitCallback extends Callback {
        final HobbyFragment fragment;

        @Override
        public Object parseResponse(Response response)
                throws Exception {
            // The whole body is read into a string; onResponse parses its argument's text as JSON
            // into ModifyUserInfoBean.
            return response.body().string();
        }

        /**
         * The null check covers a response arriving after onDestroyView reset the field. Error code
         * "0" means success. On success the percent is updated and a new User is passed to the event
         * bus. Then the activity finishes when userModified is set; otherwise
         * changeListener.showDetailTab() is called.
         */
        @Override
        public void onResponse(Object object) {
            if (fragment.hobbyNextBtn != null) {
                fragment.hobbyNextBtn.setClickable(true);
            }
            ModifyUserInfoBean infoBean = (new Gson()).fromJson(object.toString(), ModifyUserInfoBean.class);
            if ("0".equals(infoBean.getErrorcode())) {
                T.showToast(fragment.activity, "\u4FDD\u5B58\u6210\u529F");
                fragment.activity.updatePercent(infoBean.getDataPercent());
                // A new, empty User object is posted on the default EventBus for any subscriber to
                // User events.
                EventBus.getDefault().post(new User());
                if (fragment.activity.userModified) {
                    fragment.activity.finish();
                } else {
                    fragment.changeListener.showDetailTab();
                }
            } else {
                T.showToast(fragment.activity, "\u4FDD\u5B58\u5931\u8D25");
            }
        }

        @Override
        public void onError(Request request, Exception exception) {
            // The button is made clickable again so the user can retry; the activity finishes on
            // error only when userModified is set, and otherwise this step stays open.
            if (fragment.hobbyNextBtn != null) {
                fragment.hobbyNextBtn.setClickable(true);
            }
            T.showToastWithDuration(fragment.activity, "\u8FDE\u63A5\u670D\u52A1\u5668\u5931\u8D25", Toast.LENGTH_SHORT);
            if (fragment.activity.userModified) {
                fragment.activity.finish();
            }
        }

        SubmitCallback(HobbyFragment hobbyfragment) {
            super();
            fragment = hobbyfragment;
        }
    }
}
