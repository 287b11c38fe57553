/*
 * Returns a stored installation id, or on first read creates a random hexadecimal string, and
 * writes the result back on every access.
 */
package com.pelvalin.septem.push.data

import kotlin.math.absoluteValue
import kotlin.random.Random
import javax.inject.Inject

class InstallationId @Inject constructor(
    private val preferences: PushPreferences
) {
    val id: String
        get() {
            val id = preferences.installationId.get() ?: Random.nextLong().absoluteValue.toString(16)
            preferences.installationId.set(id)
            return id
        }
}
