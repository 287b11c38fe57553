/*
 * Shows a pull-to-refresh list of ideas from IdeasViewModel and logs a screen-view analytics
 * event. The view models are created in onCreate, before onViewCreated subscribes to them.
 * Loading, error and completed states drive the refresh spinner, a toast or a new adapter list.
 * Adapter callbacks send account, filter, idea and checkbox actions back to the view model.
 * onResume reloads and marks the view model active, onPause marks it inactive, and reloads run
 * only while the hosting BaseActivity reports a connection.
 */
package com.pelvalin.septem.ideas.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.activity.BaseActivity
import com.pelvalin.septem.analytics.AnalyticsViewModel
import com.pelvalin.septem.analytics.EventName
import com.pelvalin.septem.analytics.EventType
import com.pelvalin.septem.analytics.ScreenName
import com.pelvalin.septem.databinding.FragmentIdeasBinding
import com.pelvalin.septem.ideaInfo.view.IdeaInfoActivity
import com.pelvalin.septem.ideas.view.yieldInfo.YieldInfoActivity
import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ToothpickFactory

class IdeasFragment : Fragment(R.layout.fragment_ideas) {

    private val binding: FragmentIdeasBinding by viewBinding(FragmentIdeasBinding::bind)

    private lateinit var viewModel: IdeasViewModel
    private lateinit var analyticsViewModel: AnalyticsViewModel

    private lateinit var adapter: IdeasAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each view model gets its own LifecycleScope tied to this fragment, and ViewModelProvider
        // keeps the instance across configuration changes.
        val scope = LifecycleScope(this).bind { }.get()
        viewModel = ViewModelProvider(this, ToothpickFactory(scope)).get(IdeasViewModel::class.java)
        val analyticsScope = LifecycleScope(this).bind { }.get()
        analyticsViewModel = ViewModelProvider(this, ToothpickFactory(analyticsScope)).get(AnalyticsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swipeContainer.setOnRefreshListener {
            update()
        }

        analyticsViewModel.sendEvent(EventName(ScreenName.IDEAS, eventType = EventType.SCREEN_VIEW))

        binding.swipeContainer.also {
            it.setOnRefreshListener { update() }
            it.setColorSchemeResources(R.color.color_blue_two, R.color.color_canary_yellow)
        }

        // Observing with viewLifecycleOwner ends these subscriptions when the view is destroyed,
        // so a recreated view does not stack duplicate observers.
        viewModel.content().observe(viewLifecycleOwner, ::setItems)
        viewModel.ideaClicked().observeData(viewLifecycleOwner, ::openIdea)

        // The adapter is rebuilt with each new view, and its callbacks are bound to the view
        // model, which outlives the view.
        adapter = IdeasAdapter(
            viewModel::updateCurrentAccount,
            ::openYieldInfo,
            viewModel::updateYieldFilter,
            viewModel::onIdeaClick,
            viewModel::onYangoCheckboxClick,
            this,
        )

        // With stable IDs, RecyclerView can reuse item views across list updates, provided each
        // item's ID is unique.
        adapter.setHasStableIds(true)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Fixed size lets RecyclerView skip relayout of itself when the adapter's content changes.
        binding.recyclerView.setHasFixedSize(true)

        binding.recyclerView.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(requireContext(), LinearLayout.VERTICAL)
        // getDrawable can return null, in which case the decoration keeps its default divider.
        with(ContextCompat.getDrawable(requireContext(), R.drawable.view_list_divider)) {
            this?.let { dividerItemDecoration.setDrawable(it) }
        }
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after returning from an opened idea or from
        // yield info.
        update()
        viewModel.isActive(true)
    }

    override fun onPause() {
        super.onPause()
        viewModel.isActive(false)
    }

    /**
     * The when is exhaustive, so every state either stops the spinner or starts it.
     */
    private fun setItems(state: State<List<IdeasContent>>) = when (state) {
        is State.Loading -> {
            binding.swipeContainer.isRefreshing = true
        }
        is State.Error -> {
            binding.swipeContainer.isRefreshing = false
            Toast.makeText(requireContext(), state.error, Toast.LENGTH_SHORT).show()
        }
        is State.Completed -> {
            adapter.submitList(state.data)
            binding.swipeContainer.isRefreshing = false
        }
    }

    private fun openYieldInfo() {
        startActivity(YieldInfoActivity.intent(requireContext()))
    }

    /**
     * The triple's three values go to IdeaInfoActivity in order, and the slide animation must
     * follow startActivity to apply to that transition.
     */
    private fun openIdea(ids: Triple<Int, Int, Int>) {
        startActivity(
            IdeaInfoActivity.intent(
                requireContext(),
                ids.first,
                ids.second,
                ids.third
            )
        )
        requireActivity().overridePendingTransition(
            R.anim.animation_slide_in_right,
            R.anim.animation_slide_out_left
        )
    }

    private fun update() {
        // The cast requires the host to be a BaseActivity; when offline, no request is made and no
        // new state is emitted.
        if ((requireActivity() as BaseActivity).isConnected()) viewModel.update()
    }
}
