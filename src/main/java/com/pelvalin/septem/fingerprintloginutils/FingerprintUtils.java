package com.pelvalin.septem.fingerprintloginutils;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * Tells whether the device can sign in by fingerprint.
 */
public final class FingerprintUtils {

    public enum mSensorState {
        NOT_SUPPORTED,
        NOT_BLOCKED,
        NO_FINGERPRINTS,
        READY
    }

    private FingerprintUtils() {
    }

    /**
     * True when the device has a fingerprint sensor.
     */
    public static boolean checkFingerprintCompatibility(Context context) {
        return FingerprintManagerCompat.from(context).isHardwareDetected();
    }

    /**
     * The sensor is READY only when the screen lock is set and at least one finger is enrolled.
     */
    public static boolean isSensorStateAt(mSensorState state, Context context) {
        mSensorState current;
        if (!checkFingerprintCompatibility(context)) {
            current = mSensorState.NOT_SUPPORTED;
        } else if (!((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure()) {
            current = mSensorState.NOT_BLOCKED;
        } else if (!FingerprintManagerCompat.from(context).hasEnrolledFingerprints()) {
            current = mSensorState.NO_FINGERPRINTS;
        } else {
            current = mSensorState.READY;
        }
        return current == state;
    }
}
