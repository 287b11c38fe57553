// Stand-in for Yandex AppMetrica (com.yandex.metrica), which is not served: events go to the log
// (tag "AppMetrica"); with no install referrer, a deferred deep link request reports NO_REFERRER.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;
import java.util.Map;

public class YandexMetrica {
    private static final String TAG = "AppMetrica";
    public static void activate(Context context, YandexMetricaConfig activated) {
        Log.i(TAG, "activated, first activation as update: " + activated.firstActivationAsUpdate);
    }

    /**
     * Empty here; in AppMetrica this call makes the SDK track sessions from activity lifecycle
     * events.
     */
    public static void enableActivityAutoTracking(Application application) {
    }

    public static void registerReferrerBroadcastReceivers(BroadcastReceiver... receivers) {
    }

    public static void reportEvent(String eventName, String jsonValue) {
        Log.i(TAG, eventName + " " + jsonValue);
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        Log.i(TAG, eventName + " " + attributes);
    }

    public static void reportAppOpen(Activity activity) {
        Log.i(TAG, "app open " + activity.getIntent().getData());
    }

    public static void reportAppOpen(String deeplink) {
        Log.i(TAG, "app open " + deeplink);
    }

    public static void requestDeferredDeeplinkParameters(DeferredDeeplinkParametersListener listener) {
        listener.onError(DeferredDeeplinkParametersListener.Error.NO_REFERRER, "");
    }
}
