/*
 * Runs the chat login in the background and reports its outcome to a single registered
 * ConnectionCallBack. onStartCommand loads the saved account and password, copies them into
 * UrlConstant and calls login when both are present. login checks the network, then builds an
 * EtoneChatImpl on a new thread and calls its login. Success sets state and calls the callback on
 * that thread, while failure is posted to the handler and passes through notifyLoginFailed's
 * filters. Bound clients reach the instance through etoneBinder.getService and set or clear the
 * callback.
 */
package com.evlera.etone.etonechatframe.service;

import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.evlera.etone.activity.SplashActivity;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.etonechatframe.impl.EtoneChatImpl;
import com.evlera.etone.etonechatframe.inter.ConnectionCallBack;
import com.evlera.etone.etonechatframe.util.NetUtil;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.PreferenceUtils;

public class EtoneService extends BaseService {
    /**
     * The only listener; while it is null, results are dropped. It is replaced by setCallback and
     * removed by clearCallback.
     */
    private ConnectionCallBack callback;
    public final int STATE_CONNECTED = 2;
    public final int STATE_NONE = -1;
    /**
     * Passed as the first argument of every onResult call; it stays -1 until a login succeeds,
     * then becomes 2, and nothing here sets it back.
     */
    private int state = STATE_NONE;
    public final int STATE_NETWORK_OK = 1;
    public final int STATE_LOGIN_OK = 2;
    private int pendingState = STATE_LOGIN_OK;
    private Thread loginThread;
    public final int STATE_IDLE = 1;
    public final int STATE_FAILED = 2;
    private int errorState = STATE_FAILED;
    /**
     * Holds the EtoneChatImpl of the newest attempt, assigned before its login runs; it is cleared
     * when there is no network and when that same attempt fails.
     */
    EtoneChatImpl chatImpl;
    private String account;
    private String password;
    /**
     * Set by onBind when the binding intent's action equals SplashActivity.className; then a
     * failure reported to a present callback skips the error log.
     */
    private boolean launchedFromSplash;
    /**
     * Created with the service, which Android constructs on the main thread, so runnables posted
     * here run on the main thread.
     */
    private Handler handler = new Handler();

    /**
     * Moves failure reporting off the login thread and onto the handler's thread.
     */
    private void reportErrorAsync(final String msg) {
        this.handler.post(new Runnable() {
            public void run() {
                EtoneService.this.notifyLoginFailed(msg);
            }
        });
    }

    /**
     * Called from the login thread, so the callback runs off the main thread here.
     */
    final void notifyLoginSuccess() {
        this.state = STATE_LOGIN_OK;
        if (this.callback != null) {
            this.callback.onResult(state, "success");
        }
    }

    /**
     * Reports only when some network is up and both saved preference values are non-empty;
     * otherwise the message is dropped without a callback or log. When it does report, the
     * callback gets the current state, not a failure code.
     */
    final void notifyLoginFailed(String msg) {
        if (NetUtil.getNetworkType(this) != 0) {
            String savedAccount = PreferenceUtils.getString(this, "account", "");
            String savedPassword = PreferenceUtils.getString(this, "password", "");
            if (!TextUtils.isEmpty(savedAccount) && !TextUtils.isEmpty(savedPassword)) {
                if (callback != null) {
                    this.callback.onResult(state, msg);
                    //从SplashActivity绑定时不再输出失败日志
                    if (launchedFromSplash)
                        return;
                }
                Log.e("asker", "登录  失败原因：" + msg);
            }
        }
    }

    public void clearCallback() {
        callback = null;
    }

    public void setCallback(ConnectionCallBack callback) {
        this.callback = callback;
    }

    /**
     * Each call starts a new thread without stopping an earlier one, so attempts can overlap; the
     * chatImpl check after a failure accounts for that.
     */
    public void login(final String account, final String password) {
        if (NetUtil.getNetworkType(this) == 0) {
            //网络不可用的情况下 废弃此次登陆
            this.notifyLoginFailed("network error");
            Log.e("asker", "登录  失败 网络连接不可用");
            chatImpl = null;
        } else {
            loginThread = new Thread() {
                public void run() {
                    // chatImpl is assigned before login returns, so it is non-null during the
                    // attempt.
                    final EtoneChatImpl impl = new EtoneChatImpl(EtoneService.this);
                    chatImpl = impl;
                    if (impl.login(account, password)) {
                        notifyLoginSuccess();
                        Log.e("asker", "登录  成功 :" + account);
                    } else {
                        reportErrorAsync("login failed");
                        Log.e("asker", "登录  失败 :" + account);
                        // Clears chatImpl only if no newer attempt replaced it; e.g. if attempt A
                        // fails after attempt B has set chatImpl, B's impl is kept.
                        synchronized (EtoneService.this) {
                            if (chatImpl == impl) {
                                chatImpl = null;
                            }
                        }
                    }
                }
            };
            loginThread.start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        L.log("asker", "&&&onBind");
        String componentName = intent.getAction();
        // True only for a non-empty action equal to SplashActivity.className; each bind overwrites
        // the previous value.
        launchedFromSplash = !TextUtils.isEmpty(componentName) && TextUtils.equals(componentName, SplashActivity.className);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.log("asker", "&&&onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.log("asker", "&&&onDestory");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        L.log("asker", "&&&onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.log("asker", "&&&onStartCommand");
        L.log("asker", "###########开始服务");
        // Credentials come from preferences, not from the intent, so a sticky restart that
        // delivers a null intent still logs in.
        account = PreferenceUtils.getString(this, "account", "");
        password = PreferenceUtils.getString(this, "password", "");
        // Copied into UrlConstant statics that other screens read, such as the request code in
        // HotActivity.
        UrlConstant.account = account;
        UrlConstant.password = password;
        L.log("asker", "服务里的用户名：" + UrlConstant.account);
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            login(account, password);
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again.
        return START_STICKY;
    }


    private IBinder binder = new etoneBinder();

    /**
     * Local binder: a client in the same process casts the IBinder it receives to this class and
     * calls getService.
     */
    public class etoneBinder extends Binder {
        public EtoneService getService() {
            return EtoneService.this;
        }
    }


}
