/*
 * Covers the screens for other members: profile, no-photo profile, album and full-size viewer,
 * report, recent visitors, and people liked. other creates backend-only members, posting uploads
 * as raw multipart requests. likes and greeted check the effect of a tap on the backend and in
 * LitePal. drag sends synthetic touch sequences for list paging and swipe-to-delete. After each
 * action a test waits on those checks or on the screen's text, since the work is asynchronous.
 */
package com.evlera.etone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlera.etone.activity.BigPictureActivity;
import com.evlera.etone.activity.ChatActivity;
import com.evlera.etone.activity.CompleteInfoActivity;
import com.evlera.etone.activity.HeartbeatActivity;
import com.evlera.etone.activity.MainActivity;
import com.evlera.etone.activity.NoPhotoActivity;
import com.evlera.etone.activity.OtherGalleryActivity;
import com.evlera.etone.activity.OthersActivity;
import com.evlera.etone.activity.RecentActivity;
import com.evlera.etone.activity.ReportActivity;
import com.evlera.etone.activity.VipPayActivity;
import com.evlera.etone.bean.Sayhi;
import com.evlera.etone.bean.UserPhotoBean;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.provider.ContactProvider;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

public class MembersTest extends AppTest {

    /** A member signed up on the backend only, named, with uploads of the given types ("0" avatar, "1" album). */
    static String other(String gender, String name, String... uploads) throws Exception {
        // Every member created here is 25 years old.
        String code = backend("member/signup", Map.of("gender", gender, "age", "25")).getString("account");
        backend("member/modifyBase", Map.of("account", code, "name", name));
        for (String type : uploads) {
            // Each upload is a separate multipart POST with boundary xx. The para part carries the
            // code and the upload type as JSON, and the file part is a small body named a.png.
            HttpURLConnection c = (HttpURLConnection) new URL(BASE_URL + "main/upload").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("--xx\r\nContent-Disposition: form-data; name=\"para\"\r\n\r\n{\"code\":\"" + code + "\",\"type\":\"" + type
                        + "\"}\r\n--xx\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n\r\npng\r\n--xx--\r\n").getBytes("UTF-8"));
            }
            // Reading the response completes the exchange. HttpURLConnection throws here on an
            // error status, so a failed upload stops the test.
            c.getInputStream().close();
        }
        return code;
    }

    /** Whether the backend has the member liking exactly these codes ("a;b;"). */
    static boolean likes(String code, String codes) {
        try {
            JSONArray result = backend("heartPerson/get", Map.of("code", code)).getJSONArray("result");
            StringBuilder liked = new StringBuilder();
            // The liked codes are joined with a trailing semicolon each, in the order the backend
            // returns them. One like of b gives "b;" and none gives "", so the comparison also
            // checks order.
            for (int i = 0; i < result.length(); i++) liked.append(result.getJSONObject(i).getJSONObject("memberInfoVo").getString("code")).append(';');
            return liked.toString().equals(codes);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static boolean greeted(String to) {
        // Exactly one stored Sayhi counts, so a duplicate greeting also fails.
        return DataSupport.where("toaccount = ?", to).find(Sayhi.class).size() == 1;
    }

    /** Launches signed in as the member and waits for the chat client that greetings need. */
    MainActivity main() {
        launch();
        MainActivity main = next(MainActivity.class);
        waitFor("chat login", () -> UrlConstant.xmppClient != null && UrlConstant.xmppClient.isConnected());
        return main;
    }

    /** Home grid, first (newest) member with a photo. */
    OthersActivity profileFromHome(MainActivity main) {
        GridView grid = main.findViewById(R.id.gv_gridview);
        waitFor("home grid", () -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.fl_zp).performClick();
        OthersActivity others = next(OthersActivity.class);
        // A non-empty title marks the profile as loaded.
        waitFor("profile", () -> text(others, R.id.tv_other_title).length() > 0);
        return others;
    }

    <A extends Activity> A fromMeTab(MainActivity main, int row, Class<A> screen) {
        main.findViewById(R.id.main_tab_user).performClick();
        // Idling lets the me tab's page attach before its row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(row).performClick();
        return next(screen);
    }

    static void clickDetails(OthersActivity others) {
        TextView info = others.findViewById(R.id.tv_other_info);
        // The first link span in the info text is called directly, since a click on the view does
        // not reach it.
        ClickableSpan[] spans = ((android.text.Spanned) info.getText()).getSpans(0, info.length(), ClickableSpan.class);
        spans[0].onClick(info);
    }

    /** A finger moved over the view in a second. */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        // The down event starts at the current uptime. The 20 moves go out 50 ms apart and move in
        // equal steps; at i = 10 the finger is halfway along. The up event lands at 1050 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 20, y0 + (y1 - y0) * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1050, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void profileShowsDetailsTagsAndLikesGreetsChats() throws Exception {
        // A suffix taken from nanoTime makes the name differ between runs, so the title check
        // matches this member.
        String name = "小美" + System.nanoTime() % 1000;
        String b = other("0", name, "0");
        // Two hobby codes lead to two tag views. The salary code shows as the range asserted once
        // details are expanded.
        backend("member/modifyHobby", Map.of("account", b, "hobbycodes", "61;62"));
        backend("member/modifyDetail", Map.of("account", b, "salary", "53"));
        String a = member("1").getString("account");
        OthersActivity others = profileFromHome(main());
        assertEquals(name, text(others, R.id.tv_other_title));
        assertEquals(2, ((ViewGroup) others.findViewById(R.id.hobby_tag)).getChildCount());
        clickDetails(others);
        assertTrue(text(others, R.id.tv_other_info).contains("5000-8000元"));

        others.findViewById(R.id.rl_like).performClick();
        // The like button toggles: the first tap adds b on the server and the second removes it.
        waitFor("liked on the server", () -> likes(a, b + ";"));
        others.findViewById(R.id.rl_like).performClick();
        waitFor("unliked on the server", () -> likes(a, ""));
        others.findViewById(R.id.rl_hi).performClick();
        waitFor("greeting sent", () -> greeted(b));
        others.findViewById(R.id.rl_chat).performClick();
        // The chat is opened with the code followed by @ and the chat server host.
        assertEquals(b + "@" + UrlConstant.serverHost, next(ChatActivity.class).getIntent().getStringExtra("account"));
    }

    @Test
    public void profileAlbumNeedsVipForMenNextShowsAnotherAndReportIsFiled() throws Exception {
        other("0", "甲" + System.nanoTime() % 1000, "0");
        other("0", "乙" + System.nanoTime() % 1000, "0");
        member("1");
        OthersActivity others = profileFromHome(main());
        String shown = text(others, R.id.tv_other_title);

        // For a man, the album button asks for VIP first, and confirming opens the pay screen.
        others.findViewById(R.id.iv_more_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        next(VipPayActivity.class);

        others.findViewById(R.id.rl_next).performClick();
        // Next moves to another member, and the chat opened from there takes that member's title
        // as its nick.
        waitFor("next member", () -> !text(others, R.id.tv_other_title).equals(shown));
        others.findViewById(R.id.rl_chat).performClick();
        assertEquals(text(others, R.id.tv_other_title), next(ChatActivity.class).getIntent().getStringExtra("nick"));

        others.findViewById(R.id.iv_other_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_report_dialog).performClick();
        ReportActivity report = next(ReportActivity.class);
        report.findViewById(R.id.iv_ad).performClick();
        // A second tap unselects the reason, so the commit is refused with the prompt toast until
        // a third tap selects it again.
        report.findViewById(R.id.iv_ad).performClick();
        report.findViewById(R.id.tv_report_commit).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.iv_ad).performClick();
        report.findViewById(R.id.tv_report_commit).performClick();
        waitFor("report done", () -> report.findViewById(R.id.rl_report_success).getVisibility() == View.VISIBLE);
        report.findViewById(R.id.tv_report_close).performClick();
        assertTrue(report.isFinishing());
    }

    @Test
    public void womanNeedsProfileForDetailsAndOpensAlbumFullScreen() throws Exception {
        // A man with an avatar and two album uploads. The album grid below counts only the two
        // album uploads.
        other("1", "阿强" + System.nanoTime() % 1000, "0", "1", "1");
        member("0");
        OthersActivity others = profileFromHome(main());
        clickDetails(others);
        // A woman must complete her own profile to see details, so the dialog leads to
        // CompleteInfoActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        next(CompleteInfoActivity.class);

        waitFor("album", () -> others.findViewById(R.id.other_photos).getVisibility() == View.VISIBLE);
        others.findViewById(R.id.iv_more_photo).performClick();
        OtherGalleryActivity gallery = next(OtherGalleryActivity.class);
        GridView grid = gallery.findViewById(R.id.user_gallery_gv);
        assertEquals(2, grid.getCount());
        // Clicking item 1 shows the viewer dialog on the second of two pictures, so the index
        // reads 2/2. Tapping its page closes the dialog.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        View big = ShadowDialog.getLatestDialog().findViewById(R.id.gallery_vp);
        assertEquals("2/2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.user_gallery_index)).getText().toString());
        ((ViewGroup) big).getChildAt(0).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void visitorWithoutPhotoIsLikedGreetedChattedAndReported() throws Exception {
        String a = member("1").getString("account");
        // b has no uploads, so opening her from the visitors list leads to the no-photo profile.
        String b = other("0", "无照" + System.nanoTime() % 1000);
        backend("member/view", Map.of("from", b, "target", a));
        RecentActivity recent = fromMeTab(main(), R.id.user_visitor, RecentActivity.class);
        ListView list = recent.findViewById(R.id.recent_lv);
        waitFor("visitors", () -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        NoPhotoActivity noPhoto = next(NoPhotoActivity.class);

        noPhoto.findViewById(R.id.rl_like).performClick();
        waitFor("liked on the server", () -> likes(a, b + ";"));
        noPhoto.findViewById(R.id.rl_hi).performClick();
        waitFor("greeting sent", () -> greeted(b));
        noPhoto.findViewById(R.id.rl_chat).performClick();
        // Here the chat account is the bare code, with no host added.
        assertEquals(b, next(ChatActivity.class).getIntent().getStringExtra("account"));
        // Opening the chat leaves exactly one ContactProvider row for b.
        try (Cursor c = recent.getContentResolver().query(ContactProvider.CONTENT_URI, null, "account = ?", new String[]{b}, null)) {
            assertEquals(1, c.getCount());
        }
        // Tapping the online status leads to the VIP pay screen.
        noPhoto.findViewById(R.id.other_is_online).performClick();
        next(VipPayActivity.class);
        noPhoto.findViewById(R.id.iv_other_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_report_dialog).performClick();
        next(ReportActivity.class);
    }

    @Test
    public void recentVisitorsArePagedGreetedAndOpened() throws Exception {
        String a = member("1").getString("account");
        // Ten nameless visitors come first, and b visits last, so b is the newest and sits in row
        // 0.
        for (int i = 0; i < 10; i++) {
            backend("member/view", Map.of("from", other("0", ""), "target", a));
        }
        String b = other("0", "访客" + System.nanoTime() % 1000, "0");
        backend("member/view", Map.of("from", b, "target", a));
        RecentActivity recent = fromMeTab(main(), R.id.user_visitor, RecentActivity.class);
        ListView list = recent.findViewById(R.id.recent_lv);
        // The first page holds 10 of the 11 visitors.
        waitFor("first page", () -> list.getCount() == 10 && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.tv_search_hi).performClick();
        waitFor("greeting sent", () -> greeted(b));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(b, next(OthersActivity.class).getIntent().getStringExtra("code"));
        // Dragging from near the bottom to far above the top scrolls to the end of the list, which
        // loads the second page with the 11th visitor.
        drag(list, list.getWidth() / 2f, list.getHeight() - 10, list.getWidth() / 2f, -3000);
        waitFor("second page", () -> list.getCount() == 11);
        // turned, the screen is made anew and its old list leaves the event bus
        Object adapter = list.getAdapter();
        recent.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The old adapter is kept so the test can check that it is no longer registered after the
        // rebuild.
        assertFalse(EventBus.getDefault().isRegistered(adapter));
    }

    @Test
    public void peopleILikeAreListedGreetedOpenedAndSwipedAway() throws Exception {
        String a = member("1").getString("account");
        String b = other("0", "心动" + System.nanoTime() % 1000, "0");
        backend("heartPerson/save", Map.of("fromCode", a, "targetCode", b));
        HeartbeatActivity hearts = fromMeTab(main(), R.id.user_heartbeat, HeartbeatActivity.class);
        ListView list = hearts.findViewById(R.id.heartbeat_lv);
        waitFor("people I like", () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.tv_search_hi).performClick();
        waitFor("greeting sent", () -> greeted(b));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(b, next(OthersActivity.class).getIntent().getStringExtra("code"));

        ViewGroup row = (ViewGroup) list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        // A drag leftwards of 400 pixels through the middle of the row opens its swipe menu.
        drag(list, list.getWidth() - 10, y, list.getWidth() - 410, y);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        waitFor("removed on the server", () -> likes(a, ""));
        // After the removal, the list is empty and the server reports no likes.
        assertEquals(0, list.getCount());
    }

    @Test
    public void pictureViewerShowsTheGivenPageAndClosesOnTap() {
        ArrayList<UserPhotoBean.ResultEntity> photos = new ArrayList<>();
        photos.add(new UserPhotoBean.ResultEntity());
        photos.add(new UserPhotoBean.ResultEntity());
        // Two empty photo entries with index 1 are enough to open the viewer on the second page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigPictureActivity.class).putExtra("data", photos).putExtra("index", 1);
        BigPictureActivity viewer = Robolectric.buildActivity(BigPictureActivity.class, intent).setup().get();
        assertEquals("2/2", text(viewer, R.id.user_gallery_index));
        ViewGroup pager = viewer.findViewById(R.id.gallery_vp);
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }
}
