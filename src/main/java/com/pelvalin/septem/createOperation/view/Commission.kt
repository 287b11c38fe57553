/*
 * Holds one commission row for display: a name, the raw numeric value and its preformatted text.
 */
package com.pelvalin.septem.createOperation.view

data class Commission(
    val name: String,
    val value: Double,
    val valueFormatted: String
)
