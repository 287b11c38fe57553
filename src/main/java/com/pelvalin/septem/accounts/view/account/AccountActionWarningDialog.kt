/*
 * Shows a warning message whose links can be tapped, plus an optional action button that runs its
 * callback and then closes the dialog. Callers chain isCancellable, withMessage and withAction on
 * a new instance before it is shown. onViewCreated then copies the stored message and action into
 * the layout.
 */
package com.pelvalin.septem.accounts.view.account

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.DialogAccountActionWarningBinding

class AccountActionWarningDialog() : DialogFragment() {

    private val binding: DialogAccountActionWarningBinding by viewBinding(
        DialogAccountActionWarningBinding::bind
    )

    private var message: CharSequence? = null
    private var action: Action? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (e.g. on rotation): the message and action were not kept, so this
        // copy closes instead of showing empty text and a button that does nothing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_account_action_warning, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with (binding) {
            // Lets link spans inside the message respond to taps.
            message.movementMethod = LinkMovementMethod.getInstance()
            // The qualifier is needed because, inside with(binding), the bare name message is the
            // layout's text view.
            message.text = this@AccountActionWarningDialog.message
            // Without an action, the button keeps its layout text and gets no click listener.
            action?.let {
                actionButton.setText(it.textRes)
                actionButton.setOnClickListener { _ ->
                    it.action()
                    // Runs after the callback, so the dialog closes only once the action has been
                    // invoked.
                    dismiss()
                }
            }
        }
    }

    fun isCancellable(cancellable: Boolean) = apply { setCancelable(cancellable) }

    fun withMessage(message: CharSequence) = apply { this.message = message }

    fun withAction(action: Action) = apply { this.action = action }

    /**
     * With the default empty callback, the button only closes the dialog.
     */
    class Action(
        @StringRes val textRes: Int,
        val action: () -> Unit = {},
    )
}
