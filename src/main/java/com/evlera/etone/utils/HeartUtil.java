package com.evlera.etone.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.User;
import com.evlera.etone.constant.Parameters;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.OkHttpUtils;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.clipimage.ChannelUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 关注和取消关注操作
 */
public class HeartUtil {
    private Context context;
    String channel;
    String versionName;
    static String clientVersion;
    static String imei;
    static String imsi;
    static String appName;
    static String deviceId;
    public HeartUtil(Context context) {
        this.context=context;
        channel= ChannelUtils.getChannel(context);
        versionName= MiscUtils.getVersionName(context);
        clientVersion=versionName+"."+channel;
        imei=MiscUtils.getImei(context);
        imsi=MiscUtils.getImsi(context);
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = context.getApplicationInfo();
        appName=ai.loadLabel(pm).toString();
        deviceId=TelephonyUtils.getDeviceId(context);
    }
    public void addHeart(String from, String to) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("fromCode", from);// 我的唯一ID
        map.put("targetCode", to);// 关注对象的唯一ID
        postCipherRequest(map, UrlConstant.heartPersonSaveUrl, new Callback() {

            @Override
            public Object parseResponse(Response response)
                    throws Exception {
                String responeJSON = response.body().string();
                L.info("asker",
                        "addToHeart 获取的数据：" + responeJSON);
                return responeJSON;
            }

            @Override
            public void onSuccess(Object response) {
                Gson gson=new Gson();
                BaseBean baseBean = gson.fromJson(response.toString(), BaseBean.class);
                if(baseBean!=null){
                    String code = baseBean.getCode();
                    if("0".equals(code)){
                        User user=new User();
                        user.setCountHeartPerson(1);
                        EventBus.getDefault().post(user);
                    }
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                L.info("asker","addToHeart 获取的数据失败：" +e.getMessage());
            }
        });
    }


    /**
     * @param map
     *            业务数据参数的map集合
     * @param url
     *            服务器地址URL
     * @param callback
     *            请求回调
     */
    public void postCipherRequest(Map<String, String> map, String url,
                                  Callback callback) {
        String cipher = "seqid="
                + 212121
                + "&cv="
                + clientVersion
                + "&imei="
                + imei
                + "&imsi="
                + imsi
                + "&uid="
                + 20110506065243828L
                + "&p="
                + 13900000000L
                + "&key="
                + "YOUR_CIPHER_KEY"
                + "&appname="
                + appName
                + "&deviceId="
                + deviceId
                + "&aid="
                + UrlConstant.userId
                + "&province="
                + Parameters.loginName
                + "&city="
                + Parameters.loginPassword
                + "&androidVersion="
                + Parameters.sessionToken
                + "&ua="
                + Parameters.deviceModel
                + "&nt="
                + Parameters.networkType
                + "&macAddress="
                + MiscUtils.getMacAddress()
                + "&pa=" + Parameters.deviceId;
        // 业务数据中的同名键会覆盖 cipher
        Map<String, String> params = new HashMap<>();
        params.put("cipher", cipher);
        params.putAll(map);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        String paraUrl = "";
        try {
            paraUrl = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(url).addParams("para", paraUrl).build()
                .execute(callback);
    }

    public void removeHeart(String from, String to) {
        Log.e("asker", "addToHeart remove from："+from+"; to:"+to);
        Map<String, String> map = new HashMap<String, String>();
        map.put("fromId", from);// 我的唯一ID
        map.put("targetId", to);// 关注对象的唯一ID
        postCipherRequest(map, UrlConstant.heartPersonRemoveUrl, new Callback() {

            @Override
            public Object parseResponse(Response response)
                    throws Exception {
                String responeJSON = response.body().string();
                L.info("asker", "移除心动的人：" + responeJSON);
                return responeJSON;
            }

            @Override
            public void onSuccess(Object response) {
                Gson gson=new Gson();
                BaseBean baseBean = gson.fromJson(response.toString(), BaseBean.class);
                if(baseBean!=null){
                    String code = baseBean.getCode();
                    if("0".equals(code)){
                        User user=new User();
                        user.setCountHeartPerson(-1);
                        EventBus.getDefault().post(user);
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.e("asker","addToHeart remove json数据请求错误："+e.getMessage());
            }
        });
    }
}
