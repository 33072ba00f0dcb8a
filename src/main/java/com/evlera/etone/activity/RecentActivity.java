/*
 * Shows a paged list of recent visitors with pull-to-refresh and load-more on scrolling to the
 * bottom, and opens a profile screen for a tapped visitor. pageNo, loading and heartBeats are
 * shared by the scroll and refresh listeners and the network callback: refresh resets pageNo to 1,
 * reaching the bottom while idle increments it, and loadRecent posts the current page. The
 * response replaces the list for page 1 and appends for later pages, and a failed or unsuccessful
 * later page rolls pageNo back so the next scroll asks for it again.
 */
package com.evlera.etone.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlera.etone.R;
import com.evlera.etone.adapter.RecentAdapter;
import com.evlera.etone.bean.HeartBeatBean;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.LoadingDialog;
import com.evlera.etone.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentActivity extends BaseActivity {

    @InjectView(R.id.recent_lv)
    ListView recentLv;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.rl_noRecent)
    RelativeLayout rlNoRecent;

    /**
     * One-based page to request; the first page is loaded from initViews.
     */
    int pageNo = 1;
    /**
     * True from the start of loadRecent until its callback runs; the scroll listener does not load
     * more while it is set.
     */
    boolean loading;
    Dialog loadingDialog;
    RecentAdapter adapter;

    /**
     * Backing list handed to the adapter; replaced by a new list on page 1, grown on later pages,
     * and passed back through setData each time.
     */
    List<HeartBeatBean> heartBeats = new ArrayList<>();

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_recent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the adapter from the default EventBus so it stops receiving events once the
        // screen is destroyed.
        EventBus.getDefault().unregister(adapter);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        topBar.setCenterText("最近访客");
        adapter = new RecentAdapter(this,heartBeats);
        recentLv.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {// 重新获取数据
                // Pull-to-refresh always restarts from page 1, which makes the response replace
                // the list rather than append to it.
                pageNo = 1;
                loadRecent();
            }
        });

        recentLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Fires when scrolling settles with the last row visible and no load is
                        // running, and then moves pageNo forward by one.
                        if (!loading && recentLv.getLastVisiblePosition() == (recentLv.getCount() - 1)) {
                            L.log("asker","底部");
                            pageNo++;
                            loadRecent();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        // The first page is requested once the refresh and scroll listeners are in place.
        loadRecent();

        recentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position is used directly as an index into heartBeats.
                openUserDetail(i);
            }
        });
    }

    /**
     * 点击item跳转到用户资料界面
     */
    private void openUserDetail(int position){
        //判断有无照片
        if(heartBeats.get(position).getMemberInfoVo().getAvatar().equals("")){
            // An empty avatar string selects the no-photo profile screen, which receives only the
            // member code; otherwise the other-user screen gets both code and name.
            Intent intent = new Intent(this, NoPhotoActivity.class);
            intent.putExtra("code", heartBeats.get(position).getMemberInfoVo().getCode());
            startActivity(intent);
        }else{
            Intent userintent = new Intent(this, OthersActivity.class);
            String code = heartBeats.get(position).getMemberInfoVo().getCode();
            String name = heartBeats.get(position).getMemberInfoVo().getName();
            userintent.putExtra("code", code);
            userintent.putExtra("name", name);
            startActivity(userintent);
        }
    }

    /**
     * 加载最近访问数据
     */
    final void loadRecent(){
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(this, "数据加载中");
            // Cancelable, so the user can dismiss the dialog with back; the request itself keeps
            // running.
            loadingDialog.setCancelable(true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Set before posting, so a bottom scroll during the request does not ask for another page.
        loading = true;
        // The stored user code and the page number, sent as a decimal string, form the request
        // parameters.
        String userCode = PreferenceUtils.getString(getApplicationContext(), "user_code", "");
        Map<String, String> params = new HashMap<>();
        params.put("code", userCode);
        params.put("pageNo", "" + pageNo);
        postRequest(params, UrlConstant.visitorsListUrl, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                String result1 = response.body().string();
                L.logData("asker", "最近访客的数据：" + result1);
                return result1;
            }

            @Override
            public void onError(Request request, Exception e) {
                loading = false;
                // Rolls back the page the scroll listener advanced; for example a failed page 3
                // returns pageNo to 2, so the next bottom scroll requests 3 again. Page 1 is never
                // decremented.
                if (pageNo > 1)
                    pageNo--;
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                com.evlera.etone.utils.T.showToast(getApplication(), "连接服务器失败");
                if (refreshLayout != null && refreshLayout.isShown())
                    refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Object arg) {
                loading = false;
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // The body is parsed only while the refresh layout is shown, so a response
                // arriving when it is not visible leaves the list unchanged.
                if (refreshLayout != null && refreshLayout.isShown()) {
                    refreshLayout.setRefreshing(false);
                    Gson gson = new Gson();
                    try {
                        JSONObject object = new JSONObject(arg.toString());
                        // Success is "0".
                        String errorcode = object.getString("errorcode");
                        object.getString("errormsg");
                        if ("0".equals(errorcode)) {
                            String result_all = object.getJSONArray("result").toString();
                            // A TypeToken supplies the full List<HeartBeatBean> type, which Gson
                            // needs because a class literal cannot carry the element type.
                            List<HeartBeatBean> heartBeats1 = gson.fromJson(result_all, new TypeToken<List<HeartBeatBean>>(){}.getType());
                            // Page 1 replaces the list, as after a refresh; later pages append to
                            // the same list.
                            if(pageNo == 1){
                                heartBeats = heartBeats1;
                            }else{
                                heartBeats.addAll(heartBeats1);
                            }
                            adapter.setData(heartBeats);
                            rlNoRecent.setVisibility(View.GONE);
                        } else {
                            // A non-zero errorcode shows the empty-state layout even when earlier
                            // pages are already listed, and undoes the page step as in onError.
                            rlNoRecent.setVisibility(View.VISIBLE);
                            if (pageNo > 1)
                                pageNo--;
                        }
                    } catch (JSONException e) {
                        // A malformed body is only logged; loading is already cleared, so later
                        // scrolls can still trigger loads.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Session and page tracking mirror onPause with the same page name.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("最近访客页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("最近访客页面");
    }
}
