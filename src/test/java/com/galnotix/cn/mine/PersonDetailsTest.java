/*
 * The profile page (PersonDetailsActivityNew): loads the user from the API stand-in, follows and
 * unfollows, opens chat, all dynamics, a dynamic picture and the edit screen, hides a level the
 * user hid, shows the voice intro, and shows the blocked layout when the user has black-listed
 * the viewer; a swipe on its interview cards cycles them.
 */
package com.galnotix.cn.mine;

import static com.galnotix.cn.mine.MineTestSupport.login;
import static com.galnotix.cn.mine.MineTestSupport.text;
import static com.galnotix.cn.mine.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fentavo.commonlibrary.dialog.ShowActivity;
import com.galnotix.cn.R;
import com.galnotix.cn.mine.ui.EditPersonDetailsActivity;
import com.galnotix.cn.mine.ui.PersonDetailsActivityNew;
import com.galnotix.cn.mine.ui.UserDynamicActivity;
import com.galnotix.stub.server.ApiServer;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Every test gets a fresh ApiServer with user 10004 signed in, then checks both the views and
 * server.state(), so a label that changes without a server write would still fail.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonDetailsTest {
    /**
     * Started in setUp and stopped in tearDown; tests change its state() before opening a page so
     * that the page loads the changed data.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start();
        // The viewer is 10004. That is why the follow test reads followsOf(10004) and the
        // blacklist test puts 10004 on 10001's list.
        login(server, 10004);
    }

    @After
    public void tearDown() {
        // The next setUp starts a new server, so follows, private settings and black lists made
        // here do not carry into other tests.
        server.stop();
    }

    /**
     * Builds the page through setup() with the user id and a person_flag: 2 for someone else's
     * profile, 3 for the viewer's own. It returns only once tv_nickname is non-empty, so no
     * assertion runs against the unbound layout.
     */
    private static PersonDetailsActivityNew open(int userId, int flag) {
        Intent intent = new Intent().putExtra(PersonDetailsActivityNew.EXTRA_USER_ID, userId)
                .putExtra("person_flag", flag);
        PersonDetailsActivityNew page = Robolectric.buildActivity(PersonDetailsActivityNew.class, intent).setup().get();
        waitFor(() -> !text(page.getWindow().getDecorView(), R.id.tv_nickname).isEmpty());
        return page;
    }

    private static String startedClass(PersonDetailsActivityNew page) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // click's target. If nothing was started it returns null and this line throws.
        return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void followAndUnfollowChangeTheFollowersCount() {
        PersonDetailsActivityNew page = open(10001, 2);
        View root = page.getWindow().getDecorView();
        assertEquals("小雨", text(root, R.id.tv_nickname));
        assertEquals("未关注", text(root, R.id.tv_focus));

        root.findViewById(R.id.tv_focus).performClick();
        // The label changes only after the server answers, so the test polls instead of asserting
        // at once. It then checks the follow list and the fan count, not just the text.
        waitFor(() -> "已关注".equals(text(root, R.id.tv_focus)));
        assertTrue(server.state().followsOf(10004).contains(10001L));
        assertEquals(1, server.state().fansCount(10001));

        root.findViewById(R.id.tv_focus).performClick();
        // The second click on the same view unfollows, which brings fansCount back to 0 and shows
        // that the first click added exactly one fan.
        waitFor(() -> "未关注".equals(text(root, R.id.tv_focus)));
        assertEquals(0, server.state().fansCount(10001));
    }

    @Test
    public void detailsAndTheTargetsOfTheButtons() {
        PersonDetailsActivityNew page = open(10001, 2);
        View root = page.getWindow().getDecorView();
        assertEquals("ID: 10001", text(root, R.id.tv_account_copy));
        assertEquals("上海", text(root, R.id.tv_user_city));
        assertEquals("163cm", text(root, R.id.tv_user_height));
        // The bottom bar shows on someone else's profile, flag 2. The own-profile test expects it
        // GONE.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_bottom).getVisibility());

        root.findViewById(R.id.btn_im_chat).performClick();
        assertEquals(P2PMessageActivity.class.getName(), startedClass(page));
        root.findViewById(R.id.tv_dynamic_more).performClick();
        // Kept in a variable because its userId extra is checked as well as its class.
        Intent dynamics = shadowOf(page).getNextStartedActivity();
        assertEquals(UserDynamicActivity.class.getName(), dynamics.getComponent().getClassName());
        assertEquals(10001, dynamics.getIntExtra("userId", 0));
        // Tapping a dynamic picture opens ShowActivity, which is read with the same consume-one
        // helper.
        root.findViewById(R.id.flow_dynamic_img2).performClick();
        assertEquals(ShowActivity.class.getName(), startedClass(page));
    }

    /** the question on the card lying on top of the stack (the last child laid out) */
    private static String topCard(RecyclerView cards) {
        // The card drawn last lies on top, so the last child is taken. With no children getChildAt
        // returns null and the lookup throws.
        View top = cards.getChildAt(cards.getChildCount() - 1);
        return ((TextView) top.findViewById(R.id.tvCardQuestion)).getText().toString();
    }

    @Test
    public void aSwipeOnTheInterviewCardsCyclesThem() {
        PersonDetailsActivityNew page = open(10001, 2);
        RecyclerView cards = page.findViewById(R.id.recyclerView_interview);
        // Waits until both cards are laid out; the swipe needs a measured width, and the
        // comparison needs a second card underneath.
        waitFor(() -> cards.getChildCount() == 2);
        String first = topCard(cards);
        // The gesture starts at the centre of the stack.
        float x = cards.getWidth() / 2f;
        float y = cards.getHeight() / 2f;
        // All events share down time t, and each one adds 20 ms, which gives the touch helper a
        // velocity to measure.
        long t = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each a tenth of the width further left, drag the finger one full width. With
        // width 1080 and x 540, i = 10 reaches 540 − 1080 = −540.
        for (int i = 1; i <= 10; i++) {
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    x - i * cards.getWidth() / 10f, y, 0));
        }
        // UP comes at t + 220 at the same point as the last move, so there is no extra jump at
        // release.
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x - cards.getWidth(), y, 0));
        // Runs a second of main-looper time so that posted animation frames and adapter callbacks
        // after the release can run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A cycle keeps two children but shows a different top card.
        waitFor(() -> cards.getChildCount() == 2 && !first.equals(topCard(cards)));
        // The card that was swiped now sits at child 0, under the other card, so it was moved to
        // the bottom of the stack and not removed.
        assertEquals(first, ((TextView) cards.getChildAt(0).findViewById(R.id.tvCardQuestion)).getText().toString());
    }

    @Test
    public void ownProfileShowsTheEditBar() {
        // The viewer opens their own id with flag 3, which hides the follow button and the bottom
        // bar and shows the edit button.
        PersonDetailsActivityNew page = open(10004, 3);
        View root = page.getWindow().getDecorView();
        assertEquals(View.GONE, root.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_focus).getVisibility());
        root.findViewById(R.id.btn_edit_userInfo).performClick();
        assertEquals(EditPersonDetailsActivity.class.getName(), startedClass(page));
    }

    @Test
    public void aLevelHiddenByThePrivacySwitchIsNotShown() {
        // With no private settings stored, the level shows.
        View shown = open(10001, 2).getWindow().getDecorView();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_level_bg).getVisibility());
        // privateSettings is keyed by user id. The page reads it when it loads, so a second page
        // is opened after the change.
        server.state().privateSettings.put(10001L, new JSONObject().fluentPut("hide_level", true));
        View hidden = open(10001, 2).getWindow().getDecorView();
        assertEquals(View.GONE, hidden.findViewById(R.id.ll_level_bg).getVisibility());
    }

    @Test
    public void theVoiceIntroShowsWithItsLength() {
        View root = open(10002, 2).getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_audio).getVisibility());
        assertEquals("5”", text(root, R.id.tv_play_time));
    }

    @Test
    public void aUserWhoBlackListedTheViewerShowsTheBlockedLayout() {
        // blacksOf(10001) is 10001's own list. It is filled before the page opens because the
        // layout is picked when the user loads.
        server.state().blacksOf(10001).add(10004L);
        PersonDetailsActivityNew page = open(10001, 2);
        View root = page.getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.personDetailBlockingLL).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.personDetailsContentLL).getVisibility());
        // The check is only "not VISIBLE", so either GONE or INVISIBLE passes.
        assertFalse(root.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
    }
}
