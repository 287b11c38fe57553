/*
 * Holds a commission value with its type code and type name; the type code is -1 when not given.
 */
package com.pelvalin.septem.createOperation.view

data class CommissionCollective(val value: Double, val commissionType: Int = -1, val commissionTypeName: String)
