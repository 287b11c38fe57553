package com.pelvalin.septem;

import android.content.Context;

import com.pelvalin.septem.customServer.domain.ServerPreferences;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.stubserver.StubServer;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the tests against the stub server in stubs/server: starts it once per JVM, reloads its
 * seed data before each test, trusts its certificate and points the app at it through the app's
 * own settings (ServerPreferences' prefs for the newer code, UrlHelper's server URL for the older).
 * Use as {@code @Rule public StubServerRule server = new StubServerRule();}, then start activities.
 * App.onCreate reads the settings before rules run, so robolectric.properties names {@link TestApp}.
 */
public class StubServerRule extends ExternalResource {

    /** The seeded client's sign-in. */
    public static final String PHONE = "+79161234567";
    public static final String PASSWORD = "secret12";
    /** A promo code the seeded client may activate once. */
    public static final String PROMO_CODE = "SEPTEM2026";

    /** The app as the tests run it: pointed at the stub server before App.onCreate reads its settings. */
    public static class TestApp extends App {
        @Override
        public void onCreate() {
            try {
                pointAt(this);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Robolectric starts no content providers: Firebase starts its default app and Picasso.get() takes its context from theirs
            Robolectric.setupContentProvider(FirebaseInitProvider.class);
            Robolectric.setupContentProvider(PicassoProvider.class);
            super.onCreate();
        }
    }

    @Override
    protected void before() throws Throwable {
        server().reset();
        Context app = RuntimeEnvironment.getApplication();
        pointAt(app);
        UrlHelper.setServerUrlApi(new ServerPreferences(app).url());
    }

    private static void pointAt(Context app) throws Exception {
        StubServer s = server();
        s.trustInThisJvm();
        app.getSharedPreferences("com.pelvalin.septem", Context.MODE_PRIVATE).edit()
                .putString("server_use_custom", "true")
                .putString("server_address", "\"127.0.0.1\"")
                .putString("server_port", "\"" + s.port + "\"")
                .commit();
    }

    public static StubServer server() throws Exception {
        return StubServer.get();
    }

    /** The server's state as it stands (changed in place, it changes the server). */
    public static JsonObject data() throws Exception {
        Field db = StubServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return (JsonObject) db.get(server());
    }

    /** The code of the last SMS the server sent, as the phone would show it (null if none). */
    public static String smsCode() throws Exception {
        return server().lastSmsCode();
    }

    /** https://127.0.0.1:PORT, the server's address. */
    public static String url() throws Exception {
        return server().url();
    }
}
