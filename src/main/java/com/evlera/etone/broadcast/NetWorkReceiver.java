/*
 * Reacts to connectivity-change broadcasts by checking the active network and posting a
 * NetworkEvent on the default EventBus. When a network is present and available, it records the
 * network type in Parameters, posts a connected event, and then starts a ReconnectionThread built
 * on a new LoginService. Otherwise it only posts a disconnected event. The two fields hold just
 * the latest lookup made inside onReceive.
 */
package com.evlera.etone.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.evlera.etone.bean.event.NetworkEvent;
import com.evlera.etone.constant.Parameters;
import com.evlera.etone.service.ReconnectionThread;
import com.evlera.etone.utils.LoginService;
import com.evlera.etone.utils.NetWorkUtils;

import de.greenrobot.event.EventBus;

/**
 * 网络变化的广播
 */
public class NetWorkReceiver extends BroadcastReceiver {

    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;

    @Override
    public void onReceive(Context context, Intent intent) {
        //判断接到的广播类型
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Log.d("asker", "网络状态已经改变");
            //获取手机的联接服务管理器，此方法用于管理网络连接的
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();

            NetworkEvent networkEvent = new NetworkEvent();

            // A null result means there is no active network, so a null network and an unavailable
            // one both take the disconnected branch.
            if (networkInfo != null && networkInfo.isAvailable()) {
                String name = networkInfo.getTypeName();
                networkEvent.isNetConnected = true;
                // This is set before posting, so subscribers that read Parameters.networkType see
                // the new type.
                Parameters.networkType = NetWorkUtils.getNetworkType(context);
                EventBus.getDefault().post(networkEvent);
                Log.d("asker", "当前网络 名称：" + name);
                LoginService loginService = new LoginService(context);
                // Every connected broadcast starts another thread with its own LoginService.
                new ReconnectionThread(loginService).start();
            } else {
                Log.d("asker", "当前网络 没有可用网络");
                networkEvent.isNetConnected = false;
                EventBus.getDefault().post(networkEvent);
            }
        }
    }

}
