package com.pelvalin.septem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.authorization.data.AuthState;
import com.pelvalin.septem.authorization.data.AuthStateRepository;
import com.pelvalin.septem.authorization.data.LoginRequest;
import com.pelvalin.septem.authorization.data.LoginResponse;
import com.pelvalin.septem.authorization.data.TokenRepository;
import com.pelvalin.septem.helpers.UrlHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** What the parts' tests share: the app, waiting on its background threads, the signed-in client, the server's data. */
public final class Screens {

    private Screens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (at most 20 s): the app answers on background threads. */
    public static void waitUntil(String what, BooleanSupplier condition) {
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
    public static Intent waitForStart(Class<?> activity) {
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

    /** Signs the seeded client in on the older login screen: phone, password, then a new PIN twice; returns the older main screen's Intent. */
    public static Intent oldLogin(com.pelvalin.septem.activity.LoginActivity login) {
        return oldLogin(login, com.pelvalin.septem.activity.AssetsActivity.class);
    }

    /** As oldLogin, for a login that leads to this screen; returns its Intent. */
    public static Intent oldLogin(com.pelvalin.septem.activity.LoginActivity login, Class<?> next) {
        ((EditText) login.findViewById(R.id.login_phone)).setText(StubServerRule.PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText(StubServerRule.PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        // a client without a PIN is asked to set one, twice
        waitUntil("the PIN welcome", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditText pin = login.findViewById(R.id.activity_login_pincode);
        pin.setText("1234");
        login.findViewById(R.id.activity_login_pincode_button).performClick();
        pin.setText("1234");
        return waitForStart(next);
    }

    /** Signs the seeded client in the way the login screen does (AuthorizationModel.login). */
    public static void signIn() {
        LoginResponse response = App.instance(SeptemApi.class)
                .login(new LoginRequest(StubServerRule.PHONE, StubServerRule.PASSWORD)).blockingGet();
        App.instance(TokenRepository.class).setToken(response.getToken());
        UrlHelper.saveKey(response.getToken(), app());
        App.instance(AuthStateRepository.class).setState(AuthState.AUTHORIZED);
    }

    /** As signIn, for a client past the first launch whose phone the app keeps. */
    public static void signInAsReturningUser() {
        UrlHelper.saveFirstAppLaunchTime(app(), "01-12-2026 10:00:00");
        UrlHelper.savePhone(StubServerRule.PHONE, app());
        signIn();
    }

    /** Reloads the stub server from a copy of its seed changed by code; StubServerRule reloads the usual seed before the next test. */
    public static void serverData(Consumer<JsonObject> change) throws Exception {
        File seed = new File("stubs/server/seed.json");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data);
        File copy = File.createTempFile("seed", ".json");
        copy.deleteOnExit();
        Files.write(copy.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        String before = System.getProperty("stubserver.seed");
        System.setProperty("stubserver.seed", copy.getPath());
        try {
            StubServerRule.server().reset();
        } finally {
            if (before == null) System.clearProperty("stubserver.seed");
            else System.setProperty("stubserver.seed", before);
        }
    }

    /**
     * Lets a frame pass, so that the list is laid out, then pulls it down with a finger further than a
     * refresh needs and lets go. Robolectric draws no frames, so the end of the spinner's animation, on
     * which the list starts its refresh, is told to the spinner as the drawing pass would.
     */
    public static void pullToRefresh(ViewGroup list) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 610; y += 20) list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 620, MotionEvent.ACTION_UP, 100, 610, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) animationEnd.invoke(list.getChildAt(i));
        }
    }
}
