/*
 * Shows the accounts list with an overall summary inside a pull-to-refresh container, driven by
 * AccountsViewModel. onCreate obtains the view model, and onViewCreated wires the list and
 * observes two streams: account state, which toggles the refresh spinner and fills the adapter and
 * summary fields, and clicked accounts, which open AccountActivity. A row click goes to the view
 * model first and comes back through the second stream, while a swipe calls invalidate.
 */
package com.pelvalin.septem.accounts.view.accounts

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.viewBindingFragment
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.view.account.AccountActivity
import com.pelvalin.septem.databinding.FragmentAccountsBinding
import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ToothpickFactory

class AccountsFragment :
    Fragment(R.layout.fragment_accounts),
    SwipeRefreshLayout.OnRefreshListener {

    private val binding: FragmentAccountsBinding by viewBindingFragment()

    private lateinit var viewModel: AccountsViewModel

    /**
     * Created once with the fragment, not with its view, and attached to the new RecyclerView each
     * time onViewCreated runs.
     */
    private val adapter = AccountsAdapter(::onAccountClick)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The scope has no extra bindings; ToothpickFactory supplies the view model's dependencies
        // from it, and ViewModelProvider keeps the same instance across configuration changes.
        val scope = LifecycleScope(this).bind { }.get()
        viewModel = ViewModelProvider(this, ToothpickFactory(scope)).get(AccountsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            swipeContainer.setOnRefreshListener(this@AccountsFragment)
            swipeContainer.setColorSchemeResources(R.color.color_blue_two, R.color.color_canary_yellow)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        }

        // Observed with viewLifecycleOwner so updates stop when the view is destroyed and
        // observers are not duplicated when the view is recreated.
        viewModel.accounts().observe(viewLifecycleOwner, ::setAccounts)
        viewModel.accountClicked().observeData(viewLifecycleOwner, ::accountClicked)
    }

    private fun setAccounts(state: State<Accounts>) {
        when (state) {
            // Loading only shows the spinner; Completed and Error both hide it, and Error leaves
            // the data already shown unchanged.
            State.Loading -> binding.swipeContainer.isRefreshing = true
            is State.Completed -> {
                state.data.let { data ->
                    adapter.setItems(data.accounts)

                    binding.accountsSummaryBalance.text = data.summary.totalValueFormatted
                    binding.accountsSummaryIncomeValue.text = data.summary.incomeTotalFormatted
                    binding.accountsSummaryIndicator.setImageResource(data.summary.indicatorResource)
                    binding.accountsSummaryIncomePercentValue.text = data.summary.incomeTotalPercent
                    binding.accountsSummaryRest.text = data.summary.balanceFormatted
                    binding.accountsSummaryReserve.text = data.summary.reservedFormatted
                }
                binding.swipeContainer.isRefreshing = false
            }
            is State.Error -> binding.swipeContainer.isRefreshing = false
        }
    }

    /**
     * Rows don't navigate themselves: the click goes through the view model, which emits the
     * account on the accountClicked stream.
     */
    private fun onAccountClick(account: Accounts.Account) =
        viewModel.onAccountClick(account)

    private fun accountClicked(account: Accounts.Account) {
        startActivity(
            AccountActivity.newIntent(requireContext(),
                    account.id,
                    account.name,
                    account.info.contractType,
                    account.summary.balance,
                    account.summary.reserved,
                    account.status)
        )
        // Has to come right after startActivity to replace the default transition with a slide in
        // from the right.
        requireActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left)
    }

    /**
     * Called by the swipe container; the refreshed state comes back through the accounts observer
     * set up in onViewCreated.
     */
    override fun onRefresh() {
        viewModel.invalidate()
    }
}
