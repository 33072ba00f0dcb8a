/*
 * Robolectric tests that drive the app's payment flows through its real screens, from buying VIP
 * days and coins through the iapppay screen to promotions, coupon redemption, and the pay screen's
 * WeChat, Alipay, prepaid card and bank voice routes. Each test first sets up a member with
 * member(), then launches, steps from activity to activity with next(), and checks both what the
 * screen shows and the JSON that last() yields for a backend path. payScreen() reaches PayActivity
 * by way of a chat whose free messages run out, and voicePay() builds on it with a filled-in bank
 * form. report() polls the stored pay records until they hold a given text, and tap() idles the
 * main looper after each click so queued work has run before the next check.
 */
package com.evlera.etone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evlera.etone.activity.AibiActivity;
import com.evlera.etone.activity.ChatActivity;
import com.evlera.etone.activity.ContactActivity;
import com.evlera.etone.activity.MainActivity;
import com.evlera.etone.activity.PayActivity;
import com.evlera.etone.activity.PayByIappActvity;
import com.evlera.etone.activity.PayCardActivity;
import com.evlera.etone.activity.PayResultActivity;
import com.evlera.etone.activity.VipPayActivity;
import com.evlera.etone.activity.VoicePayActivity;
import com.evlera.etone.fees.activity.HotActivity;
import com.evlera.etone.fees.ui.AlreadyUsedFeesFragment;
import com.evlera.etone.fees.ui.MyFeesActivity;
import com.evlera.etone.fees.ui.ToBeUsedFeesFragment;
import com.evlera.etone.fees.ui.UseFeesActivity;
import com.evlera.etone.view.wheelpicker.core.AbstractWheelPicker;
import com.iapppay.sdk.main.IAppPay;
import com.iapppay.sdk.main.IAppPayOrderUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

public class PaymentsTest extends AppTest {

    /** The stored pay records the app sent last (log/payReport "data"), once they hold the text. */
    static String report(String text) {
        // A one-element array, because the lambda may only capture effectively final locals; it
        // carries the data read inside the poll back out to the caller.
        String[] data = {""};
        waitFor("pay report with " + text, () -> {
            try {
                JSONObject para = last("log/payReport");
                // The assignment sits inside the condition, so data[0] keeps the latest read even
                // while it still lacks the text; a null para short-circuits before getString is
                // reached.
                return para != null && (data[0] = para.getString("data")).contains(text);
            } catch (Exception e) {
                // A missing "data" key or a JSON failure counts as "not yet", so polling goes on
                // instead of failing the test at once.
                return false;
            }
        });
        return data[0];
    }

    /** A tap; the main looper then runs, as between two taps of a person (ButterKnife debounces). */
    static void tap(View view) {
        view.performClick();
        // performClick alone leaves posted Runnables queued; idling runs them, such as showing a
        // dialog, before the caller inspects the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The button or text with exactly this text in the latest dialog. */
    static View inDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by containment and ignores case, so the loop below keeps only
        // an exact match.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Every match is cast to TextView, which also covers buttons since Button extends
            // TextView.
            if (((TextView) view).getText().toString().equals(text)) return view;
        }
        throw new AssertionError("no " + text + " in the dialog");
    }

    /** The rows of a stock screen (VIP or coins) once loaded. */
    static ViewGroup rows(Activity activity, int id) {
        ViewGroup rows = activity.findViewById(id);
        // Waits for exactly three children; a screen that loads a different number of rows times
        // out here.
        waitFor("stock rows", () -> rows.getChildCount() == 3);
        return rows;
    }

    /** A man's chat with a woman from his frequent contacts, free messages used up, "开通会员" in the pay dialog. */
    PayActivity payScreen() throws Exception {
        // The woman (gender "0") is signed up straight on the backend; only the man from
        // member("1") goes through the app.
        String her = backend("member/signup", Map.of("gender", "0", "age", "25")).getString("account");
        JSONObject me = member("1");
        // Saving her as his contact makes her the first row of his frequent contacts list.
        backend("visitors/saveContact", Map.of("from", me.getString("account"), "target", her));
        launch();
        MainActivity main = next(MainActivity.class);
        main.findViewById(R.id.main_tab_message).performClick();
        // The inbox icon is looked up only after the message tab has loaded its views, hence the
        // wait before the click.
        waitFor("inbox", () -> main.findViewById(R.id.iv_message_msg) != null);
        main.findViewById(R.id.iv_message_msg).performClick();
        ListView contacts = next(ContactActivity.class).findViewById(R.id.lv_contact);
        waitFor("contacts", () -> contacts.getChildCount() > 0);
        contacts.getChildAt(0).findViewById(R.id.tv_contact_look).performClick();
        ChatActivity chat = next(ChatActivity.class);
        // Sends up to five messages and stops as soon as the latest dialog shows, which is the pay
        // prompt once the free messages are used.
        for (int i = 0; i < 5 && !ShadowDialog.getLatestDialog().isShowing(); i++) {
            ((TextView) chat.findViewById(R.id.et_chat_input)).setText("你好" + i);
            // tap rather than performClick, so each send is processed before the loop checks for
            // the dialog again.
            tap(chat.findViewById(R.id.btn));
        }
        inDialog("开通会员").performClick();
        return next(PayActivity.class);
    }

    /** The coupon list of one page of the coupons screen. */
    static ListView page(MyFeesActivity fees, Class<? extends Fragment> type) {
        for (Fragment fragment : fees.getSupportFragmentManager().getFragments()) {
            // Both fragment types use tobe_lv as their list id, so the same lookup serves the
            // to-be-used page and the already-used page.
            if (type.isInstance(fragment)) return fragment.getView().findViewById(R.id.tobe_lv);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void buyVipUnpaidLeavesTheDaysAndReportsTheAttempt() throws Exception {
        // No IAppPay.setNextResult call here, so the iapppay screen ends with the cancel toast and
        // no days are added.
        JSONObject me = member("1");
        launch();
        meTab().findViewById(R.id.user_vip).performClick();
        VipPayActivity vip = next(VipPayActivity.class);
        rows(vip, R.id.vip_layout).getChildAt(0).findViewById(R.id.item_vip).performClick();
        waitFor("iapppay closed", next(PayByIappActvity.class)::isFinishing);
        toast("支付取消");
        assertEquals("0", text(vip, R.id.vip_time));
        JSONObject order = last("iappPay/pay");
        // The order names stock 1 and the entry it came from, here the Me tab's user fragment.
        assertEquals("1 UserFragment", order.getString("stockId") + " " + order.getString("entry"));
        // Waits for the records that hold "J2", then checks that they carry the vip error code.
        String records = report("\"J2\"");
        assertTrue(records, records.contains("\"errorCode\":\"vip\""));
    }

    @Test
    public void paidAndVerifiedCoinsAddToTheBalance() throws Exception {
        JSONObject me = member("1");
        launch();
        meTab().findViewById(R.id.user_ibi).performClick();
        AibiActivity aibi = next(AibiActivity.class);
        // Both a success result and a passing server check are set; the unverified test below sets
        // only the first and gets nothing.
        IAppPay.setNextResult(IAppPay.PAY_SUCCESS, "signed", "支付完成");
        IAppPayOrderUtils.setNextCheckResult(true);
        rows(aibi, R.id.aibi_layout).getChildAt(0).findViewById(R.id.item_aibi).performClick();
        waitFor("iapppay closed", next(PayByIappActvity.class)::isFinishing);
        toast("支付成功");
        // The first coin row lifts the balance from nothing to "100个".
        assertEquals("100个", text(aibi, R.id.ibi_balance));
        String records = report("\"J0\"");
        assertTrue(records, records.contains("\"categoryBuy\":1,\"stock\":4,\"categoryPay\":-1"));
    }

    @Test
    public void unverifiedPayResultGrantsNothing() throws Exception {
        JSONObject me = member("1");
        launch();
        meTab().findViewById(R.id.user_vip).performClick();
        VipPayActivity vip = next(VipPayActivity.class);
        // A success result with a "forged" signature and no passing check result set.
        IAppPay.setNextResult(IAppPay.PAY_SUCCESS, "forged", "支付完成");
        rows(vip, R.id.vip_layout).getChildAt(0).findViewById(R.id.item_vip).performClick();
        waitFor("iapppay closed", next(PayByIappActvity.class)::isFinishing);
        // Waiting for the stored report makes sure the flow has finished before the unchanged days
        // and the missing success toast are asserted.
        report("\"J0\"");
        assertEquals("0", text(vip, R.id.vip_time));
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promotionPaysForItsStockWithItsEventAndLinksToCoupons() throws Exception {
        member("1");
        launch();
        next(MainActivity.class).findViewById(R.id.iv_activity).performClick();
        HotActivity hot = next(HotActivity.class);
        ViewGroup vipActivities = hot.findViewById(R.id.activity_vip_layout);
        // Exactly one VIP promotion row is expected before its name is read.
        waitFor("promotions", () -> vipActivities.getChildCount() == 1);
        assertEquals("30天会员  买会员送10元话费券", text(hot, R.id.item_hot_name));
        vipActivities.getChildAt(0).performClick();
        waitFor("iapppay closed", next(PayByIappActvity.class)::isFinishing);
        JSONObject order = last("iappPay/pay");
        // A promotion order carries its event id (7) and the "hotActivity" entry alongside stock
        // 1.
        assertEquals("1 7 hotActivity", order.getString("stockId") + " " + order.getString("eventId") + " " + order.getString("entry"));
        // The coupons link opens the coupons screen, which next() confirms.
        hot.findViewById(R.id.activity_look_fee).performClick();
        next(MyFeesActivity.class);
    }

    @Test
    public void couponIsRedeemedForAPhoneNumber() throws Exception {
        JSONObject me = member("1");
        launch();
        meTab().findViewById(R.id.user_fee).performClick();
        MyFeesActivity fees = next(MyFeesActivity.class);
        ListView toBeUsed = page(fees, ToBeUsedFeesFragment.class);
        waitFor("coupons", () -> toBeUsed.getCount() == 1);
        // The row is built through the adapter, so it doesn't depend on the ListView having laid
        // out its children.
        View row = toBeUsed.getAdapter().getView(0, null, toBeUsed);
        assertEquals("￥10", ((TextView) row.findViewById(R.id.fees_item_title)).getText().toString());
        row.findViewById(R.id.fees_item_use_btn).performClick();
        UseFeesActivity use = next(UseFeesActivity.class);
        ((TextView) use.findViewById(R.id.use_fee_phone_et)).setText("1381234567");
        tap(use.findViewById(R.id.use_fees_btn));
        toast("请输入正确手机号");
        ((TextView) use.findViewById(R.id.use_fee_phone_et)).setText("13812345678");
        tap(use.findViewById(R.id.use_fees_btn));
        // The confirm dialog's positive button sends the redemption.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        waitFor("redeemed", use::isFinishing);
        assertEquals("13812345678", last("activity/getGift").getString("mobile"));
        // Robolectric does not hand the finished screen's result back by itself; passing it on
        // triggers the coupon lists to reload, and the coupon then moves to the already-used page.
        shadowOf(fees).receiveResult(use.getIntent(), shadowOf(use).getResultCode(), null);
        waitFor("reloaded", () -> toBeUsed.getCount() == 0 && page(fees, AlreadyUsedFeesFragment.class).getCount() == 1);
    }

    @Test
    public void alipayFailureOffersARetryAndPaidShowsTheResult() throws Exception {
        PayActivity pay = payScreen();
        // The pay screen shows the order from the dialog: 30 VIP days for 30.0.
        assertEquals("VIP会员 30天 30.0元", text(pay, R.id.pay_order_info) + " " + text(pay, R.id.pay_money));
        // WeChat is chosen first and refused with a toast, as the test device can't use it.
        tap(pay.findViewById(R.id.pay_weixin_layout));
        tap(pay.findViewById(R.id.pay_submit));
        toast("您的手机暂不支持微信支付");
        tap(pay.findViewById(R.id.pay_ali_layout));
        // With no PayTask result set, Alipay fails; the stored records then hold "alipay6001".
        tap(pay.findViewById(R.id.pay_submit));
        toast("支付失败");
        report("alipay6001");
        // The next Alipay call returns status 9000, which the retry in the failure dialog picks
        // up.
        PayTask.setNextResult("resultStatus={9000};result={};memo={}");
        inDialog("重新尝试").performClick();
        waitFor("paid", pay::isFinishing);
        assertEquals("恭喜!您成功购买了30天会员,快去和心仪的TA无障碍畅聊吧!", text(next(PayResultActivity.class), R.id.pay_result_total));
        JSONObject order = last("alipay/requestParam");
        // The request parameters give subject "1", total 30.0 and the 30-day body.
        assertEquals("1 30.0 30天会员", order.getString("subject") + " " + order.getString("total_fee") + " " + order.getString("body"));
        report("alipay9000");
    }

    @Test
    public void prepaidCardPaymentIsSubmitted() throws Exception {
        PayActivity pay = payScreen();
        tap(pay.findViewById(R.id.pay_card_layout));
        tap(pay.findViewById(R.id.pay_submit));
        PayCardActivity card = next(PayCardActivity.class);
        assertEquals("支付金额：￥30.0", text(card, R.id.pay_total));
        ((TextView) card.findViewById(R.id.pay_card_no_et)).setText("12345678901234");
        tap(card.findViewById(R.id.pay_card_submit));
        assertEquals("请完善账号密码信息", ShadowToast.getTextOfLatestToast());
        assertTrue(card.findViewById(R.id.pay_card_submit).isClickable());
        ((TextView) card.findViewById(R.id.pay_card_psw_et)).setText("123456789");
        // With the password added the form is complete, and the card screen finishes after
        // submitting.
        tap(card.findViewById(R.id.pay_card_submit));
        waitFor("submitted", card::isFinishing);
        toast("订单已提交，等待充值卡确认");
        // The card order sends stock 1 and the card number as typed.
        assertEquals("1 12345678901234", last("pay/szf").getString("stock") + " " + last("pay/szf").getString("cardno"));
        // the incomplete form sent nothing, so no refusal is among the stored records
        assertFalse(report("订单已提交").contains("格式不正确"));
    }

    /** The bank voice pay screen from the pay dialog, its form filled in right; the chat receiver is up. */
    VoicePayActivity voicePay() throws Exception {
        PayActivity pay = payScreen();
        // The chat receiver is started before the bank screen opens, so the bank's later answer
        // over chat can reach it.
        receiver();
        tap(pay.findViewById(R.id.pay_bank_layout));
        tap(pay.findViewById(R.id.pay_submit));
        VoicePayActivity voice = next(VoicePayActivity.class);
        ((TextView) voice.findViewById(R.id.pay_voice_no_et)).setText("6217000000000000004");
        ((TextView) voice.findViewById(R.id.pay_voice_phone_et)).setText("13812345678");
        ((TextView) voice.findViewById(R.id.pay_voice_ID_et)).setText("110101199003070012");
        ((TextView) voice.findViewById(R.id.pay_voice_name_et)).setText("张三");
        // Tapping the city field opens a two-column picker dialog; index 2 yields "广东/广州市", which
        // is sent to the backend as "广东,广州市".
        tap(voice.findViewById(R.id.pay_voice_city_et));
        ((AbstractWheelPicker) ShadowDialog.getLatestDialog().findViewById(R.id.double_picker)).setItemIndex(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        assertEquals("广东/广州市", text(voice, R.id.pay_voice_city_et));
        return voice;
    }

    @Test
    public void bankVoicePaymentChecksTheFormIsAcceptedAndTheBankAnswersUnpaid() throws Exception {
        VoicePayActivity voice = voicePay();
        ((TextView) voice.findViewById(R.id.pay_voice_no_et)).setText("6217000000000000005");
        tap(voice.findViewById(R.id.pay_voice_submit));
        inDialog("银行卡号输入不正确，请重新输入");
        ((TextView) voice.findViewById(R.id.pay_voice_no_et)).setText("6217000000000000004");
        tap(voice.findViewById(R.id.pay_voice_submit));
        // The latest dialog may be an earlier one without a message view, hence the null check
        // before its text is compared with the bank_succ string.
        waitFor("accepted", () -> ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message) != null
                && voice.getString(R.string.bank_succ).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message)).getText().toString()));
        assertEquals("广东,广州市", last("ylpay/pay").getString("bankAddress"));
        // Choosing to wait brings up the bank_notify dialog.
        inDialog("返回等待").performClick();
        inDialog(voice.getString(R.string.bank_notify));
        // the bank's call is over: its result comes over chat
        waitFor("the bank's answer", () -> {
            try {
                // inDialog throws until the failed message is shown; catching the AssertionError
                // turns each miss into false, so waitFor keeps polling.
                return inDialog(voice.getString(R.string.bank_failed)) != null;
            } catch (AssertionError e) {
                return false;
            }
        });
    }

    @Test
    public void bankVoicePaymentPaidByTheBankShowsTheResult() throws Exception {
        VoicePayActivity voice = voicePay();
        // The backend is told the bank has paid before the form is submitted.
        backendGet("test/bankPaid");
        tap(voice.findViewById(R.id.pay_voice_submit));
        // The result screen opens with flag 103 in its intent.
        assertEquals(103, next(PayResultActivity.class).getIntent().getIntExtra("flag", 0));
    }
}
