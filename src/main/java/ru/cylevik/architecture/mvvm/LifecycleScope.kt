/*
 * Opens a Toothpick scope tied to a fragment's or activity's lifecycle and closes it on
 * ON_DESTROY. Callers create it, add bindings through bind, then read the scope with get. The leaf
 * scope is named by the Lifecycle object, so its parent (a named flow scope or the application
 * context) stays open when it closes.
 */
package ru.cylevik.architecture.mvvm

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

class LifecycleScope private constructor(private val lifecycle: Lifecycle) : LifecycleObserver {

    constructor(fragment: Fragment) : this(fragment.lifecycle) {
        val diScope = fragment.arguments?.getString(Component.DI_SCOPE)
        // A named DI scope from the arguments takes the place of the application scope
        val scopes: Array<Any?> = if (diScope != null) {
            // The fragment's scope becomes a child of the named scope, so bindings installed
            // there, such as those from installFlow, are visible to it.
            arrayOf(diScope, lifecycle)
        } else {
            arrayOf(fragment.context?.applicationContext, lifecycle)
        }
        scope = Toothpick.openScopes(*scopes)
        observeDestroy(lifecycle)
    }

    constructor(activity: FragmentActivity) : this(activity.lifecycle) {
        scope = Toothpick.openScopes(activity.applicationContext, activity)
        scope.installModules(Module().apply {
            bind(Activity::class.java).toInstance(activity)
        })
        observeDestroy(activity.lifecycle)
    }

    private lateinit var scope: Scope

    /**
     * Each call installs a fresh module, and returning this lets calls chain.
     */
    fun bind(binder: Module.() -> Unit): LifecycleScope {
        scope.installModules(Module().apply { binder() })
        return this
    }

    fun get(): Scope = scope

    private fun observeDestroy(lifecycle: Lifecycle) {
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            private fun onDestroy() {
                Toothpick.closeScope(scope.name)
                lifecycle.removeObserver(this)
            }
        })
    }
}
