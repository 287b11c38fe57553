/*
 * Shows one bank account's details and its last operations, and carries out the navigation the
 * view model asks for. In onViewCreated the view model is built from the fragment arguments, and
 * toolbar clicks are forwarded to it. Two streams come back from the view model. A State stream
 * drives the progress bar, the detail fields and the operation rows. An action stream is routed
 * through doAction to go back, open the edit screen or push the delete screen. A successful edit,
 * reported through onActivityResult, closes the whole activity.
 */
package com.pelvalin.septem.bankAccounts.view.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.getSystemService
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.view.account.AccountMenuItem
import com.pelvalin.septem.bankAccounts.view.NewBankAccountActivity
import com.pelvalin.septem.bankAccounts.view.delete.DeleteBankAccountFragment
import com.pelvalin.septem.databinding.FragmentBankAccountInfoBinding
import com.pelvalin.septem.main.view.ErrorAdapter
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ViewModels

class BankAccountInfoFragment : Fragment(R.layout.fragment_bank_account_info) {

    private val binding by viewBinding(FragmentBankAccountInfoBinding::bind)

    private lateinit var viewModel: BankAccountInfoViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments bundle, which holds only the account id put there by newInstance, and an
        // error adapter tied to this context are supplied to the view model when it is created.
        viewModel = ViewModels.get<BankAccountInfoViewModel>(this) {
            bind(Bundle::class.java).toInstance(arguments)
            bind(RxViewOutput.ErrorAdapter::class.java)
                .toInstance(ErrorAdapter(requireContext()))
        }


        binding.toolbar.setNavigationOnClickListener { viewModel.navigationClicked() }
        // The edit and delete entries take their ids and titles from AccountMenuItem, so
        // AccountMenuItem.from can map a clicked id back to its entry.
        binding.toolbar.menu.add(
            Menu.NONE,
            AccountMenuItem.BANK_ACCOUNT_EDIT.id,
            Menu.NONE,
            AccountMenuItem.BANK_ACCOUNT_EDIT.titleRes
        )
        binding.toolbar.menu.add(
            Menu.NONE,
            AccountMenuItem.BANK_ACCOUNT_DELETE.id,
            Menu.NONE,
            AccountMenuItem.BANK_ACCOUNT_DELETE.titleRes
        )
        binding.toolbar.setOnMenuItemClickListener {
            viewModel.onMenuItemClicked(AccountMenuItem.from(it.itemId))
            // Returning true marks every menu click as handled.
            true
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is never touched without a view.
        viewModel.bankAccount().observe(viewLifecycleOwner) {
            setBankAccount(it)
        }

        viewModel.actions().observeData(viewLifecycleOwner) {
            doAction(it)
        }
    }

    /**
     * The three branches cover every BankAccountInfoActionItem subtype, so any new subtype needs a
     * branch here.
     */
    private fun doAction(action: BankAccountInfoActionItem) {
        when (action) {
            BankAccountInfoActionItem.BackButtonClicked -> onBackButtonClicked()
            is BankAccountInfoActionItem.DeleteBankAccount -> onDeleteButtonClicked(action.bankAccountId)
            is BankAccountInfoActionItem.EditBankAccount -> onEditButtonClicked(action.bankAccountId)
        }
    }

    private fun setBankAccount(state: State<BankAccountInfoItem>) {
        when (state) {
            is State.Completed -> {
                binding.progress.isVisible = false
                setBankAccountData(state.data)
            }
            State.Loading -> {
                // The progress bar is visible only in Loading; both Completed and Error hide it.
                binding.progress.isVisible = true
            }
            is State.Error -> {
                binding.progress.isVisible = false
                // A null error is formatted as an empty string, so the message still shows without
                // details.
                Toast.makeText(
                    requireContext(),
                    getString(R.string.bank_account_info_error_loading, state.error ?: ""),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun setBankAccountData(item: BankAccountInfoItem) {
        binding.apply {
            toolbar.title = item.title
            bankName.text = item.bankRepresentationName
            bic.text = item.bic
            correspondentAccount.text = item.correspondentAccount
            checkingAccount.text = item.settlement
            paymentPurpose.text = item.purpose
            setLastOperations(operations = item.operations)
        }
    }

    private fun setLastOperations(operations: List<BankAccountInfoItem.Operation>) {
        binding.apply {
            // Earlier rows are removed first, so a repeated Completed state replaces the list
            // instead of appending to it.
            lastOperations.removeAllViews()
            for (operation in operations) {
                // If no inflater is returned, that operation is skipped without any message.
                val inflater = requireContext().getSystemService<LayoutInflater>()
                if (inflater != null) {
                    // The row is inflated with the container as parent but not attached, so it
                    // gets the container's layout params and is then added explicitly below.
                    val item = inflater.inflate(
                        R.layout.item_bank_account_operation,
                        binding.lastOperations,
                        false
                    )

                    item.findViewById<TextView>(R.id.operationDate).text = operation.date
                    item.findViewById<ImageView>(R.id.operationIcon).setImageResource(operation.icon)
                    item.findViewById<TextView>(R.id.operationDescription).text =
                        operation.description
                    item.findViewById<TextView>(R.id.operationAmount).text = operation.amount

                    // separatorVisibility is used directly as a View visibility value, so it must
                    // be one of VISIBLE, INVISIBLE or GONE.
                    item.findViewById<View>(R.id.bottom_separator).visibility =
                        operation.separatorVisibility
                    lastOperations.addView(item)
                }
            }

        }
    }

    private fun onBackButtonClicked() {
        // Goes through the activity's back handling, so the activity's slide-out animation also
        // plays here.
        requireActivity().onBackPressed()
    }

    private fun onEditButtonClicked(bankAccountId: Int) {
        // Request code 1 is the value onActivityResult checks to detect the end of editing.
        startActivityForResult(
            NewBankAccountActivity.newIntentModeEdit(requireContext(), bankAccountId),
            1
        )
    }

    private fun onDeleteButtonClicked(bankAccountId: Int) {
        val fragment = DeleteBankAccountFragment.newInstance(bankAccountId)
        // The delete fragment is added over this one in the activity's container, not swapped in
        // for it. Because the transaction is on the back stack, pressing back pops it. The same
        // slide animations are used for both entering and popping.
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left, R.anim.animation_slide_in_right, R.anim.animation_slide_out_left)
            .add(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Editing finished successfully: close the info screen
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                requireActivity().finish()
            }
        }
    }

    companion object {
        /**
         * Only the account id is copied into the new arguments. A null bundle gives empty
         * arguments, and a bundle without the key gives id 0.
         */
        fun newInstance(bundle: Bundle?): BankAccountInfoFragment {
            return BankAccountInfoFragment().apply {
                arguments = Bundle().apply {
                    bundle?.let {
                        putInt(
                            BankAccountInfoActivity.BANK_ACCOUNT_ID_KEY,
                            bundle.getInt(BankAccountInfoActivity.BANK_ACCOUNT_ID_KEY, 0)
                        )
                    }

                }
            }
        }


    }
}
