package ru.cylevik.core_preference

import android.content.Context
import android.os.Build
import com.squareup.moshi.Moshi
import ru.cylevik.core_preference.crypto.Api19CipherProvider
import ru.cylevik.core_preference.crypto.Api23CipherProvider
import ru.cylevik.core_preference.crypto.CipherProvider

/**
 * Factory to produce [Preference] instances with shared configuration
 *
 * @param context to extract shared preferences using
 * @param fileName to extract shared preferences using
 * @param moshi to serialize and deserialize
 *
 * @see Preference
 * @see Moshi
 */
class PreferenceFactory(
    val context: Context,
    val fileName: String,
    val moshi: Moshi
) {

    /**
     * Creates Json encoded preference
     *
     * @param name a key to indicate a value
     *
     * @see MoshiConverter
     */
    inline fun <reified T> create(name: String): Preference<T> {
        // Reified T supplies the class; generic types such as List<String> lose their argument
        // here, so use createCollection.
        val converter = MoshiConverter(
            moshi,
            T::class.java
        )
        // context, fileName and moshi are public because this public inline function reads them.
        val cache = PreferenceCache(context, fileName, name)

        return Preference(cache, converter)
    }

    /**
     * Creates Json encoding and ciphering converter for stored values
     *
     */
    inline fun <reified T> secureConverter(keyAlias: String): Converter<T> {
        val cipherProvider = cipherProvider(context, fileName, keyAlias)
        val cipherConverter = CryptoConverter(cipherProvider)
        val jsonConverter = MoshiConverter(
            moshi,
            T::class.java
        )

        val converter = object : Converter<T> {

            override fun decode(value: String): T? {
                // Decrypts before parsing JSON. Any failure, even a JSON mismatch, deletes the key
                // and yields null instead of throwing.
                try {
                    return cipherConverter.decode(value)
                        ?.let { jsonConverter.decode(it) }
                } catch (e: Throwable) {
                    cipherProvider.deleteKey()
                }

                return null
            }

            override fun encode(value: T): String? {
                try {
                    // Encrypts the JSON text; on failure the key is deleted and null returned,
                    // which Preference.set turns into removal.
                    return jsonConverter.encode(value)
                        ?.let { cipherConverter.encode(it) }
                } catch (e: Throwable) {
                    cipherProvider.deleteKey()
                }

                return null
            }

        }

        return converter
    }

    /**
     * Creates json encoded and ciphered preference
     *
     * @param name a key to indicate a value
     *
     * @see CryptoConverter
     */
    inline fun <reified T> createSecure(name: String, keyAlias: String): Preference<T> {
        val cipherProvider = cipherProvider(context, fileName, keyAlias)
        val cipherConverter = CryptoConverter(cipherProvider)
        val jsonConverter = MoshiConverter(
            moshi,
            T::class.java
        )

        // Builds the same converter as secureConverter; keep the two in step.
        val converter = object : Converter<T> {

            override fun decode(value: String): T? {
                try {
                    return cipherConverter.decode(value)
                        ?.let { jsonConverter.decode(it) }
                } catch (e: Throwable) {
                    cipherProvider.deleteKey()
                }

                return null
            }

            override fun encode(value: T): String? {
                try {
                    return jsonConverter.encode(value)
                        ?.let { cipherConverter.encode(it) }
                } catch (e: Throwable) {
                    cipherProvider.deleteKey()
                }

                return null
            }

        }
        val cache = PreferenceCache(context, fileName, name)

        return Preference(cache, converter)
    }

    inline fun <reified T: Collection<R>, reified R> createCollection(name: String): Preference<T> {
        // Both type parameters are reified so the element type reaches Moshi.
        val converter = MoshiConverter.collection(
            moshi,
            T::class.java,
            R::class.java
        )
        val cache = PreferenceCache(context, fileName, name)

        return Preference(cache, converter)
    }

    /**
     * Picks a keystore based cipher provider on API 23+, a preference stored key otherwise
     */
    fun cipherProvider(
        context: Context,
        fileName: String,
        keyAlias: String
    ) : CipherProvider =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Api23CipherProvider(keyAlias)
        } else {
            // Below API 23 the key is kept in this file under "<keyAlias>_encrypted", e.g.
            // "token_encrypted", so no value name may take that form.
            val cache = PreferenceCache(context, fileName, "${keyAlias}_encrypted")
            Api19CipherProvider(context, keyAlias, cache)
        }

}
