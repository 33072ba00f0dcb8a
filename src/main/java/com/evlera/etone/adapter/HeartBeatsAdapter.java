/*
 * Fills a list view with member cards built from HeartBeatBean items and tracks, per position,
 * whether a greeting has been sent. getView binds each row through a reused ViewHolder: it loads
 * the avatar with Fresco, hides the age, height, address and tag fields that fail their checks,
 * and picks the greeting button's look from sayHiStates. Clicking that button marks the position,
 * calls the activity's notifyGreeting and sets the bean's isSayHi to 1. A MessageBean arriving
 * through EventBus also marks the row whose member code equals the message's recipient.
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
 * 搜索适配器
 */
public class HeartBeatsAdapter extends BaseAdapter {
    private List<UserConfig> userConfigs;//配置

    private List<HeartBeatBean> heartBeats;

    /**
     * Recipient code of the latest MessageBean event, empty until one arrives; getView shows rows
     * whose member code equals it as greeted.
     */
    private String sayHiTargetCode = "";

    BaseActivity activity;

    /**
     * Holder of the row that getView bound most recently; SearchbBtclick reads its tvSearchHi.
     */
    ViewHolder holder = null;

    /**
     * Greeting state keyed by list position. getView writes the entry for each position it binds
     * from that bean's isSayHi, so the map follows the data as rows are drawn.
     */
    private Map<Integer, Boolean> sayHiStates = new HashMap<>();

    String sex = "1";

    /**
     * The cast throws ClassCastException unless context is a BaseActivity. datas must be non-null
     * here, even though getCount accepts a null list.
     */
    public HeartBeatsAdapter(Context context, List datas) {
        sex = PreferenceUtils.getString(context,"sex","1");
        activity = (BaseActivity) context;
        heartBeats = datas;
        for (int i = 0; i < heartBeats.size(); i++) {
            sayHiStates.put(i, false);
        }

        // After registering, onEvent receives every MessageBean posted on the default bus.
        EventBus.getDefault().register(this);

    }

    /**
     * Keeps the new list by reference and redraws. sayHiStates keeps its old entries until each
     * row is bound again.
     */
    public void setData(List<HeartBeatBean> datas) {
        heartBeats = datas;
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
        // Rows are inflated once and then reused. Every field below is set on both branches of its
        // check, because a reused row still shows the previous item's values.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_search, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An isSayHi of 1 marks the position as greeted; any other value clears the mark, so a
        // true left from an earlier bind is overwritten.
        int isSayHi = heartBeats.get(position).getMemberInfoVo().getIsSayHi();
        L.debug("asker","HeartBeatAdapter   isSayhi:" + isSayHi);
        if (isSayHi == 1){
            sayHiStates.put(position,true);
        }else {
            sayHiStates.put(position,false);
        }
        HeartBeatBean bean = heartBeats.get(position);

       //加载头像
        String avatar = bean.getMemberInfoVo().getAvatar();
        // Only values starting with "http" are loaded; otherwise the drawee is cleared.
        if (avatar != null && avatar.startsWith("http")){
            loadAvatar(avatar, holder.ivSearchPhoto);
        } else {
            holder.ivSearchPhoto.setController(null);
        }

        holder.tvSearchName.setText(bean.getMemberInfoVo().getName());

        // For example, an age of 25 shows "25岁", while a default 0 hides the view.
        if (bean.getMemberInfoVo().getAge() < 18) {//设置年龄 如果小于18  就屏蔽
            holder.tvSearchAge.setVisibility(View.GONE);
        } else {
            holder.tvSearchAge.setVisibility(View.VISIBLE);
            holder.tvSearchAge.setText(bean.getMemberInfoVo().getAge() + "岁");
        }
        // For example, a tall of 172 shows "172cm", while 149 hides the view.
        if (bean.getMemberInfoVo().getTall() < 150) {//设置身高小于150cm的，不显示
            holder.tvSearchHeight.setVisibility(View.GONE);
        } else {
            holder.tvSearchHeight.setVisibility(View.VISIBLE);
            holder.tvSearchHeight.setText(String.format("%dcm", bean.getMemberInfoVo().getTall()));
        }
   //设置活动区域
        String domicile = bean.getMemberInfoVo().getDomicile();
        // Only null hides the address; an empty string leaves the view visible but blank.
        if(domicile != null){
            holder.tvSearchAddress.setVisibility(View.VISIBLE);
            holder.tvSearchAddress.setText(domicile);
        }else{
            holder.tvSearchAddress.setVisibility(View.GONE);
        }
        bean.getMemberInfoVo().getSalary();
        // userconfig.json is read from assets and parsed into UserConfig objects each time a row
        // is bound.
        userConfigs = new Gson().fromJson(AssetsUtils.readAssetFile(activity, "userconfig.json"), new TypeToken<List<UserConfig>>() {
        }.getType());
        //设置TAG标签
        String mHobby1 = bean.getMemberInfoVo().getHobby1();
        String mHobby2 = bean.getMemberInfoVo().getHobby2();
        List<String> hooby = new ArrayList<>();
        hooby.add(mHobby1);
        hooby.add(mHobby2);

        for(int i=0;i<hooby.size();i++){

            holder.tvSearchTag1.setText(hooby.get(0));
            holder.tvSearchTag2.setText(hooby.get(1));
        }
        //设置Tag保持一行显示
        if(holder.tvSearchTag1.getText().length() != 0 && holder.tvSearchTag2.getText().length() != 0){
            holder.tvSearchTag1.setVisibility(View.VISIBLE);
            holder.tvSearchTag2.setVisibility(View.VISIBLE);
        }
        if (holder.tvSearchTag1.getText().length() == 0 && holder.tvSearchTag2.getText().length() != 0){
            // 第一个标签为空时，把第二个标签显示在第一个位置
            holder.tvSearchTag1.setText(hooby.get(1));
            holder.tvSearchTag1.setVisibility(View.VISIBLE);
            holder.tvSearchTag2.setVisibility(View.INVISIBLE);
        }
        if (holder.tvSearchTag1.getText().length() == 0 && holder.tvSearchTag2.getText().length() == 0){
            holder.tvSearchTag1.setVisibility(View.INVISIBLE);
            holder.tvSearchTag2.setVisibility(View.INVISIBLE);
        }

        if (holder.tvSearchTag1.getText().length() != 0 && holder.tvSearchTag2.getText().length() == 0){
            holder.tvSearchTag1.setVisibility(View.VISIBLE);
            holder.tvSearchTag2.setVisibility(View.INVISIBLE);
        }
        // A member whose code matches the latest event recipient is shown as greeted, even if its
        // bean still has isSayHi 0.
        String target = bean.getMemberInfoVo().getCode();
        if (sayHiTargetCode.equals(target)){
            sayHiStates.put(position,true);
        }

        // A new listener on each bind captures this row's position and member code, so a reused
        // row acts for the item it now shows.
        holder.tvSearchHi.setOnClickListener(new SearchbBtclick(position,target));

        // The waiting look needs both the greeted mark and a non-null UrlConstant.xmppClient;
        // otherwise the button shows the greeting prompt style.
        if (sayHiStates.get(position) && UrlConstant.xmppClient != null){
            holder.tvSearchHi.setText("等待回复");
            holder.tvSearchHi.setTextColor(activity.getResources().getColor(R.color.main_noyify));
            holder.tvSearchHi.setBackgroundResource(android.R.color.transparent);
        }else {
            holder.tvSearchHi .setText("打招呼");
            holder.tvSearchHi.setTextColor(activity.getResources().getColor(R.color.topbar_bg));
            holder.tvSearchHi.setBackgroundResource(R.drawable.bg_zhaohu_corner);
        }

        return convertView;
    }

    /**
     * The request URI is UrlConstant.imageUrlPrefix with imageUrl appended. On failure, the fallback
     * picture follows the stored "sex" preference: "0" gives man, and any other value, including
     * the default "10", gives women.
     */
    private void loadAvatar(String imageUrl, final SimpleDraweeView iv) {
        // A controller is built for each call and set on the view, replacing any earlier request
        // when the row is reused.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(UrlConstant.imageUrlPrefix + imageUrl))
                .setControllerListener(new BaseControllerListener() {
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        if("0".equals(PreferenceUtils.getString(activity,"sex","10"))){
                            iv.setImageResource(R.drawable.man);
                        }else{
                            iv.setImageResource(R.drawable.women);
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
                })
                .build();
        iv.setController(controller);
    }

    /**
     * EventBus calls this for each posted MessageBean. It stores the recipient and redraws, so
     * getView marks that member's row as greeted.
     */
    public void onEvent(MessageBean messageBean) {
        sayHiTargetCode = messageBean.getTo();
        notifyDataSetChanged();
    }

    /**
     * Click handler for one row's greeting button, fixed to that row's position and member code.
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
            // A click from a view with another id restores the prompt style instead of sending.
            if (v.getId() == holder.tvSearchHi.getId()) {
                // A greeting is sent only when this position is not yet marked and the client
                // is present and connected.
                if (!sayHiStates.get(position) && UrlConstant.xmppClient != null && UrlConstant.xmppClient.isConnected()) {
                    // The state is marked here and isSayHi is set on the bean below. The bean
                    // change is what keeps the waiting look after the redraw, because getView
                    // rebuilds the state from the bean.
                    sayHiStates.put(position, true);
                    holder.tvSearchHi.setText("等待回复");
                    holder.tvSearchHi.setTextColor(activity.getResources().getColor(R.color.main_noyify));
                    holder.tvSearchHi.setBackgroundResource(android.R.color.transparent);
                    activity.notifyGreeting(UrlConstant.account, code);
                    heartBeats.get(position).getMemberInfoVo().setIsSayHi(1);

                }
            } else {
                holder.tvSearchHi.setText("打招呼");
                holder.tvSearchHi.setTextColor(activity.getResources().getColor(R.color.topbar_bg));
                holder.tvSearchHi.setBackgroundResource(R.drawable.bg_zhaohu_corner);
            }
            // Runs in both branches, so every row is redrawn from sayHiStates and the beans.
            notifyDataSetChanged();
        }
    }

    /**
     * ButterKnife.inject fills these fields in the constructor. They stay non-private so the
     * injector can assign them directly.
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
