/*
 * Serves as the shared base for app screens: it wraps each subclass's content view in a common
 * layout with a top bar and a closable notice strip, and collects device and version values in
 * onCreate that every server request reuses. postRequest, uploadImages and sendGreetingRequest
 * each build the same parameter text, merge it with request data into a map, turn that into JSON,
 * URL-encode it and post it as the form field "para" beside "cv". A greeting goes to the server
 * first; only a successful reply sends the chat message, which then hands off to the handler to
 * store a greeting record. The location listener and the province XML loader fill shared fields
 * that subclasses read, and AtyContainer keeps one static list of live screens so they can all be
 * finished together.
 */
package com.evlera.etone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.evlera.etone.R;
import com.evlera.etone.bean.CityModel;
import com.evlera.etone.bean.DistrictModel;
import com.evlera.etone.bean.ImageLog;
import com.evlera.etone.bean.LocationInfo;
import com.evlera.etone.bean.MessageBean;
import com.evlera.etone.bean.ProvinceModel;
import com.evlera.etone.bean.Sayhi;
import com.evlera.etone.bean.SayhiBean;
import com.evlera.etone.bean.UploadImgRecord;
import com.evlera.etone.constant.Parameters;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.OkHttpUtils;
import com.evlera.etone.okhttp.builder.PostFormBuilder;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.service.ReconnectionThread;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.LoginService;
import com.evlera.etone.utils.MD5;
import com.evlera.etone.utils.MiscUtils;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.TelephonyUtils;
import com.evlera.etone.utils.ThreadUtils;
import com.evlera.etone.utils.XmlParserHandler;
import com.evlera.etone.utils.clipimage.ChannelUtils;
import com.evlera.etone.utils.clipimage.PictureUtils;
import com.evlera.etone.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;

/**
 * Subclasses supply their body through getContentView and may veto the top bar's back action
 * through canExit; the static fields below are shared by every screen of the app.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Written only by the location listener, so it holds the city of the last accepted fix from
     * any screen, or null before the first one.
     */
    public static String cityName;//基类的地址信息


    /**
     * Holds the result of the last greeting record save made by the handler's case 100.
     */
    static Boolean saveSuccess ;//判断本地存储是否成功
    /**
     * Set on the greeting thread just before message 100 is sent and read by the handler; the
     * handler reads whatever value is current when it runs.
     */
    static String chatPartner;//打招呼回复的接收方
    /**
     * Overwritten in onCreate with the simple class name of the screen created most recently.
     */
    public static String activityName;
    /**
     * Per instance, and onCreate only ever adds this screen to it.
     */
    List<Activity> activities = new ArrayList<>();
    private ImageView noticeCloseButton;
    public TopBar topBar;
    FrameLayout contentLayout;
    LinearLayout noticeLayout;
    protected List<String> provinceNames;
    /**
     * Filled in onCreate; versionCode joins the version name and the channel, so "1.2" and "c01"
     * give "1.2.c01", and it is sent as "cv" with every request.
     */
    String baseVersion, imei, imsi, versionCode, channelId, appName, macAddress;
    String deviceId = "";
    String picture, account;
    String greetWords;


    /**
     * Stay at 0.0 until the listener accepts a first fix; being static, they keep the last fix
     * across screens.
     */
    public static double latitude = 0.0;
    public static double longitude = 0.0;
    /**
     * These defaults and the three maps below are filled only by loadProvinceData and stay empty
     * until a subclass calls it.
     */
    protected String province, city;
    protected Map<String, List<String>> provinceToCities = new HashMap<>();
    protected Map<String, List<String>> cityToDistricts = new HashMap<>();
    protected Map<String, String> districtToZipcode = new HashMap<>();
    protected String district = "";
    protected String zipcode = "";

    /**
     * Created as a field, so the no-argument Handler binds to the looper of the thread that builds
     * the activity, normally the main thread; the greeting thread posts here so the save runs off
     * that thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100://打招呼消息发送后，保存打招呼记录
                    Sayhi greetingInfoBean2 = new Sayhi();
                    // With account "alice" and partner "bob" the stored body is "alice向bob打招呼了".
                    String replyGreeting = UrlConstant.account + "向" + chatPartner + "打招呼了";
                    greetingInfoBean2.setBody(replyGreeting);
                    greetingInfoBean2.setAccount(UrlConstant.account);//保存登录的账号
                    greetingInfoBean2.setToaccount(chatPartner);
                    saveSuccess = greetingInfoBean2.save();
                    if (saveSuccess) {
                        L.info("asker","存储成功");
                    }else{
                        L.info("asker","存储失败");
                    }
                    break;
            }
        }
    };

    /**
     * An accepted fix is first saved to preferences through saveLocation and then copied into the
     * static fields, so every screen sees it.
     */
    public BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 过滤定位失败的结果
            if (location != null && location.getLocType() != 167) {
                saveLocation(location);
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                cityName = location.getCity();
                L.debug("asker", getClass().getSimpleName() + "基类获取的地址" + latitude + "\n" + cityName + new Date());
            }
        }
    };

    /**
     * Reads province_data.xml from the assets with a SAX parser, then builds name lists and
     * lookups for province to cities, city to districts and district to zip code. Any Throwable is
     * caught and printed, so a failure leaves the maps filled only as far as parsing got, and
     * provinceNames stays null if it fails before that list is made.
     */
    protected void loadProvinceData() {
        //解析省市区的XML数据
        AssetManager am = getAssets();
        try {
            InputStream input = am.open("province_data.xml");
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();

            // 解析出来的结果
            List<ProvinceModel> provinceList = handler.getProvinces();
            if (provinceList != null && !provinceList.isEmpty()) {
                // The default pick is the first province, its first city and that city's first
                // district; reading the district requires the first city to have at least one
                // district, otherwise the outer catch ends the whole load.
                province = provinceList.get(0).getName();
                if (provinceList.get(0).getCityList() != null && !provinceList.get(0).getCityList().isEmpty()) {
                    city = provinceList.get(0).getCityList().get(0).getName();
                    district = provinceList.get(0).getCityList().get(0).getDistrictList().get(0).getName();
                    zipcode = provinceList.get(0).getCityList().get(0).getDistrictList().get(0).getZipcode();
                }
            }
            // * 添加省份数据
            provinceNames = new ArrayList<>();
            for (int i = 0; i < provinceList.size(); i++) {
                provinceNames.add(provinceList.get(i).getName());
                List<CityModel> cityList = provinceList.get(i).getCityList();
                List<String> cityNames = new ArrayList<>();
                for (int j = 0; j < cityList.size(); j++) {
                    cityNames.add(cityList.get(j).getName());
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();

                    List<String> districtNames = new ArrayList<>();
                    DistrictModel[] district = new DistrictModel[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        // Keyed by district name alone, so when two cities share a district name
                        // the one parsed later wins.
                        districtToZipcode.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        district[k] = districtModel;
                        districtNames.add(districtModel.getName());
                    }
                    // Keyed by city name, so a repeated city name keeps the district list parsed
                    // last.
                    cityToDistricts.put(cityNames.get(j), districtNames);
                }
                provinceToCities.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 将map转换成json封装进行请求
     */
    public static <T> String toJson(Map<String, T> targs) {
        // Each map entry becomes one JSON member, so {code=u1, type=2} gives
        // {"code":"u1","type":"2"} in Gson's order for that map.
        Gson gson = new Gson();
        return gson.toJson(targs);
    }


    /**
     * 初始化界面
     */
    private void initViews() {
        // Looks up views of the aty_base layout, so it must run after setContentView, as onCreate
        // does.
        topBar = (TopBar) findViewById(R.id.base_topbar);
        noticeLayout = (LinearLayout) findViewById(R.id.notice_layout);
        contentLayout = (FrameLayout) findViewById(R.id.base_content);
        noticeCloseButton = (ImageView) findViewById(R.id.notice_close);
        noticeCloseButton.setOnClickListener(this);
        topBar.setLeftClickListener(new TopBar.LeftClick() {
            @Override
            public void onLeftClick() {
                // The back action finishes the screen only when canExit agrees, which lets a
                // subclass keep the user on the page.
                if (canExit()) {
                    finish();
                }
            }
        });
    }

    /**
     * onCreate calls this twice, once to test for null and once to add the result, so an
     * implementation that builds a new view per call has its first view thrown away.
     */
    public abstract View getContentView();

    public void saveLocation(BDLocation location) {
        LocationInfo locationInfo = new LocationInfo();
        // Stamped with the phone's clock at the time of saving, not the time of the fix.
        locationInfo.setTime(System.currentTimeMillis());//取得时间
        locationInfo.setLatitude(location.getLatitude());//纬度
        locationInfo.setLongitude(location.getLongitude());//经度
        locationInfo.setProvince(location.getProvince());
        locationInfo.setCity(location.getCity());
        PreferenceUtils.saveLocationInfo(locationInfo, getApplicationContext());
    }

    /**
     * Sends the log's toString text as "data" with the stored user code through postRequest; the
     * reply body is read as a string and dropped, and errors are ignored.
     */
    public void uploadImageLog(ImageLog log) {
        String userCode = PreferenceUtils.getString(this, "user_code", "");
        Map<String, String> headers = new HashMap<>();
        headers.put("data", log.toString());
        headers.put("code", userCode);
        postRequest(headers, UrlConstant.uploadReportUrl, new Callback() {
            @Override
            public void onResponse(Object response) {
                response.toString();
            }

            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /**
     * The request runs asynchronously, so the dialog and the EventBus post for the target happen
     * before the server answers; the sender is always UrlConstant.account, whatever the first
     * argument holds.
     */
    public void notifyGreeting(String account,String to) {
        sendGreetingRequest(UrlConstant.account,to);
        showSearchDialog();
        EventBus.getDefault().post(new MessageBean(to));
    }



    /**
     * 统一上传图片
     *
     * @param files    图片的路径
     * @param type     图片类型
     * @param callback 回调函数
     */
    public void uploadImages(List<String> files, String type, Callback callback) {

        // With no stored user code the method does nothing and the callback is never called.
        String userCode = PreferenceUtils.getString(getApplicationContext(), "user_code", "");

        if (!"".equals(userCode)) {
            StringBuilder md5List = new StringBuilder();

            List<UploadImgRecord> uploadImgRecords = new ArrayList<>();

            for (String file : files) {
                UploadImgRecord uploadImgRecord = new UploadImgRecord();
                // Each file's MD5 is saved as a local record with its path, and the digests are
                // sent as one list so the server can match them to the uploaded files.
                String md5 = MD5.digestFile(new File(file));
                uploadImgRecord.setFileMD5(md5);
                uploadImgRecord.setFilePath(file);
                md5List.append(md5 + ";");
                uploadImgRecords.add(uploadImgRecord);
            }
            DataSupport.saveAll(uploadImgRecords);

            // Drops the trailing separator, so digests m1 and m2 give "m1;m2"; an empty file list
            // leaves an empty string.
            if (md5List.length() > 0 && md5List.toString().contains(";")) {
                md5List.deleteCharAt(md5List.length() - 1);
            }

            Map<String, String> header = new HashMap<String, String>();

            header.put("code", userCode);
            header.put("type", type);
            header.put("md5", md5List.toString());

            // This parameter text differs from postRequest's, as it ends at "nt" without
            // macAddress and "pa"; it is sent as readable text under the key "cipher".
            StringBuilder paramsBuilder = new StringBuilder();
            paramsBuilder
                    .append("seqid=212121").append("&cv=").append(versionCode).append("&imei=")
                    .append(imei).append("&imsi=").append(imsi).append("&uid=20110506065243828&")
                    .append("p=13900000000&key=YOUR_API_KEY&appname=").append(appName)
                    .append("&deviceId=").append(deviceId).append("&aid=").append(UrlConstant.userId)
                    .append("&province=").append(Parameters.loginName).append("&city=").append(Parameters.loginPassword)
                    .append("&androidVersion=").append(Parameters.sessionToken).append("&ua=").append(Parameters.deviceModel)
                    .append("&nt=").append(Parameters.networkType);

            Map<String, String> header2 = new HashMap();
            header2.put("cipher", paramsBuilder.toString());
            // Putting the caller entries after "cipher" means a caller key with that name would
            // replace it.
            header2.putAll(header);

            String jsonParams = toJson(header2);
            String paramsCipher = "";
            try {
                // UTF-8 is a charset every Java runtime must support, so the catch should never
                // run; if it did, "para" would be sent empty.
                paramsCipher = URLEncoder.encode(jsonParams, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            PostFormBuilder builder = OkHttpUtils.post();
            for (String file : files) {
                // Each file goes through PictureUtils.getUploadFile and is attached under the same
                // form field "file", in list order.
                File imgFile = PictureUtils.getUploadFile(file);
                builder.addFile("file", imgFile.getName(), imgFile);
            }

            builder.url(UrlConstant.mainUploadUrl)
                    .addParams("para", paramsCipher)
                    .addParams("cv", versionCode)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * When the network type reads "UNKNOWN" or "NO" only a toast is shown and the callback is
     * never called, so callers must not wait on it in that case.
     */
    public void postRequest(Map<String, String> map, String url, Callback callback) {
        //不可用网络的拦截
        if ("UNKNOWN".equals(NetWorkUtils.getNetworkType(this.getApplicationContext())) || "NO".equals(NetWorkUtils.getNetworkType(this.getApplicationContext()))) {

            com.evlera.etone.utils.T.showToast(this.getApplicationContext(), "网络连接不可用，请稍后再试");

        } else {

            //在此处拼接头部信息
            StringBuilder p = new StringBuilder();
            // Values still null are appended as the text "null", so versionCode and the other
            // fields must be set in onCreate before any request.
            p
                    .append("seqid=212121")
                    .append("&cv=").append(versionCode)
                    .append("&imei=").append(imei)
                    .append("&imsi=").append(imsi)
                    .append("&uid=20110506065243828&")
                    .append("p=13900000000&key=YOUR_API_KEY&appname=").append(appName)
                    .append("&deviceId=").append(deviceId)
                    .append("&aid=").append(UrlConstant.userId)
                    .append("&province=").append(Parameters.loginName)
                    .append("&city=").append(Parameters.loginPassword)
                    .append("&androidVersion=").append(Parameters.sessionToken)
                    .append("&ua=").append(Parameters.deviceModel)
                    .append("&nt=").append(Parameters.networkType)
                    .append("&macAddress=").append(macAddress)
                    .append("&pa=").append(Parameters.deviceId);
            Map<String, String> header = new HashMap();
            header.put("cipher", p.toString());
            // Caller entries go in after "cipher", so for example {from=a, to=b} become members
            // next to it in one JSON object.
            header.putAll(map);

            L.info("asker","接口数据  cv:"+versionCode+" ; imei : "+imei+";  imsi "+imsi
                    + ";  androidVersion " +Parameters.sessionToken+
                    " ; ua: "+Parameters.deviceModel+ " ; deviceId: "+deviceId);
            String jsonParams = toJson(header);
            String def = "";

            try {
                def = URLEncoder.encode(jsonParams, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            OkHttpUtils.post().url(url).addParams("para", def).addParams("cv", versionCode).build().execute(callback);
        }
    }


    /**
     * 打招呼请求服务器发送信息
     *
     * @param from    打招呼方
     * @param account 被打招呼方
     */
    public void sendGreetingRequest(String from, final String account) {
        L.info("asker", "BaseActivity 打招呼的信息：from：" + from + "; to:" + account);
        Map<String, String> greetingMap = new HashMap<>();
        greetingMap.put("from", from);
        greetingMap.put("to", account);

        Map<String, String> requestParamsWithHeader = new HashMap<String, String>();

        StringBuilder paramsBuilder = new StringBuilder();
        // Unlike postRequest, appname here is read again through MiscUtils instead of the field.
        paramsBuilder
                .append("seqid=212121").append("&cv=").append(versionCode).append("&imei=")
                .append(imei).append("&imsi=").append(imsi).append("&uid=20110506065243828&")
                .append("p=13900000000&key=YOUR_API_KEY&appname=").append(MiscUtils.getAppName(this))
                .append("&deviceId=").append(deviceId).append("&aid=").append(UrlConstant.userId)
                .append("&province=").append(Parameters.loginName).append("&city=").append(Parameters.loginPassword)
                .append("&androidVersion=").append(Parameters.sessionToken).append("&ua=").append(Parameters.deviceModel)
                .append("&nt=").append(Parameters.networkType)
                .append("&macAddress=").append(macAddress)
                .append("&pa=").append(Parameters.deviceId);
        requestParamsWithHeader.put("cipher", paramsBuilder.toString());
        requestParamsWithHeader.putAll(greetingMap);
        String jsonParams = toJson(requestParamsWithHeader);
        String def = "";
        try {
            def = URLEncoder.encode(jsonParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        OkHttpUtils.post().url(UrlConstant.sayHiUrl).addParams("para", def).addParams("cv", versionCode).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                String val = response.body().string();
                L.info("asker", "BaseActivity  打招呼请求的json数据是：" + val);
                return val;
            }

            @Override
            public void onResponse(Object response) {
                Gson gson = new Gson();
                SayhiBean greetingMessageBean = new SayhiBean();
                // A reply is accepted only when errormsg is "success" and errorcode is "0"; then
                // its greeting words are kept in the field for the chat message.
                greetingMessageBean = gson.fromJson(response.toString(), SayhiBean.class);
                if (greetingMessageBean == null) {
                    return;
                }
                if ("success".equals(greetingMessageBean.getErrormsg()) && "0".equals(greetingMessageBean.getErrorcode())) {
                    greetWords = greetingMessageBean.getGreetWords();
                } else {
                    return;
                }

                if (UrlConstant.xmppClient.isConnected()) {
                    ThreadUtils.runOnNewThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The receiver's address is the account joined to the server host
                                // with "@", and the body has four parts split by "#", e.g.
                                // "sayhi#alice#p.jpg#hello"; the send runs on a new thread.
                                UrlConstant.xmppClient.sendMessage(JID.jidInstance(account + "@" + UrlConstant.serverHost), "sayhi#" + BaseActivity.this.account + "#" + picture + "#" + greetWords, greetWords);
                                // Handler case 100 stores a Sayhi record from the static
                                // chatPartner and account, on the handler's thread.
                                chatPartner = account;
                                messageHandler.sendEmptyMessage(100);
                            } catch (JaxmppException e) {
                                e.printStackTrace();
                                L.info("asker","BaseAcytivity打招呼异常信息："+e.getMessage());
                            }
                        }
                    });
                } else {
                    // With the chat client not connected, a reconnection thread starts only if an
                    // active network is available; this greeting's chat message is not sent or
                    // retried here.
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info != null && info.isAvailable()) {
                        LoginService loginService = new LoginService(BaseActivity.this);
                        ReconnectionThread reconnectionThread = new ReconnectionThread(loginService);
                        reconnectionThread.start();
                    }
                }
            }


            @Override
            public void onError(Request request, Exception e) {
                L.info("asker", "BaseActivity  打招呼请求的数据失败：" + e.getMessage());
            }
        });
    }

    /**
     * Default lets the back action finish the screen; subclasses override to prevent it.
     */
    public boolean canExit() {
        return true;
    }

    public void hideNotice() {
        noticeLayout.setVisibility(View.GONE);
    }


    /**
     * Resets the configuration to defaults on every call, so system settings such as font scale,
     * which setToDefaults sets to 1, do not change how the app's text is sized.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the device values are read, so finishAllActivities reaches this screen
        // even if a later step throws.
        AtyContainer.getInstance().addActivity(this);
        //=================================================initData==================================================//
        activityName = this.getClass().getSimpleName();
        channelId = ChannelUtils.getChannel(getApplicationContext());
        macAddress = MiscUtils.getMacAddress();

        picture = PreferenceUtils.getString(this, "pic", "");
        account = PreferenceUtils.getString(this, "account", "");

        imei = MiscUtils.getImei(this.getApplicationContext());
        imsi = MiscUtils.getImsi(this.getApplicationContext());
        baseVersion = MiscUtils.getVersionName(this.getApplicationContext());
        deviceId = TelephonyUtils.getDeviceId(this);
        // versionCode depends on both baseVersion and channelId, so those two must be read first.
        versionCode = baseVersion + "." + channelId;
        appName = MiscUtils.getAppName(this.getApplicationContext());
        L.info( "asker", "BaseActivity的cv:"+versionCode+";appname:"+appName );



        activities.add(this);
        // The shared layout must be set before initViews and before the subclass view is added
        // into its content frame.
        setContentView(R.layout.aty_base);
        initViews();
        if (getContentView() != null) {
            contentLayout.addView(getContentView());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal the static container would keep a reference to the destroyed
        // screen.
        AtyContainer.getInstance().removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only the notice close button is handled, so a subclass that overrides onClick must call
        // super to keep it working.
        switch (v.getId()) {
            case R.id.notice_close:
                hideNotice();
                break;
        }
    }




    /**
     * Eager singleton over one static list, so every screen of the process shares the same
     * registry.
     */
    public static class AtyContainer {
        private static AtyContainer instance = new AtyContainer();
        private static List<Activity> activities = new ArrayList<>();

        private AtyContainer() {
        }

        public static AtyContainer getInstance() {
            return instance;
        }

        public void addActivity(Activity activity) {
            activities.add(activity);
            L.debug("asker", "***********" + activities);
        }

        /**
         * The size is taken before the loop and the list is cleared straight away; the finished
         * screens' later onDestroy calls then find nothing to remove.
         */
        public void finishAll() {
            int size = activities.size();
            for (int i = 0; i < size; i++) {
                if (activities.get(i) != null) {
                    activities.get(i).finish();
                }
            }
            activities.clear();
        }

        public void removeActivity(Activity activity) {
            activities.remove(activity);
        }
    }

    /**
     * The map's "from" key takes the event argument and its "event" key takes the from argument,
     * and the log line names them the same way; the stored account is added as "account".
     */
    public void reportPhotoSubmit(String from,String event){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("from",event);
        map.put("account",account);
        map.put("event",from);
        L.info("asker","提交照片的路径是："+from+";;来源页面："+event);
        MobclickAgent.onEvent(BaseActivity.this,"photoSubmit",map);
    }

    /**
     * 显示一个两秒后自动关闭的提示Dialog
     */
    public void showSearchDialog(){
        // A titleless, undimmed dialog centred on screen that can also be closed by touching
        // outside it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_search_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_search_corner);
        WindowManager.LayoutParams lp;
        Window window=dialog.getWindow();
        lp= window.getAttributes();
        lp.dimAmount=0.0f;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        // Showing is skipped while the screen is finishing, but the timer below is still
        // scheduled.
        if (!BaseActivity.this.isFinishing()){
            dialog.show();
        }
        // Timer runs its task on its own background thread after 2000 ms; cancel then stops that
        // thread so it does not linger.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                timer.cancel();
            }
        },2000);

    }

    /**
     * Finishes every screen registered in the shared container, not only those of this class.
     */
    public void finishAllActivities() {
        BaseActivity.AtyContainer.getInstance().finishAll();
    }

}
