package com.evlera.etone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evlera.etone.activity.ChatActivity;
import com.evlera.etone.activity.MainActivity;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.service.ReceiveMessageService;
import com.evlera.etone.service.ReconnectionThread;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.view.SettingItem;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app from its launcher under Robolectric against the backend and chat replacements
 * (started by stubs/start-servers.sh; the app finds them through the etone.* settings).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String BASE_URL = System.getProperty("etone.baseUrl");
    private static ServiceController<ReceiveMessageService> receiver;

    /**
     * The app's statics outlive a test: the chat client is closed (the next member logs in afresh),
     * what it queued runs now, and the screens of this test leave the event bus.
     */
    @After
    public void closeChat() throws Exception {
        // a chat screen left open would keep the next test's receiver aside; a reconnection left
        // running would log the old member in again during the next test
        ChatActivity.isChatting = false;
        receiver = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ReconnectionThread) {
                thread.interrupt();
            }
        }
        if (UrlConstant.xmppClient != null) {
            UrlConstant.xmppClient.disconnect();
            UrlConstant.xmppClient = null;
        }
        shadowOf(Looper.getMainLooper()).idle();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The launcher activity, started as the system starts it. */
    protected Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (its clock too) until the condition holds, while HTTP and chat threads go on. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app starts the given activity, then brings it up with the app's intent. */
    protected static <A extends Activity> A next(Class<A> activityClass) {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        waitFor(activityClass.getSimpleName(), () -> {
            for (Intent intent; (intent = application.getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activityClass.getName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return start(activityClass, started[0]);
    }

    private static <A extends Activity> A start(Class<A> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /**
     * Brings up the chat receiver once the app starts it (on a chat log-in), as the system would: a
     * later start reaches the running service.
     */
    protected static ReceiveMessageService receiver() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        waitFor("ReceiveMessageService", () -> {
            for (Intent intent; (intent = application.getNextStartedService()) != null; ) {
                if (intent.getComponent().getClassName().equals(ReceiveMessageService.class.getName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        receiver = receiver == null ? Robolectric.buildService(ReceiveMessageService.class, started[0]).create() : receiver.withIntent(started[0]);
        return receiver.startCommand(0, 1).get();
    }

    /** A tap as a person makes it: the main looper runs before and after (ButterKnife lets one click through per frame). */
    protected static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void toast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The main screen the app opens, on its Me tab once the stored member's profile has loaded. */
    protected static MainActivity meTab() {
        MainActivity main = next(MainActivity.class);
        main.findViewById(R.id.main_tab_user).performClick();
        // the phone row is filled from member/self only (the ID shows the stored account at once)
        waitFor("own profile", () -> main.findViewById(R.id.user_phone) != null
                && !((SettingItem) main.findViewById(R.id.user_phone)).getValues().isEmpty());
        return main;
    }

    /** A member signed up on the backend; the app holds its credentials as sign-up stores them. */
    protected JSONObject member(String gender) throws Exception {
        JSONObject member = backend("member/signup", Map.of("gender", gender, "age", "25"));
        assertEquals("0", member.getString("errorcode"));
        // the first log-in is behind it, so the app opens the main screen
        backend("member/login", Map.of("account", member.getString("account"), "pwd", member.getString("passwd")));
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "account", member.getString("account"));
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_code", member.getString("account"));
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "password", member.getString("passwd"));
        return member;
    }

    /** A request to the backend replacement in the app's own form. */
    protected static JSONObject backend(String path, Map<String, String> params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("para=" + URLEncoder.encode(new JSONObject(params).toString(), "UTF-8")).getBytes("UTF-8"));
        }
        return read(connection);
    }

    /** The parameters of the last request the backend received at that path (empty before any). */
    protected static JSONObject last(String path) {
        try {
            JSONObject para = backendGet("test/last?path=" + path).optJSONObject("para");
            return para == null ? new JSONObject() : para;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A test-only GET of the backend replacement (test/last?path=..., test/feedback, test/authCode?mobile=...). */
    protected static JSONObject backendGet(String pathAndQuery) throws Exception {
        return read((HttpURLConnection) new URL(BASE_URL + pathAndQuery).openConnection());
    }

    private static JSONObject read(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return new JSONObject(body.toString("UTF-8"));
        }
    }
}
