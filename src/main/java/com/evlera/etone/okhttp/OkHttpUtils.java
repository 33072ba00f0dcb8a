/*
 * Wraps one shared OkHttp client that keeps cookies in a SimpleCookieJar, runs request calls
 * asynchronously and hands every outcome back on the main thread. get and post return fresh
 * builders whose RequestCall is passed to execute. execute enqueues the call, treats HTTP 400 to
 * 599 as failures carrying the body text, and parses other responses through the callback. Results
 * go through the two send methods, which post onResponse or onError, each followed by onAfter, to
 * a main-looper Handler.
 */
package com.evlera.etone.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evlera.etone.okhttp.builder.GetBuilder;
import com.evlera.etone.okhttp.builder.PostFormBuilder;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.okhttp.cookie.SimpleCookieJar;
import com.evlera.etone.okhttp.request.RequestCall;
import com.evlera.etone.utils.L;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {


    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OkHttpUtils instance;//单例
    private OkHttpClient client;
    private Handler delivery;//进行公用配置，通过Hanler进行发送到主线程
    private String tag;

    private OkHttpUtils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new SimpleCookieJar());
        delivery = new Handler(Looper.getMainLooper());
        // The verifier defers to the platform's default HTTPS hostname check.
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname,
                                  SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });

        client = builder.build();
    }

    //返回一个单例
    public static OkHttpUtils getInstance() {
        // The first null check skips locking once the instance is built; the second, inside the
        // lock, stops two threads that both saw null from building two clients.
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null)
                    instance = new OkHttpUtils();
            }
        }
        return instance;
    }
    public static GetBuilder get() {
        return new GetBuilder();
    }
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
    public void execute(final RequestCall call, Callback callback) {
        // An empty tag falls back to OkHttpUtils, which is then kept in the field for later calls.
        if (TextUtils.isEmpty(tag)){
            tag="OkHttpUtils";
        }
        L.log(tag,"{method:"+call.getRequest().method()+", detail:"+call.getRequest().toString()+"}");
        // A null callback is replaced by Callback.DEFAULT, so the handlers below never receive
        // null.
        final Callback resultCallback = callback == null ? Callback.DEFAULT : callback;

        call.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                L.log("asker","失败信息"+request.url().toString()+
                        "%%%%%%"+e.getMessage());
                sendFailResultCallback(request,e,resultCallback);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Error status codes skip parsing: the body text becomes the message of a
                // RuntimeException, so a 404 whose body reads Not Found reaches onError with that
                // text; if reading the body fails, that IOException is reported instead.
                if(response.code()>=400 && response.code()<=599 ){
                    try {
                        sendFailResultCallback(call.getRequest(),
                                new RuntimeException(response.body().string()),resultCallback);
                    } catch (IOException e) {
                        e.printStackTrace();
                        sendFailResultCallback(call.getRequest(), e, resultCallback);
                    }
                    return;
                }

                try {
                    // Parsing runs on OkHttp's callback thread, and any exception it throws is
                    // reported as a failure rather than propagated.
                    Object O = resultCallback.parseResponse(response);
                    sendSuccessResultCallback(O,resultCallback);
                } catch (Exception e) {
                    sendFailResultCallback(response.request(),e,resultCallback);
                }

            }
        });
    }
    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /***************
     * 请求成功时调用此方法
     ***************/
    public void sendSuccessResultCallback(final Object object, final Callback callback) {
        if (callback == null) return;
        // onAfter runs right after onResponse in the same main-thread task.
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object);
                callback.onAfter();
            }
        });
    }

    /**
     * 请求失败时调用此方法
     **/
    public void sendFailResultCallback(final Request request, final Exception e, final Callback callback) {
        if (callback == null) return;
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
                callback.onAfter();
            }
        });
    }
    public Handler getDelivery() {
        return delivery;
    }

}
