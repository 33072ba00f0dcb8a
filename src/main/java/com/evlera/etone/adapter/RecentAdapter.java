/*
 * Fills member rows from HeartBeatBean data and tracks, for each row position, whether a greeting
 * is pending. getView recycles rows through ViewHolder and rebuilds the greeting flag from each
 * bean's isSayHi value and from targetCode. It then formats age, height, domicile and hobby tags,
 * and loads the avatar through Fresco. A greeting click or an EventBus MessageBean both end in
 * notifyDataSetChanged, so every visible row is recomputed from the beans plus targetCode.
 */
package com.evlera.etone.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlera.etone.R;
import com.evlera.etone.activity.BaseActivity;
import com.evlera.etone.bean.HeartBeatBean;
import com.evlera.etone.bean.MessageBean;
import com.evlera.etone.bean.UserConfig;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.AssetsUtils;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for rows of HeartBeatBean. Each row shows a member's avatar, name, age, height, domicile
 * and two hobby tags, plus a greeting button. The constructor registers it on the default
 * EventBus, so it receives MessageBean posts until RecentActivity is destroyed.
 */
public class RecentAdapter extends BaseAdapter {
    private List<HeartBeatBean> heartBeats;
    private List<UserConfig> userConfigs;
    /**
     * Recipient code from the latest MessageBean. getView shows the row whose member code equals
     * it as waiting, whatever that row's isSayHi value is.
     */
    private String targetCode = "";
    /**
     * Reassigned on every getView call. Click listeners read this field, so they act on the most
     * recently bound holder rather than on their own row.
     */
    ViewHolder holder = null;
    /**
     * Maps a row position to its pending-greeting flag. getView overwrites the entry for each
     * position it binds, so the map follows the beans rather than holding state of its own.
     */
    private Map<Integer, Boolean> sayHiStates = new HashMap<>();
    String sex = "1";
    BaseActivity activity;

    /**
     * The context must be a BaseActivity because it is cast here for resources and notifyGreeting.
     * The list must be non-null, since its size is read to seed one false flag per position.
     */
    public RecentAdapter(Context context, List heartBeats) {
        sex = PreferenceUtils.getString(context, "sex", "1");
        activity = (BaseActivity) context;
        this.heartBeats = heartBeats;
        for (int i = 0; i < this.heartBeats.size(); i++) {//对所有数据默认为false  不显示
            sayHiStates.put(i, false);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Carries the position and member code captured when the row was bound, so a click greets that
     * row's member.
     */
    public class SearchbBtclick implements View.OnClickListener {

        private int position;
        private String code;

        public SearchbBtclick(int position, String code) {
            this.position = position;
            this.code = code;

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == holder.tvSearchHi.getId()) {
                // Only an unflagged row with a connected XMPP client sends a greeting. Setting
                // isSayHi to 1 on the bean keeps the waiting label after the next getView rebuilds
                // the flag.
                if (sayHiStates.get(position) == false && UrlConstant.xmppClient != null && UrlConstant.xmppClient.isConnected()) {
                    sayHiStates.put(position, true);
                    holder.tvSearchHi.setText("等待回复");
                    holder.tvSearchHi.setTextColor(activity.getResources().getColor(R.color.main_noyify));
                    holder.tvSearchHi.setBackgroundResource(android.R.color.transparent);
                    activity.notifyGreeting(UrlConstant.account, code);
                    heartBeats.get(position).getMemberInfoVo().setIsSayHi(1);
                }
            } else {
                // Reached when the clicked view is not the greeting label; it restores the
                // greeting label's style.
                holder.tvSearchHi.setText("打招呼");
                holder.tvSearchHi.setTextColor(activity.getResources().getColor(R.color.topbar_bg));
                holder.tvSearchHi.setBackgroundResource(R.drawable.bg_zhaohu_corner);
            }
            // Rebinding makes getView recompute every row from its bean, so the flag set above
            // survives only through isSayHi.
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list by reference. The flag map is not reseeded here, because getView writes
     * each position's flag when it binds that position.
     */
    public void setData(List<HeartBeatBean> heartBeats) {
        this.heartBeats = heartBeats;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return heartBeats == null ? 0 : heartBeats.size();
    }

    @Override
    public Object getItem(int position) {
        return heartBeats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row reuses the holder stored in its tag, so each field below is set or hidden
        // explicitly to clear the previous row's values.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_search, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For example, isSayHi 1 marks the position as waiting, and any other value clears the
        // flag.
        int hi = heartBeats.get(position).getMemberInfoVo().getIsSayHi();
        L.log("asker", "HeartBeatAdapter   isSayhi:" + hi);
        if (hi == 1) {
            sayHiStates.put(position, true);
        } else {
            sayHiStates.put(position, false);
        }


        HeartBeatBean msg = heartBeats.get(position);
        String avatar = msg.getMemberInfoVo().getAvatar();
        // Clearing the controller first stops a recycled row from keeping the previous member's
        // image when this avatar is null or is not an http URL.
        holder.ivSearchPhoto.setController(null);
        if (avatar != null) {
            if (avatar.startsWith("http")) {
                loadAvatar(avatar, holder.ivSearchPhoto);
            }
        }

        holder.tvSearchName.setText(msg.getMemberInfoVo().getName());

        // Ages below 18 hide the label: 17 is hidden, while 25 shows 25 followed by the years
        // suffix.
        if (msg.getMemberInfoVo().getAge() < 18) {
            holder.tvSearchAge.setVisibility(View.GONE);
        } else {
            holder.tvSearchAge.setVisibility(View.VISIBLE);
            holder.tvSearchAge.setText(msg.getMemberInfoVo().getAge() + "岁");
        }

        // Heights below 150 hide the label; a tall value of 172 is shown as 172cm.
        if (msg.getMemberInfoVo().getTall() < 150) {
            holder.tvSearchHeight.setVisibility(View.GONE);
        } else {
            holder.tvSearchHeight.setVisibility(View.VISIBLE);
            holder.tvSearchHeight.setText(String.format("%dcm", msg.getMemberInfoVo().getTall()));
        }

        if (msg.getMemberInfoVo().getDomicile() != null) {
            holder.tvSearchAddress.setVisibility(View.VISIBLE);
            holder.tvSearchAddress.setText(msg.getMemberInfoVo().getDomicile());
        } else {
            holder.tvSearchAddress.setVisibility(View.GONE);
        }

        msg.getMemberInfoVo().getSalary();
        /**
         * 获取assets下的json文件
         */
        userConfigs = new Gson().fromJson(AssetsUtils.readAssetFile(activity, "userconfig.json"), new TypeToken<List<UserConfig>>() {
        }.getType());
        // Hobby1 and hobby2 go into tag1 and tag2. The four checks below then choose visibility
        // from the resulting text lengths.
        List<String> list = new ArrayList<>();
        String tag1 = msg.getMemberInfoVo().getHobby1();
        String tag2 = msg.getMemberInfoVo().getHobby2();
        list.add(tag1);
        list.add(tag2);
        for (int i = 0; i < list.size(); i++) {
            holder.tvSearchTag1.setText(list.get(0));
            holder.tvSearchTag2.setText(list.get(1));
        }

        if (holder.tvSearchTag1.getText().length() != 0 && holder.tvSearchTag2.getText().length() != 0) {
            holder.tvSearchTag1.setVisibility(View.VISIBLE);
            holder.tvSearchTag2.setVisibility(View.VISIBLE);
        }

        // When only the second hobby is present, it moves into tag1 so the shown tag sits first,
        // and tag2 is hidden. Tag2's text stays non-empty, so the last check does not undo this.
        if (holder.tvSearchTag1.getText().length() == 0 && holder.tvSearchTag2.getText().length() != 0) {
            holder.tvSearchTag1.setText(list.get(1));
            holder.tvSearchTag1.setVisibility(View.VISIBLE);
            holder.tvSearchTag2.setVisibility(View.INVISIBLE);
        }

        // INVISIBLE keeps the tags' space in the layout, unlike the GONE used for age and height.
        if (holder.tvSearchTag1.getText().length() == 0 && holder.tvSearchTag2.getText().length() == 0) {
            holder.tvSearchTag1.setVisibility(View.INVISIBLE);
            holder.tvSearchTag2.setVisibility(View.INVISIBLE);
        }

        if (holder.tvSearchTag1.getText().length() != 0 && holder.tvSearchTag2.getText().length() == 0) {
            holder.tvSearchTag1.setVisibility(View.VISIBLE);
            holder.tvSearchTag2.setVisibility(View.INVISIBLE);
        }
        /**
         *判断是否打招呼
         */
        //获取当前列表元素的值
        String code = msg.getMemberInfoVo().getCode();

        // A match with the latest message recipient forces the waiting state even when the bean's
        // isSayHi is not 1.
        if (targetCode.equals(code)) {
            sayHiStates.put(position, true);
        }


        holder.tvSearchHi.setOnClickListener(new SearchbBtclick(position, code));
        // The waiting style also needs a non-null XMPP client. Without one, every row shows the
        // greeting label, even though its flag stays set.
        if (sayHiStates.get(position) == true && UrlConstant.xmppClient != null) {
            holder.tvSearchHi.setText("等待回复");
            holder.tvSearchHi.setTextColor(activity.getResources().getColor(R.color.main_noyify));
            holder.tvSearchHi.setBackgroundResource(android.R.color.transparent);
        } else {
            holder.tvSearchHi.setText("打招呼");
            holder.tvSearchHi.setTextColor(activity.getResources().getColor(R.color.topbar_bg));
            holder.tvSearchHi.setBackgroundResource(R.drawable.bg_zhaohu_corner);
        }
        return convertView;
    }

    // On failure a default avatar is shown, chosen by the stored sex.
    private void loadAvatar(String avatar, final SimpleDraweeView view) {
        // The request URI is UrlConstant.imageUrlPrefix followed by the avatar string. Of the
        // listener overrides, only onFailure adds behaviour.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(UrlConstant.imageUrlPrefix + avatar)).setControllerListener(new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // The fallback default "10" is not "0", so with no stored sex the women drawable
                // is used; only "0" selects man.
                if ("0".equals(PreferenceUtils.getString(activity, "sex", "10"))) {
                    view.setImageResource(R.drawable.man);
                } else {
                    view.setImageResource(R.drawable.women);
                }
            }

        }).build();

        view.setController(controller);
    }


    /**
     * greenrobot EventBus finds this method by its name and delivers it on the posting thread. The
     * new targetCode takes effect when the rebind runs getView for each visible row.
     */
    public void onEvent(MessageBean message) {
        targetCode = message.getTo();
        notifyDataSetChanged();
    }

    /**
     * Filled by ButterKnife.inject through the generated injector and stored as the row's tag. Any
     * of these ids missing from item_search makes binding throw.
     */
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
