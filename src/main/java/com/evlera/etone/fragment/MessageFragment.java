package com.evlera.etone.fragment;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evlera.etone.R;
import com.evlera.etone.activity.CallActivity;
import com.evlera.etone.activity.ChatActivity;
import com.evlera.etone.activity.ContactActivity;
import com.evlera.etone.activity.SystemInfoActivity;
import com.evlera.etone.adapter.MessageAdapter;
import com.evlera.etone.bean.CallBean;
import com.evlera.etone.bean.HelloMessage;
import com.evlera.etone.bean.RedPointBean;
import com.evlera.etone.bean.SetRedPoint;
import com.evlera.etone.bean.SystemBean;
import com.evlera.etone.bean.SystemMessage;
import com.evlera.etone.bean.event.SmsEntry;
import com.evlera.etone.bean.event.SystemBody;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.provider.SmsProvider;
import com.evlera.etone.utils.BadgeView;
import com.evlera.etone.utils.DisplayUtils;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.MyTime;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.view.dialog.CustomDialog;
import com.evlera.etone.view.swipeMenuListView.SwipeMenu;
import com.evlera.etone.view.swipeMenuListView.SwipeMenuCreator;
import com.evlera.etone.view.swipeMenuListView.SwipeMenuItem;
import com.evlera.etone.view.swipeMenuListView.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 短信
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener {

    private List<SmsEntry> smsList = new ArrayList<SmsEntry>();
    private View rootView;

    private String gender, fromAvatar, fromId, fromNick, body, toId;
    private String toNick, toAvatar;

    private long time;
    @InjectView(R.id.iv_message_msg)
    ImageView ivMessageMsg;
    private SmsEntry entry;
    private String sessionKey;
    @InjectView(R.id.rl_message_xiaomi)
    LinearLayout rlMessageXiaomi;
    @InjectView(R.id.rl_message_zhaohu)
    LinearLayout rlMessageZhaohu;

    @InjectView(R.id.message_list)
    SwipeMenuListView lvMessage;
    private MessageAdapter adapter;

    @InjectView(R.id.tv_xiaomi_time)
    TextView tvXiaomiTime;
    private BadgeView xiaomiBadge;
    @InjectView(R.id.iv_xiaomi)
    ImageView ivXiaomi;
    @InjectView(R.id.tv_message_xiaomi)
    TextView tvMessageXiaomi;
    @InjectView(R.id.tv_message_receive)
    TextView tvMessageReceive;
    @InjectView(R.id.title)
    RelativeLayout title;
    @InjectView(R.id.tv_message)
    TextView tvMessage;
    @InjectView(R.id.tv_receive_time)
    TextView tvReceiveTime;
    @InjectView(R.id.tv_receive)
    TextView tvReceive;
    @InjectView(R.id.iv_hello)
    ImageView ivHello;
    private BadgeView helloBadge;
    private Map<Integer, Boolean> readStates;
    @InjectView(R.id.view02)
    View view02;
    @InjectView(R.id.view01)
    View view01;
    private Cursor cursor;
    List<SmsEntry> smsEntries;
    List<CallBean> callList = new ArrayList<CallBean>();
    List<SystemBean> systemList = new ArrayList<SystemBean>();
    SmsProvider smsProvider;
    int updatedCount;
    List<SystemBean> systemBeans;
    List<CallBean> callBeans;

    final void loadSessions() {
        HashMap<String, SmsEntry> map = new HashMap<String, SmsEntry>();
        smsEntries = new ArrayList<SmsEntry>();
        adapter = new MessageAdapter(getActivity(), smsEntries);
        cursor = smsProvider.queryAll();
        smsList.clear();
        if (cursor.getCount() < 1) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            lvMessage.setVisibility(View.INVISIBLE);
        } else if (cursor.moveToFirst()) {
            lvMessage.setVisibility(View.VISIBLE);
            do {
                gender = cursor.getString(cursor.getColumnIndex("status"));
                fromAvatar = cursor.getString(cursor
                        .getColumnIndex("from_avatar"));
                fromId = cursor.getString(cursor.getColumnIndex("from_id"));
                fromNick = cursor.getString(cursor.getColumnIndex("from_nick"));
                body = cursor.getString(cursor.getColumnIndex("body"));
                toId = cursor.getString(cursor.getColumnIndex("to_id"));
                toNick = cursor.getString(cursor.getColumnIndex("to_nick"));
                toAvatar = cursor.getString(cursor.getColumnIndex("to_avatar"));
                time = cursor.getLong(cursor.getColumnIndex("time"));
                String sessionId = cursor.getString(cursor.getColumnIndex("session_id"));
                entry = new SmsEntry();
                entry.setBody(body);
                entry.setGender(gender);
                entry.setTime(time);
                entry.setToId(toId);
                entry.setTo_avatar(toAvatar);
                entry.setTo_nick(toNick);
                entry.setFrom_nick(fromNick);
                entry.setFrom_avatar(fromAvatar);
                entry.setFromId(fromId);
                entry.setSession_id(sessionId);
                if (map.containsKey(sessionId)) {
                    SmsEntry smsEntry = map.get(sessionId);
                    long time1 = entry.getTime();
                    if (smsEntry.getTime() > time1) {
                        map.put(sessionId, smsEntry);
                    }
                } else {
                    map.put(sessionId, entry);
                }
            } while (cursor.moveToNext());
            fillSessionList(map);
        }
    }


    private void showDeleteDialog(final int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("确定把TA从信箱列表移除？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (smsEntries != null && smsEntries.size() > 0) {
                    String session_id1 = smsEntries.get(position).getSession_id();
                    String fromId1 = smsEntries.get(position).getFromId();
                    smsProvider.delete(SmsProvider.CONTENT_URI, "session_id = ?", new String[]{session_id1});
                    loadSessions();
                    markRead(fromId1);
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private MyObserver contentObserver = new MyObserver(new Handler());

    final void updateBadges(int ss, int calls, final List<SystemBean> systemBeans, List<CallBean> callBeans) {
        if (xiaomiBadge != null && helloBadge != null) {
            xiaomiBadge.setText("" + ss);
            if (!xiaomiBadge.isShown()) {
                xiaomiBadge.show();//显示badge
            }
            if (ss == 0) {
                xiaomiBadge.hide(false);
            }

            if (ss > 99) {
                xiaomiBadge.setText("99+");
            } else {
                xiaomiBadge.setText(ss + "");
            }
            helloBadge.setText("" + calls);
            if (!helloBadge.isShown()) {
                helloBadge.show();
            }
            if (calls == 0) {
                helloBadge.hide();
            }
            if (calls > 99) {
                helloBadge.setText("99+");
            } else {
                helloBadge.setText("" + calls);
            }

        }
        rlMessageXiaomi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), SystemInfoActivity.class));
                if (systemBeans != null && systemBeans.size() > 0) {
                    ContentValues values = new ContentValues();
                    values.put("unread", "1");
                    updatedCount = DataSupport.updateAll(SystemBean.class, values, "unread = ?", "0");
                }
            }
        });
        rlMessageZhaohu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CallActivity.class));
            }
        });
        if (callList != null && callList.size() > 1) {
            tvReceive.setText(callList.get(callList.size() - 1).getContent());
        }
        ivMessageMsg.setOnClickListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_tab_message, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        readStates = new HashMap<Integer, Boolean>();
        EventBus.getDefault().register(this);
        ButterKnife.inject(this, rootView);
        smsProvider = new SmsProvider();
        getActivity().getContentResolver().registerContentObserver(SmsProvider.CONTENT_URI, true, contentObserver);

        showLastSystemMessage();
        ivMessageMsg.setOnClickListener(this);
        tvXiaomiTime.setText(MyTime.formatTime(System.currentTimeMillis()));
        loadSessions();
        lvMessage.setOnItemClickListener(this);
        loadData();
        initBadges();
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // step 1. create the item
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                // set item background 设置滑动item 的背景
                deleteItem.setBackground(getResources().getDrawable(R.color.line));

                // set item width 	设置滑动item的宽度
                deleteItem.setWidth(DisplayUtils.dp2px(getActivity(), 100));
                // set item title 	设置item显示的内容
                deleteItem.setTitle("删除");
                deleteItem.setColorRes(R.color.topbar_bg);

                // set item title fontsize 设置文字大小
                deleteItem.setTitleSize(18);
                // set item title font color   设置文字的颜色
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        lvMessage.setMenuCreator(creator);

        lvMessage.setOnMenuItemClickListener(this);
        return rootView;

    }

    public class MyObserver extends ContentObserver {
        public MyObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            if (!cursor.isClosed()) {
                if (smsEntries != null) {
                    loadSessions();
                } else {
                    L.debug("jdoe", "newList为null");
                }
            }
        }
    }

    private void fillSessionList(HashMap<String, SmsEntry> map) {
        for (Iterator<String> iterator = map.keySet().iterator(); iterator
                .hasNext(); ) {
            sessionKey = iterator.next();
            entry = map.get(sessionKey);
            smsEntries.add(entry);
            sortList(smsEntries);
            lvMessage.setAdapter(adapter);
        }
    }

    private void sortList(List<SmsEntry> smsEntries) {

        Collections.sort(smsEntries, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByTime((SmsEntry) lhs, (SmsEntry) rhs);
            }
        });
    }

    // newest first
    private int compareByTime(SmsEntry ce1, SmsEntry ce2) {
        long time1 = ce1.getTime();
        long time2 = ce2.getTime();
        return time2 > time1 ? 1 : (time2 < time1 ? -1 : 0);
    }

    private void initBadges() {
        xiaomiBadge = new BadgeView(getActivity(), ivXiaomi);
        helloBadge = new BadgeView(getActivity(), ivHello);
        helloBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        helloBadge.setTextColor(Color.WHITE);
        helloBadge.setBadgeBackgroundColor(getResources().getColor(R.color.favorable_stroke));
        helloBadge.setTextSize(12);
        helloBadge.setBadgeMargin(0, 0);
        xiaomiBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        xiaomiBadge.setTextColor(Color.WHITE);
        xiaomiBadge.setBadgeBackgroundColor(getResources().getColor(R.color.favorable_stroke));
        xiaomiBadge.setTextSize(12);
        xiaomiBadge.setBadgeMargin(0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getContentResolver().unregisterContentObserver(contentObserver);
        if (cursor != null) {
            cursor.close();
        }
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }

    final void markRead(String fromId) {
        ContentValues cv = new ContentValues();
        cv.put("unread", 1);
        getActivity().getContentResolver().update(SmsProvider.CONTENT_URI, cv, "from_id = ?", new String[]{fromId});
        Cursor c = smsProvider.queryGrouped(SmsProvider.CONTENT_URI, new String[]{"count(_id)", "from_id"},
                "unread = 0 and from_id != " + UrlConstant.account, null,
                "from_id", null, null, null);
        RedPointBean redPointBean = new RedPointBean();
        redPointBean.setCount(c.getCount());//总未读信息
        EventBus.getDefault().post(redPointBean);
        EventBus.getDefault().postSticky(new SetRedPoint(c.getCount()));//总未读信息
        c.close();
    }

    public void onEventMainThread(HelloMessage message) {
        if (message.isFlag()) {
            loadData();
            L.debug("jdoe", "信箱界面收到了招呼  ");
        }
    }

    public void onEventMainThread(SystemMessage event) {
        if (event.isFlag()) {
            loadCounts();
        }
    }

    public void onEventMainThread(SystemBody event) {
        if (event != null) {
            tvMessage.setText(event.body);
            tvXiaomiTime.setText(MyTime.formatTime(System.currentTimeMillis()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_message_msg:
                startActivity(new Intent(getActivity(), ContactActivity.class));
                break;

            default:
                break;
        }
    }

    int systemCount;
    int callCount;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if (smsEntries != null && smsEntries.size() > position) {
            if (smsEntries.get(position).getFromId().
                    equals(UrlConstant.account)) {
                recordChatEntry(smsEntries.get(position).getToId());
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("gender", smsEntries.get(position).getGender());
                intent.putExtra("avatar", smsEntries.get(position).getTo_avatar());
                intent.putExtra("account", smsEntries.get(position).getToId());
                intent.putExtra("nick", smsEntries.get(position).getTo_nick());
                getActivity().startActivity(intent);
            } else {
                recordChatEntry(smsEntries.get(position).getFromId());
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("gender", smsEntries.get(position).getGender());
                intent.putExtra("avatar", smsEntries.get(position).getFrom_avatar());
                intent.putExtra("nick", smsEntries.get(position).getFrom_nick());
                intent.putExtra("account", smsEntries.get(position).getFromId() + "@" + UrlConstant.serverHost);
                getActivity().startActivity(intent);
            }
        } else {
            L.debug("jdoe", "点击时newList == null");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("信箱页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("信箱页面");
        loadCounts();
        loadSessions();
    }

    private void recordChatEntry(String account) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("entry", "信箱界面");
        MobclickAgent.onEvent(getActivity(), "ComeChat", map);
    }

    private void loadCounts() {
        systemBeans = DataSupport.where("unread =? and toid = ?",
                "0", UrlConstant.account).find(SystemBean.class);
        if (systemBeans != null) {
            systemCount = systemBeans.size();
        }
        callBeans = DataSupport.select().where("unread = ? and toaccount = ? ", "0", UrlConstant.account).find(CallBean.class);
        if (callBeans != null) {
            callCount = callBeans.size();
        }
        uiHandler.sendEmptyMessage(300);
    }

    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    if (callList != null && callList.size() > 0) {
                        rlMessageZhaohu.setVisibility(View.VISIBLE);
                        view02.setVisibility(View.VISIBLE);
                        tvReceiveTime.setText(MyTime.formatTime(callList.get(callList.size() - 1).getTime()));
                        tvReceive.setText(callList.get(callList.size() - 1).getContent());
                    }

                    break;
                case 300:
                    updateBadges(systemCount, callCount, systemBeans, callBeans);
                    break;
                case 50:
                    if (systemList != null && systemList.size() > 0) {
                        tvMessage.setText(systemList.get(systemList.size() - 1).getBody());
                        tvXiaomiTime.setText(MyTime.formatTime(systemList.get(systemList.size() - 1).getTime()));
                    }
                    break;
            }
        }
    };

    private void showLastSystemMessage() {
        List<SystemBean> listMessages = DataSupport.where("toid = ?", UrlConstant.account).find(SystemBean.class);
        if (listMessages.size() > 0) {
            String body = listMessages.get(listMessages.size() - 1).getBody();
            tvMessage.setText(body);
        }
    }


    private void loadData() {
        String sex = PreferenceUtils.getString(getActivity(), "sex", "0");
        callList = DataSupport.where("toaccount = ?", UrlConstant.account).find(CallBean.class);
        if (sex.equals("0") && callList != null && callList.size() > 0) {
            uiHandler.sendEmptyMessage(100);
        }
        systemList = DataSupport.where("toid = ?", UrlConstant.account).find(SystemBean.class);
        if (systemList != null && systemList.size() > 0) {
        }

        loadCounts();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        showDeleteDialog(position);
    }
}
