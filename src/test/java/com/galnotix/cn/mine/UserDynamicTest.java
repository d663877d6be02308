/*
 * A user's dynamics (UserDynamicActivity → UserDynamicFragment): paging from the API stand-in,
 * liking a dynamic, and reporting its poster through ReportActivity.
 */
package com.galnotix.cn.mine;

import static com.galnotix.cn.mine.MineTestSupport.findText;
import static com.galnotix.cn.mine.MineTestSupport.login;
import static com.galnotix.cn.mine.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fentavo.commonlibrary.dialog.ReportActivity;
import com.galnotix.cn.R;
import com.galnotix.cn.mine.ui.UserDynamicActivity;
import com.galnotix.stub.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Signs in as 10004 and opens 10001's dynamics. The assertions read the live lists in
 * server.state() to see the like and the report land.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDynamicTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start();
        login(server, 10004);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView openDynamicsOf(int userId) {
        // A bare host calls the real start helper, so the test covers the extras
        // UserDynamicActivity.start writes as well as the screen itself.
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserDynamicActivity.start(from, userId);
        Intent started = shadowOf(from).getNextStartedActivity();
        UserDynamicActivity activity = Robolectric.buildActivity(UserDynamicActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits until the first dynamic's text is bound, which means the first page has come back
        // from the server.
        waitFor(() -> findText(list, "周末去了趟海边，风很大，心情很好。") != null);
        return list;
    }

    private static View row(RecyclerView list, String content) {
        // findText returns the content TextView, whose parent is the row holding the like and
        // report views. If the text is missing this throws.
        return (View) findText(list, content).getParent();
    }

    /** the story tab's dynamic 1 and its likers (the viewer among them in the seed) */
    @Test
    public void aDynamicIsUnlikedAndLikedInTheStoryStore() {
        RecyclerView list = openDynamicsOf(10001);
        View row = row(list, "周末去了趟海边，风很大，心情很好。");
        TextView likes = row.findViewById(R.id.tvLike);
        // The count starts at 1 because the viewer is already among the likers of dynamic 1.
        assertEquals("1", likes.getText().toString());
        // A live reference into server state, so later clicks show up here without reading it
        // again.
        JSONArray likers = ((JSONObject) server.state().list("dynamics").get(0)).getJSONArray("likers");

        // Since the viewer already likes it, the first tap unlikes and empties likers.
        row.findViewById(R.id.ivLike).performClick();
        waitFor(() -> "0".equals(likes.getText().toString()));
        assertTrue(likers.isEmpty());

        row.findViewById(R.id.ivLike).performClick();
        waitFor(() -> "1".equals(likes.getText().toString()));
        // The second tap likes again and puts 10004 back as the only liker.
        assertEquals(10004L, likers.getLongValue(0));
    }

    @Test
    public void theReportOfAPosterIsStored() {
        View row = row(openDynamicsOf(10001), "周末去了趟海边，风很大，心情很好。");
        // The report is started from the row's host activity, so that is the shadow whose started
        // intents are read.
        FragmentActivity host = (FragmentActivity) row.getContext();
        row.findViewById(R.id.ivReport).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        // The poster's id reaches ReportActivity through EXTRA_USER_ID.
        assertEquals(10001, started.getIntExtra(ReportActivity.EXTRA_USER_ID, 0));

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, started).setup().get();
        RecyclerView reasons = report.findViewById(R.id.rvReportType);
        // Five report reasons come back from the server before a reason is picked.
        waitFor(() -> reasons.getAdapter().getItemCount() == 5);
        // The reasons must be laid out before findText can reach the 诈骗 row.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1080, 2000);
        ((View) findText(reasons, "诈骗").getParent()).performClick();
        ((TextView) report.findViewById(R.id.etReportContent)).setText("冒充客服");
        report.findViewById(R.id.tvReportSubmit).performClick();
        // The report screen finishing is taken as the sign that the submit reached the server.
        waitFor(report::isFinishing);

        JSONObject stored = (JSONObject) server.state().list("reports").get(0);
        assertEquals(10004L, stored.getLongValue("reporter"));
        assertEquals(10001L, stored.getLongValue("userId"));
        // type is the number the screen sends for the picked reason, 3 for 诈骗.
        assertEquals(3, stored.getIntValue("type"));
        assertEquals("冒充客服", stored.getString("content"));
    }
}
