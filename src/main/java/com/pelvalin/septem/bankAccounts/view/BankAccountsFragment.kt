/*
 * Shows the user's bank accounts as a divided vertical list fed by BankAccountsViewModel, and
 * opens screens to add an account or view one. onViewCreated sets up the toolbar, list and add
 * button before it subscribes to the view model's items output. Each state then drives the screen:
 * Loading shows the progress bar, Error hides it and shows a toast, and Completed hides it and
 * hands the list to the adapter. The list is reloaded on every resume, so returning from another
 * screen refreshes it.
 */
package com.pelvalin.septem.bankAccounts.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.bankAccounts.view.info.BankAccountInfoActivity
import com.pelvalin.septem.databinding.FragmentBankAccountsBinding
import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ToothpickFactory

class BankAccountsFragment : Fragment(R.layout.fragment_bank_accounts) {


    companion object {

        @JvmStatic
        fun instance(): BankAccountsFragment {
            return BankAccountsFragment()
        }
    }

    private val binding by viewBinding(FragmentBankAccountsBinding::bind)

    // The fragment arguments, if any, are bound into the view model's scope
    private val viewModel by lazy {
        // Lazy, so the scope and view model are built on first use in onViewCreated, when the
        // fragment's arguments are already set.
        val scope = LifecycleScope(this).bind { arguments?.let { bind(Bundle::class.java).toInstance(it) } }.get()
        ViewModelProvider(this, ToothpickFactory(scope)).get(BankAccountsViewModel::class.java)
    }
    private lateinit var adapter: BankAccountsAdapter


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        // Must run before the observe call below, because completed uses the lateinit adapter and
        // would throw if a state arrived first.
        initRecycler()
        setClickListeners()

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed even if the
        // fragment itself lives on.
        viewModel.items().observe(viewLifecycleOwner, ::completed)
    }

    private fun completed(state: State<List<BankAccountItem>>) {
        when (state) {
            State.Loading -> showProgressbar(true)
            is State.Error -> {
                showProgressbar(false)
                showError()
            }
            is State.Completed -> {
                showProgressbar(false)
                // Replaces the adapter's whole contents with the mapped items from this state.
                adapter.submitList(state.data)
            }
        }
    }

    private fun showProgressbar(show: Boolean) {
        binding.progress.isVisible = show
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and again on every return, for example after closing the new
        // account or account info screen.
        viewModel.reloadBankAccounts()
    }

    private fun showError() {
        Toast.makeText(requireContext(), getString(R.string.bank_accounts_loading_error), Toast.LENGTH_LONG).show()
    }

    private fun setClickListeners() {
        binding.profileAddBankAccount.setOnClickListener {
            val intent = Intent(requireActivity(), NewBankAccountActivity::class.java)
            // Opens the new account screen with the integer 0 under the activity_mode_key extra.
            intent.putExtra("activity_mode_key", 0)
            requireActivity().startActivity(intent)
        }
    }

    private fun initToolbar() {
        binding.includeToolbar.toolbar.apply {
            setTitle(R.string.bank_accounts_title)
            setNavigationIcon(R.drawable.ic_back_arrow_white)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }
    }

    private fun initRecycler() {
        // The adapter reports a tapped row by its Int id, which click passes to the info screen.
        adapter = BankAccountsAdapter {
            click(it)
        }
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
        binding.recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    private fun click(id: Int) {
        requireContext().let { ctx ->
            requireActivity().startActivity(BankAccountInfoActivity.newIntent(ctx, id))
            // Called right after startActivity so the opening screen uses the slide-in-right and
            // slide-out-left animations.
            requireActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left)
        }

    }
}
