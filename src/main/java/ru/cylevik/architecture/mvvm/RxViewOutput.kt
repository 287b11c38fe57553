package ru.cylevik.architecture.mvvm

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

/**
 * Holds the State of one source for the view: Loading when subscribed, Completed for each value
 * and Error (made by the ErrorAdapter) when it fails. The subscription lives in the container,
 * so it ends when the view model is cleared. A new observer gets the last state; with
 * autoRefresh, only the first observer does (what came before it is still news), and every later
 * observer restarts the source instead, so a past value is not delivered twice.
 */
class RxViewOutput<T>(
    private val container: DisposableContainer,
    private val autoRefresh: Boolean = false
) : ViewOutput<T> {

    interface ErrorAdapter {
        fun adapt(error: Throwable): String?
    }

    private val state = MutableLiveData<State<T>>()
    private var source: Observable<out T>? = null
    private var errorAdapter: ErrorAdapter? = null
    private var disposable: Disposable? = null
    private var observed = false

    /**
     * Replaces the previous source, if any.
     */
    fun source(source: Observable<out T>, errorAdapter: ErrorAdapter) {
        this.source = source
        this.errorAdapter = errorAdapter
        restart()
    }

    fun asOutput(): ViewOutput<T> = this

    override fun observe(owner: LifecycleOwner, observer: (State<T>) -> Unit) {
        if (autoRefresh && observed) restart()
        observed = true
        state.observe(owner) { observer(it) }
    }

    override fun observeData(owner: LifecycleOwner, observer: (T) -> Unit) {
        observe(owner) { if (it is State.Completed) observer(it.data) }
    }

    /**
     * Restarts the source only after it failed, e.g. once the data behind it was reloaded.
     */
    fun retry() {
        if (state.value is State.Error) restart()
    }

    override fun restart() {
        val source = source ?: return
        val errorAdapter = errorAdapter ?: return
        disposable?.let {
            container.delete(it)
            it.dispose()
        }
        // source() may be called off the main thread, where LiveData takes only postValue.
        if (Looper.myLooper() == Looper.getMainLooper()) state.value = State.Loading
        else state.postValue(State.Loading)
        disposable = source
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { state.value = State.Completed(it) },
                { state.value = State.Error(errorAdapter.adapt(it)) }
            )
            .also { container.add(it) }
    }
}
