// Stand-in for Fabric's SDK (io.fabric.sdk.android), which is not served: starts no kit but logs them.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Kit... started) {
        Log.i("Fabric", "started with " + started.length + " kit(s)");
    }
}
