/*
 * Collects feedback text on one screen, sends it to a fixed server user over the shared XMPP
 * client, then stores a local copy. onCreate gathers the account, display name, device model, app
 * label and network type. onClick packs these with the typed text into a JSON object and checks
 * for non-empty text, a network connection and a connected client before handing the JSON to
 * submitFeedback and closing the screen. submitFeedback sends and saves on a new thread, and also
 * registers a listener on the shared client that logs each outgoing stanza and sends a keepalive.
 */
package com.evlera.etone.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.evlera.etone.R;
import com.evlera.etone.bean.FeedBackBean;
import com.evlera.etone.bean.SystemBean;
import com.evlera.etone.constant.Parameters;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.utils.ThreadUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.observer.BaseEvent;
import tigase.jaxmpp.core.client.observer.Listener;
import tigase.jaxmpp.j2se.connectors.socket.SocketConnector;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
    private ConnectivityManager connectivityManager;
    /**
     * These fields are filled once in onCreate and read by onClick when it builds the JSON.
     */
    private String userName;
    private String networkType;
    private String phoneModel;
    private String appLabel;
    EditText feedbackInput;
    Button submitButton;
    private String selfAccount;
    /**
     * Holds the last JSON built by onClick, including a JSON object that validation then rejects.
     */
    private String feedbackJson;

    /**
     * 提交反馈
     */
    private void submitFeedback(final String json, String content) {
        // The send runs off the UI thread. The JSON is parsed back into FeedBackBean, and that
        // bean's toString becomes the message body sent to the server user's JID.
        ThreadUtils.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    FeedBackBean feedBackBean = gson.fromJson(json, FeedBackBean.class);
                    UrlConstant.xmppClient.sendMessage(JID.jidInstance(UrlConstant.xmppServerUser), "", feedBackBean.toString());
                    // The local copy keeps only the typed content, with type 0 and a session id
                    // that joins the local parts of both accounts: "u1@host" and "srv@host" give
                    // "u1_srv".
                    SystemBean systemBean = new SystemBean();
                    systemBean.setBody(feedBackBean.content);
                    systemBean.setTime(System.currentTimeMillis());
                    systemBean.setType(0);
                    systemBean.setSession_id(UrlConstant.account.split("@")[0] + "_" + UrlConstant.xmppServerUser.split("@")[0]);
                    // The toast appears only once sendMessage returns without an exception, before
                    // the local save is attempted.
                    T.showToast(FeedBackActivity.this, "已收到，感谢您的反馈");
                    // save reports success as a boolean, and a failure is only logged.
                    if (systemBean.save()) {
                        L.log("asker", "反馈消息已存" + systemBean.getType());
                    } else {
                        L.log("asker", "反馈消息存储失败");
                    }
                } catch (JaxmppException e) {
                    // A send failure skips the local save entirely, logs the error and shows a
                    // toast.
                    L.log("asker", "意见反馈失败：" + e.getMessage());
                    T.showToast(FeedBackActivity.this, "");
                    e.printStackTrace();
                }
            }
        });
        // The listener is registered on the calling thread every time this method runs, whatever
        // the outcome of the background send.
        UrlConstant.xmppClient.addListener(SocketConnector.StanzaSending, new Listener() {

            public void onStanzaSent(Connector.ConnectorEvent be) {
                try {
                    String s = "发送的消息：" + be.getSessionObject().getUserBareJid().getLocalpart() + "{" + be.getStanza().getAsString() + "}";
                    L.log("asker", s);
                    // A keepalive follows each logged stanza; any exception here is printed, and
                    // the connection state is logged afterwards anyway.
                    UrlConstant.xmppClient.keepalive();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                L.log("asker", "发送后的状态：" + UrlConstant.xmppClient.isConnected() + "----" + UrlConstant.xmppClient.toString());
            }

            @Override
            public void handleEvent(final BaseEvent be) throws JaxmppException {
                onStanzaSent((Connector.ConnectorEvent) be);
            }
        });
    }

    /**
     * Looks up this app's own package and returns the label the package manager reports for it.
     */
    private String getAppLabel() {
        ApplicationInfo applicationInfo = null;
        PackageManager applicationManager = null;
        // 返回包管理类，传进去的参数是该包的名称，也就是当前应用的包名
        try {
            applicationManager = getApplicationContext()
                    .getPackageManager();
            // public ApplicationInfo
            // getApplicationInfo(String
            // paramString,int flags) 返回一个代表应用程序的ApplicationInfo对象
            applicationInfo = applicationManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return (String) applicationManager.getApplicationLabel(applicationInfo);
    }

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_feed_back, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_back_submit:
                // Trimming makes whitespace-only input count as empty. The JSON is built before
                // validation, so it is logged even when the submission is then rejected.
                String feedbackMsg = feedbackInput.getText().toString().trim();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("account", selfAccount);
                    jsonObject.put("userName", userName);
                    jsonObject.put("appName", appLabel);
                    jsonObject.put("content", feedbackMsg);
                    jsonObject.put("model", phoneModel);
                    jsonObject.put("network", networkType);
                    jsonObject.put("cv", versionCode);
                    jsonObject.put("packageId", Parameters.deviceId);
                    jsonObject.put("type", "feedBack");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                feedbackJson = jsonObject.toString();
                L.log("asker", "反馈内容：" + feedbackJson);
                // The checks run in order: empty text, no network, then a missing or disconnected
                // client. Each failure shows its own toast and keeps the screen open.
                if (feedbackMsg.length() < 1) {
                    T.showToast(getApplicationContext(), "请填写反馈内容");
                    return;
                } else if (!NetworkUtils.isConnected(this)) {
                    T.showToast(getApplicationContext(), "网络连接不可用,请稍后再试");
                    return;
                }
                if (UrlConstant.xmppClient == null || !UrlConstant.xmppClient.isConnected()) {
                    T.showToast(this, "服务器连接失败");
                    return;
                }
                // 意见反馈
                submitFeedback(feedbackJson, feedbackMsg);
                // The screen closes without waiting for the background send to finish.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBar.setCenterText("意见反馈");
        feedbackInput = (EditText) findViewById(R.id.feed_back_et);
        submitButton = (Button) findViewById(R.id.feed_back_submit);
        submitButton.setOnClickListener(this);
        phoneModel = android.os.Build.MODEL; // 手机型号,获取的是设备型号:如MI-ONE
        // Plus
        connectivityManager = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        selfAccount = PreferenceUtils.getString(this, "account", "");
        userName = PreferenceUtils.getString(this, "self_name", "");
        appLabel = getAppLabel();
        // With no active network this returns null and networkType stays null, and JSONObject.put
        // with a null value leaves the network key out of the JSON.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            networkType = info.getTypeName();
        }
        L.log("asker", "获取的手机型号：" + phoneModel + "; 网络状况：" + networkType + "; 当前版本：" + versionCode);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking pairs onPageEnd here with onPageStart in onResume, under the same page
        // name.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("意见反馈");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("意见反馈");
    }
}
