/*
 * Robolectric tests for PIN codes and fingerprint login. createPincode(...) does a password login
 * and types the PIN twice, which takes the screen to the main activity. Later tests open a new
 * LoginActivity, which goes straight to PIN entry. The tests check the attempt counter, the fall
 * back to the password after nine wrong PINs, and changing the PIN through PincodeChangeActivity.
 * In the fingerprint test the shadowed fingerprint hardware has one enrolled fingerprint, and a
 * simulated successful scan must sign the client in.
 */
package com.pelvalin.septem.auth;

import static com.pelvalin.septem.auth.AuthTests.await;
import static com.pelvalin.septem.auth.AuthTests.awaitStarted;
import static com.pelvalin.septem.auth.AuthTests.click;
import static com.pelvalin.septem.auth.AuthTests.text;
import static com.pelvalin.septem.auth.AuthTests.type;
import static com.pelvalin.septem.auth.AuthTests.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.pelvalin.septem.R;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.PincodeChangeActivity;
import com.pelvalin.septem.authorization.view.LoginActivity;
import com.pelvalin.septem.main.view.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** Create a PIN after the password login, sign in with it, change it; fingerprint login. */
@RunWith(RobolectricTestRunner.class)
public class PincodeTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Set in setUp() and used to build intents and look up system services and preferences.
     */
    private Context app;

    @Before
    public void setUp() {
        AuthTests.device();
        app = RuntimeEnvironment.getApplication();
    }

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
    }

    /** Password login, then the PIN typed twice; returns the intent the screen goes on with. */
    private LoginActivity createPincode(String pin) {
        LoginActivity a = open();
        type(a, R.id.login_phone, StubServerRule.PHONE);
        type(a, R.id.login_password, StubServerRule.PASSWORD);
        click(a, R.id.login_button);
        await(() -> visible(a, R.id.activity_login_pincode_l));
        type(a, R.id.activity_login_pincode, pin);
        // The confirm button shows once the PIN is typed.
        assertTrue(visible(a, R.id.activity_login_pincode_button));
        click(a, R.id.activity_login_pincode_button);
        // After the first entry the header asks for the PIN again.
        assertEquals(a.getString(R.string.activity_login_pincode_header_create_repeat), text(a, R.id.activity_pincode_login_header));
        // The second, matching entry completes creation; the caller waits for the screen this
        // starts.
        type(a, R.id.activity_login_pincode, pin);
        return a;
    }

    @Test
    public void pincodeIsCreatedThenSignsInWithAnAttemptLimit() {
        LoginActivity first = createPincode("2580");
        // awaitStarted consumes the next started intent, which must be for the main activity.
        assertEquals(MainActivity.class.getName(), awaitStarted(first).getComponent().getClassName());

        // With a PIN stored, a new login screen opens on PIN entry, not the password form.
        LoginActivity a = open();
        assertTrue(visible(a, R.id.activity_login_pincode_l));
        assertEquals(a.getString(R.string.activity_login_pincode_enter), text(a, R.id.activity_pincode_login_header));
        type(a, R.id.activity_login_pincode, "1111");
        // One wrong PIN leaves 8 attempts, so nine are allowed in all.
        assertEquals(a.getString(R.string.activity_login_pincode_attempts_left) + 8, text(a, R.id.activity_login_pincode_attempts_label));
        assertTrue(visible(a, R.id.activity_login_pincode_error_label));

        type(a, R.id.activity_login_pincode, "2580");
        assertEquals(MainActivity.class.getName(), awaitStarted(a).getComponent().getClassName());
    }

    @Test
    public void nineWrongPincodesFallBackToThePassword() {
        createPincode("2580");
        LoginActivity a = open();
        // Nine wrong entries use up all nine attempts: 8 are left after the first and none after
        // the ninth.
        for (int i = 0; i < 9; i++) {
            type(a, R.id.activity_login_pincode, "1111");
        }
        // Out of attempts, the password form is shown and the PIN layout is hidden.
        assertTrue(visible(a, R.id.activity_login_origin));
        assertFalse(visible(a, R.id.activity_login_pincode_l));
    }

    @Test
    public void pincodeIsChanged() {
        createPincode("2580");
        PincodeChangeActivity c = Robolectric.buildActivity(PincodeChangeActivity.class, new Intent(app, PincodeChangeActivity.class)).setup().get();
        // A wrong current PIN shows the error and keeps asking for it.
        type(c, R.id.activity_change_pincode_et, "0000");
        assertTrue(visible(c, R.id.activity_change_pincode_error_label));
        // The right current PIN moves on to creating the new one.
        type(c, R.id.activity_change_pincode_et, "2580");
        assertEquals(c.getString(R.string.activity_login_under_pincode_text_create_new), text(c, R.id.activity_change_pincode_header));
        // The new PIN has five digits; it is typed, confirmed with the button, then typed again.
        type(c, R.id.activity_change_pincode_et, "13579");
        click(c, R.id.activity_change_pincode_button);
        type(c, R.id.activity_change_pincode_et, "13579");
        assertEquals(c.getString(R.string.activity_login_pincode_success_changed_toast), ShadowToast.getTextOfLatestToast());

        LoginActivity a = open();
        // The changed PIN alone must sign in on a new login screen.
        type(a, R.id.activity_login_pincode, "13579");
        assertEquals(MainActivity.class.getName(), awaitStarted(a).getComponent().getClassName());
    }

    @Test
    public void fingerprintSignsIn() {
        // The feature flag, secure keyguard, detected hardware and one enrolled fingerprint
        // together set up a device with fingerprint login available.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);

        LoginActivity first = createPincode("2580");
        // Right after the PIN is created, the latest dialog is the fingerprint offer; its positive
        // button accepts it.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(first).getComponent().getClassName());
        // Accepting stores the preference under "user_origin_login".
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("user_origin_login"));

        LoginActivity a = open();
        // The test waits for the fingerprint dialog before authenticationSucceeds(), so the
        // success has a pending authentication to go to.
        await(() -> a.mFingerprintAuthenticationDialog.isDialogShown());
        fingerprints.authenticationSucceeds();
        assertEquals(MainActivity.class.getName(), awaitStarted(a).getComponent().getClassName());
    }
}
