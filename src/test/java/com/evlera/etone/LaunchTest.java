/*
 * Checks the two startup paths. With no stored member, the launcher posts main/init and opens
 * sign-up. With a stored member, it opens the main screen, sets UrlConstant.account and connects
 * the chat client.
 */
package com.evlera.etone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlera.etone.activity.MainActivity;
import com.evlera.etone.activity.RegisterActivity;
import com.evlera.etone.constant.UrlConstant;

import org.json.JSONObject;
import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void launcherSendsInitThenLeadsToSignUp() throws Exception {
        launch();
        next(RegisterActivity.class);
        // The backend's test endpoint returns the last request it received on main/init, with its
        // para fields and client version.
        JSONObject init = backendGet("test/last?path=main/init");
        JSONObject para = init.getJSONObject("para");
        assertTrue(para.getString("cipher").contains("aid="));
        assertTrue(para.has("latitude") && para.has("longitude"));
        assertTrue(init.getString("cv").startsWith("1.0."));
    }

    @Test
    public void storedAccountLogsInToBothServersAndOpensMain() throws Exception {
        JSONObject member = member("1");
        launch();
        next(MainActivity.class);
        assertEquals(member.getString("account"), UrlConstant.account);
        waitFor("the chat login", () -> UrlConstant.xmppClient != null && UrlConstant.xmppClient.isConnected());
    }
}
