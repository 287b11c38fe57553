package com.pelvalin.septem.auth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvalin.septem.R;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.authorization.view.LoginActivity;
import com.pelvalin.septem.changePhone.view.ChangePhoneActivity;
import com.pelvalin.septem.stubs.device.AndroidKeyStoreStandIn;

import java.util.function.BooleanSupplier;

/** What the sign-in tests share: the device's key store, waiting for loaders, reading views, the seeded client on the server. */
final class AuthTests {

    private AuthTests() {
    }

    /** The device's AndroidKeyStore, fresh for each test. */
    static void device() {
        AndroidKeyStoreStandIn.install();
        AndroidKeyStoreStandIn.forgetKeys();
    }

    /** Runs the main looper until the condition holds (loaders answer on background threads). */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the screen starts. */
    static Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Signs the seeded client in with the password, as the login screen does. */
    static void signIn() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        LoginActivity a = org.robolectric.Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        type(a, R.id.login_phone, StubServerRule.PHONE);
        type(a, R.id.login_password, StubServerRule.PASSWORD);
        click(a, R.id.login_button);
        await(() -> visible(a, R.id.activity_login_pincode_l));
    }

    /** Opens the change-phone screen, types the new number and asks for its SMS code. */
    static ChangePhoneActivity codeSentFor(String phone) {
        ChangePhoneActivity a = org.robolectric.Robolectric.buildActivity(ChangePhoneActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChangePhoneActivity.class)).setup().get();
        await(() -> text(a, R.id.phoneInput).contains("916"));
        type(a, R.id.phoneInput, phone);
        click(a, R.id.saveButton);
        await(() -> a.findViewById(R.id.invisible_code_edit_text) != null);
        return a;
    }

    /** The seeded client as the server keeps it (changed in place, it changes the server). */
    static JsonObject client() throws Exception {
        return StubServerRule.data().getAsJsonArray("clients").get(0).getAsJsonObject();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
