/*
 * Gives components helpers to tag fragments with a Toothpick scope name and to fill a scope for a
 * navigation flow; instance maps Dependencies to API. LifecycleScope reads the DI_SCOPE name that
 * addScope writes and opens the fragment's own scope beneath it.
 */
package ru.cylevik.architecture.mvvm

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import javax.inject.Provider
import ru.cylevik.architecture.mvvm.flow.Flow
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import kotlin.reflect.KClass

interface Component<API, Dependencies> {

    fun <T : Fragment> T.addScope(name: String, closeScope: Boolean = true): T {
        if (arguments == null) this.arguments = Bundle()
        arguments?.putString(DI_SCOPE, name)
        // When closeScope is false, the named scope stays open after this fragment is destroyed.
        if (closeScope) this.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            private fun onDestroy() {
                // The check skips closing when the scope was already closed elsewhere.
                if (Toothpick.isScopeOpen(name)) Toothpick.closeScope(name)
                this@addScope.lifecycle.removeObserver(this)
            }
        })
        return this
    }

    fun <T : Flow, R : FragmentProvider> Scope.installFlow(
        flowClass: KClass<T>,
        fragmentProvider: KClass<R>
    ) = this.installModules(Module().apply {
        bind(String::class.java).withName(ScopeName::class.java).toInstance(this@installFlow.name.toString())
        bind(FragmentProvider::class.java).to(fragmentProvider.java)

        // Each call creates its own Cicerone, so each flow scope gets a separate router and
        // navigator holder.
        val cicerone = Cicerone.create()
        bind(Router::class.java).toInstance(cicerone.router)
        bind(NavigatorHolder::class.java).toInstance(cicerone.getNavigatorHolder())
        bind(flowClass.java).singletonInScope()
        // Flow resolves lazily to the same singleton as flowClass, so both keys yield one object.
        bind(Flow::class.java).toProviderInstance(Provider { getInstance(flowClass.java) })
            .providesSingletonInScope()
    })

    fun instance(dependencies: Dependencies): API

    companion object {
        const val DI_SCOPE = "di_scope"
    }
}
