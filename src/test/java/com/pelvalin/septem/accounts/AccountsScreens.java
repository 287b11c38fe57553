package com.pelvalin.septem.accounts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

/** What the accounts tests share: the signed-in client, waiting on the server, the server's data. */
final class AccountsScreens {

    private AccountsScreens() {
    }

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
        UrlHelper.saveFirstAppLaunchTime(app(), "01-12-2026 10:00:00");
        LoginResponse response = App.instance(SeptemApi.class)
                .login(new LoginRequest(StubServerRule.PHONE, StubServerRule.PASSWORD)).blockingGet();
        App.instance(TokenRepository.class).setToken(response.getToken());
        UrlHelper.saveKey(response.getToken(), app());
        UrlHelper.savePhone(StubServerRule.PHONE, app());
        App.instance(AuthStateRepository.class).setState(AuthState.AUTHORIZED);
    }

    /** The texts of all TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Reloads the stub server from its seed changed by the code; the rule reloads the usual seed next test. */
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

    /** The seeded account with this id, for changing it in serverData. */
    static JsonObject account(JsonObject data, int id) {
        for (com.google.gson.JsonElement e : data.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no account " + id);
    }
}
