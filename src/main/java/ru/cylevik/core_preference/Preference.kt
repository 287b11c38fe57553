package ru.cylevik.core_preference

/**
 * Preference provider that use [Converter] for encoding and decoding values
 *
 * @see Cache
 * @see Converter
 *
 */
class Preference<T>(
    private val cache: Cache,
    private val converter: Converter<T>
) {

    /**
     * Read a value from cache and decode it if such is present
     */
    fun get(): T? {
        // Nothing stored yields null without calling the converter.
        return cache.get()
            ?.let { converter.decode(it) }
    }

    /**
     * Set a value to cache
     *
     * @param value a value to encode or null to remove value
     *
     */
    fun set(value: T?) {
        if (value != null) {
            val encoded = converter.encode(value)
            // A null encoding, such as a failed secure encode, removes the stored value.
            cache.set(encoded)
        } else {
            cache.set(null)
        }
    }

}
