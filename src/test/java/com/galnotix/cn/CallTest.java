/*
 * Video and audio calls: a call to a second in-process RTM client that accepts and an
 * RTC engine that joins the channel (dialled directly, and from a profile's video button through
 * the chat), a refused call, an incoming call shown as a banner, billing with too little balance,
 * a free video card's minute counted down, the audio screen and its small window, the beauty
 * preview.
 */
package com.galnotix.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fentavo.commonlibrary.CallStateManager;
import com.fentavo.commonlibrary.P2PSessionState;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.BaseActivity;
import com.fentavo.commonlibrary.bean.ImAvInfoBean;
import com.fentavo.commonlibrary.bean.RtcBalanceBean;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.mine.ui.PersonDetailsActivityNew;
import com.galnotix.stub.nim.NimServer;
import com.galnotix.stub.server.ApiServer;
import com.galnotix.stub.server.User;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.agora.openduo.OpenDuoApplication;
import io.agora.openduo.activities.AudioActivity;
import io.agora.openduo.activities.CallActivity;
import io.agora.openduo.activities.SettingBeautyActivity;
import io.agora.openduo.activities.VideoActivity;
import io.agora.openduo.network.models.UserModel;
import io.agora.openduo.utils.RtcUtils;
import io.agora.openduo.utils.RtmUtils;
import io.agora.openduo.utils.RxTimerUtil;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;

/**
 * The tests share process-wide singletons: CallStateManager, the default EventBus, NimServer and
 * UserPrefs. setUp resets the ones the tests read, and tearDown stops the static timer and the
 * server. JUnit makes a new instance per test, so events starts empty each time.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private ApiServer server;
    private OpenDuoApplication app;
    /**
     * Collects every RtcBalanceBean posted while this test is registered.
     */
    private final List<Object> events = new ArrayList<>();

    /** the other side of a call: its own RTM client (and, once in the channel, RTC engine) */
    static class Peer implements RtmCallEventListener {
        final RtmClient client;
        final RtcEngine engine;
        final List<Integer> joined = new ArrayList<>();
        RemoteInvitation received;
        LocalInvitation sent;
        /**
         * A tri-state: TRUE accepts an incoming invitation at once, FALSE refuses it, null leaves
         * it ringing and only records it.
         */
        Boolean answer; // true accept, false refuse, null leave ringing
        /**
         * Set when the call this peer sent is accepted; used by the incoming-call tests.
         */
        boolean accepted;

        Peer(String id) {
            // Each Peer has its own RTM client in the process. Logging in with id makes it
            // reachable by that id, so a call to "10001" rings this object.
            client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "test", null);
            client.getRtmCallManager().setEventListener(this);
            client.login("token", id, null);
            // The engine records the uid of each remote user who joins its channel. That is how a
            // test sees the signed-in user enter the same channel.
            engine = RtcEngine.create(RuntimeEnvironment.getApplication(), "test", new IRtcEngineEventHandler() {
                @Override
                public void onUserJoined(int uid, int elapsed) {
                    joined.add(uid);
                }
            });
        }

        /**
         * The answer is given inside the callback, so the caller learns of acceptance or refusal
         * without any further step from the test.
         */
        @Override
        public void onRemoteInvitationReceived(RemoteInvitation invitation) {
            received = invitation;
            if (Boolean.TRUE.equals(answer)) {
                client.getRtmCallManager().acceptRemoteInvitation(invitation, null);
            } else if (Boolean.FALSE.equals(answer)) {
                client.getRtmCallManager().refuseRemoteInvitation(invitation, null);
            }
        }

        @Override
        public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
            accepted = true;
        }

        /**
         * Callbacks the tests never read stay empty; they exist only to meet the listener
         * interface.
         */
        public void onLocalInvitationReceivedByPeer(LocalInvitation i) { }
        public void onLocalInvitationRefused(LocalInvitation i, String r) { }
        public void onLocalInvitationCanceled(LocalInvitation i) { }
        public void onLocalInvitationFailure(LocalInvitation i, int e) { }
        public void onRemoteInvitationAccepted(RemoteInvitation i) { }
        public void onRemoteInvitationRefused(RemoteInvitation i) { }
        public void onRemoteInvitationCanceled(RemoteInvitation i) { }
        public void onRemoteInvitationFailure(RemoteInvitation i, int e) { }
    }

    /** a plain screen the incoming-call banner can show over */
    public static class HostScreen extends BaseActivity {
        @Override
        protected int getLayoutResource() {
            return 0;
        }

        /**
         * Layout 0 is paired with a content view set by hand, so the screen has a window for the
         * banner to show over and a place where started activities are recorded.
         */
        @Override
        protected void initData(Bundle savedInstanceState) {
            setContentView(new FrameLayout(this));
        }
    }

    @Before
    public void setUp() {
        server = ApiServer.start();
        app = (OpenDuoApplication) RuntimeEnvironment.getApplication();
        // The permissions are granted up front, so call screens go straight to the camera and
        // microphone instead of asking.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // A call state, RTM login or call info left over by an earlier test would change how the
        // next call is handled.
        CallStateManager.getInstance().setInCall(false);
        CallStateManager.getInstance().setRtmLogin(false);
        CallStateManager.getInstance().setImAvInfo(null);
        NimServer.reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The RxTimerUtil timer is static. Cancelling it keeps a call screen's elapsed-time ticks
        // from running into the next test.
        RxTimerUtil.cancel();
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onBalanceEvent(RtcBalanceBean bean) {
        events.add(bean);
    }

    /**
     * Signs in by writing the server user's IM account, a new token and gender to UserPrefs. It
     * returns the server's own User object, so balance changes the server makes show up on it.
     */
    private User logIn(long id) {
        User u = server.state().users.get(id);
        UserPrefs.setYxAccount(String.valueOf(id));
        UserPrefs.setYxToken(server.state().newToken(u));
        UserPrefs.setGender(u.gender);
        return u;
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), idling the main looper each time so answers
     * posted there run. If time runs out, the final assertTrue fails with the condition still
     * false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns the server's call record whose cid is the channel, or null while the server has not
     * recorded the call yet.
     */
    private JSONObject call(String cid) {
        // Server threads add to this list while the test reads it, so the read holds the same lock
        // on state().
        synchronized (server.state()) {
            for (Object o : server.state().list("calls")) {
                if (cid.equals(((JSONObject) o).getString("cid"))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    /**
     * Opens a call screen as if the call had already been answered, skipping the ringing screen
     * and the invitation.
     */
    private <T extends Activity> T startCallScreen(Class<T> type, String channel, String peer) {
        Intent intent = new Intent(app, type).putExtra("key-calling-channel", channel).putExtra("key-calling-peer", peer);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The channel type follows the ChannelType: VIDEO uses TYPE_AV, anything else uses TYPE_AUDIO.
     * Dialling 10001 as 10005 gives "<TYPE_AV>_10005_10001_<millis>".
     */
    private CallActivity dial(String peerId, ChannelType type) {
        String channel = RtcUtils.makeChannel(type == ChannelType.VIDEO ? ApiRequest.TYPE_AV : ApiRequest.TYPE_AUDIO,
                UserPrefs.getYxAccount(), peerId);
        UserModel peer = new UserModel("小雨", peerId, "");
        return Robolectric.buildActivity(CallActivity.class,
                CallActivity.createIntent(app, channel, peer, null, 0, type)).setup().get();
    }

    /** the user signed in rings 10001, who accepts: the video screen, once both sides are in the channel */
    private VideoActivity answered(CallActivity ringing, Peer callee) throws InterruptedException {
        // The ringing screen must start the video screen, finish itself, and pass as channel the
        // same string the callee got as invitation content.
        waitFor(() -> shadowOf(ringing).peekNextStartedActivity() != null);
        Intent next = shadowOf(ringing).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ringing.isFinishing());
        String channel = next.getStringExtra("key-calling-channel");
        assertEquals(callee.received.getContent(), channel);

        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, next).setup().get();
        // The callee joins only after the video screen is set up, with uid 10001. The signed-in
        // user's uid is the number of its IM account, which the callee's engine must then report.
        callee.engine.joinChannel("", channel, "", 10001);
        int me = Integer.parseInt(UserPrefs.getYxAccount());
        // Both a server call record (billing has begun) and the callee seeing our uid are needed
        // before the call counts as connected.
        waitFor(() -> call(channel) != null && callee.joined.contains(me));
        return video;
    }

    @Test
    public void videoCallAcceptedByThePeerJoinsBothSidesAndHangUpStoresTheLength() throws Exception {
        // User 10005 starts with a balance of 800; joining bills the first minute at 50 up front,
        // leaving 750.
        User me = logIn(10005);
        // RTM login lets the invitation go out; IM login lets the call record reach the peer's
        // chat after hang-up.
        app.rtmClient().login("token", "10005", null);
        NimUIKit.login(new LoginInfo("10005", UserPrefs.getYxToken()), null);
        Peer callee = new Peer("10001");
        callee.answer = true;
        VideoActivity video = answered(dial("10001", ChannelType.VIDEO), callee);
        String channel = callee.received.getContent();
        assertEquals(1, call(channel).getIntValue("minutes"));
        assertEquals(800 - 50, me.rainbow);
        TextView price = video.findViewById(R.id.tvPriceTip);
        waitFor(() -> price.getText().toString().equals("消耗50彩虹/分钟"));

        TextView timer = video.findViewById(R.id.tv_timer);
        // The timer label must have moved to one second before hang-up, so the stored length is at
        // least 1.
        waitFor(() -> timer.getText().toString().equals("您已聊:00:00:01"));
        video.findViewById(R.id.iv_hangup).performClick();
        // The length is reported to the server asynchronously, so the test waits for longTime to
        // appear.
        waitFor(() -> call(channel).containsKey("longTime"));
        assertTrue(video.isFinishing());
        assertTrue(call(channel).getIntValue("longTime") >= 1);
        // One hang-up report only, and one call record message to 10001.
        assertEquals(1, call(channel).getIntValue("hangUps"));
        // the call record goes to the peer's chat
        assertEquals(1, NimServer.messages("10001", SessionTypeEnum.P2P).size());
    }

    @Test
    public void aFreeVideoCardPaysTheFirstMinuteWhichIsCountedDown() throws Exception {
        // The balance stays at 20 because the card pays for the first minute instead of the
        // balance.
        User me = logIn(10006);   // a free video card and less than a minute's balance
        app.rtmClient().login("token", "10006", null);
        Peer callee = new Peer("10001");
        callee.answer = true;
        VideoActivity video = answered(dial("10001", ChannelType.VIDEO), callee);
        assertTrue(call(callee.received.getContent()).getBooleanValue("card"));
        assertEquals(20, me.rainbow);
        TextView tip = video.findViewById(R.id.tvPriceTip);
        // The per-minute price appears first. One second later the tip switches to the card's
        // remaining seconds; the pattern accepts any value in the forties because the exact tick
        // can vary.
        waitFor(() -> tip.getText().toString().equals("消耗50彩虹/分钟"));   // the minute's answer
        // Advances the main looper's clock by one second and runs the tasks that fall due.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(tip.getText().toString(), tip.getText().toString().matches("你正在使用4\\d秒视频卡"));
    }

    @Test
    public void theVideoButtonOfAProfileOpensTheChatWhichCallsThePeer() throws Exception {
        logIn(10005);
        app.rtmClient().login("token", "10005", null);
        NimUIKit.login(new LoginInfo("10005", UserPrefs.getYxToken()), null);
        // Sets up the IM SDK so the chat screen opened by the profile can work.
        AppContext.initNimSdk();
        Peer callee = new Peer("10001");
        callee.answer = true;
        Intent intent = new Intent(app, PersonDetailsActivityNew.class).putExtra("userId", 10001).putExtra("person_flag", 2);
        PersonDetailsActivityNew page = Robolectric.buildActivity(PersonDetailsActivityNew.class, intent).setup().get();
        // The profile loads the peer from the server; the button is pressed only once the nickname
        // has arrived.
        waitFor(() -> "小雨".equals(((TextView) page.findViewById(R.id.tv_nickname)).getText().toString()));
        // The video button opens the chat rather than calling directly; the chat then starts the
        // ringing screen on its own.
        page.findViewById(R.id.btn_video_chat).performClick();
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        // The chat must leave the session state marked as not self-started.
        assertTrue(!P2PSessionState.getInstance().isSelfStarted());
        CallActivity ringing = Robolectric.buildActivity(CallActivity.class, shadowOf(chat).getNextStartedActivity())
                .setup().get();
        assertEquals("小雨", ((TextView) ringing.findViewById(R.id.tv_call_peer_name)).getText().toString());

        VideoActivity video = answered(ringing, callee);
        video.findViewById(R.id.iv_hangup).performClick();
        waitFor(() -> call(callee.received.getContent()).containsKey("longTime"));
        // The call was hung up at once, so the stored length stays under 5 s.
        assertTrue(call(callee.received.getContent()).getIntValue("longTime") < 5);
    }

    @Test
    public void refusedCallEndsTheRingingScreen() throws Exception {
        logIn(10005);
        app.rtmClient().login("token", "10005", null);
        Peer callee = new Peer("10002");
        callee.answer = false;
        CallActivity ringing = dial("10002", ChannelType.VIDEO);
        // On refusal the ringing screen finishes itself, shows the refusal toast and starts no
        // call screen.
        waitFor(ringing::isFinishing);
        assertEquals("对方已拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(ringing).getNextStartedActivity());
    }

    /** signs in to RTM as 10005 (male) over a plain screen, and 10004 calls with content */
    private Peer incomingCall(String suffix) throws Exception {
        // Signs in to RTM through RtmUtils, which fetches the token from the server, and waits
        // until calls are enabled. User 10004 then calls with content made of the channel plus
        // suffix.
        logIn(10005);
        RtmUtils.initAgoraRtm(app);
        waitFor(() -> CallStateManager.getInstance().isCallEnabled());
        Peer caller = new Peer("10004");
        LocalInvitation invitation = caller.client.getRtmCallManager().createLocalInvitation("10005");
        // With suffix "_false" the content becomes "<TYPE_AV>_10004_10005_<millis>_false", the
        // form that needs confirmation with the server.
        invitation.setContent(RtcUtils.makeChannel(ApiRequest.TYPE_AV, "10004", "10005") + suffix);
        caller.client.getRtmCallManager().sendLocalInvitation(invitation, null);
        return caller;
    }

    @Test
    public void incomingCallShowsTheBannerAndAcceptOpensTheCall() throws Exception {
        // The host must exist before the call arrives, because the banner shows over it and the
        // call screen is started from it.
        HostScreen host = Robolectric.buildActivity(HostScreen.class).setup().get();
        Peer caller = incomingCall("");

        // The banner is a PopupWindow, found through the application's latest popup.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow banner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(banner.isShowing());
        View card = banner.getContentView();
        assertEquals("阿杰", ((TextView) card.findViewById(R.id.txtNickname)).getText().toString());
        assertEquals("邀请与你视频聊天~", ((TextView) card.findViewById(R.id.txtToastMessage)).getText().toString());

        // Accepting sends the RTM accept to 10004. The call screen is then started from the host,
        // with 10004 as the peer.
        card.findViewById(R.id.iv_accept).performClick();
        waitFor(() -> caller.accepted && shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10004", next.getStringExtra("key-calling-peer"));
    }

    @Test
    public void billingWithTooLittleBalanceRaisesTheBalancePromptAndEndsTheCallOnce() throws Exception {
        // With a balance of 0, the first minute cannot be billed.
        logIn(10005).rainbow = 0;
        Peer callee = new Peer("10001");
        String channel = RtcUtils.makeChannel(ApiRequest.TYPE_AV, "10005", "10001");
        VideoActivity video = startCallScreen(VideoActivity.class, channel, "10001");
        callee.engine.joinChannel("", channel, "", 10001);
        // The server answers billing with code 44002, posted as an RtcBalanceBean, and the screen
        // finishes itself.
        waitFor(() -> !events.isEmpty() && call(channel) != null);
        assertEquals(44002, ((RtcBalanceBean) events.get(0)).code);
        assertTrue(video.isFinishing());
        // Extra time lets any second hang-up arrive before the count is checked, proving the call
        // is ended only once.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(1, call(channel).getIntValue("hangUps"));
        // No minute was charged, and the recorded length is short.
        assertEquals(0, call(channel).getIntValue("minutes"));
        assertTrue(call(channel).getIntValue("longTime") < 5);
    }

    @Test
    public void audioCallBillsAtTheAudioPriceAndItsSmallWindowHidesTheControls() throws Exception {
        User me = logIn(10005);
        Peer callee = new Peer("10003");
        String channel = RtcUtils.makeChannel(ApiRequest.TYPE_AUDIO, "10005", "10003");
        // The audio screen reads the peer's name from CallStateManager, so it is set before the
        // screen starts.
        CallStateManager.getInstance().setCallUser(new UserModel("桃子", "10003", ""));
        AudioActivity audio = startCallScreen(AudioActivity.class, channel, "10003");
        assertEquals("桃子", ((TextView) audio.findViewById(R.id.tv_call_user)).getText().toString());
        callee.engine.joinChannel("", channel, "", 10003);
        waitFor(() -> call(channel) != null);
        // The audio price is 30 per minute, billed up front from 800.
        assertEquals(800 - 30, me.rainbow);

        audio.findViewById(R.id.iv_audio_control).performClick();
        // One tap switches the audio control off.
        assertTrue(!audio.findViewById(R.id.iv_audio_control).isActivated());
        audio.findViewById(R.id.iv_sendGif).performClick();
        ShadowLooper.idleMainLooper();
        // The gift button opens the gift dialog under the tag "gift_dialog".
        assertTrue(audio.getSupportFragmentManager().findFragmentByTag("gift_dialog") != null);

        // With overlay permission granted, the small-window button enters picture-in-picture
        // straight away.
        ShadowSettings.setCanDrawOverlays(true);
        audio.findViewById(R.id.iv_small_window).performClick();
        assertTrue(audio.isInPictureInPictureMode());
        // The mode change is delivered by hand so the screen's layout response can be checked. In
        // the small window the timer and controls are hidden, and they come back when it leaves.
        audio.onPictureInPictureModeChanged(true, new Configuration());
        assertEquals(View.GONE, audio.findViewById(R.id.audioSmallWindowLL).getVisibility());
        assertEquals(View.GONE, audio.findViewById(R.id.tv_timer).getVisibility());
        assertEquals(View.GONE, audio.findViewById(R.id.lly_bottom).getVisibility());
        audio.onPictureInPictureModeChanged(false, new Configuration());
        assertEquals(View.VISIBLE, audio.findViewById(R.id.lly_bottom).getVisibility());
    }

    @Test
    public void smallWindowAsksForTheOverlayPermissionAndEntersPictureInPictureOnceGranted() {
        logIn(10005);
        // Without overlay permission, the small-window button first opens the system overlay
        // settings.
        ShadowSettings.setCanDrawOverlays(false);
        String channel = RtcUtils.makeChannel(ApiRequest.TYPE_AV, "10005", "10001");
        VideoActivity video = startCallScreen(VideoActivity.class, channel, "10001");
        video.findViewById(R.id.iv_small_window).performClick();
        Intent settings = shadowOf(video).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // The result comes back as cancelled, yet the screen enters picture-in-picture. It must
        // check the permission itself rather than the result code.
        shadowOf(video).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(video.isInPictureInPictureMode());
    }

    @Test
    public void beautyPreviewShowsTheCameraAndPanelWithoutCallOrBilling() throws Exception {
        logIn(10005);
        // Any non-zero key_setting_beauty puts the video screen into beauty mode.
        Intent intent = new Intent(app, SettingBeautyActivity.class).putExtra("key_setting_beauty", 111);
        SettingBeautyActivity beauty = Robolectric.buildActivity(SettingBeautyActivity.class, intent).setup().get();
        FrameLayout preview = beauty.findViewById(R.id.setting_beauty_layout);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // The preview holds just one child, the local camera view, while the beauty panel is shown
        // and the call controls are hidden.
        assertEquals(1, preview.getChildCount());
        assertEquals(View.VISIBLE, beauty.findViewById(R.id.fu_view).getVisibility());
        assertEquals(View.GONE, beauty.findViewById(R.id.bottomVideoLL).getVisibility());

        // In beauty mode the small-window button closes the screen. After a wait, the server still
        // has no call record, so nothing was billed.
        beauty.findViewById(R.id.iv_small_window).performClick();
        assertTrue(beauty.isFinishing());
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(server.state().list("calls").isEmpty());
    }

    @Test
    public void incomingCallNeedingConfirmationIsConfirmedWithTheServerAndAcceptedAtOnce() throws Exception {
        HostScreen host = Robolectric.buildActivity(HostScreen.class).setup().get();
        // With "_false" nobody taps: the callee confirms with the server and accepts at once.
        Peer caller = incomingCall("_false");
        waitFor(() -> caller.accepted && shadowOf(host).peekNextStartedActivity() != null);
        // The confirmation names the caller 10004 and VIDEO_ACCEPT_TYPE for a video call.
        JSONObject confirm = (JSONObject) server.state().list("callConfirms").get(0);
        assertEquals(10004, confirm.getIntValue("caller"));
        assertEquals(ApiRequest.VIDEO_ACCEPT_TYPE, confirm.getIntValue("type"));
    }

    @Test
    public void withTheNativeCallStyleAnIncomingCallRingsOnItsOwnScreenWithANotification() throws Exception {
        // A callStyle of 0 makes an incoming call open its own ringing screen and post one
        // notification instead of the banner.
        server.state().config.put("callStyle", 0);
        HostScreen host = Robolectric.buildActivity(HostScreen.class).setup().get();
        Peer caller = incomingCall("");
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        CallActivity ringing = Robolectric.buildActivity(CallActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        assertEquals("阿杰", ((TextView) ringing.findViewById(R.id.tv_call_peer_name)).getText().toString());
        ringing.findViewById(R.id.iv_call_accept).performClick();
        waitFor(() -> caller.accepted && shadowOf(ringing).peekNextStartedActivity() != null);
        assertEquals(VideoActivity.class.getName(),
                shadowOf(ringing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hangingUpDuringTheFreeTrialSendsOneCallRecord() throws Exception {
        logIn(10005);
        NimUIKit.login(new LoginInfo("10005", UserPrefs.getYxToken()), null);
        ImAvInfoBean info = new ImAvInfoBean();
        // A countdown of 40 on the call info sets this call up as a free trial.
        info.setHangUpCountDown(40);
        CallStateManager.getInstance().setImAvInfo(info);
        Peer callee = new Peer("10003");
        String channel = RtcUtils.makeChannel(ApiRequest.TYPE_AUDIO, "10005", "10003");
        AudioActivity audio = startCallScreen(AudioActivity.class, channel, "10003");
        callee.engine.joinChannel("", channel, "", 10003);
        waitFor(() -> call(channel) != null);
        // The call is hung up after one second. The clock then runs 30 s more, past the countdown,
        // and only one call record may reach 10003.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        audio.findViewById(R.id.iv_hangup).performClick();
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, NimServer.messages("10003", SessionTypeEnum.P2P).size());
    }

    @Test
    public void freeTrialCountdownShowsTheSecondsLeftAndEndsTheAudioCall() {
        logIn(10005);
        ImAvInfoBean info = new ImAvInfoBean();
        info.setHangUpCountDown(40);
        CallStateManager.getInstance().setImAvInfo(info);
        AudioActivity audio = startCallScreen(AudioActivity.class,
                RtcUtils.makeChannel(ApiRequest.TYPE_AUDIO, "10005", "10003"), "10003");
        // One second in, the tip shows the trial's seconds left; the pattern accepts 18 or 19
        // because the tick may fall on either side.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        String tip = ((TextView) audio.findViewById(R.id.tvPriceTip)).getText().toString();
        assertTrue(tip, tip.matches("你正在使用1[89]秒免费体验券"));
        // Another 20 s uses up the trial, and the screen must have ended the call and finished
        // itself.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(audio.isFinishing());
    }
}
