package com.evlera.etone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlera.etone.activity.AlreadyAuthPhoneActivity;
import com.evlera.etone.activity.AuthPhoneActivity;
import com.evlera.etone.activity.IntegrityActivity;
import com.evlera.etone.activity.MainActivity;
import com.evlera.etone.activity.PerfectInfoActivity;
import com.evlera.etone.activity.TermFriendsActivity;
import com.evlera.etone.activity.UserGalleryActivity;
import com.evlera.etone.bean.UploadImgRecord;
import com.evlera.etone.utils.clipimage.ClipImageActivity;
import com.evlera.etone.view.SettingItem;
import com.evlera.etone.view.wheelpicker.core.AbstractWheelPicker;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class OwnProfileTest extends AppTest {

    /** ButterKnife lets one click through per frame; a frame dropped at the end of an earlier test leaves it shut. */
    @Before
    public void openClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** A tap on the view: the frame before it and after it run, as between a person's taps. */
    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Me tab of the main screen (after launch()), once the profile has loaded. */
    static MainActivity meTab() {
        MainActivity main = next(MainActivity.class);
        main.findViewById(R.id.main_tab_user).performClick();
        waitFor("profile", () -> main.findViewById(R.id.user_info_percent) != null
                && ((TextView) main.findViewById(R.id.user_info_percent)).getText().toString().endsWith("%"));
        return main;
    }

    /** The member's profile as the backend keeps it. */
    static JSONObject self(JSONObject member) throws Exception {
        return backend("member/self", Map.of("account", member.getString("account"), "pwd", member.getString("passwd"))).getJSONObject("user");
    }

    /** The code the backend issued for the mobile (no SMS here). */
    static String authCode(String mobile) throws Exception {
        return backendGet("test/authCode?mobile=" + mobile).getString("code");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id, int childId) {
        return ((TextView) activity.findViewById(id).findViewById(childId)).getText().toString();
    }

    static String value(Activity activity, int id) {
        return ((SettingItem) activity.findViewById(id)).getValues();
    }

    /** In the latest picker dialog: turns the wheel to the index (as a drag would), then confirms. */
    static void pick(int[] wheels, int... indexes) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < indexes.length; i++) {
            ((AbstractWheelPicker) dialog.findViewById(wheels[i])).setItemIndex(indexes[i]);
        }
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
    }

    /** A picture as the camera or the gallery app leaves it: a small PNG. */
    static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Taps a button of the picture-source popup (SelectPicPop). */
    static void popup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Answers the caller's oldest open request for a result, as the app it started would. */
    static void answer(Activity caller, int resultCode, Intent data) {
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera app: writes the photo where the caller asked, and returns OK. */
    static void camera(Activity caller) throws Exception {
        Uri output = shadowOf(caller).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(output.getPath()));
        answer(caller, Activity.RESULT_OK, null);
    }

    /** The crop screen the caller opened: OK pressed, its result handed back. */
    static void crop(Activity caller) {
        ClipImageActivity clip = next(ClipImageActivity.class);
        click(clip, R.id.okBtn);
        answer(caller, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
    }

    static void toast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** From the Me tab: asks for a code for the mobile and binds it with that code. */
    static AuthPhoneActivity bindPhone(String mobile) throws Exception {
        click(meTab(), R.id.user_phone);
        AuthPhoneActivity auth = next(AuthPhoneActivity.class);
        ((TextView) auth.findViewById(R.id.auth_phone_et)).setText(mobile);
        click(auth, R.id.auth_get_code);
        toast("获取成功");
        ((TextView) auth.findViewById(R.id.auth_code_et)).setText(authCode(mobile));
        click(auth, R.id.auth_next_btn);
        return auth;
    }

    @Test
    public void bindPhoneShowsTheBoundNumber() throws Exception {
        JSONObject member = member("1");
        launch();
        String mobile = "138" + (10000000 + System.nanoTime() % 90000000);
        bindPhone(mobile);
        assertEquals(mobile, ((TextView) next(AlreadyAuthPhoneActivity.class).findViewById(R.id.auth_phone)).getText().toString());
        assertEquals(mobile, self(member).getString("mobileNum"));
    }

    @Test
    public void numberBoundElsewhereIsRecovered() throws Exception {
        JSONObject owner = member("0");
        String mobile = "139" + (10000000 + System.nanoTime() % 90000000);
        backend("member/authCode", Map.of("account", owner.getString("account"), "mobile", mobile));
        backend("member/bindMobile", Map.of("account", owner.getString("account"), "mobile", mobile, "authCode", authCode(mobile)));
        JSONObject member = member("1");
        launch();
        bindPhone(mobile);
        toast("此手机已绑定过其他帐号");
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        toast("找回成功");
        assertEquals("", self(member).optString("mobileNum"));
    }

    @Test
    public void partnerConditionsAreShownEditedAndSaved() throws Exception {
        JSONObject member = member("0");
        String code = member.getString("account");
        backend("member/saveCondition", Map.of("code", code, "city", "北京市北京市", "tall", "160;175", "age", "20;30", "edu", "34", "salary", "53"));
        launch();
        click(meTab(), R.id.user_term_friend);
        TermFriendsActivity term = next(TermFriendsActivity.class);
        waitFor("conditions", () -> value(term, R.id.term_education).equals("本科"));
        assertEquals("20-30岁", value(term, R.id.term_age));
        assertEquals("5000-8000元", value(term, R.id.term_income));
        click(term, R.id.term_education);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        click(term, R.id.term_height);
        pick(new int[]{R.id.double_picker, R.id.double_picker2}, 2, 2);
        click(term, R.id.term_save);
        waitFor("saved", term::isFinishing);
        JSONObject condition = backend("member/getCondition", Map.of("code", code)).getJSONObject("result");
        assertEquals("160;170 20;30 35 53 北京市北京市", condition.getString("tall") + " " + condition.getString("age") + " "
                + condition.getInt("edu") + " " + condition.getInt("salary") + " " + condition.getString("domicile"));
    }

    @Test
    public void profileIsCompletedInThreeSteps() throws Exception {
        JSONObject member = member("1");
        backend("member/modifyDetail", Map.ofEntries(Map.entry("account", member.getString("account")), Map.entry("nativeplace", "北京市北京市"),
                Map.entry("marry", "61"), Map.entry("salary", "53"), Map.entry("beautypart", "71"), Map.entry("house", "81"), Map.entry("longdistance", "91"),
                Map.entry("close", "102"), Map.entry("withparents", "111"), Map.entry("liketype", "141"), Map.entry("degree", "34"), Map.entry("occupation", "44")));
        launch();
        click(meTab(), R.id.user_perfect_info);
        PerfectInfoActivity perfect = next(PerfectInfoActivity.class);
        waitFor("basic step", () -> perfect.findViewById(R.id.basic_nickname) != null);
        assertEquals("1/8 0/2 11/12", text(perfect, R.id.percent_tab1_count) + " " + text(perfect, R.id.percent_tab2_count) + " " + text(perfect, R.id.percent_tab3_count));
        click(perfect, R.id.basic_nickname);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_et)).setText("小明");
        pick(new int[0]);
        int[] wheel = {R.id.age_dialog_picker}, wheels = {R.id.double_picker, R.id.double_picker2};
        click(perfect, R.id.basic_birthday);
        pick(new int[0]);
        click(perfect, R.id.basic_address);
        pick(wheels);
        click(perfect, R.id.basic_height);
        pick(wheel, 3);
        click(perfect, R.id.basic_weight);
        pick(wheel);
        click(perfect, R.id.basic_blood);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("8/8", text(perfect, R.id.percent_tab1_count));
        click(perfect, R.id.basic_next_btn);
        waitFor("hobby step", () -> perfect.findViewById(R.id.hobby_next_btn) != null);
        ((ViewGroup) perfect.findViewById(R.id.hobby_tag_layout)).getChildAt(0).performClick();
        ((ViewGroup) perfect.findViewById(R.id.hobby_interest_tag)).getChildAt(1).performClick();
        click(perfect, R.id.hobby_next_btn);
        waitFor("detail step", () -> perfect.findViewById(R.id.detail_child) != null);
        click(perfect, R.id.detail_child);
        pick(wheel, 1);
        click(perfect, R.id.detail_next_btn);
        waitFor("saved", perfect::isFinishing);
        JSONObject self = self(member);
        assertEquals("小明 1992-01-01 00:00:00 10 165 130 24 151;162 122", self.getString("name") + " " + self.getString("birthDay") + " "
                + self.getInt("constellation") + " " + self.getString("tall") + " " + self.getString("weight") + " " + self.getInt("bloodType") + " "
                + self.getString("hobbyCodes") + " " + self.getInt("wantChild"));
    }

    @Test
    public void integrityShowsTheStarsAndOpensEachTask() throws Exception {
        JSONObject member = member("1");
        String mobile = "137" + (10000000 + System.nanoTime() % 90000000);
        backend("member/authCode", Map.of("account", member.getString("account"), "mobile", mobile));
        backend("member/bindMobile", Map.of("account", member.getString("account"), "mobile", mobile, "authCode", authCode(mobile)));
        launch();
        click(meTab(), R.id.user_integrity_level);
        IntegrityActivity integrity = next(IntegrityActivity.class);
        LinearLayout level = integrity.findViewById(R.id.integrity_current_level);
        assertEquals(R.drawable.star, shadowOf(((ImageView) level.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.star1, shadowOf(((ImageView) level.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals("", text(integrity, R.id.integrity_upload_auth, R.id.integrity_item_status));
        assertEquals("去上传", text(integrity, R.id.integrity_upload_icon, R.id.integrity_item_status));
        click(integrity, R.id.integrity_upload_auth);
        next(AuthPhoneActivity.class);
        click(integrity, R.id.integrity_upload_gallery);
        next(UserGalleryActivity.class);
        click(integrity, R.id.integrity_upload_user_info);
        assertEquals(member.getString("account"), next(PerfectInfoActivity.class).user.getCode());
    }

    @Test
    public void avatarFromTheCameraIsCroppedAndUploaded() throws Exception {
        JSONObject member = member("0");
        launch();
        click(meTab(), R.id.user_integrity_level);
        IntegrityActivity integrity = next(IntegrityActivity.class);
        click(integrity, R.id.integrity_upload_icon);
        popup(R.id.pop_take_pic);
        camera(integrity);
        crop(integrity);
        toast("照片上传成功，请等待审核");
        assertTrue(self(member).getString("picurl").startsWith("http"));
        List<UploadImgRecord> records = DataSupport.findAll(UploadImgRecord.class);
        assertTrue(records.get(0).getFilePath().endsWith("clip_temp.jpg"));
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        JSONObject member = member("1");
        launch();
        MainActivity main = meTab();
        click(main, R.id.user_avatar);
        popup(R.id.pop_gallery);
        answer(main, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(new File(main.getCacheDir(), "gallery.png")))));
        crop(main);
        waitFor("avatar", () -> {
            try {
                return self(member).getString("picurl").startsWith("http");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(backendGet("test/last?path=log/uploadReport").getJSONObject("para").getString("data").contains("uploadResult_success"));
    }
}
