/*
 * Counts started activities to work out when the app as a whole moves between foreground and
 * background, and passes each change on to its listeners. init creates the single shared instance
 * and registers it with the Application's lifecycle callbacks. get hands that instance back and is
 * null before the first init. Only onActivityStarted and onActivityStopped change state; the other
 * callbacks do nothing.
 */
package com.pelvalin.septem;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app's first activity starts (foreground) and when its last one
 * stops (background).
 */
public class CheckBackgroundOrForeground implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static CheckBackgroundOrForeground instance;

    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified without
     * breaking the loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private Application application;
    /**
     * Number of activities between onStart and onStop. For example: A starts (0 to 1, foreground
     * fires), B starts (2), A stops (1), B stops (0, background fires).
     */
    private int started = 0;

    public static CheckBackgroundOrForeground init(Application application) {
        // one per Application: a new Application (as each Robolectric test makes) gets its own
        if (instance == null || instance.application != application) {
            instance = new CheckBackgroundOrForeground();
            instance.application = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static CheckBackgroundOrForeground get() {
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (Listener listener : listeners) listener.onBecameForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 guard keeps the count from going below zero when a stop arrives with no
        // matching start.
        if (started > 0 && --started == 0) {
            for (Listener listener : listeners) listener.onBecameBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
