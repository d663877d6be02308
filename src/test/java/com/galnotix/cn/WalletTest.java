/*
 * Wallet, recharge (Alipay, and WeChat through its pay entry screen), exchange, withdraw, system
 * messages and gifts, each started as the mine tab starts it, against the API stand-in; then the
 * balance prompt, which leads to the recharge sheet, whose Alipay payment ends unpaid.
 */
package com.galnotix.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.bean.BalanceNewBean;
import com.fentavo.commonlibrary.bean.SendGiftBean;
import com.fentavo.commonlibrary.charge.fragment.PayFragment;
import com.fentavo.commonlibrary.dialog.BalanceDialog;
import com.fentavo.commonlibrary.dialog.BalanceDialog2;
import com.fentavo.commonlibrary.dialog.TipDialog;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.service.gift.GiftDialogFragment;
import com.fentavo.commonlibrary.service.gift.api.GiftDialogProvider;
import com.fentavo.interevent.SystemMessageActivity;
import com.fentavo.interevent.WithDrawActivity;
import com.fentavo.interevent.charge.BalanceActivity;
import com.fentavo.interevent.charge.ChargeActivity;
import com.fentavo.interevent.charge.ChargeNewActivity;
import com.galnotix.cn.wxapi.WXPayEntryActivity;
import com.galnotix.stub.server.ApiServer;
import com.galnotix.stub.server.State;
import com.galnotix.stub.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.common.service.locator.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * A fresh server for each test, started in setUp and stopped in tearDown.
     */
    private ApiServer server;
    /**
     * The server's data; tests read users and orders from it, and the test's own writes lock on
     * it.
     */
    private State state;

    @Before
    public void setUp() {
        server = ApiServer.start();
        state = server.state();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the server's own User object, so later asserts see the changes its requests made to
     * rainbow, stars and cash.
     */
    private User login(long uid) {
        User u = state.users.get(uid);
        UserPrefs.setYxAccount(String.valueOf(uid));
        UserPrefs.setYxToken(state.newToken(u));
        return u;
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds. Idling the main looper on each
     * pass lets callbacks posted from network threads run; a final assert fails the test if the
     * condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /**
     * The cast fails if the id is not a TextView; a missing id fails on null.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** the Alipay app counts as installed when its scheme resolves */
    private static void alipayInstalled() {
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "Pay";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
    }

    /**
     * Returns 0 while no adapter is set, so waitFor can poll before the data arrives.
     */
    private static int rows(Activity a, int recyclerId) {
        RecyclerView rv = a.findViewById(recyclerId);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void balanceScreenListsBalancesAndIncomeAndRainbowOpensRecharge() {
        login(10001);
        BalanceActivity a = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        // Waits for three balance rows and two income rows.
        waitFor(() -> rows(a, R.id.recyclerViewStar) == 3 && rows(a, R.id.recyclerViewMoney) == 2);
        RecyclerView stars = a.findViewById(R.id.recyclerViewStar);
        // Position 0 of the balance list is the rainbow row, showing user 10001's 500.
        View rainbowRow = stars.getLayoutManager().findViewByPosition(0);
        assertEquals("彩虹", text(rainbowRow, R.id.balanceStarContent));
        assertEquals("500", text(rainbowRow, R.id.balanceStarTotal));
        assertEquals("我的收益", text(a.getWindow().getDecorView(), R.id.balanceMyColorTitle));
        // The cash button on the rainbow row opens the new recharge screen.
        rainbowRow.findViewById(R.id.tv_cash).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChargeNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rechargeReachesTheUnpaidAnswerAndTheBalanceStays() {
        User u = login(10001);
        alipayInstalled();
        ChargeNewActivity a = Robolectric.buildActivity(ChargeNewActivity.class).setup().get();
        // Waits for five amounts and two pay channels.
        waitFor(() -> rows(a, R.id.recyclerViewMoney) == 5 && rows(a, R.id.recyclerChangeNewView) == 2);
        // With nothing chosen by the test, the order below shows the defaults: 6 yuan and Alipay.
        a.findViewById(R.id.llPay).performClick();
        waitFor(() -> "糟糕，充值出现了问题".equals(ShadowToast.getTextOfLatestToast()));
        // The order is recorded but not credited, so the rainbow balance stays at 500.
        JSONObject order = (JSONObject) state.list("orders").get(0);
        assertEquals("6", order.getString("money"));
        assertEquals("AliPay", order.getString("pay_way"));
        assertFalse(order.getBooleanValue("credited"));
        assertEquals(500, u.rainbow);
    }

    @Test
    public void weChatRechargeEndsUnpaidThroughThePayEntryScreen() {
        User u = login(10001);
        // A theme flag that turns on the WeChat pay page; it is removed at the end of the test.
        com.fentavo.commonlibrary.util.SP.put("theme", "{\"wxzhifu\":1}");
        ChargeActivity a = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // With only the WeChat flag set, the first fragment is the WeChat pay page.
        PayFragment page = (PayFragment) a.getSupportFragmentManager().getFragments().get(0);
        RecyclerView amounts = page.requireView().findViewById(R.id.recyclerView);
        // Waits for both the five items and their laid-out children, so getChildAt(0) below is not
        // null.
        waitFor(() -> amounts.getAdapter().getItemCount() == 5 && amounts.getChildCount() > 0);
        amounts.getChildAt(0).performClick();
        // peek leaves the intent queued for the getNextStartedActivity call that follows.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
        // The pay entry screen finishes itself as soon as it has handled the result intent.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get().isFinishing());
        TipDialog tip = (TipDialog) ShadowDialog.getLatestDialog();
        assertEquals("您已经充值,请稍后查看结果", text(tip.getWindow().getDecorView(), R.id.tvTipMessage));
        // Confirming the tip makes the app check the order, which is still unpaid, so the unpaid
        // toast appears.
        tip.getConfirmButton().performClick();
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = (JSONObject) state.list("orders").get(0);
        assertEquals("WxPay", order.getString("pay_way"));
        assertFalse(order.getBooleanValue("credited"));
        assertEquals(500, u.rainbow);
        com.fentavo.commonlibrary.util.SP.remove("theme");
    }

    @Test
    public void exchangeMovesStarsToRainbowOnTheServer() {
        User u = login(10001);
        ChargeActivity a = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        // Waits until the exchange input exists and the balance shows 500.
        waitFor(() -> a.findViewById(R.id.etBalance) != null && "500".equals(text(a.getWindow().getDecorView(), R.id.tvBalance)));
        ((EditText) a.findViewById(R.id.etBalance)).setText("100");
        a.findViewById(R.id.tvExchange).performClick();
        // 100 stars is more than the user's 80, so the exchange is refused and the stars are
        // unchanged.
        waitFor(() -> "星星不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(80, u.stars);
        ((EditText) a.findViewById(R.id.etBalance)).setText("8");
        a.findViewById(R.id.tvExchange).performClick();
        // Exchanging 8 stars gives 500 + 80 = 580 rainbow and leaves 80 − 8 = 72 stars, which is
        // ten rainbow per star on these numbers.
        waitFor(() -> "580".equals(text(a.getWindow().getDecorView(), R.id.tvBalance)));
        assertEquals(72, u.stars);
        assertEquals(580, u.rainbow);
    }

    @Test
    public void walletWithBothPayFlagsOpensOnTheAlipayPage() {
        login(10001);
        com.fentavo.commonlibrary.util.SP.put("theme", "{\"zfbzhifu\":1,\"wxzhifu\":1}");
        ChargeActivity a = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        androidx.viewpager2.widget.ViewPager2 pager = a.findViewById(R.id.viewPager);
        // With both flags set there are three pages, and the screen opens on index 1.
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());   // pages: WeChat, Alipay, exchange
        // Only the Alipay tab takes the colour asserted here; the exchange tab keeps the other
        // one.
        assertEquals(0xFFF9233B, ((TextView) a.findViewById(R.id.tvAliPay)).getCurrentTextColor());
        assertEquals(0xFF878787, ((TextView) a.findViewById(R.id.tvChange)).getCurrentTextColor());
        assertEquals(0xFF333333, ((TextView) a.findViewById(R.id.tvBalance)).getCurrentTextColor());
        com.fentavo.commonlibrary.util.SP.remove("theme");
    }

    @Test
    public void withdrawShowsInfoAndSubmitsWithinTheCash() {
        User u = login(10001);
        WithDrawActivity a = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // Waits for the fetched cash of 12.50 before typing anything, since the minimum-withdrawal
        // tip comes with it.
        waitFor(() -> "12.50".equals(text(root, R.id.tvWithDrawCash)));
        assertEquals("最低提现10元", text(root, R.id.tvWithDrawTip));
        ((EditText) a.findViewById(R.id.etWithDrawMoney)).setText("10");
        ((EditText) a.findViewById(R.id.etWithDrawAccount)).setText("xiaoyu@example.com");
        ((EditText) a.findViewById(R.id.etWithDrawName)).setText("小雨");
        a.findViewById(R.id.tvWithDrawSubmit).performClick();
        // Withdrawing 10 leaves 12.50 − 10 = 2.50, both on screen and on the server.
        waitFor(() -> "2.50".equals(text(root, R.id.tvWithDrawCash)));
        assertEquals(2.5, u.cash, 0.001);
        ((EditText) a.findViewById(R.id.etWithDrawMoney)).setText("10");
        a.findViewById(R.id.tvWithDrawSubmit).performClick();
        // A second 10 is more than 2.50, so it is refused and only the first withdrawal is
        // recorded.
        waitFor(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, state.list("withdrawals").size());
    }

    @Test
    public void systemMessagesListNewestFirstInPages() {
        login(10001);
        // Locks the server's data while adding messages.
        synchronized (state) {
            for (int i = 1; i <= 12; i++) {
                JSONObject m = new JSONObject();
                // Message 5 goes to user 10002, which leaves 11 for 10001, one more than the first
                // page of 10.
                m.put("uid", i == 5 ? 10002 : 10001);
                m.put("title", "消息" + i);
                m.put("content", "内容" + i);
                // The minute rises with i, from 11 to 22, so message 12 is the newest.
                m.put("time", "2026-12-16 10:" + (10 + i));
                state.list("systemMessages").add(m);
            }
        }
        SystemMessageActivity a = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        waitFor(() -> rows(a, R.id.recyclerView) == 10);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The newest message comes first.
        assertEquals("消息12", text(list.getLayoutManager().findViewByPosition(0), R.id.tvTitle));
    }

    @Test
    public void giftDialogSendsTheChosenGift() {
        User me = login(10001);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GiftDialogFragment dialog = ServiceLocator.getService(GiftDialogProvider.class).createGiftDialog();
        AtomicReference<SendGiftBean> sent = new AtomicReference<>();
        // The listener stores what the dialog sends, so the test can check it without a server
        // round trip.
        dialog.setOnSendGiftListener(sent::set);
        dialog.show(host.getSupportFragmentManager(), "gift_dialog");
        ShadowLooper.idleMainLooper();
        // Asks the dialog to fetch the balance for the logged-in account; the wait below needs
        // five gifts and a balance containing 500.
        dialog.updateBalance(UserPrefs.getYxAccount());
        View root = dialog.requireView();
        RecyclerView gifts = root.findViewById(R.id.recyclerGift);
        waitFor(() -> gifts.getAdapter().getItemCount() == 5 && text(root, R.id.tvGiftBalance).contains("500"));
        // The gift at position 1 is id 2, priced 52.
        gifts.getLayoutManager().findViewByPosition(1).performClick();
        root.findViewById(R.id.tvGiftSend).performClick();
        assertEquals("2", sent.get().getGiftId());
        assertEquals(52, sent.get().getPrice());

    }

    @Test
    public void lowBalancePromptLeadsToTheRechargeSheetWhoseAlipayPaymentEndsUnpaidAndWhoseWeChatResultIsChecked() {
        // User 10004 starts with no rainbow, which the check after the Alipay step confirms.
        User u = login(10004);
        alipayInstalled();
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<BaseResult<BalanceNewBean>> prompt = new ArrayList<>();
        // Requests the prompt data of type 1; a failure adds nothing, so waitFor times out.
        new ApiRequest<>().request(1, new ApiCallbacks.ResultCallback2<BaseResult<BalanceNewBean>>() {
            @Override
            public void successCallback(BaseResult<BalanceNewBean> result) {
                prompt.add(result);
            }

            @Override
            public void failureCallback(String msg, int code) {
            }
        });
        waitFor(() -> prompt.size() == 1);
        // Built from the fetched data with the same type 1, and shown with the not-enough-balance
        // title.
        BalanceDialog2 dialog = BalanceDialog2.create(host, prompt.get(0).data, 1);
        dialog.show();
        assertEquals("余额不足", ((TextView) dialog.findViewById(R.id.balanceNewTitle)).getText().toString());
        // Confirming opens a second dialog, which the class exposes through its static
        // secondInstance.
        dialog.getConfirmButton().performClick();
        BalanceDialog recharge = (BalanceDialog) BalanceDialog2.secondInstance;
        assertTrue(recharge.isShowing());
        // The go button replaces the recharge dialog with the amount sheet, which the class holds
        // in its static loadingDialog.
        recharge.getTVGo().performClick();
        Dialog sheet = BalanceDialog.loadingDialog;
        assertNotNull(sheet);
        // Waits for the sheet's five amounts, then checks that the sheet is the dialog on show.
        waitFor(() -> ((RecyclerView) sheet.findViewById(R.id.recyclerViewMoney)).getAdapter().getItemCount() == 5);
        assertTrue(sheet.isShowing());
        assertFalse(recharge.isShowing());
        assertTrue(ShadowDialog.getShownDialogs().contains(sheet));
        sheet.findViewById(R.id.llPay).performClick();   // Alipay comes first, 6 yuan is chosen
        waitFor(() -> "糟糕，充值出现了问题".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = (JSONObject) state.list("orders").get(0);
        assertEquals("AliPay", order.getString("pay_way"));
        assertFalse(order.getBooleanValue("credited"));
        // The unpaid order credits nothing, so the rainbow balance stays at 0.
        assertEquals(0, u.rainbow);

        // WeChat's result reaches the prompt, which checks the order: a paid one is credited
        RecyclerView channels = sheet.findViewById(R.id.recyclerChangeNewView);
        // Laid out by hand at 1080 by 2000 so the channel rows exist as children before one is
        // clicked.
        channels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        channels.layout(0, 0, 1080, 2000);
        channels.getChildAt(1).performClick();   // 微信
        sheet.findViewById(R.id.llPay).performClick();
        // Paying with WeChat records a second order.
        waitFor(() -> state.list("orders").size() == 2);
        synchronized (state) {
            ((JSONObject) state.list("orders").get(1)).put("paid", true);
        }
        // The WeChat payment started from the application, so its intent is taken from there.
        // Building the entry screen with it delivers the result, after which the check credits
        // rainbow.
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXPayEntryActivity.class, result).setup();
        waitFor(() -> u.rainbow > 0);
    }
}
