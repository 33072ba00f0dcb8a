/*
 * Exercises the member's own profile against a live backend: phone binding, partner conditions,
 * the three-step info wizard, the integrity page, and avatar and album uploads. A fake media-store
 * provider and helpers stand in for the outside apps. camera and answer reply to the app's pending
 * requests for a result, crop accepts the crop screen, and popup and pick drive popups and wheel
 * dialogs. The provider's static picture list is shared by the provider and the tests, so the
 * @Before method clears it. Backend helpers such as self, bound and authCode seed or read the
 * backend's record.
 */
package com.evlera.etone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlera.etone.activity.AlreadyAuthPhoneActivity;
import com.evlera.etone.activity.AuthPhoneActivity;
import com.evlera.etone.activity.CompleteInfoActivity;
import com.evlera.etone.activity.IntegrityActivity;
import com.evlera.etone.activity.MainActivity;
import com.evlera.etone.activity.OthersActivity;
import com.evlera.etone.activity.PerfectInfoActivity;
import com.evlera.etone.activity.TermFriendsActivity;
import com.evlera.etone.activity.UserGalleryActivity;
import com.evlera.etone.bean.UploadImgRecord;
import com.evlera.etone.utils.PreferenceUtils;
import com.evlera.etone.utils.clipimage.ClipImageActivity;
import com.evlera.etone.utils.multiselectpicture.ShowPictureActivity;
import com.evlera.etone.view.SettingItem;
import com.evlera.etone.view.wheelpicker.core.AbstractWheelPicker;

import butterknife.internal.DebouncingOnClickListener;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import javax.imageio.ImageIO;

public class OwnProfileTest extends AppTest {

    /**
     * ButterKnife lets one click through per frame (a frame dropped at the end of an earlier test leaves
     * it shut); the device's media store starts empty.
     */
    @Before
    public void device() throws Exception {
        // The debouncer's static "enabled" flag is private, so reflection reopens it before each
        // test; otherwise the first click could be swallowed.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Registering the provider under MediaStore.AUTHORITY routes the app's media-store queries
        // and calls to SystemMediaStore for this test.
        Robolectric.setupContentProvider(SystemMediaStore.class, MediaStore.AUTHORITY);
        SystemMediaStore.pictures.clear();
    }

    /** The system's media store: the pictures on the device, and the scanner Android asks for a camera request's file (the app targets API 22). */
    public static class SystemMediaStore extends ContentProvider {
        /**
         * Static so tests can fill it before the app queries; every query returns its current
         * contents in order.
         */
        static final List<String> pictures = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and ordering are ignored: the cursor always has the single
            // DATA column with one row per path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String picture : pictures) {
                cursor.addRow(new Object[]{picture});
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            // The result puts the given path, as a file Uri, under EXTRA_STREAM.
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The member's profile as the backend keeps it. */
    static JSONObject self(JSONObject member) {
        try {
            // Logs in with the account and "passwd" from the signup object and returns its "user"
            // part; checked exceptions become an AssertionError so this can be used inside waitFor
            // conditions.
            return backend("member/self", Map.of("account", member.getString("account"), "pwd", member.getString("passwd"))).getJSONObject("user");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The values of the keys, joined by spaces. */
    static String fields(JSONObject object, String... keys) {
        StringJoiner values = new StringJoiner(" ");
        for (String key : keys) {
            // Every key must be present, since opt returns null for a missing key and toString
            // then throws. Values are rendered with toString, so numbers appear as digits.
            values.add(object.opt(key).toString());
        }
        return values.toString();
    }

    /** A mobile number bound to the member on the backend. */
    static String bound(JSONObject member, String prefix) throws Exception {
        // For a non-negative nanoTime the suffix is between 10000000 and 99999999, so a
        // three-digit prefix gives an 11-digit number that differs between runs.
        String mobile = prefix + (10000000 + System.nanoTime() % 90000000);
        backend("member/authCode", Map.of("account", member.getString("account"), "mobile", mobile));
        // Binding needs the code issued by the authCode request just before it, which is why the
        // two calls come in this order.
        backend("member/bindMobile", Map.of("account", member.getString("account"), "mobile", mobile, "authCode", authCode(mobile)));
        return mobile;
    }

    /** Fills the six basic items (the wizard's first step and the complete-info screen share them) through their pickers. */
    static void basicInfo(Activity screen, String name, int height, int weight, int blood) {
        click(screen, R.id.basic_nickname);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_et)).setText(name);
        // With no indexes, pick only confirms, so birthday and address keep the wheels' first
        // values.
        pick();
        click(screen, R.id.basic_birthday);
        pick();
        click(screen, R.id.basic_address);
        pick();
        click(screen, R.id.basic_height);
        pick(height);
        click(screen, R.id.basic_weight);
        pick(weight);
        click(screen, R.id.basic_blood);
        // Blood type is a list dialog rather than a wheel, picked by item position.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(blood);
    }

    /** The code the backend issued for the mobile (no SMS here). */
    static String authCode(String mobile) throws Exception {
        return backendGet("test/authCode?mobile=" + mobile).getString("code");
    }

    static String text(Activity activity, int id, int childId) {
        return ((TextView) activity.findViewById(id).findViewById(childId)).getText().toString();
    }

    static String value(Activity activity, int id) {
        return ((SettingItem) activity.findViewById(id)).getValues();
    }

    /** In the latest picker dialog: turns its wheels to the indexes (as a drag would), then confirms. */
    static void pick(int... indexes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An age dialog has one wheel; otherwise the dialog is taken to be the two-wheel picker.
        // At most one index may be passed for the first and two for the second, or the wheels
        // array is overrun.
        int[] wheels = dialog.findViewById(R.id.age_dialog_picker) != null ? new int[]{R.id.age_dialog_picker}
                : new int[]{R.id.double_picker, R.id.double_picker2};
        for (int i = 0; i < indexes.length; i++) {
            ((AbstractWheelPicker) dialog.findViewById(wheels[i])).setItemIndex(indexes[i]);
        }
        // The wheels' positions take effect only when the positive button is pressed.
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
    }

    /** A picture as the camera or the gallery app leaves it: a small PNG. */
    static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        // A new BufferedImage is all zero pixels, so the file is a black 160x120 PNG; the parent
        // directories are made first because ImageIO cannot create them.
        ImageIO.write(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Taps a button of the picture-source popup (SelectPicPop). */
    static void popup(int id) {
        // Only the most recent popup window is searched, so this must follow the tap that opened
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Answers the caller's oldest open request for a result, as the app it started would. */
    static void answer(Activity caller, int resultCode, Intent data) {
        // getNextStartedActivityForResult removes the request, so each call answers a different
        // pending one, oldest first.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent, resultCode, data);
        // Idling the main looper runs the work onActivityResult posts before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The camera app: writes the photo where the caller asked, and returns OK. */
    static void camera(Activity caller) throws Exception {
        // peek leaves the request queued, so answer below can still take and answer the same
        // request after the file is written to its EXTRA_OUTPUT Uri.
        Uri output = shadowOf(caller).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(output.getPath()));
        answer(caller, Activity.RESULT_OK, null);
    }

    /** The crop screen the caller opened: OK pressed, its result handed back. */
    static void crop(Activity caller) {
        ClipImageActivity clip = next(ClipImageActivity.class);
        click(clip, R.id.okBtn);
        // The clip screen's own result code and intent are forwarded unchanged to the caller.
        answer(caller, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
    }

    /** From the Me tab: the phone screen, with a code asked for the mobile. */
    static AuthPhoneActivity askCode(MainActivity main, String mobile) {
        click(main, R.id.user_phone);
        AuthPhoneActivity auth = next(AuthPhoneActivity.class);
        ((TextView) auth.findViewById(R.id.auth_phone_et)).setText(mobile);
        click(auth, R.id.auth_get_code);
        // Requires the "获取成功" toast before returning, so the code is issued before the test reads
        // it with authCode.
        toast("获取成功");
        return auth;
    }

    static void bind(AuthPhoneActivity auth, String code) {
        ((TextView) auth.findViewById(R.id.auth_code_et)).setText(code);
        click(auth, R.id.auth_next_btn);
    }

    @Test
    public void bindPhoneShowsTheBoundNumber() throws Exception {
        JSONObject member = member("1");
        launch();
        MainActivity main = meTab();
        // A fresh 11-digit number, built as in bound, that no member holds yet.
        String mobile = "138" + (10000000 + System.nanoTime() % 90000000);
        bind(askCode(main, mobile), authCode(mobile));
        assertEquals(mobile, text(next(AlreadyAuthPhoneActivity.class), R.id.auth_phone));
        assertEquals(mobile, self(member).getString("mobileNum"));
        assertEquals(mobile, value(main, R.id.user_phone));
    }

    @Test
    public void wrongCodeIsRefusedAndANumberBoundElsewhereIsRecovered() throws Exception {
        // The number is bound to another member first, so the later bind has to pass through the
        // recovery dialog.
        String mobile = bound(member("0"), "139");
        JSONObject member = member("1");
        launch();
        AuthPhoneActivity auth = askCode(meTab(), mobile);
        // "x" can't match the issued code, so this first attempt must be refused with the "验证码错误"
        // toast.
        bind(auth, "x");
        toast("验证码错误");
        bind(auth, authCode(mobile));
        toast("此手机已绑定过其他帐号");
        // Confirming the dialog recovers the number, and afterwards the test expects this member's
        // mobileNum to be empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        toast("找回成功");
        assertEquals("", self(member).optString("mobileNum"));
    }

    @Test
    public void partnerConditionsAreShownEditedAndSaved() throws Exception {
        JSONObject member = member("0");
        String code = member.getString("account");
        // The conditions are seeded on the backend so the screen shows them on open. The
        // assertions expect age "20;30" shown as "20-30岁" and salary 53 as "5000-8000元".
        backend("member/saveCondition", Map.of("code", code, "city", "北京市北京市", "tall", "160;175", "age", "20;30", "edu", "34", "salary", "53"));
        launch();
        click(meTab(), R.id.user_term_friend);
        TermFriendsActivity term = next(TermFriendsActivity.class);
        waitFor("conditions", () -> value(term, R.id.term_education).equals("本科"));
        assertEquals("20-30岁", value(term, R.id.term_age));
        assertEquals("5000-8000元", value(term, R.id.term_income));
        click(term, R.id.term_education);
        // Education item 4 and height wheels (2, 2) change edu from 34 to 35 and tall from
        // "160;175" to "160;170" in the saved result; age, salary and city stay as seeded.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        click(term, R.id.term_height);
        pick(2, 2);
        click(term, R.id.term_save);
        waitFor("saved", term::isFinishing);
        assertEquals("160;170 20;30 35 53 北京市北京市", fields(backend("member/getCondition", Map.of("code", code)).getJSONObject("result"),
                "tall", "age", "edu", "salary", "domicile"));
    }

    @Test
    public void profileIsCompletedInThreeSteps() throws Exception {
        JSONObject member = member("1");
        // Map.of takes at most ten pairs, so the map starts with ten and the remaining two are
        // added with putAll; the HashMap copy makes it changeable.
        Map<String, String> details = new HashMap<>(Map.of("account", member.getString("account"), "nativeplace", "北京市北京市", "marry", "61",
                "salary", "53", "beautypart", "71", "house", "81", "longdistance", "91", "close", "102", "withparents", "111", "liketype", "141"));
        details.putAll(Map.of("degree", "34", "occupation", "44"));
        backend("member/modifyDetail", details);
        launch();
        click(meTab(), R.id.user_perfect_info);
        PerfectInfoActivity perfect = next(PerfectInfoActivity.class);
        waitFor("basic step", () -> perfect.findViewById(R.id.basic_nickname) != null);
        // The three tab counters start at 1/8, 0/2 and 11/12, from the seeded details and an empty
        // basic step.
        assertEquals("1/8 0/2 11/12", text(perfect, R.id.percent_tab1_count) + " " + text(perfect, R.id.percent_tab2_count) + " " + text(perfect, R.id.percent_tab3_count));
        click(perfect, R.id.percent_tab2_layout);
        // Opening the second tab before the basic step is full is refused with a toast.
        toast("请先完善当前页面");
        basicInfo(perfect, "小明", 3, 50, 3);
        assertEquals("8/8", text(perfect, R.id.percent_tab1_count));
        click(perfect, R.id.basic_next_btn);
        waitFor("hobby step", () -> perfect.findViewById(R.id.hobby_next_btn) != null);
        ((ViewGroup) perfect.findViewById(R.id.hobby_tag_layout)).getChildAt(0).performClick();
        ((ViewGroup) perfect.findViewById(R.id.hobby_interest_tag)).getChildAt(1).performClick();
        ((ViewGroup) perfect.findViewById(R.id.hobby_tag_layout)).getChildAt(0).performClick();
        // Selecting in the interest group and then unselecting the only tag in the first group
        // leaves the next button disabled; selecting that tag again enables it.
        assertFalse(perfect.findViewById(R.id.hobby_next_btn).isClickable());
        ((ViewGroup) perfect.findViewById(R.id.hobby_tag_layout)).getChildAt(0).performClick();
        click(perfect, R.id.hobby_next_btn);
        waitFor("detail step", () -> perfect.findViewById(R.id.detail_child) != null);
        click(perfect, R.id.detail_child);
        pick(1);
        click(perfect, R.id.detail_next_btn);
        waitFor("saved", perfect::isFinishing);
        // The asserts expect height index 3 saved as 165, weight index 50 as 130 and blood item 3
        // as 24, the birthday wheel's first value as 1992-01-01, and child index 1 as 122.
        assertEquals("小明 1992-01-01 00:00:00 10 165 130 24 151;162 122",
                fields(self(member), "name", "birthDay", "constellation", "tall", "weight", "bloodType", "hobbyCodes", "wantChild"));
    }

    @Test
    public void integrityShowsTheStarsAndOpensEachTask() throws Exception {
        JSONObject member = member("1");
        bound(member, "137");
        launch();
        click(meTab(), R.id.user_integrity_level);
        IntegrityActivity integrity = next(IntegrityActivity.class);
        LinearLayout level = integrity.findViewById(R.id.integrity_current_level);
        // Compares drawable resource ids: with a phone bound, the first star is R.drawable.star
        // and the second R.drawable.star1.
        assertEquals(R.drawable.star, shadowOf(((ImageView) level.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.star1, shadowOf(((ImageView) level.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals("", text(integrity, R.id.integrity_upload_auth, R.id.integrity_item_status));
        assertEquals("去上传", text(integrity, R.id.integrity_upload_icon, R.id.integrity_item_status));
        click(integrity, R.id.integrity_upload_auth);
        next(AuthPhoneActivity.class);
        click(integrity, R.id.integrity_upload_gallery);
        next(UserGalleryActivity.class);
        click(integrity, R.id.integrity_upload_user_info);
        // The wizard opened from the integrity page must be loaded with this member, read through
        // its user field.
        assertEquals(member.getString("account"), next(PerfectInfoActivity.class).user.getCode());
    }

    @Test
    public void avatarFromTheCameraIsCroppedAndUploaded() throws Exception {
        JSONObject member = member("0");
        launch();
        click(meTab(), R.id.user_integrity_level);
        IntegrityActivity integrity = next(IntegrityActivity.class);
        click(integrity, R.id.integrity_upload_icon);
        // Picking the camera option starts a capture request that camera answers and that leads to
        // the crop screen.
        popup(R.id.pop_take_pic);
        camera(integrity);
        crop(integrity);
        toast("照片上传成功，请等待审核");
        assertTrue(self(member).getString("picurl").startsWith("http"));
        // The uploaded file is the crop output, clip_temp.jpg, recorded as the first
        // UploadImgRecord row.
        assertTrue(DataSupport.findAll(UploadImgRecord.class).get(0).getFilePath().endsWith("clip_temp.jpg"));
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        JSONObject member = member("1");
        launch();
        MainActivity main = meTab();
        click(main, R.id.user_avatar);
        popup(R.id.pop_gallery);
        // The gallery reply carries the picked picture's file Uri as the intent data, as a gallery
        // app's would.
        answer(main, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(new File(main.getCacheDir(), "gallery.png")))));
        crop(main);
        waitFor("avatar", () -> self(member).optString("picurl").startsWith("http"));
        // A successful upload is also reported to log/uploadReport with "uploadResult_success" in
        // its data.
        waitFor("the upload report", () -> last("log/uploadReport").optString("data").contains("uploadResult_success"));
    }

    @Test
    public void albumTakesSeveralPicturesShowsThemAndDeletesOne() throws Exception {
        JSONObject member = member("0");
        launch();
        MainActivity main = meTab();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            File file = picture(new File(main.getCacheDir(), name));
            // padded until its MD5 begins with a zero digit
            while ((MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))[0] & 0xf0) != 0) {
                Files.write(file.toPath(), new byte[1], StandardOpenOption.APPEND);
            }
            // Paths are listed in creation order, a, b, c, which sets the order the picker's grid
            // shows them in.
            SystemMediaStore.pictures.add(file.getPath());
        }
        click(main, R.id.user_add_pic);
        UserGalleryActivity gallery = next(UserGalleryActivity.class);
        GridView grid = gallery.findViewById(R.id.user_gallery_gv);
        // Grid item 0 of an album opens the source popup rather than a photo.
        shadowOf(grid).performItemClick(0);
        popup(R.id.pop_gallery);
        ShowPictureActivity pick = next(ShowPictureActivity.class);
        GridView pictures = pick.findViewById(R.id.show_picture_grid);
        shadowOf(pictures).performItemClick(0);
        // Picking items 0 and 2 selects two of the three pictures.
        shadowOf(pictures).performItemClick(2);
        click(pick, R.id.show_picture_done);
        answer(gallery, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The grid holds one cell more than the photos, so three cells means two uploaded,
        // matching the "相册(2)" title.
        waitFor("two photos", () -> grid.getAdapter().getCount() == 3);
        assertEquals("相册(2)", text(gallery, R.id.topbar_center_text));
        // The backend stores each photo's MD5 as 32 hex characters.
        assertEquals(32, self(member).getJSONArray("photos").getJSONObject(0).getString("md5").length());
        // Cell 2 is the second photo, so the viewer shows "2/2"; deleting it needs the confirm
        // dialog.
        shadowOf(grid).performItemClick(2);
        Dialog big = ShadowDialog.getLatestDialog();
        assertEquals("2/2", ((TextView) big.findViewById(R.id.user_gallery_index)).getText().toString());
        big.findViewById(R.id.gallery_btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        toast("删除成功");
        assertEquals("相册(1)", text(gallery, R.id.topbar_center_text));
        assertEquals(1, self(member).getJSONArray("photos").length());
    }

    @Test
    public void albumTakesAPhotoFromTheCamera() throws Exception {
        JSONObject member = member("1");
        launch();
        click(meTab(), R.id.user_gallery_layout);
        UserGalleryActivity gallery = next(UserGalleryActivity.class);
        shadowOf((GridView) gallery.findViewById(R.id.user_gallery_gv)).performItemClick(0);
        popup(R.id.pop_take_pic);
        camera(gallery);
        crop(gallery);
        waitFor("photo", () -> text(gallery, R.id.topbar_center_text).equals("相册(1)"));
        // A photo added to the album must not change the avatar, so picurl stays empty.
        assertEquals("", self(member).getString("picurl"));
    }

    @Test
    public void completingBasicInfoOpensTheMembersDetails() throws Exception {
        String man = MembersTest.other("1", "阿明", "0");
        // The other member is given degree 35, which the details view must later show as "硕士".
        backend("member/modifyDetail", Map.of("account", man, "degree", "35"));
        JSONObject member = member("0");
        launch();
        GridView home = next(MainActivity.class).findViewById(R.id.gv_gridview);
        waitFor("home grid", () -> home.getChildCount() > 0);
        // The first cell of the home grid must be the member just created, since the test opens it
        // and expects the details flow.
        home.getChildAt(0).findViewById(R.id.fl_zp).performClick();
        OthersActivity others = next(OthersActivity.class);
        waitFor("profile", () -> text(others, R.id.tv_other_info).endsWith("详细资料∨"));
        MembersTest.clickDetails(others);
        // Asking for details from an incomplete profile opens a dialog whose positive button leads
        // to the complete-info screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        CompleteInfoActivity complete = next(CompleteInfoActivity.class);
        basicInfo(complete, "小丽", 2, 20, 0);
        click(complete, R.id.basic_next_btn);
        waitFor("sent", complete::isFinishing);
        assertEquals("1", PreferenceUtils.getString(complete, "is_perfect", ""));
        assertEquals("小丽 1992-01-01 00:00:00 160 100 " + value(complete, R.id.basic_address),
                fields(self(member), "name", "birthDay", "tall", "weight", "domicile"));
        // Pausing and resuming the profile makes it reload after the own profile is completed.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(others);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(others);
        // The condition clicks details again on every check before reading the text, until the
        // degree appears.
        waitFor("details", () -> {
            MembersTest.clickDetails(others);
            return text(others, R.id.tv_other_info).contains("硕士");
        });
    }
}
