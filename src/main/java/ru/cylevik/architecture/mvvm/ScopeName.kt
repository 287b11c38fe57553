package ru.cylevik.architecture.mvvm

import javax.inject.Qualifier

/**
 * Names the String binding that holds the name of a flow's scope.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ScopeName
