/*
 * Integer codes compared against each account record's status field.
 */
package com.pelvalin.septem.accounts.domain

enum class AccountStatus(val status: Int){
    ACTIVATED(1),
    BLOCKED(2),
    CLOSED(3),
    BLOCKED_FOR_CHANGE_BALANCE(4)
}
