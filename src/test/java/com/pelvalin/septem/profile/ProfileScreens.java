package com.pelvalin.septem.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvalin.septem.App;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.authorization.data.AuthState;
import com.pelvalin.septem.authorization.data.AuthStateRepository;
import com.pelvalin.septem.authorization.data.LoginRequest;
import com.pelvalin.septem.authorization.data.LoginResponse;
import com.pelvalin.septem.authorization.data.TokenRepository;
import com.pelvalin.septem.helpers.UrlHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** What the profile tests share: the signed-in client, waiting on the server, typing and reading. */
final class ProfileScreens {

    private ProfileScreens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs the seeded client in the way the login screen does. */
    static void signIn() {
        UrlHelper.saveFirstAppLaunchTime(app(), "01-12-2026 10:00:00");
        LoginResponse response = App.instance(SeptemApi.class)
                .login(new LoginRequest(StubServerRule.PHONE, StubServerRule.PASSWORD)).blockingGet();
        App.instance(TokenRepository.class).setToken(response.getToken());
        UrlHelper.saveKey(response.getToken(), app());
        UrlHelper.savePhone(StubServerRule.PHONE, app());
        App.instance(AuthStateRepository.class).setState(AuthState.AUTHORIZED);
    }

    /** Runs the main looper until the condition holds (at most 20 s): the app answers on background threads. */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app starts an activity of this class; returns its Intent. */
    static Intent waitForStart(Class<?> activity) {
        Intent[] found = new Intent[1];
        waitUntil(activity.getSimpleName() + " to start", () -> {
            Intent i;
            while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shown(View view) {
        return view != null && view.isShown();
    }
}
