package com.pelvalin.septem.start;

import static com.pelvalin.septem.Screens.app;
import static com.pelvalin.septem.Screens.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvalin.septem.R;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.AssetsActivity;
import com.pelvalin.septem.activity.LoginActivity;
import com.pelvalin.septem.app_version.view.AppVersionActivity;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.main.view.MainActivity;
import com.pelvalin.septem.splash.view.SplashActivity;
import com.pelvalin.septem.stubs.device.AndroidKeyStoreStandIn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * What the start tests share besides com.pelvalin.septem.Screens: the activities and services
 * the app starts, and the inputs a test gives (the user, the server's data).
 */
final class Screens {

    private final List<Intent> started = new ArrayList<>();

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

    /**
     * Starts the app from its launcher and follows it through the splash; the screens it leaves
     * close as on a phone. Returns the Intent of the main screen it opens.
     */
    Intent launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<AppVersionActivity> version = Robolectric.buildActivity(AppVersionActivity.class, launcher).setup();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, waitForStart(SplashActivity.class)).setup();
        version.pause().stop().destroy();
        Intent main = waitForStart(MainActivity.class);
        splash.pause().stop().destroy();
        return main;
    }

    /**
     * Signs the seeded client in on the older login screen as the user does: phone and password,
     * then a new PIN twice. Returns the older main screen it opens, once it shows the accounts; the
     * login screen closes after it, as on a phone.
     */
    ActivityController<AssetsActivity> oldLogin() {
        AndroidKeyStoreStandIn.install();
        AndroidKeyStoreStandIn.forgetKeys();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Intent main = com.pelvalin.septem.Screens.oldLogin(controller.get());
        ActivityController<AssetsActivity> assets = Robolectric.buildActivity(AssetsActivity.class, main).setup();
        controller.pause().stop().destroy();
        ViewPager accounts = assets.get().findViewById(R.id.pager);
        waitUntil("the older main screen's accounts", () -> accounts.getAdapter() != null);
        return assets;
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

    /**
     * Reloads the stub server from a copy of its seed with these top-level entries replaced
     * (pairs of name and JSON text); StubServerRule reloads the usual seed before the next test.
     */
    static void serverData(String... nameAndJson) throws Exception {
        com.pelvalin.septem.Screens.serverData(data -> {
            for (int i = 0; i < nameAndJson.length; i += 2) {
                data.add(nameAndJson[i], JsonParser.parseString(nameAndJson[i + 1]));
            }
        });
    }

    /** The seeded client keeps only the account with this id. */
    static void onlyAccount(int id) throws Exception {
        com.pelvalin.septem.Screens.serverData(data -> {
            JsonArray kept = new JsonArray();
            for (JsonElement a : data.getAsJsonArray("accounts")) {
                if (a.getAsJsonObject().get("client_id").getAsInt() != 1 || a.getAsJsonObject().get("id").getAsInt() == id) kept.add(a);
            }
            data.add("accounts", kept);
        });
    }

    /** Changes fields of the seeded client (pairs of name and JSON text). */
    static void client(String... nameAndJson) throws Exception {
        com.pelvalin.septem.Screens.serverData(data -> {
            JsonObject client = data.getAsJsonArray("clients").get(0).getAsJsonObject();
            for (int i = 0; i < nameAndJson.length; i += 2) {
                client.add(nameAndJson[i], JsonParser.parseString(nameAndJson[i + 1]));
            }
        });
    }
}
