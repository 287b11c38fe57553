/*
 * Hosts one child screen at a time and runs Cicerone navigation commands against it. onCreate
 * obtains the FlowViewModel. Its fragmentProvider turns a Screen into a Fragment, and its
 * navigatorHolder holds this fragment's Navigator only between onResume and onPause, so commands
 * are applied only while the fragment is resumed. Forward either shows a DialogFragment or
 * replaces the fragment in R.id.content, while Back, BackTo and Replace do nothing.
 */
package ru.cylevik.architecture.mvvm.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Screen
import ru.cylevik.architecture.R
import ru.cylevik.architecture.mvvm.ViewModels

/**
 * фрагмент выполняющий роль обертки над cicerone.Navigator`ом
 */
class FlowFragment : Fragment() {
    private lateinit var viewModel: FlowViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onResume, which reads viewModel.navigatorHolder.
        viewModel = ViewModels.get(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.view_flow, container, false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.navigatorHolder.setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out Command>) {
                for (command in commands) {
                    this@FlowFragment.execute(command)
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        viewModel.navigatorHolder.removeNavigator()
    }

    private fun execute(command: Command) {
        when (command) {
            is Forward -> showScreen(command.screen)
            is Back, is BackTo, is Replace -> {
                // эти команды игнорируются
            }
            else -> {
                // Any other Command subtype fails here instead of being silently dropped.
                throw IllegalArgumentException("unsupported command $command")
            }
        }
    }

    val childFragment: Fragment?
        get() = childFragmentManager.findFragmentById(R.id.content)

    private fun showScreen(screen: Screen) {
        val fragment = viewModel.fragmentProvider.get(screen)
        if (fragment is DialogFragment) {
            // Dialogs are added by the tag screen.screenKey, not into R.id.content, so
            // childFragment still returns the screen shown before the dialog.
            fragment.show(childFragmentManager, screen.screenKey)
        } else {
            // The new screen takes the place of whatever sat in R.id.content, and no back stack
            // entry is added.
            childFragmentManager.beginTransaction()
                .replace(R.id.content, fragment)
                .commit()
        }
    }

    companion object {
        fun newInstance(): Fragment {
            return FlowFragment()
        }
    }
}
