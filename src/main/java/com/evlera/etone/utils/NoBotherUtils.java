package com.evlera.etone.utils;

import android.content.Context;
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
 * 
 * @ClassName: NoBotherUtils
 *
 */
public class NoBotherUtils {

	String channel;
	String packageName;
	static String imei;
	static String clientVersion;
	static String deviceId;//用户的设备号
	static String appName;//APP名称
	private Context context;

	static String imsi;

	public NoBotherUtils(Context context) {
		this.context = context;
		clientVersion = packageName + channel;
		
		//渠道
		channel = ChannelUtils.getChannel(context);
		//客户端包名
		packageName = MiscUtils.getPackageName(context);
		// The result has the form "<package>.<channel>". These fields are static, so every new
		// instance overwrites them for all callers of post().
		clientVersion = packageName + "." + channel;
		
		PackageManager pm = context.getPackageManager();
		appName = context.getApplicationInfo().loadLabel(pm).toString();
		deviceId = TelephonyUtils.getDeviceId(context);
		imei = MiscUtils.getImei(context);
		imsi = MiscUtils.getImsi(context);
	}
	
	public void post(Map<String, String> mapParams_1,String url,Callback callback){
		// The values are concatenated without encoding. An '&' or '=' inside one of them splits
		// the query string.
		String paras = "seqid=212121&cv="+clientVersion+"&imei="+imei
				+"&imsi="+imsi
				+"&uid=20110506065243828"
				+"&p=13800000000"
				+"&key=YOUR_API_KEY"
				+"&appname="+appName
				+"&deviceId="+deviceId
				+"&aid="+UrlConstant.userId
				+"&province="+Parameters.loginName
				+"&city="+Parameters.loginPassword
				+"&androidVersion="+Parameters.sessionToken
				+"&ua="+Parameters.deviceModel
				+"&nt="+Parameters.networkType
				+"&macAddress=" + MiscUtils.getMacAddress()
				+ "&pa=" + Parameters.deviceId;
		
		Map<String, String> paras_map = new HashMap<>();
		
		paras_map.put("cipher", paras);
		// Caller entries are added after "cipher", so a caller key "cipher" replaces the built
		// string.
		paras_map.putAll(mapParams_1);
		String pa = new Gson().toJson(paras_map);
		
		String paas = "";
		
		try {
			// UTF-8 is always supported, so paas stays empty only if this throws anyway.
			paas = URLEncoder.encode(pa, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		OkHttpUtils
		.post()
		.url(url)
		.addParams("para", paas)
		.build()				
		.execute(callback);
	}
	
}
