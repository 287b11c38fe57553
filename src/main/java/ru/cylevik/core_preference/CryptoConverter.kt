/*
 * Turns strings into Base64 text of their encrypted bytes and back, asking the CipherProvider for
 * a cipher in the needed mode on every call.
 */
package ru.cylevik.core_preference

import android.util.Base64
import javax.crypto.Cipher
import ru.cylevik.core_preference.crypto.CipherProvider

/**
 * Cipher based string converter
 *
 * @see CipherProvider
 *
 */
class CryptoConverter(private val cipherProvider: CipherProvider) : Converter<String> {

    /**
     * Reverses encode: Base64 text to cipher bytes, decryption, then bytes back to a UTF-8 string.
     */
    override fun decode(value: String): String {
        return value
            .toByteArray()
            .let { Base64.decode(it, Base64.DEFAULT) }
            .let { cipherProvider.cipher(Cipher.DECRYPT_MODE).doFinal(it) }
            .let { String(it) }
    }

    override fun encode(value: String): String? {
        return cipherProvider.cipher(Cipher.ENCRYPT_MODE)
            .doFinal(value.toByteArray())
            .let { Base64.encodeToString(it, Base64.DEFAULT) }
    }

}
