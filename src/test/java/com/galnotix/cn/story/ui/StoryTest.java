/*
 * The story tab against the API stand-in: its two pages, liking, opening pictures and profiles,
 * the followed page falling back to recommended users, paging that stops at offset -1, and
 * publishing a dynamic with a picture and a chosen visibility, which then shows in the list and on
 * the author's own dynamics page; the permission popups open, the list one marking the named
 * choice.
 */
package com.galnotix.cn.story.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentavo.commonlibrary.dialog.ReportActivity;
import com.fentavo.commonlibrary.dialog.ShowActivity;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.galnotix.cn.R;
import com.galnotix.cn.mine.ui.PersonDetailsActivityNew;
import com.galnotix.cn.mine.ui.UserDynamicActivity;
import com.galnotix.cn.util.permission.PermissionPopupWindow;
import com.galnotix.stub.server.ApiServer;
import com.galnotix.stub.server.State;
import com.galnotix.stub.server.User;
import com.luck.picture.lib.PictureSelector;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Every test signs in as user 10004 against a fresh server and hosts the story fragment in a bare
 * FragmentActivity. It finds the pages among the fragment's child fragments and checks them
 * against the server's seeded data. Numbers such as 10 first-page rows or 13 stored dynamics come
 * from that seed.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {
    /**
     * The seeded user the tests act as. Its id, a fresh token and its gender go into UserPrefs
     * before any screen is built.
     */
    private static final long ME = 10004;
    private ApiServer server;
    private State st;

    @Before
    public void setUp() {
        server = ApiServer.start();
        st = server.state();
        User me = st.users.get(ME);
        UserPrefs.setYxToken(st.newToken(me));
        UserPrefs.setYxAccount(String.valueOf(ME));
        // The gender is copied from the server's record, so screens that branch on it see the same
        // value the server holds.
        UserPrefs.setGender(me.gender);
    }

    @After
    public void tearDown() {
        // Stops the server each test started, so the next test starts from the seed again.
        server.stop();
    }

    @Test
    public void storyTabShowsRecommendedDynamicsAndOpensPictureProfileChatReportAndFollowedPage() {
        StoryFragment story = showStory();
        RecommendDynamicFragment rec = page(story, RecommendDynamicFragment.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rec.recyclerView.getAdapter();
        // The first page is expected to hold 10 rows once the request returns.
        waitFor(() -> adapter.getData().size() == 10);
        // newest first, only what ME may see: 8 (author alone) and 7 (author's followers) are left out
        assertEquals(13, ((com.fentavo.commonlibrary.bean.RecDynamicBean.ResultBean) adapter.getData().get(0)).getId());
        // Laying out the list creates the row views; getViewByPosition returns null for rows that
        // were never bound.
        layout(rec.recyclerView);
        assertEquals("晴天", ((TextView) adapter.getViewByPosition(0, R.id.tvName)).getText().toString());
        adapter.getViewByPosition(2, R.id.ivImage1).performClick();   // dynamic 11 has a picture
        Intent shown = shadowOf(story.requireActivity()).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), shown.getComponent().getClassName());
        // Row 0 belongs to author 10002, so tapping it opens that profile with 10002 as the user
        // extra.
        rec.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profile = shadowOf(story.requireActivity()).getNextStartedActivity();
        assertEquals(PersonDetailsActivityNew.class.getName(), profile.getComponent().getClassName());
        assertEquals(10002, profile.getIntExtra(PersonDetailsActivityNew.EXTRA_USER_ID, 0));
        // The gift button is expected to open a chat with the row's author.
        adapter.getViewByPosition(0, R.id.ivGift).performClick();
        Intent chat = shadowOf(story.requireActivity()).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        adapter.getViewByPosition(0, R.id.ivReport).performClick();
        Intent report = shadowOf(story.requireActivity()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(10002, report.getIntExtra(ReportActivity.EXTRA_USER_ID, 0));   // the row's author

        story.requireView().findViewById(R.id.tvFocus).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping the followed tab selects it, and the page helper must then find a
        // FocusDynamicFragment among the child fragments.
        assertTrue(story.requireView().findViewById(R.id.tvFocus).isSelected());
        assertTrue(page(story, FocusDynamicFragment.class) != null);
    }

    @Test
    public void likeChangesTheCountAndUnlikeTakesItBack() {
        RecommendDynamicFragment rec = page(showStory(), RecommendDynamicFragment.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rec.recyclerView.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        layout(rec.recyclerView);
        TextView likes = (TextView) adapter.getViewByPosition(0, R.id.tvLike);
        // Dynamic 13 starts with no likes. Each tap is expected to change both the shown count and
        // the server's likers array, first 0 to 1 and then back to 0.
        assertEquals("0", likes.getText().toString());
        adapter.getViewByPosition(0, R.id.ivLike).performClick();
        waitFor(() -> "1".equals(likes.getText().toString()));
        assertEquals(1, dynamic(13).getJSONArray("likers").size());
        adapter.getViewByPosition(0, R.id.ivLike).performClick();
        waitFor(() -> "0".equals(likes.getText().toString()));
        assertEquals(0, dynamic(13).getJSONArray("likers").size());
    }

    @Test
    public void recommendedPagingStopsAtMinusOne() throws Exception {
        RecommendDynamicFragment rec = page(showStory(), RecommendDynamicFragment.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rec.recyclerView.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        loadMore(rec.refreshLayout);
        // The second page adds a single row, 10 + 1 = 11, which matches 13 stored dynamics minus
        // the two hidden ones.
        waitFor(() -> adapter.getData().size() == 11);
        // Advances the main looper clock by three seconds, so delayed work posted by the refresh
        // layout runs before the no-more-data flag is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(noMoreData(rec.refreshLayout));
    }

    @Test
    public void emptyFollowedPageShowsRecommendedUsersAndPagesThem() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Registers the phones 13900000000 through 13900000009.
            st.register("1390000000" + i, 0);   // 15 users besides ME: two pages
        }
        StoryFragment story = showStory();
        story.requireView().findViewById(R.id.tvFocus).performClick();
        ShadowLooper.idleMainLooper();
        FocusDynamicFragment focus = page(story, FocusDynamicFragment.class);
        BaseQuickAdapter<?, ?> users = (BaseQuickAdapter<?, ?>) focus.recomRecyclerView.getAdapter();
        waitFor(() -> users.getData().size() == 10);
        // With nothing followed, the recommended-user list is shown in place of the dynamics list.
        assertEquals(View.VISIBLE, focus.recomRecyclerView.getVisibility());
        assertEquals(View.GONE, focus.recyclerView.getVisibility());
        loadMore(focus.refreshLayout);   // the followed dynamics' cursor is -1; the users' is not
        // The second page adds the remaining 5 users, 10 + 5 = 15.
        waitFor(() -> users.getData().size() == 15);

        layout(focus.recomRecyclerView);
        focus.recomRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();   // 0 = header
        Intent profile = shadowOf(story.requireActivity()).getNextStartedActivity();
        assertEquals(PersonDetailsActivityNew.class.getName(), profile.getComponent().getClassName());
    }

    @Test
    public void followedPageListsDynamicsOfFollowedUsersIncludingFollowersOnlyOnesAndReportsTheirAuthor() {
        // Following 10001 makes that user's dynamics appear on the followed page.
        st.followsOf(ME).add(10001L);
        StoryFragment story = showStory();
        story.requireView().findViewById(R.id.tvFocus).performClick();
        ShadowLooper.idleMainLooper();
        FocusDynamicFragment focus = page(story, FocusDynamicFragment.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) focus.recyclerView.getAdapter();
        waitFor(() -> adapter.getData().size() == 3);   // 11, 7 (followers only), 1
        assertEquals(View.VISIBLE, focus.recyclerView.getVisibility());
        assertEquals(View.GONE, focus.recomRecyclerView.getVisibility());
        layout(focus.recyclerView);
        adapter.getViewByPosition(0, R.id.ivReport).performClick();
        Intent report = shadowOf(story.requireActivity()).getNextStartedActivity();
        // The report opened from row 0 must carry that row's author, 10001, not the current user.
        assertEquals(10001, report.getIntExtra(ReportActivity.EXTRA_USER_ID, 0));
    }

    @Test
    public void publishWithPictureAndVisibilityThenSeeItListed() throws Exception {
        RecommendDynamicFragment rec = page(showStory(), RecommendDynamicFragment.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rec.recyclerView.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        // The publish screen is built on its own while the story list stays loaded, so the list's
        // reaction to publishing can be checked later.
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.etContent)).setText("第一次发动态");
        publish.findViewById(R.id.ivAddImage).performClick();
        // Reads the request the picker was started with, so the result can be sent back with the
        // same intent.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("pick", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        // Hands back a one-item picker result made by PictureSelector.putIntentResult, containing
        // the 4-byte temp file.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        publish.findViewById(R.id.llPermission).performClick();
        Intent choose = shadowOf(publish).getNextStartedActivity();
        // The visibility screen receives the current choice as text, here the default option.
        assertEquals("所有人可见", choose.getStringExtra("permission_setting_text"));
        PermissionSettingActivity setting = Robolectric.buildActivity(PermissionSettingActivity.class, choose).setup().get();
        RecyclerView options = setting.findViewById(R.id.recyclerView);
        // Three visibility options are expected, with option 0 checked at first.
        waitFor(() -> options.getAdapter().getItemCount() == 3);
        layout(options);
        assertTrue(((com.galnotix.cn.story.adapter.PermissionSettingAdapter) options.getAdapter()).isChecked(0));
        options.findViewHolderForAdapterPosition(2).itemView.performClick();   // 仅自己可见
        setting.findViewById(R.id.permissionFinish).performClick();
        // No result is handed over by the test; the choice is expected to appear on the publish
        // screen after one idle.
        ShadowLooper.idleMainLooper();
        assertEquals("仅自己可见", ((TextView) publish.findViewById(R.id.tvPermission)).getText().toString());

        publish.findViewById(R.id.tvPublish).performClick();
        waitFor(publish::isFinishing);
        // The new dynamic gets id 14, following the 13 in the seed.
        JSONObject made = dynamic(14);
        assertEquals(ME, made.getLongValue("uid"));
        assertEquals("第一次发动态", made.getString("content"));
        // Choosing position 2, the last of the three options, is expected to be stored as
        // permissionId 3.
        assertEquals(3, made.getIntValue("permissionId"));
        List<String> images = made.getJSONArray("images").toJavaList(String.class);
        assertEquals(1, images.size());
        // The part of the image URL after "/files/" (7 characters) is the key in the server's
        // upload store. For example, ".../files/a.jpg" gives "a.jpg", whose stored bytes must
        // number 4, like the picked file.
        assertEquals(4, st.uploads.get(images.get(0).substring(images.get(0).indexOf("/files/") + 7)).length);

        // the shown list reloads its first page on the publisher's JumpMessageBean(9), newest first
        waitFor(() -> adapter.getData().size() == 10
                && "第一次发动态".equals(((com.fentavo.commonlibrary.bean.RecDynamicBean.ResultBean) adapter.getData().get(0)).getContent()));
        // and on the author's own dynamics page (UserDynamicActivity), read from the same store
        Intent own = new Intent(publish, UserDynamicActivity.class).putExtra("userId", (int) ME);
        // The author's own dynamics page is built with the current user's id as an int extra.
        RecyclerView mine = Robolectric.buildActivity(UserDynamicActivity.class, own).setup().get().findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> mineAdapter = (BaseQuickAdapter<?, ?>) mine.getAdapter();
        waitFor(() -> !mineAdapter.getData().isEmpty()
                && "第一次发动态".equals(((com.fentavo.commonlibrary.bean.UseDynamicBean.ResultBean) mineAdapter.getData().get(0)).getContent()));
    }

    @Test
    public void publishingNothingIsRefusedAndStoresNothing() {
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        publish.findViewById(R.id.tvPublish).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入动态内容或选择图片", ShadowToast.getTextOfLatestToast());
        // The seed's 13 dynamics are unchanged, and the screen stays open for input.
        assertEquals(13, st.list("dynamics").size());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void permissionPopupsOpenAndTheListMarksTheNamedChoice() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 1 with the menu layout must expose both its top layout and its delete layout, and
        // its cancel button must close it.
        PermissionPopupWindow menu = new PermissionPopupWindow(host, null, R.layout.popup_permission_menu, 1);
        menu.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        assertTrue(menu.isShowing() && menu.getTopLayout() != null && menu.getDeleteLayout() != null);
        menu.getContentView().findViewById(R.id.btnCancle).performClick();
        assertFalse(menu.isShowing());

        PermissionPopupWindow list = new PermissionPopupWindow(host, null, R.layout.popup_permission_list, 2);
        // Naming the third option before showing is expected to mark row 2 with the colour
        // 0xFFF6006D in its label.
        list.loadPermissions("仅自己可见");
        list.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        RecyclerView rows = list.getContentView().findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        layout(rows);
        TextView chosen = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btnHome);
        assertEquals(0xFFF6006D, chosen.getCurrentTextColor());
    }

    // ------------------------------------------------------------------ helpers

    private StoryFragment showStory() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StoryFragment story = StoryFragment.newInstance("story_fragment");
        // commitNow attaches the fragment synchronously; the idle afterwards runs work it posted,
        // such as creating its pages.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, story).commitNow();
        ShadowLooper.idleMainLooper();
        return story;
    }

    /**
     * Scans the story fragment's child fragments for the first instance of the given type. It
     * throws AssertionError naming the type when none is found, so it never returns null.
     */
    private static <T extends Fragment> T page(StoryFragment story, Class<T> type) {
        for (Fragment f : story.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Finds a stored dynamic by id in the server's list, and throws if no entry has that id.
     */
    private JSONObject dynamic(int id) {
        return (JSONObject) st.list("dynamics").stream()
                .filter(d -> ((JSONObject) d).getIntValue("id") == id).findFirst().orElseThrow();
    }

    private static void layout(View view) {
        // Exact 1080 by 6000 pixel specs make the view tall enough to lay out many rows at once,
        // so row views exist for the positions the tests touch.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
    }

    private static void loadMore(SmartRefreshLayout layout) {
        try {
            // Reads the refresh layout's private load-more listener by reflection and calls it
            // directly, in place of a drag gesture. A missing field ends as an AssertionError.
            java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
            f.setAccessible(true);
            ((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) f.get(layout)).onLoadMore(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean noMoreData(SmartRefreshLayout layout) throws ReflectiveOperationException {
        // Reads the layout's private no-more-data footer flag, which the paging test expects to be
        // true once the cursor reaches -1.
        java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
        f.setAccessible(true);
        return f.getBoolean(layout);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls against a 5-second wall-clock deadline. Each round sleeps 20 ms and idles the main
        // looper so request callbacks are delivered.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
