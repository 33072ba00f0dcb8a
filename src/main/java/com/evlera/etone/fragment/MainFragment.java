/*
 * Shows a paged grid of recommended users with pull-to-refresh, a cover-image banner and a notice
 * bar. The bar switches between an unread-message count, an incoming heart-beat notice, an offline
 * message and an avatar upload prompt. onCreateView binds the views, registers for EventBus events
 * and calls initGridView, which shows the LitePal cache and then requests page 1 through
 * loadRecomments; scrolling to the last cell loads the next page. The onEvent handlers drive the
 * bar by posting what codes 100, 200 and 300 to notifyHandler, sharing redCount, the heartBeat
 * fields and notifyEnabled. A photo picked or taken through CameraUtils is sent to uploadAvatar,
 * and a successful upload posts a User event.
 */
package com.evlera.etone.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.evlera.etone.EtoneApplication;
import com.evlera.etone.R;
import com.evlera.etone.activity.BaseActivity;
import com.evlera.etone.activity.MainActivity;
import com.evlera.etone.activity.OthersActivity;
import com.evlera.etone.adapter.MainFragmentAdapter;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.Disappear;
import com.evlera.etone.bean.ImageLog;
import com.evlera.etone.bean.Recomment;
import com.evlera.etone.bean.RecommentUser;
import com.evlera.etone.bean.SetRedPoint;
import com.evlera.etone.bean.User;
import com.evlera.etone.bean.event.ClearNotify;
import com.evlera.etone.bean.event.HeartBeat;
import com.evlera.etone.bean.event.NetworkEvent;
import com.evlera.etone.bean.event.UserIconEvent;
import com.evlera.etone.constant.Parameters;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.fees.activity.HotActivity;
import com.evlera.etone.okhttp.OkHttpUtils;
import com.evlera.etone.okhttp.builder.PostFormBuilder;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.okhttp.request.RequestCall;
import com.evlera.etone.utils.CameraUtils;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.LoadingDialog;
import com.evlera.etone.utils.MiscUtils;
import com.evlera.etone.utils.MyTime;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.utils.clipimage.PictureUtils;
import com.evlera.etone.view.SelectPicPop;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

/**
 * Acts as the click listener for its own rlNotify, ivCha and ivActivity views, and as the touch
 * listener for the grid, whose touches it forwards to a GestureDetector.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Backing list for the grid. Page 1 replaces it wholesale, later pages are appended to it, and
     * it is then handed to the adapter through setUsers.
     */
    List<RecommentUser> recommentUsers = new ArrayList<>();//男神列表

    @InjectView(R.id.tv_text)
    TextView tvText;
    @InjectView(R.id.gv_gridview)
    GridView gv_gridview;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @InjectView(R.id.title)
    RelativeLayout title;               //滑动时隐藏的标签栏
    @InjectView(R.id.bottom_icon)
    SimpleDraweeView bottomIcon;        //下面照片
    @InjectView(R.id.bottom_content)
    TextView bottomContent;             //下面内容设置
    @InjectView(R.id.bottom_bg_a)
    TextView bottomBgA;
    @InjectView(R.id.bottom_bg_b)
    TextView bottomBgB;
    @InjectView(R.id.bottom_bg_c)
    TextView bottomBgC;
    @InjectView(R.id.bottom_fl)
    FrameLayout bottomFl;

    @InjectView(R.id.iv_mail)
    ImageView ivMail;
    @InjectView(R.id.iv_cha)
    ImageView ivCha;
    @InjectView(R.id.rl_notify)
    RelativeLayout rlNotify;   //上方的提示信息
    @InjectView(R.id.iv_activity)
    SimpleDraweeView ivActivity;

    //点击图片的变色
    Map<Integer, Boolean> selectedMap;
    /**
     * Created lazily on the first loadRecomments call and reused after that.
     */
    Dialog loadingDialog;

    MainFragmentAdapter adapter;

    private GestureDetector gestureDetector;
    /**
     * Handle of the latest recommendation request; onPause cancels it.
     */
    private RequestCall requestCall;
    /**
     * Kept across view recreation, so onCreateView inflates the layout only once.
     */
    private View rootView;
    private boolean firstLoad = true;

    /**
     * Page index sent to the server, starting at 1. Pull-to-refresh resets it to 1, and settling
     * the scroll on the last cell increments it.
     */
    int pageNo = 1;
    /**
     * Page size sent to the server. A page that returns fewer users than this is treated as the
     * end of the list.
     */
    private int pageCount = 10;
    /**
     * Banner URL from the last response. It is also passed to HotActivity when it starts with
     * http.
     */
    String coverPicUrl = "";
    int redCount;//未读心动信息个数
    String heartBeatFrom;//发送心动信息的人的标识
    String heartBeatBody;
    String heartBeatName;
    /**
     * Cleared for 15 seconds after a heart-beat notice; while it is false, SetRedPoint events are
     * ignored.
     */
    boolean notifyEnabled = true;//是否可以提示心动请求的标志
    public Recomment recomment;//服务器返回的推荐数据
    Context context;
    String account;
    CameraUtils cameraUtils;
    /**
     * Set to the upload copy of each path in uploadAvatar. After the loop it holds the last one,
     * which is what gets stored under "pic" on success.
     */
    File picFile;

    @Override
    public void onStop() {
        super.onStop();
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.stopNestedScroll();
        }
    }

    /**
     * 绑定有人心动时的提示条点击事件，跳转到对方的详情页
     */
    final void bindOthersTextClick() {
        // Replaces any earlier listener on the notice text. From then on, tapping the text opens
        // the sender's profile with heartBeatFrom and heartBeatName as set by the HeartBeat event.
        if (tvText != null) {
            tvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), OthersActivity.class);
                    intent.putExtra("code", heartBeatFrom);
                    intent.putExtra("name", heartBeatName);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 修改用户头像上传到后台
     */
    private void uploadAvatar(List<String> images_net, String upload_from) {
        //准备参数
        String code = PreferenceUtils.getString(context, "account", "");
        // The code and type pair is merged into the same map as cipher and entry, so all four
        // become keys of one JSON object.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("code", code); //用户code
        extraParams.put("type", upload_from);
        // Concatenates device and session values from the base class and from Parameters into one
        // query-style string, which is sent under the cipher key.
        String cipher = "seqid=212121&cv=" + appVersion + "&imei=" + imei + "&imsi=" + imsi +
                "&uid=20110506065243828&p=13800000000&key=YOUR_API_KEY&appname=" + appName + "&deviceId=" + deviceId + "&aid=" + UrlConstant.userId +
                "&province=" + Parameters.loginName + "&city=" + Parameters.loginPassword + "&androidVersion=" + Parameters.sessionToken +
                "&ua=" + Parameters.deviceModel + "&nt=" + Parameters.networkType + "&macAddress=" + MiscUtils.getMacAddress() + "&pa=" + Parameters.deviceId;
        Map<String, String> params2 = new HashMap<>();
        params2.put("cipher", cipher);
        params2.put("entry", "main");
        params2.putAll(extraParams);
        L.debug("asker", "上传头像的参数：code:" + code + ";type:" + upload_from);

        //生成请求参数字符串
        String jsonStr = toJsonString(params2);

        //将参数转码
        String para = "";
        // The JSON is URL-encoded as UTF-8 and sent as the para form field. If encoding throws,
        // para stays empty and the request is still sent.
        try {
            para = URLEncoder.encode(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //封装图片
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // Each local path is converted through PictureUtils.getUploadFile and attached under the
        // form name file, so several paths give several parts with the same name.
        for (String path : images_net) {
            //新生成的路径
            picFile = PictureUtils.getUploadFile(path);
            postFormBuilder.addFile("file", picFile.getName(), picFile);
        }

        String uploadUrl = UrlConstant.mainUploadUrl;
        postFormBuilder.url(uploadUrl)
                .addParams("para", para)
                .addParams("cv", appVersion)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        // The raw body string is returned unchanged and arrives as the response
                        // argument of onResponse.
                        String jsonStr = response.body().string();
                        L.debug("asker", "上传头像返回：" + jsonStr);
                        return jsonStr;
                    }

                    @Override
                    public void onResponse(Object response) {
                        Gson gson = new Gson();
                        // Whatever the outcome, the server's error message is appended to the
                        // shared ImageLog, which is reported through the hosting activity when
                        // that activity is a BaseActivity.
                        BaseBean baseBean = gson.fromJson(response.toString(), BaseBean.class);
                        ImageLog imageLog = EtoneApplication.getInstance().getImageLog();
                        imageLog.setUploadResult(ImageLog.uploadResult_success + "+" + baseBean.getErrormsg());
                        FragmentActivity activity = getActivity();
                        if (activity instanceof BaseActivity) {
                            BaseActivity activity1 = (BaseActivity) activity;
                            //通知后台日志记录
                            activity1.uploadImageLog(imageLog);
                        }

                        // Code "0" is the only success value. On success the local file path is
                        // stored as "pic", which makes showAvatarPrompt stop showing the prompt,
                        // and a User event is posted.
                        if ("0".equals(baseBean.getCode())) {
                            String time = MyTime.formatTime(System.currentTimeMillis());
                            T.showToast(getActivity(), "您" + time + "的照片上传成功，请等待审核，我们将在24小时内审核完毕。请您耐心等待。");
                            //存储头像地址
                            PreferenceUtils.putString(getActivity(), "pic", picFile.toString());
                            //头像上传成功后发送消息
                            EventBus.getDefault().post(new User());
                            if (rlNotify != null) {
                                rlNotify.setVisibility(View.GONE);
                            }
                        } else {
                            T.showToast(context, "头像上传失败");
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // A network failure is recorded in the same shared ImageLog, with the
                        // error marker and the exception message.
                        L.debug("asker", "上传头像失败：" + e.getMessage());
                        T.showToast(context, "头像上传失败");
                        ImageLog imageLog = EtoneApplication.getInstance().getImageLog();
                        imageLog.setUploadResult(ImageLog.uploadResult_error + "+" + e.getMessage());
                        FragmentActivity activity = getActivity();
                        if (activity instanceof BaseActivity) {
                            BaseActivity activity1 = (BaseActivity) activity;
                            //通知后台日志记录
                            activity1.uploadImageLog(imageLog);
                        }
                    }
                });
    }

    /**
     * 绑定有未读私信时的提示条点击事件
     */
    final void bindMainTextClick() {
        // The click casts getActivity() to MainActivity to switch tabs, hides the bar, posts
        // Disappear(true) and then re-checks the avatar prompt. The posted event also reaches this
        // fragment's own onEvent(Disappear), which calls showAvatarPrompt again.
        if (tvText != null) {
            tvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转消息界面
                    ((MainActivity) getActivity()).showMessageTab();
                    //去掉提示条
                    rlNotify.setVisibility(View.GONE);
                    EventBus.getDefault().post(new Disappear(true));
                    showAvatarPrompt();
                }
            });
        }
    }

    //根据未读条数刷新提示条
    private void updateRedPoint() {
        // Called when the network returns. A count of zero falls back to the avatar prompt; any
        // other count sends message 100, which rebuilds the unread notice.
        if (redCount == 0) {//没有未读心动请求时，显示提示上传头像或者隐藏提示条
            showAvatarPrompt();//用户未上传头像时显示提示条
        } else {
            //提示条显示为“您有redCount封新未读私信”，点击提示条跳转message界面
            notifyHandler.sendEmptyMessage(100);
        }
    }

    /**
     * An empty stored "pic" value is the only condition for showing the upload prompt; any stored
     * path hides the bar instead. The text listener set here replaces any earlier one, so tapping
     * the bar text then opens the photo picker.
     */
    final void showAvatarPrompt() {
        String pic = PreferenceUtils.getString(context, "pic", "");
        if ("".equals(pic)) {
            //弹出上传头像提示
            rlNotify.setVisibility(View.VISIBLE);
            tvText.setText("上传头像，曝光率增加10倍");
            ivMail.setVisibility(View.GONE);
            ivCha.setVisibility(View.GONE);
            tvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked before the picker opens, so no ImageLog session is
                    // started while offline.
                    boolean networkAvailable = NetworkUtils.isConnected(context);
                    if (!networkAvailable) {
                        T.showToast(context, "网络连接不可用，请稍后再试");
                        return;
                    }
                    //封装个log对象
                    final ImageLog log = new ImageLog();
                    log.setPopFrom(ImageLog.fromStyleMainFragment);
                    log.setSession(System.currentTimeMillis() + "");
                    SelectPicPop selectPicPop = new SelectPicPop(getActivity(), new SelectPicPop.ItemsClick() {
                        @Override
                        public void onGalleryClick() {
                            log.setImageFrom(ImageLog.imageFrom_gallery);
                            EtoneApplication.getInstance().setImageLog(log);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("from", "缘分页");
                            map.put("account", account);
                            MobclickAgent.onEvent(getActivity(), "photoFromGrally", map);

                            // CameraUtils returns the result through onActivityResult and then
                            // onPathReceived, which calls uploadAvatar.
                            cameraUtils.pickImage();
                        }

                        @Override
                        public void onTakePicClick() {
                            log.setImageFrom(ImageLog.imageFrom_camera);
                            EtoneApplication.getInstance().setImageLog(log);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("from", "缘分页");
                            map.put("account", account);
                            MobclickAgent.onEvent(getActivity(), "photoFromCamera", map);

                            cameraUtils.takePhoto();
                        }

                        @Override
                        public void onCancelClick() {
                            log.setImageFrom(ImageLog.imageFrom_cancel);
                            //上传图片来源
                            FragmentActivity activity = getActivity();
                            if (activity instanceof BaseActivity) {
                                BaseActivity activity1 = (BaseActivity) activity;
                                activity1.uploadImageLog(log);
                            }
                        }
                    });
                    selectPicPop.setOutsideTouchable(true);
                    selectPicPop.showAtLocation(tvText, Gravity.BOTTOM, 0, 0);
                }
            });
            return;
        }
        if (rlNotify != null) {
            rlNotify.setVisibility(View.GONE);
        }
    }

    /**
     * Only onScroll has an effect: any scroll over the grid hides the title bar. The overridden
     * callbacks all return false, so the touch is not consumed and the grid still scrolls.
     */
    private class MyListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            title.setVisibility(View.GONE);  //滑动导致标签界面的消失
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }
    }

    /**
     * 初始化界面
     */
    private void initGridView() {
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Pull-to-refresh shows the title bar again and reloads from page 1. When offline, it only
        // stops the spinner and shows a toast.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                boolean networkAvailable = NetworkUtils.isConnected(getActivity());
                if (networkAvailable) {//网络连接可用
                    title.setVisibility(View.VISIBLE);  //刷新标签界面显示状态
                    pageNo = 1;
                    //其中会更新recommentUsers并且通知adapter更新视图
                    loadRecomments();
                } else {
                    swipeRefresh.setRefreshing(false);
                    T.showToast(getActivity(),"网络连接不可用，请稍后重试");
                }
            }
        });

        //获得本地缓存的男神女神信息
        try {
            // The cached LitePal list is shown at once; any database error falls back to an empty
            // list.
            recommentUsers = DataSupport.findAll(RecommentUser.class);
        } catch (Exception e) {
            recommentUsers = new ArrayList<RecommentUser>();
        }
        //比较上一次本地数据的性别与现在选择的性别，不同时清空
        String gender_preference_new= EtoneApplication.getInstance().getPayType();
        String gender_preference_old= PreferenceUtils.getString(getActivity(),"sex","10");
        // If the current preference from the application is not "-1" and differs from the stored
        // "sex" value (default "10"), the cached users are dropped before they are shown. For
        // example, a new "1" against a stored "0" clears them, while a new "-1" keeps the cache
        // whatever is stored.
        if (!"-1".equals(gender_preference_new) && !gender_preference_new.equals(gender_preference_old)){//新选择不是全部，且与旧有选择不等
            recommentUsers.clear();//清空旧记录
        }

        // Seeds selectedMap with false for every cached index before the adapter is built on the
        // same list and map.
        for (int i = 0; i < recommentUsers.size(); i++) {
            selectedMap.put(i, false);
        }
        adapter = new MainFragmentAdapter(getActivity(), recommentUsers, selectedMap);
        gv_gridview.setAdapter(adapter);

        //向服务器拿最新的推荐用户列表
        loadRecomments();

        //滚动监听
        gv_gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Loads the next page only when scrolling settles with the last cell
                        // visible. For example, with 10 cells the last visible position 9 equals
                        // count minus one (9), so pageNo becomes 2.
                        if (gv_gridview.getLastVisiblePosition() == (gv_gridview.getCount() - 1)) {
                            //请求加载下一页
                            boolean networkAvailable = NetworkUtils.isConnected(getActivity());
                            if (networkAvailable) {//网络连接可用
                                pageNo++;
                                loadRecomments();
                            } else {
                                swipeRefresh.setRefreshing(false);
                                T.showToast(getActivity(),"网络连接不可用，请稍后重试");
                            }
                        }

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 加载数据由于多处使用，所以封装起来
     */
    final void loadRecomments() {
        // Shows both the refresh spinner and a cancellable loading dialog. It then posts account,
        // pageNo and pageCount through the base class's postEncrypted, and keeps the returned call
        // so onPause can cancel it.
        swipeRefresh.setRefreshing(true);
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(context, "数据加载中");
            loadingDialog.setCancelable(true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, String> params2 = new HashMap<>();
        params2.put("account", account);
        params2.put("pageNo", "" + pageNo);
        params2.put("pageCount", "" + pageCount);
        requestCall = postEncrypted(params2, UrlConstant.recommendUrl, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                //返回响应的字符串内容
                String jsonStr = response.body().string();
                L.debug("asker", "主页请求的数据：" + jsonStr);
                return jsonStr;
            }

            @Override
            public void onResponse(Object response) {
                // The dialog is dismissed first, before the check on the fragment's views.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // The response is applied only while the refresh view exists and is shown;
                // otherwise it is dropped and nothing is updated.
                if (swipeRefresh != null && swipeRefresh.isShown()) {
                    swipeRefresh.setRefreshing(false);
                    Gson gson = new Gson();
                    recomment = new Recomment();
                    recomment = gson.fromJson(response.toString(), Recomment.class);
                    // The banner is updated before the error check, so a failed or unparsable
                    // response with no usable cover URL still hides the banner.
                    coverPicUrl = recomment == null ? null : recomment.getCoverPic();
                    //下载图片
                    if (coverPicUrl != null && coverPicUrl.startsWith("http")) {
                        L.debug("asker", "主页图片  " + coverPicUrl);
                        if (coverPicUrl.endsWith(".gif")) {
                            Uri uri = Uri.parse(coverPicUrl);
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(uri)
                                    .setAutoPlayAnimations(//可以设置是否播放gif
                                            true)
                                    .build();
                            ivActivity.setController(controller);
                            ivActivity.setVisibility(View.VISIBLE);
                            L.debug("asker", "主页图片  加载gif");
                        } else {
                            ivActivity.setImageURI(Uri.parse(coverPicUrl));
                            ivActivity.setVisibility(View.VISIBLE);
                            L.debug("asker", "主页图片  加载png");
                        }
                    } else {
                        ivActivity.setVisibility(View.GONE);
                    }
                    // Success needs errormsg "success" and errorcode "0" together. Any other
                    // value, or a null parse result, shows a toast and leaves the list untouched.
                    if (recomment == null || !"success".equals(recomment.getErrormsg()) || !"0".equals(recomment.getErrorcode())) {
                        T.showToast(getActivity(),"数据加载失败，请稍候重试");
                        return;
                    }

                    List<RecommentUser> users = recomment.getRecommentUsers();
                    //更新本地缓存的男神列表
                    if (users != null && users.size() > 0) {
                        // Page 1 replaces the database cache and later pages are added to it.
                        // Cache errors are swallowed, so the grid is still updated.
                        try {
                            //清理本地缓存的用户列表
                            if (pageNo == 1) {
                                DataSupport.deleteAll(RecommentUser.class);
                            }
                            //保存新数据到本地
                            DataSupport.saveAll(users);
                        } catch (Exception e) {
                            //本地缓存异常不应阻碍交互，所以这里忽略
                        }

                        // Page 1 swaps in the server's list object itself and later pages append
                        // into it, so the adapter and recommentUsers refer to the same growing
                        // list.
                        if (pageNo == 1) {
                            recommentUsers = users;
                        } else {
                            recommentUsers.addAll(users);
                        }
                        // A short page marks the end of the list. For example, with pageCount 10,
                        // a page of 4 users is still appended and shown but also triggers the
                        // end-of-list toast.
                        if (users.size() < pageCount) {
                            T.showToast(getActivity(),"您已阅人无数，去和中意的人先聊聊再来吧！");
                        }
                        adapter.setUsers(recommentUsers);
                        // Every index of the full list is reset to unselected, not just the
                        // indexes of the new page.
                        for (int i = 0; i < recommentUsers.size(); i++) {
                            selectedMap.put(i, false);
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // Stops the spinner and dismisses the dialog without changing the list or pageNo.
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                L.debug("asker", "主页数据请求失败：" + e.getMessage());
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to CameraUtils first, which runs the capture, pick and crop flow. Then,
        // only for RESULT_OK, the matching request code is reported with reportPhotoSubmit under a
        // camera, gallery or crop label.
        cameraUtils.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CameraUtils.REQUEST_TAKE_PHOTO) {
                reportPhotoSubmit("camera", "缘分页");
            } else if (requestCode == CameraUtils.REQUEST_PICK_IMAGE) {
                reportPhotoSubmit("gallery", "缘分页");

            } else if (requestCode == CameraUtils.REQUEST_CROP_IMAGE) {
                reportPhotoSubmit("cutPhoto", "缘分页");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here so it is set before onCreateView reads the account preference with it.
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_notify://点击消息框
                // Tapping the bar itself matters only in the offline state, which is recognised by
                // its text; it then re-checks the avatar prompt.
                if (tvText != null && tvText.getText().toString().contains("世界上最遥远的距离")) {
                    showAvatarPrompt();
                }
                break;
            case R.id.iv_cha:
                // Closing the notice hides it, posts Disappear(true) to other subscribers, and
                // falls back to the avatar prompt when no "pic" is stored.
                rlNotify.setVisibility(View.GONE);
                EventBus.getDefault().post(new Disappear(true));
                showAvatarPrompt();
                break;

            case R.id.iv_activity:
                //记录活动页面点击次数
                Map<String, String> map = new HashMap<String, String>();
                map.put("entry", "缘分页面");
                MobclickAgent.onEvent(context, "MAIN_BANNER", map);

                Intent intent1 = new Intent(getActivity(), HotActivity.class);
                // The banner URL is passed on only when it is an http URL; otherwise HotActivity
                // starts without the pic extra.
                if (coverPicUrl != null && coverPicUrl.startsWith("http")) {
                    intent1.putExtra("pic", coverPicUrl);
                }
                startActivity(intent1);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached and detached from any previous parent before it is returned,
        // because a View can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_tab1, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        L.info("studio", this.getClass().getSimpleName() + "onCreateView");
        // Views must be injected before initGridView and the listener setup below, since both use
        // them.
        ButterKnife.inject(this, rootView);

        selectedMap = new HashMap<Integer, Boolean>();
        account = PreferenceUtils.getString(context, "account", "");

        // Registered on each view creation and unregistered in onDestroyView, so the two calls
        // stay paired.
        EventBus.getDefault().register(this);

        //设置男神界面
        initGridView();

        cameraUtils = new CameraUtils(this, "mars");
        //拿到图片路径后上传头像
        cameraUtils.setCallBackDataListener(new CameraUtils.CallBackDataListener() {
            // Each received path is uploaded as a single-item list with type "0". The bar is
            // hidden at once, without waiting for the upload result.
            @Override
            public void onPathReceived(String path_local) {
                L.debug("asker", "主页上传头像的path:" + path_local);
                List<String> images_net = new ArrayList<>();
                images_net.add(path_local);
                uploadAvatar(images_net, "0");
                rlNotify.setVisibility(View.GONE);
            }
        });

        //设置点击事件
        ivActivity.setOnClickListener(this);
        rlNotify.setOnClickListener(this);
        ivCha.setOnClickListener(this);

        //手势识别器
        gestureDetector = new GestureDetector(getActivity(), new MyListener());
        // Grid touches go to onTouch, which passes them to the gesture detector.
        gv_gridview.setOnTouchListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset nulls every injected view; the null checks on rlNotify and tvText in the handler
        // and the event methods rely on this.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(adapter);
    }

    @SuppressWarnings("unused")
    public void onEvent(Disappear disappear) {
        if (disappear != null) {
            if (rlNotify != null && disappear.getFlag()) {
                showAvatarPrompt();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(SetRedPoint redPoint) {
        if (redPoint != null) {
            // While notifyEnabled is false (the 15 seconds after a heart-beat notice), unread
            // counts are ignored completely, so redCount keeps its old value.
            if (!notifyEnabled) {
                return;
            }
            redCount = redPoint.getRedCount();
            if (redCount == 0) {
                showAvatarPrompt();
            } else {
                notifyHandler.sendEmptyMessage(100);
                if (ivCha != null) {
                    ivCha.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * 清除未读心动提示
     * @param clearNotify
     */
    @SuppressWarnings("unused")
    public void onEvent(ClearNotify clearNotify) {
        if (clearNotify != null) {
            if (clearNotify.isClear()) {
                //将心动信息的未读数目清零用以隐藏上方提示
                redCount = 0;
                // Posting Disappear(true) makes this fragment's own Disappear handler run
                // showAvatarPrompt, which replaces the unread notice.
                EventBus.getDefault().post(new Disappear(true));
            }
        }
    }

    /**
     * 接收到心跳即标识用户有人心动
     *
     * @param heartBeat
     */
    @SuppressWarnings("unused")
    public void onEvent(HeartBeat heartBeat) {

        L.debug("asker", "MainFragment收到了心动消息");
        if (heartBeat != null) {
            // The sender id is the part before the first "@"; for example, "abc@host" gives "abc".
            // A from value without "@" is used whole.
            heartBeatFrom = heartBeat.getFrom().split("@")[0];
            heartBeatBody = heartBeat.getBody();
            L.debug("asker", "MainFragment收到了心动消息 heartBeatFrom：" + heartBeatFrom + "; heartBeatBody:" + heartBeatBody);
            if (heartBeatBody != null) {
                // The display name is the body text before the first "对"; for example, "X对你心动"
                // gives "X".
                heartBeatName = heartBeatBody.split("对")[0];
                notifyHandler.sendEmptyMessage(200);
                L.debug("asker", "MainFragment收到了心动消息 heartBeatName :" + heartBeatName);
            }
        }
    }

    /**
     * 断网时显示提示语“世界上最遥远的距离就是我在这里，你却没网！去设置”，联网后重新刷新提示条。
     * @param networkEvent
     */
    @SuppressWarnings("unused")
    public void onEvent(NetworkEvent networkEvent) {
        // Offline shows the fixed no-network notice through message 300; back online,
        // updateRedPoint picks between the unread notice and the avatar prompt.
        if (!networkEvent.isNetConnected) {
            notifyHandler.sendEmptyMessage(300);
        } else {
            updateRedPoint();
        }
    }

    /**
     * 上传或更新用户头像时消除提示语“上传头像，曝光率增加10倍”
     * @param userIconEvent
     */
    @SuppressWarnings("unused")
    public void onEvent(UserIconEvent userIconEvent) {
        // Hides the bar only when it currently shows the avatar prompt text, so unread and
        // heart-beat notices stay visible.
        if(tvText.getText().toString().contains("上传头像")){
            rlNotify.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("缘分页面");
        // Cancels the last recommendation request, if there is one, when the page pauses.
        if (requestCall!=null){
            requestCall.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        L.info("studio", this.getClass().getSimpleName() + "onResume");
        MobclickAgent.onPageStart("缘分页面");
    }

    /**
     * 处理提示条的显示
     */
    private Handler notifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100://显示心动通知 有新未读提醒
                    if (rlNotify == null) {//与退出销毁事件冲突时
                        break;
                    }
                    // Nothing is shown unless redCount is positive. For example, a count of 3
                    // shows "您有3封新未读私信" with the mail and close icons visible.
                    if (redCount > 0) {
                        rlNotify.setVisibility(View.VISIBLE);
                        ivMail.setVisibility(View.VISIBLE);
                        ivCha.setVisibility(View.VISIBLE);//每次服务器提示未读请提示条都显示
                        //重新给出提示语
                        tvText.setText("您有" + redCount + "封新未读私信");
                        bindMainTextClick();
                    }

                    break;
                case 200://有其他人同您心动
                    if (rlNotify == null) {//与退出销毁事件冲突时
                        break;
                    }
                    //有心动请求后设置十多秒免打扰
                    notifyEnabled = false;
                    // A java.util.Timer thread sets notifyEnabled back to true 15000 ms (15
                    // seconds) later. A new Timer is created for each notice.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            notifyEnabled = true;
                        }
                    }, 15000);

                    // The icons are made INVISIBLE, not GONE, so they keep their space in the
                    // layout.
                    ivMail.setVisibility(View.INVISIBLE);
                    ivCha.setVisibility(View.INVISIBLE);
                    rlNotify.setVisibility(View.VISIBLE);

                    //设置提示语为某人对某人心动
                    tvText.setText(heartBeatBody);
                    bindOthersTextClick();

                    break;
                case 300://无可用网络时显示无网络
                    if (rlNotify == null) {//与退出销毁事件冲突时
                        break;
                    }
                    ivMail.setVisibility(View.INVISIBLE);
                    ivCha.setVisibility(View.INVISIBLE);
                    rlNotify.setVisibility(View.VISIBLE);
                    tvText.setText("世界上最遥远的距离就是我在这里，你却没网！去设置");
                    // Both the bar and its text are made non-clickable while the offline notice is
                    // shown.
                    rlNotify.setClickable(false);
                    tvText.setClickable(false);
                    break;

            }
        }
    };

    /**
     * 手势监听事件
     *
     * @param v
     * @param event
     * @return
     */
    @Override

    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's result, which MyListener's overridden callbacks keep false, so
        // the grid still handles its own scrolling.
        return gestureDetector.onTouchEvent(event);
    }
}
