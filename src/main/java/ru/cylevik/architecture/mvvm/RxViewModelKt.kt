/*
 * Chains a subscription into a container, such as an RxViewModel, for later disposal.
 */
@file:JvmName("RxViewModelKt")

package ru.cylevik.architecture.mvvm

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

fun Disposable.disposeBy(container: DisposableContainer) {
    container.add(this)
}
