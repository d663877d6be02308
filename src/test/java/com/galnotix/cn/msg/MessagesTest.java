/*
 * Messages tab and chat (issue 7): a chat message and a received gift show in the recent list with
 * their digests and unread count (and reach the tab badge); the banner and contacts button; the
 * chat shows custom messages through the app's view holders, sends an album picture and shows the
 * video strip with the free coupon; custom attachments round-trip through CustomAttachParser; the
 * match dialog turns a match down on dismiss; logout ends the IM session.
 */
package com.galnotix.cn.msg;

import static com.galnotix.cn.msg.MsgTestSupport.find;
import static com.galnotix.cn.msg.MsgTestSupport.idle;
import static com.galnotix.cn.msg.MsgTestSupport.signIn;
import static com.galnotix.cn.msg.MsgTestSupport.textView;
import static com.galnotix.cn.msg.MsgTestSupport.texts;
import static com.galnotix.cn.msg.MsgTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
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
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.fentavo.commonlibrary.bean.RtmRemoveTimerEvent;
import com.fentavo.commonlibrary.bean.UnreadBean;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.util.SP;
import com.galnotix.cn.R;
import com.galnotix.stub.nim.NimServer;
import com.galnotix.stub.server.ApiServer;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.dialog.MatchDialog;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.extension.CustomAttachParser;
import com.netease.nim.uikit.extension.CustomGiftAttachment;
import com.netease.nim.uikit.extension.DefaultCustomAttachment;
import com.netease.nim.uikit.extension.SnapChatAttachment;
import com.netease.nim.uikit.extension.UsefullAttachment;
import com.netease.nim.uikit.preference.login.LogoutHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        ApiServer.start();
        signIn(10001);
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

    private static CustomGiftAttachment rose() {
        CustomGiftAttachment gift = new CustomGiftAttachment();
        gift.setGiftId("1");
        gift.setTitle("玫瑰");
        gift.setContent("玫瑰");
        gift.setPrice(10);
        gift.setImage("https://example.com/gifts/1.png");
        gift.setNums("3");
        return gift;
    }

    private static FragmentActivity messageTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeMsgFragment.newInstance("msg_fragment")).commitNow();
        idle();
        return host;
    }

    private static P2PMessageActivity chat(Activity from, String account) {
        SessionHelper.startP2PSession(from, account);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
    }

    @Test
    public void chatMessageAndReceivedGiftShowInRecentListWithDigestsAndUnreadCount() throws Exception {
        FragmentActivity host = messageTab();
        P2PMessageActivity chat = chat(host, "10002");
        find(chat.getWindow().getDecorView(), EditText.class).setText("你好");
        textView(chat.getWindow().getDecorView(), "发送").performClick();
        NimServer.receive(MessageBuilder.createCustomMessage("10003", SessionTypeEnum.P2P, "送礼物", rose()));

        ListView list = find(host.getWindow().getDecorView(), ListView.class);
        waitFor(() -> list.getAdapter().getCount() == 2);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("10003", "[礼物]", "1", "10002", "你好")));
        assertEquals(1, ((UnreadBean) events.get(events.size() - 1)).unreadNum);

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("10003", opened.getStringExtra("account"));
    }

    @Test
    public void bannerShowsWhileNotificationsAreOffAndContactsButtonOpensContacts() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        FragmentActivity host = messageTab();
        View banner = host.findViewById(R.id.notify_rl_root);
        assertEquals(View.VISIBLE, banner.getVisibility());

        host.findViewById(R.id.notify_perm_action).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
        host.findViewById(R.id.notify_perm_close).performClick();
        assertEquals(View.GONE, banner.getVisibility());

        host.findViewById(R.id.ivContact).performClick();
        Intent contacts = shadowOf(host).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), contacts.getComponent().getClassName());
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
        waitFor(() -> texts(screen).contains("在吗，聊聊天"));
        assertTrue(texts(screen).containsAll(List.of("Ta送来的礼物", "玫瑰 x 3", "+10 x 3 彩虹")));

        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        textView(screen, "相册").performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(chat.getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> texts(screen).contains("[图片]"));
        List<IMMessage> stored = NimServer.messages("10002", SessionTypeEnum.P2P);
        assertEquals(MsgTypeEnum.image, stored.get(stored.size() - 1).getMsgType());
    }

    @Test
    public void chatShowsTheVideoStripWithTheFreeCouponUntilClosedForTheDay() throws Exception {
        SP.put("theme", "{\"msgVideoEntranceShow\":1}");
        JSONObject coupon = new JSONObject();
        coupon.put("uid", 10001);
        coupon.put("identifier", "shipinquan");
        coupon.put("num", 1);
        coupon.put("useVideoCard", 0);
        ApiServer.get().state().list("backpack").add(coupon);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        P2PMessageActivity chat = chat(host, "10002");
        waitFor(() -> texts(chat.getWindow().getDecorView()).contains("你有1张免费视频券"));

        View strip = (View) chat.findViewById(R.id.iv_msg_video_close).getParent();
        chat.findViewById(R.id.iv_msg_video_close).performClick();
        assertEquals(View.GONE, strip.getVisibility());
        assertTrue(UserPrefs.getCloseVideoTime() > 0);
        P2PMessageActivity again = chat(host, "10002");
        idle();
        assertEquals(View.GONE, ((View) again.findViewById(R.id.iv_msg_video_close).getParent()).getVisibility());
    }

    @Test
    public void matchDialogTurnsTheMatchDownWhenDismissedButNotWhenKept() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MatchDialog dialog = new MatchDialog(host, R.style.loading_dialog);
        dialog.show();
        dialog.setData(10002, 1, 30000, "https://example.com/avatar/10002.jpg", "晴天", "想和你聊聊");
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("晴天", "想和你聊聊")));
        dialog.dismiss();
        List<Object> refusals = ApiServer.get().state().list("matchRefusals");
        waitFor(() -> refusals.size() == 1);
        assertEquals(10002, ((JSONObject) refusals.get(0)).getIntValue("targetId"));

        MatchDialog kept = new MatchDialog(host, R.style.loading_dialog);
        kept.show();
        kept.setData(10003, 1, 30000, "", "桃子", "");
        kept.setDismissData(true);
        kept.dismiss();
        Thread.sleep(200);
        idle();
        assertEquals(1, refusals.size());
    }

    @Test
    public void customAttachmentsRoundTripThroughTheParser() {
        CustomAttachParser parser = new CustomAttachParser();
        CustomGiftAttachment gift = (CustomGiftAttachment) parser.parse(rose().toJson(true));
        assertEquals("1", gift.getGiftId());
        assertEquals("玫瑰", gift.getContent());
        assertEquals(10, gift.getPrice());
        assertEquals("3", gift.getNums());
        assertEquals(100, gift.getType());
        assertEquals("在吗", ((UsefullAttachment) parser.parse(new UsefullAttachment("在吗").toJson(true))).getContent());
        assertTrue(parser.parse("{\"type\":160,\"data\":{\"a\":1}}") instanceof DefaultCustomAttachment);
        assertTrue(parser.parse("{\"type\":2,\"data\":{\"path\":\"x\"}}") instanceof SnapChatAttachment);
        assertNull(parser.parse("not json"));
    }

    @Test
    public void logoutEndsTheImSessionAndClearsTheSavedAccount() {
        assertEquals("10001", NimServer.account());
        LogoutHelper.logout();
        assertNull(NimServer.account());
        assertEquals("", UserPrefs.getYxAccount());
        assertTrue(events.get(events.size() - 1) instanceof RtmRemoveTimerEvent);
    }
}
