/*
 * Shows system messages from a Cursor in two row layouts picked by sender. getItemViewType moves
 * the cursor to the row and returns 1 when the fromid column equals UrlConstant.xmppServerUser,
 * and 0 otherwise. getView calls it, inflates or reuses item_chat_receive or item_chat_send, and
 * reads body and time from the same cursor position. Received rows turn known labels in the body
 * into tappable links that call navigation methods on the SystemInfoActivity. Sent rows load an
 * avatar from the saved pic preference through Fresco, falling back by sex on failure.
 */
package com.evlera.etone.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlera.etone.R;
import com.evlera.etone.activity.SystemInfoActivity;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.MyTime;
import com.evlera.etone.utils.PreferenceUtils;

/**
 * 描述：系统消息列表的adapter
 */
public class SystemAdapter extends CursorAdapter {

    SystemInfoActivity activity;
    /**
     * Kept from the constructor and read directly by getItemViewType and getView, each of which
     * moves it to the row before reading.
     */
    private Cursor cursor;
    /**
     * headPic and sex are reloaded from preferences on every sent-row bind, so a change there
     * shows on the next redraw.
     */
    private String headPic;
    private String sex;
    /**
     * Link labels searched for in received bodies; only the first occurrence of each label becomes
     * a link, and one body may hold several labels.
     */
    String reuploadLabel="重新上传";
    String sayHiLabel="打招呼";
    String completeProfileLabel="完善资料";
    String uploadAvatarLabel="上传头像";
    String verifyPhoneLabel="验证手机";
    String changePasswordLabel="修改密码";

    public SystemAdapter(SystemInfoActivity activity, Cursor c) {
        super(activity, c);
        this.activity = activity;
        this.cursor = c;
    }

    /**
     * Runs after ClickableSpan's default drawing state, so this color replaces the default link
     * color; the underline is set both by flag and by setUnderlineText, and any shadow is removed.
     */
    final void applyLinkStyle(TextPaint tp){
        tp.setColor(activity.getResources().getColor(R.color.topbar_bg));
        tp.setFlags(tp.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tp.setUnderlineText(true);
        tp.clearShadowLayer();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {


    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Moves the shared cursor to the row. A null or different fromid gives type 0.
        cursor.moveToPosition(position);
        String fromId = cursor.getString(cursor.getColumnIndex("fromid"));
        if (fromId != null && fromId.equals(UrlConstant.xmppServerUser)) {
            L.log("asker","type = 1");
            type = 1;
        } else {
            L.log("asker","type = 0");
            type = 0;
        }
        return type;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type also decides the layout; because getViewTypeCount returns 2, ListView only
        // hands back a convertView inflated for the same type, so its tag holds the matching
        // holder.
        int type = getItemViewType(position);
        if (type == 1) {
            // 初始化孩子的View对象
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_chat_receive, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //显示ui数据
            holder.ivHead.setImageResource(R.drawable.xiaomi);
            cursor.moveToPosition(position);
            String body = cursor.getString(cursor.getColumnIndex("body"));
            if(body!=null){
                // One SpannableString collects the spans of all labels found in the body, and each
                // setClickableSpan call sets it as the text again, so the final text carries every
                // link.
                final SpannableString ss = new SpannableString(body);

                // Plain text is set first, so a body with no label still appears and a recycled
                // row loses the previous message's spans.
                holder.tvContent.setText(body);

                if(body.contains(reuploadLabel)){
                   final String label=reuploadLabel;
                    // firstMsg is the text before the label's first occurrence, and its length is
                    // the span start. Example: with 6 characters before this four-character label,
                    // the link covers 6 up to 10, exclusive.
                    String firstMsg=body.substring(0, body.indexOf(label));
                    L.log("system", "system 1:" + firstMsg);
                    setClickableSpan(holder, label, firstMsg, ss,
                            new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // Both the reupload link and the upload-avatar link call
                                    // returnToMainNewTask; the say-hi link calls returnToMain.
                                    activity.returnToMainNewTask();
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    applyLinkStyle(ds);
                                }
                            }
                    );
                }
                if(body.contains(completeProfileLabel)){
                    final String label=completeProfileLabel;
                    String firstMsg=body.substring(0, body.indexOf(label));
                    setClickableSpan(holder, label, firstMsg, ss,
                            new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    activity.openPerfectInfo();
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    applyLinkStyle(ds);
                                }
                            }
                    );
                    L.log("system", "system 2:" + firstMsg);
                }
                if(body.contains(sayHiLabel)){
                    final String label=sayHiLabel;
                    String firstMsg=body.substring(0, body.indexOf(label));
                    setClickableSpan(holder, label, firstMsg, ss,
                            new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    activity.returnToMain();
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    applyLinkStyle(ds);
                                }
                            }
                    );
                    L.log("system", "system 3:" + firstMsg);
                }

                if(body.contains(uploadAvatarLabel)){
                    final String label=uploadAvatarLabel;
                    String firstMsg=body.substring(0, body.indexOf(label));
                    setClickableSpan(holder, label, firstMsg, ss,
                            new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    activity.returnToMainNewTask();
                                }
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    applyLinkStyle(ds);
                                }
                            }
                    );
                    L.log("system", "system 4:" + firstMsg);
                }
                if(body.contains(verifyPhoneLabel)){
                    final String label=verifyPhoneLabel;
                    String firstMsg=body.substring(0, body.indexOf(label));
                    setClickableSpan(holder, label, firstMsg, ss,
                            new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    activity.openAuthPhone();
                                }
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    applyLinkStyle(ds);
                                }
                            }
                    );
                    L.log("system", "system 5:" + firstMsg);
                }
                // This link opens the account and password screen.
                if(body.contains(changePasswordLabel)){
                    final String label=changePasswordLabel;
                    String firstMsg=body.substring(0, body.indexOf(label));
                    setClickableSpan(holder, label, firstMsg, ss,
                            new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    activity.openUserInfo();
                                }
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    applyLinkStyle(ds);
                                }
                            }
                    );
                    L.log("system", "system 6:" + firstMsg);
                }
            }
            // The time column holds a long that is passed to MyTime.formatTime; only received rows
            // with a non-null body get links, but every row shows its time.
            holder.tvTime.setText(MyTime.formatTime(cursor.getLong(cursor.getColumnIndex("time"))));

        } else if (type == 0) {
            // 初始化孩子的View对象
            ViewHolder holder2 = null;
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_chat_send, null);
                holder2 = new ViewHolder(convertView);
                // 给convertView设置一个tag: 标签
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder) convertView.getTag();
            }
           //显示ui数据
            cursor.moveToPosition(position);
            // Both values come from saved preferences with an empty default, not from the cursor,
            // so every sent row shows the same avatar.
            headPic = PreferenceUtils.getString(activity, "pic", "");
            sex=PreferenceUtils.getString(activity,"sex","");
            if (headPic != null) {
             loadAvatar(headPic, holder2.ivHead, sex);
            }
            String body = cursor.getString(cursor.getColumnIndex("body"));
           // A null body column throws here; an empty body skips setText.
           if(!body.equals("")){
               holder2.tvContent.setText(body);
           }
            holder2.tvTime.setText(MyTime.formatTime(cursor.getLong(cursor.getColumnIndex("time"))));
        }
        return convertView;
    }

    /**
     * Attaches one link span over the label's first occurrence, located by firstMsg's length;
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
     * LinkMovementMethod lets taps reach ClickableSpan.onClick.
     */
    private void setClickableSpan(ViewHolder holder2, final String label, String firstMsg, SpannableString ss, ClickableSpan clickableSpan) {
        ss.setSpan(
                clickableSpan, firstMsg.length(),
                firstMsg.length() + label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder2.tvContent.setText(ss);
        holder2.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Loads UrlConstant.imageUrlPrefix plus the path. On failure, sex "0" falls back to the women
     * drawable and any other value to the man drawable.
     */
    private void loadAvatar(String returnpic,final SimpleDraweeView ivHeadPic,final String sex2){

        ivHeadPic.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(UrlConstant.imageUrlPrefix+returnpic))
                .setControllerListener(new BaseControllerListener(){
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        // sex2 is compared as a string, so "0" picks women and anything else,
                        // including empty or null, picks man.
                        if("0".equals(sex2)){
                            ivHeadPic.setImageResource(R.drawable.women);
                        }else{
                            ivHeadPic.setImageResource(R.drawable.man);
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
                .build());
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, 0 and 1, which ListView uses as
        // indexes into its recycle pools.
        return 2;
    }

    /**
     * Holds the three views shared by item_chat_receive and item_chat_send.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.iv_head)
        SimpleDraweeView ivHead;

        /**
         * ButterKnife binds the three ids from either row layout, so both layouts must define
         * tv_time, tv_content and iv_head.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
