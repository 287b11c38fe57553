/*
 * Maps a screen to a Fragment; addScope stores a DI scope name but never closes it.
 */
package ru.cylevik.architecture.mvvm

import android.os.Bundle
import androidx.fragment.app.Fragment

interface FragmentProvider {

    fun get(screen: Any): Fragment

    fun Fragment.addScope(name: String) = this.apply {
        if (arguments == null) this.arguments = Bundle()
        arguments?.putString(Component.DI_SCOPE, name)
    }
}
