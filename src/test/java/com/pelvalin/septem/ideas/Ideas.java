package com.pelvalin.septem.ideas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** What the ideas tests share: the signed-in client, waiting on the app, reading screens. */
final class Ideas {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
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

    /** Signs the seeded client in the way the login screen does. */
    static void signIn() {
        LoginResponse response = App.instance(SeptemApi.class)
                .login(new LoginRequest(StubServerRule.PHONE, StubServerRule.PASSWORD)).blockingGet();
        App.instance(TokenRepository.class).setToken(response.getToken());
        UrlHelper.saveKey(response.getToken(), app());
        App.instance(AuthStateRepository.class).setState(AuthState.AUTHORIZED);
    }

    /** Every text shown under this view, in layout order. */
    static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) all.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    /** The first view under this one that shows the text. */
    static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The fragment of this class anywhere under the manager, or null. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F fragment(FragmentManager manager, Class<F> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return (F) f;
            F inner = fragment(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Reloads the stub server from a copy of its seed changed by code; the rule restores it. */
    static void serverData(Consumer<JsonObject> change) throws Exception {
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
}
