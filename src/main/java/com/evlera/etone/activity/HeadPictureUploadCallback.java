/*
 * Handles the reply to a picture upload made from ChatActivity. The body is logged and returned as
 * a string. A network error or any parsed reply sets a result on the application's shared ImageLog
 * and passes it to uploadImageLog. A reply with code "0" stores uploadFile as the head picture in
 * headPicture and the "pic" preference, hides the notice and posts Disappear(true); any other code
 * clears "pic". Each outcome saves a MessageReport of type UPLOAD_OK or UPLOAD_ERROR carrying a
 * time corrected by TIME_DIFF, the network type, the device ids, the phone number and the session
 * id.
 */
package com.evlera.etone.activity;

import android.view.View;

import com.google.gson.Gson;
import com.evlera.etone.EtoneApplication;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.Disappear;
import com.evlera.etone.bean.ImageLog;
import com.evlera.etone.bean.MessageReport;
import com.evlera.etone.constant.MessageReportSession;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.MiscUtils;
import com.evlera.etone.utils.MyTime;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;

import de.greenrobot.event.EventBus;

import okhttp3.Request;
import okhttp3.Response;

class HeadPictureUploadCallback extends Callback
{
    final ChatActivity activity;
    /**
     * When true, a successful upload also shows a toast that contains the current formatted time.
     */
    final boolean showNotice;

    HeadPictureUploadCallback(ChatActivity activity, boolean showNotice) {
        this.activity = activity;
        this.showNotice = showNotice;
    }
    
    @Override
    public Object parseNetworkResponse(final Response response) throws Exception {
        final String body = response.body().string();
        L.log("asker", "\u4e0a\u4f20\u7167\u7247\u8fd4\u56de\uff1a" + body);
        return body;
    }
    
    @Override
    public void onError(final Request request, final Exception ex) {
        // The ImageLog is the application-wide instance, so the result text is set on shared state
        // before it is sent.
        final ImageLog imageLog = EtoneApplication.getInstance().getImageLog();
        // The result is the error constant joined to the exception message with "+", e.g. constant
        // + "+" + "timeout".
        imageLog.setUploadResult(ImageLog.uploadResult_error + "+" + ex.getMessage());
        this.activity.uploadImageLog(imageLog);
        T.showToast(this.activity, "\u5934\u50cf\u4e0a\u4f20\u5931\u8d25");
        final MessageReport messageReport = new MessageReport();
        messageReport.setMsg(ex.getMessage());
        messageReport.setType("UPLOAD_ERROR");
        final long timeDiff = PreferenceUtils.getLong(this.activity.getApplicationContext(), "TIME_DIFF", 0L);
        // The time is local millis minus TIME_DIFF, e.g. 1000500 minus 500 gives "1000000"; with
        // no stored diff the default 0 leaves local time unchanged.
        messageReport.setTime(System.currentTimeMillis() - timeDiff + "");
        messageReport.setNt(NetWorkUtils.getNetworkType(this.activity.getApplicationContext()));
        messageReport.setImei(this.activity.imei);
        messageReport.setImsi(this.activity.imsi);
        messageReport.setPhonenumber(MiscUtils.getPhoneNumber(this.activity));
        messageReport.setSession(MessageReportSession.sessionId);
        messageReport.save();
    }
    
    @Override
    public void onResponse(final Object o) {
        // Success is judged by getCode, but the ImageLog text always uses uploadResult_success
        // with getErrormsg, so a rejected upload is still logged with the success constant.
        final BaseBean baseBean = new Gson().fromJson(o.toString(), BaseBean.class);
        final ImageLog imageLog = EtoneApplication.getInstance().getImageLog();
        imageLog.setUploadResult(ImageLog.uploadResult_success + "+" + baseBean.getErrormsg());
        this.activity.uploadImageLog(imageLog);
        // Only the exact string "0" counts; a missing code makes getCode return something other
        // than "0", which takes the rejection branch.
        if ("0".equals(baseBean.getCode())) {
            final MessageReport messageReport = new MessageReport();
            messageReport.setType("UPLOAD_OK");
            final long timeDiff = PreferenceUtils.getLong(this.activity.getApplicationContext(), "TIME_DIFF", 0L);
            messageReport.setTime(System.currentTimeMillis() - timeDiff + "");
            messageReport.setNt(NetWorkUtils.getNetworkType(this.activity.getApplicationContext()));
            messageReport.setImei(this.activity.imei);
            messageReport.setImsi(this.activity.imsi);
            messageReport.setPhonenumber(MiscUtils.getPhoneNumber(this.activity));
            messageReport.setSession(MessageReportSession.sessionId);
            messageReport.save();
            final String time = MyTime.formatTime(System.currentTimeMillis());
            if (this.showNotice) {
                T.showToast(this.activity, "\u60a8" + time + "\u7684\u7167\u7247\u4e0a\u4f20\u6210\u529f\uff0c\u8bf7\u7b49\u5f85\u5ba1\u6838\uff0c\u6211\u4eec\u5c06\u572824\u5c0f\u65f6\u5185\u5ba1\u6838\u5b8c\u6bd5\u3002\u8bf7\u60a8\u8010\u5fc3\u7b49\u5f85\u3002");
                PreferenceUtils.putString(this.activity, "pic", this.activity.uploadFile.toString());
            }
            // The notice is hidden but keeps its layout space.
            if (this.activity.flNotify != null && this.activity.flNotify.getVisibility() == View.VISIBLE) {
                this.activity.flNotify.setVisibility(View.INVISIBLE);
            }
            // headPicture and "pic" both take uploadFile's string form, so LoadHeadPictureTask
            // later reads back the same value.
            this.activity.headPicture = this.activity.uploadFile.toString();
            PreferenceUtils.putString(this.activity, "pic", this.activity.uploadFile.toString());
            // Posted after the state above is stored, so subscribers to Disappear see the new
            // picture path.
            EventBus.getDefault().post(new Disappear(true));
        }
        else {
            // Clears "pic" on rejection. LoadHeadPictureTask copies "pic" into headPicture, so this
            // resets it to "".
            PreferenceUtils.putString(this.activity, "pic", "");
            T.showToast(this.activity, "\u5934\u50cf\u4e0a\u4f20\u5931\u8d25");
            final MessageReport messageReport = new MessageReport();
            messageReport.setMsg(baseBean.getErrormsg());
            messageReport.setType("UPLOAD_ERROR");
            final long timeDiff = PreferenceUtils.getLong(this.activity.getApplicationContext(), "TIME_DIFF", 0L);
            messageReport.setTime(System.currentTimeMillis() - timeDiff + "");
            messageReport.setNt(NetWorkUtils.getNetworkType(this.activity.getApplicationContext()));
            messageReport.setImei(this.activity.imei);
            messageReport.setImsi(this.activity.imsi);
            messageReport.setPhonenumber(MiscUtils.getPhoneNumber(this.activity));
            messageReport.setSession(MessageReportSession.sessionId);
            messageReport.save();
        }
    }
}
