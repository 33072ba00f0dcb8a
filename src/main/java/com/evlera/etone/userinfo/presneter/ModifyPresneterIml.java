/*
 * Scores how well a user's profile matches the supplied choices and returns small counts.
 * countMatches splits the user's semicolon-separated hobby codes and adds at most one hit for a
 * matching interest id and at most one for a matching hobby id. matchConfigs stores the config
 * list in a field, then countConfigMatch adds hits for eleven user codes, and a filled-in native
 * place adds one more. Because inputs and counters live in fields, concurrent calls on one
 * instance share them.
 */
package com.evlera.etone.userinfo.presneter;

import com.evlera.etone.bean.ModifyUserInfo;
import com.evlera.etone.bean.User;
import com.evlera.etone.bean.UserConfig;
import com.evlera.etone.utils.L;

import java.util.List;

/**
 * Both counters are fields and are reset at the start of each call.
 */
public class ModifyPresneterIml implements ModifyPresneter {
    /**
     * Set by matchConfigs and read by countConfigMatch. Calling countConfigMatch before any
     * matchConfigs call finds this null.
     */
    List<UserConfig> configs;

    // 资料项匹配条数
    private int configHitCount = 0;

    @Override
    public int countMatches(User user, ModifyUserInfo info) {
        hitCount = 0;
        if (user != null) {
            if (user.getHobbyCodes() != null) {
                hobbyCodes = user.getHobbyCodes();
                // Only a string containing a semicolon is scored, so a single code such as "7"
                // yields 0. Split drops trailing empty strings, so "3;" gives one code and ";"
                // gives none.
                if (hobbyCodes.contains(";")) {
                    String codes[] = hobbyCodes.split(";");
                    if (codes.length > 0) {
                        boolean interestContain = false;
                        // The loop stops at the first interest id found among the codes, so
                        // interests add at most one hit. For example, codes "3;7" with interest
                        // ids 5 and 7 give 1.
                        for (ModifyUserInfo.InterestEntity interestEntity : info.getInterest()) {
                            for (int i = 0; i < codes.length; i++) {
                                if (codes[i].equals("" + interestEntity.getId())) {
                                    interestContain = true;
                                    hitCount++;
                                    break;
                                }
                            }
                            if (interestContain) break;
                        }
                        boolean hobbyContain = false;
                        // Hobbies follow the same rule and add at most one more hit, so the total
                        // is 0, 1 or 2.
                        for (ModifyUserInfo.HobbyEntity hobbyEntity : info.getHobby()) {
                            for (int i = 0; i < codes.length; i++) {
                                if (codes[i].equals("" + hobbyEntity.getId())) {
                                    hobbyContain = true;
                                    hitCount++;
                                    break;
                                }
                            }
                            if (hobbyContain) break;
                        }
                    }
                }
            }
            return hitCount;
        }
        return 0;
    }

    @Override
    public int matchConfigs(User user, List<UserConfig> configs) {
        this.configs = configs;
        configHitCount = 0;
        // Each call adds hits for one code. A code matching two config entries with the same id
        // counts twice.
        countConfigMatch(user.getBeautiPart());
        countConfigMatch(user.getDegree());
        countConfigMatch(user.getLongDistance());
        countConfigMatch(user.getSalary());
        countConfigMatch(user.getMarry());
        countConfigMatch(user.getOccupation());
        countConfigMatch(user.getHouse());
        countConfigMatch(user.getClose());
        countConfigMatch(user.getLikeType());
        countConfigMatch(user.getWithParents());
        countConfigMatch(user.getWantChild());
        // Native place adds one hit when it is longer than one character and differs from the
        // placeholder text.
        if (user.getNativePlace() != null && user.getNativePlace().length() > 1
                && !"未选择".equals(user.getNativePlace())) {
            configHitCount++;
        }
        return configHitCount;
    }

    public void countConfigMatch(int code) {
        // Codes of zero or below are skipped, so they never match a config id.
        if (code > 0) {
            for (UserConfig userConfig : configs) {
                if (code == userConfig.getId()) {
                    L.debug("asker", "循环+1" + userConfig.getName());
                    configHitCount++;
                }
            }
        }
    }

    /**
     * Holds the hobby string last read by countMatches and is used only within that call.
     */
    private String hobbyCodes;
    private int hitCount = 0;
}
