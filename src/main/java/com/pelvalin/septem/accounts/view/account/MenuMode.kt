/*
 * Four menu contexts, told apart only by constant, with no attached data.
 */
package com.pelvalin.septem.accounts.view.account

enum class MenuMode {
    MAIN_ACTIVITY,
    SEPARATE_ACTIVITY,
    INITIAL_OFFERING_PREORDER,
    BANK_ACCOUNT
}
