/*
 * Shows the heartbeat people for the account in UrlConstant.account in a swipe-menu list, fetched
 * from the server each time the screen is shown. Views are injected first, then initViews builds
 * the adapter and swipe menu and starts the first load. onResume loads again, so a fresh start
 * sends two requests. A successful load replaces the shared heartBeats field, which both item taps
 * and the delete dialog index by row position. Removal calls HeartUtil, drops the row locally and
 * posts a HeartPerson event on EventBus.
 */
package com.evlera.etone.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlera.etone.R;
import com.evlera.etone.adapter.HeartBeatsAdapter;
import com.evlera.etone.bean.HeartBeatBean;
import com.evlera.etone.bean.HeartPerson;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.DisplayUtils;
import com.evlera.etone.utils.HeartUtil;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.LoadingDialog;
import com.evlera.etone.view.dialog.CustomDialog;
import com.evlera.etone.view.swipeMenuListView.SwipeMenu;
import com.evlera.etone.view.swipeMenuListView.SwipeMenuCreator;
import com.evlera.etone.view.swipeMenuListView.SwipeMenuItem;
import com.evlera.etone.view.swipeMenuListView.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatActivity extends BaseActivity implements AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener{

    /**
     * Created on the first load and reused by later ones; the success callback, the failure
     * callback and onDestroy each dismiss it if it is showing.
     */
    Dialog loadingDialog;
    HeartBeatsAdapter adapter;
    private String selectedCode;
    @InjectView(R.id.heartbeat_lv)
    SwipeMenuListView lvSearch;
    @InjectView(R.id.rl_noHeart)
    RelativeLayout rlNoHeart;
    /**
     * Starts empty and is handed to the adapter. A successful load assigns a new list here rather
     * than filling this one, which is why that list is passed to adapter.setData again.
     */
    List<HeartBeatBean> heartBeats = new ArrayList<HeartBeatBean>();

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_heartbeat, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initViews, which uses lvSearch straight away.
        ButterKnife.inject(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(adapter);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Sets lvSearch and rlNoHeart back to null through the injector; the null check on
        // rlNoHeart in onSuccess relies on this.
        ButterKnife.reset(this);
    }

    private void initViews() {
        topBar.setCenterText("心动的人");
        adapter = new HeartBeatsAdapter(this,heartBeats);
        lvSearch.setAdapter(adapter);
        lvSearch.setOnItemClickListener(this);
        // Builds one menu with a single delete item for each row, so onMenuItemClick only has one
        // action to handle.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(getResources().getDrawable(R.color.line));
                // set item width
                deleteItem.setWidth(DisplayUtils.dp2px(HeartbeatActivity.this, 100));
                // set item title 
                deleteItem.setTitle("删除");
                deleteItem.setColorRes(R.color.topbar_bg);
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        lvSearch.setMenuCreator(creator);
        lvSearch.setOnMenuItemClickListener(this);
        loadHeartbeats();
    }

    private void loadHeartbeats() {
        // The isShowing check keeps the dialog from being shown twice when onCreate and onResume
        // both load back to back.
        if(loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(this, "数据加载中...");
            loadingDialog.setCancelable(true);
        }
        if(!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Map<String, String> params = new HashMap<String, String>();
        // The request carries only the account code; the server chooses which people to return.
        params.put("code", UrlConstant.account);
        postRequest(params, UrlConstant.heartPersonGetUrl, new com.evlera.etone.okhttp.callback.Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                // The response body is read once here as a raw string, and onSuccess parses it as
                // JSON.
                String str = response.body().string();
                L.d("asker", "Heart  请求成功：" + str);
                return str;
            }

            @Override
            public void onSuccess(Object object) {
                if(loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A null rlNoHeart means reset has already run, so a response that arrives after
                // the activity is destroyed is dropped.
                if (rlNoHeart == null)
                    return;
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // If either field is missing, getString throws a JSONException; it is caught
                    // below and the list and placeholder stay as they were.
                    String error = jsonObject.getString("errorcode");
                    String errorMsg = jsonObject.getString("errormsg");
                    // Only errorcode "0" counts as success. For example, "0" with an empty result
                    // array clears the rows and still hides rlNoHeart. Any other code shows the
                    // placeholder but leaves the old rows in place.
                    if ("0".equals(error)) {
                        //这里是拿到的是JSon数组，所以要进行一下解析！
                        JSONArray arr = jsonObject.getJSONArray("result");
                        heartBeats = gson.fromJson(arr.toString(),new TypeToken<List<HeartBeatBean>>(){}.getType());
                        adapter.setData(heartBeats);
                        rlNoHeart.setVisibility(View.GONE);
                    }else {
                        rlNoHeart.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                if(loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                L.d("asker", "Heart  请求失败：" + e.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openProfile(position);
    }

    private void openProfile(int position) {
        // An empty avatar opens NoPhotoActivity with only the code. Otherwise OthersActivity opens
        // with both the code and the name.
        if (heartBeats.get(position).getMemberInfoVo().getAvatar().equals("")) {
            Intent intent = new Intent(this, NoPhotoActivity.class);
            selectedCode = heartBeats.get(position).getMemberInfoVo().getCode();
            intent.putExtra("code", selectedCode);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, OthersActivity.class);
            selectedCode = heartBeats.get(position).getMemberInfoVo().getCode();
            String name = heartBeats.get(position).getMemberInfoVo().getName();
            intent.putExtra("code", selectedCode);
            intent.putExtra("name", name);
            startActivity(intent);
        }
    }
    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        L.d("asker","---------------------------------------"+position);
        confirmRemove(position);
    }

    private void confirmRemove(int position) {
            showRemoveDialog(position);
    }

    private void showRemoveDialog(final int position) {
        CustomDialog.Builder dialog = new CustomDialog.Builder(this);
        dialog.setMessage("确定把TA从心动列表移除？");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The position is captured when the dialog is built. On confirm the removal goes
                // to HeartUtil, the row is removed locally, the event is posted and the list is
                // redrawn.
                HeartUtil heartUtil = new HeartUtil(HeartbeatActivity.this);
                String code = heartBeats.get(position).getMemberInfoVo().getCode();
                L.d("asker","移除心动的人："+ UrlConstant.account +";"+code);
                heartUtil.removeHeart(UrlConstant.account, code);
                // The row is removed locally as soon as the removeHeart call returns, with no
                // check of its outcome.
                heartBeats.remove(position);
                // The false flag and the code are posted on the default EventBus so that any
                // subscriber can update its own state for this person.
                HeartPerson heartPerson = new HeartPerson(false, code);
                EventBus.getDefault().post(heartPerson);
                L.d("asker","移除心动的人："+code);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng session and page timing started here are ended in onPause.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("心动的人");
        // The list is fetched again every time the screen returns to the foreground, including
        // just after onCreate.
        loadHeartbeats();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("心动的人");
    }
}
