/*
 * Contacts and stock phrases (issue 7): the contacts screen's tabs page through the 倾友 list and
 * delete one by long press; the search opens a seeded user's profile or says none was found;
 * stock phrases are added, edited and deleted through the API stand-in.
 */
package com.galnotix.cn.msg;

import static com.galnotix.cn.msg.MsgTestSupport.find;
import static com.galnotix.cn.msg.MsgTestSupport.idle;
import static com.galnotix.cn.msg.MsgTestSupport.signIn;
import static com.galnotix.cn.msg.MsgTestSupport.textView;
import static com.galnotix.cn.msg.MsgTestSupport.texts;
import static com.galnotix.cn.msg.MsgTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentavo.commonlibrary.dialog.TipDialog;
import com.galnotix.cn.R;
import com.galnotix.cn.msg.adapter.CommonContactAdapter;
import com.galnotix.stub.server.ApiServer;
import com.galnotix.stub.server.State;
import com.galnotix.stub.server.User;
import com.netease.nim.uikit.business.session.activity.UsefulExpressionsAddActivity;
import com.netease.nim.uikit.business.session.activity.UsefulExpressionsManageActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /** Where the profile route leads in these tests (the profile page is another issue's). */
    public static class ProfileScreen extends Activity {
    }

    private State state;

    @Before
    public void setUp() {
        state = ApiServer.start().state();
        signIn(10001);
    }

    @After
    public void tearDown() {
        ApiServer.get().stop();
    }

    private static ContactListFragment tab(ContactActivity screen, int index) {
        return (ContactListFragment) screen.getSupportFragmentManager().findFragmentByTag("f" + index);
    }

    private static CommonContactAdapter adapter(ContactListFragment tab) {
        return (CommonContactAdapter) ((RecyclerView) tab.getView().findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test
    public void friendsTabPagesAndDeletesByLongPress() throws Exception {
        for (int i = 0; i < 12; i++) {
            User u = state.register("1390000000" + (i % 10) + i, 0);
            u.registerFinish = true;
            state.followsOf(10001).add(u.id);
            state.followsOf(u.id).add(10001L);
        }
        state.followsOf(10001).add(10002L);   // one-way: 关注 only
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class).putExtra("extra_contact_flag", 0);
        ContactActivity screen = Robolectric.buildActivity(ContactActivity.class, start).setup().get();
        assertTrue(texts(screen.findViewById(R.id.tabLayout)).containsAll(List.of("倾友", "关注", "粉丝")));
        waitFor(() -> tab(screen, 0) != null && adapter(tab(screen, 0)) != null
                && adapter(tab(screen, 0)).getData().size() == 10);
        ContactListFragment friends = tab(screen, 0);

        // the pull-up of the list: the listener the fragment set on its SmartRefreshLayout
        SmartRefreshLayout refresh = friends.getView().findViewById(R.id.pullRefresh);
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(refresh)).onLoadMore(refresh);
        waitFor(() -> adapter(friends).getData().size() == 12);

        CommonContactAdapter rows = adapter(friends);
        int firstUid = ((com.fentavo.commonlibrary.bean.ContactBean.ResultBean) rows.getData().get(0)).getUid();
        BaseQuickAdapter<?, ?> quick = rows;
        assertTrue(quick.getOnItemLongClickListener().onItemLongClick(quick, new View(screen), 0));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        textView(dialog, "删除倾友").performClick();
        waitFor(() -> adapter(friends).getData().size() == 10 && "删除成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(state.followsOf(10001).contains((long) firstUid));
        assertFalse(state.followsOf(firstUid).contains(10001L));
    }

    @Test
    public void searchOpensTheFoundUsersProfileOrSaysNoneWasFound() throws Exception {
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/app/PersonDetailsActivity",
                RouteMeta.build(RouteType.ACTIVITY, ProfileScreen.class, "/app/persondetailsactivity", "app",
                        null, -1, Integer.MIN_VALUE)));
        UserSearchActivity screen = Robolectric.buildActivity(UserSearchActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.input_search);
        input.setText(" 晴天 ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileScreen.class.getName(), profile.getComponent().getClassName());
        assertEquals(10002, profile.getIntExtra("userId", 0));

        input.setText("没有这个人");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void strangersScreenListsItsRowsAndGoesBack() {
        StrangerActivity screen = Robolectric.buildActivity(StrangerActivity.class).setup().get();
        assertEquals(7, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }

    private static List<Object> phrases(State state) {
        return state.list("usefulExpressions");
    }

    @Test
    public void stockPhrasesAreAddedEditedAndDeleted() throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        UsefulExpressionsAddActivity.start(chat, "10002", null, true);
        Intent addIntent = shadowOf(chat).getNextStartedActivity();
        UsefulExpressionsAddActivity add = Robolectric.buildActivity(UsefulExpressionsAddActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.etCode)).setText("晚上好呀");
        assertEquals("4/20字", ((TextView) add.findViewById(R.id.tv_limit_num)).getText().toString());
        add.findViewById(R.id.tvFinish).performClick();
        waitFor(() -> add.isFinishing());
        assertEquals("晚上好呀", ((JSONObject) phrases(state).get(0)).getString("text"));

        Intent manageIntent = shadowOf(add).getNextStartedActivity();
        UsefulExpressionsManageActivity manage = Robolectric.buildActivity(UsefulExpressionsManageActivity.class,
                manageIntent).setup().get();
        View list = manage.findViewById(R.id.usefulExpressionsManageRecycler);
        waitFor(() -> texts(list).contains("晚上好呀"));
        textView(list, "编辑").performClick();
        Intent editIntent = shadowOf(manage).getNextStartedActivity();
        UsefulExpressionsAddActivity edit = Robolectric.buildActivity(UsefulExpressionsAddActivity.class, editIntent).setup().get();
        EditText text = edit.findViewById(R.id.etCode);
        assertEquals("晚上好呀", text.getText().toString());
        text.setText("一起看电影吗");
        edit.findViewById(R.id.tvFinish).performClick();
        waitFor(() -> edit.isFinishing());
        assertEquals("一起看电影吗", ((JSONObject) phrases(state).get(0)).getString("text"));

        UsefulExpressionsManageActivity again = Robolectric.buildActivity(UsefulExpressionsManageActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        View rows = again.findViewById(R.id.usefulExpressionsManageRecycler);
        waitFor(() -> texts(rows).contains("一起看电影吗"));
        textView(rows, "删除").performClick();
        ((TipDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        waitFor(() -> phrases(state).isEmpty() && !texts(rows).contains("一起看电影吗"));
        idle();
    }
}
