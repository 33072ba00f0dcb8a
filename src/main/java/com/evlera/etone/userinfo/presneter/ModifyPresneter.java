/*
 * Contract for counting how many of a user's codes match interest, hobby and configuration lists.
 */
package com.evlera.etone.userinfo.presneter;

import com.evlera.etone.bean.ModifyUserInfo;
import com.evlera.etone.bean.User;
import com.evlera.etone.bean.UserConfig;

import java.util.List;

public interface ModifyPresneter {
    int countMatches(User user, ModifyUserInfo info);

    int matchConfigs(User user, List<UserConfig> configs);
}
