/*
 * Runs the app version check screen. The view model is asked for a check on each resume, and the
 * fragment turns each result into the version dialog or the next screen. The dialog's answer comes
 * back as a fragment result, which the view model maps to an action that this fragment then
 * carries out.
 */
package com.pelvalin.septem.app_version.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import com.pelvalin.septem.R
import com.pelvalin.septem.splash.view.SplashActivity
import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ToothpickFactory
import toothpick.config.Module

class AppVersionFragment : Fragment(R.layout.fragment_app_version) {

    /**
     * Created on first use in onViewCreated, and ViewModelProvider returns the existing instance
     * after a configuration change, so the scope and factory are only used for the first creation.
     */
    private val viewModel by lazy {
        // Fragment arguments are made available for injection into the view model
        val scope = LifecycleScope(this).bind {
            arguments?.let { bind(Bundle::class.java).toInstance(it) }
        }.get()
        ViewModelProvider(this, ToothpickFactory(scope)).get(AppVersionViewModel::class.java)
    }

    companion object {
        @JvmStatic
        fun newInstance(): AppVersionFragment {
            return AppVersionFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.appVersion().observe(viewLifecycleOwner, { appVersionResult(it) })
        viewModel.appVersionDialogButtonClickedResult().observeData(viewLifecycleOwner, { appVersionDialogButtonClickedResult(it) })
        // A missing type key gives -1, which the view model does not treat as CURRENT_VERSION, so
        // a negative answer with no type closes the app.
        setFragmentResultListener("APP_VERSION_DIALOG_RESULT_KEY") { _, bundle ->
            val isPositiveButtonClicked = bundle.getBoolean("APP_VERSION_DIALOG_POSITIVE_KEY")
            val appVersionType = bundle.getInt("APP_VERSION_TYPE_KEY", -1)
            viewModel.appVersionDialogButtonClicked(isPositiveButtonClicked, appVersionType)
        }
    }

    private fun appVersionDialogButtonClickedResult(action: AppVersionAction) {
        when (action) {
            AppVersionAction.OpenGooglePlay -> {
                val intent = Intent(Intent.ACTION_VIEW).apply { this.data = Uri.parse("https://play.google.com/store/apps/details?id=com.pelvalin.septem") }
                // If no installed app can handle the view intent, the exception is swallowed and
                // the user stays on this screen.
                try {
                    startActivity(intent)
                } catch (ignored: ActivityNotFoundException) {}
            }
            AppVersionAction.CloseApp -> {
                // finishAndRemoveTask exists from API 21 and also removes the task from recents,
                // while older devices only finish the activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    requireActivity().finishAndRemoveTask()
                } else {
                    requireActivity().finish()
                }
            }
            AppVersionAction.OpenNextScreen -> {
                openNextScreen()
            }
        }
    }

    private fun appVersionResult(state: State<AppVersionResult>) {
        when (state) {
            State.Loading -> {}
            is State.Error -> {
                // A failed check does not block the user: the app goes on as if there were nothing
                // to do.
                openNextScreen()
            }
            is State.Completed -> {
                when (state.data) {
                    AppVersionResult.NEW_APP_RELEASED -> {
                        // The tag must match the one looked up in onResume, and CURRENT_VERSION
                        // mode lets a declined dialog lead on to the next screen.
                        AppVersionDialogFragment.newInstance(AppVersionType.CURRENT_VERSION).show(parentFragmentManager, "AppVersionDialogFragment")
                    }
                    AppVersionResult.APP_NEED_TO_UPDATE -> {
                        // MIN_VERSION mode makes a declined dialog close the app.
                        AppVersionDialogFragment.newInstance(AppVersionType.MIN_VERSION).show(parentFragmentManager, "AppVersionDialogFragment")
                    }
                    AppVersionResult.NOTHING_TO_DO -> {
                        openNextScreen()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // If the dialog is still attached, the view model skips a new check, so a second dialog is
        // not stacked on top of it.
        val appVersionDialogFragmentIsVisible = parentFragmentManager.findFragmentByTag("AppVersionDialogFragment") != null
        viewModel.onResume(appVersionDialogFragmentIsVisible)
    }

    private fun openNextScreen() {
        startActivity(Intent(requireContext(), SplashActivity::class.java))
        // The host activity is finished so that back navigation does not return to the version
        // check.
        requireActivity().finish()
    }
}
