/*
 * Shows one account and its assets in a swipe-to-refresh list, driven by the view model.
 * onViewCreated sets up the list, its divider and the refresh listener, then observes two streams.
 * accountAndAssets feeds showAccount, which toggles the spinner and fills the summary. completed
 * feeds the opening of AssetActivity, which follows a click that passes the asset id to the view
 * model. A refresh is requested on every resume and on every swipe, and instance stores the
 * account id in the fragment arguments under ACCOUNT_ID_KEY.
 */
package com.pelvalin.septem.accounts.view.account

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBindingFragment
import com.pelvalin.septem.R
import com.pelvalin.septem.assets.view.asset.AssetActivity
import com.pelvalin.septem.databinding.FragmentAccountBinding
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ViewModels.toothpick

class AccountFragment : Fragment(R.layout.fragment_account) {

    /**
     * The binding is built from requireView, so touching it before onViewCreated or after the view
     * is destroyed throws.
     */
    private val binding by viewBindingFragment { fragment -> FragmentAccountBinding.bind(fragment.requireView()) }

    private val viewModel: AccountViewModel by toothpick()

    /**
     * The adapter is created with the fragment rather than the view, so it keeps its items across
     * view recreation; clicks are routed to onAssetClick.
     */
    private val adapter = AssetsAdapter(::onAssetClick)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.assetsList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualifier is required because inside apply a bare adapter refers to the
            // RecyclerView's own property, which would assign the list's adapter to itself.
            adapter = this@AccountFragment.adapter
        }

        val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(requireContext(), R.drawable.view_list_divider)?.let {
            itemDecoration.setDrawable(it)
        }
        binding.assetsList.addItemDecoration(itemDecoration)

        binding.swipeContainer.apply {
            setColorSchemeResources(R.color.color_blue_two, R.color.color_canary_yellow)
            setOnRefreshListener(::onRefresh)
        }

        // Both observers are bound to viewLifecycleOwner, so they stop before the binding becomes
        // invalid.
        viewModel.accountAndAssets().observe(viewLifecycleOwner, ::showAccount)
        viewModel.completed().observeData(viewLifecycleOwner, ::completed)
    }

    private fun showAccount(state: State<Pair<Account, List<Asset>>>) {
        when (state) {
            State.Loading -> {
                binding.swipeContainer.isRefreshing = true
            }
            is State.Error -> {
                binding.swipeContainer.isRefreshing = false
                Toast.makeText(requireContext(), state.error, Toast.LENGTH_LONG).show()
                // An error closes the hosting activity after the toast, so the screen is never
                // left without data.
                requireActivity().finish()
            }
            is State.Completed -> {
                binding.swipeContainer.isRefreshing = false

                val (account, assets) = state.data

                // For a closed account only the label is shown; the summary and the adapter keep
                // whatever they held before.
                if (account.isClosed) {
                    binding.apply {
                        accountClosedLabel.visibility = View.VISIBLE
                        accountLayout.visibility = View.GONE
                    }
                } else {

                    binding.accountIncomeIndicator.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), account.iconIndicatorResource)
                    )

                    binding.apply {
                        accountTotal.text = account.total
                        accountBalance.text = account.balance
                        accountReserve.text = account.reserve
                        accountIncomeValue.text = account.income
                        accountIncomePercentValue.text = account.incomePercent

                        // An empty asset list hides the whole section, but the count text is still
                        // set, to zero.
                        assetsContent.visibility =
                            if (assets.isEmpty()) View.GONE else View.VISIBLE
                        assetsCount.text = getString(R.string.account_assets_count, assets.size)
                    }

                    adapter.setItems(assets)
                }
            }
        }
    }

    private fun onAssetClick(asset: Asset) {
        viewModel.onAssetClick(asset.id)
    }

    private fun completed(data: CompletedData) {
        startActivity(
            AssetActivity.newIntent(
                requireContext(),
                data.accountId,
                data.assetId,
                data.ideaId,
                data.securityId,
                data.balance,
                data.offerPrice,
                data.bidPrice,
                data.volume,
                data.ideaType
            )
        )
        // Called right after startActivity so that the opened activity slides in from the right.
        requireActivity().overridePendingTransition(
            R.anim.animation_slide_in_right,
            R.anim.animation_slide_out_left
        )
    }

    private fun onRefresh() {
        // Shows the spinner at once; a later Completed or Error state clears it.
        binding.swipeContainer.isRefreshing = true
        viewModel.onRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Because of this call, returning from AssetActivity reloads the data, and the first
        // display also requests a refresh.
        viewModel.onRefresh()
    }

    companion object {

        const val ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY"

        @JvmStatic
        fun instance(accountId: Int): AccountFragment {
            return AccountFragment().apply {
                arguments = Bundle().apply {
                    putInt(ACCOUNT_ID_KEY, accountId)
                }
            }
        }
    }
}
