/*
 * The home tab: tags from the server as pages of user lists with paging, greeting one
 * user, the rank strip and the match entries; and the other home lists.
 */
package com.galnotix.cn.home;

import static com.galnotix.cn.home.MatchScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.util.SP;
import com.galnotix.cn.R;
import com.galnotix.cn.home.adapter.UserAdapter;
import com.galnotix.cn.home.view.CommonFriendFragment;
import com.galnotix.cn.home.view.HomeFragment;
import com.galnotix.cn.home.view.MatchActivity;
import com.galnotix.cn.home.view.RecForActivity;
import com.galnotix.stub.server.ApiServer;
import com.galnotix.stub.server.State;
import com.galnotix.stub.server.User;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric tests of the home tab and the two other home lists, each run against a fresh
 * ApiServer and logged in as user 10004 with gender MALE. Most tests attach HomeFragment to a bare
 * FragmentActivity and then poll with the shared waitFor until the server's answers reach the main
 * looper. The list helper forces a layout of the window so the pager builds its first page before
 * the RecyclerView is looked up. Assertions read both the views and the server's State, such as
 * its greetings list, so UI and server effects are checked together.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Each test gets its own server, started in setUp and stopped in tearDown; st is that server's
     * live state, which tests both seed and read.
     */
    private ApiServer server;
    private State st;

    @Before
    public void setUp() {
        server = ApiServer.start();
        st = server.state();
        // Every uid expected below assumes this viewer, user 10004 with gender MALE.
        login(10004, "MALE");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * id must be a key of st.users; the token is minted by the server state for that user, so
     * requests made with it are accepted as that user.
     */
    private void login(long id, String gender) {
        User u = st.users.get(id);
        UserPrefs.setYxAccount(String.valueOf(id));
        UserPrefs.setYxToken(st.newToken(u));
        UserPrefs.setGender(gender);
    }


    /**
     * commitNow attaches the fragment before returning, so its views exist at once, but server
     * data still arrives later, which is why callers wait.
     */
    private FragmentActivity showHome() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeFragment.newInstance("home_fragment"), "homeFragment").commitNow();
        return host;
    }

    /**
     * Returns null until the pager has a child page, so callers poll for it with waitFor instead
     * of assuming it is there; child 0 is taken as the first tag's page.
     */
    private static RecyclerView list(FragmentActivity host) {
        layout(host.getWindow().getDecorView());
        ViewPager vp = host.findViewById(R.id.vp);
        return vp.getChildCount() == 0 ? null : vp.getChildAt(0).findViewById(R.id.recyclerView);
    }

    /**
     * Exact specs of 480 by 1600 give the tree a real size, so the ViewPager adds its pages and
     * the RecyclerView binds rows that rv.getChildAt(1) can reach.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 1600);
    }

    /** what the layout does when the list is pulled past its end (no footer view in the kernel) */
    private static void loadMore(SmartRefreshLayout layout) {
        // The listener field is private to SmartRefreshLayout; if it is renamed, the lookup fails
        // and the ReflectiveOperationException is rethrown as an AssertionError that fails the
        // test.
        try {
            java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
            f.setAccessible(true);
            ((OnLoadMoreListener) f.get(layout)).onLoadMore(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void tagsBecomePagesOfUsersWithLoadMore() {
        FragmentActivity host = showHome();
        ViewPager vp = host.findViewById(R.id.vp);
        waitFor(() -> list(host) != null);
        // Four tag pages are expected, the first titled as asserted next.
        assertEquals(4, vp.getAdapter().getCount());
        assertEquals("推荐", vp.getAdapter().getPageTitle(0));
        // a man sees the three women, two per page
        waitFor(() -> list(host).getAdapter() != null && list(host).getAdapter().getItemCount() == 2);
        UserAdapter adapter = (UserAdapter) list(host).getAdapter();
        assertEquals(10001, adapter.getData().get(0).getUid());
        // Page one holds two users with 10001 first; calling the load-more listener fetches the
        // next page, which appends one more user, so the list grows to 3 and ends with 10003.
        loadMore(vp.getChildAt(0).findViewById(R.id.refreshLayout));
        waitFor(() -> adapter.getData().size() == 3);
        assertEquals(10003, adapter.getData().get(2).getUid());
    }

    @Test
    public void greetingOneUserMarksHerRow() {
        FragmentActivity host = showHome();
        waitFor(() -> list(host) != null && list(host).getAdapter() != null
                && list(host).getAdapter().getItemCount() == 2);
        RecyclerView rv = list(host);
        // Row 1 is the second user, whose uid the greeting must carry as its to field (10002).
        TextView greet = rv.getChildAt(1).findViewById(R.id.tvSayHello);
        assertEquals("搭讪", greet.getText().toString());
        greet.performClick();
        // The server stores each greeting in st's greetings list; exactly one entry shows that one
        // click sent one request.
        waitFor(() -> st.list("greetings").size() == 1);
        JSONObject g = (JSONObject) st.list("greetings").get(0);
        assertEquals(10004, g.getLongValue("from"));
        assertEquals(10002, g.getLongValue("to"));
        // Only the greeted row's sayHello flag turns to 1 after the answer; row 0 is checked below
        // to still read 0.
        waitFor(() -> ((UserAdapter) rv.getAdapter()).getData().get(1).getSayHello() == 1);
        // among the shown toasts: an earlier test's unfinished load can fail late with its own
        assertTrue(ShadowToast.showedToast("一键搭讪成功~"));
        assertEquals(0, ((UserAdapter) rv.getAdapter()).getData().get(0).getSayHello());
    }

    @Test
    public void rankStripShowsTheTopThreeWhenTheThemeAsks() {
        // The theme JSON is stored before showHome so the fragment sees indexRankShow from its
        // first load.
        SP.put("theme", "{\"indexRankShow\":1}");
        FragmentActivity host = showHome();
        View avatars = host.findViewById(R.id.rankImagesLL);
        waitFor(() -> avatars.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_rank_text).getVisibility());
    }

    @Test
    public void matchEntriesOpenTheIntroOfTheirType() {
        FragmentActivity host = showHome();
        // The started intent is only recorded by the shadow, not launched, so its target and extra
        // can be read directly; the friend entry passes match flag 3.
        host.findViewById(R.id.rl_friend_match).performClick();
        Intent intro = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(3, intro.getIntExtra("extra_match_flag", 0));
    }

    @Test
    public void recommendedListShowsTheServersUsers() {
        // RecForActivity loads its list during setup; two users from the server are expected.
        RecForActivity a = Robolectric.buildActivity(RecForActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
    }

    @Test
    public void friendListShowsTheTagsUsers() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CommonFriendFragment.newInstance(4)).commitNow();
        RecyclerView rv = host.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 2);
    }
}
