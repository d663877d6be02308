/*
 * The settings jobs, each through its screen as Settings opens it, against the API
 * stand-in: notifications, privacy and anti-harassment switches, black list, account security
 * (passwords, cancellation), teenager mode, general (cache, update), video verification and the
 * certification screen; then the hub itself.
 */
package com.galnotix.cn.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fentavo.commonlibrary.dialog.TipDialog;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.util.SP;
import com.galnotix.cn.R;
import com.galnotix.cn.login.view.OneClickLoginActivity20;
import com.galnotix.cn.bean.TodayLuckBean;
import com.galnotix.cn.setting.bean.TeenagerModeEvent;
import com.galnotix.cn.setting.view.BlackActivity;
import com.galnotix.cn.setting.view.CommonUseActivity;
import com.galnotix.cn.setting.view.FixPwdActivity;
import com.galnotix.cn.setting.view.MsgNotifyActivity;
import com.galnotix.cn.setting.view.NoticeMsgActivity;
import com.galnotix.cn.setting.view.PrivateActivity;
import com.galnotix.cn.setting.view.PrivateHarassActivity;
import com.galnotix.cn.setting.view.SafeAccountActivity;
import com.galnotix.cn.setting.view.SetPwdActivity;
import com.galnotix.cn.setting.view.SettingActivity;
import com.galnotix.cn.setting.view.TeenagerModePasswordActivity;
import com.galnotix.stub.server.ApiError;
import com.galnotix.stub.server.ApiServer;
import com.galnotix.stub.server.State;
import com.galnotix.stub.server.User;
import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Each test builds one settings screen with Robolectric, acts on its views, and then checks both
 * the screen and the server state. JUnit makes a new instance per test, so the fields below start
 * fresh each time. setUp and tearDown pair the server's start and stop with EventBus registration,
 * so events and server data from one test never reach another.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Started in setUp and stopped in tearDown. Some tests also replace a single endpoint with
     * server.route, using a handler that records the request or throws an ApiError.
     */
    private ApiServer server;
    /**
     * Shared server state that the tests seed before building a screen and inspect afterwards. The
     * tests lock it with synchronized (st) whenever they read or change its collections.
     */
    private State st;
    /**
     * The seeded user with phone 13800000004. The screens act as this user because setUp stores
     * its id and a fresh token in UserPrefs. Tests compare server results against me.id and
     * me.password.
     */
    private User me;
    /**
     * Every event posted on the default EventBus during the test, in arrival order. luckEvents and
     * the teenager test filter it by type.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = ApiServer.start();
        st = server.state();
        // The test user is looked up by phone rather than by id, so every later check uses
        // whatever id the server gave that phone.
        me = st.byPhone("13800000004");
        UserPrefs.setYxAccount(String.valueOf(me.id));
        // The token comes from the server's own token table. Logout and cancellation tests then
        // expect it to be cleared both here and there.
        UserPrefs.setYxToken(st.newToken(me));
        // Registration comes after the prefs are set. Because onEvent accepts Object, any event
        // type posted by a screen is recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering first stops a late event from a finished screen landing in this instance's
        // list while the server shuts down.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Subscribes to Object, so EventBus delivers every posted event here, whatever its class.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Test
    public void noticePreviewSwitchHidesMessageTextAndOpensSystemNotificationPage() {
        Activity screen = Robolectric.buildActivity(NoticeMsgActivity.class).setup().get();
        SwitchButton preview = screen.findViewById(R.id.switchPreview);
        // The preview switch is expected to start checked. One tap turns it off, and that must set
        // the push service's no-detail flag and the status config's hideContent together.
        assertTrue(preview.isChecked());
        preview.performClick();
        // Runs work the tap posted to the main looper before the two flags are read.
        ShadowLooper.idleMainLooper();
        assertTrue(NIMClient.getService(MixPushService.class).isPushShowNoDetail());
        assertTrue(UserPreferences.getStatusConfig().hideContent);

        screen.findViewById(R.id.rlOpenNotify).performClick();
        // getNextStartedActivity removes the intent it returns, so each check reads only the
        // launch caused by the click just before it.
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MsgNotifyActivity.class.getName(), next.getComponent().getClassName());
        // The notification screen is built from the very intent the previous screen started, just
        // as the system would deliver it.
        Activity notify = Robolectric.buildActivity(MsgNotifyActivity.class, next).setup().get();
        notify.findViewById(R.id.btnGoTo).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                Shadows.shadowOf(notify).getNextStartedActivity().getAction());
    }

    @Test
    public void privacyScreenLoadsWithoutSavingAndSavesTwicePerTap() {
        // Seeds hide_level as true on the server. The level switch can only become checked by
        // loading this value, which is what waitFor(level::isChecked) proves.
        synchronized (st) {
            st.privateSettings.put(me.id, new JSONObject().fluentPut("hide_level", true));
        }
        List<String> saves = new ArrayList<>();
        // Replaces the save endpoint with one that records hide_rank and returns null. Loading the
        // screen must leave this list empty; the assertion on 146 would fail if loading saved
        // anything.
        server.route("privatesetting/savePrivateSetting", r -> {
            saves.add(r.param("hide_rank"));
            return null;
        });
        PrivateActivity screen = Robolectric.buildActivity(PrivateActivity.class).setup().get();
        SwitchButton level = screen.findViewById(R.id.switchInLevel);
        waitFor(level::isChecked);

        // a tap saves through the change listener and again through onViewClicked
        screen.findViewById(R.id.switchInRank).performClick();
        waitFor(() -> saves.size() == 2);
        // Lets a further second of looper time pass, so a late third save would show up in the
        // exact two-element comparison.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("true", "true"), saves);

        screen.findViewById(R.id.rlBlack).performClick();
        assertEquals(BlackActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void harassSwitchIsSavedOnServerAndTodayLuckStateIsPosted() {
        // With the luck icon preference true, the switch is expected to come up checked, so one
        // tap turns it off.
        UserPrefs.setTodayLuckIcon(true);
        PrivateHarassActivity screen = Robolectric.buildActivity(PrivateHarassActivity.class).setup().get();
        SwitchButton luck = screen.findViewById(R.id.switch_by_todayIcon);
        waitFor(luck::isChecked);
        luck.performClick();
        // One tap is expected to post two TodayLuckBean events, both carrying open_luck false.
        waitFor(() -> luckEvents().size() == 2);
        assertFalse(luckEvents().get(0).open_luck);
        assertFalse(luckEvents().get(1).open_luck);
        synchronized (st) {
            // The server must store open_luck as false while receive_strange still reads true, so
            // a save of one switch does not clear the other.
            assertFalse(st.privateSettings.get(me.id).getBooleanValue("open_luck"));
            assertTrue(st.privateSettings.get(me.id).getBooleanValue("receive_strange"));
        }
    }

    /**
     * Collects the TodayLuckBean events from events in the order they arrived, skipping every
     * other type.
     */
    private List<TodayLuckBean> luckEvents() {
        List<TodayLuckBean> out = new ArrayList<>();
        for (Object e : events) {
            if (e instanceof TodayLuckBean) {
                out.add((TodayLuckBean) e);
            }
        }
        return out;
    }

    @Test
    public void blackListRowIsRemovedAfterConfirm() {
        synchronized (st) {
            // Blocks two users. The screen is expected to list both, with 10001 in row 0, as the
            // final check shows.
            st.blacksOf(me.id).add(10001L);
            st.blacksOf(me.id).add(10002L);
        }
        BlackActivity screen = Robolectric.buildActivity(BlackActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying the list out makes the layout manager create row views. Without
        // this, findViewByPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("小雨", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        ((SwitchButton) row.findViewById(R.id.switchButton)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row disappears only after the confirmed server call, so this waits for the adapter
        // to shrink from 2 to 1.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        synchronized (st) {
            // Only 10002 remains, which shows that removing row 0 removed 10001 from the server's
            // set.
            assertEquals(Collections.singleton(10002L), st.blacksOf(me.id));
        }
    }

    @Test
    public void accountSecurityMasksPhoneAndPicksSetOrChangePassword() {
        SP.put("phone", "13800000004");
        // A theme JSON with pwdLoginShow set to 1 is given here, alongside the phone used for
        // masking.
        SP.put("theme", "{\"pwdLoginShow\":1}");
        SP.put("have_set_pwd", false);
        SafeAccountActivity screen = Robolectric.buildActivity(SafeAccountActivity.class).setup().get();
        // The middle four digits are masked, so 13800000004 becomes 138 + **** + 0004.
        assertEquals("138****0004", ((TextView) screen.findViewById(R.id.tvPhone)).getText().toString());
        screen.findViewById(R.id.rlFixPwd).performClick();
        assertEquals(SetPwdActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The preference is flipped without rebuilding the screen, so the click must read it again
        // each time: false opens SetPwdActivity, true opens FixPwdActivity.
        SP.put("have_set_pwd", true);
        screen.findViewById(R.id.rlFixPwd).performClick();
        assertEquals(FixPwdActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setPasswordChecksLocallyThenSavesOnServer() {
        SetPwdActivity screen = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        // These three refusals come from local checks: a mismatch, a 5-character password under
        // the minimum of 6, and a 16-character one over the maximum of 15.
        assertEquals("两次输入密码不一致", typePasswords(screen, "abc123", "abc124"));
        assertEquals("密码最低6位", typePasswords(screen, "abc12", "abc12"));
        assertEquals("密码不得高于15位", typePasswords(screen, "abcdefgh12345678", "abcdefgh12345678"));
        // The server password is still the seeded 123456, so none of the refused attempts reached
        // the server.
        assertEquals("123456", me.password);
        SP.put("have_set_pwd", false);
        typePasswords(screen, "abc123", "abc123");
        waitFor(screen::isFinishing);
        assertEquals("abc123", me.password);
        // A successful save is expected to set have_set_pwd to true; it was reset to false just
        // before.
        assertEquals(true, SP.get("have_set_pwd", false));
    }

    @Test
    public void changePasswordIsRefusedWithAWrongOldOne() {
        FixPwdActivity screen = Robolectric.buildActivity(FixPwdActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etOldPwd)).setText("000000");
        // With old password 000000 against the seeded 123456, the server's refusal message is
        // shown and the screen stays open for the second try.
        assertEquals("原密码错误", typePasswords(screen, "newpwd1", "newpwd1"));
        ((EditText) screen.findViewById(R.id.etOldPwd)).setText("123456");
        typePasswords(screen, "newpwd1", "newpwd1");
        waitFor(screen::isFinishing);
        assertEquals("newpwd1", me.password);
    }

    @Test
    public void cancelledAccountIsGoneAndTheAppReturnsToLogin() {
        SafeAccountActivity screen = Robolectric.buildActivity(SafeAccountActivity.class).setup().get();
        screen.findViewById(R.id.rlCancelAccount).performClick();
        TipDialog dialog = (TipDialog) ShadowDialog.getLatestDialog();
        // Confirming in the TipDialog starts the cancellation. The screen finishes only after the
        // server has removed the user.
        dialog.getConfirmButton().performClick();
        waitFor(screen::isFinishing);
        synchronized (st) {
            assertNull(st.users.get(me.id));
        }
        // The stored token is expected to be the empty string after cancellation, and the app then
        // goes to the one-click login screen.
        assertEquals("", UserPrefs.getYxToken());
        assertEquals(OneClickLoginActivity20.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teenagerModeIsLockedWithACodeAndUnlockedOnlyWithTheSameCode() {
        // mode off (the flag reads true): set 1234, confirm it -> mode on, MainActivity's gate locks
        assertTrue(UserPrefs.isTeenagerModeOpen());
        // The pref reads true here, so the screen opens in setting mode: the setting view is shown
        // and the confirm view stays hidden.
        TeenagerModePasswordActivity set = startTeenagerPassword();
        assertEquals(View.GONE, set.findViewById(R.id.view_password_sure).getVisibility());
        typeCode(set.findViewById(R.id.view_password_setting), "1234");
        typeCode(set.findViewById(R.id.view_password_sure), "1234");
        // typeCode has already idled the looper, so finishing is checked right away without
        // waitFor.
        assertTrue(set.isFinishing());
        assertFalse(UserPrefs.isTeenagerModeOpen());
        assertTrue(events.stream().anyMatch(e -> e instanceof TeenagerModeEvent));

        // the next time (mode on): only the check view; a wrong code keeps the lock
        TeenagerModePasswordActivity check = startTeenagerPassword();
        // On the second opening the pref reads false, so only the confirm view is used to check
        // the code.
        assertEquals(View.GONE, check.findViewById(R.id.view_password_setting).getVisibility());
        typeCode(check.findViewById(R.id.view_password_sure), "4321");
        assertEquals("青少年密码不正确！", ShadowToast.getTextOfLatestToast());
        // A wrong code must leave the pref unchanged, so the lock stays on.
        assertFalse(UserPrefs.isTeenagerModeOpen());
        typeCode(check.findViewById(R.id.view_password_sure), "1234");
        assertTrue(check.isFinishing());
        assertTrue(UserPrefs.isTeenagerModeOpen());
    }

    @Test
    public void generalClearsTheCacheAndOffersTheNewerVersion() throws Exception {
        // Writes 2048 bytes into the cache directory, which the screen is expected to show as 2KB
        // (2048 / 1024).
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.tmp").toPath(), new byte[2048]);
        CommonUseActivity screen = Robolectric.buildActivity(CommonUseActivity.class).setup().get();
        TextView size = screen.findViewById(R.id.tvCacheSize);
        assertEquals("2KB", size.getText().toString());
        screen.findViewById(R.id.rlClearCache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "0KB".equals(size.getText().toString()));
        // The directory itself must be empty, not just the label, so the test checks the file list
        // as well.
        assertEquals(0, screen.getCacheDir().listFiles().length);

        screen.findViewById(R.id.rlUpdate).performClick();
        // The update check is asynchronous. The test waits until an AlertDialog is both the latest
        // dialog and showing, which it expects because the server's config offers a newer version.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView notes = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("修复已知问题", notes.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        synchronized (st) {
            // Removing appVersion from the server config makes the next check answer that the app
            // is up to date.
            st.config.remove("appVersion");
        }
        screen.findViewById(R.id.rlUpdate).performClick();
        waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void videoVerificationUploadsPhotoAndVideoThenSubmits() throws Exception {
        VideoAuthorizeActivity screen = Robolectric.buildActivity(VideoAuthorizeActivity.class).setup().get();
        screen.findViewById(R.id.tvBeginAuthorize).performClick();
        // Submitting before any upload is refused locally with the upload-selfie toast.
        assertEquals("请上传自拍照", ShadowToast.getTextOfLatestToast());

        pick(screen, R.id.ivPicFront, "selfie.jpg");
        // Each upload shows a loading dialog; waiting for it to close keeps the next pick from
        // overlapping the first.
        waitFor(SettingsTest::loadingHidden);
        pick(screen, R.id.ivPicVideo, "selfie.mp4");
        waitFor(SettingsTest::loadingHidden);
        // Both files reached the server's upload store, one photo and one video.
        assertEquals(2, st.uploads.size());
        screen.findViewById(R.id.tvBeginAuthorize).performClick();
        waitFor(screen::isFinishing);
        assertEquals("已经提交审核", ShadowToast.getTextOfLatestToast());
        synchronized (st) {
            // Submission is expected to add an entry to the server's videoAuthorize list that
            // carries the current user's id.
            assertEquals(me.id, ((JSONObject) st.list("videoAuthorize").get(0)).getLongValue("uid"));
        }
    }

    @Test
    public void failedUploadShowsTheMessageAndCannotBeSubmitted() throws Exception {
        // Makes the upload-parameter endpoint fail with a server error. The screen is expected to
        // show the error's message as a toast.
        server.route("login/uploadParams", r -> {
            throw new ApiError(ApiError.CODE_SERVER, "存储不可用");
        });
        VideoAuthorizeActivity screen = Robolectric.buildActivity(VideoAuthorizeActivity.class).setup().get();
        pick(screen, R.id.ivPicFront, "selfie.jpg");
        waitFor(() -> "存储不可用".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.tvBeginAuthorize).performClick();
        // After the failed upload, the photo slot still counts as empty, so submitting gives the
        // same refusal as having no photo.
        assertEquals("请上传自拍照", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void certificationScreenShowsTheRealPersonStateAndOpensVideoVerification() {
        Activity screen = Robolectric.buildActivity(MyAuthorizeActivity.class).setup().get();
        TextView state = screen.findViewById(R.id.tvRealNameState);
        // The state label is filled in from a request, so the test waits until it shows the
        // not-verified text.
        waitFor(() -> "去认证".equals(state.getText().toString()));
        screen.findViewById(R.id.rlVideoAuth).performClick();
        assertEquals(VideoAuthorizeActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The hub as the mine tab opens it. */
    @Test
    public void settingsHubOpensEachScreenAndLogsOut() throws Exception {
        // The certification row is expected to be visible for this gender, which is checked before
        // the loop.
        UserPrefs.setGender("MALE");
        Activity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // rows and opened are parallel arrays of ten entries: clicking rows[i] must start an
        // activity whose simple name is opened[i].
        int[] rows = {R.id.rl_cert, R.id.rl_message_notification, R.id.rl_prevent_harass, R.id.rl_account_safety,
                R.id.rl_teenager_mode, R.id.rl_privacy, R.id.rl_prevent_fraud, R.id.rl_help_center, R.id.rl_common, R.id.ivKeFu};
        String[] opened = {"MyAuthorizeActivity", "NoticeMsgActivity", "PrivateHarassActivity", "SafeAccountActivity",
                "TeenagerModeActivity", "PrivateActivity", "WebViewActivity", "WebViewActivity", "CommonUseActivity", "WebViewActivity"};
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_cert).getVisibility());
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            assertNotNull(opened[i], next);
            // The dot before the expected name makes endsWith match a whole simple class name, not
            // just a suffix of one.
            assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("." + opened[i]));
            if (opened[i].equals("TeenagerModeActivity")) { // mode off: offer to turn it on, via the code screen
                Activity teen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                assertEquals("开启青少年模式", ((TextView) teen.findViewById(R.id.btn_teenager)).getText().toString());
                teen.findViewById(R.id.teenager_ll).performClick();
                assertEquals(TeenagerModePasswordActivity.class.getName(),
                        Shadows.shadowOf(teen).getNextStartedActivity().getComponent().getClassName());
            }
        }
        screen.findViewById(R.id.tvLoginOut).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
        assertEquals("", UserPrefs.getYxToken());
        synchronized (st) {
            assertFalse(st.tokens.containsValue(me));
        }
        assertEquals(OneClickLoginActivity20.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fills the two password fields, taps confirm, and returns the newest toast text. It returns
     * null when the screen finished without showing a toast.
     */
    private static String typePasswords(Activity screen, String pwd, String confirm) {
        sleep(1600); // these screens toast through the picker library's ToastUtils: one per 1.5 s
        // Clearing old toasts means a message left over from an earlier attempt is never returned
        // as this attempt's result.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.etPwd)).setText(pwd);
        ((EditText) screen.findViewById(R.id.etConfirmPwd)).setText(confirm);
        screen.findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || screen.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Starts the code screen in the mode matching the current pref. Both the password flag and the
     * open flag copy it, and the source flag is 2.
     */
    private static TeenagerModePasswordActivity startTeenagerPassword() {
        boolean flag = UserPrefs.isTeenagerModeOpen();
        Intent intent = new Intent()
                .putExtra("extra_teenager_mode_password_flag", flag)
                .putExtra("extra_teenager_mode_password_from_flag", 2)
                .putExtra("extra_teenager_mode_isopen_flag", flag);
        return Robolectric.buildActivity(TeenagerModePasswordActivity.class, intent).setup().get();
    }

    /**
     * Puts one character into each child EditText of the code view, so child i receives character
     * i. For example, "1234" goes to children 0 through 3.
     */
    private static void typeCode(ViewGroup codeView, String code) {
        for (int i = 0; i < code.length(); i++) {
            ((EditText) codeView.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        // Idling lets the code view react to the last digit before the caller checks whether the
        // screen finished.
        ShadowLooper.idleMainLooper();
    }

    /** Taps a picker slot and hands the picker's result a small file of that name. */
    private static void pick(Activity screen, int slot, String name) throws Exception {
        File file = new File(screen.getCacheDir(), name);
        // For example, selfie.jpg gets the 21 bytes of "content of selfie.jpg". The size does not
        // matter, only that the file exists.
        Files.write(file.toPath(), ("content of " + name).getBytes());
        sleep(850); // the picker ignores an opening within 800 ms of the last one (any test's)
        screen.findViewById(slot).performClick();
        LocalMedia media = new LocalMedia();
        // The path and the compressed path point to the same file, whichever one the screen
        // chooses to upload.
        media.setPath(file.getAbsolutePath());
        media.setCompressPath(file.getAbsolutePath());
        // The result goes through the static listener that the tap on the slot installed. This is
        // why the click must come just before it.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    /** the loading dialog was shown and is gone again */
    private static boolean loadingHidden() {
        // This is false while no dialog exists, so waitFor cannot pass before loading has started.
        return ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interruption is turned into a test failure rather than being ignored, which would
            // shorten the wait.
            throw new AssertionError(e);
        }
    }

    /**
     * Polls the condition up to 250 times. Each round sleeps 20 ms and then idles the main looper,
     * so callbacks posted from request threads run. The total wait is at least 5 s before the
     * final assertion reports a timeout.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
