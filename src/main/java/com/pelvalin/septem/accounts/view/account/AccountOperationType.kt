/*
 * Account operations whose permission is checked before they run.
 */
package com.pelvalin.septem.accounts.view.account

enum class AccountOperationType {
    CLOSE,
    WITHDRAWAL,
    WITHDRAWAL_AND_CLOSE
}
