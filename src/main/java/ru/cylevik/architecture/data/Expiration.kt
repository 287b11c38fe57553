/*
 * Tells a cache whether its value never goes stale or stays valid for a fixed duration.
 */
package ru.cylevik.architecture.data

import java.util.concurrent.TimeUnit

sealed class Expiration {
    object Never : Expiration()

    data class Timed(val duration: Long, val unit: TimeUnit) : Expiration()
}
