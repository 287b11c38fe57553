/*
 * Declares the contract both providers implement, and the shared store name.
 */
package ru.cylevik.core_preference.crypto

import javax.crypto.Cipher

interface CipherProvider {

    companion object {
        const val DEFAULT_STORE = "AndroidKeyStore"
    }

    fun cipher(mode: Int): Cipher
    fun deleteKey()
}
