/*
 * End-to-end chat tests that run the app as one signed-up member while other members, logged in
 * with the app's own chat client, send to it over the chat server. They check what the screens
 * show, what the SMS provider and LitePal tables store, and what the backend recorded. Each test
 * calls start() before the helpers that use me or service. Peer clients are collected so
 * closePeers can disconnect them; by JUnit's order, that runs before AppTest's closeChat. Checks
 * go through waitFor because messages arrive on client threads.
 */
package com.evlera.etone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlera.etone.activity.ChatActivity;
import com.evlera.etone.activity.MainActivity;
import com.evlera.etone.activity.PayActivity;
import com.evlera.etone.activity.ReportActivity;
import com.evlera.etone.activity.SettingActivity;
import com.evlera.etone.bean.CallBean;
import com.evlera.etone.bean.StocksBean;
import com.evlera.etone.bean.SystemBean;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.manager.LoginManager;
import com.evlera.etone.provider.SmsProvider;
import com.evlera.etone.service.ReceiveMessageService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.observer.Listener;
import tigase.jaxmpp.j2se.Jaxmpp;

public class ChatTest extends AppTest {
    private final List<Jaxmpp> peers = new ArrayList<>();
    /**
     * The app's own member, set by start; it is null before start runs.
     */
    private JSONObject me;
    private ReceiveMessageService service;

    /** A new process: no chat screen from an earlier test is open. */
    @Before
    public void noChatScreen() {
        // isChatting is static and survives an earlier test in the same process, so it is cleared
        // before the app starts.
        ChatActivity.isChatting = false;
    }

    @After
    public void closePeers() throws Exception {
        for (Jaxmpp peer : peers) {
            peer.disconnect();
        }
    }

    static JSONObject signUp(String gender) throws Exception {
        // Unlike member(), this stores no credentials and logs in nowhere, so the app never uses
        // this account; it is only the other party.
        return backend("member/signup", Map.of("gender", gender, "age", "25"));
    }

    static String session(JSONObject me, JSONObject partner) {
        // Key of a conversation in the provider's session_id column, own account first: accounts a
        // and b give "a_b@" followed by serverHost.
        return me.optString("account") + "_" + partner.optString("account") + "@" + UrlConstant.serverHost;
    }

    /** The app from its start, logged in as a member of this gender, the background receiver up. */
    MainActivity start(String gender) throws Exception {
        // member() saves the credentials, so the launch reaches MainActivity; the receiver is
        // awaited afterwards because the app starts it on its chat log-in.
        me = member(gender);
        launch();
        MainActivity main = next(MainActivity.class);
        service = receiver();
        return main;
    }

    /** A second member logged in to the chat server with the app's own client; what it receives is kept. */
    Jaxmpp peer(JSONObject member, List<String> received) throws Exception {
        Jaxmpp peer = new LoginManager(member.optString("account"), member.getString("passwd")).createClient();
        // The listener is added before login so that no stanza is missed; it runs on the client's
        // thread, which is why callers pass a CopyOnWriteArrayList when they read the list while
        // waiting.
        peer.addListener(Connector.StanzaReceived, (Listener<Connector.ConnectorEvent>) e -> received.add(e.getStanza().getAsString()));
        peer.login();
        peers.add(peer);
        return peer;
    }

    /** A chat message as ChatManager sends it. */
    static void chat(Jaxmpp from, JSONObject to, String text) throws Exception {
        // Sender local part "abc" and text "hi" give the subject "chat#abc##hi" and the body "hi".
        from.sendMessage(JID.jidInstance(to.optString("account") + "@" + UrlConstant.serverHost),
                "chat#" + from.getSessionObject().getUserBareJid().getLocalpart() + "##" + text, text);
    }

    static String backendText(String path, Map<String, String> params) {
        try {
            // Checked exceptions become AssertionError so that this can be called inside a
            // BooleanSupplier given to waitFor.
            return backend(path, params).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static List<String> bodies(String session) {
        List<String> bodies = new ArrayList<>();
        // A null session reads every row; rows come oldest first by time.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(SmsProvider.SMS_URI, null,
                session == null ? null : "session_id = ?", session == null ? null : new String[]{session}, "time asc")) {
            while (c.moveToNext()) {
                // A row whose unread column is 0 gets the " (unread)" suffix, as in "[你好
                // (unread)]".
                bodies.add(c.getString(c.getColumnIndex("body")) + (c.getInt(c.getColumnIndex("unread")) == 0 ? " (unread)" : ""));
            }
        }
        return bodies;
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth-first search in child order, where the first match wins; a view that is not a
        // ViewGroup ends the loop at once, and null means no match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The inbox tab, then its first conversation. */
    static ChatActivity openChat(MainActivity main) {
        main.findViewById(R.id.main_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView inbox = main.findViewById(R.id.message_list);
        waitFor("a conversation in the inbox", () -> inbox.getCount() > 0);
        // Clicking row 0 without a view reaches the inbox's item listener; next then waits for the
        // ChatActivity intent it starts.
        inbox.performItemClick(null, 0, 0);
        return next(ChatActivity.class);
    }

    static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText(text);
        // Unlike AppTest.click, this does no looper idling, so callers wait or idle afterwards.
        chat.findViewById(R.id.btn).performClick();
    }

    @Test
    public void chatFromTheInboxUntilTheFreeMessagesRunOut() throws Exception {
        JSONObject her = signUp("0");
        MainActivity main = start("1");
        List<String> herInbox = new CopyOnWriteArrayList<>();
        Jaxmpp she = peer(her, herInbox);
        chat(she, me, "你好");
        ChatActivity chat = openChat(main);
        ListView list = chat.findViewById(R.id.lv_chat);
        TextView hint = chat.findViewById(R.id.chat_text02);
        // Only her greeting is listed, and the hint offers three free sends.
        assertEquals(1, list.getCount());
        assertEquals("您还可以免费发送3条消息", hint.getText().toString());

        send(chat, "你好呀");
        // Her copy must carry a subject of three #-separated fields ending in the text, with the
        // plain text as body.
        waitFor("her copy", () -> herInbox.toString().matches(".*<subject>chat#[^#]*#[^#]*#你好呀</subject><body>你好呀</body>.*"));
        chat(she, me, "在吗");
        // The three rows are her greeting, my reply and her second message.
        waitFor("her next message on screen", () -> list.getCount() == 3);

        chat.findViewById(R.id.iv_emoji).performClick();
        shadowOf(chat.getMainLooper()).idle();
        // The face panel's first page is a GridView; its first item puts a face code into the
        // input, and the next send click sends it.
        GridView faces = (GridView) ((ViewGroup) chat.findViewById(R.id.face_viewpager)).getChildAt(0);
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        chat.findViewById(R.id.btn).performClick();
        send(chat, "再见");
        waitFor("the sent messages", () -> list.getCount() == 5);
        // Three sends (the reply, the face and "再见") took the count from 3 to 0; the five rows are
        // her two messages and these three.
        assertEquals("您还可以免费发送0条消息", hint.getText().toString());
        shadowOf(chat.getMainLooper()).idle();
        // A fresh row for position 3, the face message, keeps the raw face code as text, with one
        // ImageSpan over it.
        TextView face = list.getAdapter().getView(3, null, list).findViewById(R.id.tv_content);
        assertEquals("#[face/png/f_static_000.png]#", face.getText().toString());
        assertEquals(1, ((Spanned) face.getText()).getSpans(0, face.length(), ImageSpan.class).length);

        send(chat, "还有一条");
        // A fourth send is answered with the pay dialog, and the typed text stays in the input.
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        assertEquals("还有一条", ((EditText) chat.findViewById(R.id.et_chat_input)).getText().toString());
        withText(pay.getWindow().getDecorView(), "开通会员").performClick();
        PayActivity payActivity = next(PayActivity.class);
        // The dialog's 开通会员 button opens PayActivity with a stock of category 0.
        assertEquals(0, ((StocksBean.StocksEntity) payActivity.getIntent().getSerializableExtra("stock")).getCategory());
        // The refused message was not stored, and she received only the three that were sent.
        assertEquals(5, bodies(null).size());
        assertEquals(3, herInbox.stream().filter(m -> m.contains("<subject>chat#")).count());

        send(chat, "还有一条");
        // Dismissing the dialog with back is still reported to log/payReport, tagged with the chat
        // screen's name.
        ShadowDialog.getLatestDialog().onBackPressed();
        waitFor("the closed dialog reported", () -> last("log/payReport").toString().contains("聊天界面"));
    }

    @Test
    public void aMessageSentWhileTheConnectionIsLostIsSentAgainAfterTheReconnection() throws Exception {
        JSONObject her = signUp("0");
        MainActivity main = start("1");
        List<String> herInbox = new CopyOnWriteArrayList<>();
        Jaxmpp she = peer(her, herInbox);
        chat(she, me, "你好");
        ChatActivity chat = openChat(main);
        // Kept so that the wait below can tell when the app has replaced the lost client.
        Jaxmpp lost = UrlConstant.xmppClient;
        lost.disconnect();
        send(chat, "断线了");
        ListView list = chat.findViewById(R.id.lv_chat);
        // The two rows are her greeting and the message that failed to send.
        waitFor("the failed message", () -> list.getCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Child views count from the first visible row, so adapter row 1 is child 1 minus the
        // first visible position.
        View failed = list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.iv_tanhao);
        assertEquals(View.VISIBLE, failed.getVisibility());
        // A different client object that is connected means the reconnection has finished.
        waitFor("the reconnection", () -> UrlConstant.xmppClient != lost && UrlConstant.xmppClient.isConnected());
        // The failure icon resends the message over the new client.
        failed.performClick();
        waitFor("her copy", () -> herInbox.toString().contains("<body>断线了</body>"));
        waitFor("the message marked sent", () -> list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.iv_tanhao).getVisibility() != View.VISIBLE);
        // the open screen listens on the new client
        receiver();
        chat(she, me, "重连了");
        waitFor("her reply on screen", () -> list.getCount() == 3);
        // The provider holds all three in time order, the resent message included.
        assertEquals("[你好, 断线了, 重连了]", bodies(session(me, her)).toString());
    }

    @Test
    public void theChatScreenDeletesLikesAndKeepsOthersMessagesForTheInbox() throws Exception {
        JSONObject her = signUp("0");
        JSONObject other = signUp("0");
        MainActivity main = start("1");
        Jaxmpp she = peer(her, new ArrayList<>());
        chat(she, me, "第一条");
        chat(she, me, "第二条");
        waitFor("both stored", () -> bodies(null).size() == 2);
        ChatActivity chat = openChat(main);
        String session = session(me, her);

        // A face sent by a third member while her conversation is open.
        chat(peer(other, new ArrayList<>()), me, "#[face/png/f_static_003.png]#");
        String otherSession = session(me, other);
        waitFor("the other member's face kept for the inbox", () -> bodies(otherSession).size() == 1);
        // The other member's message is stored under its own session for the inbox.
        assertEquals("[#[face/png/f_static_003.png]# (unread)]", bodies(otherSession).toString());

        ListView list = chat.findViewById(R.id.lv_chat);
        shadowOf(chat.getMainLooper()).idle();
        // A long press on the second message opens the delete dialog.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_content).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        waitFor("one message left", () -> list.getCount() == 1);
        assertEquals("[第一条]", bodies(session).toString());

        chat.findViewById(R.id.rl_chat_heart).performClick();
        // The like is read back from the backend's list for my account, which must name her
        // account as a code.
        waitFor("the like on the server", () -> backendText("heartPerson/get", Map.of("code", me.optString("account"))).contains("\"code\":\"" + her.optString("account") + "\""));

        chat.findViewById(R.id.iv_chat_dialog).performClick();
        // The clear-history entry of the overflow popup, once confirmed, empties both the screen
        // and the provider.
        withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "清空聊天记录").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        waitFor("an empty conversation", () -> list.getCount() == 0);
        assertEquals(0, bodies(session).size());
        chat.findViewById(R.id.iv_chat_dialog).performClick();
        // The report entry of the same popup opens ReportActivity.
        withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "举报").performClick();
        next(ReportActivity.class);
    }

    @Test
    public void messagesArriveWhileNoChatIsOpenUntilTheServiceIsStopped() throws Exception {
        JSONObject him = signUp("1");
        MainActivity main = start("0");
        TextView bar = main.findViewById(R.id.tv_text);

        chat(peer(him, new ArrayList<>()), me, "你好");
        // With no chat screen open, the background receiver stores the message.
        waitFor("the message stored unread", () -> bodies(null).size() == 1);
        assertEquals("[你好 (unread)]", bodies(session(me, him)).toString());
        // The bar counts the stored unread messages, here 1.
        waitFor("the unread bar", () -> "您有1封新未读私信".equals(bar.getText().toString()));
        bar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.rl_message_xiaomi).isShown());
        // closing the bar offers the avatar upload
        main.findViewById(R.id.iv_cha).performClick();
        assertEquals("上传头像，曝光率增加10倍", bar.getText().toString());
        bar.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_gallery).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // The to value is a ';'-terminated list of accounts.
        assertEquals("0", backend("member/sayhiToMany", Map.of("from", him.optString("account"), "to", me.optString("account") + ";")).getString("errorcode"));
        // The greeting becomes a CallBean row keyed by the sender's account.
        waitFor("the greeting stored", () -> DataSupport.where("account = ?", him.optString("account")).find(CallBean.class).size() == 1);

        backend("member/getPhoto", Map.of("code", him.optString("account"), "target", me.optString("account")));
        // The photo request becomes a SystemBean row addressed to my account.
        waitFor("the system message stored", () -> DataSupport.where("toid = ? and body like ?", me.optString("account"), "%想看你的照片%").find(SystemBean.class).size() == 1);

        main.findViewById(R.id.main_tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.user_setting).performClick();
        SettingActivity settings = next(SettingActivity.class);
        settings.findViewById(R.id.set_change_user).performClick();
        // The negative button of this dialog leads to the receiver stopping itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_negative).performClick();
        waitFor("the service stopped", () -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theInboxListsConversationsGreetingsAndTheAssistant() throws Exception {
        JSONObject him = signUp("1");
        MainActivity main = start("0");
        Jaxmpp he = peer(him, new ArrayList<>());
        chat(he, me, "第一条");
        chat(he, me, "第二条");
        backend("member/sayhiToMany", Map.of("from", him.optString("account"), "to", me.optString("account") + ";"));
        backend("member/getPhoto", Map.of("code", him.optString("account"), "target", me.optString("account")));
        main.findViewById(R.id.main_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView inbox = main.findViewById(R.id.message_list);
        // Two messages from one member make one inbox row over two stored rows.
        waitFor("the conversation", () -> inbox.getCount() == 1 && bodies(null).size() == 2);
        waitFor("the greeting", () -> main.findViewById(R.id.rl_message_zhaohu).getVisibility() == View.VISIBLE);
        // The assistant's count is the second child beside its icon.
        TextView assistant = (TextView) ((ViewGroup) main.findViewById(R.id.iv_xiaomi).getParent()).getChildAt(1);
        waitFor("the assistant's count", () -> "1".equals(assistant.getText().toString()) && assistant.isShown());
        View row = inbox.getChildAt(0);
        assertEquals("第二条", ((TextView) row.findViewById(R.id.tv_message_info)).getText().toString());
        // The row shows the latest message and a count of 2.
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_message_point)).getText().toString());

        withText(row, "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        // Deleting the only conversation hides the list and removes its provider rows.
        waitFor("the conversation removed", () -> inbox.getVisibility() != View.VISIBLE);
        assertEquals(0, bodies(null).size());
    }
}
