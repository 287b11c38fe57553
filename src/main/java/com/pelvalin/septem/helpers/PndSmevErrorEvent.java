/*
 * Carries one int message, fixed at construction, for a PnD SMEV error event.
 */
package com.pelvalin.septem.helpers;

public class PndSmevErrorEvent {
    public final int message;
    public PndSmevErrorEvent(int message) {
        this.message = message;
    }
}
