/*
 * Fills the rows of a search result list from a list of UsersEntity and drives a greeting button
 * on each row. getView binds the profile fields, blanks values below fixed thresholds and picks
 * either the photo or a default image. It also reads sayHiStates, a position-to-flag map shared
 * with the caller, to show either the waiting look or the greeting look. Tapping the greeting
 * button sets the flag, asks the hosting BaseActivity to send the greeting and redraws the list. A
 * sticky EventBus subscription feeds onEvent, whose recipient code lets getView mark a row as
 * waiting when that user's isSayHi is 1.
 */
package com.evlera.etone.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlera.etone.R;
import com.evlera.etone.activity.BaseActivity;
import com.evlera.etone.activity.NoPhotoActivity;
import com.evlera.etone.activity.OthersActivity;
import com.evlera.etone.bean.MessageBean;
import com.evlera.etone.bean.UsersEntity;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.L;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchConditionAdapter extends EtoneAdapter {
    List<UsersEntity> users;
    Context context4;
    Intent intent;
    /**
     * Keyed by list position, not by user code; getView and the click handler unbox the value
     * directly, so the caller must supply an entry for every position.
     */
    private Map<Integer,Boolean> sayHiStates;
    /**
     * Holder of the row bound most recently; it is reassigned on each getView call and read by
     * SearchConditionBtclick when a click arrives.
     */
    private SearchConditionAdapter.ViewHolder holder = null;
    /**
     * Recipient code of the latest MessageBean seen by onEvent, compared with each row's code in
     * getView.
     */
    private String currentToCode="";
    public SearchConditionAdapter(Context context, List users,Map<Integer,Boolean> sayHiStates) {
        super(context, users);
        this.context4 = context;
        this.users = users;
        this.sayHiStates=sayHiStates;
        // registerSticky also delivers the most recent sticky MessageBean right away, so
        // currentToCode can be set before the first row is drawn.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused through its tag; only a fresh row is inflated and gets a new
        // holder.
        if (convertView == null) {
            convertView = View.inflate(context4, R.layout.item_search, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final int age = users.get(position).getAge();
        // Ages under 18 show nothing; an age of 25 shows as 25 followed by the age suffix.
        if (age < 18) {
            holder.tvSearchAge.setText("");
        } else {
            holder.tvSearchAge.setText(age + "岁");
        }
        // Height and salary are stored as strings and parsed here, so a non-numeric or null value
        // throws; a height of "149" shows nothing while "170" is shown as is.
        if (Integer.parseInt(users.get(position).getTall()) < 150) {
            holder.tvSearchHeight.setText("");
        } else {
            holder.tvSearchHeight.setText(users.get(position).getTall());
        }

        holder.tvSearchName.setText(users.get(position).getName());
        holder.tvSearchAddress.setText(users.get(position).getDomicile());
        // A salary of "999" gives an empty field; "5000" gets the currency suffix.
        if (Integer.parseInt(users.get(position).getSalary()) < 1000) {
            holder.tvSearchPay.setText("");
        } else {
            holder.tvSearchPay.setText(users.get(position).getSalary() + "元");
        }

        // Only a URL starting with "http:" is loaded, prefixed with UrlConstant.imageUrlPrefix.
        // Anything else, including "https:", gets the default drawable. A null pickUrl throws
        // here.
        final String pickUrl = users.get(position).getPickUrl();
        if (pickUrl.startsWith("http:")) {
            holder.ivSearchPhoto.setImageURI(Uri.parse(UrlConstant.imageUrlPrefix + users.get(position).getPickUrl()));
        } else {
            holder.ivSearchPhoto.setImageResource(R.drawable.women);
        }

        String tag1 = users.get(position).getHobby1();
        String tag2 = users.get(position).getHobby2();
        List<String> list = new ArrayList<>();
        list.add(tag1);
        list.add(tag2);
        for (int i = 0; i < list.size(); i++) {
            holder.tvSearchTag1.setText(list.get(0));
            holder.tvSearchTag2.setText(list.get(1));
        }
        // Each combination of empty and non-empty tag texts sets both visibilities, which a
        // recycled row needs because it keeps the previous row's visibility.
        if (holder.tvSearchTag1.getText().length() != 0 & holder.tvSearchTag2.getText().length() != 0) {
            holder.tvSearchTag1.setVisibility(View.VISIBLE);
            holder.tvSearchTag2.setVisibility(View.VISIBLE);
            L.log("asker", "执行2");
        }
        if (holder.tvSearchTag1.getText().length() == 0 & holder.tvSearchTag2.getText().length() != 0) {
            // only the second hobby is set: show it in the first tag
            holder.tvSearchTag1.setText(list.get(1));
            // Example: hobby1 is empty and hobby2 is "music". tag1 becomes "music" and is shown
            // while tag2 is hidden. The later checks then see tag2 as non-empty and skip.
            holder.tvSearchTag1.setVisibility(View.VISIBLE);
            holder.tvSearchTag2.setVisibility(View.INVISIBLE);
            L.log("asker", "执行1");
        }
        if (holder.tvSearchTag1.getText().length() == 0 & holder.tvSearchTag2.getText().length() == 0) {
            holder.tvSearchTag1.setVisibility(View.INVISIBLE);
            holder.tvSearchTag2.setVisibility(View.INVISIBLE);
            L.log("asker", "执行0");
        }
        if (holder.tvSearchTag1.getText().length() != 0 & holder.tvSearchTag2.getText().length() == 0) {
            holder.tvSearchTag1.setVisibility(View.VISIBLE);
            holder.tvSearchTag2.setVisibility(View.INVISIBLE);
            L.log("asker", "执行4");
        }

        // Opens NoPhotoActivity when the photo path is empty and OthersActivity otherwise, passing
        // the row's code and name as extras; position is captured final so the listener reads the
        // row it was bound with.
        holder.llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickUrl.equals("")) {
                    intent = new Intent(context4, NoPhotoActivity.class);
                    String name = users.get(position).getName();
                    String code = users.get(position).getCode();
                    intent.putExtra("code", code);
                    intent.putExtra("name", name);
                    context4.startActivity(intent);

                } else {
                    intent = new Intent(context4, OthersActivity.class);
                    String name = users.get(position).getName();
                    String code = users.get(position).getCode();
                    intent.putExtra("code", code);
                    intent.putExtra("name", name);
                    context4.startActivity(intent);
                }
            }
        });
        final String code = users.get(position).getCode();
        int isSayHi = users.get(position).getIsSayHi();
        /**sayHi为1，那么变回等待回复状态，并且记录状态位为true*/
        if (currentToCode.equals(code) && isSayHi == 1) {
            // Only true is written here, so a matching recipient can switch a row to waiting but
            // not back.
            sayHiStates.put(position,true);
        }

        // A new listener on each bind carries this row's position and code, so a recycled view
        // sends for the row it shows now.
        holder.tvSearchHi.setOnClickListener(new SearchConditionBtclick(position, code));

        // The waiting look needs both the stored flag and a non-null xmppClient; with no client
        // every row shows the greeting button even if its flag is true.
        if (sayHiStates.get(position)&&UrlConstant.xmppClient!=null) {
            holder.tvSearchHi.setText("等待回复");
            holder.tvSearchHi.setTextColor(context4.getResources().getColor(R.color.main_noyify));
            holder.tvSearchHi.setBackground(null);
        }else {
            holder.tvSearchHi.setText("打招呼");
            holder.tvSearchHi.setTextColor(context4.getResources().getColor(R.color.topbar_bg));
            holder.tvSearchHi.setBackground(context4.getResources().getDrawable(R.drawable.bg_zhaohu_corner));
        }
        return convertView;
    }

    /**
     * EventBus calls this for each posted or sticky MessageBean. A null event keeps the old code
     * but still redraws, which re-runs the match in getView.
     */
    public void onEvent(MessageBean messageBean) {
        if (messageBean != null) {
            currentToCode = messageBean.getTo();
        }
        notifyDataSetChanged();
    }

    /**
     * Click handler bound to one row's position and user code.
     */
    private class SearchConditionBtclick implements View.OnClickListener {
        private int position;
        private String code;

        public SearchConditionBtclick(int position, String code) {
            this.position = position;
            this.code = code;
        }

        @Override
        public void onClick(View v) {
            // Compares ids with the greeting button of the last-bound holder; all rows inflate
            // item_search, so the ids match for any row's greeting button.
            if (v.getId() == holder.tvSearchHi.getId()) {
                // Does nothing unless UrlConstant.xmppClient exists and is connected. It acts only once per position:
                // it marks the row waiting, then asks the activity to send the greeting with
                // account and the row's code.
                if (!sayHiStates.get(position)&&UrlConstant.xmppClient!=null&&UrlConstant.xmppClient.isConnected()) {
                    // Writing the flag first means a second tap finds it true and does nothing.
                    sayHiStates.put(position,true);
                    holder.tvSearchHi.setText("等待回复");
                    holder.tvSearchHi.setTextColor(context4.getResources().getColor(R.color.main_noyify));
                    holder.tvSearchHi.setBackground(null);
                    ((BaseActivity) context4).notifyGreeting(UrlConstant.account, code);
                }
            } else {
                holder.tvSearchHi.setText("打招呼");
                holder.tvSearchHi.setTextColor(context4.getResources().getColor(R.color.topbar_bg));
                holder.tvSearchHi.setBackground(context4.getResources().getDrawable(R.drawable.bg_zhaohu_corner));
            }
            // Redraws so every visible row re-reads sayHiStates in getView.
            notifyDataSetChanged();
        }
    }

    /**
     * ButterKnife fills these fields from the row view in the constructor; the ids must match the
     * injector and the item_search layout.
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
