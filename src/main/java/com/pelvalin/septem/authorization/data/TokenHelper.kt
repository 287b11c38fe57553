/*
 * Returns the current token, blocking the caller until TokenRepository emits a value.
 */
package com.pelvalin.septem.authorization.data

import com.pelvalin.septem.App

val token: String
    get() = App.instance(TokenRepository::class.java).data().blockingFirst()
