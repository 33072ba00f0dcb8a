/*
 * Reacts to the three choices of the picture selection popup: gallery, camera and cancel. For
 * gallery and camera, it records where the image came from in the activity's ImageLog, stores that
 * log on the application instance and saves a MessageReport. For gallery and camera it also sends
 * an analytics event with the account. For cancel, it marks the log as cancelled and uploads it
 * straight away.
 */
package com.evlera.etone.activity;

import com.evlera.etone.EtoneApplication;
import com.evlera.etone.bean.ImageLog;
import com.evlera.etone.bean.MessageReport;
import com.evlera.etone.constant.MessageReportSession;
import com.evlera.etone.utils.MiscUtils;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.view.SelectPicPop;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class PicSelectItemsClick implements SelectPicPop.ItemsClick {
    final ChatActivity activity;

    PicSelectItemsClick(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    /**
     * The picker is started first, and the logging follows while it opens.
     */
    @Override


    public void onGalleryClick() {
        activity.cameraUtils.pickImage();
        HashMap<String, String> map = new HashMap<>();
        map.put("from", "聊天页面");
        map.put("account", activity.selfAccount);
        MobclickAgent.onEvent(activity, "photoFromGrally", map);
        activity.imageLog.setImageFrom(com.evlera.etone.bean.ImageLog.imageFrom_gallery);
        // The log is stored on the application instance rather than uploaded here, so code that
        // handles the chosen image later can read it.
        EtoneApplication.getInstance().setImageLog(activity.imageLog);
        //写入报告
        MessageReport messageReport = new MessageReport();
        messageReport.setType("SELECT_GALLERY");
        // TIME_DIFF is subtracted from the device clock, with 0 as the default when none is
        // stored. For example, a clock of 1000000 ms and a stored value of 500 give the time
        // "999500".
        long serverTime = PreferenceUtils.getLong(activity.getApplicationContext(), "TIME_DIFF", 0L);
        messageReport.setTime(System.currentTimeMillis() - serverTime + "");
        messageReport.setNt(NetWorkUtils.getNetworkType(activity.getApplicationContext()));
        messageReport.setImei(activity.imei);
        messageReport.setImsi(activity.imsi);
        messageReport.setPhonenumber(MiscUtils.getPhoneNumber(activity));
        messageReport.setSession(MessageReportSession.sessionId);
        // Each gallery selection saves one report, tagged with the current MessageReportSession
        // id.
        messageReport.save();
    }

    @Override
    public void onTakePicClick() {

        // The image source is recorded before the camera starts, so the stored log already says
        // camera.
        activity.imageLog.setImageFrom(com.evlera.etone.bean.ImageLog.imageFrom_camera);
        EtoneApplication.getInstance().setImageLog(activity.imageLog);

        MessageReport messageReport = new MessageReport();
        messageReport.setType("SELECT_CAMERA");
        long serverTime = PreferenceUtils.getLong(activity.getApplicationContext(), "TIME_DIFF", 0L);
        messageReport.setTime(System.currentTimeMillis() - serverTime + "");
        messageReport.setNt(NetWorkUtils.getNetworkType(activity.getApplicationContext()));
        messageReport.setImei(activity.imei);
        messageReport.setImsi(activity.imsi);
        messageReport.setPhonenumber(MiscUtils.getPhoneNumber(activity));
        messageReport.setSession(MessageReportSession.sessionId);
        messageReport.save();
        HashMap<String, String> map = new HashMap<>();
        map.put("from", "聊天页面");
        map.put("account", activity.selfAccount);
        MobclickAgent.onEvent(activity, "photoFromCamera", map);
        // The camera is launched only after the log, the report and the analytics event are done.
        activity.cameraUtils.takePhoto();
    }

    @Override
    public void onCancelClick() {
        activity.imageLog.setImageFrom(com.evlera.etone.bean.ImageLog.imageFrom_cancel);
        // A cancel ends the selection flow, so the log is uploaded at once instead of being kept
        // for later.
        activity.uploadImageLog(activity.imageLog);
    }
}
