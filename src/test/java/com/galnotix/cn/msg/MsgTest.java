/*
 * Messages tab, chat, contacts and stock phrases: a chat message and a received gift show
 * in the recent list with digests and unread count (and reach the tab badge); the banner and the
 * contacts button; the chat shows custom messages through the app's view holders, sends an album
 * picture and shows the video strip with the free coupon; custom attachments round-trip through
 * CustomAttachParser; the match dialog turns a match down; logout ends the IM session; the
 * contacts tabs page and delete a 倾友; the search opens a seeded user's profile; the chat's stock
 * phrases are sent from its list, and added, edited and deleted through the API stand-in.
 */
package com.galnotix.cn.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentavo.commonlibrary.bean.ContactBean;
import com.fentavo.commonlibrary.bean.RtmRemoveTimerEvent;
import com.fentavo.commonlibrary.bean.UnreadBean;
import com.fentavo.commonlibrary.dialog.TipDialog;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.util.SP;
import com.galnotix.cn.R;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.mine.ui.PersonDetailsActivityNew;
import com.galnotix.cn.msg.adapter.CommonContactAdapter;
import com.galnotix.stub.nim.NimServer;
import com.galnotix.stub.server.ApiServer;
import com.galnotix.stub.server.State;
import com.galnotix.stub.server.User;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.UsefulExpressionsAddActivity;
import com.netease.nim.uikit.business.session.activity.UsefulExpressionsManageActivity;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.dialog.MatchDialog;
import com.netease.nim.uikit.extension.CustomAttachParser;
import com.netease.nim.uikit.extension.CustomGiftAttachment;
import com.netease.nim.uikit.extension.DefaultCustomAttachment;
import com.netease.nim.uikit.extension.UsefullAttachment;
import com.netease.nim.uikit.preference.login.LogoutHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The tests share state and an EventBus collector; each one starts the ApiServer, signs in 10001
 * on the IM side and registers for events.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgTest {
    /**
     * Collects UnreadBean and RtmRemoveTimerEvent in the order they were posted; the tests read
     * the last entry.
     */
    private final List<Object> events = new ArrayList<>();

    private State state;

    @Before
    public void setUp() {
        // Keeps the server's State for seeding and reading. tearDown stops the server again
        // through ApiServer.get().
        state = ApiServer.start().state();
        // The session and IM SDK are set up before the bus registration, so events from start-up
        // are not collected.
        signIn(10001);
        // Registers the two @Subscribe methods. tearDown unregisters so that the bus holds no
        // instance from an earlier test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ApiServer.get().stop();
    }

    @Subscribe
    public void onEvent(UnreadBean event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(RtmRemoveTimerEvent event) {
        events.add(event);
    }

    /**
     * Builds a gift with id "1", price 10 and count "3". The parser test expects these fields back
     * plus type 100, and the chat shows them as 玫瑰 x 3 and +10 x 3 彩虹.
     */
    private static CustomGiftAttachment rose() {
        CustomGiftAttachment gift = new CustomGiftAttachment();
        gift.setGiftId("1");
        gift.setContent("玫瑰");
        gift.setPrice(10);
        gift.setNums("3");
        return gift;
    }

    private static FragmentActivity messageTab() {
        // commitNow adds the fragment synchronously, and idle() then runs the work it posted on
        // the main looper.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeMsgFragment.newInstance("msg_fragment")).commitNow();
        idle();
        return host;
    }

    private static P2PMessageActivity chat(Activity from, String account) {
        // In Robolectric, starting the session only records an intent; the chat is then built from
        // that intent with its account extra.
        SessionHelper.startP2PSession(from, account);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
    }

    @Test
    public void chatMessageAndReceivedGiftShowInRecentListWithDigestsAndUnreadCount() throws Exception {
        FragmentActivity host = messageTab();
        P2PMessageActivity chat = chat(host, "10002");
        ((EditText) find(chat.getWindow().getDecorView(), v -> v instanceof EditText)).setText("你好");
        // Sends the typed text through the chat's own send button.
        text(chat.getWindow().getDecorView(), "发送").performClick();
        // Acts out an incoming custom message from 10003 with the gift, so the recent list gets a
        // second session.
        NimServer.receive(MessageBuilder.createCustomMessage("10003", SessionTypeEnum.P2P, "送礼物", rose()));

        ListView list = (ListView) find(host.getWindow().getDecorView(), v -> v instanceof ListView);
        // Two sessions: 10002 from the sent message and 10003 from the gift.
        waitFor(() -> list.getAdapter().getCount() == 2);
        List<String> shown = texts(list);
        // Order is not checked. The "1" is the unread count of 10003's gift, since a message you
        // send is not unread, and the last UnreadBean matches it.
        assertTrue(shown.toString(), shown.containsAll(List.of("10003", "[礼物]", "1", "10002", "你好")));
        assertEquals(1, ((UnreadBean) events.get(events.size() - 1)).unreadNum);

        // Child 0 is expected to be 10003, the most recent session, and clicking it opens that
        // chat.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("10003", opened.getStringExtra("account"));
    }

    @Test
    public void bannerShowsWhileNotificationsAreOffAndContactsButtonOpensContacts() {
        Context app = RuntimeEnvironment.getApplication();
        // Notifications are turned off before the tab is built, so the banner is visible when it
        // is first checked.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        FragmentActivity host = messageTab();
        View banner = host.findViewById(R.id.notify_rl_root);
        assertEquals(View.VISIBLE, banner.getVisibility());

        host.findViewById(R.id.notify_perm_action).performClick();
        // The banner's action opens the app's notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
        host.findViewById(R.id.notify_perm_close).performClick();
        assertEquals(View.GONE, banner.getVisibility());

        host.findViewById(R.id.ivContact).performClick();
        Intent contacts = shadowOf(host).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), contacts.getComponent().getClassName());
        // Contacts opens with extra_contact_flag 0; the default of −1 tells an absent extra apart
        // from 0.
        assertEquals(0, contacts.getIntExtra("extra_contact_flag", -1));
    }

    @Test
    public void chatShowsCustomMessagesThroughTheAppsViewHoldersAndSendsAnAlbumPicture() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        P2PMessageActivity chat = chat(host, "10002");
        NimServer.receive(MessageBuilder.createCustomMessage("10002", SessionTypeEnum.P2P, "送礼物", rose()));
        NimServer.receive(MessageBuilder.createCustomMessage("10002", SessionTypeEnum.P2P, "常用语",
                new UsefullAttachment("在吗，聊聊天")));
        View screen = chat.getWindow().getDecorView();
        // Waits for the last received text, which means both custom messages have been bound.
        waitFor(() -> texts(screen).contains("在吗，聊聊天"));
        assertTrue(texts(screen).containsAll(List.of("Ta送来的礼物", "玫瑰 x 3", "+10 x 3 彩虹")));

        // The permissions are granted first so that the album action is not held back by a runtime
        // permission request.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        text(screen, "相册").performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A small file in the chat's cache dir is returned as the picked picture's Uri.
        File picture = new File(chat.getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The sent picture appears as [图片], and NimServer's stored history ends with an image
        // message.
        waitFor(() -> texts(screen).contains("[图片]"));
        List<IMMessage> stored = NimServer.messages("10002", SessionTypeEnum.P2P);
        assertEquals(MsgTypeEnum.image, stored.get(stored.size() - 1).getMsgType());
    }

    @Test
    public void chatShowsTheVideoStripWithTheFreeCouponUntilClosed() throws Exception {
        // The theme flag turns the video entrance on. signIn(10006) then replaces the 10001
        // session made in setUp.
        SP.put("theme", "{\"msgVideoEntranceShow\":1}");
        signIn(10006);   // holds a free video card
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        P2PMessageActivity chat = chat(host, "10002");
        waitFor(() -> texts(chat.getWindow().getDecorView()).contains("你有1张免费视频券"));

        // The strip is the close button's parent, so its visibility is read after the close.
        View strip = (View) chat.findViewById(R.id.iv_msg_video_close).getParent();
        chat.findViewById(R.id.iv_msg_video_close).performClick();
        assertEquals(View.GONE, strip.getVisibility());
        // Closing the strip stores a close time greater than 0 in UserPrefs.
        assertTrue(UserPrefs.getCloseVideoTime() > 0);
    }

    @Test
    public void matchDialogTurnsTheMatchDownWhenDismissed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MatchDialog dialog = new MatchDialog(host, R.style.loading_dialog);
        dialog.show();
        // The match data is set after show(), and the texts are read from the dialog's own window.
        dialog.setData(10002, 1, 30000, "http://127.0.0.1/files/avatar/10002.jpg", "晴天", "想和你聊聊");
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("晴天", "想和你聊聊")));
        dialog.dismiss();
        List<Object> refusals = state.list("matchRefusals");
        // Dismissing sends the refusal to the server, which adds it to matchRefusals; the test
        // polls until it arrives.
        waitFor(() -> refusals.size() == 1);
        assertEquals(10002, ((JSONObject) refusals.get(0)).getIntValue("targetId"));
    }

    @Test
    public void customAttachmentsRoundTripThroughTheParser() {
        CustomAttachParser parser = new CustomAttachParser();
        // Serializes the gift with toJson(true) and parses it back. The type comes out as 100.
        CustomGiftAttachment gift = (CustomGiftAttachment) parser.parse(rose().toJson(true));
        assertEquals("1 玫瑰 10 3 100", gift.getGiftId() + " " + gift.getContent() + " " + gift.getPrice() + " "
                + gift.getNums() + " " + gift.getType());
        String phrase = new UsefullAttachment("在吗").toJson(true);
        assertEquals("在吗", ((UsefullAttachment) parser.parse(phrase)).getContent());
        // An unknown type, 160, still parses as a DefaultCustomAttachment, while text that is not
        // JSON gives null.
        assertTrue(parser.parse("{\"type\":160,\"data\":{\"a\":1}}") instanceof DefaultCustomAttachment);
        assertNull(parser.parse("not json"));
    }

    @Test
    public void logoutEndsTheImSessionAndClearsTheSavedAccount() {
        // setUp signed in 10001, so that is the IM account before logout.
        assertEquals("10001", NimServer.account());
        LogoutHelper.logout();
        assertNull(NimServer.account());
        // Logout clears the saved account to an empty string and posts RtmRemoveTimerEvent last.
        assertEquals("", UserPrefs.getYxAccount());
        assertTrue(events.get(events.size() - 1) instanceof RtmRemoveTimerEvent);
    }

    private static ContactListFragment tab(ContactActivity screen, int index) {
        // Finds the tab by the "f" + index tag, as ViewPager2's FragmentStateAdapter uses; it is
        // null until that page has been created.
        return (ContactListFragment) screen.getSupportFragmentManager().findFragmentByTag("f" + index);
    }

    private static CommonContactAdapter adapter(ContactListFragment tab) {
        // Reads the CommonContactAdapter from the tab's recyclerView; tab.getView() must already
        // exist.
        return (CommonContactAdapter) ((RecyclerView) tab.getView().findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test
    public void friendsTabPagesAndDeletesByLongPress() throws Exception {
        // Twelve mutual follows put twelve users on the first tab. Each phone number adds i to a
        // fixed prefix, so i = 3 gives 139000000033 and i = 11 gives 1390000000111, with no
        // repeats.
        for (int i = 0; i < 12; i++) {
            User u = state.register("1390000000" + (i % 10) + i, 0);
            u.registerFinish = true;
            state.followsOf(10001).add(u.id);
            state.followsOf(u.id).add(10001L);
        }
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ContactActivity.start(mine, 0);
        ContactActivity screen = Robolectric.buildActivity(ContactActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        assertTrue(texts(screen.findViewById(R.id.tabLayout)).containsAll(List.of("倾友", "关注", "粉丝")));
        // The first page holds ten rows out of the twelve friends.
        waitFor(() -> tab(screen, 0) != null && adapter(tab(screen, 0)) != null
                && adapter(tab(screen, 0)).getData().size() == 10);
        ContactListFragment friends = tab(screen, 0);

        // the pull-up of the list: the listener the fragment set on its SmartRefreshLayout
        SmartRefreshLayout refresh = friends.getView().findViewById(R.id.pullRefresh);
        // Reads SmartRefreshLayout's private load-more listener so that paging runs without a
        // drag. Renaming that field in the library would break this line.
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(refresh)).onLoadMore(refresh);
        // The second page brings the total to 12.
        waitFor(() -> adapter(friends).getData().size() == 12);

        BaseQuickAdapter<?, ?> rows = adapter(friends);
        // The uid is read before deleting, since the row goes away afterwards.
        int firstUid = ((ContactBean.ResultBean) rows.getData().get(0)).getUid();
        // Calls the adapter's long-click listener directly for position 0, which opens the dialog
        // with 删除倾友.
        rows.getOnItemLongClickListener().onItemLongClick(rows, new View(screen), 0);
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除倾友").performClick();
        // After the delete the list holds one page of ten again, and the toast confirms it. The
        // follow from 10001 is gone on the server.
        waitFor(() -> adapter(friends).getData().size() == 10
                && "删除成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(state.followsOf(10001).contains((long) firstUid));
    }

    @Test
    public void searchOpensTheFoundUsersProfileOrSaysNoneWasFound() throws Exception {
        UserSearchActivity screen = Robolectric.buildActivity(UserSearchActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.input_search);
        // The padding spaces test that the query still finds 10002 by the nickname 晴天.
        input.setText(" 晴天 ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // peek leaves the intent in place, so the get on the next line still returns it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonDetailsActivityNew.class.getName(), profile.getComponent().getClassName());
        assertEquals(10002, profile.getIntExtra("userId", 0));

        input.setText("没有这个人");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A name with no match starts nothing and shows the 用户不存在 toast.
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static List<Object> phrases(State state) {
        // The server's stored stock phrases, read live after each change.
        return state.list("usefulExpressions");
    }

    /** Taps the chat's stock-phrase action and waits for the list it shows. */
    private static View phraseList(P2PMessageActivity chat) throws InterruptedException {
        // Taps the chat's 常用语 action.
        text(chat.getWindow().getDecorView(), "常用语").performClick();
        // Waits until the latest dialog is a showing CustomAlertDialog, so an earlier dialog is
        // never returned.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void aStockPhraseIsSentFromTheChat() throws Exception {
        // The phrase is stored for uid 10001 before the chat opens, so the list shows it.
        phrases(state).add(JSONObject.parseObject("{\"id\":1,\"uid\":10001,\"text\":\"晚上好呀\"}"));
        P2PMessageActivity chat = chat(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "10002");
        text(phraseList(chat), "晚上好呀").performClick();
        // Tapping the phrase sends one custom message, which carries the text in a
        // UsefullAttachment.
        waitFor(() -> NimServer.messages("10002", SessionTypeEnum.P2P).size() == 1);
        IMMessage message = NimServer.messages("10002", SessionTypeEnum.P2P).get(0);
        assertEquals("晚上好呀", ((UsefullAttachment) message.getAttachment()).getContent());
        waitFor(() -> texts(chat.getWindow().getDecorView()).contains("晚上好呀"));
    }

    @Test
    public void stockPhrasesAreAddedEditedAndDeleted() throws Exception {
        P2PMessageActivity chat = chat(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "10002");
        text(phraseList(chat), "添加常用语").performClick();
        UsefulExpressionsAddActivity add = Robolectric.buildActivity(UsefulExpressionsAddActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.etCode)).setText("晚上好呀");
        // The counter shows the text's 4 characters against a limit of 20.
        assertEquals("4/20字", ((TextView) add.findViewById(R.id.tv_limit_num)).getText().toString());
        add.findViewById(R.id.tvFinish).performClick();
        waitFor(() -> add.isFinishing());
        assertEquals("晚上好呀", ((JSONObject) phrases(state).get(0)).getString("text"));

        // Once the add screen finishes, it has started the manage screen, which is built from that
        // intent.
        UsefulExpressionsManageActivity manage = Robolectric.buildActivity(UsefulExpressionsManageActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        View list = manage.findViewById(R.id.usefulExpressionsManageRecycler);
        waitFor(() -> texts(list).contains("晚上好呀"));
        text(list, "编辑").performClick();
        UsefulExpressionsAddActivity edit = Robolectric.buildActivity(UsefulExpressionsAddActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        EditText input = edit.findViewById(R.id.etCode);
        assertEquals("晚上好呀", input.getText().toString());
        input.setText("一起看电影吗");
        edit.findViewById(R.id.tvFinish).performClick();
        waitFor(() -> edit.isFinishing());
        assertEquals("一起看电影吗", ((JSONObject) phrases(state).get(0)).getString("text"));

        // The edit screen starts the manage screen again with the chat's account extra.
        Intent reopened = shadowOf(edit).getNextStartedActivity();
        assertEquals("10002", reopened.getStringExtra("account"));   // the chat's account, kept
        UsefulExpressionsManageActivity again = Robolectric.buildActivity(UsefulExpressionsManageActivity.class,
                reopened).setup().get();
        View rows = again.findViewById(R.id.usefulExpressionsManageRecycler);
        waitFor(() -> texts(rows).contains("一起看电影吗"));
        text(rows, "删除").performClick();
        ((TipDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // Confirming the TipDialog deletes the phrase on the server, and then on screen.
        waitFor(() -> phrases(state).isEmpty());
        waitFor(() -> !texts(rows).contains("一起看电影吗"));   // the deleted last phrase leaves the list
    }

    // ---------------------------------------------------------------- helpers

    /** Signs the seeded user in as the app keeps a session, and sets up the IM side from it. */
    private static void signIn(long uid) {
        UserPrefs.setYxAccount(String.valueOf(uid));
        UserPrefs.setYxToken(ApiServer.get().state().newToken(ApiServer.get().state().users.get(uid)));
        NimServer.reset();
        AppContext.initNimSdk();
        idle();
    }

    private static void idle() {
        // Runs about 20 ms of main-looper work, enough for posted callbacks without moving far
        // ahead in time.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of a 20 ms sleep plus idle(), about five seconds. The last check passes
        // even if the condition was met in the final round.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The texts of the visible TextViews under view, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // The predicate always returns false, so find visits every visible view and texts gathers
        // each TextView on the way.
        find(view, v -> {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
            return false;
        });
        return out;
    }

    /** The first visible view under root (depth first) that matches, or null. */
    private static View find(View root, Predicate<View> match) {
        // An invisible root returns null without looking inside it. A visible root that matches
        // returns itself.
        if (root.getVisibility() != View.VISIBLE || match.test(root)) {
            return root.getVisibility() == View.VISIBLE ? root : null;
        }
        // The instanceof test in the loop condition skips leaf views; the first match found depth
        // first is returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View text(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled or spanned text
        // still matches a plain String.
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }
}
