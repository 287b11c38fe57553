package com.pelvalin.septem.legacy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.helpers.UrlHelper;

import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Waiting for the older models' loaders, and a signed-in client for screens behind the login. */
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

    /** Signs the seeded client in at the server and stores key and phone as the old login does. */
    static void signIn(Context context) throws Exception {
        String json = "{\"login\":\"" + StubServerRule.PHONE + "\",\"password\":\"" + StubServerRule.PASSWORD + "\"}";
        Request request = new Request.Builder().url(UrlHelper.getAuthUrl())
                .post(RequestBody.create(json, MediaType.parse("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            String key = body.replaceAll("(?s).*\"key\"\\s*:\\s*\"([^\"]+)\".*", "$1");
            UrlHelper.saveKey(key, context);
        }
        UrlHelper.savePhone(StubServerRule.PHONE, context);
    }
}
