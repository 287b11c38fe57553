/*
 * Carries one int message, fixed at construction, for a PnD SMEV success event.
 */
package com.pelvalin.septem.helpers;

public class PndSmevSuccessEvent {
    public final int message;
    public PndSmevSuccessEvent(int message) {
        this.message = message;
    }
}
