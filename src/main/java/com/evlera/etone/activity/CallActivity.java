/*
 * Lists the accounts that sent greetings, one row per stored CallBean record, sorted newest first.
 * initViews reads every CallBean from the local database and sends one profile request for each
 * record. Each successful reply becomes a User appended to the shared users list, which is then
 * re-sorted and handed to a new CallAdapter. A sticky ChatBean event supplies chatAccount to the
 * adapter, and the ignore-all button asks the adapter to mark every row as read.
 */
package com.evlera.etone.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.evlera.etone.R;
import com.evlera.etone.adapter.CallAdapter;
import com.evlera.etone.bean.CallBean;
import com.evlera.etone.bean.ChatBean;
import com.evlera.etone.bean.OthersInfo;
import com.evlera.etone.bean.User;
import com.evlera.etone.bean.UserBean;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.T;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

public class CallActivity extends BaseActivity {

    User user;
    List<User> users;
    /**
     * Maps each row position to its checked state, and is refilled with false each time a reply
     * arrives.
     */
    Map<Integer, Boolean> checkedItems = new HashMap<>();
    private String callerAccount;
    String name="";
    int age=0;
    String picUrl="";
    String hobby1="";
    String hobby2="";
    String tall="";
    String code="";
    String chatAccount;
    @InjectView(R.id.iv_call_arrow)
    ImageView ivCallArrow;
    @InjectView(R.id.lv_call)
    ListView lvCall;
    @InjectView(R.id.iv_call_ignoreAll)
    TextView ivCallIgnoreAll;
    UserBean userBean;
    CallAdapter adapter;
    OthersInfo othersInfo;
    private String unRead;
    private List<CallBean> callBeans;

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_call, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_call_arrow:
                finish();
                break;
            case R.id.iv_call_ignoreAll:
                // Until the first reply arrives there is no adapter, so a tap does nothing.
                if (adapter!=null){
                    adapter.markAllRead(true);
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        topBar.setVisibility(View.GONE);

        // 点击事件
        ivCallArrow.setOnClickListener(this);
        // The injector binds only fields, so both click handlers are attached here and dispatch
        // through onClick.
        ivCallIgnoreAll.setOnClickListener(this);

        userBean = new UserBean();
        users = new ArrayList<>();
        // If a ChatBean was already posted, sticky registration delivers it during this call.
        // chatAccount is then set before initViews starts any request.
        EventBus.getDefault().registerSticky(this);
        initViews();

    }

    private void requestUserInfo(String account, final String unread,final long time) {

        Map<String, String> params = new HashMap<>();
        params.put("from", UrlConstant.account);
        // Only the text before the first "@" is sent, so "abc@host" becomes "abc" and an account
        // without "@" is sent whole.
        params.put("target", account.split("@")[0]);

        postRequest(params, UrlConstant.viewUrl, new Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                String json = response.body().string();
                L.debug("asker", "CallActivity   的数据：" + json);
                return json;
            }

            @Override
            public void onSuccess(Object result) {
                Gson gson = new Gson();
                othersInfo = new OthersInfo();
                othersInfo = gson.fromJson(result.toString(), OthersInfo.class);

                // Only an errormsg equal to "success" is accepted. Anything else, including a null
                // parse result, shows the failure toast.
                if (othersInfo != null && othersInfo.getErrormsg() != null && othersInfo.getErrormsg().equals("success")) {
                    picUrl = othersInfo.getUser().getPicurl();
                    name = othersInfo.getUser().getName();
                    age = othersInfo.getUser().getAge();
                    tall = othersInfo.getUser().getTall();
                    hobby1 = othersInfo.getUser().getHobby1();
                    hobby2 = othersInfo.getUser().getHobby2();
                    code = othersInfo.getUser().getCode();

                    user = new User();
                    user.setPicurl(picUrl);
                    user.setName(name);
                    user.setAge(age);
                    user.setTall(tall);
                    user.setHobby1(hobby1);
                    user.setHobby2(hobby2);
                    user.setCode(code);
                    user.setAddTime(time);
                    user.setUnread(unread);
                    // Replies arrive in any order, and each successful one appends one row to the
                    // shared list.
                    users.add(user);
                    userBean.setUserList(users);

                    // Every position from 0 to size-1 is reset to false, so earlier check marks
                    // are cleared on each reply.
                    for (int i = 0; i < users.size(); i++) {
                        //默认没有选中,每项为false
                        checkedItems.put(i, false);
                    }

                    sortUsers(users);
                    // The adapter is rebuilt with the whole list on every reply, and it receives
                    // the code of the user just added.
                    adapter = new CallAdapter(CallActivity.this, user.getCode(), users, checkedItems, chatAccount);
                    lvCall.setAdapter(adapter);

                } else {
                    T.showToast(CallActivity.this, "服务器连接失败");
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                L.debug("asker", "CallActivity   的数据失败：" + e.getMessage());

            }
        });
    }

    //根据收到的时间排序
    private void sortUsers(List<User> users) {
        Collections.sort(users, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                User first = (User) lhs;
                User second = (User) rhs;
                // 按时间降序
                String time1 = String.valueOf(second.getAddTime());
                String time2 = String.valueOf(first.getAddTime());
                return time1.compareTo(time2);
            }
        });
    }

    private void initViews() {

        callBeans = DataSupport.findAll(CallBean.class);
        // Every request is sent before any reply comes back. Each one carries its own record's
        // account, unread value and time as arguments.
        for (int i = 0; i < callBeans.size(); i++) {
            callerAccount = callBeans.get(i).getAccount();
            unRead = callBeans.get(i).getUnRead();
            long time =callBeans.get(i).getTime();
            requestUserInfo(callerAccount,unRead,time);
        }
    }

    /**
     * EventBus calls this for each ChatBean post, and the stored account reaches only adapters
     * built afterwards.
     */
    public void onEvent(ChatBean chatBean) {
        chatAccount = chatBean.getAccount();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching the activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("收到的招呼页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("收到的招呼页面");
        if (adapter!=null){
            // Redraws the rows from the adapter's current data when the screen comes back.
            adapter.notifyDataSetChanged();
        }
    }

}
