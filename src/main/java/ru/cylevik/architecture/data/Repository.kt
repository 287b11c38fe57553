package ru.cylevik.architecture.data

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Keeps the last value of load() in a MemoryCache: data() emits it while it is fresh and loads
 * it otherwise; reload() loads anew and hands the result to every subscriber of data().
 */
abstract class Repository<T : Any>(expiration: Expiration = Expiration.Never) {

    private val cache = MemoryCache<T>(expiration)

    protected abstract fun load(): Single<T>

    fun data(): Observable<T> = cache.observe { reload() }

    fun reload() {
        load().subscribe({ cache.set(it) }, { cache.error(it) })
    }

    fun invalidate() {
        cache.invalidate()
    }
}
