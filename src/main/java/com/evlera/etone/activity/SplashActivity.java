/*
 * Runs the launch screen: it starts location tracking, waits one second, posts the coordinates to
 * the init endpoint, and stores the server's settings and reference lists. Depending on the reply,
 * it then downloads an update, opens registration, or logs in and moves to the main or
 * daily-recommendation screen. Control passes through chained callbacks: the handler message fires
 * requestInit, whose reply reaches handleInitResponse, which calls hasSavedCredentials before
 * login. A successful login calls autoLogin, which binds the chat service. The account and
 * password fields are set only by hasSavedCredentials and are read later by login and by the
 * service connection. Each stage saves a MessageReport tagged with the shared session id, and
 * uploadReports sends the stored batch once twenty or more exist.
 */
package com.evlera.etone.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.evlera.etone.EtoneApplication;
import com.evlera.etone.R;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.Degrees;
import com.evlera.etone.bean.Features;
import com.evlera.etone.bean.Hobbys;
import com.evlera.etone.bean.Jobs;
import com.evlera.etone.bean.Marry;
import com.evlera.etone.bean.MessageCount;
import com.evlera.etone.bean.MessageReport;
import com.evlera.etone.bean.Salary;
import com.evlera.etone.bean.SplashBean;
import com.evlera.etone.constant.MessageReportSession;
import com.evlera.etone.constant.Parameters;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.etonechatframe.inter.ConnectionCallBack;
import com.evlera.etone.etonechatframe.service.EtoneService;
import com.evlera.etone.okhttp.OkHttpUtils;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.okhttp.callback.FileCallBack;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.LoadingDialog;
import com.evlera.etone.utils.LocationService;
import com.evlera.etone.utils.LoginService;
import com.evlera.etone.utils.MiscUtils;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.PackageUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.RegexMatches;
import com.evlera.etone.utils.SDCardUtils;
import com.evlera.etone.utils.T;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 软件启动的闪屏界面,需要进行的操作：
 * 1、调用初始化接口，把需要在程序启动时保存在本地的数据进行保存
 */
public class SplashActivity extends BaseActivity implements ConnectionCallBack {
    /**
     * Passed as the Intent action when autoLogin binds EtoneService.
     */
    public static String className = "mars.etone.tv.activity.SplashActivity";
    public static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private LocationService locationService;
    EtoneService etoneService;

    Dialog loadingDialog;
    @InjectView(R.id.iv_splash)
    ImageView ivSplash;

    EtoneApplication application;

    /**
     * Bound to the thread that creates the activity. Message 222 is sent by initApplication 1,000
     * ms after launch and starts requestInit, so the init request carries whatever latitude and
     * longitude the location listener has stored by then.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 222:
                    requestInit();
                    break;

            }
        }
    };
    /**
     * Filled from preferences only by hasSavedCredentials; login() and onServiceConnected send
     * whatever these fields hold when they run.
     */
    String account = "";
    String password = "";
    String phoneNumber;//用户手机号码
    int pendingAction = 0;

    /**
     * The layout is set with setContentView in onCreate instead of through this hook.
     */
    @Override
    public View getContentView() {
        return null;
    }

    /**
     * Reaches this activity because onServiceConnected registers it as the service callback. Any
     * type other than 2 shows a failure toast with the result text; type 2 is only logged.
     */
    @Override
    public void onResult(int type, String result) {
        L.debug("asker", "登录接口回调的信息：" + type + ";" + result);
        if (type != 2) {
            Toast.makeText(SplashActivity.this, "登录失败" + result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new token and session id are made on each creation. Every MessageReport saved in this
        // class copies sessionId; for example, imsi "A" at 12345 ms gives "A*12345".
        Parameters.sessionToken = MiscUtils.generateToken();
        MessageReportSession.sessionId = imsi + "*" + System.currentTimeMillis();//生成会话ID
        MobclickAgent.setDebugMode(true);
        // Runs before readPhoneNumber, so the location-start report saved inside it carries
        // phoneNumber's initial null.
        startLocation();
        setContentView(R.layout.aty_splash);
        if (!NetworkUtils.isConnected(getApplicationContext())) {
            T.showToast(getApplicationContext(), "网络连接不可用，请稍后再试");
            finish();
        }
        // Must come after setContentView, because the generated injector looks up R.id.iv_splash
        // in the inflated layout and findRequiredView fails when the view is absent.
        ButterKnife.inject(this);
        // Schedules the delayed init request that drives the rest of the flow.
        initApplication();
        // Turns off automatic activity duration tracking so that the onPageStart and onPageEnd
        // calls in onResume and onPause define this page instead.
        MobclickAgent.openActivityDurationTrack(false);
        readPhoneNumber();//获取手机号码


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen detaches the listener before stopping updates, so no later fix writes
        // coordinates or reports.
        if (locationService != null) {
            locationService.unregisterListener(splashLocationListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("闪屏页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("闪屏页面");
        MobclickAgent.onResume(this);

    }

    /**
     * Registered in startLocation. Any non-null fix that is not a server error saves an
     * INIT_lOCATION_END report and stores latitude and longitude, which requestInit later sends.
     */
    private BDLocationListener splashLocationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                if (location.getLocType() != BDLocation.TypeServerError) {
                    MessageReport messageReport = new MessageReport();
                    messageReport.setTime(System.currentTimeMillis() + "");
                    messageReport.setType("INIT_lOCATION_END");
                    messageReport.setNt(NetWorkUtils.getNetworkType(getApplicationContext()));
                    messageReport.setImei(imei);
                    messageReport.setImsi(imsi);
                    messageReport.setPhonenumber(phoneNumber);
                    messageReport.setSession(MessageReportSession.sessionId);
                    messageReport.save();
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    L.info("asker", "获取的经纬度" + location.getCity());
                    Parameters.loginPassword = location.getCity();
                    Parameters.loginName = location.getProvince();
                }


            }

        }

    };
    /**
     * 消息服务连接回调
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Runs after autoLogin's bindService. It casts the binder to reach the service,
            // registers this activity so results arrive in onResult, and then logs in with the
            // credentials that hasSavedCredentials loaded.
            etoneService = ((EtoneService.etoneBinder) service).getService();
            etoneService.setCallback(SplashActivity.this);//设置连接回调
            if (etoneService != null) {

                etoneService.login(account, password);
            } else {
                L.debug("asker", "etoneservice 为 null");
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Removes the callback before dropping the reference, so the service no longer calls
            // into this activity.
            etoneService.clearCallback();
            etoneService = null;
        }
    };

    /**
     * HTTP login with the stored account and pwd, so hasSavedCredentials must have run first.
     * INIT_LOGIN_START is saved before sending, and INIT_LOGIN_END or INIT_LOGIN_EXCEPTION is
     * saved once the reply or the error arrives.
     */
    public void login() {
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("pwd", password);
        MessageReport messageReport = new MessageReport();
        messageReport.setType("INIT_LOGIN_START");
        messageReport.setNt(NetWorkUtils.getNetworkType(getApplicationContext()));
        messageReport.setImei(imei);
        messageReport.setImsi(imsi);
        messageReport.setPhonenumber(phoneNumber);
        messageReport.setTime(System.currentTimeMillis() + "");
        messageReport.setSession(MessageReportSession.sessionId);
        messageReport.save();
        postRequest(map, UrlConstant.loginUrl, new Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                // Reads the body as text, so onResponse receives the raw JSON string and parses it
                // twice: once into BaseBean and once as a JSONObject.
                return response.body().string();
            }

            @Override
            public void onResponse(Object response) {
                L.info("asker", "response---" + response.toString());
                MessageReport messageReport = new MessageReport();
                messageReport.setType("INIT_LOGIN_END");
                messageReport.setNt(NetWorkUtils.getNetworkType(getApplicationContext()));
                messageReport.setImei(imei);
                messageReport.setImsi(imsi);
                messageReport.setPhonenumber(phoneNumber);
                messageReport.setTime(System.currentTimeMillis() + "");
                messageReport.setSession(MessageReportSession.sessionId);
                messageReport.save();
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(response.toString(), BaseBean.class);
                // Code "0" is success: autoLogin starts the chat login, gender and avatar go into
                // preferences, and the screen moves on. Any other code opens registration and
                // closes this screen.
                if ("0".equals(baseBean.getCode())) {
                    T.showToast(getApplicationContext(), "登陆成功");
                    autoLogin();

                    JSONObject resultJsonObject;
                    try {
                        resultJsonObject = new JSONObject(response.toString()).getJSONObject("result");

                        String sex = resultJsonObject.getString("gender");
                        int isFirstLogin = resultJsonObject.getInt("firstLogin");
                        String pic = resultJsonObject.getString("avatar");
                        L.debug("asker", "Splash界面获取的头像：" + pic);
                        PreferenceUtils.putString(getApplicationContext(), "sex", sex);
                        PreferenceUtils.putString(getApplicationContext(), "pic", pic);
                        // firstLogin 1 opens the daily recommendation screen and returns. Any
                        // other value, or a result object that fails to parse (caught below),
                        // falls through to gotoMain.
                        if (1 == isFirstLogin) {
                            gotoDayRecommend();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    gotoMain();


                } else {
                    T.showToast(getApplicationContext(), "登陆失败");
                    startActivity(new Intent(SplashActivity.this, RegisterActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // A network or parsing failure saves the exception message in a report and, like a
                // failed code, sends the user to registration.
                MessageReport messageReport = new MessageReport();
                messageReport.setMsg(e.getMessage());
                messageReport.setType("INIT_LOGIN_EXCEPTION");
                messageReport.setNt(NetWorkUtils.getNetworkType(getApplicationContext()));
                messageReport.setImei(imei);
                messageReport.setImsi(imsi);
                messageReport.setPhonenumber(phoneNumber);
                messageReport.setTime(System.currentTimeMillis() + "");
                messageReport.setSession(MessageReportSession.sessionId);
                messageReport.save();
                T.showToast(getApplicationContext(), "登录服务器失败");
                startActivity(new Intent(SplashActivity.this, RegisterActivity.class));
                finish();



            }
        });

    }

    /**
     * 自动登录
     */
    final void autoLogin() {
        // Starts two logins one after the other: LoginService's own, and the chat login through
        // the bound EtoneService, whose outcome arrives in onResult.
        LoginService loginService = new LoginService(this);
        loginService.login();
        // 绑定聊天服务，由 serviceConnection 登录并回调 onResult
        bindService(new Intent(this, EtoneService.class).setAction(className), serviceConnection, BIND_AUTO_CREATE);
        L.debug("asker", "登录   SplashActivity");
    }

    private void readPhoneNumber() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // getLine1Number may return null when the number is unavailable; the value is only copied
        // into reports.
        phoneNumber = tm.getLine1Number();
    }

    /**
     * 开启定位
     */
    private void startLocation() {

        // The start report is saved before the location service starts, so it precedes any
        // INIT_lOCATION_END record for this session.
        MessageReport messageReport = new MessageReport();
        messageReport.setTime(System.currentTimeMillis() + "");
        messageReport.setType("INIT_lOCATION_START");
        messageReport.setNt(NetWorkUtils.getNetworkType(getApplicationContext()));
        messageReport.setImei(imei);
        messageReport.setImsi(imsi);
        messageReport.setSession(MessageReportSession.sessionId);
        messageReport.setPhonenumber(phoneNumber);
        messageReport.save();
        // Uses the service held by the application object; the listener is registered and the
        // default option applied before start().
        locationService = ((EtoneApplication) getApplication()).locationService;
        locationService.registerListener(splashLocationListener);
        locationService.setOption(locationService.getDefaultOption());
        locationService.start();
    }

    /**
     * 发送请求，初始化数据
     */
    final void requestInit() {

        // Coordinates are sent as strings built from the fields as they stand when the delayed
        // message fires.
        Map<String, String> map = new HashMap<>();
        map.put("latitude", latitude + "");
        map.put("longitude", longitude + "");
        MessageReport messageReport = new MessageReport();
        messageReport.setTime(System.currentTimeMillis() + "");
        messageReport.setType("INIT_START");
        messageReport.setNt(NetWorkUtils.getNetworkType(getApplicationContext()));
        messageReport.setImei(imei);
        messageReport.setImsi(imsi);
        messageReport.setPhonenumber(phoneNumber);
        messageReport.setSession(MessageReportSession.sessionId);
        messageReport.save();
        // Start time for the duration logged in onResponse; for example, a request sent at 10,000
        // ms and answered at 10,350 ms logs 350.
        final long time = System.currentTimeMillis();
        postRequest(map, UrlConstant.mainInitUrl, new Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                String returnStr = response.body().string();
                L.debug("asker", "初始化接口返回的数据：" + returnStr);
                return returnStr;
            }


            @Override
            public void onResponse(Object response) {

                L.info("asker", "初始化接口耗时" + (System.currentTimeMillis() - time));
                MessageReport messageReport = new MessageReport();
                messageReport.setTime(System.currentTimeMillis() + "");
                messageReport.setType("INIT_END");
                messageReport.setNt(NetWorkUtils.getNetworkType(getApplicationContext()));
                messageReport.setImei(imei);
                messageReport.setImsi(imsi);
                messageReport.setPhonenumber(phoneNumber);
                messageReport.setSession(MessageReportSession.sessionId);
                messageReport.save();
                // Parsing, storage and navigation all happen in handleInitResponse, which gets the
                // raw string from parseResponse.
                handleInitResponse(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                MessageReport messageReport = new MessageReport();
                messageReport.setMsg(e.getMessage());
                messageReport.setType("INIT_EXCEPTION");
                messageReport.setNt(NetWorkUtils.getNetworkType(getApplicationContext()));
                messageReport.setImei(imei);
                messageReport.setImsi(imsi);
                messageReport.setPhonenumber(phoneNumber);
                messageReport.setSession(MessageReportSession.sessionId);
                messageReport.save();
                // An init failure shows a toast and closes the splash screen without any
                // navigation.
                T.showToast(getApplicationContext(), "连接服务器失败");
                finish();
            }
        });

    }

    private void handleInitResponse(Object response) {
        // The reply is read twice: into SplashBean with Gson, and as a JSONObject for the host,
        // freeMsg and reference arrays. Any exception, including a missing array key, lands in the
        // final catch.
        String responseStr = response.toString();
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            SplashBean splashBean = gson.fromJson(responseStr, SplashBean.class);
            // errorcode "0" is success; any other value shows an error and closes the screen.
            if ("0".equals(splashBean.getErrorcode())) {
                UrlConstant.userId = splashBean.getAid();

                //根据服务器时间和本地时间计算差值，只是计算而已
                long serverTime = splashBean.getTime();//获取返回的服务器时间
                // The stored value is local time minus server time. For example, local 1,000,500
                // ms against server 1,000,000 ms stores 500, and a server time of 0 stores 0. The
                // catch block subtracts this value to approximate server time.
                long diffTime = 0;
                if (serverTime == 0) {
                    diffTime = 0;
                } else {
                    diffTime = System.currentTimeMillis() - serverTime;
                }
                PreferenceUtils.putLong(getApplicationContext(), "TIME_DIFF", diffTime);
                String registPic = splashBean.getRegPicPath();
                String splashPic = splashBean.getStartPicPath();
                L.debug("asker", "splshPic:" + splashPic + "; #########  ;" + registPic);
                if (null != splashPic && !"".equals(splashPic)) {//不为空保存开屏页图标地址
                    PreferenceUtils.putString(getApplicationContext(), "splash_pic", splashPic);
                }
                if (null != registPic && !"".equals(registPic)) {//不为空保存注册页图标地址
                    PreferenceUtils.putString(getApplicationContext(), "regist_pic", registPic);
                }

                JSONObject jsonObject = new JSONObject(responseStr);
                UrlConstant.baseUrl = "http://" + jsonObject.optString("host") + "/MARS-INTERFACE/";

                jsonObject.optString("sHost");
                String FreeMsg = jsonObject.optString("freeMsg");
                // The digit check keeps Integer.valueOf from failing on text. A digit string
                // beyond int range still throws NumberFormatException, which goes to the catch.
                if (FreeMsg != null && RegexMatches.isDigits(FreeMsg))
                    UrlConstant.connectRetryLimit = Integer.valueOf(FreeMsg);
                L.debug("asker", "初始化接口的免费消息条数是：" + FreeMsg);
                // Posted as sticky so that a subscriber registering later still receives it; the
                // event is posted whether or not FreeMsg is numeric.
                EventBus.getDefault().postSticky(new MessageCount(FreeMsg));
                //判断是否需要更新版本
                if (splashBean.isUpGrade()) {
                    T.showToastWithDuration(getApplicationContext(), "有新版本", 10);
                    int category = splashBean.getCategory();
                    // Category -1 continues with login or registration, as if no upgrade were
                    // offered; 1 downloads the package; any other value starts no navigation from
                    // here.
                    switch (category) {
                        case -1:
                            // hasSavedCredentials fills account and password, so it must run
                            // before uploadReports and login read them.
                            if (hasSavedCredentials()) {
                                uploadReports(account);
                                login();
                            } else {
                                gotoRegister();
                            }
                            break;
                        case 1:
                            L.debug("asker", "升级地址：" + splashBean.getDownloadUrl());
                            downloadUpdate(splashBean.getDownloadUrl());
                            break;
                    }
                } else {
                    if (hasSavedCredentials()) {
                        uploadReports(account);
                        login();
                    } else {
                        gotoRegister();
                    }
                }


                //保存兴趣爱好进本地
                JSONArray jsonArray1 = jsonObject.getJSONArray("hobbys");
                Type type1 = new TypeToken<List<Hobbys>>() {
                }.getType();
                List<Hobbys> data = gson.fromJson(jsonArray1.toString(), type1);
                // Each reference list replaces its whole table through deleteAll then saveAll, so
                // an empty array leaves the table empty. A missing key makes getJSONArray throw,
                // and the catch then saves INIT_EXCEPTION and finishes, even though login or
                // registration was already started above.
                DataSupport.deleteAll(Hobbys.class);
                DataSupport.saveAll(data);
                //保存学历进本地
                JSONArray jsonArray2 = jsonObject.getJSONArray("degrees");
                Type type2 = new TypeToken<List<Degrees>>() {
                }.getType();
                List data2 = gson.fromJson(jsonArray2.toString(), type2);
                DataSupport.deleteAll(Degrees.class);
                DataSupport.saveAll(data2);
                //保存职业进本地
                JSONArray jsonArray3 = jsonObject.getJSONArray("jobs");
                Type type3 = new TypeToken<List<Jobs>>() {
                }.getType();
                List data3 = gson.fromJson(jsonArray3.toString(), type3);
                DataSupport.deleteAll(Jobs.class);
                DataSupport.saveAll(data3);
                //保存婚姻状态进本地
                JSONArray jsonArray4 = jsonObject.getJSONArray("marry");
                Type type4 = new TypeToken<List<Marry>>() {
                }.getType();
                List data4 = gson.fromJson(jsonArray4.toString(), type4);
                DataSupport.deleteAll(Marry.class);
                DataSupport.saveAll(data4);
                //保存薪资状态进本地
                JSONArray jsonArray5 = jsonObject.getJSONArray("salary");
                Type type5 = new TypeToken<List<Salary>>() {
                }.getType();
                List data5 = gson.fromJson(jsonArray5.toString(), type5);
                DataSupport.deleteAll(Salary.class);
                DataSupport.saveAll(data5);
                //保存推荐性格进本地
                JSONArray jsonArray6 = jsonObject.getJSONArray("features");
                Type type6 = new TypeToken<List<Features>>() {
                }.getType();
                List data6 = gson.fromJson(jsonArray6.toString(), type6);
                DataSupport.deleteAll(Features.class);
                DataSupport.saveAll(data6);
            } else {
                T.showToast(getApplicationContext(), "连接服务器异常");
                finish();
            }
        } catch (Exception e) {
            // The exception report uses server-adjusted time; for example, with a stored
            // difference of 500, a local time of 2,000 ms is reported as 1,500.
            MessageReport messageReport = new MessageReport();
            messageReport.setMsg(e.getMessage());
            messageReport.setType("INIT_EXCEPTION");
            long diff_time = PreferenceUtils.getLong(getApplicationContext(), "TIME_DIFF", 0l);//获取已存在的时间差值
            messageReport.setTime((System.currentTimeMillis() - diff_time) + "");
            messageReport.setNt(NetWorkUtils.getNetworkType(getApplicationContext()));
            messageReport.setImei(imei);
            messageReport.setImsi(imsi);
            messageReport.setPhonenumber(phoneNumber);
            messageReport.setSession(MessageReportSession.sessionId);
            messageReport.save();
            T.showToast(getApplicationContext(), "连接服务器异常");
            finish();
            e.printStackTrace();
        }
    }

    /**
     * 上传记录的报告信息
     */
    private void uploadReports(String code) {
        // With fewer than 20 stored reports nothing is sent, and the reports stay stored for a
        // later call.
        List<MessageReport> all = DataSupport.findAll(MessageReport.class);
        if (all != null && all.size() >= 20) {
            final Gson gson = new Gson();
            String s = gson.toJson(all);
            Map<String, String> params = new HashMap<>();
            // All stored reports travel as one JSON string under messageReport, with the account
            // passed as code.
            params.put("messageReport", s);
            params.put("code", code);
            postRequest(params, UrlConstant.messageReportUrl, new Callback() {
                @Override
                public Object parseResponse(Response response) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onResponse(Object response) {
                    if (response == null || "".equals(response)) {
                        return;
                    } else {
                        BaseBean baseBean = gson.fromJson(response.toString(), BaseBean.class);
                        if (baseBean != null) {
                            // The table is cleared only when the server answers code "0"; an empty
                            // reply, a different code or an error leaves every report stored.
                            if (baseBean.getCode() != null && "0".equals(baseBean.getCode())) {
                                DataSupport.deleteAll(MessageReport.class);
                            }
                        }
                    }
                }

                @Override
                public void onError(Request request, Exception e) {

                }
            });
        }
    }

    /**
     * 下载更新的版本
     */
    private void downloadUpdate(String url) {
        // The dialog is created on first use and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(this, "正在下载");
        }
        loadingDialog.show();
        // The download only starts when an SD card is mounted.
        if (SDCardUtils.isSdCardMounted()) {
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new FileCallBack(SDCardUtils.getApkDirectory(), "123.apk") {
                        @Override
                        public void onProgress(float progress) {

                        }

                        @Override
                        public void onResponse(File response) {
                            T.showToast(SplashActivity.this, "下载完成");
                            loadingDialog.dismiss();
                            // The install path is built from the SD card path rather than from
                            // getApkDirectory, so both must point to the same folder for the
                            // installer to find the file.
                            PackageUtils.installApk(SplashActivity.this, SDCardUtils.getSdCardPath() + "/weilian/apk/123.apk");
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            L.info("asker", "下载错误" + e.getMessage());
                            loadingDialog.dismiss();
                        }
                    });

        }
    }

    /**
     * 跳转至天天推荐页面
     */
    final void gotoDayRecommend() {
        // finish() removes the splash screen so that Back does not return to it; gotoRegister and
        // gotoMain do the same.
        startActivity(new Intent(getApplicationContext(), DayRecommendActivity.class));
        finish();
    }

    /**
     * 跳转至注册页面
     */
    private void gotoRegister() {
        startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
        finish();
    }

    /**
     * 跳转到主页面
     */
    public void gotoMain() {
        Map<String, String> map = new HashMap<>();
        map.put("entry", "闪屏界面");
        // Records the ComeMain analytics event with the splash screen as its entry value before
        // leaving.
        MobclickAgent.onEvent(this, "ComeMain", map);
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }


    private void initApplication() {
        // Keeps the application instance; the delayed message 222 is what starts requestInit after
        // 1,000 ms.
        application = EtoneApplication.getInstance();
        handler.sendEmptyMessageDelayed(222, 1000);
    }

    /**
     * 判断是否保存用户信息，这里包含登录密码和账号，用来进行判断是否需要登陆
     */
    private boolean hasSavedCredentials() {
        // Both username and password should be non-empty to be valid credentials.
        password = PreferenceUtils.getString(getApplicationContext(), "password", "");
        // Each call overwrites the fields that login and onServiceConnected read, and publishes
        // the account on UrlConstant. A false result routes the caller to registration.
        account = PreferenceUtils.getString(getApplicationContext(), "account", "");
        UrlConstant.account = account;
        return !(password.equals("") || account.equals(""));
    }

}
