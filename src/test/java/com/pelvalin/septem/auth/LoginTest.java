/*
 * Robolectric tests for password login on the newer LoginActivity and on the older one in the
 * activity package. Both screens use the same view ids, so login(...) types the seeded phone and a
 * password into either and clicks the button. Success is seen when the PIN layout becomes visible;
 * failure shows up as an error label, a toast and no started activity. Server-side client status
 * is changed in place through client() before logging in.
 */
package com.pelvalin.septem.auth;

import static com.pelvalin.septem.auth.AuthTests.await;
import static com.pelvalin.septem.auth.AuthTests.awaitStarted;
import static com.pelvalin.septem.auth.AuthTests.click;
import static com.pelvalin.septem.auth.AuthTests.client;
import static com.pelvalin.septem.auth.AuthTests.text;
import static com.pelvalin.septem.auth.AuthTests.type;
import static com.pelvalin.septem.auth.AuthTests.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.authorization.data.AuthState;
import com.pelvalin.septem.authorization.data.AuthStateRepository;
import com.pelvalin.septem.authorization.view.LoginActivity;
import com.pelvalin.septem.helpers.UrlHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Password login on the newer and the older login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() {
        AuthTests.device();
    }

    /**
     * Each call builds and sets up a new screen.
     */
    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    /**
     * It takes a plain Activity so the same steps serve both login screens.
     */
    private void login(android.app.Activity a, String password) {
        type(a, R.id.login_phone, StubServerRule.PHONE);
        type(a, R.id.login_password, password);
        click(a, R.id.login_button);
    }

    @Test
    public void passwordLoginAuthorizesAndAsksForPincode() {
        LoginActivity a = open();
        login(a, StubServerRule.PASSWORD);
        await(() -> visible(a, R.id.activity_login_pincode_l));
        // blockingFirst() reads the current auth state synchronously.
        assertEquals(AuthState.AUTHORIZED, App.instance(AuthStateRepository.class).data().blockingFirst());
        // A successful login leaves a non-empty key stored for the app.
        assertFalse(UrlHelper.getKey(a).isEmpty());
        // After a first login the PIN header asks the client to create a PIN.
        assertEquals(a.getString(R.string.activity_login_pincode_header_create), text(a, R.id.activity_pincode_login_header));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity a = open();
        login(a, "wrong-password");
        // The error label shows asynchronously; the toast carries the server's message text.
        await(() -> visible(a, R.id.error_label));
        assertEquals("Невозможно войти с предоставленными учетными данными.", ShadowToast.getTextOfLatestToast());
        assertFalse(visible(a, R.id.activity_login_pincode_l));
        // Nothing must have been started by a failed login.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void blockedAndDeletedProfilesAreRefused() throws Exception {
        // client() returns the server's own record, so setting status 2 changes what the server
        // answers; the test expects the blocked-profile message.
        client().addProperty("status", 2);
        LoginActivity a = open();
        login(a, StubServerRule.PASSWORD);
        await(() -> a.getString(R.string.login_blocked_profile_error).equals(ShadowToast.getTextOfLatestToast()));

        client().addProperty("status", 3);
        // The fields still hold the phone and password, so clicking again retries with status 3,
        // for which the deleted-profile message is expected.
        click(a, R.id.login_button);
        await(() -> a.getString(R.string.login_deleted_profile_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(visible(a, R.id.activity_login_pincode_l));
    }

    @Test
    public void backspaceOverThePhonePrefixKeepsTheTypedNumber() {
        LoginActivity a = open();
        type(a, R.id.login_phone, StubServerRule.PHONE);
        // backspace on the "7" of "+7": the prefix comes back and the number stays whole
        ((EditText) a.findViewById(R.id.login_phone)).getText().delete(1, 2);
        // The field must read the full prefixed number again, so the login below still succeeds.
        assertEquals("+7 (916) 123-45-67", text(a, R.id.login_phone));
        type(a, R.id.login_password, StubServerRule.PASSWORD);
        click(a, R.id.login_button);
        await(() -> visible(a, R.id.activity_login_pincode_l));
    }

    @Test
    public void olderLoginScreenSignsIn() {
        // The older screen shares the ids, so login(...) works on it too.
        com.pelvalin.septem.activity.LoginActivity a = Robolectric.buildActivity(com.pelvalin.septem.activity.LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.pelvalin.septem.activity.LoginActivity.class)).setup().get();
        login(a, StubServerRule.PASSWORD);
        // The key is stored before the PIN layout is awaited.
        await(() -> !UrlHelper.getKey(a).isEmpty());
        await(() -> visible(a, R.id.activity_login_pincode_l));
        // On the older screen the PIN input layout must be visible as well.
        assertTrue(visible(a, R.id.activity_login_pincode_input_l));
    }

    @Test
    public void olderLoginScreenTurningDuringTheLoginStillSignsIn() throws Exception {
        ActivityController<com.pelvalin.septem.activity.LoginActivity> c = Robolectric.buildActivity(com.pelvalin.septem.activity.LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.pelvalin.septem.activity.LoginActivity.class)).setup();
        type(c.get(), R.id.login_phone, StubServerRule.PHONE);
        type(c.get(), R.id.login_password, StubServerRule.PASSWORD);
        // the server is busy: the login is still under way when the phone turns
        synchronized (StubServerRule.server()) {
            click(c.get(), R.id.login_button);
            Thread.sleep(300);
            c.recreate();
        }
        // Once the lock is released, the rebuilt activity, not the old one, must reach the PIN
        // layout.
        await(() -> visible(c.get(), R.id.activity_login_pincode_l));
        // showedToast checks every toast shown in the test, so no invalid-credentials message may
        // appear at any point.
        assertFalse(ShadowToast.showedToast("Невозможно войти с предоставленными учетными данными."));
    }
}
