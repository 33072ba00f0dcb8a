/*
 * Sets up process-wide state when the app starts and holds it for the screens. onCreate publishes
 * this object as the static instance and fills the shared Parameters values: the network type, and
 * a device id derived from version name plus channel. It then starts crash handling, image
 * loading, the location service and the vibrator. Screens read the public fields directly, or use
 * the getters and setters to pass the chosen stock, pay type, image log and city between them.
 */
package com.evlera.etone;

import android.app.Service;
import android.os.Vibrator;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.evlera.etone.bean.ImageLog;
import com.evlera.etone.bean.StocksBean;
import com.evlera.etone.constant.PAUtils;
import com.evlera.etone.constant.Parameters;
import com.evlera.etone.okhttp.OkHttpUtils;
import com.evlera.etone.utils.CrashHandler;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.LocationService;
import com.evlera.etone.utils.MiscUtils;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.SDCardUtils;
import com.evlera.etone.utils.clipimage.ChannelUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import org.litepal.LitePalApplication;

public class EtoneApplication extends LitePalApplication {
	public String versionChannel;
	public String channel;
	public String versionName;
	public LocationService locationService;
	public Vibrator vibrator;
	public static EtoneApplication instance;
	private StocksBean.StocksEntity stock;
	/**
	 * Stays "-1" until a screen calls setPayType.
	 */
	public String payType = "-1";
	private ImageLog imageLog;
	private double latitude;
	private double longitude;
	private String city;
	String crashDir;

	public static EtoneApplication getInstance() {
		return instance;
	}

	public void setImageLog(ImageLog imageLog) {
		this.imageLog = imageLog;
	}

	public void setStock(StocksBean.StocksEntity stock) {
		this.stock = stock;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setCity(String city){
		this.city = city;
	}

	public double getLongitude() {
		return longitude;
	}

	public StocksBean.StocksEntity getStock() {
		return stock;
	}

	public String getPayType() {
		return payType;
	}

	public ImageLog getImageLog() {
		return imageLog;
	}

	public String getCity() {
		return city;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned after super.onCreate, so getInstance returns null until the application has
		// been created.
		instance = this;
		L.enabled = false;
		Parameters.networkType = NetWorkUtils.getNetworkType(this);
		//友盟统计
		MobclickAgent.openActivityDurationTrack(false);
		crashDir = SDCardUtils.getSdCardPath()+"/com/crash/";
		new CrashHandler(this);
		//设置渠道
		channel = ChannelUtils.getChannel(getApplicationContext());
		versionName = MiscUtils.getVersionName(getApplicationContext());
		// For example, version name "1.2" and channel "abc" give "1.2.abc", which PAUtils turns
		// into the device id that the about screen shows.
		versionChannel = versionName + "." + channel;
		Parameters.deviceId = PAUtils.getPaValue(versionChannel,getApplicationContext());
		Fresco.initialize(this);
		OkHttpUtils.getInstance().getOkHttpClient().newBuilder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS);
		/***
		 * 初始化定位sdk
		 */
		locationService = new LocationService(getApplicationContext());

		vibrator =(Vibrator)getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// On a low-memory callback, LitePal is initialized again with this application as its
		// context.
		LitePalApplication.initialize(this);
	}
}
