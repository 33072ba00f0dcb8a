/*
 * Base fragment that gathers device and app identifiers when attached and uses them to send
 * parameterised POST requests, greetings and analytics events. onAttach fills the static
 * identifier fields and the context, and onCreateView reads the account and picture path from
 * preferences; both must run before postEncrypted or greetAndNotify build their cipher string or
 * message body. Greeting runs through sendGreeting, then an XMPP message on a worker thread, then
 * the static handler, which saves a Sayhi record. loadAreaData separately fills province, city and
 * district lookup maps from a bundled XML asset for subclasses to use.
 */
package com.evlera.etone.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evlera.etone.R;
import com.evlera.etone.bean.CityModel;
import com.evlera.etone.bean.DistrictModel;
import com.evlera.etone.bean.MessageBean;
import com.evlera.etone.bean.ProvinceModel;
import com.evlera.etone.bean.Sayhi;
import com.evlera.etone.bean.SayhiBean;
import com.evlera.etone.constant.Parameters;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.OkHttpUtils;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.okhttp.request.RequestCall;
import com.evlera.etone.service.ReconnectionThread;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.LoginService;
import com.evlera.etone.utils.MiscUtils;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.utils.TelephonyUtils;
import com.evlera.etone.utils.ThreadUtils;
import com.evlera.etone.utils.XmlParserHandler;
import com.evlera.etone.utils.clipimage.ChannelUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import okhttp3.Request;
import okhttp3.Response;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;

/**
 * fragment的父类
 */
public class BaseFragment extends Fragment {
    /**
     * Inflated once and cached, so later onCreateView calls hand back the same view tree instead
     * of inflating again.
     */
    private  View view;
    /**
     * Static, so values written by onAttach in any instance are shared by every BaseFragment
     * subclass and by the static handler.
     */
    static String appVersion;
    static String imsi;
    static String imei;
    String channel, versionName;
    private Context context;
    static String appName;
    static String deviceId;
    String greetWords;
    /**
     * Result of the last Sayhi save done by the handler; it is only written and logged there.
     */
    static Boolean saveSucceeded;
    /**
     * Set on the worker thread just before message 100 is sent, and read by the handler to fill
     * the saved record's target.
     */
    static String greetTarget;
    static String picPath;
    static String account;
    /**
     * 将参数map转为json字符串
     * @param alphaParaMap
     * @param <T>
     * @return
     */
    public static <T> String toJsonString(Map<String, T> alphaParaMap) {
        // The map is serialized with a fresh Gson each call; a caller map of {"from":"a","to":"b"}
        // gives the JSON text {"from":"a","to":"b"}, with key order following the HashMap.
        Gson gson=new Gson();
        L.debug("asker","##线程："+Looper.myLooper()+";"+Looper.getMainLooper());
        // On a thread other than the main one, a Looper is prepared for that thread before the
        // JSON is returned.
        if(Looper.myLooper()!=Looper.getMainLooper()){
            Looper.prepare();
        }
        return  gson.toJson(alphaParaMap);
    }
    /**
     * 显示搜索弹窗，2秒后自动关闭
     * @param context
     */
    private static void showSearchDialog(Context context) {
        // The dialog has no title, a rounded background, no dimming behind it and is centred;
        // touching outside it also closes it.
        final Dialog dialog= new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_search_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_search_corner);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount =0f;
        dialogWindow.setGravity(Gravity.CENTER );
        dialog.setCanceledOnTouchOutside(true);
        dialogWindow.setAttributes(lp);
        dialog.show();

        // The Timer's own thread dismisses the dialog after 2000 ms, then cancels the timer so its
        // thread does not stay alive.
        final Timer timer=new Timer();
        TimerTask task=new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                timer.cancel();
            }
        };
        timer.schedule(task,2000);
    }
    /**
     * 发出打招呼的请求,获取打招呼的语句
     *
     * @param from
     * @param targetAccount
     */
    private void sendGreeting(String from, final String targetAccount) {
        Log.e("asker","打招呼的信息：from："+from+"; to:"+targetAccount);
        Map<String, String> map = new HashMap<String, String>();
        map.put("from", from);
        map.put("to", targetAccount);
        Map<String, String> map1 = new HashMap<String, String>();
        // The cipher is a query-style string of the static identifiers set in onAttach and values
        // from Parameters; it is built the same way in postEncrypted, so a change to one field
        // list should be made in both.
        String cipher ="seqid=" +"212121"
                +"&cv=" +appVersion
                + "&imei=" + imei
                + "&imsi=" + imsi
                + "&uid=" + "YOUR_UID"
                + "&p=" + "13800000000"
                + "&key=" + "YOUR_API_KEY"
                + "&appname=" + appName
                + "&deviceId=" + deviceId
                + "&aid=" + UrlConstant.userId
                + "&province=" + Parameters.loginName
                + "&city=" + Parameters.loginPassword
                + "&androidVersion=" + Parameters.sessionToken
                + "&ua=" + Parameters.deviceModel
                + "&nt=" + Parameters.networkType
                + "&macAddress=" + MiscUtils.getMacAddress() + "&pa=" + Parameters.deviceId;
        map1.put("cipher", cipher);
        // The "from" and "to" entries sit beside "cipher" in the same map, which is serialized to
        // JSON and then URL-encoded into the "para" form field.
        map1.putAll(map);
        String curCity = toJsonString(map1);
        String s = "";
        try {
            // If UTF-8 encoding failed, s stays empty and the request is still sent with an empty
            // "para".
            s = URLEncoder.encode(curCity, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Unlike postEncrypted, this request skips the network-type check and always goes to
        // UrlConstant.sayHiUrl.
        OkHttpUtils
                .post()
                .url(UrlConstant.sayHiUrl)
                .addParams("para", s)
                .addParams("cv", appVersion)
                .build()
                .execute(new com.evlera.etone.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        // The raw body string is returned unchanged and reaches onResponse as
                        // jsoStr, which is parsed into SayhiBean there.
                        String jsonData = response.body().string();
                        Log.e("asker" ,"BaseActivity  打招呼请求的json数据是："+jsonData);
                        return jsonData;
                    }

                    @Override
                    public void onResponse(Object jsoStr) {
                        final Gson gson=new Gson();
                        final SayhiBean sayhiBean=new SayhiBean();
                        SayhiBean sayhiJson=gson.fromJson(jsoStr.toString(),SayhiBean.class);
                        // A reply counts as accepted only when errormsg is exactly "success" and
                        // errorcode is the string "0"; any other reply, or a null parse, is
                        // ignored without a message.
                        if(sayhiJson!=null&&"success".equals(sayhiJson.getErrormsg())&&"0".equals(sayhiJson.getErrorcode())){
                            greetWords=sayhiJson.getGreetWords();
                            // Sending goes through the shared XMPP client only when it is already
                            // connected; otherwise a reconnect may be started and the greeting is
                            // not sent.
                            if(UrlConstant.xmppClient.isConnected()){
                                ThreadUtils.runOnNewThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The message body is "sayhi#" plus the sender account,
                                        // the picture path and the greeting, each separated by
                                        // '#', with the greeting alone as the second text
                                        // argument.
                                        try {
                                            /**打招呼的格式：
                                             * body：sayhi+"#"+账号+"#"+头像+"#"+打招呼的语句；
                                             * replay：   打招呼的语句**/
                                            UrlConstant.xmppClient.sendMessage(JID.jidInstance( targetAccount + "@" + UrlConstant.serverHost),
                                                    "sayhi" + "#" + account + "#" + picPath + "#" + greetWords, greetWords);
                                                // greetTarget is set only after sendMessage returns,
                                                // so message 100 saves a record only for greetings
                                                // that did not throw.
                                                greetTarget =targetAccount;
                                                handler.sendEmptyMessage(100);
                                        } catch (JaxmppException e) {
                                            e.printStackTrace();
                                            L.debug("asker","BaseAcytivity打招呼异常信息："+e.getMessage());
                                        }
                                    }
                                });

                            }else {
                                // The fragment may already be detached when the reply arrives;
                                // without this check getActivity() would be null below.
                                if(getActivity()==null){
                                    return;
                                }
                                ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo info = cm.getActiveNetworkInfo();
                                // A ReconnectionThread is started only if some network is active
                                // and available; the toast below is shown either way.
                                if(info!=null && info.isAvailable()){
                                    LoginService loginService=new LoginService(getActivity());
                                    ReconnectionThread reconnectionThread=new ReconnectionThread(loginService);
                                    reconnectionThread.start();
                                }
                                Toast.makeText(getActivity(),"网络连接失败，请重新检查网络状态",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("asker" ,"BaseActivity  打招呼请求的数据失败："+e.getMessage());
                    }
                });
    }
    //    加载地址库xml
    protected void loadAreaData(Context context) {
        AssetManager assetManager = context.getAssets();
        try {
            // The asset is parsed with SAX into ProvinceModel, CityModel and DistrictModel lists
            // by XmlParserHandler.
            InputStream input = assetManager.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getProvinces();
            // The first province, its first city and that city's first district become the default
            // selection.
            if (null != provinceList && !provinceList.isEmpty()) {
                selectedProvince = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (null != cityList && !cityList.isEmpty()) {
                    selectedCity = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    // If the first city has no districts, get(0) throws, and the catch below ends
                    // loading with the maps only partly filled.
                    selectedDistrict = districtList.get(0).getName();
                    selectedZipcode = districtList.get(0).getZipcode();
                }
            }
            // provinceNames is replaced on each call, while the three maps are reused, so repeat
            // calls overwrite entries with the same names.
            provinceNames = new ArrayList<String>();

            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                provinceNames.add(provinceList.get(i).getName());
                List<CityModel> cityList = provinceList.get(i).getCityList();
                List<String> cityNames = new ArrayList<String>();
                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames.add(cityList.get(j).getName());
                    List<DistrictModel> districtList = cityList.get(j)
                            .getDistrictList();
                    List<String> districtNames = new ArrayList<String>();
                    DistrictModel[] distrinctArray = new DistrictModel[districtList
                            .size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        DistrictModel districtModel = new DistrictModel(
                                districtList.get(k).getName(), districtList
                                .get(k).getZipcode());
                        // 区/县对于的邮编，保存到zipcodeByDistrict
                        zipcodeByDistrict.put(districtList.get(k).getName(),
                                districtList.get(k).getZipcode());

                        distrinctArray[k] = districtModel;

                        districtNames.add(distrinctArray[k].getName());
                    }
                    // Districts are keyed by city name alone, so two cities with the same name in
                    // different provinces share one entry, the later one winning.
                    districtNamesByCity.put(cityNames.get(j),districtNames);
                }
                // Each province name maps to the list of its city names in file order.
                cityNamesByProvince.put(provinceList.get(i).getName(), cityNames);

            }
            // 将解析的数据分别保存到三个Map中，一个保存省名称、一个保存市名称、一个保存区/县名称和对应的邮编
        } catch (Throwable e) {
            // Any failure, including a missing asset or a null list, is only printed; callers get
            // no error signal.
            e.printStackTrace();
        }
    }

    /**
     * 带加密参数的post请求，网络不可用时提示并返回null
     * @param alphaParaMap
     * @param url
     * @param callback
     * @return
     */
    public RequestCall postEncrypted(Map<String, String> alphaParaMap,String url,Callback callback){
        // Returns null when the network check fails, so callers must check for null before using
        // the RequestCall.
        RequestCall requestCall=null;
        L.info("asker","网络类型"+NetWorkUtils.getNetworkType(context));
        // Types "UNKNOWN" and "NO" from NetWorkUtils count as no connection; context here is the
        // one stored in onAttach.
        if("UNKNOWN".equals(NetWorkUtils.getNetworkType(context))||"NO".equals(NetWorkUtils.getNetworkType(context))){
            T.showToast(context,"网络连接不可用，请稍后再试");
        }else {
            String cipher = "seqid=" + "212121"
                    + "&cv=" + appVersion
                    + "&imei=" + imei
                    + "&imsi=" + imsi
                    + "&uid=" + "YOUR_UID"
                    + "&p=" + "13800000000"
                    + "&key=" + "YOUR_API_KEY"
                    + "&appname=" + appName
                    + "&deviceId=" + deviceId
                    + "&aid=" + UrlConstant.userId
                    + "&province=" + Parameters.loginName
                    + "&city=" + Parameters.loginPassword
                    + "&androidVersion=" + Parameters.sessionToken
                    + "&ua=" + Parameters.deviceModel
                    + "&nt=" + Parameters.networkType
                    + "&macAddress=" + MiscUtils.getMacAddress() + "&pa=" + Parameters.deviceId;
            Map<String, String> alphaParaMap1 = new HashMap<String, String>();
            alphaParaMap1.put("cipher", cipher);
            // Caller entries are added after "cipher", so a caller key named "cipher" would
            // replace the built string. For example, {"a":"1"} becomes
            // {"cipher":"seqid=212121&cv=...","a":"1"} before serialization.
            alphaParaMap1.putAll(alphaParaMap);
            String curCity = toJsonString(alphaParaMap1);
            String s = "";
            try {
                s = URLEncoder.encode(curCity, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The request is built and executed at once, so the callback may run before the caller
            // receives the returned RequestCall.
            requestCall=OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("para", s)
                    .addParams("cv", appVersion)
                    .build();
            requestCall.execute(callback);
        }
        // The same RequestCall that was executed is returned.
        return requestCall;
    }

    public void greetAndNotify(Context context,String from,final String targetAccount){
        // The greeting request, the two-second dialog and the sticky event are started in this
        // order, without waiting for the server reply.
        sendGreeting(UrlConstant.account,targetAccount);
        showSearchDialog(context);
        // A sticky post keeps the MessageBean for subscribers that register after this call.
        EventBus.getDefault().postSticky(new MessageBean(targetAccount));


    }
    public  void reportPhotoSubmit( String info,String SOURCE){
        // The event map holds the source page, the account read in onCreateView and the info text,
        // and is sent under the "photoSubmit" event id.
        HashMap<String ,String> map=new HashMap<>();
        map.put("from",SOURCE);
        map.put("account",account);
        map.put("event",info);
        L.debug("asker","提交照片的路径是："+info+";;来源页面："+SOURCE);
        MobclickAgent.onEvent(getActivity(),"photoSubmit",map);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The Activity is kept as the context used later by postEncrypted's network check and
        // toast.
        context=activity;
        //渠道名
        channel= ChannelUtils.getChannel(context);
        //获取当前版本号
        versionName = MiscUtils.getVersionName(context);
        //版本号加上渠道名（作为向服务器请求的参数）
        appVersion=versionName+"."+channel;
        //应用名（作为向服务器请求的参数）
        PackageManager pm = context.getPackageManager() ;
        // The app label from the package manager becomes appName in every cipher string.
        appName= context.getApplicationInfo().loadLabel(pm).toString();

        imei= MiscUtils.getImei(context);//手机唯一标识符

        imsi= MiscUtils.getImsi(context);//用户唯一标识
        deviceId= TelephonyUtils.getDeviceId(context);

    }
    /**
     * Selection and lookup fields filled by loadAreaData; the selection fields stay null or empty
     * until it runs and finds data.
     */
    protected String  selectedProvince;
    protected String selectedCity;
    protected  String selectedDistrict="";
    protected  String selectedZipcode="";
    protected List<String> provinceNames;
    /**
     * Lookup chain is province name to city names, city name to district names, and district name
     * to zipcode.
     */
    protected Map<String, List<String>> cityNamesByProvince = new HashMap<String, List<String>>();
    protected Map<String, List<String>> districtNamesByCity = new HashMap<String, List<String>>();
    protected Map<String, String> zipcodeByDistrict = new HashMap<String, String>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view that already exists is reused, keeping its state across tab switches.
        if(view==null){
            view=inflater.inflate(R.layout.frag_tab1,container,false);
        }

        // A reused view may still be attached to its old container; it is removed first, since a
        // view with a parent cannot be added to another one.
        ViewGroup parent =(ViewGroup)view.getParent();
        if(parent!=null){
            parent.removeView(view);
        }
        // The picture path and account are reloaded on each view creation, and both default to ""
        // when not stored.
        picPath= PreferenceUtils.getString(getActivity(),
                "pic",
                "");
        account = PreferenceUtils.getString(getActivity(),
                "account",
                "");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 主线程中保存打招呼记录
     */
    static Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what value 100, posted after a greeting message is sent, leads to a save; any
            // other value is ignored.
            if(msg.what==100){
                Sayhi saveSayhi=new Sayhi();
                saveSayhi.setBody(UrlConstant.account+"向"+greetTarget+"打招呼了");
                saveSayhi.setAccount(UrlConstant.account);
                saveSayhi.setToaccount(greetTarget);
                // The record's body, sender and target come from UrlConstant.account and
                // greetTarget at the time the message is handled, not when it was posted.
                saveSucceeded= saveSayhi.save();
                if(saveSucceeded){
                    Log.e("asker","存储成功");
                }else {
                    Log.e("asker","存储失败");
                }

            }

        }
    };

}
