package ru.cylevik.core_preference

/**
 * Converters between objects and their string representations
 *
 * @see MoshiConverter
 *
 */
interface Converter<T> {

    /**
     * Decode string
     *
     */
    fun decode(value: String): T?

    /**
     * Encode value to string
     *
     */
    fun encode(value: T): String?

}
