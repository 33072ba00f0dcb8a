/*
 * Feeds a grid of recommended users in which each row shows a square Fresco photo, a greeting
 * button and an overlay that debug mode reveals. The caller's users list and the shared map
 * sayHiStates, keyed by position, hold the greeting state. getView rebuilds each row's entry from
 * the user's flags and from the last HeartPerson event, then writes the result back into the user.
 * Button clicks go through MainClick, which toggles the state over the chat connection and rebinds
 * the list; photo clicks open one of two activities. The constructor registers with the default
 * EventBus so the onEvent methods receive HeartPerson and IsDebug posts.
 */
package com.evlera.etone.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlera.etone.R;
import com.evlera.etone.activity.BaseActivity;
import com.evlera.etone.activity.NoPhotoActivity;
import com.evlera.etone.activity.OthersActivity;
import com.evlera.etone.bean.HeartPerson;
import com.evlera.etone.bean.IsDebug;
import com.evlera.etone.bean.RecommentUser;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.service.ReconnectionThread;
import com.evlera.etone.utils.DisplayUtils;
import com.evlera.etone.utils.HeartUtil;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.LoginService;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 「搭讪」适配器
 * MainFragmentAdapter:主页面Adapter
 */
public class MainFragmentAdapter extends BaseAdapter {
    private List<RecommentUser> users;
    private Context context;
    /**
     * Holder of the most recently bound row; MainClick reads its button id, which is the same for
     * every row since all rows inflate one layout.
     */
    private ViewHolder holder;
    /**
     * Owned by the caller; getView overwrites the entry for a position each time that row is
     * bound.
     */
    private Map<Integer, Boolean> sayHiStates;
    private int screenHeight;
    private int screenWidth;
    private Intent intent;
    /**
     * Code named by the latest HeartPerson event, with heartFlag as its state; only one override
     * is kept, and each event replaces the previous one.
     */
    private String heartTo = "";
    private boolean heartFlag;
    private boolean isDebug;
    /**
     * Passed unchanged to setFlags on the Intent that opens OthersActivity.
     */
    private static int intentFlags = 3;
    /**
     * Read once at construction; on a failed photo load, "0" picks the man placeholder and any
     * other value, the "10" default included, picks the women one.
     */
    String sex;


    public MainFragmentAdapter(Context context, List<RecommentUser> users, Map<Integer, Boolean> sayHiStates) {
        /**缺省时拿到的用户性别*/
        sex = PreferenceUtils.getString(context,"sex","10");
        this.context = context;
        this.users = users;
        this.sayHiStates = sayHiStates;
        EventBus.getDefault().register(this);
        screenHeight = ScreenUtils.getScreenHeight(context);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    private void startOthersActivity(int position) {
        intent = new Intent(context, OthersActivity.class);
        String sCode = users.get(position).getCode();
        String sName = users.get(position).getName();
        intent.putExtra("code", sCode);
        intent.putExtra("name", sName);
        intent.setFlags(intentFlags);
        context.startActivity(intent);
    }

    public void setUsers(List<RecommentUser> users) {
        this.users = users;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Loads imageUrlPrefix plus photoUrl and sizes the view as a square half the screen wide less
     * a margin; if dp2px returns 60 for 20, a 1080-pixel screen gives 1080 / 2 - 60 = 480, so 480
     * by 480.
     */
    private void loadPhoto(String photoUrl, final SimpleDraweeView fl_zp, final View view) {
        DraweeController controller = Fresco.newDraweeControllerBuilder().
                setUri(Uri.parse(UrlConstant.imageUrlPrefix+photoUrl)).
                setControllerListener(new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                        super.onIntermediateImageFailed(id, throwable);
                    }

                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        super.onSubmit(id, callerContext);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        if ("0".equals(sex)) {
                            fl_zp.setImageResource(R.drawable.man);
                        } else {
                            fl_zp.setImageResource(R.drawable.women);
                        }
                    }


                }).build();
            fl_zp.setController(controller);

        ViewGroup.LayoutParams layoutParams = fl_zp.getLayoutParams();
        int dp = DisplayUtils.dp2px(context, 20.0F);
        layoutParams.width = screenWidth / 2 - dp;
        layoutParams.height = layoutParams.width;
        fl_zp.setLayoutParams(layoutParams);
    }
    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        // Reuses a recycled row and its holder when one is given; either way the holder field ends
        // up as this row's holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gride, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset first because a recycled row may still show the highlighted background of the user
        // it held before.
        holder.zhaohu.setBackgroundResource(R.drawable.hellogray);
        // Only made visible here, so once debug mode is on no later binding hides the overlay.
        if (isDebug) {
            holder.fl_women.setVisibility(View.VISIBLE);
        }

        int isHeartPerson = users.get(i).getIsHeartPerson();
        int isSayHi = users.get(i).getIsSayHi();

        // Both flags must be 1 for the row to start as greeted; this put also keeps
        // sayHiStates.get(i) non-null below and in MainClick, so unboxing cannot fail.
        if (isHeartPerson == 1 && isSayHi==1) {
            sayHiStates.put(i, true);
        } else {
            sayHiStates.put(i, false);
        }

        /**true 证明是心动人， 通知界面改变广播发送*/
        if (heartTo.equals(users.get(i).getCode())) {
            // When the latest HeartPerson event names this user, its flag overrides the state
            // taken from the model flags.
            if (heartFlag) {
                sayHiStates.put(i, true);
            } else {
                sayHiStates.put(i, false);
            }
        }


        final String picurl = users.get(i).getPicurl();
        final String code = users.get(i).getCode();
        // Drops the request left from the recycled row so a user without an http URL does not keep
        // another user's image; only URLs starting with http are loaded.
        holder.fl_zp.setController(null);
        if (picurl != null) {
            if (picurl.startsWith("http")) {
                loadPhoto(picurl,holder.fl_zp,convertView);
            }
        }
        /**点击图片：没有照片时打开NoPhotoActivity，否则打开OthersActivity*/
        holder.fl_zp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty picurl opens OthersActivity even if it was not loaded above.
                if (picurl == null || picurl.equals("")) {
                    startNoPhotoActivity(i);
                } else {
                    startOthersActivity(i);
                }
            }
        });

        holder.zhaohu.setOnClickListener(new MainClick(i, code));
        // Highlighting needs a true state and an existing chat client; writing the flags back
        // makes the next binding compute the same state, so a HeartPerson override persists in the
        // model.
        if (sayHiStates.get(i) && UrlConstant.xmppClient != null) {
            holder.zhaohu.setBackgroundResource(R.drawable.hello);
            users.get(i).setIsHeartPerson(1);
            users.get(i).setIsSayHi(1);
        } else {
            holder.zhaohu.setBackgroundResource(R.drawable.hellogray);
            // A true state with no client leaves the flags alone; a false one clears only
            // isHeartPerson, which alone makes the next computed state false.
            if (!sayHiStates.get(i)) {
                users.get(i).setIsHeartPerson(0);
            }
        }
        return convertView;
    }

    final void startNoPhotoActivity(int i) {
        intent = new Intent(context, NoPhotoActivity.class);
        String code = users.get(i).getCode();
        String name = users.get(i).getName();
        intent.putExtra("name", name);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    static class ViewHolder {
        @InjectView(R.id.fl_zp)
        SimpleDraweeView fl_zp;
        @InjectView(R.id.fl_zh)
        ImageView zhaohu;
        @InjectView(R.id.fl_women)
        ImageView fl_women;

        public ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }

    private class MainClick implements View.OnClickListener {
        private int position;
        private String code;

        public MainClick(int position, String code) {
            this.position = position;
            this.code = code;
        }

        @Override
        public void onClick(View v) {
            /**判断点击的什么按钮*/
            int id = v.getId();
            // Toggling needs a connected client; otherwise a toast is shown and, if the device
            // reports an available network, a reconnection thread is started.
            if (UrlConstant.xmppClient != null && UrlConstant.xmppClient.isConnected()) {
                if (id == holder.zhaohu.getId()) {
                    // Turning on highlights the button, greets through the hosting activity
                    // (context must be a BaseActivity or the cast fails), sets both flags to 1 and
                    // adds the heart.
                    if (!sayHiStates.get(position)) {
                        sayHiStates.put(position, true);
                        v.setBackgroundResource(R.drawable.hello);
                        ((BaseActivity) context).notifyGreeting(UrlConstant.account, code);
                        users.get(position).setIsHeartPerson(1);
                        users.get(position).setIsSayHi(1);
                        new HeartUtil(context).addHeart(UrlConstant.account, code);
                    } else {
                        // Turning off greys the button, removes the heart and clears
                        // isHeartPerson, which is enough for getView to compute false.
                        v.setBackgroundResource(R.drawable.hellogray);
                        sayHiStates.put(position, false);
                        new HeartUtil(context).removeHeart(UrlConstant.account, code);
                        users.get(position).setIsHeartPerson(0);
                    }
                }
            } else {
                Toast.makeText(context, "网络连接不可用，请稍后再试", Toast.LENGTH_SHORT).show();
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                    LoginService mIMClientManager = new LoginService(context);
                    new ReconnectionThread(mIMClientManager).start();
                }
            }
            // Runs in every branch so that all visible rows are rebound from the updated flags.
            MainFragmentAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Stores the target and flag, then rebinds so that getView applies the override.
     */
    public void onEvent(HeartPerson heartPerson) {
        heartTo = heartPerson.getTo();
        heartFlag = heartPerson.isFlag();
        this.notifyDataSetChanged();
    }

    /**
     * Debug mode can only be switched on; a null or false event just logs.
     */
    public void onEvent(IsDebug isDebug) {
        if (isDebug != null && isDebug.isDebug()) {
            this.isDebug = true;
            this.notifyDataSetChanged();
        } else {
            L.log("asker", "执行了topbar05");
        }
    }
}
