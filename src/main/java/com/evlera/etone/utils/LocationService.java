package com.evlera.etone.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 *
 * 该类用来实现SDK定位功能服务
 */
public class LocationService {
    private LocationClient locationClient = null;
    private LocationClientOption defaultOption, currentOption;

    private Object lock = new Object();

    public LocationService(Context locationContext) {
        synchronized (lock) {
            if (locationClient == null) {
                locationClient = new LocationClient(locationContext);
                locationClient.setLocOption(getDefaultOption());
            }
        }
    }

    /**
     * 获取默认配置：
     * 1.定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅用设备定位模式。
     * 2.返回经纬度类型为百度加密经纬度坐标 。其他类型有GCJ02：国测局加密经纬度坐标，wgs84：国际标准GPS坐标
     * 3.设置发起定位请求的间隔为0ms，需要大于等于1000ms才是有效的
     * 4.当设置为true时，地址信息（逆地理编码）有效，false时无效
     * 5.当设置为true时，位置语义化信息有效，false时无效
     * 6.当设置为true时，使用设备方向信息，false时无效
     * 7.true表示当前定位进行locationClient.stop()，false表示持续定位
     * 8.当设置为true时，进行定位时不会发起监听进程的扫描，false时会发起。
     *
     * 可更新的参数有：
     * 1.setLocationMode 设置定位模式
     * 2.setCoorType设置返回的定位结果坐标系
     * 3.setIsNeedAddress设置定位结果是否包含地址信息
     * 4.setIsNeedLocationPoiList设置定位结果是否需要POI结果，POI信息在Poi中获得
     * 5.setScanSpan定时定位需要
     *
     * @return 默认配置信息
     */
    public LocationClientOption getDefaultOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            defaultOption.setCoorType("bd09ll");
            defaultOption.setScanSpan(0);
            defaultOption.setIsNeedAddress(true);
            defaultOption.setIsNeedLocationDescribe(true);
            defaultOption.setNeedDeviceDirect(false);
            defaultOption.setLocationNotify(false);
            defaultOption.setIgnoreKillProcess(false);
            defaultOption.setIsNeedLocationDescribe(true);
            defaultOption.setIsNeedLocationPoiList(true);
            defaultOption.SetIgnoreCacheException(false);
        }
        return defaultOption;
    }

    /**
     * 设置配置
     *
     * @param option 新的定位配置
     * @return 总是返回false
     */
    public boolean setOption(LocationClientOption option) {
        boolean flag = false;

        if (option != null) {

            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            currentOption = option;
            locationClient.setLocOption(option);
        }

        return flag;
    }

    /***
     * 注册定位监听
     *
     * 其中BDLocation为返回的定位结果信息封装类
     *
     * @param listener 定位监听
     * @return 监听不为空并已注册时返回true
     */
    public boolean registerListener(BDLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            locationClient.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }


    /**
     * 反注册定位监听
     *
     * @param listener 定位监听
     */
    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }

    /**
     * 开始定位。定位结果在之前注册的监听函数BDLocationListener中返回。
     */
    public void start() {
        synchronized(lock) {
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }
        }

    }

    /**
     * 停止定位。
     */
    public void stop(){
        synchronized (lock) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }
}
