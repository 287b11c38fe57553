/*
 * Shows a paged list of preorders with pull to refresh, a loading footer, an empty-state label and
 * optional tabs that switch the list mode. onViewCreated wires the toolbar, the paging adapter and
 * its load-state listener, the RecyclerView, and observers of three view-model streams. The view
 * model decides tab visibility, the paging data and back navigation, and the fragment only renders
 * them. The swipe spinner is driven both by the view model's State stream and by the adapter's
 * refresh state. The adapter is created in onViewCreated, so setPreorders, onResume and onRefresh
 * rely on it having run first.
 */
package com.pelvalin.septem.preorders.view.list

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.viewBindingFragment
import com.google.android.material.tabs.TabLayout
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ViewPreordersListBinding
import com.pelvalin.septem.main.domain.Tab
import com.pelvalin.septem.main.view.MainActivity
import com.pelvalin.septem.preorders.view.card.PreorderActivity
import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ToothpickFactory
import toothpick.config.Module

class PreordersFragment : Fragment(R.layout.view_preorders_list),
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        const val ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY"
        const val START_FROM_KEY = "START_FROM_KEY"

        /**
         * Both ids go into the fragment arguments, which Android keeps across recreation; the view
         * model's scope later binds that Bundle.
         */
        fun instance(accountId: Int, startFrom: Int): PreordersFragment =
            PreordersFragment().apply {
                arguments = Bundle().apply {
                    putInt(ACCOUNT_ID_KEY, accountId)
                    putInt(START_FROM_KEY, startFrom)
                }
            }
    }

    /**
     * Binds to requireView(), so the binding is usable only while the fragment's view exists.
     */
    private val binding: ViewPreordersListBinding by viewBindingFragment {
        requireView().run { ViewPreordersListBinding.bind(this) }
    }

    // The fragment arguments are bound into the scope so the view model can be injected with them
    private val viewModel: PreordersViewModel by lazy {
        // The scope is built on first use of viewModel; with null arguments no Bundle is bound at
        // all.
        val scope = LifecycleScope(this).bind {
            arguments?.let { bundle ->
                bind(Bundle::class.java).toInstance(bundle)
            }
        }.get()
        ViewModelProvider(this, ToothpickFactory(scope)).get(PreordersViewModel::class.java)
    }

    private lateinit var adapters: ConcatAdapter

    private lateinit var preordersAdapter: PreordersAdapter

    @ExperimentalPagingApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            with(includeViewToolbar.toolbar) {
                setTitle(R.string.preorders_list_title)
                setNavigationIcon(R.drawable.ic_back_arrow_white)
                setNavigationOnClickListener {
                    viewModel.onBackPressed()
                }
            }

            preordersAdapter = PreordersAdapter(::onItemClick)

            // Called on every load-state change, including refreshes started by onRefresh, which
            // never pass through setPreorders.
            preordersAdapter.addLoadStateListener { loadState ->
                if (loadState.refresh !is LoadState.Loading) {
                    // This is what stops the spinner after a pull to refresh, since setPreorders
                    // only sees the view model's states.
                    swipeContainer.isRefreshing = false
                }

                if (loadState.refresh is LoadState.NotLoading
                    && !loadState.refresh.endOfPaginationReached
                ) {
                    // Example: a finished refresh with 0 rows hides the list and shows the empty
                    // label; with 12 rows it is the other way round.
                    preorders.isVisible = preordersAdapter.itemCount != 0
                    preordersEmpty.isVisible = preordersAdapter.itemCount == 0
                }

                if (loadState.refresh is LoadState.Error) {
                    Toast.makeText(
                        requireContext(),
                        R.string.preorders_list_loading_error,
                        Toast.LENGTH_LONG
                    ).show()
                    // A failed refresh shows a toast and hides the list, so rows from an earlier
                    // load are not left on screen under the error. The adapter keeps its source,
                    // so a pull to refresh loads the list again.
                    preorders.isVisible = false
                }
            }

            // The returned ConcatAdapter puts a footer row below the preorders that reflects the
            // append load state.
            adapters = preordersAdapter.withLoadStateFooter(
                PreordersLoadingAdapter()
            )

            preorders.layoutManager = LinearLayoutManager(requireContext())
            preorders.adapter = adapters

            val decoration = DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
            // If the drawable can't be loaded, the decoration keeps its default divider.
            ContextCompat.getDrawable(requireContext(), R.drawable.view_list_divider)?.let {
                decoration.setDrawable(it)
            }
            preorders.addItemDecoration(decoration)

            viewModel.tabsVisibility().observe(viewLifecycleOwner, ::setTabsVisibility)
            viewModel.preorders().observe(viewLifecycleOwner, ::setPreorders)
            viewModel.backAction().observeData(viewLifecycleOwner, ::backAction)

            swipeContainer.setOnRefreshListener(this@PreordersFragment)
            swipeContainer.setColorSchemeResources(
                R.color.color_blue_two,
                R.color.color_canary_yellow
            )

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab passes a null position to the view model.
                    viewModel.setTabSelected(tab?.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }
    }

    private fun backAction(backAction: BackAction) {
        when (backAction) {
            BackAction.CloseScreen -> {
                // Delegates to the activity's back handling, so this screen closes like a system
                // back press.
                requireActivity().onBackPressed()
            }
            BackAction.OpenMainScreen -> {
                // Opens the main screen on the assets tab without finishing this activity.
                startActivity(
                    MainActivity.newIntent(requireContext(), Tab.ASSETS.id)
                )
            }
        }
    }

    private fun setTabsVisibility(state: State<Boolean>) {
        when (state) {
            State.Loading -> { }
            is State.Completed -> {
                with(binding) {
                    tabLayout.isVisible = state.data
                    if (!state.data) {
                        // With the tabs hidden, the list is forced into plain preorders mode so it
                        // can't stay in a mode whose tab can no longer be chosen.
                        viewModel.setTabSelected(PreordersMode.PREORDERS.type)
                    }
                }
            }
            is State.Error -> {
                binding.tabLayout.isVisible = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-sends the current tab on each resume; TabLayout reports -1 when no tab is selected.
        viewModel.setTabSelected(binding.tabLayout.selectedTabPosition)
    }

    private fun setPreorders(state: State<PagingData<PreordersContent>>) {
        when (state) {
            State.Loading -> {
                binding.swipeContainer.isRefreshing = true
            }
            is State.Completed -> {
                binding.swipeContainer.isRefreshing = false
                // Submitting new paging data replaces the previous stream, and collection is tied
                // to the view's lifecycle.
                preordersAdapter.submitData(viewLifecycleOwner.lifecycle, state.data)
            }
            is State.Error -> {
                binding.swipeContainer.isRefreshing = false
                Toast.makeText(requireContext(), state.error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun onItemClick(preorderId: Int, preorderType: PreorderType) {
        // The type is passed on as its raw type value.
        startActivity(PreorderActivity.intent(requireContext(), preorderId, preorderType.type))
    }

    override fun onRefresh() {
        // Reloads from the adapter's current source; the outcome arrives in the load-state
        // listener, not in setPreorders.
        preordersAdapter.refresh()
    }
}
