package com.pelvalin.septem.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import com.pelvalin.septem.splash.view.SplashActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * What the start tests share: waiting while the app's background threads talk to the stub server,
 * the activities the app starts, and the inputs a test gives (the user, the server's data).
 */
final class Screens {

    private final List<Intent> started = new ArrayList<>();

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

    /** Every activity the app asked to start since the last call, in order. */
    List<Intent> drain() {
        Intent i;
        while ((i = shadowOf(app()).getNextStartedActivity()) != null) started.add(i);
        List<Intent> all = new ArrayList<>(started);
        started.clear();
        return all;
    }

    /** Waits until the app starts an activity of this class; returns its Intent. */
    Intent waitForStart(Class<?> activity) {
        Intent[] found = new Intent[1];
        waitUntil(activity.getSimpleName() + " to start", () -> {
            Intent i;
            while ((i = shadowOf(app()).getNextStartedActivity()) != null) started.add(i);
            for (Intent s : started) {
                if (s.getComponent() != null && s.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = s;
                    started.remove(s);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits for the app to start this service (App itself starts OnClearAppFromRecentService first). */
    static Intent startedService(Class<?> service) {
        Intent[] found = new Intent[1];
        waitUntil(service.getSimpleName() + " to start", () -> {
            Intent i;
            while ((i = shadowOf(app()).getNextStartedService()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A user who has launched the app before (the tutorial is behind them). */
    static void returningUser() {
        UrlHelper.saveFirstAppLaunchTime(app(), "01-12-2026 10:00:00");
        SplashActivity.isFirstTimeUser = false;
    }

    /** Signs the seeded client in the way the login screen does (AuthorizationModel.login). */
    static void signIn() {
        LoginResponse response = App.instance(SeptemApi.class)
                .login(new LoginRequest(StubServerRule.PHONE, StubServerRule.PASSWORD)).blockingGet();
        App.instance(TokenRepository.class).setToken(response.getToken());
        UrlHelper.saveKey(response.getToken(), app());
        App.instance(AuthStateRepository.class).setState(AuthState.AUTHORIZED);
    }

    /**
     * Reloads the stub server from a copy of its seed with these top-level entries replaced
     * (pairs of name and JSON text); StubServerRule reloads the usual seed before the next test.
     */
    static void serverData(String... nameAndJson) throws Exception {
        serverData(data -> {
            for (int i = 0; i < nameAndJson.length; i += 2) {
                data.add(nameAndJson[i], JsonParser.parseString(nameAndJson[i + 1]));
            }
        });
    }

    /** As above, with the change made by code. */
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

    /** The seeded client keeps only the account with this id. */
    static void onlyAccount(int id) throws Exception {
        serverData(data -> {
            JsonArray kept = new JsonArray();
            for (JsonElement a : data.getAsJsonArray("accounts")) {
                if (a.getAsJsonObject().get("client_id").getAsInt() != 1 || a.getAsJsonObject().get("id").getAsInt() == id) kept.add(a);
            }
            data.add("accounts", kept);
        });
    }

    /** Changes fields of the seeded client (pairs of name and JSON text). */
    static void client(String... nameAndJson) throws Exception {
        serverData(data -> {
            JsonObject client = data.getAsJsonArray("clients").get(0).getAsJsonObject();
            for (int i = 0; i < nameAndJson.length; i += 2) {
                client.add(nameAndJson[i], JsonParser.parseString(nameAndJson[i + 1]));
            }
        });
    }
}
