package ru.cylevik.architecture.mvvm

sealed class State<out T> {
    object Loading : State<Nothing>()

    /**
     * error is the text the ErrorAdapter made of the failure.
     */
    data class Error(val error: String?) : State<Nothing>()

    data class Completed<out T>(val data: T) : State<T>()
}
