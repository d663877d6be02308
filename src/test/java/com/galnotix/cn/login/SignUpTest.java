/*
 * Sign-up and account steps: forgotten password, the new user's profile with birthday
 * wheel and avatar upload (and the older profile screen with its tag step), the real-name step
 * with the liveness check (stand-in), the older one-click screen, and logging out from a login
 * screen.
 */
package com.galnotix.cn.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.galnotix.cn.R;
import com.galnotix.cn.aliveDetected.YiDunWelcomeActivity;
import com.galnotix.cn.login.view.EditManLoveActivity;
import com.galnotix.cn.login.view.forgetPwd.LoginForgetPwdActivity;
import com.galnotix.stub.server.User;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mob.secverify.OAuthPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs under Robolectric and gets from LoginTestBase an ApiServer started before and stopped after
 * each test, so the SMS codes, uploads and user records read here come only from this test's own
 * server state.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends LoginTestBase {

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        // Built straight from the imported class rather than through start(), so no intent is
        // needed and the screen is resumed before typing begins.
        Activity a = Robolectric.buildActivity(LoginForgetPwdActivity.class).setup().get();
        type(a, R.id.etPhone, "13800000004");
        click(a, R.id.tvGetCode);
        // The code request is answered off the main thread, so the test polls the server state
        // until a code for this phone exists before it reads that code back.
        waitFor(() -> state().smsCode("13800000004") != null);
        // The leading "x" makes a code that cannot match, and the password is first set to five
        // characters, so two different rejections can be checked in turn.
        type(a, R.id.etCode, "x" + state().smsCode("13800000004"));
        type(a, R.id.etNewPassword, "abc12");
        click(a, R.id.tvGetBack);
        // "abc12" is rejected by the screen itself before any request, so the toast is already
        // there after click() idles the looper, with no waitFor.
        assertEquals("设置密码少于6位", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etNewPassword, "abc123");
        click(a, R.id.tvGetBack);
        // With a six-character password the wrong code reaches the server, and its error toast
        // only appears once the answer has come back, hence waitFor here.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // With the real code the reset succeeds: the screen finishes and the server's user record
        // now holds "abc123".
        type(a, R.id.etCode, state().smsCode("13800000004"));
        click(a, R.id.tvGetBack);
        waitFor(a::isFinishing);
        assertEquals("abc123", user("13800000004").password);
    }

    @Test
    public void newManFillsInHisProfileAndReachesTheMainScreen() throws Exception {
        // Registers a fresh number on the server and saves its session in UserPrefs as a login
        // would, so the profile screen's requests carry this user's token.
        User u = logIn(state().register("13900000021", 0));
        // The gender comes only from this extra and is later expected on the server record as
        // "MALE".
        Activity a = start(PKG + "InputInfoActivity", new Intent().putExtra("extra_default_gender", "MALE"));
        type(a, R.id.ed_nickname, "新朋友");
        click(a, R.id.iv_btn_next);
        // A nickname without a birthday is refused with a toast, before any avatar or request.
        assertEquals("请选择您的生日", ShadowToast.getTextOfLatestToast());

        // Opening the picker fills the constellation label from the wheel's preset date; tvSure
        // accepts that date unchanged and writes it as yyyy-MM-dd, the string compared with the
        // server's birthday at the end.
        click(a, R.id.select_age);
        TextView label = a.findViewById(R.id.tvConstellation);
        assertTrue(label.getText().toString().contains("座"));
        click(a, R.id.tvSure);
        String birthday = ((TextView) a.findViewById(R.id.select_age)).getText().toString();
        assertTrue(birthday.matches("\\d{4}-\\d{2}-\\d{2}"));

        pickAvatar(a);

        click(a, R.id.iv_btn_next);
        // Submitting starts MainActivity, checked by class name, and the server record then
        // carries the gender, nickname, birthday and an avatar path containing head_img/ plus the
        // user id.
        assertEquals("com.galnotix.cn.MainActivity", started(waitForStarted(a)));
        assertTrue(u.registerFinish);
        assertEquals("MALE", u.gender);
        assertEquals("新朋友", u.nickname);
        assertEquals(birthday, u.birthday);
        assertTrue(u.avatar.contains("head_img/" + u.id));
    }

    /**
     * Picks a photo in the gallery the avatar view opens and waits until it is uploaded. The
     * gallery ignores an open within 0.8 s of the last: its clock is reset first.
     */
    private static void pickAvatar(Activity a) throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // The file only has to exist with some bytes; its path is set as the media's compress
        // path.
        File photo = File.createTempFile("avatar", ".jpg");
        Files.write(photo.toPath(), "jpeg bytes".getBytes());
        LocalMedia media = new LocalMedia();
        media.setCompressPath(photo.getPath());
        // The upload count is read first, so the wait below looks for exactly one more.
        int uploads = state().uploads.size();
        click(a, R.id.ivPhotoImg);
        assertTrue(started(waitForStarted(a)).startsWith("com.luck.picture.lib."));   // the gallery
        // Calls the gallery's static result listener directly, as if a photo had been chosen,
        // instead of working the gallery screen.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // Done only when the server has one more upload and the latest dialog is no longer
        // showing.
        waitFor(() -> state().uploads.size() == uploads + 1 && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void olderProfileScreenHandsOnToTheTagStepThenTheMainScreen() throws Exception {
        User u = logIn(state().register("13900000022", 0));
        // Same set-up as the newer profile test, but this screen uses other view ids (tv_nickname,
        // llBirthday, tvNext).
        Activity a = start(PKG + "InputInfoActivityBack", new Intent().putExtra("extra_default_gender", "MALE"));
        type(a, R.id.tv_nickname, "老朋友");
        click(a, R.id.llBirthday);
        click(a, R.id.tvSure);
        pickAvatar(a);
        click(a, R.id.tvNext);
        Intent next = waitForStarted(a);
        // This screen hands on to EditManLoveActivity rather than to the main screen.
        assertEquals(EditManLoveActivity.class.getName(), started(next));

        // Robolectric only records a start, so the recorded intent is replayed to build the tag
        // screen with its extras.
        Activity love = Robolectric.buildActivity(EditManLoveActivity.class, next).setup().get();
        ViewGroup tags = love.findViewById(R.id.flLoveTags);
        // Tags arrive from the server asynchronously; the names are read only once the layout has
        // children.
        waitFor(() -> tags.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            names.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        assertFalse(names.contains("温柔"));                                  // a woman's tag
        click(love, R.id.tvLoveSubmit);
        // Submitting with no tag selected is refused with a toast, without a request.
        assertEquals("请至少选择一个标签", ShadowToast.getTextOfLatestToast());
        // The tag is clicked by its position among the read names; the server then records skills
        // as just [11].
        tags.getChildAt(names.indexOf("幽默")).performClick();
        click(love, R.id.tvLoveSubmit);
        assertEquals("com.galnotix.cn.MainActivity", started(waitForStarted(love)));
        assertEquals(Collections.singletonList(11), u.skills);
        assertEquals("老朋友", u.nickname);
        assertTrue(u.registerFinish && u.avatar.contains("head_img/" + u.id));
    }

    @Test
    public void womanSubmitsHerIdentityThenTheLivenessCheck() {
        User u = logIn(user("13800000002"));
        // The seeded user is switched to FEMALE locally; the form appears only once the screen's
        // load is done, hence the wait.
        UserPrefs.setGender("FEMALE");
        Activity a = start(PKG + "InputInfoNewActivity");
        waitFor(() -> a.findViewById(R.id.inputNewLL).getVisibility() == View.VISIBLE);
        type(a, R.id.etAliveName, "王晴");
        type(a, R.id.etAliveCardId, "330102200007210021");
        // Authorizing saves the card id on the server, then opens the liveness check carrying the
        // typed name in "yidun_alive_name".
        click(a, R.id.tvAliveAuthorize);
        Intent check = waitForStarted(a);
        assertEquals(YiDunWelcomeActivity.class.getName(), started(check));
        assertEquals("王晴", check.getStringExtra("yidun_alive_name"));
        assertEquals("330102200007210021", u.certCardId);
    }

    @Test
    public void livenessCheckCertifiesTheAccount() {
        User u = logIn(user("13800000002"));
        Activity alive = Robolectric.buildActivity(YiDunWelcomeActivity.class).setup().get();
        // After the start tap the screen finishes, and the server marks videoAuth and sets
        // realName to 2.
        click(alive, R.id.tvAliveStart);
        waitFor(alive::isFinishing);
        assertTrue(u.videoAuth);
        assertEquals(2, u.realName);
    }

    @Test
    public void olderOneClickScreenOpensTheSignInPage() {
        Activity a = start(PKG + "OneClickLoginActivity");
        // The sign-in page opens as the screen starts, without any tap.
        assertEquals(OAuthPageActivity.class.getName(), started(waitForStarted(a)));
    }

    @Test
    public void leavingTheSmsScreenLogsOut() {
        logIn(user("13800000004"));
        Activity a = start(PKG + "LoginCodeActivity");
        // Back on a logged-in SMS screen asks through a dialog instead of leaving at once.
        click(a, R.id.ivBack);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.inputInfoContent);
        assertTrue(content.getText().toString().startsWith("系统为您匹配*位异性"));
        // The dialog's exit clears the saved token and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvExitInputInfo).performClick();
        assertEquals("", UserPrefs.getYxToken());
        assertTrue(a.isFinishing());
    }
}
