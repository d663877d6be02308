/*
 * The rules the main screen's startup popups rest on (DialogPresenter): the server's next popup
 * in order (the update once a day, then the register task, the sign-in, the poster), each
 * optional one shown once until its expiry, a forced update every time, claims and sign-in paying
 * on the server, a woman's sign-in recorded, and a say-hello list answer handed on whatever its
 * code.
 */
package com.galnotix.cn.home;

import static com.galnotix.cn.home.MatchScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.util.SP;
import com.galnotix.cn.home.presenter.DialogPresenter;
import com.galnotix.cn.home.view.contract.DialogView;
import com.galnotix.stub.server.ApiServer;
import com.galnotix.stub.server.State;
import com.galnotix.stub.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupGatesTest {
    private ApiServer server;
    private State st;
    private User me;
    /** the view callbacks received, as "name:firstArg" */
    private final List<String> calls = new ArrayList<>();
    private final DialogPresenter dialogs = new DialogPresenter();

    @Before
    public void setUp() {
        server = ApiServer.start();
        st = server.state();
        me = st.users.get(10004L);
        UserPrefs.setYxAccount("10004");
        UserPrefs.setYxToken(st.newToken(me));
        UserPrefs.setGender("MALE");
        st.config.remove("appVersion");
        dialogs.attachView(recorder(DialogView.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private <V> V recorder(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            calls.add(m.getName() + ":" + (args == null ? "" : String.valueOf(args[0])));
            return null;
        });
    }

    private String next(Runnable call) {
        int before = calls.size();
        call.run();
        waitFor(() -> calls.size() > before);
        return calls.get(before);
    }

    private static JSONObject update(boolean force) {
        JSONObject u = new JSONObject(true);
        u.put("version", "9.9.9");
        u.put("url", ApiServer.get().baseUrl() + "files/app.apk");
        u.put("content", "修复问题");
        u.put("force", force);
        return u;
    }

    @Test
    public void optionalUpdateShowsOnceADayThenTheLaterPopupsUntilItsExpiry() {
        st.config.put("appVersion", update(false));
        assertTrue(next(dialogs::loadDialogs).startsWith("showUpdateDialog:"));
        assertTrue((Integer) SP.get("expired_time_update", 0) > System.currentTimeMillis() / 1000);
        // offered once a day: the next start goes on to the register task
        assertTrue(next(dialogs::loadDialogs).startsWith("showWelfareDialog:"));
        // offered again (as on the next day) while the stored expiry stands: skipped until it passes
        st.list("updateShown:10004").clear();
        dialogs.loadDialogs();
        dialogs.loadSignIn();   // marks the end of the skipped answer
        waitFor(() -> calls.size() == 3);
        assertTrue(calls.get(2).startsWith("showSignInReward:"));
        SP.put("expired_time_update", 1);
        st.list("updateShown:10004").clear();
        assertTrue(next(dialogs::loadDialogs).startsWith("showUpdateDialog:"));
    }

    @Test
    public void forcedUpdateShowsEveryTime() {
        st.config.put("appVersion", update(true));
        assertTrue(next(dialogs::loadDialogs).startsWith("showUpdateDialog:"));
        assertTrue(next(dialogs::loadDialogs).startsWith("showUpdateDialog:"));
        assertEquals(0, SP.get("expired_time_update", 0));
    }

    @Test
    public void registerTaskThenSignInThenThePoster() {
        long coins = me.rainbow;
        assertTrue(next(dialogs::loadDialogs).startsWith("showWelfareDialog:"));
        assertEquals("onSignInRewardDone:", next(() -> dialogs.claimTaskReward(1)));
        assertTrue(next(dialogs::loadDialogs).startsWith("showSignInDialog:"));
        assertEquals("showSignInReward:5", next(dialogs::loadSignIn));
        assertEquals(coins + 25, me.rainbow);
        assertTrue(next(dialogs::loadDialogs).startsWith("showPosterDialog:"));
    }

    @Test
    public void aWomansSignInIsRecordedAsItIsShownThenThePosterFollows() {
        UserPrefs.setYxAccount("10001");
        UserPrefs.setYxToken(st.newToken(st.users.get(10001L)));
        UserPrefs.setGender("FEMALE");
        assertEquals("onSignInRewardDone:", next(() -> dialogs.claimTaskReward(1)));
        assertTrue(next(dialogs::loadDialogs).contains("已连续签到1天"));
        assertTrue(next(dialogs::loadDialogs).startsWith("showPosterDialog:"));
    }

    @Test
    public void aRefusedSayHelloListEndsInTheFailurePath() {
        UserPrefs.setYxToken("expired");
        assertTrue(next(() -> dialogs.loadSayHelloList(true)).startsWith("onLoadFailed:"));
    }
}
