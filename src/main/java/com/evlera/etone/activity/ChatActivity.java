/*
 * Runs one open conversation screen. onCreate first rebuilds the partner as code@serverHost. It
 * then sets up ChatManager, the two XMPP stanza listeners, an EventBus subscription and a
 * ContentObserver on SmsProvider, and loads the message list, the emoji pager and the free-message
 * banner. Sent text goes through ChatManager and received stanzas through the listeners into
 * SmsProvider; each provider change there becomes message 200 on the ChatHandler. The free-message
 * quota is a count of ChatCount rows measured against UrlConstant.connectRetryLimit, and sendText,
 * initFreeHint and the pay dialog all read it. onDestroy undoes what onCreate registered and
 * closes the cursors.
 */
package com.evlera.etone.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evlera.etone.R;
import com.evlera.etone.adapter.ChatAdapter;
import com.evlera.etone.adapter.FaceVPAdapter;
import com.evlera.etone.adapter.NoBotherAdpter;
import com.evlera.etone.bean.ChatCount;
import com.evlera.etone.bean.ChatRecordBean;
import com.evlera.etone.bean.ImageLog;
import com.evlera.etone.bean.OtherFriend;
import com.evlera.etone.bean.PayBtnClickedRecord;
import com.evlera.etone.bean.SetRedPoint;
import com.evlera.etone.bean.StocksBean;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.manager.ChatManager;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.provider.SmsProvider;
import com.evlera.etone.service.ReceiveMessageService;
import com.evlera.etone.service.ReconnectionThread;
import com.evlera.etone.utils.CameraUtils;
import com.evlera.etone.utils.HeartUtil;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.LoginService;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.T;
import com.evlera.etone.utils.ThreadUtils;
import com.evlera.etone.view.SelectPicPop;
import com.evlera.etone.view.dialog.CustomDialog;
import com.evlera.etone.viewPager.PageChange;
import com.evlera.etone.viewPager.SinglePage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import okhttp3.Request;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.xml.XMLException;
import tigase.jaxmpp.j2se.Jaxmpp;

/**
 * 一对一聊天。Started with the extras account (partner jid or code), nick, avatar, gender and, from
 * OthersActivity, isFriend. The conversation is read from SmsProvider (session own account + "_" +
 * partner jid); ChatManager sends and stores. Men who are neither VIP nor unlocked friends of the
 * partner have UrlConstant.connectRetryLimit free messages in all; after that the pay dialog comes up.
 */
public class ChatActivity extends BaseActivity {
    /**
     * True while a chat screen exists. ReceiveMessageService then leaves every stanza to this
     * screen's ReceivedStanzaListener.
     */
    public static boolean isChatting;

    /**
     * Views of aty_chat. onCreate starts reading them right after ButterKnife.inject, so no widget
     * is used before that call.
     */
    TextView tvChatName;
    ImageView ivChatArrow;
    ImageView ivChatDialog;
    ListView lvChat;
    EditText etChatInput;
    Button btn;
    Button btnAdd;
    ImageView ivEmoji;
    ViewPager faceViewpager;
    LinearLayout faceDotsContainer;
    /**
     * Panel toggled by ivEmoji. Together with rlPic and rlReply it is one of three bottom panels,
     * and each toggle click in onClick leaves at most one of them visible.
     */
    RelativeLayout rlChatBottom;
    Button recordButton;
    ImageView ivChatMic;
    /**
     * Free-message banner. ivFree hides it, and the next initFreeHint shows it again while chat is
     * still limited.
     */
    RelativeLayout rlFree;
    RelativeLayout rlPic;
    RelativeLayout rlPhoto;
    /**
     * Quick-reply panel toggled by ivReply. sendReply hides it before sending the chosen text.
     */
    RelativeLayout rlReply;
    TextView chatText02;
    /**
     * Shown only while the own avatar (headPicture) is empty; a tap opens the avatar upload
     * dialog.
     */
    FrameLayout flNotify;
    ImageView ivReply;
    ImageView ivFree;
    RelativeLayout rlReplay01;
    /**
     * The four quick-reply rows. Each one sends the text of its matching tvReplay view through
     * sendReply.
     */
    RelativeLayout rlReplay02;
    RelativeLayout rlReplay03;
    RelativeLayout rlReplay04;
    TextView tvReplay01;
    TextView tvReplay02;
    TextView tvReplay03;
    TextView tvReplay04;

    /**
     * Like button. A tap stores the partner through HeartUtil and hides the button at once,
     * without waiting for a server reply.
     */
    RelativeLayout heartLayout;
    /**
     * Only the latest dialog built by showDialog; onDestroy dismisses this one if it is showing.
     */
    Dialog dialog;
    /**
     * Assigned by showMenuPop. The menu item listeners call dismiss on it, so they depend on the
     * popup having been shown first.
     */
    PopupWindow popWindow;
    /**
     * The ChatHandler. The content observer, postHandlerUpdate and ClearHistoryConfirmListener all
     * send it message 200.
     */
    Handler handler;
    /**
     * Own account code, and the partner as code@serverHost (partnerAccount and chatJid hold the same).
     */
    String selfAccount;
    String partnerAccount;
    String chatJid;
    /**
     * The partner's nick, avatar and gender as passed in the intent. They are handed to
     * ChatAdapter, saveReceived and sendMessage.
     */
    String nick;
    String avatar;
    String gender;
    /**
     * Own sex, "0" = woman.
     */
    String sexValue;
    /**
     * Own avatar, sent inside every chat message.
     */
    String headPicture;
    /**
     * Text of the last message from someone other than the partner, kept while the sender's info
     * is fetched.
     */
    String pendingText;
    /**
     * 1 once the partner is unlocked, whether from the intent extra, a stored OtherFriend row or a
     * successful coin unlock; any other value means locked.
     */
    int isFriend;
    /**
     * onResume resets it to false and recomputes the banner. It has to be true when the screen
     * returns for the VIP state to be re-read.
     */
    boolean freeMode;
    boolean noBotherMode;
    boolean fromPicture;
    /**
     * Ensures the save-contact request goes out only once per screen, on the first message sent.
     */
    boolean contactSaved;
    /**
     * Owned here: refreshChatList replaces it with a fresh query and closes the old one only after
     * the new adapter is set, and onDestroy closes the last one.
     */
    Cursor chatCursor;
    Cursor extraCursor;
    ChatAdapter chatAdapter;
    NoBotherAdpter noBotherAdapter;
    ChatManager chatManager;
    /**
     * Gets every onActivityResult. The picture paths it produces come back through
     * ChatPicturePathListener.
     */
    CameraUtils cameraUtils;
    /**
     * A new instance is created by openCamera each time the picture panel's photo item is used.
     */
    ImageLog imageLog;
    File uploadFile;
    /**
     * The client the two stanza listeners are registered on, or null. attachClient compares it by
     * identity with UrlConstant.xmppClient.
     */
    Jaxmpp xmppClient;
    ReceivedStanzaListener receivedStanzaListener;
    SentStanzaListener sentStanzaListener;
    ContentObserver smsObserver;
    /**
     * Runs LoadHeadPictureTask 500 ms after each resume. It is cancelled in onDestroy, and a
     * cancelled Timer throws on any further schedule.
     */
    Timer timer;

    /**
     * Inflated without a parent; the widget fields are bound from it in onCreate after
     * super.onCreate.
     */
    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.aty_chat, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the widget fields. Every widget access below depends on this running first.
        ButterKnife.inject(this);
        // The base bar is hidden because this layout has its own title (tvChatName) and back arrow
        // (ivChatArrow).
        topBar.setVisibility(View.GONE);
        isChatting = true;

        Intent intent = getIntent();
        String partner = intent.getStringExtra("account");
        nick = intent.getStringExtra("nick");
        avatar = intent.getStringExtra("avatar");
        gender = intent.getStringExtra("gender");
        // A missing gender becomes "" so the log line, ChatAdapter and sendMessage get an empty
        // string rather than null.
        if (gender == null) {
            gender = "";
        }
        isFriend = intent.getIntExtra("isFriend", 0);
        // NoPhotoActivity passes a bare code and CallAdapter another domain, so the partner is
        // always rebuilt as code@serverHost, the form the stored sessions use.
        partnerAccount = partner.split("@")[0] + "@" + UrlConstant.serverHost;
        chatJid = partnerAccount;
        selfAccount = PreferenceUtils.getString(this, "account", "");
        // The default "0" counts as woman in isFreeChat, so a missing sex preference means
        // unlimited chat.
        sexValue = PreferenceUtils.getString(this, "sex", "0");
        headPicture = PreferenceUtils.getString(this, "pic", "");
        // Upgrades isFriend when a local OtherFriend row exists for the partner code, for example
        // one saved by handleAiBiResult on an earlier visit. The query is skipped when the intent
        // already gave 1.
        if (isFriend != 1 && DataSupport.where("code = ?", partnerAccount.split("@")[0]).find(OtherFriend.class).size() > 0) {
            isFriend = 1;
        }
        L.log("asker", "聊天对象：" + partnerAccount + ";nick:" + nick + ";gender:" + gender);

        tvChatName.setText(nick);
        heartLayout = (RelativeLayout) findViewById(R.id.rl_chat_heart);
        // Created before the observer below so that onChange runs on this handler's thread.
        handler = new ChatHandler(this);
        timer = new Timer();
        chatManager = new ChatManager(this, selfAccount, partnerAccount);
        // The chat is created only if a global client exists at this moment.
        if (UrlConstant.xmppClient != null) {
            chatManager.createChat();
        }
        // The listeners must exist before attachClient, which registers them on the current
        // client.
        receivedStanzaListener = new ReceivedStanzaListener(this);
        sentStanzaListener = new SentStanzaListener(this);
        attachClient();
        // Delivers onEventMainThread(Jaxmpp) when a new client connects.
        EventBus.getDefault().register(this);
        // Each provider change, including rows written by this screen's own sends, is turned into
        // refresh message 200.
        smsObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                handler.sendEmptyMessage(200);
            }
        };
        // notifyForDescendants is true, so changes on URIs below CONTENT_URI also reach the
        // observer.
        getContentResolver().registerContentObserver(SmsProvider.CONTENT_URI, true, smsObserver);
        cameraUtils = new CameraUtils(this, "chat");
        cameraUtils.setCallBackDataListener(new ChatPicturePathListener(this));

        // Runs before the first query so the list loads with the read flags just written.
        markRead();
        refreshChatList();
        initFacePager();
        initFreeHint();
        // Same rule as the pay dialog's upload button: shown only while the own avatar string is
        // empty.
        flNotify.setVisibility("".equals(headPicture) ? View.VISIBLE : View.GONE);

        // Every control routes to onClick below, which dispatches on the view id.
        ivChatArrow.setOnClickListener(this);
        ivChatDialog.setOnClickListener(this);
        btn.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        ivEmoji.setOnClickListener(this);
        ivReply.setOnClickListener(this);
        ivFree.setOnClickListener(this);
        flNotify.setOnClickListener(this);
        rlPhoto.setOnClickListener(this);
        rlReplay01.setOnClickListener(this);
        rlReplay02.setOnClickListener(this);
        rlReplay03.setOnClickListener(this);
        rlReplay04.setOnClickListener(this);
        etChatInput.setOnClickListener(this);
        heartLayout.setOnClickListener(this);
        requestHeartState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a client that replaced the old one while the screen was paused.
        attachClient();
        if (UrlConstant.xmppClient != null && UrlConstant.xmppClient.isConnected()) {
            // Only runs when connected, and on a new thread so the network call stays off the main
            // thread.
            ThreadUtils.runOnNewThread(new KeepaliveRunnable(this));
        }
        timer.schedule(new LoadHeadPictureTask(this), 500);
        // Back from the pay screens: the VIP days may have changed.
        if (freeMode) {
            freeMode = false;
            initFreeHint();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first, so ReceiveMessageService handles stanzas itself again.
        isChatting = false;
        detachClient();
        EventBus.getDefault().unregister(this);
        getContentResolver().unregisterContentObserver(smsObserver);
        // Drops queued 200 messages so no refresh runs after the cursors below are closed.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
        // Open dialogs and popups are dismissed so no window stays attached to the destroyed
        // activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        if (chatCursor != null) {
            chatCursor.close();
        }
        if (extraCursor != null) {
            extraCursor.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded without filtering; cameraUtils gets the request code to decide
        // for itself.
        cameraUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, then the id switch handles this screen's views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_chat_arrow:
                finish();
                break;
            case R.id.iv_chat_dialog:
                showMenuPop();
                break;
            case R.id.btn:
                sendText(etChatInput.getText().toString());
                break;
            case R.id.btn_add:
                // Toggles the picture panel and closes the other two panels.
                rlPic.setVisibility(rlPic.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                rlChatBottom.setVisibility(View.GONE);
                rlReply.setVisibility(View.GONE);
                break;
            case R.id.iv_emoji:
                rlChatBottom.setVisibility(rlChatBottom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                rlPic.setVisibility(View.GONE);
                rlReply.setVisibility(View.GONE);
                break;
            case R.id.iv_reply:
                rlReply.setVisibility(rlReply.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                rlChatBottom.setVisibility(View.GONE);
                rlPic.setVisibility(View.GONE);
                break;
            // Tapping the input closes the emoji and picture panels but leaves rlReply as it is.
            case R.id.et_chat_input:
                rlChatBottom.setVisibility(View.GONE);
                rlPic.setVisibility(View.GONE);
                break;
            case R.id.iv_free:
                rlFree.setVisibility(View.GONE);
                break;
            case R.id.fl_notify:
                showPhotoDialog();
                break;
            case R.id.rl_photo:
                rlPic.setVisibility(View.GONE);
                // openCamera only starts a new ImageLog; the actual camera or gallery choice comes
                // from the popup shown next.
                openCamera();
                showPicPop();
                break;
            case R.id.rl_replay_01:
                sendReply(tvReplay01);
                break;
            case R.id.rl_replay_02:
                sendReply(tvReplay02);
                break;
            case R.id.rl_replay_03:
                sendReply(tvReplay03);
                break;
            case R.id.rl_replay_04:
                sendReply(tvReplay04);
                break;
            case R.id.rl_chat_heart:
                // The partner code is the part before "@", so "abc@host" becomes "abc".
                new HeartUtil(this).addHeart(selfAccount, partnerAccount.split("@")[0]);
                heartLayout.setVisibility(View.GONE);
                T.showToast(this, "已添加到心动的人");
                break;
        }
    }

    /**
     * Listeners follow UrlConstant.xmppClient, which LoginService replaces on every new login.
     */
    final void attachClient() {
        // Does nothing when there is no global client or it is the one already attached, so the
        // listeners are never added twice to one client; a different client first makes
        // detachClient take them off the old one.
        if (UrlConstant.xmppClient != null && xmppClient != UrlConstant.xmppClient) {
            detachClient();
            xmppClient = UrlConstant.xmppClient;
            xmppClient.addListener(Connector.StanzaReceived, receivedStanzaListener);
            xmppClient.addListener(Connector.StanzaSending, sentStanzaListener);
        }
    }

    /**
     * A new client connected (ReconnectionThread, NetWorkReceiver); ReceiveMessageService passes it on.
     */
    public void onEventMainThread(Jaxmpp client) {
        attachClient();
    }

    final void detachClient() {
        // With nothing attached this does nothing, so onDestroy can call it after earlier
        // detaches.
        if (xmppClient != null) {
            xmppClient.removeListener(Connector.StanzaReceived, receivedStanzaListener);
            xmppClient.removeListener(Connector.StanzaSending, sentStanzaListener);
            xmppClient = null;
        }
    }

    /**
     * The partner's messages count as read once the conversation is open.
     */
    final void markRead() {
        ContentValues values = new ContentValues();
        // Here 1 marks a row as read: the update turns the partner's rows with unread = 0 into 1.
        values.put("unread", 1);
        // from_id holds the bare sender code, without the host.
        getContentResolver().update(SmsProvider.CONTENT_URI, values, "from_id = ? and unread = 0", new String[]{partnerAccount.split("@")[0]});
        // The red-point count is taken after the update, so it no longer includes this partner.
        EventBus.getDefault().post(new SetRedPoint(SmsProvider.getUnreadSenderCount(this, selfAccount)));
    }

    /**
     * ChatAdapter keeps its own reference to the cursor, so every refresh gets a new adapter.
     */
    final void refreshChatList() {
        Cursor oldCursor = chatCursor;
        // The session id is selfAccount + "_" + partnerAccount, for example "me_abc@host", with
        // rows sorted oldest first.
        chatCursor = getContentResolver().query(SmsProvider.SMS_URI, null, "session_id = ?", new String[]{selfAccount + "_" + partnerAccount}, "time asc");
        chatAdapter = new ChatAdapter(this, chatCursor, partnerAccount, gender, avatar, nick);
        lvChat.setAdapter(chatAdapter);
        // Jumps to the last row, which is the newest under the "time asc" order.
        lvChat.setSelection(chatAdapter.getCount() - 1);
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    /**
     * Lets other classes request the same refresh the content observer triggers.
     */
    public void postHandlerUpdate() {
        handler.sendEmptyMessage(200);
    }

    /**
     * 表情面板：assets/face/png/f_static_NNN.png, 7 columns by 3 rows per page.
     */
    final void initFacePager() {
        List<String> faces = new ArrayList<String>();
        try {
            // A failed asset listing is printed and leaves the emoji panel empty rather than
            // stopping onCreate.
            String[] names = getAssets().list("face/png");
            if (names != null) {
                for (String name : names) {
                    if (name.startsWith("f_static_")) {
                        faces.add(name);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sorted by name so the page order does not depend on the listing order.
        Collections.sort(faces);
        SinglePage singlePage = new SinglePage(this, faces, 7, 3);
        List<View> views = new ArrayList<View>();
        // Ceiling of faces / 20. For example, 45 faces give (45 + 19) / 20 = 3 pages, and 0 faces
        // give 0 pages.
        int pages = (faces.size() + 19) / 20;
        for (int i = 0; i < pages; i++) {
            // Each page index gets one page view and one dot, so the dot children line up with the
            // pager positions.
            views.add(singlePage.createFacePage(i, etChatInput));
            faceDotsContainer.addView(singlePage.createDot(i));
        }
        faceViewpager.setAdapter(new FaceVPAdapter(views));
        faceViewpager.setOnPageChangeListener(new PageChange(faceDotsContainer));
        // Guards getChildAt(0) when no faces were found and no dot exists.
        if (pages > 0) {
            faceDotsContainer.getChildAt(0).setSelected(true);
        }
    }

    /**
     * Women, VIP members and unlocked friends of the partner chat without limit.
     */
    final boolean isFreeChat() {
        // Preference "vip_stop_time_day" above 0 means VIP. Its default of 0 means not VIP.
        return "0".equals(sexValue) || isFriend == 1 || PreferenceUtils.getInt(this, "vip_stop_time_day", 0) > 0;
    }

    /**
     * Free messages left: the count from main/init less the messages already sent (ChatCount rows).
     */
    final int getFreeLeft() {
        // Counts this account's ChatCount rows across all partners. For example, a limit of 5 with
        // 3 rows leaves 2. The result goes negative if there are more rows than the limit, which
        // is why callers clamp it or test <= 0.
        return UrlConstant.connectRetryLimit - DataSupport.where("account = ?", selfAccount).find(ChatCount.class).size();
    }

    final void initFreeHint() {
        if (isFreeChat()) {
            rlFree.setVisibility(View.GONE);
        } else {
            rlFree.setVisibility(View.VISIBLE);
            // Clamped at zero, so a limit of 5 with 7 rows shows 0.
            chatText02.setText("您还可以免费发送" + Math.max(getFreeLeft(), 0) + "条消息");
        }
    }

    final void sendReply(TextView reply) {
        rlReply.setVisibility(View.GONE);
        // Quick replies go through the same quota checks as typed text.
        sendText(reply.getText().toString());
    }

    /**
     * A man without free messages left gets the pay dialog; the text stays in the input box.
     */
    final void sendText(String text) {
        // Blank or whitespace-only text is ignored. Non-blank text is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // Read once, so a send that uses up the last free message still refreshes the banner at
        // the end.
        boolean free = isFreeChat();
        if (!free) {
            // For example, a limit of 5 with 5 rows gives 0, so the pay dialog opens and nothing
            // is sent or counted.
            if (getFreeLeft() <= 0) {
                showPayDialog();
                return;
            }
            // The quota row is saved before the send below, whatever the send's outcome.
            ChatCount chatCount = new ChatCount();
            chatCount.setAccount(selfAccount);
            chatCount.setIsSend("1");
            chatCount.save();
        }
        // A reconnect starts only when a client exists but is disconnected; the message is still
        // handed to ChatManager right away.
        if (UrlConstant.xmppClient != null && !UrlConstant.xmppClient.isConnected()) {
            new ReconnectionThread(new LoginService(this)).start();
        }
        // Passes the own name and avatar, then the partner's gender, nick and avatar. The empty
        // last argument and true are passed as given.
        chatManager.sendMessage(text, PreferenceUtils.getString(this, "self_name", ""), headPicture, gender, nick, avatar, true, "");
        etChatInput.setText("");
        if (!contactSaved) {
            contactSaved = true;
            Map<String, String> params = new HashMap<String, String>();
            params.put("from", selfAccount);
            // The server gets bare codes for both sides.
            params.put("target", partnerAccount.split("@")[0]);
            postRequest(params, UrlConstant.visitorsSaveContactUrl, new SaveContactCallback(this));
        }
        // Limited users see the reduced count right after each send.
        if (!free) {
            initFreeHint();
        }
    }

    /**
     * 免费消息用完后的对话框: VIP, coins, unlocking the partner with coins, completing the profile or
     * uploading an avatar (the last three only where they apply), or closing.
     */
    final void showPayDialog() {
        LinearLayout layout = createDialogLayout("免费消息已用完，开通会员后可以和TA无限畅聊");
        addDialogButton(layout, "开通会员", new OpenVipListener(this));
        addDialogButton(layout, "充值爱币", new RechargeCoinsListener(this));
        // "vir_count" is the coin balance, which handleAiBiResult also updates. The unlock button
        // appears only when it is positive.
        if (PreferenceUtils.getInt(this, "vir_count", 0) > 0) {
            addDialogButton(layout, "使用爱币和TA畅聊", new FetchTargetClickListener(this));
        }
        // "1" means the profile is complete. A missing value defaults to "-1", which shows the
        // button.
        if (!"1".equals(PreferenceUtils.getString(this, "is_perfect", "-1"))) {
            addDialogButton(layout, "完善资料", new CompleteInfoClickListener(this));
        }
        if ("".equals(headPicture)) {
            addDialogButton(layout, "上传头像", new FromPictureClickListener(this));
        }
        addDialogButton(layout, "关闭", new ClosePayDialogListener(this));
        // Back press or outside tap goes to PayDialogCancelListener instead of the close button's
        // listener.
        showDialog(layout, new PayDialogCancelListener(this));
    }

    final void showPhotoDialog() {
        LinearLayout layout = createDialogLayout("上传头像，让TA更快认识你");
        addDialogButton(layout, "上传头像", new FromPictureClickListener(this));
        showDialog(layout, new ImageBackCancelListener(this));
    }

    private LinearLayout createDialogLayout(String message) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted by screen density; for example, density 2.0 gives 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView messageView = new TextView(this);
        messageView.setTextColor(Color.BLACK);
        messageView.setTextSize(16);
        messageView.setPadding(0, 0, 0, padding);
        messageView.setText(message);
        layout.addView(messageView);
        return layout;
    }

    private void addDialogButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void showDialog(View content, DialogInterface.OnCancelListener cancelListener) {
        // The field always points at the newest dialog. requestWindowFeature has to come before
        // setContentView, or the platform throws.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }

    final void showMenuPop() {
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        menu.addView(createMenuItem("屏蔽此人", new BlockClickListener(this)));
        menu.addView(createMenuItem("举报", new ReportClickListener(this)));
        menu.addView(createMenuItem("清空聊天记录", new ClearHistoryClickListener(this)));
        float density = getResources().getDisplayMetrics().density;
        // 150 dp wide. The last argument makes it focusable, so it takes touches and the back key.
        popWindow = new PopupWindow(menu, (int) (150 * density), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // On older Android versions, dismissing on an outside touch only works when a background
        // drawable is set, hence the transparent one.
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWindow.setOutsideTouchable(true);
        popWindow.showAsDropDown(ivChatDialog);
    }

    private TextView createMenuItem(String text, View.OnClickListener listener) {
        TextView item = new TextView(this);
        // 12 dp padding scaled by density, the same way as the dialog padding.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.BLACK);
        item.setTextSize(16);
        item.setText(text);
        item.setOnClickListener(listener);
        return item;
    }

    final void clearChatHistoryDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确定清空和TA的聊天记录吗？");
        // Confirm deletes this session's rows and sends refresh 200; cancel only dismisses.
        builder.setPositiveButton("确定", new ClearHistoryConfirmListener(this));
        builder.setNegativeButton("取消", new ClearHistoryCancelListener(this));
        builder.create().show();
    }

    /**
     * heartPerson/get: HeartStateCallback hides the like button when the partner is already liked.
     */
    final void requestHeartState() {
        Map<String, String> params = new HashMap<String, String>();
        // Only the own code is sent. Matching the reply against this partner is left to
        // HeartStateCallback.
        params.put("code", selfAccount);
        postRequest(params, UrlConstant.heartPersonGetUrl, new HeartStateCallback(this));
    }

    /**
     * 接收到聊天对象的消息，存为已读
     */
    final void handleReceivedNormalMessage(Connector.ConnectorEvent be) {
        try {
            // Stanzas for which getBody returns null are not stored.
            String body = ReceiveMessageService.getBody(be.getStanza());
            if (body != null) {
                // The time stored is this device's clock on arrival, not a time carried in the
                // stanza.
                SmsProvider.saveReceived(this, selfAccount, partnerAccount.split("@")[0], body, nick, avatar, gender, true, System.currentTimeMillis());
            }
        } catch (XMLException e) {
            e.printStackTrace();
        }
    }

    final void saveCall(String from, String text) {
        // Only delegates to ReceiveMessageService, which keeps the storage logic.
        ReceiveMessageService.saveCall(from, text);
    }

    /**
     * member/view of a sender other than the partner; OtherMessageCallback hands the reply on to
     * handleVipMessage.
     */
    final void fetchPersonalInfo(String from) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("from", selfAccount);
        params.put("target", from);
        // The reply goes to OtherMessageCallback, which gets this activity rather than the sender
        // code; the target travels only in the request.
        postRequest(params, UrlConstant.viewUrl, new OtherMessageCallback(this));
    }

    /**
     * Another member's message arrived while this chat is open: stored unread for the inbox.
     */
    final void handleVipMessage(String json, String text) {
        // false stores the row as unread, and the time is when the info reply is handled, not when
        // the message arrived.
        ReceiveMessageService.saveMemberMessage(this, selfAccount, json, text, false, System.currentTimeMillis());
    }

    /**
     * Unlocks the partner for coins (consume/friend); AiBiCallback brings the reply to
     * handleAiBiResult.
     */
    final void fetchChatTarget() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("from", selfAccount);
        params.put("target", partnerAccount.split("@")[0]);
        // The bare partner code is used, the same form as the OtherFriend rows.
        postRequest(params, UrlConstant.consumeFriendUrl, new AiBiCallback(this));
    }

    /**
     * Reply {errorcode, errormsg, points}: points is the coin balance left; on "0" the partner
     * becomes a friend, otherwise the coins were not enough.
     */
    final void handleAiBiResult(String json) {
        // Gson returns null for an empty reply, and both checks below allow for that.
        ChatRecordBean bean = new Gson().fromJson(json, ChatRecordBean.class);
        if (bean != null && bean.getPoints() != null) {
            // Updated even when the unlock fails. A non-numeric points string makes
            // Integer.valueOf throw NumberFormatException.
            PreferenceUtils.putInt(this, "vir_count", Integer.valueOf(bean.getPoints()));
        }
        // Only errorcode "0" succeeds. A null bean, a missing code or any other code takes the
        // not-enough-coins branch and reopens the pay dialog.
        if (bean != null && "0".equals(bean.getErrorcode())) {
            // Both the field and the OtherFriend row are set, so isFreeChat passes now and
            // onCreate finds the row on later visits.
            isFriend = 1;
            OtherFriend otherFriend = new OtherFriend();
            otherFriend.setCode(partnerAccount.split("@")[0]);
            otherFriend.setIsFriend(1);
            otherFriend.save();
            initFreeHint();
            T.showToast(this, "已解锁，可以和TA畅聊了");
        } else {
            T.showToast(this, "爱币不足，请先充值爱币");
            showPayDialog();
        }
    }

    /**
     * Opens PayActivity with the first stock of the given category (0 = VIP, 1 = coins) from
     * stock/getStocks.
     */
    final void gotoPayActiviity(final int category) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", selfAccount);
        postRequest(params, UrlConstant.stockStocksUrl, new Callback() {
            @Override
            public Object parseResponse(Response response) throws Exception {
                // The body is read as a string, and onResponse parses that string with Gson.
                return response.body().string();
            }

            @Override
            public void onResponse(Object response) {
                StocksBean stocksBean = new Gson().fromJson(response.toString(), StocksBean.class);
                if (stocksBean != null && "0".equals(stocksBean.getErrorcode()) && stocksBean.getStocks() != null) {
                    for (StocksBean.StocksEntity stock : stocksBean.getStocks()) {
                        // The first stock with a matching category wins; for example, category 1
                        // opens the first coin stock.
                        if (stock.getCategory() == category) {
                            Intent intent = new Intent(ChatActivity.this, PayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("stock", stock);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Returning here skips the failure toast. The toast is reached only
                            // when no stock matched or the reply was not a success.
                            return;
                        }
                    }
                }
                T.showToast(ChatActivity.this, "获取商品信息失败，请稍后重试");
            }

            @Override
            public void onError(Request request, Exception e) {
                T.showToast(ChatActivity.this, "获取商品信息失败，请稍后重试");
            }
        });
    }

    /**
     * The pay dialog was cancelled: recorded like a back press on the pay screens, then every stored
     * record of this account goes to log/payReport (PayLogCallback deletes them on success).
     */
    final void saveChatBackRecord() {
        PayBtnClickedRecord record = new PayBtnClickedRecord();
        record.setCode(selfAccount);
        record.setCategoryBuy(0);
        record.setCategoryPay(-1);
        record.setErrorCode("onBackPressed");
        record.setEntry("聊天界面");
        // Milliseconds since the epoch, stored as a string, like the image log's session.
        record.setTime(System.currentTimeMillis() + "");
        record.setNetType(NetWorkUtils.getNetworkType(getApplicationContext()));
        // cityName, latitude and longitude are inherited from the base activity.
        record.setCity(cityName);
        record.setLatitude(latitude);
        record.setLongitude(longitude);
        record.save();
        Gson gson = new Gson();
        // All stored records of this account are sent, including older unreported ones. The same
        // list goes to PayLogCallback so exactly these can be deleted.
        List<PayBtnClickedRecord> records = DataSupport.where("code = ?", selfAccount).find(PayBtnClickedRecord.class);
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", selfAccount);
        params.put("data", gson.toJson(records));
        postRequest(params, UrlConstant.payReportUrl, new PayLogCallback(this, gson, records));
    }

    final void startCompleteInfo() {
        startActivity(new Intent(this, CompleteInfoActivity.class));
    }

    /**
     * Starts a new image log for the avatar picked from the chat; cameraUtils then takes or picks
     * the picture (PicSelectItemsClick) and ChatPicturePathListener uploads it.
     */
    final void openCamera() {
        imageLog = new ImageLog();
        imageLog.setPopFrom(ImageLog.fromStyleChat);
        // The session is the current time in milliseconds as a string, one per pick.
        imageLog.setSession(System.currentTimeMillis() + "");
    }

    final void showPicPop() {
        SelectPicPop selectPicPop = new SelectPicPop(this, new PicSelectItemsClick(this));
        selectPicPop.setOutsideTouchable(true);
        // Shown at the bottom of the window that holds lvChat.
        selectPicPop.showAtLocation(lvChat, Gravity.BOTTOM, 0, 0);
    }

    final void uploadHeadPicture(ArrayList<String> paths, String type, boolean showNotice) {
        // Only the first path is kept in uploadFile while the whole list is uploaded. An empty
        // list makes get(0) throw.
        uploadFile = new File(paths.get(0));
        uploadImages(paths, type, new HeadPictureUploadCallback(this, showNotice));
    }
}
