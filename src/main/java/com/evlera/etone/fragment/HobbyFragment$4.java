package com.evlera.etone.fragment;

import com.google.gson.Gson;
import com.evlera.etone.bean.User;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.userinfo.bean.ModifyUserInfoBean;
import com.evlera.etone.utils.T;

import de.greenrobot.event.EventBus;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 提交用户信息
 */
class HobbyFragment$4 extends Callback {
    final HobbyFragment fragment;

    @Override
    public Object parseResponse(Response response)
            throws Exception {
        return response.body().string();
    }

    /**
     * The null check covers a response arriving after onDestroyView reset the field. Error code
     * "0" means success. On success the percent is updated and a new User is passed to the event
     * bus. Then the activity finishes when userModified is set; otherwise
     * changeListener.initViews() is called.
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
            EventBus.getDefault().post(new User());
            if (fragment.activity.userModified) {
                fragment.activity.finish();
            } else {
                fragment.changeListener.initViews();
            }
        } else {
            T.showToast(fragment.activity, "\u4FDD\u5B58\u5931\u8D25");
        }
    }

    /**
     * The button is re-enabled here too. A failed connection still finishes the activity when
     * userModified is set; otherwise the page stays open for another try.
     */
    @Override
    public void onError(Request request, Exception exception) {
        if (fragment.hobbyNextBtn != null) {
            fragment.hobbyNextBtn.setClickable(true);
        }
        T.showToastWithDuration(fragment.activity, "\u8FDE\u63A5\u670D\u52A1\u5668\u5931\u8D25", 0);
        if (fragment.activity.userModified) {
            fragment.activity.finish();
        }
    }

    HobbyFragment$4(HobbyFragment hobbyfragment) {
        super();
        fragment = hobbyfragment;
    }
}
