package ru.cylevik.architecture.mvvm.flow

/**
 * контракт описывающий логику мастера.
 */
interface Flow {
    /**
     * Called from FlowViewModel's init, so once per view model instance.
     */
    fun start()
}
