/*
 * Lets subscriptions be collected in one CompositeDisposable that is disposed when the ViewModel
 * is cleared.
 */
package ru.cylevik.architecture.mvvm

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

open class RxViewModel : ViewModel(), DisposableContainer {

    private val disposables = CompositeDisposable()

    override fun add(disposable: Disposable): Boolean = disposables.add(disposable)
    override fun remove(disposable: Disposable): Boolean = disposables.remove(disposable)
    /**
     * remove disposes the removed item, while delete only drops it from the set.
     */
    override fun delete(disposable: Disposable): Boolean = disposables.delete(disposable)

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
