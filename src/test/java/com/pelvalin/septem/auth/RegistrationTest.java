/*
 * Drives the phone-login and password-reset screens under Robolectric against a stub server that
 * the rule starts for each test. Under Robolectric a started activity is only recorded, not
 * launched, so each step waits for the started Intent and builds the next screen from it.
 * codeScreen walks the registration steps and returns the Intent for the code screen that both
 * demo-login tests build. The reset tests read the code the stub server sent, enter a wrong one
 * and then the right one, and check the attempts shown, the toast and the screen that follows.
 * sessions counts logins by reading the stub server's private token map through reflection.
 */
package com.pelvalin.septem.auth;

import static com.pelvalin.septem.auth.AuthTests.await;
import static com.pelvalin.septem.auth.AuthTests.awaitStarted;
import static com.pelvalin.septem.auth.AuthTests.click;
import static com.pelvalin.septem.auth.AuthTests.text;
import static com.pelvalin.septem.auth.AuthTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.AssetsActivity;
import com.pelvalin.septem.activity.RegistrationPhoneActivity;
import com.pelvalin.septem.activity.RestorePasswordActivity;
import com.pelvalin.septem.activity.VerifySMSCodeActivity;
import com.pelvalin.septem.activity.VeryfySMSCodeActivity;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.splash.view.SplashActivity;
import com.pelvalin.septem.stubserver.StubServer;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Demo login by phone (older Splash → RegistrationPhone → VeryfySMSCode) and password reset (RestorePassword → VerifySMSCode). */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * The static StubServerRule.smsCode() is read throughout as the code the server sent last, and
     * StubServerRule.server() as the running server instance.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context app;

    @Before
    public void setUp() {
        AuthTests.device();
        app = RuntimeEnvironment.getApplication();
    }

    /** From the older splash a new phone is registered; returns how the app opens the SMS code screen. */
    private Intent codeScreen() {
        // the older splash (its resume asks Facebook for a deferred link) leads to registration
        com.pelvalin.septem.activity.SplashActivity splash = Robolectric.buildActivity(com.pelvalin.septem.activity.SplashActivity.class,
                new Intent(app, com.pelvalin.septem.activity.SplashActivity.class)).setup().get();
        // The click only records the next start, so Screens.waitForStart hands back that Intent
        // and the registration screen is built from it.
        click(splash, R.id.splash_register);
        RegistrationPhoneActivity r = Robolectric.buildActivity(RegistrationPhoneActivity.class,
                Screens.waitForStart(RegistrationPhoneActivity.class)).setup().get();
        type(r, R.id.registration_phone, "9031112233");
        ((CheckBox) r.findViewById(R.id.reg_pers_data_checkbox)).setChecked(true);
        // awaitStarted waits for the activity that r starts once the server answers Next, and that
        // Intent is what callers build the code screen from.
        click(r, R.id.registration_next);
        return awaitStarted(r);
    }

    @Test
    public void demoLoginByPhoneAndSmsCode() throws Exception {
        Intent verify = codeScreen();
        // The login flow opens VeryfySMSCodeActivity, a class distinct from the reset flow's
        // VerifySMSCodeActivity despite the close name.
        assertEquals(VeryfySMSCodeActivity.class.getName(), verify.getComponent().getClassName());

        VeryfySMSCodeActivity v = Robolectric.buildActivity(VeryfySMSCodeActivity.class, verify).setup().get();
        // The server grants three attempts before any code is typed.
        assertEquals("Осталось попыток: 3", text(v, R.id.attempts));
        // Typing the full code into the hidden field is enough to send it; success opens the
        // assets screen and leaves a non-empty key in UrlHelper.
        type(v, R.id.invisible_code_edit_text, StubServerRule.smsCode());
        assertEquals(AssetsActivity.class.getName(), awaitStarted(v).getComponent().getClassName());
        assertFalse(UrlHelper.getKey(v).isEmpty());
    }

    @Test
    public void theCodeScreenTurningDuringTheDemoLoginGetsItsAnswer() throws Exception {
        ActivityController<VeryfySMSCodeActivity> v = Robolectric.buildActivity(VeryfySMSCodeActivity.class, codeScreen()).setup();
        String code = StubServerRule.smsCode();
        // Taken before the login, so the final check counts only the session this login opens.
        int sessions = sessions();

        // the server is busy: the login is still under way when the phone turns
        synchronized (StubServerRule.server()) {
            // While this thread holds the server's lock the login cannot be answered, so the sleep
            // lets the request go out and recreate() replaces the screen before any reply arrives.
            type(v.get(), R.id.invisible_code_edit_text, code);
            Thread.sleep(300);
            v.recreate();
        }
        // the turned screen gets the login's answer: one session, no second login with an empty code
        assertEquals(AssetsActivity.class.getName(), awaitStarted(v.get()).getComponent().getClassName());
        // Waits so that any later login the recreated screen sent would already show in the count
        // below.
        Thread.sleep(500);
        assertEquals(sessions + 1, sessions());
    }

    /** The sessions the server has opened (one for each login it let in). */
    private static int sessions() {
        try {
            // tokens is a private field of StubServer, so it is read through reflection; the same
            // lock the test holds keeps the map still while size() is read.
            Field tokens = StubServer.class.getDeclaredField("tokens");
            tokens.setAccessible(true);
            synchronized (StubServerRule.server()) {
                return ((Map<?, ?>) tokens.get(StubServerRule.server())).size();
            }
        } catch (Exception e) {
            // A reflection failure fails the test instead of yielding a count.
            throw new AssertionError(e);
        }
    }

    @Test
    public void passwordResetWithAWrongCodeThenTheRightOne() throws Exception {
        RestorePasswordActivity r = Robolectric.buildActivity(RestorePasswordActivity.class,
                new Intent(app, RestorePasswordActivity.class)).setup().get();
        // an empty phone field can't be sent
        assertEquals("+7 (", text(r, R.id.phoneInput));
        // The mask pre-fills the country prefix, so the field is never blank yet still counts as
        // empty for Next.
        assertFalse(r.findViewById(R.id.nextButton).isEnabled());

        type(r, R.id.phoneInput, "9161234567");
        assertTrue(r.findViewById(R.id.nextButton).isEnabled());
        click(r, R.id.nextButton);
        Intent verify = awaitStarted(r);
        assertEquals(VerifySMSCodeActivity.class.getName(), verify.getComponent().getClassName());
        String code = StubServerRule.smsCode();

        VerifySMSCodeActivity v = Robolectric.buildActivity(VerifySMSCodeActivity.class, verify).setup().get();
        assertEquals("Осталось попыток: 3", text(v, R.id.attempts));
        // Picks a code that cannot match the real one: 1111 when the sent code is 0000, otherwise
        // 0000.
        type(v, R.id.invisible_code_edit_text, code.equals("0000") ? "1111" : "0000");
        // The counter drops only after the server answers, so the test polls until it shows two.
        await(() -> "Осталось попыток: 2".equals(text(v, R.id.attempts)));
        assertEquals("Неверный код из СМС", ShadowToast.getTextOfLatestToast());

        type(v, R.id.invisible_code_edit_text, code);
        // The right code ends the reset on the newer splash screen, not on the assets screen the
        // login flow reaches.
        assertEquals(SplashActivity.class.getName(), awaitStarted(v).getComponent().getClassName());
        // the new password came as the next SMS
        assertNotEquals(code, StubServerRule.smsCode());
    }

    @Test
    public void attemptsLeftStayShownWhenTheCodeScreenTurns() throws Exception {
        RestorePasswordActivity r = Robolectric.buildActivity(RestorePasswordActivity.class,
                new Intent(app, RestorePasswordActivity.class)).setup().get();
        type(r, R.id.phoneInput, "9161234567");
        click(r, R.id.nextButton);
        Intent verify = awaitStarted(r);
        String code = StubServerRule.smsCode();

        ActivityController<VerifySMSCodeActivity> v = Robolectric.buildActivity(VerifySMSCodeActivity.class, verify).setup();
        type(v.get(), R.id.invisible_code_edit_text, code.equals("0000") ? "1111" : "0000");
        await(() -> "Осталось попыток: 2".equals(text(v.get(), R.id.attempts)));
        // the phone turns: the new screen shows the count it had, not the one it was opened with
        v.recreate();
        // v.get() now returns the new instance; built from the same Intent that first showed
        // three, it must still show two.
        assertEquals("Осталось попыток: 2", text(v.get(), R.id.attempts));
    }
}
