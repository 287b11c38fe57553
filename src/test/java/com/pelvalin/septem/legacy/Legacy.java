package com.pelvalin.septem.legacy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;


import com.pelvalin.septem.Screens;
import com.pelvalin.septem.activity.AssetsActivity;
import com.pelvalin.septem.activity.LoginActivity;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Waiting for the older models' loaders, the screens the older code opens, and its login. */
final class Legacy {

    private Legacy() {
    }

    /** The device: its AndroidKeyStore (the PIN is kept there). */
    static void device(Context app) {
        com.pelvalin.septem.stubs.device.AndroidKeyStoreStandIn.install();
        com.pelvalin.septem.stubs.device.AndroidKeyStoreStandIn.forgetKeys();
    }

    /** Runs the main looper until the value is non-null (and not false), for at most 15 s. */
    static <T> T waitFor(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.call();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Waits until the app starts this screen and brings it up from the app's Intent. */
    static <T extends Activity> T opened(Class<T> screen) {
        return Robolectric.buildActivity(screen, Screens.waitForStart(screen)).setup().get();
    }

    /** The latest dialog, once one of this class shows. */
    static <T extends android.app.Dialog> T shown(Class<T> type) throws Exception {
        return waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing()
                ? type.cast(ShadowDialog.getLatestDialog()) : null);
    }

    /** The seeded client signs in on the older login screen (password, then a new PIN twice) and gets the assets screen. */
    static AssetsActivity logIn(LoginActivity login) throws Exception {
        device(login);
        return Robolectric.buildActivity(AssetsActivity.class, Screens.oldLogin(login)).setup().get();
    }

    static AssetsActivity logIn() throws Exception {
        return logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }
}
