/*
 * Feeds a chat ListView from a cursor of message rows, choosing between two layouts per row by
 * comparing the row's from_id with the local part of accountJid. getView binds each row itself
 * through ViewHolder: an emoji-rendered body, a time label chosen by message age, and an avatar
 * loaded through Fresco with gender-based fallback drawables. On the send layout, a tappable
 * ivTanhao icon resends the body over the XMPP client and marks the row's is_send as "1".
 * Long-pressing a body opens a copy/delete dialog; deleting removes the row from SmsProvider and
 * the CheckSms entry, then asks the hosting ChatActivity to refresh.
 */
package com.evlera.etone.adapter;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evlera.etone.R;
import com.evlera.etone.activity.ChatActivity;
import com.evlera.etone.activity.OthersActivity;
import com.evlera.etone.bean.ChatCount;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.provider.SmsProvider;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.CheckSms;
import com.evlera.etone.utils.HandleEmoji;
import com.evlera.etone.utils.MyTime;
import com.evlera.etone.utils.ThreadUtils;
import com.evlera.etone.utils.T;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ChatAdapter extends CursorAdapter {
    /**
     * The three layout flags start at -1 and change only through setLayoutFlags; on the receive
     * layout each is tested against 0 when gender is "0".
     */
    private int firstFlag = -1;
    /**
     * Own reference to the cursor passed to the constructor; getItemViewType and getView move it
     * to the requested position before reading columns.
     */
    private Cursor cursor;
    Context context;
    String accountJid;
    String gender;
    private String avatarUrl;
    private int secondFlag=-1;
    String nickname;
    private int thirdFlag=-1;
    /**
     * Holders for the row currently being bound. getView reassigns them on every call, so they
     * point only at the most recent send or receive row, and the click listeners capture body and
     * position instead.
     */
    ViewHolder sendHolder = null;
    ViewHolder receiveHolder = null;

    /**
     * getView below inflates and binds rows itself, so it calls neither this nor bindView.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return null;
    }

    /**
     * Long-press menu for one message. The row at the passed position is deleted by its _id; the
     * position is the entry key in CheckSms.
     */
    private void showCopyDeleteDialog(final String text, final int position) {
        // Dialog styling: no title, a rounded background, a light dim of 0.2, centered, and
        // dismissed on an outside touch; lp is edited in place and written back with
        // setAttributes.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_copy);
        final Window win = dialog.getWindow();
        win.setBackgroundDrawableResource(R.drawable.copy_delete_corner);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.dimAmount = 0.2f;
        win.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        win.setAttributes(lp);
        TextView tv_copy = (TextView) dialog.findViewById(R.id.tv_copy);
        TextView tv_delete = (TextView) dialog.findViewById(R.id.tv_delete);
        tv_copy.getPaint().setFakeBoldText(true);
        tv_delete.getPaint().setFakeBoldText(true);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the android.text ClipboardManager, whose setText puts the plain message
                // body on the clipboard.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(text);//将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                dialog.dismiss();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckSms checkSms = new CheckSms(context);
                // The cache key is account + "_" + accountJid, so entries are kept per
                // conversation partner.
                checkSms.deleteSmsEntry(UrlConstant.account + "_" + accountJid, position);
                // getItemId returns the _id of the cursor row at position, so the delete targets
                // that message. The cast on the next line requires context to be a ChatActivity,
                // whose postHandlerUpdate refreshes the list.
                context.getContentResolver().delete(SmsProvider.SMS_URI, "_id = ?", new String[]{"" + getItemId(position)});
                ((ChatActivity) context).postHandlerUpdate();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Stores the partner's JID, gender code, avatar URL and nickname used while binding.
     * setLayoutFlags is called with the -1 defaults, so no flag is 0 until a caller changes them.
     */
    public ChatAdapter(Context context, Cursor cursor, String accountJid, String gender, String avatarUrl, String nickname) {
        super(context, cursor);
        this.cursor = cursor;
        this.context = context;
        this.accountJid = accountJid;
        this.gender = gender;
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        setLayoutFlags(firstFlag, secondFlag, thirdFlag);
    }

    /**
     * Loads imageUrlPrefix + headUrl. If the load fails, the fallback is man when gender is "0",
     * otherwise women.
     */
    private void loadHeadWithDefault(String headUrl, final SimpleDraweeView draweeView) {
        // Only onFailure changes behaviour, and the other two overrides just call super. The
        // fallback drawable is set straight on draweeView once the controller reports failure.
        BaseControllerListener listener = new BaseControllerListener() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                if ("0".equals(gender)) {
                    draweeView.setImageResource(R.drawable.man);
                } else {
                    draweeView.setImageResource(R.drawable.women);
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
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(UrlConstant.imageUrlPrefix + headUrl))
                .setControllerListener(listener)
                .build();
        draweeView.setController(controller);
    }

    /**
     * Same loading as loadHeadWithDefault, but the failure fallback is swapped: women when gender
     * is "0", otherwise man. This matches the defaults the send layout uses when from_avatar is
     * null.
     */
    private void loadHeadWithInverseDefault(String headUrl, final SimpleDraweeView draweeView) {
        BaseControllerListener listener = new BaseControllerListener() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                if ("0".equals(gender)) {
                    draweeView.setImageResource(R.drawable.women);
                } else {
                    draweeView.setImageResource(R.drawable.man);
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
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(UrlConstant.imageUrlPrefix + headUrl))
                .setControllerListener(listener)
                .build();
        draweeView.setController(controller);
    }

    /**
     * Only stores the flags; rows already on screen change only when the list binds them again.
     */
    public void setLayoutFlags(int first, int second, int third) {
        secondFlag = second;
        firstFlag = first;
        thirdFlag = third;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

    }

    @Override
    public int getItemViewType(int position) {
        // Moves the shared cursor as a side effect, and getView repositions it before reading.
        // Example: accountJid "abc@host" gives "abc", so a row with from_id "abc" is type 1, and
        // any other from_id, including null, is type 0.
        cursor.moveToPosition(position);
        String fromId = cursor.getString(cursor.getColumnIndex("from_id"));
        String s = accountJid.split("@")[0];
        if (s.equals(fromId)) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Type 0 inflates item_chat_send and type 1 inflates item_chat_receive. getViewTypeCount
        // of 2 keeps recycled convertViews within one type, so the tag cast always gets a holder
        // built for the same layout.
        int viewType = getItemViewType(position); // 决定用那个视图
        if (viewType == 0) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_chat_send, null);
                sendHolder = new ViewHolder(convertView);
                convertView.setTag(sendHolder);
            } else {
                sendHolder = (ViewHolder) convertView.getTag();
            }
            cursor.moveToPosition(position);
            HandleEmoji handleEmoji = new HandleEmoji(context);
            final String body = cursor.getString(cursor.getColumnIndex("body"));
            SpannableStringBuilder spannable = handleEmoji.replaceEmoji(sendHolder.tvContent, body);
            sendHolder.tvContent.setText(spannable);
            long presentTime = System.currentTimeMillis();
            long time = cursor.getLong(cursor.getColumnIndex("time"));
            // Age thresholds are in milliseconds. Under one day uses MyTime.formatTime; strictly
            // between one and two days uses the fixed prefix plus HH:mm:ss; an age of exactly
            // 86400000 or 172800000, or anything older, gets the full date. Example: a message 30
            // hours old is 108000000 ms, so it takes the second branch.
            if (presentTime - time < 86400000) {
                sendHolder.tvTime.setText(MyTime.formatTime(time));
            } else if (presentTime - time > 86400000 && presentTime - time < 172800000) {
                DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(time);
                sendHolder.tvTime.setText("昨天" + simpleDateFormat.format(mCalendar.getTime()));
            } else {
                DateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm");
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(time);
                sendHolder.tvTime.setText(simpleDateFormat.format(mCalendar.getTime()));
            }
            // Only the value "2" shows ivTanhao. INVISIBLE keeps the icon's space in the row, and
            // a recycled view is reset either way.
            final String isSend = cursor.getString(cursor.getColumnIndex("is_send"));
            if (isSend != null && isSend.equals("2")) {
                sendHolder.ivTanhao.setVisibility(View.VISIBLE);
            } else {
                sendHolder.ivTanhao.setVisibility(View.INVISIBLE);
            }
            String avatar = cursor.getString(cursor.getColumnIndex("from_avatar"));
            L.log("asker", "ChatAdapter   的头像：：："+avatar);
            // A value starting with http is loaded as is, and one ending in jpg is loaded as a
            // file:/ path. A null value picks women for gender "0", otherwise man, with no load.
            if (avatar != null) {
                if (avatar.startsWith("http")) {
                    loadHeadWithInverseDefault(avatar, sendHolder.ivHead);
                } else {
                    if (avatar.endsWith("jpg")) {
                        loadHeadWithInverseDefault("file:/"+avatar, sendHolder.ivHead);
                    }
                }
            } else {
                if (gender != null && gender.equals("0")) {
                    sendHolder.ivHead.setImageResource(R.drawable.women);
                } else {
                    sendHolder.ivHead.setImageResource(R.drawable.man);
                }
            }
            sendHolder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showCopyDeleteDialog(body, position);
                    // Returning false reports the long press as not consumed, after the dialog has
                    // been shown.
                    return false;
                }
            });
            sendHolder.ivTanhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The connection check runs on the UI thread at click time. The send and the
                    // database update run on a new thread, and rowId is read before the thread
                    // starts so the worker never needs the adapter's cursor.
                    if (UrlConstant.xmppClient.isConnected()) {
                        final long rowId = getItemId(position);
                        ThreadUtils.runOnNewThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    UrlConstant.xmppClient.sendMessage(JID.jidInstance(accountJid), "", body);
                                    // Only this row is set from is_send "2" to "1", after the
                                    // send has returned.
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("is_send", "1");
                                    context.getContentResolver().update(SmsProvider.SMS_URI, contentValues, "_id = ?", new String[]{"" + rowId});
                                    ((ChatActivity) context).postHandlerUpdate();
                                    ChatCount chatCount = new ChatCount();
                                    chatCount.setIsSend("0");
                                    chatCount.setAccount(UrlConstant.account);
                                    chatCount.save();
                                } catch (JaxmppException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        T.showToast(context, "网络连接不可用，请稍后重试");
                    }
                }
            });
        } else if (viewType == 1) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_chat_receive, null);
                receiveHolder = new ViewHolder(convertView);
                convertView.setTag(receiveHolder);
            } else {
                receiveHolder = (ViewHolder) convertView.getTag();
            }
            cursor.moveToPosition(position);
            long presentTime = System.currentTimeMillis();
            long time = cursor.getLong(cursor.getColumnIndex("time"));
            if (presentTime - time < 86400000) {
                receiveHolder.tvTime.setText(MyTime.formatTime(time));
            } else if (presentTime - time > 86400000 && presentTime - time < 172800000) {
                // The receive layout's second branch shows HH:mm without seconds, unlike the send
                // layout.
                DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(time);
                receiveHolder.tvTime.setText("昨天" + simpleDateFormat.format(mCalendar.getTime()));
            } else {
                DateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm");
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(time);
                receiveHolder.tvTime.setText(simpleDateFormat.format(mCalendar.getTime()));
            }
            final String body = cursor.getString(cursor.getColumnIndex("body"));
            HandleEmoji handleEmoji = new HandleEmoji(context);
            SpannableStringBuilder spannable = handleEmoji.replaceEmoji(receiveHolder.tvContent, body);
            receiveHolder.tvContent.setText(spannable);
            if (gender.equals("0")) {
                if (firstFlag == 0) {
                    receiveHolder.llChat.setVisibility(View.GONE);
                } else {
                    receiveHolder.llChat.setVisibility(View.VISIBLE);
                }
                if (secondFlag == 0) {
                    receiveHolder.llChat.setVisibility(View.GONE);
                } else {
                    receiveHolder.llChat.setVisibility(View.VISIBLE);
                }
                if (thirdFlag == 0) {
                    receiveHolder.llChat.setVisibility(View.GONE);
                } else {
                    receiveHolder.llChat.setVisibility(View.VISIBLE);
                }
            }
            // Sets the gender default first (man for "0", otherwise women), so ivHead holds it
            // before any load, and an avatarUrl not starting with http keeps it.
            if (gender != null && gender.equals("0")) {
                receiveHolder.ivHead.setImageResource(R.drawable.man);
            } else {
                receiveHolder.ivHead.setImageResource(R.drawable.women);
            }
            if (avatarUrl != null && avatarUrl.startsWith("http")) {
                // loadHeadWithDefault's failure fallback matches the default set just above.
                loadHeadWithDefault(avatarUrl, receiveHolder.ivHead);
            }
            receiveHolder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showCopyDeleteDialog(body, position);
                    return false;
                }
            });
            // Opens the partner's profile: code is the local part of accountJid and name is the
            // nickname passed to the constructor.
            receiveHolder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OthersActivity.class);
                    intent.putExtra("code", accountJid.split("@")[0]);
                    intent.putExtra("name", nickname);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Must match the two values getItemViewType returns, 0 and 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * One holder class serves both layouts; it is created once per inflated row and stored as the
     * view's tag for reuse.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.iv_head)
        SimpleDraweeView ivHead;
        @InjectView(R.id.ll_chat)
        LinearLayout llChat;
        @InjectView(R.id.iv_tanhao)
        ImageView ivTanhao;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
