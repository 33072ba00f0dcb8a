/*
 * Drives the app's first-run flows in Robolectric against a live backend: launch with stored
 * credentials, update install, sign-up by gender, the question wizard, women's and daily
 * recommendations, and log-in with account switching. Each test seeds state on the backend through
 * backend(...) or into preferences and the LitePal tables, then drives screens with launch, next
 * and click. Afterwards it checks the result on both sides: preferences and local rows, and what
 * the backend recorded or returns (last(...) for the latest request to an endpoint). Conditions
 * that settle asynchronously are polled through waitFor lambdas, such as the chat client's
 * connection, toasts or backend lists.
 */
package com.evlera.etone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.evlera.etone.activity.DayRecommendActivity;
import com.evlera.etone.activity.LoginActivity;
import com.evlera.etone.activity.MainActivity;
import com.evlera.etone.activity.QuestionActivity;
import com.evlera.etone.activity.RegisterActivity;
import com.evlera.etone.activity.SettingActivity;
import com.evlera.etone.activity.UserXieyiActivity;
import com.evlera.etone.activity.WomenRecommendActivity;
import com.evlera.etone.bean.Hobbys;
import com.evlera.etone.bean.LoginRecord;
import com.evlera.etone.bean.MessageReport;
import com.evlera.etone.bean.Salary;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OnboardingTest extends AppTest {
    /**
     * Application context shared by every test for reading and writing PreferenceUtils values the
     * app reads at launch.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A test-only GET of the backend (test/..., the update package). */
    static byte[] get(String path) throws Exception {
        // Reads the whole response body into memory; the stream is closed by try-with-resources
        // even when reading fails.
        try (InputStream in = new URL(BASE_URL + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A member signed up on the backend only, its credentials stored in the app: its first log-in is ahead. */
    private JSONObject stored(String gender) throws Exception {
        // The signup response supplies the generated account and "passwd"; both are written under
        // the preference keys the app reads, so launch finds a member to log in as.
        JSONObject m = backend("member/signup", Map.of("gender", gender, "age", "25"));
        PreferenceUtils.putString(app, "account", m.getString("account"));
        PreferenceUtils.putString(app, "password", m.getString("passwd"));
        return m;
    }

    /** From the launcher, signs up with the age the wheel shows first. */
    private void signUp(int genderButton) {
        launch();
        click(next(RegisterActivity.class), genderButton);
        // Confirms the age dialog without turning its wheel, so the age saved is whatever the
        // wheel starts on.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
    }

    private void chatLoggedIn(String account) {
        // The chat client is a static field on UrlConstant, so it stays null until the app creates
        // it; the null check has to come before isConnected.
        waitFor("chat login", () -> UrlConstant.xmppClient != null && UrlConstant.xmppClient.isConnected());
        assertEquals(account, UrlConstant.xmppClient.getSessionObject().getUserBareJid().getLocalpart());
    }

    private static boolean greeted(String from, String to) throws Exception {
        // The backend reports a greeting as isSayHi == 1 in the member/view result; any other
        // value counts as not greeted.
        return backend("member/view", Map.of("account", from, "target", to)).getJSONObject("result").getInt("isSayHi") == 1;
    }

    private static JSONArray hearts(String code) {
        // Checked exceptions become an AssertionError carrying the cause, so callers need no
        // throws clause and a failed request fails the test.
        try {
            return backend("heartPerson/get", Map.of("code", code)).getJSONArray("result");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void launchStoresInitAndSendsReportsThenAFirstLogInOpensDailyRecommendations() throws Exception {
        // The stored member is a man (gender "1"), and the test expects him to land on
        // DayRecommendActivity after the first log-in.
        String account = stored("1").getString("account");
        // Twenty pending reports of type "OLD" are saved before launch; later checks expect them
        // sent in one main/messagereport call and then deleted from the table.
        for (int i = 0; i < 20; i++) {
            MessageReport report = new MessageReport();
            report.setType("OLD");
            report.save();
        }
        launch();
        next(DayRecommendActivity.class);
        // The app's stored copies are compared with a fresh main/init response: hobby and salary
        // row counts, and the two picture URLs in preferences.
        JSONObject init = backend("main/init", Map.of());
        assertEquals(init.getJSONArray("hobbys").length(), DataSupport.findAll(Hobbys.class).size());
        assertEquals(init.getJSONArray("salary").length(), DataSupport.findAll(Salary.class).size());
        // TIME_DIFF defaults to -1 here, so a value of 0 or more shows launch wrote it.
        assertTrue(PreferenceUtils.getLong(app, "TIME_DIFF", -1L) >= 0);
        assertTrue(init.getString("regPicPath").startsWith("http"));
        assertEquals(init.getString("regPicPath"), PreferenceUtils.getString(app, "regist_pic", ""));
        assertEquals(init.getString("startPicPath"), PreferenceUtils.getString(app, "splash_pic", ""));
        // dropped locally once the backend took them
        waitFor("the reports sent", () -> DataSupport.where("type = ?", "OLD").find(MessageReport.class).isEmpty());
        // The last messagereport request must name the account as "code" and carry the reports'
        // JSON with the quoted type "OLD".
        JSONObject sent = last("main/messagereport");
        assertEquals(account, sent.getString("code"));
        assertTrue(sent.getString("messageReport").contains("\"OLD\""));
        chatLoggedIn(account);
    }

    @Test
    public void anUpdateFromInitIsDownloadedAndHandedToTheInstaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        get("test/upgrade?category=1");
        launch();
        // A one-element array lets the lambda hand the matching intent out, since a lambda cannot
        // assign a local variable. getNextStartedActivity removes each intent it returns, so
        // started activities that are not ACTION_VIEW are consumed and skipped on later polls.
        Intent[] install = new Intent[1];
        waitFor("installer", () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(install[0].getData().getPath().endsWith("/weilian/apk/123.apk"));
        // The installed file must match, byte for byte, the package the backend serves at
        // apk/etone.apk.
        assertArrayEquals(get("apk/etone.apk"), Files.readAllBytes(Paths.get(install[0].getData().getPath())));
    }

    @Test
    public void aManSignsUpWithTheShownAgeAndGetsHisQuestions() throws Exception {
        signUp(R.id.register_sex_male);
        next(QuestionActivity.class);
        String account = PreferenceUtils.getString(app, "account", "");
        // After sign-up the account is stored twice, under "account" and "user_code", with the
        // same value.
        assertEquals(account, PreferenceUtils.getString(app, "user_code", ""));
        assertEquals("1", PreferenceUtils.getString(app, "sex", ""));
        JSONObject self = backend("member/self", Map.of("account", account, "pwd", PreferenceUtils.getString(app, "password", "")));
        // The backend must hold age 24 and gender "1", which is what the untouched wheel and the
        // male button produce.
        assertEquals(24, self.getJSONObject("user").getInt("age"));
        assertEquals("1", self.getJSONObject("user").getString("gender"));
    }

    @Test
    public void theAgreementShowsTheBundledPage() throws Exception {
        launch();
        click(next(RegisterActivity.class), R.id.register_xieyi);
        WebView page = next(UserXieyiActivity.class).findViewById(R.id.xieyi_wv);
        // The shadow WebView records the last URL passed to loadUrl; the agreement is a bundled
        // asset page, not a backend URL.
        assertEquals("file:///android_asset/registinfo.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aManAnswersEveryQuestionThenReachesMain() throws Exception {
        signUp(R.id.register_sex_male);
        QuestionActivity question = next(QuestionActivity.class);
        // The success dialog shown after sign-up has to be dismissed before the question screen
        // accepts taps.
        ShadowDialog.getLatestDialog().findViewById(R.id.register_success_btn).performClick();
        // The question count is read from the "ques" list extra that started the screen, so the
        // loop follows however many questions the backend returned.
        int count = ((List<?>) question.getIntent().getSerializableExtra("ques")).size();
        List<String> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            assertEquals("回答问题" + (i + 1) + "/" + count, ((TextView) question.findViewById(R.id.topbar_center_text)).getText().toString());
            // i % 2 alternates the picked row: the first answer on even questions and the second
            // on odd ones. For example, with 3 questions the picks are rows 0, 1, 0.
            ViewGroup row = (ViewGroup) ((ViewGroup) question.findViewById(R.id.question_answer_layout)).getChildAt(i % 2);
            picked.add(((TextView) row.findViewById(R.id.answer_content)).getText().toString());
            row.performClick();
        }
        next(MainActivity.class);
        assertTrue(question.isFinishing());
        // member/saveQa carries the answers as a JSON array string, one entry per question in
        // order; each entry's answerId is the member's own account.
        JSONArray answers = new JSONArray(last("member/saveQa").getString("answer"));
        assertEquals(count, answers.length());
        for (int i = 0; i < count; i++) {
            assertEquals(picked.get(i), answers.getJSONObject(i).getString("answerContent"));
            assertEquals(PreferenceUtils.getString(app, "account", ""), answers.getJSONObject(i).getString("answerId"));
        }
    }

    @Test
    public void aWomanGreetsTheTickedOfFiveMenThenReachesMain() throws Exception {
        // Five men (gender "1", age 30) are created so the woman's recommendation screen has five
        // to show.
        for (int i = 0; i < 5; i++) {
            backend("member/signup", Map.of("gender", "1", "age", "30"));
        }
        signUp(R.id.register_sex_female);
        WomenRecommendActivity women = next(WomenRecommendActivity.class);
        String me = PreferenceUtils.getString(app, "account", "");
        // The test fetches the same five from member/nextMember to know their order; the fifth is
        // checked against its on-screen label "name age岁".
        JSONArray five = backend("member/nextMember", Map.of("code", me, "num", "5")).getJSONArray("result");
        TextView fifth = women.findViewById(R.id.women_name5);
        waitFor("five men", () -> fifth.getText().length() > 0);
        assertEquals(five.getJSONObject(4).getString("name") + " " + five.getJSONObject(4).getInt("age") + "岁", fifth.getText().toString());
        // all five start ticked: tapping the second and the fourth leaves them out
        click(women, R.id.sdv_layout2);
        click(women, R.id.sdv_layout4);
        click(women, R.id.women_say_hi);
        next(MainActivity.class);
        for (int i = 0; i < 5; i++) {
            // Indexes 0, 2 and 4 must be greeted and 1 and 3 not, matching the untapped layouts 1,
            // 3, 5 and the tapped 2 and 4.
            assertEquals(i % 2 == 0, greeted(me, five.getJSONObject(i).getString("code")));
        }
    }

    @Test
    public void dailyRecommendationsLikeAndGreetOnEveryPageThenMain() throws Exception {
        // Ten women (gender "0") are created so member/recommendDaily has ten to return for the
        // man stored next.
        for (int i = 0; i < 10; i++) {
            backend("member/signup", Map.of("gender", "0", "age", "22"));
        }
        String me = stored("1").getString("account");
        JSONArray ten = backend("member/recommendDaily", Map.of("code", me)).getJSONArray("result");
        launch();
        DayRecommendActivity day = next(DayRecommendActivity.class);
        chatLoggedIn(me);
        TextView left = day.findViewById(R.id.recommend_age_left_tv);
        waitFor("ten members", () -> left.getText().length() > 0);
        for (int page = 0; page < 5; page++) {
            // Each page shows two members, left at page*2 and right at page*2+1, and the liked
            // side alternates. Pages 0 to 4 like indexes 0, 3, 4, 7, 8.
            String liked = ten.getJSONObject(page * 2 + page % 2).getString("code");
            click(day, page % 2 == 0 ? R.id.like_left : R.id.recommend_like_right);
            int count = page + 1;
            // After the nth like, the heart list must hold n entries and the latest sayhi must go
            // to the liked member. The count is copied to an effectively final local so the lambda
            // can use it.
            waitFor("like and greeting " + count, () -> hearts(me).length() == count && liked.equals(last("member/sayhi").optString("to")));
            // The newest like must come first in heartPerson/get, since index 0 is compared with
            // the member just liked.
            assertEquals(liked, hearts(me).getJSONObject(0).getJSONObject("memberInfoVo").getString("code"));
            assertEquals(me, last("member/sayhi").getString("from"));
        }
        next(MainActivity.class);
    }

    /** From the launcher to the log-in screen through the sign-up page's "登录" link. */
    private LoginActivity logInScreen() {
        launch();
        // A ClickableSpan reacts to touches through the text's movement method, not to
        // performClick, so the first span in the text is fetched and its onClick is called
        // directly.
        TextView link = next(RegisterActivity.class).findViewById(R.id.register_already_account);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        return next(LoginActivity.class);
    }

    private static void type(LoginActivity login, String account, String password) {
        ((TextView) login.findViewById(R.id.login_account)).setText(account);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        // Earlier toasts are cleared so a later check of the latest toast sees only the reply to
        // this log-in.
        ShadowToast.reset();
        login.findViewById(R.id.login_btn).performClick();
    }

    private void logIn(LoginActivity login, JSONObject member) throws Exception {
        // The member object must carry "gender" for the "sex" check below; the callers add it with
        // put after signup.
        type(login, member.getString("account"), member.getString("passwd"));
        waitFor("logged in", login::isFinishing);
        chatLoggedIn(member.getString("account"));
        assertEquals(member.getString("account"), PreferenceUtils.getString(app, "account", ""));
        assertEquals(member.getString("account"), PreferenceUtils.getString(app, "user_code", ""));
        assertEquals(member.getString("passwd"), PreferenceUtils.getString(app, "password", ""));
        assertEquals(member.getString("gender"), PreferenceUtils.getString(app, "sex", ""));
    }

    @Test
    public void logInFromSignUpThenSwitchAccountFromSettings() throws Exception {
        // Two members of opposite gender: the first logs in via the sign-up link, then the second
        // via the switch-account path.
        JSONObject first = backend("member/signup", Map.of("gender", "0", "age", "25")).put("gender", "0");
        JSONObject second = backend("member/signup", Map.of("gender", "1", "age", "25")).put("gender", "1");
        logIn(logInScreen(), first);
        MainActivity main = next(MainActivity.class);
        click(main, R.id.main_tab_user);
        click(main, R.id.user_setting);
        click(next(SettingActivity.class), R.id.set_change_user);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_negative).performClick();
        LoginActivity login = next(LoginActivity.class);
        // the start of an earlier account offers it; picking it fills the field
        AutoCompleteTextView account = login.findViewById(R.id.login_account);
        // Typing the first three characters of the earlier account should match exactly one stored
        // account in the dropdown adapter.
        account.setText(first.getString("account").substring(0, 3));
        waitFor("the earlier account offered", () -> account.getAdapter().getCount() == 1);
        account.showDropDown();
        // Idling the main looper lets the dropdown lay out its list before an item is selected and
        // completed.
        shadowOf(Looper.getMainLooper()).idle();
        account.setListSelection(0);
        account.performCompletion();
        assertEquals(first.getString("account"), account.getText().toString());
        logIn(login, second);
        next(MainActivity.class);
    }

    @Test
    public void refusedCredentialsAreNeitherUsedNorKept() throws Exception {
        String account = stored("0").getString("account");
        // The stored password is set to "wrong" beforehand; a refused log-in with "wrong2" must
        // leave it as "wrong" and add no LoginRecord row.
        PreferenceUtils.putString(app, "password", "wrong");
        LoginActivity login = logInScreen();
        type(login, account, "wrong2");
        waitFor("refusal", () -> "登陆失败".equals(ShadowToast.getTextOfLatestToast()));
        // The log-in screen stays open after the refusal toast, so the user can correct the
        // credentials.
        assertTrue(!login.isFinishing());
        assertEquals("wrong", PreferenceUtils.getString(app, "password", ""));
        assertTrue(DataSupport.findAll(LoginRecord.class).isEmpty());
    }
}
