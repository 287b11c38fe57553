/*
 * Builds Toothpick-backed ViewModels for activities and fragments. Each entry point makes a
 * LifecycleScope for the owner, applies an optional Module binder, wraps the resulting scope in a
 * ToothpickFactory and asks ViewModelProvider for the requested class. The toothpick() extensions
 * defer this work until first access through lazy, and bind the owner's Intent or arguments Bundle
 * when one is present.
 */
package ru.cylevik.architecture.mvvm

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import toothpick.config.Module

object ViewModels {

    /**
     * Delegates to the Class-based overload at the end of the object, so both activity paths share
     * one body.
     */
    inline fun <reified T : ViewModel> get(activity: FragmentActivity,
                                           noinline binder: Module.() -> Unit = { }): T = get(T::class.java, activity, binder)

    inline fun <reified T : ViewModel> get(fragment: Fragment,
                                           noinline binder: Module.() -> Unit = { }): T {
        val scope = LifecycleScope(fragment).bind(binder).get()
        val viewModelFactory = ToothpickFactory(scope)
        return ViewModelProvider(fragment, viewModelFactory).get(T::class.java)
    }

    inline fun <reified T : ViewModel> Fragment.toothpick(): Lazy<T> =
        lazy {
            // A null arguments Bundle leaves Bundle unbound in the module.
            val scope = LifecycleScope(this).bind {
                arguments?.let { bind(Bundle::class.java).toInstance(it) }
            }.get()
            val viewModelFactory = ToothpickFactory(scope)
            return@lazy ViewModelProvider(this, viewModelFactory).get(T::class.java)
        }

    inline fun <reified T : ViewModel> FragmentActivity.toothpick(): Lazy<T> =
        lazy {
            ViewModels.get(T::class.java, this) {
                // Reuses the Class-based get with a binder, so the activity's intent is bound only
                // when it is non-null.
                intent?.let { bind(Intent::class.java).toInstance(it) }
            }
        }


    fun <T : ViewModel> get(vmClass: Class<T>, activity: FragmentActivity,
                            binder: Module.() -> Unit = {}): T {
        val scope = LifecycleScope(activity).bind(binder).get()
        val viewModelFactory = ToothpickFactory(scope)
        return ViewModelProvider(activity, viewModelFactory).get(vmClass)
    }
}
