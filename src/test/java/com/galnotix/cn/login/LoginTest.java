/*
 * Login: one-click login through the SecVerify stand-in and the app's own page, SMS-code
 * login with the invite code from the clipboard (a new user's next start resumes the profile
 * step), password login, their input checks, and the server's wrong-code / wrong-password answers.
 */
package com.galnotix.cn.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavo.commonlibrary.util.SP;
import com.galnotix.cn.R;
import com.galnotix.cn.SplashActivity;
import com.mob.secverify.OAuthPageActivity;
import com.mob.secverify.SecVerify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric tests of the login screens, built on LoginTestBase helpers that start a screen by
 * class name, type into and click its views, and read the activities it starts. Each test drives
 * one screen, then checks the result through the class name of the next started activity, the
 * latest toast, SharedPreferences flags through SP, or the server's stored user. Started intents
 * are used again to build the next screen, so the one-click flow can be followed from the consent
 * dialog through the one-click page to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends LoginTestBase {
    /**
     * Kept as a string because activities are compared by class name via started().
     */
    private static final String MAIN = "com.galnotix.cn.MainActivity";

    @Test
    public void oneClickLoginAfterConsentOpensTheMainScreen() {
        // The number is set on SecVerify before the screen starts, so the one-click flow logs in
        // as that account.
        SecVerify.setPhoneNumber("13800000001");   // a woman whose real-name check is passed
        Activity a = start(PKG + "OneClickLoginActivity20");
        Dialog welcome = ShadowDialog.getLatestDialog();
        // Agreeing stores the one_only_first flag, and the one-click page is then started.
        welcome.findViewById(R.id.tvGo).performClick();
        assertTrue((Boolean) SP.get("one_only_first", false));

        Intent page = waitForStarted(a);
        assertEquals(OAuthPageActivity.class.getName(), started(page));
        Activity p = Robolectric.buildActivity(OAuthPageActivity.class, page).setup().get();
        // The agreement checkbox is ticked before the login button is pressed.
        click(p, R.id.sec_verify_page_one_key_login_checkbox);
        click(p, R.id.btn_login);

        assertEquals(MAIN, started(waitForStarted(a)));
        assertTrue(a.isFinishing());
        // The stored gender comes from the logged-in account on the server.
        assertEquals("FEMALE", com.fentavo.commonlibrary.prefs.UserPrefs.getGender());
    }

    @Test
    public void disagreeingClosesTheAppAndAsksAgainNextTime() {
        Activity a = start(PKG + "OneClickLoginActivity20");
        // Declining finishes the screen and leaves the flag false, so the dialog appears again on
        // the next start.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNoGo).performClick();
        assertTrue(a.isFinishing());
        assertFalse((Boolean) SP.get("one_only_first", false));
    }

    @Test
    public void otherButtonsOfTheOneClickScreen() {
        // With consent already stored, no dialog shows; the auto-started page is consumed first so
        // the next reads see the buttons' own targets.
        SP.put("one_only_first", true);
        Activity a = start(PKG + "OneClickLoginActivity20");
        waitForStarted(a);   // consent stored: the one-click page opens by itself
        click(a, R.id.rlOtherPhone);
        assertEquals(PKG + "LoginCodeActivity", started(waitForStarted(a)));
        click(a, R.id.tvLoginByPwd);
        assertEquals(PKG + "LoginActivity", started(waitForStarted(a)));
    }

    @Test
    public void smsLoginOfANewNumberRegistersWithTheInviteCodeAndTheNextStartResumesTheProfile() {
        ClipboardManager clipboard = (ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The invite id in the clipboard is read at registration; the new user's inviterId is
        // checked below as 10003.
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "qy_frompid=10003"));
        Activity a = start(PKG + "LoginCodeActivity");
        type(a, R.id.etPhone, "13900000011");
        click(a, R.id.tvGetCode);
        // Waits for both the server to issue a code and the button label to switch to its
        // countdown text.
        waitFor(() -> state().smsCode("13900000011") != null
                && ((TextView) a.findViewById(R.id.tvGetCode)).getText().toString().endsWith("秒"));

        // The exact code issued by the server is typed, so this login succeeds.
        type(a, R.id.etCode, state().smsCode("13900000011"));
        click(a, R.id.ivSelected);
        click(a, R.id.tvLogin);
        Intent next = waitForStarted(a);
        assertEquals(PKG + "InputInfoActivity", started(next));
        // A new number goes to the profile step with the default gender UNKNOWN.
        assertEquals("UNKNOWN", next.getStringExtra("extra_default_gender"));
        assertEquals(10003, user("13900000011").inviterId);

        // the profile is left unfinished: the next start opens it again
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PKG + "InputInfoActivity", started(waitForStarted(splash)));
    }

    @Test
    public void smsLoginChecksAndWrongCode() {
        Activity a = start(PKG + "LoginCodeActivity");
        click(a, R.id.tvLogin);
        // The empty-phone toast is shown at once, without a server call, so no waiting is needed.
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etPhone, "13800000005");
        // 0000 is not the issued code, so the server rejects it.
        type(a, R.id.etCode, "0000");
        click(a, R.id.tvLogin);   // agreement not ticked: the dialog asks, agreeing logs in
        ShadowDialog.getLatestDialog().findViewById(R.id.btnInputInfoll).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordLoginChecksThenLogsIn() {
        Activity a = start(PKG + "LoginActivity");
        click(a, R.id.tvLogin);
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etPhone, "1380000000");
        // Checks run in order: empty phone first, then missing password, then length; the 10-digit
        // number only gets its length toast once a password is typed.
        click(a, R.id.tvLogin);
        assertEquals("密码未输入", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etPwd, "654321");
        click(a, R.id.tvLogin);
        assertEquals("手机号为11位", ShadowToast.getTextOfLatestToast());

        type(a, R.id.etPhone, "13800000001");
        click(a, R.id.ivSelected);
        click(a, R.id.tvLogin);
        // 654321 is refused by the server, so the toast arrives asynchronously and is waited for.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        EditText pwd = a.findViewById(R.id.etPwd);
        // The eye toggle switches the field to a visible password input type.
        click(a, R.id.ivOpend);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        type(a, R.id.etPwd, "123456");
        click(a, R.id.tvLogin);   // a woman whose real-name check is passed: main screen
        assertEquals(MAIN, started(waitForStarted(a)));

        click(a, R.id.tvForgetPwd);
        // The forgot-password link opens the screen in the forgetPwd subpackage.
        assertEquals(PKG + "forgetPwd.LoginForgetPwdActivity", started(waitForStarted(a)));
    }
}
