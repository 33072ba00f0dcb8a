package com.evlera.etone;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric: Fresco's native loader runs in its test mode, bound services are created
 * and bound for real (as the system does: SplashActivity binds EtoneService), then the app starts as it is.
 */
public class TestEtoneApplication extends EtoneApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        System.setProperty("robolectric.bindRealServices", "true");
        super.onCreate();
    }
}
