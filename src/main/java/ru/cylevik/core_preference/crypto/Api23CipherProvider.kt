/*
 * Supplies AES/ECB/PKCS7 ciphers backed by a key that lives entirely in the Android key store
 * under the alias. No copy of the key is kept outside the store. cipher() loads the store on each
 * call and generates the key on first use.
 */
package ru.cylevik.core_preference.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.Key
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator

class Api23CipherProvider(private val alias: String) : CipherProvider {

    companion object {
        private const val ENCRYPTING_MODE =
            "${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_ECB}/${KeyProperties.ENCRYPTION_PADDING_PKCS7}"
    }

    override fun cipher(mode: Int): Cipher {
        val cipher = Cipher.getInstance(ENCRYPTING_MODE)
        cipher.init(mode, key())
        return cipher
    }

    /**
     * No cache exists here, so removing the store entry is enough; the next cipher() call creates
     * a new key.
     */
    override fun deleteKey() = store().deleteEntry(alias)

    private fun key(): Key {
        val store = store()
        if (!store.containsAlias(alias)) {
            createKey()
        }
        // A null password is passed, as for other entries read from this store.
        return store.getKey(alias, null)
    }

    private fun createKey() {
        val keyGenerator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            CipherProvider.DEFAULT_STORE
        )

        keyGenerator.init(
            KeyGenParameterSpec
                .Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setRandomizedEncryptionRequired(false)
                .build()
        )
        keyGenerator.generateKey()
    }

    private fun store(): KeyStore {
        val store = KeyStore.getInstance(CipherProvider.DEFAULT_STORE)
        store.load(null)
        return store
    }
}
