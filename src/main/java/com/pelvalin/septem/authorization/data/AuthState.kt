/*
 * Authorization states kept in preferences; when no state is stored, the repository reports NONE.
 */
package com.pelvalin.septem.authorization.data

enum class AuthState {
    NONE,
    DEMO,
    PIN_REQUIRED,
    AUTHORIZED
}
