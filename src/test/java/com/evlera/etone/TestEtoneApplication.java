package com.evlera.etone;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric: Fresco's native loader runs in its test mode, then the app starts as it is.
 */
public class TestEtoneApplication extends EtoneApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
