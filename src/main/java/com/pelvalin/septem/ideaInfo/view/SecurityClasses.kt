/*
 * Namespace object holding one compile-time string constant for a security class value.
 */
package com.pelvalin.septem.ideaInfo.view

object SecurityClasses {
    const val R_BONDS = "r_bonds"
}
