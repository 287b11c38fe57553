/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.pelvalin.septem;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.pelvalin.septem.permission.C2D_MESSAGE";
    }
}
