package ru.cylevik.core_preference

/**
 * Simple cache interface
 *
 * @see PreferenceCache
 *
 */
interface Cache {

    /**
     * Read value from cache
     *
     */
    fun get(): String?

    /**
     * Set value to cache
     *
     * @param value null to remove value
     *
     */
    fun set(value: String?)

}
