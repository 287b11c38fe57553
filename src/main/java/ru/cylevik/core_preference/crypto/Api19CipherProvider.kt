/*
 * Supplies AES ciphers whose 16-byte key is random, kept only in RSA-encrypted, Base64-encoded
 * form in the cache, and unwrapped on each call with an RSA pair held in the Android key store
 * under the alias. cipher() calls key(), which loads the store and passes it to secretKey().
 * secretKey() takes the cached string, or asks createKey() to make one. It then decrypts that
 * string with the private key. The cache and the key-store entry must stay in step: deleteKey()
 * clears both, so the next call makes a fresh pair and a fresh AES key.
 */
package ru.cylevik.core_preference.crypto

import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import android.util.Base64OutputStream
import ru.cylevik.core_preference.Cache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

/**
 * The cache holds the wrapped AES key as Base64 text; null means none has been made yet.
 */
class Api19CipherProvider(private val context: Context,
                          private val alias: String,
                          private val cache: Cache) : CipherProvider {

    companion object {

        private const val ENCRYPTING_MODE = "AES/ECB/PKCS5Padding"

        /**
         * The AES cipher is requested from the provider with this name, not left to default
         * lookup.
         */
        private const val CIPHER_PROVIDER_NAME_AES = "BC"

        private const val RSA_ALGORITHM_NAME = "RSA"
        private const val RSA_MODE = "$RSA_ALGORITHM_NAME/ECB/PKCS1Padding"
    }

    override fun cipher(mode: Int): Cipher {
        val cipher = Cipher.getInstance(ENCRYPTING_MODE, CIPHER_PROVIDER_NAME_AES)
        cipher.init(mode, key())
        return cipher
    }

    override fun deleteKey() {
        store().deleteEntry(alias)
        // Clearing the cache matters: a stale wrapped key could not be decrypted with the new pair
        // made later.
        cache.set(null)
    }

    private fun key(): Key {
        val store = store()
        return secretKey(store)
    }

    private fun createKey(store: KeyStore): String {
        // An existing pair is reused, so only the AES bytes are regenerated when the cache is
        // empty.
        if (!store.containsAlias(alias)) {
            createRSAPair()
        }

        // Sixteen random bytes give a 128-bit AES key.
        val aesRandomBytes = ByteArray(16)
        SecureRandom().nextBytes(aesRandomBytes)
        val keyStoreEntry = store.getEntry(alias, null) as KeyStore.PrivateKeyEntry

        val cipher = Cipher.getInstance(RSA_MODE)
        cipher.init(Cipher.ENCRYPT_MODE, keyStoreEntry.certificate.publicKey)

        val outputStreamEncrypt = ByteArrayOutputStream()
        // The chain runs cipher output, then the Base64 encoder, then the byte buffer.
        val inputStream = Base64OutputStream(outputStreamEncrypt, Base64.NO_WRAP)
        val outputStream = CipherOutputStream(inputStream, cipher)

        outputStream.write(aesRandomBytes)
        // Closing finishes the RSA block and the Base64 tail; the buffer is incomplete before
        // this.
        outputStream.close()

        val aesRandomEncryptedBytes = outputStreamEncrypt.toByteArray()
        // Base64 output is ASCII, so decoding it as UTF-8 loses nothing.
        val aesRandomEncryptedString = String(aesRandomEncryptedBytes, Charsets.UTF_8)
        cache.set(aesRandomEncryptedString)
        return aesRandomEncryptedString
    }

    private fun createRSAPair() {
        val start = Calendar.getInstance()
        val end = Calendar.getInstance()
        // The self-signed certificate is valid from now for 30 years.
        end.add(Calendar.YEAR, 30)

        val spec = KeyPairGeneratorSpec.Builder(context)
           .setAlias(alias)
           .setSubject(X500Principal("CN=$alias"))
           .setSerialNumber(BigInteger.TEN)
           .setStartDate(start.time)
           .setEndDate(end.time)
           .build()

        val gen =
            KeyPairGenerator.getInstance(RSA_ALGORITHM_NAME, CipherProvider.DEFAULT_STORE)
        gen.initialize(spec)
        // The generated pair is stored under the alias; it is read back later through
        // store.getEntry, so the return value is not needed.
        gen.generateKeyPair()
    }

    private fun secretKey(store: KeyStore): Key {
        // A cache hit skips RSA generation; a miss creates, caches and returns a new wrapped key.
        val encoded = cache.get() ?: createKey(store)

        val outputStream = ByteArrayOutputStream()
        val encryptedBytes = encoded.toByteArray(Charsets.UTF_8)
        val base64Bytes = Base64.decode(encryptedBytes, Base64.NO_WRAP)
        val keyStoreEntry = store.getEntry(alias, null) as KeyStore.PrivateKeyEntry

        val cipher = Cipher.getInstance(RSA_MODE)
        cipher.init(Cipher.DECRYPT_MODE, keyStoreEntry.privateKey)

        val inputStream = CipherInputStream(ByteArrayInputStream(base64Bytes), cipher)

        // The stream is read in 16 KiB chunks until it returns -1; the 16 decrypted key bytes fit
        // in one chunk.
        val buf = ByteArray(1024 * 16)
        var chainedByte = inputStream.read(buf, 0, 1024 * 16)
        while (chainedByte != -1) {
            outputStream.write(buf, 0, chainedByte)
            chainedByte = inputStream.read(buf, 0, 1024 * 16)
        }
        outputStream.flush()
        val decryptedBytes = outputStream.toByteArray()
        return SecretKeySpec(decryptedBytes, ENCRYPTING_MODE)
    }

    private fun store(): KeyStore {
        val store = KeyStore.getInstance(CipherProvider.DEFAULT_STORE)
        store.load(null)
        return store
    }
}
