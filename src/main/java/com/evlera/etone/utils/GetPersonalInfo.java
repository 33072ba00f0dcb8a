package com.evlera.etone.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.evlera.etone.constant.Parameters;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.OkHttpUtils;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.clipimage.ChannelUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取个人用户的信息，随业务数据一起提交到服务器
 */
public class GetPersonalInfo {

    private Context context;
    String channel;
    String versionName;
    public GetPersonalInfo(Context context) {
        this.context=context;
        channel= ChannelUtils.getChannel(context);
        versionName= MiscUtils.getVersionName(context);
        clientVersion=versionName+"."+channel;
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = context.getApplicationInfo();
        appName=ai.loadLabel(pm).toString();
        deviceId= TelephonyUtils.getDeviceId(context);
        imei= MiscUtils.getImei(context);
        imsi=MiscUtils.getImsi(context);
    }
    static String clientVersion;
    static String imei;
    static String imsi;
    static String appName;
    static String deviceId;

    /**
     * @param map      业务数据参数的map集合
     * @param url      服务器地址URL
     * @param callback 请求回调
     */
    private String cipher;
    public void postCipherRequest(Map<String, String> map, String url, final Callback callback){
         cipher="seqid="+212121+"&cv="+clientVersion+"&imei="+imei+"&imsi="+imsi+"&p"+"&appname="+
                appName+"&deviceId="+deviceId+"&aid="+ UrlConstant.userId+"&province="+Parameters.loginName+
                "&city="+Parameters.loginPassword+"&androidVersion="+Parameters.sessionToken+"&ua="+Parameters.deviceModel+
                "&nt="+Parameters.networkType+"&macAddress="+MiscUtils.getMacAddress()+"&pa="+Parameters.deviceId ;
        // 业务数据中的同名键会覆盖 cipher
        Map<String, String> params = new HashMap<>();
        params.put("cipher",cipher);
        params.putAll(map);
        Gson gson=new Gson();
        String json = gson.toJson(params);
        String paraUrl="";
        try {
            paraUrl= URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        OkHttpUtils.post().url(url).addParams("para", paraUrl).addParams("cv",clientVersion).build().execute(callback);
    }
}
