/*
 * Holds the collaborators FlowFragment navigates with, and calls start on the injected Flow once,
 * when the ViewModel is constructed.
 */
package ru.cylevik.architecture.mvvm.flow

import com.github.terrakok.cicerone.NavigatorHolder
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.FragmentProvider
import ru.cylevik.architecture.mvvm.RxViewModel

class FlowViewModel @Inject constructor(
    val fragmentProvider: FragmentProvider,
    val navigatorHolder: NavigatorHolder,
    flow: Flow
) : RxViewModel() {

    init {
        flow.start()

    }
}
