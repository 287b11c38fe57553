/*
 * Holds one in-memory value with its load time and relays newly set values and errors to live
 * observers. A loader pushes results through set or error. observe replays the stored value if it
 * is still fresh, otherwise it calls empty so the caller can start a load, whose result then
 * arrives through values. invalidate clears the value, so the next observe calls empty again.
 */
package ru.cylevik.architecture.data

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class MemoryCache<T : Any>(private val expiration: Expiration) {

    @Volatile
    private var loadTime = 0L
    @Volatile
    private var value: T? = null
    // Loads finish on their own threads: serialized, two results never reach a subscriber at once.
    private val values: Subject<T> = PublishSubject.create<T>().toSerialized()
    private val errors: Subject<Throwable> = PublishSubject.create<Throwable>().toSerialized()

    fun set(value: T) {
        loadTime = System.currentTimeMillis()
        this.value = value
        values.onNext(value)
    }

    fun error(error: Throwable) {
        // An error reaches every current observer and terminates each of their streams.
        errors.onNext(error)
    }

    fun invalidate() {
        value = null
        loadTime = 0L
    }

    fun observe(empty: () -> Unit): Observable<T> {
        return Observable.create { emitter ->
            val dataDisposable = values.subscribe { if (!emitter.isDisposed) emitter.onNext(it) }
            val errorDisposable = errors.subscribe { error -> if (!emitter.isDisposed) emitter.onError(error) }
            // The volatile field is copied once, so a concurrent invalidate cannot null it between
            // the check and the emit.
            val exactValue = value
            if (exactValue != null && !expired()) {
                emitter.onNext(exactValue)
            } else {
                empty()
            }

            emitter.setDisposable(CompositeDisposable(dataDisposable, errorDisposable))
        }
    }

    private fun expired() = when (val expiration = expiration) {
        Expiration.Never -> false
        is Expiration.Timed -> loadTime + expiration.unit.toMillis(expiration.duration) < System.currentTimeMillis()
    }
}
