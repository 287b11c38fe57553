/*
 * Runs a screen that deletes a bank account once the user confirms it with an SMS code. The view
 * model publishes each stage as observed state: account details, the SMS request result, attempts,
 * limit, completion and follow-up actions. Control goes from the "get SMS" panel to the slide-in
 * code input view, then to a non-cancelable result dialog. The dialog's button sends a user action
 * to the view model, which comes back through actions() into doAction. The shared dialog field
 * lets each new dialog, and view destruction, dismiss the previous one.
 */
package com.pelvalin.septem.bankAccounts.view.delete

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import by.kirich1409.viewbindingdelegate.viewBinding

import com.pelvalin.septem.R
import com.pelvalin.septem.bankAccounts.data.DeleteBankAccountCompletedItem
import com.pelvalin.septem.databinding.FragmentDeleteBankAccountBinding
import com.pelvalin.septem.domain.format.PhoneFormat
import com.pelvalin.septem.sms.view.InputSMSView
import com.pelvalin.septem.sms.view.VerifySmsItem

import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ToothpickFactory

class DeleteBankAccountFragment : Fragment(R.layout.fragment_delete_bank_account), InputSMSView.InputSmsCallback {

    /**
     * Holds the dialog now on screen so that a later dialog or onDestroyView can dismiss it; it is
     * null when none is shown.
     */
    private var dialog: AlertDialog? = null

    private val binding by viewBinding(FragmentDeleteBankAccountBinding::bind)

    /**
     * Built lazily on first use in onViewCreated; the arguments Bundle is bound into the DI scope
     * only when it is non-null, so a fragment created without newInstance gets no Bundle binding.
     */
    private val viewModel by lazy {
        // Fragment arguments are made available to the view model through the DI scope
        val scope = LifecycleScope(this).bind {
            arguments?.let { argsBundle ->
                bind(Bundle::class.java).toInstance(argsBundle)
            }
        }.get()
        ViewModelProvider(this, ToothpickFactory(scope)).get(DeleteBankAccountViewModel::class.java)
    }

    companion object {
        fun newInstance(
            bankAccountId: Int,
        ): DeleteBankAccountFragment {
            return DeleteBankAccountFragment().apply {
                arguments = Bundle().apply {
                    // The account id travels under this literal key; anything reading it from the
                    // bound Bundle must use the same string.
                    putInt("BANK_ACCOUNT_ID_KEY", bankAccountId)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.includeViewToolbar.toolbar.apply {
            setTitle(R.string.bank_account_delete_title)
            setNavigationIcon(R.drawable.ic_back_arrow_white)
            setNavigationOnClickListener {
                // Toolbar back only pops the fragment back stack, while the success path finishes
                // the whole activity.
                requireActivity().supportFragmentManager.popBackStack()
            }
        }

        // The resend callback (resendBtnClicked) calls this same view model entry point.
        binding.sms.getSmsButton.setOnClickListener { viewModel.getSmsBtnClicked() }

        viewModel.bankAccount().observe(viewLifecycleOwner, ::setBankAccount)
        // The raw phone is formatted with PhoneFormat before it is inserted into the title string.
        viewModel.phone().observeData(viewLifecycleOwner) {
            binding.sms.getSmsTitle.text = getString(
                R.string.bank_account_delete_sms_title,
                PhoneFormat.format(it)
            )
        }
        viewModel.firstStepResult().observe(viewLifecycleOwner, ::onSendSms)
        viewModel.attemptsCount().observeData(viewLifecycleOwner, ::updateAttemptsCount)
        viewModel.smsLimitExceed().observeData(viewLifecycleOwner, ::smsLimitExceed)
        viewModel.completed().observe(viewLifecycleOwner, ::complete)
        viewModel.actions().observeData(viewLifecycleOwner, ::doAction)
    }

    private fun onSendSms(state: State<VerifySmsItem>) {
        when (state) {
            is State.Completed -> {
                // The first successful send hides the whole request panel; later resends find it
                // already hidden and only refresh the input view.
                if (binding.sms.root.visibility == View.VISIBLE) {
                    binding.sms.root.visibility = View.GONE
                }
                showInputSmsView(state.data)
                binding.sms.smsProgressBar.visibility = View.GONE
            }
            is State.Error -> {
                // On failure the button comes back so the user can request the SMS again.
                binding.sms.getSmsButton.visibility = View.VISIBLE
                binding.sms.smsProgressBar.visibility = View.GONE
                state.error?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
            }
            State.Loading -> {
                binding.sms.getSmsButton.visibility = View.GONE
                binding.sms.smsProgressBar.visibility = View.VISIBLE
            }
        }
    }

    private fun setBankAccount(state: State<DeleteBankAccountItem>) {
        when (state) {
            is State.Completed -> {
                binding.progressBar.visibility = View.GONE
                setBankAccountData(state.data)
            }
            is State.Error -> {
                binding.progressBar.visibility = View.GONE
                state.error?.let {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.bank_account_info_error_loading, it),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            State.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
            }
        }
    }

    private fun setBankAccountData(item: DeleteBankAccountItem) {
        binding.bankFullName.text = item.bankRepresentationName
        binding.bic.text = item.bic
        binding.correspondentAccount.text = item.correspondentAccount
        binding.checkingAccount.text = item.settlement
    }

    private fun showInputSmsView(data: VerifySmsItem) {
        val animSlideUp =
            AnimationUtils.loadAnimation(requireContext(), R.anim.animation_slide_in_up)
        // The callback, the slide-in animation and visibility are set only on the first send, so
        // resends do not replay the animation.
        if (binding.inputSms.visibility != View.VISIBLE) {
            binding.inputSms.setCallback(this)
            binding.inputSms.startAnimation(animSlideUp)
            binding.inputSms.visibility = View.VISIBLE
        }
        // Every successful send, first or resend, resets the input view's attempts and countdown
        // from the server data.
        binding.inputSms.resendSucceed(data.attemptsLeft, data.timeout.toInt())
    }

    /**
     * When the SMS limit is hit, the request panel is restored with its button so the user can ask
     * again once the timeout shown in the toast has passed.
     */
    private fun smsLimitExceed(item: VerifySmsItem) {
        Toast.makeText(
            requireContext(),
            getString(R.string.ordering_sms_limit, item.timeout),
            Toast.LENGTH_SHORT
        ).show()
        binding.sms.run {
            smsProgressBar.visibility = View.GONE
            root.visibility = View.VISIBLE
            getSmsButton.visibility = View.VISIBLE
        }
    }

    private fun updateAttemptsCount(count: Int) {
        // Each emission lowers the input view's counter by one step, whatever number was emitted.
        binding.inputSms.decreaseAttemptsNumber()
    }

    private fun complete(state: State<DeleteBankAccountCompletedItem>) {
        // Loading is ignored; both outcomes hide the code input so that the result dialog is the
        // only thing left to act on.
        when (state) {
            is State.Completed -> {
                binding.inputSms.visibility = View.GONE
                showSuccessDialog(state.data)
            }
            is State.Error -> {
                binding.inputSms.visibility = View.GONE
                showErrorDialog(state.error)
            }
            is State.Loading -> Unit
        }
    }

    private fun showSuccessDialog(item: DeleteBankAccountCompletedItem) {
        // Dismisses any earlier dialog first, so only one result dialog is attached at a time.
        dialog?.dismiss()
        AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.bank_account_delete_dialog_success_title)
            setMessage(
                getString(
                    R.string.bank_account_delete_dialog_success_message,
                    item.settlement,
                    item.bankRepresentationName
                )
            )
            // Not cancelable, so the positive button is the only way to close it, and the view
            // model always receives the close action.
            setCancelable(false)
            setPositiveButton(
                requireContext().getString(R.string.bank_account_delete_dialog_success_ok)
            ) { _, _ -> viewModel.userAction(DeleteBankAccountAction.CloseSuccessDialog) }
            dialog = show()
        }
    }

    private fun showErrorDialog(error: String?) {
        dialog?.dismiss()
        AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.bank_account_delete_dialog_error_title)
            // A null error message gives a dialog with a title and an empty body.
            setMessage(error ?: "")
            setCancelable(false)
            setPositiveButton(
                requireContext().getString(R.string.bank_account_delete_dialog_error_ok)
            ) { _, _ -> viewModel.userAction(DeleteBankAccountAction.CloseErrorDialog) }
            dialog = show()
        }
    }

    private fun doAction(action: DeleteBankAccountAction) {
        when (action) {
            DeleteBankAccountAction.CloseErrorDialog -> {
                // After an error the flow starts over from the request panel, with the progress
                // bar hidden and the button visible.
                binding.sms.run {
                    smsProgressBar.visibility = View.GONE
                    root.visibility = View.VISIBLE
                    getSmsButton.visibility = View.VISIBLE
                }
            }
            // Success ends the whole activity rather than just popping this fragment.
            DeleteBankAccountAction.CloseSuccessDialog -> requireActivity().finish()
        }
    }

    override fun smsCodeEntered(smsCode: String) {
        viewModel.smsCodeEntered(smsCode)
    }

    override fun resendBtnClicked() {
        viewModel.getSmsBtnClicked()
    }

    override fun onDestroyView() {
        // Runs while the binding is still valid, so the input view can release its resources and
        // the dialog is dismissed before the view is gone.
        binding.inputSms.onDestroyView()
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }
}
