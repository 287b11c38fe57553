/*
 * Shows the details of a single preorder as a card. The fragment is built through instance, which
 * stores the preorder id in its arguments. onCreate builds a Toothpick scope tied to the
 * fragment's lifecycle, binds the arguments bundle and a local error adapter into it, and gets the
 * view model from a factory over that scope. The view model must exist before onViewCreated
 * subscribes to its three streams. Clicks and refreshes go to the view model, and the states it
 * sends back fill the card, open the idea screen or start the cancel screen.
 */
package com.pelvalin.septem.preorders.view.card

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.viewBindingFragment
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.FragmentPreorderBinding
import com.pelvalin.septem.ideaInfo.view.IdeaInfoActivity
import com.pelvalin.septem.preorders.domain.IdeaUnavailableException
import com.pelvalin.septem.preorders.view.cancel.PreorderCancelActivity
import com.pelvalin.septem.preorders.view.list.PreorderType
import com.squareup.picasso.Picasso
import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ToothpickFactory
import toothpick.Scope

class PreorderFragment : Fragment(R.layout.fragment_preorder), SwipeRefreshLayout.OnRefreshListener {

    private val binding by viewBindingFragment(FragmentPreorderBinding::bind)
    private lateinit var viewModel: PreorderViewModel

    companion object {
        /**
         * The id is stored under "PREORDER_ID_KEY". Because the whole bundle is bound into the
         * scope, any code that reads the id from it must use this same key.
         */
        fun instance(preorderId: Int): PreorderFragment = PreorderFragment().apply {
            arguments = Bundle().apply {
                putInt("PREORDER_ID_KEY", preorderId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The error adapter calls requireContext, so the fragment must already be attached, which
        // is true by the time onCreate runs.
        val scope: Scope = LifecycleScope(this).bind {
            bind(Bundle::class.java).toInstance(arguments)
            bind(RxViewOutput.ErrorAdapter::class.java).toInstance(ErrorAdapter(requireContext()))
        }.get()
        // ViewModelProvider keys the view model to this fragment's store, so the same instance
        // comes back after the fragment is recreated, while the scope is rebuilt each time.
        viewModel = ViewModelProvider(this, ToothpickFactory(scope)).get(PreorderViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            includeViewToolbar.toolbar.setNavigationIcon(R.drawable.arrow_left)
            includeViewToolbar.toolbar.setNavigationOnClickListener { requireActivity().finish() }
            swipeContainer.setOnRefreshListener(this@PreorderFragment)
            swipeContainer.setColorSchemeResources(
                R.color.color_blue_two,
                R.color.color_canary_yellow
            )
        }

        viewModel.preorder().observe(this, ::showPreorder)
        viewModel.openIdea().observe(this, ::openIdea)
        // Cancel uses observeData with a handler that takes a plain Int, unlike the two observers
        // above, which receive the whole State.
        viewModel.cancel().observeData(this, ::cancel)

        binding.ideaCard.setOnClickListener {
            viewModel.onIdeaClick()
        }
        binding.cancelButton.setOnClickListener {
            viewModel.cancelPreorder()
        }
    }

    private fun showPreorder(state: State<PreorderCardItem>) {
        when (state) {
            State.Loading -> {
                // The spinner stays on until a Completed state turns it off. An Error state never
                // clears it, because the screen closes instead.
                binding.swipeContainer.isRefreshing = true
            }
            is State.Error -> {
                // After the toast, the host activity is finished, so a failed load or refresh ends
                // the screen instead of keeping the old data.
                Toast.makeText(requireContext(), state.error, Toast.LENGTH_LONG).show()
                requireActivity().finish()
            }
            is State.Completed -> {
                binding.swipeContainer.isRefreshing = false
                val data = state.data
                with(binding) {
                    includeViewToolbar.toolbar.title = data.title
                    name.text = data.name
                    isin.text = data.isin
                    // A null industry hides the row. Its text is still set, to null, so the view
                    // holds no stale value.
                    industry.visibility = if (data.industry != null) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    industry.text = data.industry
                    rating.rating = data.rating
                    // When there is a URL, the placeholder is shown only if the load fails. When
                    // there is none, the placeholder resource is loaded directly.
                    if (data.iconUrl != null) {
                        Picasso.get().load(data.iconUrl).error(data.iconPlaceholder).into(icon)
                    } else {
                        Picasso.get().load(data.iconPlaceholder).into(icon)
                    }

                    type.text = data.type
                    status.text = data.statusFormatted

                    limitType.text = data.limitType
                    limit.text = data.limit
                    priceType.text = data.priceType
                    price.text = data.price

                    operationDateLabel.text = data.operationDateLabel
                    operationDate.text = data.operationDate

                    processedStatus.text = data.executionStatus
                    processedAmount.text = data.executionAmount

                    cancelButton.isVisible = data.isCancelButtonVisible
                }
            }
        }
    }

    private fun openIdea(state: State<Pair<Int, Int>>) {
        when (state) {
            // Loading needs no handling here because nothing is shown while the idea request is
            // pending.
            State.Loading -> Unit
            is State.Error -> Toast.makeText(
                requireContext(),
                state.error,
                Toast.LENGTH_LONG
            ).show()
            is State.Completed -> startActivity(
                IdeaInfoActivity.intent(
                    requireContext(),
                    state.data.first,
                    state.data.second
                )
            )
        }
    }

    private fun cancel(id: Int) {
        startActivity(
            requireContext().let { context ->
                PreorderCancelActivity.intent(context, id, PreorderType.PREORDER.type)
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume loads the data on first display and loads it again whenever
        // this screen returns to the front, for example after the cancel or idea screen closes.
        viewModel.refresh()
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    private class ErrorAdapter(private val context: Context) : RxViewOutput.ErrorAdapter {

        /**
         * IdeaUnavailableException gets a localized string. Any other error falls back to its own
         * message, which may be null.
         */
        override fun adapt(error: Throwable): String? = when (error) {
            is IdeaUnavailableException -> context.getString(R.string.preorder_idea_unavailable)
            else -> error.message
        }
    }
}
