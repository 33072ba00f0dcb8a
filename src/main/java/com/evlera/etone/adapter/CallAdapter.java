/*
 * Fills the rows of the received-greetings list from a list of User objects and handles taps on
 * them. getView reuses or inflates an item_call row and binds it: read state, name, a gender
 * placeholder avatar, a Fresco image load, age and two hobby tags. It ends by installing a click
 * listener. A click opens ChatActivity for that user, marks that user's CallBean rows read in the
 * LitePal database and in memory, then posts a CallEventBean on EventBus. markAllRead does the
 * same marking for every row. getView, bindClick, loadAvatar and markItemRead pass values through
 * shared fields (viewHolder, name, gender, picUrl), so each relies on those fields holding the
 * current row's values when it runs.
 */
package com.evlera.etone.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlera.etone.R;
import com.evlera.etone.activity.ChatActivity;
import com.evlera.etone.bean.CallBean;
import com.evlera.etone.bean.CallEventBean;
import com.evlera.etone.bean.User;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.MyTime;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import org.litepal.crud.DataSupport;

/**
 * 收到的招呼列表的 adapter
 */
public class CallAdapter extends EtoneAdapter {

    /**
     * Rows are read by list position, so a position must be below users.size().
     */
    List<User> users;
    /**
     * name, gender, picUrl and selectedAccount are overwritten on every bind and every click, so
     * they only describe the row handled most recently.
     */
    String gender;
    String picUrl;
    String name;
    String selectedAccount;
    /**
     * The last unread value read back from the database by markItemRead.
     */
    private String unread;
    private List<String> hobbies;
    private Map<Integer, Boolean> checkedMap;
    private String accountCode;
    /**
     * Holds the row most recently bound in getView. markItemRead uses this field, which a click
     * first points at its own row.
     */
    ViewHolder viewHolder = null;
    private Context context2;
    private String source;
    private boolean allMarked = false;

    /**
     * The raw List is kept as List<User>, so every element must be a User for the getters used in
     * getView and the click handler.
     */
    public CallAdapter(Context context, String selectedAccount, List users,
                       Map<Integer, Boolean> map, String source) {
        super(context, users);
        this.users = users;
        this.context2 = context;
        this.checkedMap = map;
        this.selectedAccount = selectedAccount;
        this.source = source;
        allMarked = false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row inflates item_call and keeps its holder as the view tag. A recycled
        // convertView already carries a holder, so its views are reused without another lookup.
        if (convertView == null) {
            convertView = View.inflate(context2, R.layout.item_call, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // "1" marks a read greeting, which is the value both mark-read methods write. Read rows
        // show the add time in black with no background; unread rows get back the new-greeting
        // mark, which a recycled row may have lost.
        if (users.get(position).getUnread().equals("1")) {
            viewHolder.tvCallLook.setText(MyTime.formatTime(users.get(position)
                    .getAddTime()));
            viewHolder.tvCallLook.setTextColor(context2.getResources()
                    .getColor(R.color.black90)); // 已读时间为黑色
            viewHolder.tvCallLook.setBackground(null);
        } else {
            viewHolder.tvCallLook.setText("新招呼");
            viewHolder.tvCallLook.setTextColor(Color.WHITE);
            viewHolder.tvCallLook.setBackgroundResource(R.color.favorable_stroke);
        }

        // gender must still hold this row's value when loadAvatar runs below, because loadAvatar
        // copies the field.
        name = users.get(position).getName();
        viewHolder.tvCallName.setText(name);
        gender = users.get(position).getGender();
        accountCode = users.get(position).getCode();
        // Gender "0" shows the women placeholder; null or any other value shows the man
        // placeholder. It is set before any load, so a row with no http URL still shows a picture.
        if (gender != null && gender.equals("0")) {
            viewHolder.ivCallPhoto.setImageResource(R.drawable.women);
        } else {
            viewHolder.ivCallPhoto.setImageResource(R.drawable.man);
        }

        picUrl = users.get(position).getPicurl();// 头像
        int age = users.get(position).getAge();// 年龄
        String hobby1 = users.get(position).getHobby1();// 爱好1
        String hobby2 = users.get(position).getHobby2();// 爱好2
        // 加载图像

        if (picUrl != null && picUrl.startsWith("http")) {
            // Only URLs starting with http are loaded; any other row keeps the placeholder set
            // above.
            loadAvatar(picUrl, viewHolder.ivCallPhoto);
        }
        // 显示年龄
        if (age < 18) {
            // Ages below 18, zero and negatives included, leave the age blank; an age of 25 shows
            // as "25岁".
            viewHolder.tvCallAge.setText("");
        } else {
            viewHolder.tvCallAge.setText(age + "岁");
        }

        // 显示爱好
        hobbies = new ArrayList<String>();
        // Both hobbies are added even when null. setText shows null as empty text, which the
        // checks below treat as empty.
        hobbies.add(hobby1);
        hobbies.add(hobby2);
        // After this loop, tag1 shows hobby1 and tag2 shows hobby2.
        for (int i = 0; i < hobbies.size(); i++) {

            viewHolder.tvCallTag1.setText(hobbies.get(0));
            viewHolder.tvCallTag2.setText(hobbies.get(1));
        }
        // Between them, the four checks cover every empty/non-empty pair and set visibility each
        // time, so a recycled row never keeps an earlier row's visibility.
        if (!TextUtils.isEmpty(viewHolder.tvCallTag1.getText())
                && !TextUtils.isEmpty(viewHolder.tvCallTag2.getText())) {
            viewHolder.tvCallTag1.setVisibility(TextView.VISIBLE);
            viewHolder.tvCallTag2.setVisibility(TextView.VISIBLE);

        }
        if (TextUtils.isEmpty(viewHolder.tvCallTag1.getText())
                && !TextUtils.isEmpty(viewHolder.tvCallTag2.getText())) {
            // When only hobby2 is present, it moves into the first tag. For example, (empty,
            // "music") shows "music" in tag1 and hides tag2. tag2 keeps its text, so the last
            // check sees both tags filled and leaves this result alone.
            viewHolder.tvCallTag1.setText(hobbies.get(1));
            viewHolder.tvCallTag1.setVisibility(TextView.VISIBLE);
            viewHolder.tvCallTag2.setVisibility(TextView.INVISIBLE);

        }
        if (TextUtils.isEmpty(viewHolder.tvCallTag1.getText())
                && TextUtils.isEmpty(viewHolder.tvCallTag2.getText())) {
            // INVISIBLE rather than GONE, so hidden tags still keep their space in the layout.
            viewHolder.tvCallTag1.setVisibility(TextView.INVISIBLE);
            viewHolder.tvCallTag2.setVisibility(TextView.INVISIBLE);

        }
        if (!TextUtils.isEmpty(viewHolder.tvCallTag1.getText())
                && TextUtils.isEmpty(viewHolder.tvCallTag2.getText())) {
            viewHolder.tvCallTag1.setVisibility(TextView.VISIBLE);
            viewHolder.tvCallTag2.setVisibility(TextView.INVISIBLE);

        }
        // Called last, so the listener captures the holder that this call has just bound.
        bindClick(position);

        return convertView;
    }

    /**
     * item 绑定事件
     *
     * @param position
     */
    private void bindClick(final int position) {
        // Captured now, because the shared viewHolder field moves on as other rows are bound
        // before any click happens.
        final ViewHolder holder = viewHolder;
        /**
         * 点击选择 聊天
         */
        viewHolder.llCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Values are re-read from the list at click time rather than reusing whatever the
                // shared fields hold by then.
                name = users.get(position).getName();
                selectedAccount = users.get(position).getCode();
                picUrl = users.get(position).getPicurl();
                openChat(picUrl, selectedAccount, name);
                // Points the shared field back at this row's holder, because markItemRead restyles
                // whatever viewHolder refers to.
                viewHolder = holder;
                markItemRead(position);

                // Posted only after markItemRead has written the database and the User.
                EventBus.getDefault().post(new CallEventBean());

            }

        });

    }

    /**
     * 加载图像
     *
     * @param picUrl
     * @param sdView
     */
    private void loadAvatar(String picUrl, final SimpleDraweeView sdView) {
        // Copies the shared gender field while it still holds this row's value. By the time the
        // failure callback runs, later rows may have changed the field.
        final String rowGender = gender;
        ControllerListener listener = new BaseControllerListener() {

            @Override
            public void onFinalImageSet(String id, Object imageInfo,
                                        Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
            }

            // rowGender is the gender field as it stood when this load started.
            @Override
            public void onFailure(String id, Throwable throwable) {
                // A failed load puts back the gender placeholder, using the same rule as getView:
                // "0" gives women, anything else gives man.
                super.onFailure(id, throwable);
                if ("0".equals(rowGender)) {
                    sdView.setImageResource(R.drawable.women);
                } else {
                    sdView.setImageResource(R.drawable.man);
                }
            }

        };

        // picUrl is appended to UrlConstant.imageUrlPrefix rather than used alone.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(UrlConstant.imageUrlPrefix + picUrl)).setControllerListener(listener)
                .build();

        // Setting a new controller replaces the load a recycled view may still have pending for an
        // earlier row.
        sdView.setController(controller);

    }

    /**
     * 打开聊天界面
     */
    final void openChat(String picUrl, String selectedAccount, String name) {

        // Records a ComeChat analytics event with the entry screen before starting the chat.
        Map<String, String> map = new HashMap<>();
        map.put("entry", "收到的招呼界面");
        MobclickAgent.onEvent(context2, "ComeChat", map);

        Intent intent = new Intent(context2, ChatActivity.class);

        // The avatar extra is the bare picUrl, without the prefix that loadAvatar adds.
        intent.putExtra("avatar", picUrl);
        // The chat account is the code plus the chat domain, e.g. code "1001" becomes "1001@"
        // followed by serverHost.
        intent.putExtra("account", selectedAccount + "@" + UrlConstant.serverHost);
        intent.putExtra("nick", name);
        context2.startActivity(intent);
    }

    /**
     * 将所有信都标志为已读
     *
     * @param allRead 全部标志为已读
     */
    public void markAllRead(boolean allRead) {
        // The database and list are marked read whatever allRead is; only allMarked keeps the
        // flag.
        allMarked = allRead;
        ContentValues values = new ContentValues();
        values.put("unread", "1");
        // Sets unread to "1" on every CallBean whose unread is "0"; rows holding other values are
        // left unchanged.
        DataSupport.updateAll(CallBean.class, values,
                "unread = ? ",
                "0");
        // The in-memory Users are updated too, because getView reads unread from them and not from
        // the database. notifyDataSetChanged then redraws every row as read.
        if (users != null && users.size() > 0) {
            for (User user : users) {
                user.setUnread("1");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 将指定的signinPosition位置的信息标志为已读
     *
     * @param signinPosition 指定为已读的listview中的坐标位置
     */
    final void markItemRead(int signinPosition) {
        ContentValues values = new ContentValues();
        values.put("unread", "1");
        // Marks read only this user's unread CallBean rows, matched by the code as account. i is
        // the number of rows updated, and it is only logged.
        int i = DataSupport.updateAll(CallBean.class, values,
                "unread = ? and account = ? ",
                "0", users.get(signinPosition)
                        .getCode());
        L.log("asker", "更新的条数 .......::" + i);
        // Reads back every CallBean for the account and copies its unread value into the User.
        // With several rows, the last one found wins.
        List<CallBean> callList = DataSupport.where("account = ?",
                users.get(signinPosition).getCode()).find(CallBean.class);
        // With no matching rows, both the User and the unread field keep their earlier values.
        if (callList != null && callList.size() > 0) {
            for (CallBean call : callList) {
                unread = call.getUnRead();
                users.get(signinPosition).setUnread(unread);
            }

        }
        if (unread.equals("1")) {
            // Restyles the clicked row's holder at once, the same way getView shows a read row,
            // without waiting for the redraw.
            viewHolder.tvCallLook
                    .setText(MyTime.formatTime(users.get(signinPosition)
                            .getAddTime()));
            viewHolder.tvCallLook.setTextColor(context2.getResources()
                    .getColor(R.color.black90)); // 已读时间为黑色
            viewHolder.tvCallLook.setBackground(null);

            notifyDataSetChanged();
        }
        notifyDataSetChanged();

    }

    /**
     * When the constructor runs, ButterKnife fills each field from the id in its annotation.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_call_photo)
        SimpleDraweeView ivCallPhoto;
        @InjectView(R.id.tv_call_name)
        TextView tvCallName;
        @InjectView(R.id.tv_call_age)
        TextView tvCallAge;
        @InjectView(R.id.tv_call_height)
        TextView tvCallHeight;
        @InjectView(R.id.tv_call_tag1)
        TextView tvCallTag1;
        @InjectView(R.id.tv_call_tag2)
        TextView tvCallTag2;
        @InjectView(R.id.tv_call_look)
        TextView tvCallLook;
        @InjectView(R.id.rl_call_look)
        RelativeLayout rlCallLook;
        @InjectView(R.id.ll_call)
        RelativeLayout llCall;

        ViewHolder(View v) {
            ButterKnife.inject(this,v);
        }

    }

}
