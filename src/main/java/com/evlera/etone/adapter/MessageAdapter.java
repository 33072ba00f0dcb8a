package com.evlera.etone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlera.etone.R;
import com.evlera.etone.bean.event.SmsEntry;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.provider.SmsProvider;
import com.evlera.etone.utils.HandleEmoji;
import com.evlera.etone.utils.MyTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MessageAdapter extends EtoneAdapter {

    private Context context3;
    private List<SmsEntry> messages;
    private ViewHolder holder;
    private SmsProvider smsProvider;

    public MessageAdapter( Context context, List messages) {
        super(context, messages);
        this.context3 = context;
        this.messages = messages;
        smsProvider = new SmsProvider();
    }

    private void showMessageBody(String body) {
        // 加表情
        HandleEmoji handleEmoji = new HandleEmoji(context3);
        SpannableStringBuilder spannableStringBuilder = handleEmoji.replaceEmoji(holder.tvMessageInfo, body);
        holder.tvMessageInfo.setText(spannableStringBuilder);
        holder.tvMessageName.setTextColor(Color.BLACK);

    }

    private void loadPhotoAt(String photoUrl,int position,  final SimpleDraweeView ivMessagePhoto, final String userSex) {
        DraweeController controller = Fresco.newDraweeControllerBuilder().
                setUri(Uri.parse(UrlConstant.imageUrlPrefix + photoUrl)).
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
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        if ("0".equals(userSex)) {
                            ivMessagePhoto.setImageResource(R.drawable.women);
                        } else {
                            ivMessagePhoto.setImageResource(R.drawable.man);
                        }
                    }


                }).build();

        ivMessagePhoto.setController(controller);


    }

    private void loadPhoto(String photoUrl, final SimpleDraweeView ivMessagePhoto, final String userSex) {
        DraweeController controller = Fresco.newDraweeControllerBuilder().
                setUri(Uri.parse(UrlConstant.imageUrlPrefix + photoUrl)).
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
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        if ("0".equals(userSex)) {
                            ivMessagePhoto.setImageResource(R.drawable.women);
                        } else {
                            ivMessagePhoto.setImageResource(R.drawable.man);
                        }
                    }


                }).build();

        ivMessagePhoto.setController(controller);


    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context3, R.layout.item_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String sMessagePhoto;
        String sMessageName;
        String body = messages.get(position).getBody();
        messages.get(position).getToId();
        String fromId= messages.get(position).getFromId();


        String to_nick = messages.get(position).getTo_nick();
        String to_avatar = messages.get(position).getTo_avatar();
        String from_avatar = messages.get(position).getFrom_avatar();
        String gender = messages.get(position).getGender();
        String from_nick = messages.get(position).getFrom_nick();

        if (body != null) {
            showMessageBody(body);
        }

        long curTime = System.currentTimeMillis();
        long calendar = messages.get(position).getTime();


        if (( curTime - calendar)< (24*60 * 60 * 1000)) { //在24小时内
            String str = MyTime.formatTime(calendar);
            holder.tvMessageTime.setText(str);
        } else if ((curTime - calendar) > (24 * 60 * 60 * 1000) && (curTime - calendar) < 2*24 * 60 * 60 * 1000) {
            holder.tvMessageTime.setText("昨天");
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(calendar);
            String dateStr = format.format(calendar1.getTime());
            holder.tvMessageTime.setText(dateStr);
        }
        /**判断消息的发出者和接收者*/
        if (fromId.equals(UrlConstant.account)) {
            sMessageName = to_nick;
            sMessagePhoto = to_avatar;
            holder.tvMessageName.setText(sMessageName);
            if (sMessagePhoto != null) {
                loadPhoto(sMessagePhoto, holder.ivMessagePhoto, gender);
            }
        } else {
            sMessageName = from_nick;
            sMessagePhoto = from_avatar;
            holder.tvMessageName.setText(sMessageName);
            if (sMessagePhoto != null) {
                loadPhotoAt(sMessagePhoto,position ,holder.ivMessagePhoto, gender);
            }
        }

        int messageCount = smsProvider.getUnreadCount(fromId);

        if (messageCount > 0) {
            holder.tvMessagePoint.setVisibility(View.VISIBLE);
            holder.tvMessagePoint.setText("" + messageCount);
        } else {
            holder.tvMessagePoint.setVisibility(View.INVISIBLE);
        }




        return convertView;
    }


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

        ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }

}
