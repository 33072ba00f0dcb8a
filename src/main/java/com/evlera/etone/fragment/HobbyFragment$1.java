package com.evlera.etone.fragment;

import com.google.gson.reflect.TypeToken;
import com.evlera.etone.bean.UserConfig;

import java.util.List;

/**
 * TypeToken subclass so Gson keeps the List<UserConfig> element type at runtime.
 */
class HobbyFragment$1 extends TypeToken<List<UserConfig>> {
    final HobbyFragment fragment;

    HobbyFragment$1(HobbyFragment hobbyfragment) {
        super();
        fragment = hobbyfragment;
    }
}
