package ru.cylevik.architecture.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import toothpick.Scope

/**
 * Creates view models with their dependencies from the scope.
 */
class ToothpickFactory(private val scope: Scope) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = scope.getInstance(modelClass)
}
