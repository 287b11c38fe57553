/*
 * Pairs each profile renewal status with an integer code; one status is defined.
 */
package com.pelvalin.septem.profile.domain

enum class ProfileRenewStatus (val status:Int){
    SUCCESSFULLY_UPDATED(7)
}
