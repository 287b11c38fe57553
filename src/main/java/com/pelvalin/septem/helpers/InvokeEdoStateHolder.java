/*
 * Holds one process-wide boolean flag in a lazily created single instance. The flag starts false
 * and keeps its value for the life of the process unless setInvoke changes it.
 */
package com.pelvalin.septem.helpers;

public class InvokeEdoStateHolder {
    private boolean mEdoInvoked = false;
    private static InvokeEdoStateHolder mInstance = null;

    private InvokeEdoStateHolder() {}

    public static InvokeEdoStateHolder getInstance () {
        if (mInstance == null) {
            mInstance = new InvokeEdoStateHolder();
        }
        return mInstance;
    }

    public void setInvoke (boolean value) {
        mEdoInvoked = value;
    }

    public boolean getInvoke () {
        return mEdoInvoked;
    }

}
