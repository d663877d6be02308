/*
 * The mine tab (MineFragment, hosted as MainActivity hosts it: in a FragmentActivity): the signed-in
 * user's profile, counters and wallet from the API stand-in, the rows the theme switches, the
 * screen each tap opens, and the reload on JumpMessageBean(2); the older MineFragment2 on the same
 * layout runs when attached.
 */
package com.galnotix.cn.mine;

import static com.galnotix.cn.mine.MineTestSupport.login;
import static com.galnotix.cn.mine.MineTestSupport.text;
import static com.galnotix.cn.mine.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.interevent.SystemMessageActivity;
import com.fentavo.interevent.WebViewActivity;
import com.fentavo.interevent.charge.BalanceActivity;
import com.fentavo.interevent.charge.ChargeActivity;
import com.galnotix.cn.R;
import com.galnotix.cn.mine.ui.MineFragment;
import com.galnotix.cn.mine.ui.MineFragment2;
import com.galnotix.cn.mine.ui.PersonDetailsActivityNew;
import com.galnotix.cn.msg.ContactActivity;
import com.galnotix.cn.setting.view.SettingActivity;
import com.galnotix.stub.server.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Not based on LoginTestBase: MineTestSupport signs in seeded user 10001 (a woman) and waits by
 * idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private ApiServer server;
    private FragmentActivity host;
    private View root;

    @Before
    public void setUp() {
        server = ApiServer.start();
        login(server, 10001);
        // A plain FragmentActivity hosts the tab; commitNow attaches it at once, so requireView
        // works on the next line.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment tab = MineFragment.newInstance("mine_fragment");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        root = tab.requireView();
        // Profile and theme arrive asynchronously, and the theme decides which rows show, so both
        // are awaited before any test runs.
        waitFor(() -> "小雨".equals(text(root, R.id.tv_nickname)) && SP.getTheme() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent clickAndGetStarted(int id) {
        root.findViewById(id).performClick();
        // Robolectric only records the start; the next recorded intent is returned, and each tap
        // is expected to start one.
        return shadowOf(host).getNextStartedActivity();
    }

    private String clickAndGetStartedClass(int id) {
        return clickAndGetStarted(id).getComponent().getClassName();
    }

    @Test
    public void showsTheSignedInUserAndTheThemeRows() {
        // Cash, gift, balance, certification and level come from the seeded record of user 10001.
        assertEquals("12.5", text(root, R.id.tv_cash_num));
        assertEquals("80", text(root, R.id.tv_gift_num));
        assertEquals("500", text(root, R.id.tv_balance_num));
        assertEquals("已认证", text(root, R.id.iv_is_cert));
        assertEquals("3", text(root, R.id.iv_level));
        // Help and video-price rows are shown and the noble centre hidden, as the loaded theme
        // sets them.
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_help_kefu).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_video_price).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rl_noble_center).getVisibility());
    }

    @Test
    public void eachTapOpensItsScreen() {
        assertEquals(BalanceActivity.class.getName(), clickAndGetStartedClass(R.id.tv_cash_num));
        assertEquals(BalanceActivity.class.getName(), clickAndGetStartedClass(R.id.tv_balance_text));
        assertEquals(ChargeActivity.class.getName(), clickAndGetStartedClass(R.id.rl_min_wallet));
        assertEquals(SettingActivity.class.getName(), clickAndGetStartedClass(R.id.btn_mine_setting));
        assertEquals(SystemMessageActivity.class.getName(), clickAndGetStartedClass(R.id.btn_system_messsage));
        assertEquals(WebViewActivity.class.getName(), clickAndGetStartedClass(R.id.rl_invite_polite));
        // Fans opens ContactActivity with extra_contact_flag 2; the user-home tap passes id 10001.
        Intent fans = clickAndGetStarted(R.id.fansLL);
        assertEquals(ContactActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(2, fans.getIntExtra("extra_contact_flag", -1));
        Intent home = clickAndGetStarted(R.id.tv_to_user_home);
        assertEquals(PersonDetailsActivityNew.class.getName(), home.getComponent().getClassName());
        assertEquals(10001, home.getIntExtra(PersonDetailsActivityNew.EXTRA_USER_ID, 0));
        // The VIP entry only shows a toast and starts no screen.
        root.findViewById(R.id.btn_open_vip).performClick();
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderMineScreenShowsTheUserWhenAttached() {
        MineFragment2 older = new MineFragment2();
        // Added to the same content container after MineFragment; it loads the user on its own
        // once attached.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, older).commitNow();
        View v = older.requireView();
        waitFor(() -> "小雨".equals(text(v, R.id.tvNickName)));
        assertEquals("500", text(v, R.id.tvBalance));
        assertEquals(View.VISIBLE, v.findViewById(R.id.viewStubItemList).getVisibility());   // a woman
        assertEquals(View.GONE, v.findViewById(R.id.llManItemList).getVisibility());
    }

    @Test
    public void jumpMessageTwoReloadsTheCounters() {
        // A mutual follow between 10001 and 10004 gives one followed, one fan and one mutual; the
        // counters change only after JumpMessageBean(2) reloads them.
        server.state().followsOf(10001).add(10004L);
        server.state().followsOf(10004).add(10001L);
        EventBus.getDefault().post(new JumpMessageBean(2));
        waitFor(() -> "1".equals(text(root, R.id.tv_focus_num)));
        assertEquals("1", text(root, R.id.tv_fans_num));
        assertEquals("1", text(root, R.id.tv_sweet_num));
    }
}
