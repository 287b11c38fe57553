/*
 * Shows one initial-offering preorder as a card screen, driven by a view model built from a
 * per-fragment Toothpick scope that carries the fragment arguments and an error-message adapter.
 * LiveData streams from the view model push the load state, issuer navigation results, one-off
 * actions and cancel requests back into the fragment. The fragment then renders the card, rebuilds
 * the toolbar menu or starts other activities. Clicks on buttons, the header and menu items travel
 * the other way as view model calls. Data reloads on every resume and on swipe-to-refresh, and
 * onCreate must assign the view model before onViewCreated subscribes to it.
 */
package com.pelvalin.septem.preorders.view.card

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.view.account.AccountMenuItem
import com.pelvalin.septem.activity.ReceiptDataActivity
import com.pelvalin.septem.databinding.FragmentInitialOfferingPreorderBinding
import com.pelvalin.septem.issuer.view.IssuerActivity
import com.pelvalin.septem.preorders.domain.IdeaUnavailableException
import com.pelvalin.septem.preorders.view.cancel.PreorderCancelActivity
import com.pelvalin.septem.preorders.view.list.PreorderType
import com.squareup.picasso.Picasso

import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ToothpickFactory

import toothpick.Scope

class InitialOfferingPreorderFragment :
    Fragment(R.layout.fragment_initial_offering_preorder),
    SwipeRefreshLayout.OnRefreshListener {

    private val binding by viewBinding(FragmentInitialOfferingPreorderBinding::bind)
    private lateinit var viewModel: InitialOfferingPreorderViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Bundle bound here is the arguments set by instance(), so the view model receives the
        // preorder id through this scope rather than from the fragment.
        val scope: Scope = LifecycleScope(this).bind {
            bind(Bundle::class.java).toInstance(arguments)
            // The adapter needs a Context, and requireContext() succeeds here because onCreate
            // runs while the fragment is attached.
            bind(RxViewOutput.ErrorAdapter::class.java).toInstance(ErrorAdapter(requireContext()))
        }.get()
        // Keyed to this fragment, the provider returns the same view model across configuration
        // changes, and ToothpickFactory only creates it the first time.
        viewModel = ViewModelProvider(this, ToothpickFactory(scope))
            .get(InitialOfferingPreorderViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationIcon(R.drawable.arrow_left)
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        binding.swipeContainer.setOnRefreshListener(this)
        binding.swipeContainer.setColorSchemeResources(
            R.color.color_blue_two,
            R.color.color_canary_yellow,
        )
        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed and
        // re-subscribe when it is recreated.
        viewModel.preorder().observe(viewLifecycleOwner, ::showPreorder)
        viewModel.openIssuerScreen().observe(viewLifecycleOwner, ::openIssuerScreen)
        viewModel.actions().observeData(viewLifecycleOwner, ::doAction)
        viewModel.cancel().observeData(viewLifecycleOwner, ::cancel)
        binding.refillButton.setOnClickListener { viewModel.refill() }
        binding.cancelButton.setOnClickListener { viewModel.cancelClicked() }
        binding.header.setOnClickListener { viewModel.onHeaderClick() }

        // AccountMenuItem.from maps the clicked id back to the same item ids that fillMenu adds;
        // returning true marks the click as handled.
        binding.toolbar.setOnMenuItemClickListener { item ->
            viewModel.onMenuItemClicked(AccountMenuItem.from(item.itemId))
            true
        }
    }

    /**
     * The type code tells the cancel screen which kind of preorder the id belongs to.
     */
    private fun cancel(id: Int) {
        startActivity(
            PreorderCancelActivity.intent(
                requireContext(),
                id,
                PreorderType.INITIAL_OFFERING_PREORDER.type,
            ),
        )
    }

    private fun doAction(item: InitialOfferingPreorderActionItem) {
        when (item) {
            is InitialOfferingPreorderActionItem.OpenReceiptDataScreen -> {
                openReceiptDataScreen(item.accountId)
            }
            is InitialOfferingPreorderActionItem.MenuItems -> fillMenu(item.items)
        }
    }

    /**
     * Clearing first makes each MenuItems action replace the menu instead of appending to it; an
     * empty list leaves the toolbar with no items.
     */
    private fun fillMenu(items: List<AccountMenuItem>) {
        binding.toolbar.menu.clear()
        if (items.isNotEmpty()) {
            items.forEach {
                binding.toolbar.menu.add(Menu.NONE, it.id, Menu.NONE, it.titleRes)
            }
        }
    }

    private fun openReceiptDataScreen(accountId: Int) {
        startActivity(ReceiptDataActivity.newIntent(requireContext(), accountId))
    }

    private fun showPreorder(state: State<InitialOfferingPreorderCardItem>) {
        when {
            // Loading is matched by equality, not by type, and only turns on the refresh spinner.
            state == State.Loading -> {
                binding.swipeContainer.isRefreshing = true
            }
            // An error ends the whole screen after the toast; for example, an
            // IdeaUnavailableException shows the fixed unavailable message and then finishes the
            // activity.
            state is State.Error -> {
                binding.swipeContainer.isRefreshing = false
                Toast.makeText(requireContext(), state.error, Toast.LENGTH_LONG).show()
                requireActivity().finish()
            }
            state is State.Completed -> {
                binding.swipeContainer.isRefreshing = false
                setData(state.data)
            }
        }
    }

    private fun setData(item: InitialOfferingPreorderCardItem) {
        binding.toolbar.title = item.title
        binding.name.text = item.name
        binding.regNo.text = item.regNo
        binding.industry.text = item.industry
        binding.rating.rating = item.rating
        // With a URL, the placeholder shows while loading and replaces a failed image. Without
        // one, the placeholder is still loaded, so the icon is reset rather than left showing
        // earlier content.
        if (item.imageUrl != null) {
            Picasso.get()
                .load(item.imageUrl)
                .placeholder(R.drawable.idea_placeholder)
                .error(R.drawable.idea_placeholder)
                .into(binding.icon)
        } else {
            Picasso.get().load(R.drawable.idea_placeholder).into(binding.icon)
        }
        binding.statusValue.text = item.status
        binding.closingValue.text = item.closing
        binding.closing.setTextColor(item.closingColor)
        binding.checkClosing.isVisible = item.checkClosingVisible
        binding.allocation.setTextColor(item.allocationColor)
        binding.allocationValue.text = item.allocation
        binding.checkAllocation.isVisible = item.checkAllocationVisibility
        binding.dealDate.setTextColor(item.dealDateColor)
        binding.dealDateValue.text = item.dealDate
        binding.checkDealDate.isVisible = item.checkDealDateVisibility
        binding.periodValue.text = item.period
        binding.couponValue.text = item.coupon
        binding.volume.text = item.volume
        binding.allocationInfo.text = item.allocationInfo
        binding.allocationInfo.isVisible = item.allocationInfoVisibility
        binding.reserve.text = item.reserved
        binding.reserve.isVisible = item.reservedVisibility
        binding.info.text = item.info
        binding.info.isVisible = item.infoVisibility
        binding.refillButton.isVisible = item.isRefillButtonVisible
        binding.cancelButton.isVisible = item.isCancelButtonVisible
    }

    /**
     * Unlike the card state, this state ignores Loading, and an Error only shows a toast without
     * closing the screen.
     */
    private fun openIssuerScreen(state: State<Pair<Int, String>>) {
        when (state) {
            State.Loading -> {
                // do nothing
            }
            is State.Error -> {
                Toast.makeText(requireContext(), state.error, Toast.LENGTH_LONG).show()
            }
            is State.Completed -> {
                // The pair carries the Int as the first argument and the String as the second, in
                // that order.
                val intent = IssuerActivity.intent(
                    requireContext(),
                    state.data.first,
                    state.data.second,
                )
                requireContext().startActivity(intent)
                // Called right after startActivity, so the slide-up animation applies to this
                // transition.
                requireActivity().overridePendingTransition(
                    R.anim.animation_slide_in_up,
                    R.anim.animation_slide_out_up,
                )
            }
        }
    }

    /**
     * Refreshing on each resume covers the first display and the return from screens opened here,
     * such as the cancel screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    /**
     * A swipe triggers the same reload, and the resulting Loading and Completed states drive the
     * spinner off again.
     */
    override fun onRefresh() {
        viewModel.refresh()
    }

    private class ErrorAdapter(private val context: Context) : RxViewOutput.ErrorAdapter {
        /**
         * Any other error falls back to its own message, which may be null.
         */
        override fun adapt(error: Throwable): String? = when (error) {
            is IdeaUnavailableException ->
                context.getString(R.string.initial_offering_preorder_idea_unavailable)
            else -> error.message
        }
    }

    companion object {

        /**
         * Use this factory so the preorder id lands in the arguments that onCreate binds into the
         * scope.
         */
        fun instance(
            preorderId: Int,
        ): InitialOfferingPreorderFragment {
            val fragment = InitialOfferingPreorderFragment()
            val bundle = Bundle()
            bundle.putInt("PREORDER_ID_KEY", preorderId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
