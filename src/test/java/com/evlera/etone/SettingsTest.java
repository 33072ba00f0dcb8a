/*
 * Robolectric tests of the settings hub and the screens it opens: version, cache size, feedback,
 * switching user, the account password, harassment filters, the safety guide and the about screen.
 * The static helpers take the AppTest so other tests can reuse them. openSettings() goes from the
 * Me tab to the hub, and openAccount() goes on to the account screen and taps modify, which raises
 * a password dialog that confirmPassword() fills in. dialogWith() waits for a dialog that holds a
 * given view. Each test sets up a member of a given gender first and then checks the screens along
 * with the backend and the stored preferences.
 */
package com.evlera.etone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evlera.etone.activity.AboutUsActivity;
import com.evlera.etone.activity.AuthPhoneActivity;
import com.evlera.etone.activity.FeedBackActivity;
import com.evlera.etone.activity.LoginActivity;
import com.evlera.etone.activity.MainActivity;
import com.evlera.etone.activity.ModifyUserInfoActivity;
import com.evlera.etone.activity.RefuseHarassActivity;
import com.evlera.etone.activity.SafetyGuideActivity;
import com.evlera.etone.activity.SettingActivity;
import com.evlera.etone.activity.UserInfoActivity;
import com.evlera.etone.activity.UserXieyiActivity;
import com.evlera.etone.bean.Sayhi;
import com.evlera.etone.constant.Parameters;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.MD5;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.SelectTool;
import com.evlera.etone.utils.clipimage.ChannelUtils;
import com.evlera.etone.view.SettingItem;

import org.json.JSONObject;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

public class SettingsTest extends AppTest {

    /** Launch with the stored member, the Me tab with its profile loaded. */
    static MainActivity meTab(AppTest test) {
        // Launches before reading the Me tab, so a caller only needs a stored member.
        test.launch();
        return meTab();
    }

    /** The Me tab's settings row: the hub as a person opens it. */
    static SettingActivity openSettings(AppTest test) {
        click(meTab(test), R.id.user_setting);
        return next(SettingActivity.class);
    }

    /** The latest dialog, once it is one holding the given view. */
    static Dialog dialogWith(int id) {
        // The latest dialog may still be an earlier one; waiting until it holds the view keeps a
        // stale dialog from being returned.
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    static String value(Activity activity, int id) {
        // Reads the value text shown on the right of a SettingItem row.
        return ((SettingItem) activity.findViewById(id)).getValues();
    }

    @Test
    public void hubShowsVersionClearsCacheAndForcesSwitchUser() throws Exception {
        // A woman ("0") sees the refuse-harass row; for a man it is GONE, as the switch-user test
        // checks.
        member("0");
        // A 4096-byte file in the cache dir gives clear-cache a non-zero size, formatted the same
        // way the screen formats it.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.tmp").toPath(), new byte[4096]);
        // A stored Sayhi row that switching user must delete.
        new Sayhi().save();
        SettingActivity settings = openSettings(this);
        assertEquals("1.0", value(settings, R.id.set_check_update));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.set_refuse_harass).getVisibility());
        assertEquals(Formatter.formatFileSize(settings, 4096), value(settings, R.id.set_clear_cache));
        click(settings, R.id.set_clear_cache);
        // After clearing, the row shows the formatted size of 0 bytes.
        assertEquals(Formatter.formatFileSize(settings, 0), value(settings, R.id.set_clear_cache));
        click(settings, R.id.set_check_update);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        click(settings, R.id.set_feed_back);
        next(FeedBackActivity.class);

        click(settings, R.id.set_change_user);
        // In this confirm dialog the negative button goes ahead with the switch.
        dialogWith(R.id.custom_dialog_negative).findViewById(R.id.custom_dialog_negative).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "STOP_SERVICE".equals(i.getAction()) && i.getBooleanExtra("cmd", false)));
        assertTrue(DataSupport.findAll(Sayhi.class).isEmpty());
        assertEquals(513, next(LoginActivity.class).getIntent().getIntExtra("ChangeUser", 0));
    }

    /** Settings → account and password → its modify button. */
    static UserInfoActivity openAccount(AppTest test) {
        click(openSettings(test), R.id.set_user_info);
        UserInfoActivity info = next(UserInfoActivity.class);
        // The modify button raises the password dialog that confirmPassword fills in.
        click(info, R.id.userinfo_modify_btn);
        return info;
    }

    /** Types into the password dialog of the account screen and confirms. */
    static void confirmPassword(String password) {
        Dialog dialog = dialogWith(R.id.dialog_content_et);
        ((EditText) dialog.findViewById(R.id.dialog_content_et)).setText(password);
        dialog.findViewById(R.id.custom_dialog_negative).performClick();
    }

    static void newPassword(ModifyUserInfoActivity modify, String password, String again) {
        ((EditText) modify.findViewById(R.id.new_pwd)).setText(password);
        ((EditText) modify.findViewById(R.id.new_pwd_again)).setText(again);
        click(modify, R.id.userinfo_btn_finish);
    }

    @Test
    public void accountScreenAsksForTheChangedPasswordBeforeChangingAgain() throws Exception {
        String account = member("1").getString("account");
        // The backend password becomes abc123, and the next line stores its MD5 locally so the
        // app's stored password matches.
        assertEquals("0", backend("member/modifyPwd", Map.of("account", account, "", MD5.hashString("abc123"))).getString("errorcode"));
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "password", MD5.hashString("abc123"));
        UserInfoActivity info = openAccount(this);
        assertEquals(account, ((TextView) info.findViewById(R.id.auth_phone)).getText().toString());
        // The password field shows the stored hash, not the plain password.
        assertEquals(MD5.hashString("abc123"), ((TextView) info.findViewById(R.id.userinfo_password)).getText().toString());
        // Counting toasts first lets the wrong password be detected by a new toast, whatever its
        // text.
        int toasts = ShadowToast.shownToastCount();
        confirmPassword("zzz999");
        waitFor("refusal", () -> ShadowToast.shownToastCount() > toasts);
        // A wrong password opens no screen; only the right one reaches the modify screen.
        assertNull(shadowOf(info).getNextStartedActivity());
        click(info, R.id.userinfo_modify_btn);
        confirmPassword("abc123");
        next(ModifyUserInfoActivity.class);
    }

    @Test
    public void newPasswordServesTheNextLogInOverHttpAndChat() throws Exception {
        JSONObject m = member("1");
        openAccount(this);
        ModifyUserInfoActivity modify = next(ModifyUserInfoActivity.class);
        // A mismatched pair and a three-character password are each refused with their own toast
        // before the valid pair is sent.
        newPassword(modify, "newpass8", "newpass9");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        newPassword(modify, "abc", "abc");
        assertEquals("密码为6-24位的数字或字母", ShadowToast.getTextOfLatestToast());
        newPassword(modify, "newpass8", "newpass8");
        waitFor("password changed", modify::isFinishing);
        // The preference now holds the new hash, and logging in with the member's old passwd is
        // answered with errorcode "-1".
        assertEquals(MD5.hashString("newpass8"), PreferenceUtils.getString(modify, "password", ""));
        assertEquals("-1", backend("member/login", Map.of("account", m.getString("account"), "pwd", m.getString("passwd"))).getString("errorcode"));

        // The chat connection is closed and the app relaunched, so the chat log-in has to succeed
        // with the new stored password.
        closeChat();
        launch();
        next(MainActivity.class);
        waitFor("chat log-in", () -> UrlConstant.xmppClient != null && UrlConstant.xmppClient.isConnected());
    }

    @Test
    public void switchUserNeedsAVerifiedPhoneWhileVipOrCoinsRemain() throws Exception {
        String account = member("1").getString("account");
        MainActivity main = meTab(this);
        click(main, R.id.user_setting);
        SettingActivity settings = next(SettingActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.set_refuse_harass).getVisibility());
        // A non-zero "vir_count" in preferences makes switching user require a verified phone.
        PreferenceUtils.putInt(settings, "vir_count", 5);
        click(settings, R.id.set_change_user);
        Dialog dialog = dialogWith(R.id.custom_dialog_positive);
        // The dialog offers only its positive button, which leads to phone verification.
        assertEquals(View.GONE, dialog.findViewById(R.id.custom_dialog_negative).getVisibility());
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        next(AuthPhoneActivity.class);

        // The mobile is "139" followed by the account zero-padded to 8 digits, e.g. account 42
        // gives 13900000042; the account must parse as an int.
        String mobile = String.format("139%08d", Integer.parseInt(account));
        backend("member/authCode", Map.of("account", account, "mobile", mobile));
        // The code fetched from the test endpoint binds the phone, after which switching user goes
        // straight to login.
        String code = backendGet("test/authCode?mobile=" + mobile).getString("code");
        backend("member/bindMobile", Map.of("account", account, "mobile", mobile, "authCode", code));
        click(openSettings(this), R.id.set_change_user);
        next(LoginActivity.class);
    }

    @Test
    public void womanSetsHarassmentFiltersOnLeaving() throws Exception {
        String account = member("0").getString("account");
        SettingActivity settings = openSettings(this);
        click(settings, R.id.set_refuse_harass);
        RefuseHarassActivity harass = next(RefuseHarassActivity.class);
        SelectTool noPic = harass.findViewById(R.id.harass_no_pic_tb);
        // Waits until the filters have loaded with the no-picture switch off, then turns it on.
        waitFor("filters", () -> !noPic.getSwitchStatus());
        click(harass, R.id.harass_no_pic_tb);
        // Leaving with back saves the filters before the screen finishes.
        harass.onBackPressed();
        waitFor("filters saved", harass::isFinishing);
        JSONObject filters = backend("member/getNoBother", Map.of("code", account)).getJSONObject("result");
        // The backend then holds 0 for noAvatarLetter and 1 for differProvinceLetter.
        assertEquals(0, filters.getInt("noAvatarLetter"));
        assertEquals(1, filters.getInt("differProvinceLetter"));

        click(settings, R.id.set_refuse_harass);
        RefuseHarassActivity again = next(RefuseHarassActivity.class);
        // On reopening, the loaded filters show the no-picture switch on.
        waitFor("filters", () -> !((SelectTool) again.findViewById(R.id.harass_yisheng_tb)).getSwitchStatus());
        assertTrue(((SelectTool) again.findViewById(R.id.harass_no_pic_tb)).getSwitchStatus());
        again.onBackPressed();
        // This time back finishes the screen without any wait.
        assertTrue(again.isFinishing());
    }

    @Test
    public void safetyGuideShowsTheBundledPage() throws Exception {
        member("1");
        SettingActivity settings = openSettings(this);
        click(settings, R.id.set_safety_guide);
        SafetyGuideActivity guide = next(SafetyGuideActivity.class);
        // The guide's web view loads the safety page bundled in the app's assets.
        assertEquals("file:///android_asset/safe.htm", shadowOf((WebView) guide.findViewById(R.id.safe_wv)).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsVersionAgreementAndChannelAfterTenTaps() throws Exception {
        member("1");
        SettingActivity settings = openSettings(this);
        click(settings, R.id.set_about_us);
        AboutUsActivity about = next(AboutUsActivity.class);
        // The version line is built from Parameters.deviceId after "V1.0.".
        assertEquals("当前版本 V1.0." + Parameters.deviceId, ((TextView) about.findViewById(R.id.about_version_code)).getText().toString());
        // Ten taps on the version show a toast with the channel; two more show one with the base
        // URL.
        for (int i = 0; i < 10; i++) {
            click(about, R.id.about_version_code);
        }
        assertEquals("渠道号" + ChannelUtils.getChannel(about), ShadowToast.getTextOfLatestToast());
        click(about, R.id.about_version_code);
        click(about, R.id.about_version_code);
        assertEquals("渠道号" + UrlConstant.baseUrl, ShadowToast.getTextOfLatestToast());
        // The agreement link opens the user agreement screen.
        click(about, R.id.about_user_xieyi);
        next(UserXieyiActivity.class);
    }
}
