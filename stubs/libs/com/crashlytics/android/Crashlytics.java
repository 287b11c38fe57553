// Stand-in for Fabric Crashlytics (com.crashlytics.android), which is not served: a kit with no reporting.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
