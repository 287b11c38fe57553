/*
 * Lets lifecycle owners observe State-wrapped or plain T values and request a restart.
 */
package ru.cylevik.architecture.mvvm

import androidx.lifecycle.LifecycleOwner

interface ViewOutput<T> {

    fun observe(owner: LifecycleOwner, observer: (State<T>) -> Unit)

    fun observeData(owner: LifecycleOwner, observer: (T) -> Unit)

    fun restart()
}
