/*
 * The main screen as the app starts it for a logged-in man: the tabs, the RTM check,
 * the teenager gate, the startup popup chain, the app-wide events (tab jump, unread badge, gift
 * send, also a chat's reply gift, auth failure) and the back key's unread tip.
 */
package com.galnotix.cn.main;

import static com.galnotix.cn.home.MatchScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fentavo.commonlibrary.AppSession;
import com.fentavo.commonlibrary.CallStateManager;
import com.fentavo.commonlibrary.bean.JumpMainBean;
import com.fentavo.commonlibrary.bean.SendGiftBean;
import com.fentavo.commonlibrary.bean.TokenAccount;
import com.fentavo.commonlibrary.bean.UnreadBean;
import com.fentavo.commonlibrary.dialog.BalanceDialog2;
import com.fentavo.commonlibrary.dialog.TeenagerModeDialog;
import com.fentavo.commonlibrary.dialog.TodayLuckDialog;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.service.gift.GiftDialogFragment;
import com.fentavo.commonlibrary.util.SP;
import com.galnotix.cn.MainActivity;
import com.galnotix.cn.R;
import com.galnotix.cn.setting.view.TeenagerModeActivity;
import com.galnotix.cn.widget.MessageTipsDialog;
import com.galnotix.cn.widget.NewWelfare;
import com.galnotix.stub.nim.NimServer;
import com.galnotix.stub.server.ApiServer;
import com.galnotix.stub.server.State;
import com.galnotix.stub.server.User;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.extension.CustomGiftAttachment;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Does not extend LoginTestBase: it starts and stops ApiServer itself, signs in seeded user 10005
 * as a man, and borrows waitFor from MatchScreensTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ApiServer server;
    private State st;
    private User me;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        server = ApiServer.start();
        st = server.state();
        // Taken out of the server config before any screen starts, so the start reads no
        // appVersion.
        st.config.remove("appVersion");
        me = st.users.get(10005L);
        UserPrefs.setYxAccount("10005");
        // The token is created in the server state, so the main screen's requests are accepted as
        // user 10005.
        UserPrefs.setYxToken(st.newToken(me));
        UserPrefs.setGender("MALE");
        // NimServer keeps messages statically; resetting it lets the counts asserted below start
        // from zero.
        NimServer.reset();
        NimUIKit.login(new LoginInfo("10005", UserPrefs.getYxToken()), null);
    }

    @After
    public void tearDown() {
        // Null when a test failed before start(); otherwise destroying unregisters the screen from
        // EventBus.
        if (controller != null) {
            controller.destroy();   // off the EventBus, which outlives a test
        }
        server.stop();
    }

    private MainActivity start() {
        // setup() runs create, start and resume; the controller is kept so tearDown can destroy
        // it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static Dialog shown() {
        return ShadowDialog.getLatestDialog();
    }

    /** whether such a dialog was shown, though the start's own dialogs may have come after it */
    private static boolean wasShown(Class<? extends Dialog> type) {
        // getLatestDialog sees only the last dialog, and the start's own popups may come after the
        // one sought, so the whole list of shown dialogs is searched.
        return ShadowDialog.getShownDialogs().stream().anyMatch(type::isInstance);
    }

    @Test
    public void tabsSwitchAndTheSignInEntryIsForMen() {
        // Marked offline before the start, so the start's RTM check has to sign in again.
        CallStateManager.getInstance().setRtmLogin(false);
        MainActivity main = start();
        // not yet online in RTM: the start's check signs in again, so calls can come in
        waitFor(() -> CallStateManager.getInstance().isCallEnabled());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("homeFragment").isVisible());
        // Tabs are checked only after the startup requests have run, which the one luckShown entry
        // marks.
        waitFor(() -> st.list("luckShown:10005").size() == 1);   // the startup requests have run
        // For a man the mine tab shows the sign-in frame; JumpMainBean(1) moves to the store tab
        // and hides it again.
        main.findViewById(R.id.ll_mine).performClick();
        assertTrue(main.findViewById(R.id.iv_mine).isSelected());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivSignFrame).getVisibility());
        EventBus.getDefault().post(new JumpMainBean(1));
        assertTrue(main.findViewById(R.id.iv_store).isSelected());
        assertEquals(View.GONE, main.findViewById(R.id.ivSignFrame).getVisibility());
        UnreadBean unread = new UnreadBean();
        // A count of 120 is shown as "99+" on the badge.
        unread.unreadNum = 120;
        EventBus.getDefault().post(unread);
        assertEquals("99+", ((TextView) main.findViewById(R.id.tvUnRead)).getText().toString());
    }

    @Test
    public void teenagerModeOnGoesToItsScreen() {
        // With this pref set to false the start finishes main right away and starts
        // TeenagerModeActivity, so no waiting is needed.
        UserPrefs.setTeenagerModeOpen(false);
        MainActivity main = start();
        assertTrue(main.isFinishing());
        assertEquals(TeenagerModeActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startupPopupsLuckThenTeenagerThenRegisterTask() {
        TodayLuckDialog.instance = null;      // static: none left over from an earlier test
        TeenagerModeDialog.instance = null;
        start();
        waitFor(() -> TodayLuckDialog.instance != null && TodayLuckDialog.instance.isShowing());
        TodayLuckDialog.instance.getConfirmButton().performClick();
        // greets every online woman, then the teenager-mode notice, then the server's popup
        waitFor(() -> st.list("greetings").size() == 2);
        waitFor(() -> TeenagerModeDialog.instance != null && TeenagerModeDialog.instance.isShowing());
        TeenagerModeDialog.instance.getKnowLayout().performClick();
        waitFor(() -> shown() instanceof NewWelfare);
        // The balance is read just before claiming; the claim adds 20.
        long coins = me.rainbow;
        ((NewWelfare) shown()).getTVGo().performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(coins + 20, me.rainbow);
    }

    @Test
    public void teenagerNoticeComesBackOnALaterDay() {
        // The notice was closed before, the kept midnight lies one second in the past, and today's
        // luck entry keeps the luck dialog from coming first, so the notice is due again.
        UserPrefs.setTeenagerModeDialog(false);                        // closed on an earlier start
        UserPrefs.setWeeHoursFirstFlag(false);
        UserPrefs.setWeeHours(System.currentTimeMillis() - 1000);      // the midnight it kept has passed
        st.list("luckShown:10005").add(java.time.LocalDate.now().toString());   // no luck dialog first
        TeenagerModeDialog.instance = null;
        start();
        waitFor(() -> TeenagerModeDialog.instance != null && TeenagerModeDialog.instance.isShowing());
        // After showing, the kept time is moved past now, to the next midnight.
        assertTrue(UserPrefs.getWeeHours() > System.currentTimeMillis());   // next time: after the next midnight
    }

    @Test
    public void giftIsChargedThenSentAsAMessage() {
        start();
        SendGiftBean gift = new SendGiftBean();
        gift.setAccount("10001");
        gift.setGiftId("2");
        // Three of gift 2 cost 156 (52 each), taken from the seeded 800, leaving 644; the charge
        // is made before the message is sent.
        gift.setGiftNums(3);
        gift.setTitle("爱心");
        EventBus.getDefault().post(gift);
        waitFor(() -> NimServer.messages("10001", SessionTypeEnum.P2P).size() == 1);
        JSONObject sent = (JSONObject) st.list("sentGifts").get(0);
        assertEquals(156, sent.getIntValue("cost"));
        assertEquals(800 - 156, me.rainbow);
        // more than is left: no message, the balance prompt instead
        gift.setGiftId("5");
        gift.setGiftNums(1);
        EventBus.getDefault().post(gift);
        waitFor(() -> wasShown(BalanceDialog2.class));
        assertEquals(1, NimServer.messages("10001", SessionTypeEnum.P2P).size());
    }

    @Test
    public void replyGiftInTheChatIsChargedThenSent() {
        MainActivity main = start();
        NimUIKit.startP2PSession(main, "10001");
        // startP2PSession only records the start, so its intent is replayed to build the chat
        // screen.
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        CustomGiftAttachment star = new CustomGiftAttachment();
        star.setGiftId("1");
        star.setContent("小星星");
        star.setNums("1");
        star.identifier = "xiaoxingxing";
        // An incoming gift message from 10001 is what makes the reply-gift button appear.
        NimServer.receive(MessageBuilder.createCustomMessage("10001", SessionTypeEnum.P2P, "送礼物", star));
        waitFor(() -> chat.findViewById(R.id.tv_reply_gift) != null && chat.findViewById(R.id.tv_reply_gift).isShown());
        chat.findViewById(R.id.tv_reply_gift).performClick();   // 回礼
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("gift_dialog") != null);
        GiftDialogFragment dialog = (GiftDialogFragment) chat.getSupportFragmentManager().findFragmentByTag("gift_dialog");
        RecyclerView gifts = dialog.requireView().findViewById(R.id.recyclerGift);
        waitFor(() -> gifts.getAdapter().getItemCount() == 5);
        // The gift at position 1 costs 52, so the balance goes from 800 to 748; the reply is the
        // second message after the received gift.
        gifts.getLayoutManager().findViewByPosition(1).performClick();
        dialog.requireView().findViewById(R.id.tvGiftSend).performClick();
        waitFor(() -> NimServer.messages("10001", SessionTypeEnum.P2P).size() == 2);
        assertEquals(52, ((JSONObject) st.list("sentGifts").get(0)).getIntValue("cost"));
        assertEquals(800 - 52, me.rainbow);
    }

    @Test
    public void authFailureLogsOutToLogin() {
        MainActivity main = start();
        // A 401 account event shows the expiry toast, finishes main and logs the session out, all
        // within the post.
        EventBus.getDefault().post(new TokenAccount(401, "expired"));
        assertEquals("登录已过期,请重新登录~", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        assertTrue(!AppSession.getInstance().isLoggedIn());
    }

    @Test
    public void backShowsTheUnreadTipOnceThenTheDesktop() {
        // The theme allows the unread tip once: the first back press with one unread message shows
        // MessageTipsDialog, the second starts the home screen.
        SP.put("theme", "{\"homeTipsAlertNum\":1}");
        MainActivity main = start();
        NimServer.receive(MessageBuilder.createTextMessage("10001", SessionTypeEnum.P2P, "在吗"));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> wasShown(MessageTipsDialog.class));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = Shadows.shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
