package com.evlera.etone.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.evlera.etone.R;
import com.evlera.etone.activity.MainActivity;
import com.evlera.etone.activity.NoPhotoActivity;
import com.evlera.etone.activity.OthersActivity;
import com.evlera.etone.activity.SearchTermActivity;
import com.evlera.etone.adapter.EtoneAdapter;
import com.evlera.etone.adapter.SearchConditionAdapter;
import com.evlera.etone.bean.Disappear;
import com.evlera.etone.bean.MessageBean;
import com.evlera.etone.bean.SearchCondition;
import com.evlera.etone.bean.SearchInfo;
import com.evlera.etone.bean.SetRedPoint;
import com.evlera.etone.bean.UsersEntity;
import com.evlera.etone.bean.event.NetworkEvent;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.DateUtils;
import com.evlera.etone.utils.LoadingDialog;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

/**
 * Lists users from the search endpoint, caches them in the LitePal table, and pages through them
 * with pageNum. The bar at the top shows unread-message counts and lost-network notices, driven by
 * EventBus events.
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener {


    @InjectView(R.id.lv_search)
    ListView lvSearch;

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.iv_search_bt)
    ImageView ivSearchBt;
    @InjectView(R.id.title)
    RelativeLayout title;
    @InjectView(R.id.iv_mail)
    ImageView ivMail;
    @InjectView(R.id.tv_text)
    TextView tvText;
    @InjectView(R.id.iv_cha)
    ImageView ivCha;
    @InjectView(R.id.rl_notify)
    RelativeLayout rlNotify;

    Dialog loadingDialog;

    SearchInfo searchInfo;
    List<UsersEntity> users;
    SearchAdapter adapter;
    MessageFragment messageFragment;
    int redCount;
    Intent intent;
    /**
     * Keyed by list position, not by user, so it must be rebuilt whenever users changes. After
     * page 2 of 10 is appended, the keys run 0..19.
     */
    Map<Integer, Boolean> sayHiStates = new HashMap<Integer, Boolean>();
    private Map<Integer, Boolean> sayHiTempStates = new HashMap<>();

    private View rootView;
    private String chatTarget = "";
    private SearchCondition searchCondition;

    /**
     * A pageNum of 1 replaces the list and anything higher appends to it. Pull-to-refresh and a
     * new search condition reset it to 1, and an idle scroll at the bottom increments it.
     */
    int pageNum = 1;
    private int pageSize = 10;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_search, container, false);
        //清除掉窗口的默认背景
        getActivity().getWindow().setBackgroundDrawable(null);
        //注册事件总线
        EventBus.getDefault().register(this);
        //注册使用ButterKnife
        ButterKnife.inject(this, rootView);
        messageFragment = new MessageFragment();
        //初始化数据
        loadData();
        // loadData has already started the request, so the list first shows the cached rows. The
        // response replaces them when pageNum is 1.
        initList();
        return rootView;
    }

    /**
     * Also called after a new condition is chosen. It re-reads the cache and installs a fresh
     * adapter and scroll listener, replacing any SearchConditionAdapter.
     */
    private void initList() {
        //调整下拉刷新控件的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        //设置下拉刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //先检查可用网络
                if (NetworkUtils.isConnected(getActivity())) {
                    //设置当前页数为1
                    pageNum = 1;
                    // Reset before loading so the response replaces the list instead of appending
                    // to it.
                    loadData();
                } else {
                    // No request is sent, so nothing else would stop the spinner.
                    refreshLayout.setRefreshing(false);
                    T.showToast(getActivity(), "网络连接不可用，请稍后再试");
                }
            }
        });

        try {
            //从数据库中查询所有数据
            users = DataSupport.findAll(UsersEntity.class);
        } catch (Exception e) {
            // Falls back to an empty list so the adapter and the bottom check below always have a
            // non-null list.
            users = new ArrayList<>();
        }

        //初始化打招呼状态
        for (int i = 0; i < users.size(); i++) {
            // Placeholder entries only. updateUsers and getView overwrite them from each user's
            // isSayHi.
            sayHiStates.put(i, false);
        }
        //添加数据
        adapter = new SearchAdapter(getActivity(), users);
        lvSearch.setAdapter(adapter);
        //添加listView的滑动监听事件
        lvSearch.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // When an idle list shows the last row, the next page is requested. With 10 users,
                // seeing position 9 asks for page 2. On an empty list both sides are -1, so any
                // idle event also loads the next page.
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 判断是否滚动到底部
                        if (absListView.getLastVisiblePosition() == users.size() - 1) {
                            //页数自增
                            pageNum++;
                            //加载数据
                            loadData();
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // 触动
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        // 快速滚动
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 259 is the request code used when opening SearchTermActivity in onClick. Only result
        // code 260 carries the "condition" extra read here.
        if (259==requestCode && resultCode==260){
            Bundle bundle = data.getExtras();
            searchCondition = (SearchCondition) bundle.getSerializable("condition");
            // Order matters: reset the page, rebuild the list from the cache, then request page 1
            // with the new condition.
            pageNum = 1;
            initList();
            loadData();
        }
    }

    //点击事件处理
    @Override
    @OnClick(R.id.iv_search_bt)
    public void onClick(View view) {
        // tv_text and iv_cha only reach this method once the SetRedPoint handler has set this
        // fragment as their listener. @OnClick binds iv_search_bt alone.
        switch (view.getId()) {
            case R.id.tv_text:
                ((MainActivity) getActivity()).showMessageTab();
                rlNotify.setVisibility(View.GONE);
                //发送通知条消失事件
                EventBus.getDefault().post(new Disappear(true));
                break;
            case R.id.iv_cha:
                //隐藏通知条
                rlNotify.setVisibility(View.GONE);
                //添加通知条消失通知
                EventBus.getDefault().post(new Disappear(true));
                break;
            case R.id.iv_search_bt:
                startActivityForResult(new Intent(getActivity(), SearchTermActivity.class),259);
                break;
            default:
                break;
        }
    }


    /**
     * Does the same as the tv_text case in onClick. notifyHandler calls it each time it shows the
     * unread bar.
     */
    final void bindNotifyClick() {
        if (tvText != null) {
            tvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).showMessageTab();
                    rlNotify.setVisibility(View.GONE);
                    //发送通知条消失事件
                    EventBus.getDefault().post(new Disappear(true));
                }
            });
        }
    }

    /**
     * 视图销毁时解除绑定
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * 收到通知条消失事件时调用
     */
    public void onEvent(Disappear disappear) {
        // EventBus calls onEvent on the posting thread, so this view change assumes the event was
        // posted from the main thread.
        if (disappear != null) {
            if (disappear.getFlag()) {
                if (rlNotify != null) {
                    //通知条消失
                    rlNotify.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 收到聊天事件调用
     */
    public void onEvent(MessageBean messageBean) {
        //记录聊天目标
        if (messageBean != null) {
            chatTarget = messageBean.getTo();
        }
        //刷新数据
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * A null event keeps the previous redCount. A positive count is shown through notifyHandler and
     * zero hides the bar.
     */
    public void onEvent(SetRedPoint setRedPoint) {
        if (setRedPoint != null) {
            redCount = setRedPoint.getRedCount();
        }
        if (redCount > 0) {
            notifyHandler.sendEmptyMessage(100);
        } else {
            if (rlNotify != null) {
                //通知条消失
                rlNotify.setVisibility(View.GONE);
            }
        }
        if (tvText != null) {
            tvText.setOnClickListener(this);
        }
        if (ivCha != null) {
            ivCha.setOnClickListener(this);
        }
    }

    public void onEvent(NetworkEvent networkEvent) {
        if (rootView != null) {
            // When the network is lost, the bar shows the no-network text with the mail and close
            // icons hidden. When it returns, the bar goes away if redCount is 0, or the unread
            // notice is shown again.
            if (!networkEvent.isNetConnected) {
                rlNotify.setVisibility(View.VISIBLE);
                tvText.setVisibility(View.VISIBLE);
                tvText.setText("世界上最遥远的距离就是我在这里，你却没网！去设置");
                ivCha.setVisibility(View.INVISIBLE);
                ivMail.setVisibility(View.INVISIBLE);
                rlNotify.setClickable(false);
            } else {
                if (redCount == 0) {
                    rlNotify.setVisibility(View.GONE);
                } else {
                    notifyHandler.sendEmptyMessage(100);
                }
            }
        }
    }

    /**
     * 收到条件搜索结果时调用
     */
    public void onEventMainThread(SearchInfo info) {
        // Delivered on the main thread. The result goes into a separate SearchConditionAdapter
        // whose greeting states live in sayHiTempStates, and its scroll listener only shows a "no
        // more" toast instead of paging.
        final List<UsersEntity> searchUsers = info.getUsers();
        if (searchUsers != null && searchUsers.size() > 0) {
            for (int i = 0; i < searchUsers.size(); i++) {
                sayHiTempStates.put(i, false);
                SearchConditionAdapter conditionAdapter = new SearchConditionAdapter(getActivity(), searchUsers, sayHiTempStates);
                if (conditionAdapter != null) {
                    lvSearch.setAdapter(conditionAdapter);
                    lvSearch.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                            switch (scrollState) {
                                // 当不滚动时
                                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                                    // 滚动到底部时提示没有更多
                                    if (absListView.getLastVisiblePosition() == searchUsers.size() - 1) {
                                        T.showToast(getActivity(), "没有符合条件的用户啦，换个条件试试？");
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                        }
                    });
                }
            }
        } else {
            // An empty or null result leaves the current adapter in place and only shows a toast.
            T.showToastWithDuration(getActivity(), "没有符合条件的用户", Toast.LENGTH_SHORT);
        }
    }

    private Handler notifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // redCount is checked again here because it may have changed between posting and
                // handling.
                case 100:
                    if (rlNotify != null) {
                        if (redCount > 0) {
                            rlNotify.setVisibility(View.VISIBLE);
                            ivMail.setVisibility(View.VISIBLE);
                            ivCha.setVisibility(View.VISIBLE);
                            bindNotifyClick();
                            // A redCount of 3 gives "您有3封新未读私信".
                            tvText.setText("您有" + redCount + "封新未读私信");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void loadData() {
        // One dialog is created lazily and reused. Overlapping loads share it because it is only
        // shown when not already visible.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(getActivity(), "数据加载中");
            loadingDialog.setCancelable(true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        refreshLayout.setRefreshing(true);
        Map<String, String> params = new HashMap<>();

        params.put("account", UrlConstant.account);
        params.put("pageNum", pageNum+"");
        // The condition format is province,city;lAge,hAge;lTall,hTall. With no condition every
        // field is empty, which gives ",;,;,". Ages 20–30 and heights 160–180 in province P, city
        // C give "P,C;20,30;160,180".
        if (searchCondition == null) {
            params.put("condition",",;,;,");
        } else {
            params.put("condition", searchCondition.getProvince() + "," + searchCondition.getCity() + ";" + searchCondition.getlAge() + "," + searchCondition.gethAge()
                    + ";" + searchCondition.getlTall() + "," + searchCondition.gethTall());
        }
        postEncrypted(params, UrlConstant.searchUrl, new Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                // The body is read here as a string and arrives in onResponse as obj.
                String searchFragment = response.body().string();
                L.log("asker", "searchFragment的数据：" + searchFragment);
                return searchFragment;
            }

            @Override
            public void onResponse(Object obj) {
                if (refreshLayout != null) {
                    // Results are applied only while the refresh layout is on screen. Otherwise
                    // the whole response, including clearing the spinner and dialog, is skipped.
                    if (refreshLayout.isShown()) {
                        refreshLayout.setRefreshing(false);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        Gson gson = new Gson();
                        searchInfo = new SearchInfo();
                        searchInfo = gson.fromJson(obj.toString(), SearchInfo.class);
                        // errormsg must be "success". Then errorcode "0" with a non-empty list
                        // updates the rows, "-3" shows the "no more" toast, and any other code
                        // changes nothing.
                        if (searchInfo != null && "success".equals(searchInfo.getErrormsg())) {
                            List<UsersEntity> users1 = searchInfo.getUsers();
                            if (searchInfo.getErrorcode().equals("0")) {
                                if (users1 != null && users1.size() > 0) {
                                    try {
                                        //替换本地数据库
                                        DataSupport.deleteAll(UsersEntity.class);
                                        DataSupport.saveAll(users1);
                                    } catch (Exception e) {
                                    }

                                    if (pageNum == 1) {
                                        users = users1;
                                    } else {
                                        users.addAll(users1);
                                    }

                                    // updateUsers fills sayHiStates from isSayHi, and the loop
                                    // below then resets every entry to false. getView sets each
                                    // entry back from isSayHi when its row is drawn.
                                    adapter.updateUsers(users);
                                    //清除sayhi记录
                                    for (int i = 0; i < users.size(); i++) {
                                        sayHiStates.put(i, false);
                                    }
                                }
                            }else if(searchInfo.getErrorcode().equals("-3")){
                                T.showToastWithDuration(getActivity(), "没有符合条件的用户啦，换个条件试试？", Toast.LENGTH_SHORT);
                            }

                        } else {
                            T.showToast(getActivity(), "数据加载失败，请稍候重试");
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // Only clears the spinner and dialog, and shows no message.
                L.log("asker", "searchFragment请求失败：" + e.getMessage());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (loadingDialog!=null&&loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 打招呼按钮的点击事件
     */
    public class SearchbBtclick implements View.OnClickListener {
        private int position;
        private String code;

        public SearchbBtclick(int pos, String code) {
            this.position = pos;
            this.code = code;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Nothing changes unless the XMPP client exists and is connected. Otherwise a network
            // toast is shown.
            if (UrlConstant.xmppClient != null && UrlConstant.xmppClient.isConnected()) {
                    if (id == currentHolder.tvSearchHi.getId()) {
                        // Every bound position has an entry, because getView writes one before
                        // attaching this listener.
                        if (!sayHiStates.get(position) && UrlConstant.xmppClient.isConnected()) {
                            sayHiStates.put(position, true);
                            currentHolder.tvSearchHi.setText("等待回复");
                            currentHolder.tvSearchHi.setTextColor(getResources().getColor(R.color.main_noyify));
                            currentHolder.tvSearchHi.setBackgroundResource(android.R.color.transparent);
                            greetAndNotify(getActivity(), UrlConstant.account, code);
                            users.get(position).setIsSayHi(1);
                        } else {
                            currentHolder.tvSearchHi.setText("打招呼");
                            currentHolder.tvSearchHi.setTextColor(getResources().getColor(R.color.topbar_bg));
                            currentHolder.tvSearchHi.setBackgroundResource(R.drawable.bg_zhaohu_corner);
                            users.get(position).setIsSayHi(0);
                        }
                    }
                // getView rebuilds the button from isSayHi, so the isSayHi write above is the
                // state that survives the redraw.
                adapter.notifyDataSetChanged();
            }else {
                T.showToast(getActivity(), "网络连接不可用，请稍后再试");
            }
        }
    }

    /**
     * 自定义适配器
     */
    public class SearchAdapter extends EtoneAdapter {

        public SearchAdapter(Context context, List items) {
            super(context, items);
        }

        /**
         * 加载图片
         */
        private void loadPhoto(String pickUrl, final SimpleDraweeView simpleDraweeView) {
            // If the photo fails to load, the placeholder depends on the stored "sex" preference.
            // "0" gives the man drawable and anything else, including the default "10", gives the
            // women drawable.
            ControllerListener controllerListener = new BaseControllerListener() {

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    String sex = PreferenceUtils.getString(getActivity(), "sex", "10");
                    if ("0".equals(sex)) {
                        simpleDraweeView.setImageResource(R.drawable.man);
                    } else {
                        simpleDraweeView.setImageResource(R.drawable.women);
                    }
                }

                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    super.onIntermediateImageFailed(id, throwable);
                }
            };
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(UrlConstant.imageUrlPrefix + pickUrl))
                    .setControllerListener(controllerListener)
                    .build();

            simpleDraweeView.setController(draweeController);
        }

        /**
         * Replaces the adapter's items and rebuilds sayHiStates by position from isSayHi.
         */
        public void updateUsers(List<UsersEntity> users1) {
            this.items = users1;
            sayHiStates.clear();
            for (int i = 0; i < users1.size(); i++) {
                sayHiStates.put(i, users1.get(i).getIsSayHi() == 1 ? true : false);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public View getView(final int i, View view, final ViewGroup viewGroup) {
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.item_search, null);
                currentHolder = new ViewHolder(view);
                view.setTag(currentHolder);
            } else {
                currentHolder = (ViewHolder) view.getTag();
            }

            if (chatTarget.equals(users.get(i).getCode())) {
                sayHiStates.put(i, true);
            }

            // Before the first response searchInfo is null, so currentPickUrl keeps its previous
            // value, which is initially empty.
            if (searchInfo != null) {
                currentPickUrl = users.get(i).getPickUrl();
            }

            if (currentPickUrl != null) {
                String sign = DateUtils.stringToHex("http://");
                if (DateUtils.stringToHex(currentPickUrl).startsWith(sign)) {
                    loadPhoto(currentPickUrl, currentHolder.ivSearchPhoto);
                }
            }

            currentHolder.tvSearchName.setText(users.get(i).getName());
            currentHolder.tvSearchAge.setText(users.get(i).getAge() + "岁");
            currentHolder.tvSearchAddress.setText(users.get(i).getDomicile());
            // getTall must parse as an int or this throws. Below 150 the height slot shows the
            // salary and the pay slot is hidden. "145" shows the salary with "元", and "170" shows
            // "170cm" with the salary in the pay slot.
            if (Integer.parseInt(users.get(i).getTall()) < 150) {
                currentHolder.tvSearchHeight.setText(users.get(i).getSalaryStr() + "元");
                currentHolder.tvSearchPay.setVisibility(View.INVISIBLE);
            } else {
                currentHolder.tvSearchHeight.setText(users.get(i).getTall() + "cm");
                currentHolder.tvSearchPay.setVisibility(View.VISIBLE);
                currentHolder.tvSearchPay.setText(users.get(i).getSalaryStr() + "元");
            }

            if(users.size() > 0){
                currentCode = users.get(i).getCode();
            }

            String tag1 = users.get(i).getHobby1();
            String tag2 = users.get(i).getHobby2();
            List<String> tags = new ArrayList<>();
            tags.add(tag1);
            tags.add(tag2);
            for (int j = 0; j < tags.size(); j++) {
                currentHolder.tvSearchTag1.setText(tags.get(0));
                currentHolder.tvSearchTag2.setText(tags.get(1));
            }

            // These four checks cover every empty/non-empty pair of tags. An empty tag is made
            // INVISIBLE rather than GONE, so the other tag keeps its position.
            if (currentHolder.tvSearchTag1.getText().length() > 0 && currentHolder.tvSearchTag2.getText().length() > 0) {
                currentHolder.tvSearchTag1.setVisibility(View.VISIBLE);
                currentHolder.tvSearchTag2.setVisibility(View.VISIBLE);
            }

            if (currentHolder.tvSearchTag1.getText().length() == 0 && currentHolder.tvSearchTag2.getText().length() > 0) {
                currentHolder.tvSearchTag2.setVisibility(View.VISIBLE);
                currentHolder.tvSearchTag1.setVisibility(View.INVISIBLE);
            }

            if (currentHolder.tvSearchTag1.getText().length() == 0 && currentHolder.tvSearchTag2.getText().length() == 0) {
                currentHolder.tvSearchTag1.setVisibility(View.INVISIBLE);
                currentHolder.tvSearchTag2.setVisibility(View.INVISIBLE);
            }

            if (currentHolder.tvSearchTag1.getText().length() > 0 && currentHolder.tvSearchTag2.getText().length() == 0) {
                currentHolder.tvSearchTag1.setVisibility(View.VISIBLE);
                currentHolder.tvSearchTag2.setVisibility(View.INVISIBLE);
            }

            // isSayHi decides the greeting state every time a row is bound.
            if (users.get(i).getIsSayHi() == 1) {
                sayHiStates.put(i, true);
            } else {
                sayHiStates.put(i, false);
            }

            // Must come before setClickable(false) below, because setting a listener makes the
            // view clickable again.
            currentHolder.tvSearchHi.setOnClickListener(new SearchbBtclick(i, currentCode));

            // The greeted look also needs a non-null XMPP client. Without one the row shows "打招呼"
            // and isSayHi is cleared to 0.
            if (sayHiStates.get(i) && UrlConstant.xmppClient != null) {
                currentHolder.tvSearchHi.setText("等待回复");
                currentHolder.tvSearchHi.setTextColor(getResources().getColor(R.color.main_noyify));
                users.get(i).setIsSayHi(1);
                currentHolder.tvSearchHi.setBackgroundResource(android.R.color.transparent);
                currentHolder.tvSearchHi.setClickable(false);
            } else {
                currentHolder.tvSearchHi.setText("打招呼");
                currentHolder.tvSearchHi.setTextColor(getResources().getColor(R.color.topbar_bg));
                currentHolder.tvSearchHi.setBackgroundResource(R.drawable.bg_zhaohu_corner);
                users.get(i).setIsSayHi(0);
            }


            // Captures the URL at bind time. An empty URL opens NoPhotoActivity and any other
            // opens OthersActivity, both with the user's code and name.
            final String s = currentPickUrl;
            currentHolder.llSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (s.equals("")) {
                        intent = new Intent(getActivity(), NoPhotoActivity.class);
                        String code = users.get(i).getCode();
                        String name = users.get(i).getName();
                        intent.putExtra("code", code);
                        intent.putExtra("name", name);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), OthersActivity.class);
                        String code = users.get(i).getCode();
                        String name = users.get(i).getName();
                        intent.putExtra("code", code);
                        intent.putExtra("name", name);
                        startActivity(intent);
                    }
                }
            });
            return view;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so the chat-target match in getView only applies while this fragment is active.
        chatTarget = "";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        // Ends the subscription registered in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set per row in getView and passed to SearchbBtclick.
     */
    String currentCode = "";
    String currentPickUrl = "";
    /**
     * Static, so it is shared by every instance. It holds the holder of the most recently bound
     * row, which SearchbBtclick updates.
     */
    static ViewHolder currentHolder = null;
    static class ViewHolder {
        @InjectView(R.id.iv_search_photo)
        SimpleDraweeView ivSearchPhoto;
        @InjectView(R.id.tv_search_name)
        TextView tvSearchName;
        @InjectView(R.id.tv_search_age)
        TextView tvSearchAge;
        @InjectView(R.id.tv_search_address)
        TextView tvSearchAddress;
        @InjectView(R.id.tv_search_height)
        TextView tvSearchHeight;
        @InjectView(R.id.tv_search_pay)
        TextView tvSearchPay;
        @InjectView(R.id.tv_search_tag1)
        TextView tvSearchTag1;
        @InjectView(R.id.tv_search_tag2)
        TextView tvSearchTag2;
        @InjectView(R.id.rl_search_sayhi)
        RelativeLayout rlSearchSayhi;
        @InjectView(R.id.ll_search)
        RelativeLayout llSearch;
        @InjectView(R.id.tv_search_hi)
        TextView tvSearchHi;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
