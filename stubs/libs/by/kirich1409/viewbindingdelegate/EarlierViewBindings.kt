@file:JvmName("EarlierViewBindings")

package by.kirich1409.viewbindingdelegate

import android.view.View
import androidx.activity.ComponentActivity
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KFunction1

// Stand-in: the names an earlier version of this library gave its delegates, which some callers
// still use. Each one hands over to the current version's delegate.

fun <T : ViewBinding> Fragment.viewBindingFragment(viewBinder: (Fragment) -> T): ViewBindingProperty<Fragment, T> =
    viewBinding<Fragment, T>(viewBinder)

fun <T : ViewBinding> Fragment.viewBindingFragment(vbFactory: KFunction1<View, T>): ViewBindingProperty<Fragment, T> =
    viewBinding<Fragment, T>(vbFactory as (View) -> T)

inline fun <reified T : ViewBinding> Fragment.viewBindingFragment(): ViewBindingProperty<Fragment, T> =
    viewBinding<T>(CreateMethod.BIND)

inline fun <reified T : ViewBinding> ComponentActivity.viewBindingActivity(@IdRes viewBindingRootId: Int): ViewBindingProperty<ComponentActivity, T> =
    viewBinding<T>(viewBindingRootId)

fun <T : ViewBinding> RecyclerView.ViewHolder.viewBinding(viewBinder: (RecyclerView.ViewHolder) -> T): ViewBindingProperty<RecyclerView.ViewHolder, T> =
    LazyViewBindingProperty(viewBinder)
