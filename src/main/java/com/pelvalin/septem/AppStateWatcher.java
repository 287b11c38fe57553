package com.pelvalin.septem;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Whether the app is in the foreground, as CheckBackgroundOrForeground reports it. One instance
 * lives in the root scope.
 */
public class AppStateWatcher implements CheckBackgroundOrForeground.Listener {

    private final BehaviorSubject<Boolean> active = BehaviorSubject.createDefault(false);

    public Observable<Boolean> isActive() {
        return active;
    }

    @Override
    public void onBecameForeground() {
        active.onNext(true);
    }

    @Override
    public void onBecameBackground() {
        active.onNext(false);
    }
}
