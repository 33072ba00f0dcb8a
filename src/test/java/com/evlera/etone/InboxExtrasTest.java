/*
 * Tests the message-tab features end to end against a running backend: the greetings list, the
 * assistant's messages, feedback sent over chat, and frequent contacts. Each test first seeds
 * state through backend calls. It then launches the app signed in via mainWithReceiver and moves
 * through screens by clicking views. Because network and chat work is asynchronous, it polls with
 * waitFor until the result shows up in a view, in LitePal rows or on the backend. opened inspects
 * started intents without creating the activity, so a test can check where a tap leads and keep
 * acting on the current screen.
 */
package com.evlera.etone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlera.etone.activity.CallActivity;
import com.evlera.etone.activity.ChatActivity;
import com.evlera.etone.activity.ContactActivity;
import com.evlera.etone.activity.FeedBackActivity;
import com.evlera.etone.activity.MainActivity;
import com.evlera.etone.activity.OthersActivity;
import com.evlera.etone.activity.SettingActivity;
import com.evlera.etone.activity.SystemInfoActivity;
import com.evlera.etone.bean.CallBean;
import com.evlera.etone.bean.SystemBean;
import com.evlera.etone.constant.UrlConstant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class InboxExtrasTest extends AppTest {

    /** Launches the stored member into the main screen and brings up the chat receiver the app starts. */
    MainActivity mainWithReceiver() {
        launch();
        MainActivity main = next(MainActivity.class);
        receiver();
        return main;
    }

    /** Opens a tab of the main screen; its page is added on the first visit. */
    static void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Idling the main looper runs the posted tab-switch work, so the tab's page is attached
        // before the caller looks up its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app starts the activity and returns its intent, without bringing it up. */
    static Intent opened(Class<? extends Activity> activityClass) {
        // getNextStartedActivity removes one intent per call, so each poll that finds an intent
        // for another class throws that intent away. Earlier unrelated starts are skipped this
        // way.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda hand the matched intent back out, since a lambda
        // cannot assign a local variable.
        Intent[] started = new Intent[1];
        waitFor(activityClass.getSimpleName(), () -> (started[0] = app.getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(activityClass.getName()));
        return started[0];
    }

    @Test
    public void greetingsReceivedListTheSendersAndOpenTheChat() throws Exception {
        String man = member("1").getString("account");
        // The app runs as the woman, the member the greetings below are addressed to.
        String woman = member("0").getString("account");
        MainActivity main = mainWithReceiver();
        // The to field is a semicolon-terminated list of recipients, here with a single entry.
        backend("member/sayhiToMany", Map.of("from", man, "to", woman + ";"));
        // Waiting until his greeting is stored locally makes the second greeting arrive later,
        // which fixes the row order checked below.
        waitFor("his greeting", () -> DataSupport.where("account = ?", man).find(CallBean.class).size() == 1);
        // The second greeter is a nameless woman from MembersTest.other, whose signup age is 25.
        backend("member/sayhiToMany", Map.of("from", MembersTest.other("1", ""), "to", woman + ";"));
        tab(main, R.id.main_tab_message);
        View greetings = main.findViewById(R.id.rl_message_zhaohu);
        waitFor("greetings row", () -> greetings.getVisibility() == View.VISIBLE);
        greetings.performClick();
        CallActivity calls = next(CallActivity.class);
        ListView list = calls.findViewById(R.id.lv_call);
        waitFor("the greeters", () -> list.getChildCount() == 2);
        // Row 0 holds the newest greeting, the nameless member's, so her signup age of 25 is the
        // one shown.
        assertEquals("25岁", ((TextView) list.getChildAt(0).findViewById(R.id.tv_call_age)).getText().toString());
        // Row 1 is the man's greeting. Tapping it opens the chat addressed to his account at
        // localhost.
        list.getChildAt(1).performClick();
        assertEquals(man + "@localhost", opened(ChatActivity.class).getStringExtra("account"));
        // his row, now read, bound again to the newer greeting shows that one unread
        assertNotNull(list.getAdapter().getView(0, list.getChildAt(1), list).findViewById(R.id.tv_call_look).getBackground());
        calls.findViewById(R.id.iv_call_ignoreAll).performClick();
        // The assert runs straight after the click with no wait, so ignore-all must update the
        // stored CallBean rows synchronously.
        assertEquals(0, DataSupport.where("unread = ?", "0").find(CallBean.class).size());
    }

    @Test
    public void assistantMessagesShowWithTheirLinks() throws Exception {
        String man = member("1").getString("account");
        String woman = member("0").getString("account");
        MainActivity main = mainWithReceiver();
        // the backend tells her over chat, as 99999, that he asked for her photos
        backend("member/getPhoto", Map.of("code", man, "target", woman));
        tab(main, R.id.main_tab_message);
        main.findViewById(R.id.rl_message_xiaomi).performClick();
        SystemInfoActivity assistant = next(SystemInfoActivity.class);
        TextView[] message = new TextView[1];
        // The list is searched for the text view containing the expected words. Polling stops once
        // shown returns it.
        waitFor("the assistant's message", () -> (message[0] = shown(assistant.findViewById(R.id.lv_system), "上传头像")) != null);
        Spanned text = (Spanned) message[0].getText();
        // The first link span is called directly, since performClick on the text view does not
        // reach its spans.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message[0]);
        // The link leads back to the main screen.
        opened(MainActivity.class);
    }

    @Test
    public void feedbackGoesOverChatToTheAssistant() throws Exception {
        String me = member("1").getString("account");
        MainActivity main = mainWithReceiver();
        tab(main, R.id.main_tab_message);
        main.findViewById(R.id.rl_message_xiaomi).performClick();
        // The tv_system view on the assistant screen is the way into the feedback form.
        next(SystemInfoActivity.class).findViewById(R.id.tv_system).performClick();
        FeedBackActivity feedback = next(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.feed_back_et)).setText("照片加载太慢");
        feedback.findViewById(R.id.feed_back_submit).performClick();
        waitFor("the feedback on the backend", () -> feedbackFrom(me).contains("照片加载太慢"));
        // Besides reaching the backend, the sent text is stored locally as a SystemBean of type 0.
        waitFor("the feedback kept", () -> DataSupport.where("body = ? and type = 0", "照片加载太慢").find(SystemBean.class).size() == 1);
    }

    @Test
    public void frequentContactsOpenTheMemberAndChatAndAreDeleted() throws Exception {
        String other = member("0").getString("account");
        String me = member("1").getString("account");
        // The contact is saved before launch, so it is already there when the contacts list loads.
        backend("visitors/saveContact", Map.of("from", me, "target", other));
        MainActivity main = mainWithReceiver();
        tab(main, R.id.main_tab_message);
        main.findViewById(R.id.iv_message_msg).performClick();
        ContactActivity contacts = next(ContactActivity.class);
        ListView list = contacts.findViewById(R.id.lv_contact);
        waitFor("the contact", () -> list.getChildCount() == 1);
        // The photo and the look button in the same row lead to different screens: the member's
        // profile and the chat.
        list.getChildAt(0).findViewById(R.id.iv_contact_photo).performClick();
        assertEquals(other, opened(OthersActivity.class).getStringExtra("code"));
        list.getChildAt(0).findViewById(R.id.tv_contact_look).performClick();
        assertEquals(other + "@localhost", opened(ChatActivity.class).getStringExtra("account"));
        // The delete control is found by its text within the list, then confirmed through the
        // custom dialog.
        shown(list, "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        // The adapter drops the row at once, while the deletion on the backend is asynchronous and
        // is polled below.
        assertEquals(0, list.getAdapter().getCount());
        waitFor("the contact deleted", () -> {
            try {
                // The loop ends once getContact stops answering errorcode "0", which happens only
                // after the contact is gone.
                return !"0".equals(backend("visitors/getContact", Map.of("account", me)).getString("errorcode"));
            } catch (Exception e) {
                // The checked exception is wrapped because the waitFor lambda cannot throw it.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void feedbackIsRefusedWhenEmptyOrOffline() throws Exception {
        String me = member("0").getString("account");
        MainActivity main = mainWithReceiver();
        tab(main, R.id.main_tab_user);
        main.findViewById(R.id.user_setting).performClick();
        next(SettingActivity.class).findViewById(R.id.set_feed_back).performClick();
        FeedBackActivity feedback = next(FeedBackActivity.class);
        // Submitting with the text field still empty is refused with a toast.
        feedback.findViewById(R.id.feed_back_submit).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feed_back_et)).setText("收不到消息");
        // The client must be connected before it is closed, so the second submit meets a dropped
        // connection rather than one still coming up.
        waitFor("chat connected", () -> UrlConstant.xmppClient.isConnected());
        UrlConstant.xmppClient.disconnect();
        waitFor("chat closed", () -> !UrlConstant.xmppClient.isConnected());
        feedback.findViewById(R.id.feed_back_submit).performClick();
        assertEquals("服务器连接失败", ShadowToast.getTextOfLatestToast());
        // When offline, the form stays open and nothing reaches the backend.
        assertTrue(!feedback.isFinishing() && feedbackFrom(me).isEmpty());
    }

    @Test
    public void noFrequentContactsShowsTheEmptyView() throws Exception {
        // Only one member exists and no contact is saved, so the contacts screen has nothing to
        // list.
        member("1");
        MainActivity main = mainWithReceiver();
        tab(main, R.id.main_tab_message);
        main.findViewById(R.id.iv_message_msg).performClick();
        ContactActivity contacts = next(ContactActivity.class);
        waitFor("the empty view", () -> contacts.findViewById(R.id.rl_nocontact).getVisibility() == View.VISIBLE);
    }

    /** The TextView under the view whose text contains the words, or null. */
    static TextView shown(View view, String words) {
        // The search is depth-first. The view itself is checked before its children, and the first
        // match in child order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) {
            return (TextView) view;
        }
        // For a view that is not a ViewGroup the loop condition is false at once, so the search of
        // that view ends here.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the backend's 99999 received from the member (test-only endpoint). */
    static String feedbackFrom(String code) {
        try (InputStream in = new URL(BASE_URL + "test/feedback").openStream()) {
            StringBuilder bodies = new StringBuilder();
            // The response is a JSON object whose result array lists every message received, each
            // with from and body.
            JSONArray received = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("result");
            for (int i = 0; i < received.length(); i++) {
                // Matching on the code followed by @ accepts any domain or resource after the
                // account. It also stops one code from matching a longer code that begins with it.
                if (received.getJSONObject(i).getString("from").startsWith(code + "@")) {
                    // Bodies are joined with no separator, so callers test with contains, and an
                    // empty string means nothing was received.
                    bodies.append(received.getJSONObject(i).getString("body"));
                }
            }
            return bodies.toString();
        } catch (Exception e) {
            // Any failure becomes an AssertionError, so this method can be called inside waitFor
            // lambdas.
            throw new AssertionError(e);
        }
    }
}
