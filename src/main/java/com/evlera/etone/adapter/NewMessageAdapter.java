package com.evlera.etone.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.evlera.etone.R;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.provider.SmsProvider;
import com.evlera.etone.utils.HandleEmoji;
import com.evlera.etone.utils.MyTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.annotation.Nullable;

//会话窗adapter
public class NewMessageAdapter extends CursorAdapter {

    private LayoutInflater inflater;
    private ViewHolder holder;
    private SmsProvider smsProvider;
    private String fromId;
    private String chatJid;
    private String sendText;

    private long sendTime;

    /**
     * Passes no context and no cursor, so rows appear only once a cursor is supplied to the
     * adapter later.
     */
    protected NewMessageAdapter() {
        super(null, null);
    }

    /**
     * Binds one conversation row. The name, avatar, message text, time and unread badge all come
     * from the row's sender or receiver.
     */
    @Override
    public void bindView(View v, final Context context, Cursor cursor) {
        // Recycled rows keep their holder as the view tag, so the view lookups run only once per
        // row view.
        if (v.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) v.getTag();
        } else {
            holder = new ViewHolder(v);
            v.setTag(holder);
        }
        // Kept in a field, so it always holds the sender id of the row that was bound last.
        fromId = cursor.getString(cursor.getColumnIndex("from_id"));
        String status = cursor.getString(cursor.getColumnIndex("status"));
        final String fromAvatar = cursor.getString(cursor.getColumnIndex("from_avatar"));
        final String toAvatar = cursor.getString(cursor.getColumnIndex("to_avatar"));
        String message_info = cursor.getString(cursor.getColumnIndex("body"));
        long result = cursor.getLong(cursor.getColumnIndex("time"));

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - cursor.getLong(cursor.getColumnIndex("time"));

        // Age of the message in milliseconds: 86400000 is 24 × 60 × 60 × 1000, and 172800000 is
        // two such days.
        if (diff < 86400000){//时间在24小时之内
            result = cursor.getLong(cursor.getColumnIndex("time"));
            holder.tvMessageTime.setText(MyTime.formatTime(result));
        }
        else if (diff > 86400000 && diff < 172800000){//时间在 大于24小时小于2天之间，显示“昨天”
            holder.tvMessageTime.setText("昨天");
        }
        else //其余情况显示年月日
        {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(cursor.getLong(cursor.getColumnIndex("time")));
            holder.tvMessageTime.setText(format.format(calendar.getTime()));
        }

        // The unread count is looked up by sender id. INVISIBLE rather than GONE keeps the badge's
        // space, so row layouts line up whether or not a count is shown.
        int count = smsProvider.getUnreadCount(fromId);
        if (count > 0){
            holder.tvMessagePoint.setVisibility(View.VISIBLE);
            holder.tvMessagePoint.setText(count + "");
        }else{
            holder.tvMessagePoint.setVisibility(View.INVISIBLE);
        }

        final int pos = cursor.getPosition();

        // The other party is whoever is not UrlConstant.account, so its nick and avatar come
        // from the to_ columns here and the from_ columns below.
        if (fromId.equals(UrlConstant.account)) {//保存的是自己的发出的，所以要用接收方的数据

            holder.tvMessageName.setText(cursor.getString(cursor.getColumnIndex("to_nick")));

            // A null avatar column skips loading entirely, so no placeholder is set on this path.
            if (toAvatar != null) {
                loadAvatar(toAvatar,holder.ivMessagePhoto, status);
            }
        } else {

            holder.tvMessageName.setText(cursor.getString(cursor.getColumnIndex("from_nick")));

            if (fromAvatar != null) {
                loadAvatar(fromAvatar,pos,holder.ivMessagePhoto, status);
            }
        }
        // Only the part of chatJid before the first "@" is compared. On a match the row shows the
        // fields sendText and sendTime instead of the cursor's body and time.
        if (chatJid != null && chatJid.split("@")[0].equals(fromId)) {
            // This and the matching call in the else branch run after the age-based text above, so
            // theirs is the time text the row ends up with.
            holder.tvMessageTime.setText(MyTime.formatTime(sendTime));

            HandleEmoji mHandleEmoji = new HandleEmoji(context);

            SpannableStringBuilder builder = mHandleEmoji.replaceEmoji(holder.tvMessageInfo, sendText);
            holder.tvMessageInfo.setText(builder);
            holder.tvMessageName.setTextColor(Color.BLACK);

        } else {
            HandleEmoji mHandleEmoji = new HandleEmoji(context);

            SpannableStringBuilder builder = mHandleEmoji.replaceEmoji(holder.tvMessageInfo, message_info);
            holder.tvMessageInfo.setText(builder);
            holder.tvMessageName.setTextColor(Color.BLACK);

            holder.tvMessageTime.setText(MyTime.formatTime(cursor.getLong(cursor.getColumnIndex("time"))));
        }
    }
    //或用户头像
    private void loadAvatar(String url,int position,final SimpleDraweeView sdv,final String status) {
        ControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
            }

            // 图像加载失败

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
            }

            // 异常报
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);

                if ("0".equals(status)) {
                    sdv.setImageResource(R.drawable.women);
                } else {
                    sdv.setImageResource(R.drawable.man);
                }

            }

        };

        Uri uri = Uri.parse(UrlConstant.imageUrlPrefix + url);
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(listener)
                .build();

        sdv.setController(draweeController);

    };

    private void loadAvatar(String url, final SimpleDraweeView sdv, final String status) {
        ControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
            }

            // 图像加载失败

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
            }

            // 异常报
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);

                if ("0".equals(status)) {
                    sdv.setImageResource(R.drawable.women);
                } else {
                    sdv.setImageResource(R.drawable.man);
                }

            }

        };
        Uri uri = Uri.parse(UrlConstant.imageUrlPrefix + url);
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(listener)
                .build();

        sdv.setController(draweeController);
    };

    /**
     * ButterKnife.inject fills these fields, so every id listed must exist in
     * R.layout.item_message.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_message_photo)
        SimpleDraweeView ivMessagePhoto;
        @InjectView(R.id.tv_message_name)
        TextView tvMessageName;
        @InjectView(R.id.tv_message_info)
        TextView tvMessageInfo;
        @InjectView(R.id.tv_message_time)
        TextView tvMessageTime;
        @InjectView(R.id.ll_message)
        RelativeLayout llMessage;
        @InjectView(R.id.tv_message_point)
        TextView tvMessagePoint;

        ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.item_message, parent, false);
    }


}
