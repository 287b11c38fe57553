/*
 * Shows a non-cancelable dialog for one of two version situations and reports the chosen button to
 * the parent fragment manager as a fragment result. The type travels as an Int in the arguments
 * from newInstance and is turned back into AppVersionType in onCreate, which must run before
 * onViewCreated reads it. Both types fill the same title, message and two buttons from different
 * strings. Each click sends a bundle under APP_VERSION_DIALOG_RESULT_KEY.
 */
package com.pelvalin.septem.app_version.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.DialogAppVersionBinding

class AppVersionDialogFragment : DialogFragment() {

    companion object {
        /**
         * Shared with whoever listens for the result: the request key, the Boolean telling
         * positive from negative, and the Int type sent with negative clicks.
         */
        const val APP_VERSION_DIALOG_RESULT_KEY = "APP_VERSION_DIALOG_RESULT_KEY"
        const val APP_VERSION_DIALOG_POSITIVE_KEY = "APP_VERSION_DIALOG_POSITIVE_KEY"
        const val APP_VERSION_TYPE_KEY = "APP_VERSION_TYPE_KEY"
        const val TAG = "AppVersionDialogFragment"
        /**
         * Private because only newInstance and onCreate write and read this argument.
         */
        private const val APP_VERSION_TYPE = "APP_VERSION_TYPE"

        @JvmStatic
        fun newInstance(appVersionType: AppVersionType): AppVersionDialogFragment {
            val fragment = AppVersionDialogFragment()
            // Storing the type in arguments lets it survive recreation, when the fragment is
            // rebuilt without calling newInstance.
            fragment.arguments = Bundle().apply {
                putInt(APP_VERSION_TYPE, appVersionType.type)
            }
            return fragment
        }
    }

    /**
     * Set only when arguments are present, so a dialog built without newInstance leaves it unset
     * and reading it in onViewCreated throws.
     */
    private lateinit var appVersionType: AppVersionType

    /**
     * Binds the view holding the dialog_app_version_root id in the inflated layout, so it is
     * usable only while that view exists.
     */
    private val binding by viewBinding(DialogAppVersionBinding::bind, R.id.dialog_app_version_root)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            appVersionType = AppVersionType.from(it.getInt(APP_VERSION_TYPE))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with no parent means the layout params on the root of the layout are not
        // applied.
        return inflater.inflate(R.layout.dialog_app_version, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot close it, so the buttons are the only way out.
        dialog?.setCancelable(false)

        when (appVersionType) {
            AppVersionType.MIN_VERSION -> {
                with(binding) {
                    dialogAppVersionTitle.text = getString(R.string.app_version_min_title)
                    dialogAppVersionMessage.text = getString(R.string.app_version_min_message)
                    with(dialogAppVersionPositiveButton) {
                        text = getString(R.string.app_version_min_positive_btn)
                        setOnClickListener {
                            setFragmentResult(
                                APP_VERSION_DIALOG_RESULT_KEY,
                                bundleOf(APP_VERSION_DIALOG_POSITIVE_KEY to true)
                            )
                        }
                    }

                    with(dialogAppVersionNegativeButton) {
                        text = getString(R.string.app_version_min_negative_btn)
                        setOnClickListener {
                            // Negative results also carry the type so one listener can tell which
                            // dialog was declined, while positive results carry only the flag.
                            setFragmentResult(
                                APP_VERSION_DIALOG_RESULT_KEY,
                                bundleOf(
                                    APP_VERSION_DIALOG_POSITIVE_KEY to false,
                                    APP_VERSION_TYPE_KEY to appVersionType.type
                                )
                            )
                        }
                    }
                }
            }
            AppVersionType.CURRENT_VERSION -> {
                with(binding) {
                    dialogAppVersionTitle.text = getString(R.string.app_version_current_title)
                    dialogAppVersionMessage.text = getString(R.string.app_version_current_message)
                    with(dialogAppVersionPositiveButton) {
                        text = getString(R.string.app_version_current_positive_btn)
                        setOnClickListener {
                            setFragmentResult(
                                APP_VERSION_DIALOG_RESULT_KEY,
                                bundleOf(APP_VERSION_DIALOG_POSITIVE_KEY to true)
                            )
                        }
                    }

                    with(dialogAppVersionNegativeButton) {
                        text = getString(R.string.app_version_current_negative_btn)
                        setOnClickListener {
                            setFragmentResult(
                                APP_VERSION_DIALOG_RESULT_KEY,
                                bundleOf(
                                    APP_VERSION_DIALOG_POSITIVE_KEY to false,
                                    APP_VERSION_TYPE_KEY to appVersionType.type
                                )
                            )
                            // Only this branch dismisses the dialog itself, while in the minimum
                            // branch the dialog stays open until the receiver of the result acts.
                            dialog?.dismiss()
                        }
                    }
                }
            }
        }
    }
}
