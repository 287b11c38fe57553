package com.pelvalin.septem.authorization.data

import javax.inject.Inject

/**
 * Counts wrong PIN entries across restarts of the login screen.
 */
class PincodeAttemptsRepository @Inject constructor(
    private val preferences: PincodeAttemptsPreferences
) {

    /**
     * Takes one attempt and returns how many are left after it; 0 means the limit is reached.
     */
    fun getPincodeAttemptsAndDecrease(): Int {
        val left = (preferences.attemptsLeft.get() ?: MAX_ATTEMPTS) - 1
        preferences.attemptsLeft.set(left)
        return left
    }

    fun reset() {
        preferences.attemptsLeft.set(null)
    }

    companion object {
        private const val MAX_ATTEMPTS = 9
    }
}
