/*
 * Tests the main screen's tabs: paging and caching in the home grid, the grid cells' photo and
 * greeting buttons, search with its filter dialogs, the home bar's notices, the me tab's rows, and
 * saving a declaration. Women are signed up on the backend with chosen ages. mainFirstShowing
 * saves a matching age condition for the signed-in man, so the screens list those women first.
 * This opened takes just the next started intent and asserts its class, so it must follow the tap
 * that starts it, and every earlier start must already be consumed.
 */
package com.evlera.etone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlera.etone.activity.AibiActivity;
import com.evlera.etone.activity.AuthPhoneActivity;
import com.evlera.etone.activity.HeartbeatActivity;
import com.evlera.etone.activity.IntegrityActivity;
import com.evlera.etone.activity.MainActivity;
import com.evlera.etone.activity.ManifestoActivity;
import com.evlera.etone.activity.NoPhotoActivity;
import com.evlera.etone.activity.OthersActivity;
import com.evlera.etone.activity.PerfectInfoActivity;
import com.evlera.etone.activity.RecentActivity;
import com.evlera.etone.activity.RegisterActivity;
import com.evlera.etone.activity.SearchTermActivity;
import com.evlera.etone.activity.SettingActivity;
import com.evlera.etone.activity.TermFriendsActivity;
import com.evlera.etone.activity.UserGalleryActivity;
import com.evlera.etone.activity.VipPayActivity;
import com.evlera.etone.activity.WomenRecommendActivity;
import com.evlera.etone.bean.RecommentUser;
import com.evlera.etone.bean.Sayhi;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.fees.activity.HotActivity;
import com.evlera.etone.fees.ui.MyFeesActivity;
import com.evlera.etone.view.SettingItem;
import com.evlera.etone.view.wheelpicker.view.WheelStraightPicker;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONObject;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;


public class MainTabsTest extends AppTest {

    /** The screen the app asked for last, without bringing it up. */
    static Intent opened(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches signed in as a man who asked the backend for women of that age first. */
    MainActivity mainFirstShowing(String age) throws Exception {
        // Minimum and maximum age are the same, for example "61,61", so the condition matches
        // exactly the given age.
        backend("member/saveCondition", Map.of("account", member("1").getString("account"), "age", age + "," + age));
        launch();
        MainActivity main = next(MainActivity.class);
        // The wait covers the chat login, which greetings from the grid and search list rely on.
        waitFor("chat login", () -> UrlConstant.xmppClient != null && UrlConstant.xmppClient.isConnected());
        return main;
    }

    static String woman(String age) throws Exception {
        // Gender "0" is used for women here. The returned account is the code other calls and
        // assertions refer to.
        return backend("member/signup", Map.of("gender", "0", "age", age)).getString("account");
    }

    @Test
    public void afterSignUpTheMainScreenLogsInToChatAndSwitchesTabs() throws Exception {
        launch();
        // Picking female and confirming the dialog signs up a new member. The right button on the
        // recommendation screen then moves on to the main screen.
        next(RegisterActivity.class).findViewById(R.id.register_sex_female).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        next(WomenRecommendActivity.class).findViewById(R.id.topbar_right_tv).performClick();
        MainActivity main = next(MainActivity.class);
        waitFor("chat login", () -> UrlConstant.xmppClient != null && UrlConstant.xmppClient.isConnected());

        main.findViewById(R.id.main_tab_search).performClick();
        idle();
        // After switching, the search list is visible and the home grid is hidden.
        assertTrue(main.findViewById(R.id.lv_search).isShown());
        assertFalse(main.findViewById(R.id.gv_gridview).isShown());
    }

    @Test
    public void homeGridPagesRefreshesAndIsCached() throws Exception {
        // Eleven women of one age fill a first page of 10 and leave at least one for page 2.
        for (int i = 0; i < 11; i++) woman("61");
        MainActivity main = mainFirstShowing("61");
        GridView grid = main.findViewById(R.id.gv_gridview);
        waitFor("page 1", () -> grid.getCount() == 10);
        // Each loaded page is cached in LitePal as RecommentUser rows, matching the grid count.
        assertEquals(10, DataSupport.findAll(RecommentUser.class).size());
        // This toast would signal that the list had run out, so it must not appear after page 1.
        assertNotEquals("您已阅人无数，去和中意的人先聊聊再来吧！", ShadowToast.getTextOfLatestToast());
        grid.setSelection(9);
        idle();
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(grid, "mOnScrollListener"))
                .onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("page 2", () -> grid.getCount() > 10);
        assertEquals(grid.getCount(), DataSupport.findAll(RecommentUser.class).size());
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(main.findViewById(R.id.swipe_refresh), "mListener")).onRefresh();
        waitFor("page 1 again", () -> grid.getCount() == 10);
    }

    @Test
    public void homeCellsOpenGreetAndLikeAndTheBarsLead() throws Exception {
        String her = woman("62");
        // A second woman with an avatar upload ("0") gives the grid a cell that shows a photo.
        MembersTest.other("0", "", "0");
        MainActivity main = mainFirstShowing("62");
        GridView grid = main.findViewById(R.id.gv_gridview);
        waitFor("the grid", () -> grid.getChildCount() > 1);
        // Her cell's photo opens the no-photo profile, since she has uploaded nothing.
        grid.getChildAt(0).findViewById(R.id.fl_zp).performClick();
        assertEquals(her, opened(NoPhotoActivity.class).getStringExtra("code"));
        // a cell that shows a photo, bound again to her, shows none
        SimpleDraweeView photo = null;
        // The search starts at cell 1 and stops at the first photo view that has a controller.
        for (int i = 1; photo == null || photo.getController() == null; i++) {
            photo = grid.getChildAt(i).findViewById(R.id.fl_zp);
        }
        // The photo's parent is passed as the convertView, so the adapter reuses that cell for her
        // data.
        grid.getAdapter().getView(0, (View) photo.getParent(), grid);
        assertNull(photo.getController());
        // One tap on the greeting button stores a Sayhi locally and also adds a like on the
        // backend. Both are awaited together.
        grid.getChildAt(0).findViewById(R.id.fl_zh).performClick();
        waitFor("greeted and liked", () -> DataSupport.where("toaccount = ?", her).find(Sayhi.class).size() == 1
                && liked().contains(her));
        // tapped again, the greeting is taken back and no cell keeps a grey image over its button
        grid.getChildAt(0).findViewById(R.id.fl_zh).performClick();
        waitFor("unliked", () -> !liked().contains(her));
        // Every visible cell is checked, not only hers.
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertNull(((ImageView) grid.getChildAt(i).findViewById(R.id.fl_zh)).getDrawable());
        }

        main.findViewById(R.id.iv_activity).performClick();
        // The activity banner passes an http image URL to its screen.
        assertTrue(opened(HotActivity.class).getStringExtra("pic").startsWith("http"));
    }

    static String liked() {
        try {
            // The whole response is turned into a string, so contains finds a code anywhere in it.
            return backend("heartPerson/get", Map.of("code", UrlConstant.account)).toString();
        } catch (Exception e) {
            // Failures are wrapped as AssertionError so the method works inside waitFor lambdas.
            throw new AssertionError(e);
        }
    }

    @Test
    public void searchListsGreetsOpensAndFilters() throws Exception {
        String her = woman("63");
        // The woman aged 64 is kept out of the first results by the age-63 condition and is
        // reached only through the filter.
        woman("64");
        MainActivity main = mainFirstShowing("63");
        main.findViewById(R.id.main_tab_search).performClick();
        idle();
        ListView list = main.findViewById(R.id.lv_search);
        waitFor("results", () -> list.getChildCount() > 0);
        assertEquals("63岁", text(list.getChildAt(0), R.id.tv_search_age));
        list.getChildAt(0).findViewById(R.id.tv_search_hi).performClick();
        waitFor("greeted", () -> DataSupport.where("toaccount = ?", her).find(Sayhi.class).size() == 1);
        // Once greeted, the button's label changes to the waiting text.
        assertEquals("等待回复", text(list.getChildAt(0), R.id.tv_search_hi));
        list.getChildAt(0).findViewById(R.id.ll_search).performClick();
        assertEquals(her, opened(NoPhotoActivity.class).getStringExtra("code"));

        main.findViewById(R.id.iv_search_bt).performClick();
        SearchTermActivity term = next(SearchTermActivity.class);
        term.findViewById(R.id.search_age).performClick();
        idle();
        android.app.Dialog ages = ShadowDialog.getLatestDialog();
        ((WheelStraightPicker) ages.findViewById(R.id.double_age_min)).setItemIndex(64 - 17);
        ages.findViewById(R.id.base_picker_submit).performClick();
        term.findViewById(R.id.search_next_btn).performClick();
        // Robolectric does not deliver activity results by itself. The filter screen's result is
        // handed to the main screen under request code 260.
        shadowOf(main).receiveResult(term.getIntent(), 260, shadowOf(term).getResultIntent());
        waitFor("filtered", () -> list.getChildCount() > 0 && text(list.getChildAt(0), R.id.tv_search_age).equals("64岁"));
        // Every visible row is checked, so no row outside the filtered age stays in the list.
        for (int i = 0; i < list.getChildCount(); i++) assertEquals("64岁", text(list.getChildAt(i), R.id.tv_search_age));
    }

    @Test
    public void searchForPlaceAndHeightSendsTheConditionAndSaysWhenNoneFits() throws Exception {
        woman("65");
        MainActivity main = mainFirstShowing("65");
        main.findViewById(R.id.main_tab_search).performClick();
        idle();
        ListView list = main.findViewById(R.id.lv_search);
        waitFor("results", () -> list.getChildCount() > 0);
        main.findViewById(R.id.iv_search_bt).performClick();
        SearchTermActivity term = next(SearchTermActivity.class);
        // Wheel indices 5 and 0 select the place asserted below. Index 51 on the height wheel
        // gives the height pair in the sent condition.
        pick(term, R.id.search_location, 5, 0);
        pick(term, R.id.search_height, 51, 0);
        assertEquals("四川省成都市", ((SettingItem) term.findViewById(R.id.search_location)).getValues());
        term.findViewById(R.id.search_next_btn).performClick();
        shadowOf(main).receiveResult(term.getIntent(), 260, shadowOf(term).getResultIntent());
        waitFor("the answer", () -> "没有符合条件的用户啦，换个条件试试？".equals(ShadowToast.getTextOfLatestToast()));
        // The condition sent is place, then an unset pair written as null,null, then the height
        // range, with semicolons between the three.
        assertEquals("四川,成都市;null,null;200,200", last("member/search").getString("condition"));
        // With no match, the earlier results stay in the list.
        assertEquals("65岁", text(list.getChildAt(0), R.id.tv_search_age));
    }

    /** Turns the two wheels of a filter's dialog and confirms it. */
    static void pick(SearchTermActivity term, int filter, int first, int second) {
        term.findViewById(filter).performClick();
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelStraightPicker) dialog.findViewById(R.id.double_picker)).setItemIndex(first);
        ((WheelStraightPicker) dialog.findViewById(R.id.double_picker2)).setItemIndex(second);
        // These dialogs confirm with custom_dialog_positive, unlike the age dialog, which uses
        // base_picker_submit.
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
    }

    @Test
    public void homeBarTellsOfLikesAndOfBeingOffline() throws Exception {
        String her = woman("25");
        String me = member("1").getString("account");
        launch();
        MainActivity main = next(MainActivity.class);
        // The receiver is brought up so the like saved next reaches the home bar.
        receiver();
        backend("heartPerson/save", Map.of("fromCode", her, "targetCode", me));
        View bar = main.findViewById(R.id.tv_text);
        waitFor("the like", () -> ((TextView) bar).getText().toString().endsWith("对你心动了"));
        bar.performClick();
        assertEquals(her, opened(OthersActivity.class).getStringExtra("code"));

        // Clearing the active network and then broadcasting the connectivity change makes the
        // screen check the network again. The bar then shows the offline text.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("世界上最遥远的距离就是我在这里，你却没网！去设置", ((TextView) bar).getText().toString());
    }

    @Test
    public void meTabShowsTheProfileAndEachRowOpensItsScreen() throws Exception {
        JSONObject me = member("1");
        String her = woman("25");
        // One like given and one visit received set the counts asserted below: 1 for likes and +1
        // for visitors.
        backend("heartPerson/save", Map.of("fromCode", me.getString("account"), "targetCode", her));
        backend("member/view", Map.of("from", her, "target", me.getString("account")));
        launch();
        MainActivity main = meTab();
        View page = main.findViewById(R.id.main_content);
        assertEquals("ID:" + me.getString("account"), text(page, R.id.user_id));
        assertEquals("1", ((SettingItem) main.findViewById(R.id.user_heartbeat)).getValues());
        assertEquals("+1", ((SettingItem) main.findViewById(R.id.user_visitor)).getValues());
        assertEquals("0天", ((SettingItem) main.findViewById(R.id.user_vip)).getValues());
        assertEquals("未绑定", ((SettingItem) main.findViewById(R.id.user_phone)).getValues());

        // Each row id is paired with the screen its tap must start.
        Object[][] rows = {{R.id.user_perfect_info, PerfectInfoActivity.class}, {R.id.user_gallery_layout, UserGalleryActivity.class},
                {R.id.user_manifesto, ManifestoActivity.class}, {R.id.user_ibi, AibiActivity.class}, {R.id.user_vip, VipPayActivity.class},
                {R.id.user_fee, MyFeesActivity.class}, {R.id.user_heartbeat, HeartbeatActivity.class}, {R.id.user_visitor, RecentActivity.class},
                {R.id.user_term_friend, TermFriendsActivity.class}, {R.id.user_integrity_level, IntegrityActivity.class},
                {R.id.user_phone, AuthPhoneActivity.class}, {R.id.user_setting, SettingActivity.class}};
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            idle();
            // Each start is consumed right after its tap, so the next row's check reads its own
            // intent.
            opened((Class<?>) row[1]);
        }
    }

    @Test
    public void declarationIsSavedAndShownOnTheMeTab() throws Exception {
        JSONObject me = member("1");
        launch();
        MainActivity main = next(MainActivity.class);
        main.findViewById(R.id.main_tab_user).performClick();
        idle();
        main.findViewById(R.id.user_manifesto).performClick();
        ManifestoActivity manifesto = next(ManifestoActivity.class);
        ((EditText) manifesto.findViewById(R.id.manifesto_input)).setText("真诚交友");
        manifesto.findViewById(R.id.manifesto_save_btn).performClick();
        // Saving finishes the declaration screen. The me tab's row and the member/self answer then
        // both hold the new text.
        waitFor("saved", manifesto::isFinishing);
        assertEquals("真诚交友", text(main.findViewById(R.id.user_manifesto), R.id.item_describe));
        assertEquals("真诚交友", backend("member/self", Map.of("account", me.getString("account"), "pwd", me.getString("passwd")))
                .getJSONObject("user").getString("declaration"));
    }
}
