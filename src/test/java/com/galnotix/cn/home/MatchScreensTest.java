/*
 * Match screens: intro → search → a match from the server's online users, leading to
 * their profile, or none; and the screens nothing in the app starts yet, each opening with its
 * data.
 */
package com.galnotix.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.galnotix.cn.R;
import com.galnotix.cn.home.view.LuckyMatchActivity;
import com.galnotix.cn.home.view.MatchActivity;
import com.galnotix.cn.home.view.MatchDetailActivity;
import com.galnotix.cn.home.view.VideoMatchActivity;
import com.galnotix.cn.home.view.VoiceMatchActivity;
import com.galnotix.cn.mine.ui.PersonDetailsActivityNew;
import com.galnotix.stub.server.ApiServer;
import com.galnotix.stub.server.State;
import com.galnotix.stub.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Robolectric tests of the match screens, each against a fresh ApiServer and logged in as user
 * 10004 with gender MALE. A screen's click is never followed by a real launch: the next started
 * intent is taken from the activity's shadow and used to build the following screen by hand, so
 * intro, search and profile are chained one after another. Server outcomes are read from st's
 * matches and matchQueue lists. The static waitFor here is also imported by the other test classes
 * to let server answers and main-looper callbacks run.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchScreensTest {
    /**
     * Started in setUp and stopped in tearDown, so no test sees another's matches or queue
     * entries.
     */
    private ApiServer server;
    private State st;

    @Before
    public void setUp() {
        server = ApiServer.start();
        st = server.state();
        UserPrefs.setYxAccount("10004");
        UserPrefs.setYxToken(st.newToken(st.users.get(10004L)));
        UserPrefs.setGender("MALE");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs at most 250 rounds, each sleeping 20 ms so the server thread can answer and then idling
     * the main looper for 20 ms so posted callbacks run, which gives a real-time limit of about
     * 250 × 20 ms = 5 s. The condition is tested once more after the loop, so a success on the
     * last round still passes and only a lasting false fails with the message timed out.
     */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
    /**
     * Builds the given intro screen, clicks its start button and asserts that MatchDetailActivity
     * was started; returns that intent's search type, or 0 if the extra is missing.
     */
    private static int searchTypeOpenedBy(Class<? extends Activity> intro) {
        Activity a = Robolectric.buildActivity(intro).setup().get();
        a.findViewById(R.id.openAdapterLL).performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), next.getComponent().getClassName());
        return next.getIntExtra("extra_match_video_audio_flag", 0);
    }

    @Test
    public void olderIntrosOpenTheirSearch() {
        // The video intro starts search type 1 and the voice intro starts type 2.
        assertEquals(1, searchTypeOpenedBy(VideoMatchActivity.class));
        assertEquals(2, searchTypeOpenedBy(VoiceMatchActivity.class));
    }

    @Test
    public void luckyMatchShowsTheCardStack() {
        LuckyMatchActivity a = Robolectric.buildActivity(LuckyMatchActivity.class).setup().get();
        // Expects six cards right after setup, without waiting for the server.
        assertEquals(6, ((RecyclerView) a.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void videoMatchFindsAnOnlineWoman() {
        // Flag 1 selects the video intro, whose title is checked next.
        Intent intro = new Intent().putExtra("extra_match_flag", 1);
        MatchActivity match = Robolectric.buildActivity(MatchActivity.class, intro).setup().get();
        assertEquals("视频速配", ((TextView) match.findViewById(R.id.matchTitle)).getText().toString());
        match.findViewById(R.id.openAdapterLL).performClick();
        Intent search = Shadows.shadowOf(match).getNextStartedActivity();
        // The search screen is built from the captured intent, so it gets the same search type the
        // intro passed on.
        MatchDetailActivity detail = Robolectric.buildActivity(MatchDetailActivity.class, search).setup().get();
        waitFor(() -> st.list("matches").size() == 1);
        JSONObject m = (JSONObject) st.list("matches").get(0);
        assertEquals(10004, m.getLongValue("uid"));
        assertEquals(10001, m.getLongValue("with"));
        // The server records the match between 10004 and 10001 with type 208 for this video
        // search.
        assertEquals(208, m.getIntValue("type"));
        // the pager shows the online women around the radar
        ViewPager vp = detail.findViewById(R.id.vp);
        // The pager count of 2 matches the online women the server returns.
        waitFor(() -> vp.getAdapter().getCount() == 2);
        // and the search ends on the matched woman's profile, where the calls start
        waitFor(detail::isFinishing);
        // The search finishes itself, and the last intent it started is the profile of the matched
        // user 10001.
        Intent profile = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(PersonDetailsActivityNew.class.getName(), profile.getComponent().getClassName());
        assertEquals(10001, profile.getIntExtra(PersonDetailsActivityNew.EXTRA_USER_ID, 0));
    }

    @Test
    public void aSecondStartWithAnotherTypeRetitlesTheOpenIntro() {
        Intent intro = new Intent().putExtra("extra_match_flag", 1);
        // setup() keeps the controller so a later intent can be delivered to this same activity
        // instance.
        ActivityController<MatchActivity> c = Robolectric.buildActivity(MatchActivity.class, intro).setup();
        MatchActivity.start(c.get(), 2);
        // Delivering the intent from start(…, 2) through newIntent reuses the open intro, which
        // then shows the audio title and passes search type 2 on.
        c.newIntent(Shadows.shadowOf(c.get()).getNextStartedActivity());
        assertEquals("音频速配", ((TextView) c.get().findViewById(R.id.matchTitle)).getText().toString());
        c.get().findViewById(R.id.openAdapterLL).performClick();
        assertEquals(2, Shadows.shadowOf(c.get()).getNextStartedActivity().getIntExtra("extra_match_video_audio_flag", 0));
    }

    /** one video search from its screen to the matched user's profile; the matched user's id */
    private static int searchOnce() {
        Intent search = new Intent().putExtra("extra_match_video_audio_flag", 1);
        MatchDetailActivity detail = Robolectric.buildActivity(MatchDetailActivity.class, search).setup().get();
        waitFor(detail::isFinishing);
        return Shadows.shadowOf(detail).getNextStartedActivity().getIntExtra(PersonDetailsActivityNew.EXTRA_USER_ID, 0);
    }

    @Test
    public void aThirdSearchStillFindsAMatch() {
        // Of three searches, the first and third must find 10001 and the second's result is not
        // checked; the server still holds one match record after all three.
        assertEquals(10001, searchOnce());
        searchOnce();
        assertEquals(10001, searchOnce());
        assertEquals(1, st.list("matches").size());
    }

    @Test
    public void noMatchWhenNoWomanIsOnline() {
        for (User u : st.users.values()) {
            // Women go offline while every other user keeps the online flag they had.
            u.online = u.online && !"FEMALE".equals(u.gender);
        }
        Intent search = new Intent().putExtra("extra_match_video_audio_flag", 2);
        MatchDetailActivity detail = Robolectric.buildActivity(MatchDetailActivity.class, search).setup().get();
        // With no one to match, the server adds the searcher to matchQueue, one entry, and records
        // no match.
        waitFor(() -> st.list("matchQueue").size() == 1);
        assertTrue(st.list("matches").isEmpty());
        waitFor(() -> "开始匹配~".equals(ShadowToast.getTextOfLatestToast()));
        // Closing the search removes the queue entry, so matchQueue is empty once the screen
        // finishes.
        detail.findViewById(R.id.iv_close).performClick();
        waitFor(detail::isFinishing);
        assertTrue(st.list("matchQueue").isEmpty());
    }
}
