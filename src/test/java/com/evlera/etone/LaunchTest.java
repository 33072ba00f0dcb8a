package com.evlera.etone;

import static org.junit.Assert.assertTrue;

import com.evlera.etone.activity.MainActivity;
import com.evlera.etone.activity.RegisterActivity;

import org.json.JSONObject;
import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void withoutAccountTheLauncherLeadsToSignUp() {
        launch();
        assertTrue(next(RegisterActivity.class) != null);
    }

    @Test
    public void storedAccountLogsInAndOpensMain() throws Exception {
        member("1");
        launch();
        next(MainActivity.class);
    }
}
