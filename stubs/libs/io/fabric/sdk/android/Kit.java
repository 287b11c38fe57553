// Stand-in for Fabric's SDK (io.fabric.sdk.android), which is not served: a kit that Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
