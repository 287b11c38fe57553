/*
 * Shows an account's paged operation history and passes the user's search text, period choice and
 * filter result to the view model, which feeds back paging state, the period's date texts and a
 * flag for whether a filter is set. The view model's paging state picks between the progress bar,
 * list and placeholder, and on completion submits the data to the adapter. The adapter's own
 * load-state listener then adjusts the list and placeholder after each refresh. The adapter lives
 * as long as the fragment, but its listener is tied to the view: it is added in onViewCreated and
 * removed in onDestroyView.
 */
package com.pelvalin.septem.operationsHistory.view

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.paging.CombinedLoadStates
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.activity.FilterActivity
import com.pelvalin.septem.databinding.FragmentOperationsHistoryBinding
import com.pelvalin.septem.operationsHistory.domain.PeriodType
import com.pelvalin.septem.preorders.view.card.PreorderActivity
import com.pelvalin.septem.preorders.view.list.PreorderType
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ViewModels

class OperationsHistoryFragment : Fragment(R.layout.fragment_operations_history) {

    companion object {
        /**
         * Marks the filter screen's result in onActivityResult; any other request code is passed
         * to super.
         */
        private const val FILTER_REQUEST_CODE = 1

        /**
         * Argument key for the account id, written by instance and read when opening the filter
         * screen.
         */
        const val ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY"

        /**
         * Fragments built here carry the account id; without arguments the filter icon does
         * nothing.
         */
        fun instance(accountId: Int): OperationsHistoryFragment {
            return OperationsHistoryFragment().apply {
                this.arguments = Bundle().also { it.putInt(ACCOUNT_ID_KEY, accountId) }
            }
        }
    }

    private val binding by viewBinding(FragmentOperationsHistoryBinding::bind)

    private val viewModel: OperationsHistoryViewModel by with(ViewModels) { toothpick<OperationsHistoryViewModel>() }

    /**
     * Created once per fragment instance, so it outlives each view; clicks on items pass a
     * preorder id to preorderDateClicked.
     */
    private val operationsAdapter = OperationsAdapter(::preorderDateClicked)
    private lateinit var adapters: ConcatAdapter
    /**
     * Holds the exact listener instance so onDestroyView can remove it from the adapter, which
     * outlives the view and would otherwise keep a listener that touches a destroyed binding.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    @ExperimentalPagingApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            toolbar.setTitle(R.string.operations_history_title)
            toolbar.setNavigationIcon(R.drawable.ic_back_arrow_white)
            // While search is open, the back arrow closes search instead of leaving the screen: it
            // hides the field, restores the buttons, clears the text and hides the keyboard.
            toolbar.setNavigationOnClickListener {
                if (search.isVisible) {
                    search.visibility = GONE
                    toolbarButtons.visibility = VISIBLE
                    // Clearing the text fires afterTextChanged, so the view model gets an empty
                    // query and the search is reset.
                    search.setText("")
                    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0)
                } else {
                    activity?.onBackPressed()
                }
            }

            // Example: a refresh that finishes with zero items and is not at the end of pagination
            // hides the list and shows the placeholder; a refresh error shows a toast.
            val listener: (CombinedLoadStates) -> Unit = {
                if (it.refresh is LoadState.NotLoading && it.refresh.endOfPaginationReached.not()) {
                    operationsList.visibility = if (operationsAdapter.itemCount != 0) VISIBLE else GONE
                    placeholder.visibility = if (operationsAdapter.itemCount == 0) VISIBLE else GONE
                }

                if (it.refresh is LoadState.Error) {
                    Toast.makeText(requireContext(), R.string.operations_history_loading_error, Toast.LENGTH_LONG).show()
                }
            }
            operationsAdapter.addLoadStateListener(listener)
            loadStateListener = listener
            // The list shows this ConcatAdapter, which puts a loading-state footer below the
            // operations.
            adapters = operationsAdapter.withLoadStateFooter(OperationsLoadingAdapter())

            operationsList.layoutManager = LinearLayoutManager(requireContext())
            operationsList.adapter = adapters
            operationsList.addItemDecoration(
                    DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                        // If the drawable can't be resolved, the divider keeps its default look.
                        ContextCompat.getDrawable(requireContext(), R.drawable.view_list_divider)?.let { drawable ->
                            setDrawable(drawable)
                        }
                    }
            )

            viewModel.operations().observe(viewLifecycleOwner, ::setOperations)
            viewModel.dates().observeData(viewLifecycleOwner, ::setDates)
            // A set filter switches the icon to its highlighted drawable.
            viewModel.filterSet().observeData(viewLifecycleOwner) { isSet ->
                filterIcon.setImageResource(if (isSet) R.drawable.yellow_filter_icon else R.drawable.filter_icon)
            }

            selectPeriodLayout.setOnClickListener {
                // The dialog reports its choice through onPeriodSelected, which also swaps the
                // period layouts.
                DateFilterDialog.instance(::onPeriodSelected).show(childFragmentManager, "date_filter")
            }
            // Clearing goes back to AllTime, which shows the period selector again.
            periodClearButton.setOnClickListener {
                selectPeriodLayout.isVisible = true
                periodLayout.isVisible = false
                onPeriodSelected(PeriodType.AllTime)
            }
            periodStart.setOnClickListener {
                with(LocalDate.now()) {
                    // Opens at today's date; the picker counts months from 0, hence monthValue - 1
                    // here and month + 1 in the callback. Month index 0 becomes January, and the
                    // date is sent as yyyy-MM-dd.
                    DatePickerDialog(
                            requireContext(),
                            R.style.datepicker,
                            { _, year, month, dayOfMonth ->
                                val startDate = LocalDate
                                        .of(year, month + 1, dayOfMonth)
                                        .format(DateTimeFormatter.ISO_LOCAL_DATE)
                                // The end field shows dates as "dd MMMM yyyy", so its text is
                                // parsed back and sent in ISO form to keep the other end of the
                                // range; an empty field is sent as null.
                                val endDateStr = if (periodEnd.text.isEmpty()) {
                                    null
                                } else {
                                    LocalDate.parse(
                                            periodEnd.text.toString(),
                                            DateTimeFormatter.ofPattern("dd MMMM yyyy")
                                    )
                                            .format(DateTimeFormatter.ISO_LOCAL_DATE)
                                }
                                onPeriodSelected(PeriodType.Another(startDate, endDateStr))
                            },
                            year,
                            monthValue - 1,
                            dayOfMonth,
                    ).show()
                }
            }
            // Mirrors the start picker: the picked end date is joined with the parsed current
            // start text, or null if that field is empty.
            periodEnd.setOnClickListener {
                with(LocalDate.now()) {
                    DatePickerDialog(
                            requireContext(),
                            R.style.datepicker,
                            { _, year, month, dayOfMonth ->
                                val startDateStr = if (periodStart.text.isEmpty()) {
                                    null
                                } else {
                                    LocalDate.parse(
                                            periodStart.text.toString(),
                                            DateTimeFormatter.ofPattern("dd MMMM yyyy")
                                    )
                                            .format(DateTimeFormatter.ISO_LOCAL_DATE)
                                }
                                val endDate = LocalDate
                                        .of(year, month + 1, dayOfMonth)
                                        .format(DateTimeFormatter.ISO_LOCAL_DATE)
                                onPeriodSelected(PeriodType.Another(startDateStr, endDate))
                            },
                            year,
                            monthValue - 1,
                            dayOfMonth,
                    ).show()
                }
            }
            filterIcon.setOnClickListener {
                // The account id goes to the filter screen, and its answer comes back through
                // onActivityResult under FILTER_REQUEST_CODE.
                arguments?.getInt(ACCOUNT_ID_KEY)?.let { accId ->
                    val intent = FilterActivity.newIntent(
                            requireContext(),
                            accId,
                    )
                    startActivityForResult(intent, FILTER_REQUEST_CODE)
                }
            }
            // Enters search mode: swaps the toolbar buttons for the field, focuses it and shows
            // the keyboard.
            searchIcon.setOnClickListener {
                toolbarButtons.visibility = GONE
                search.visibility = VISIBLE
                search.requestFocus()
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
            }
            search.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Every edit is forwarded; a null text is sent as an empty string.
                    viewModel.onSearchEntered(s?.toString() ?: "")
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }

    /**
     * Only one of the progress bar, list and placeholder is visible for each state; an error also
     * shows a toast.
     */
    private fun setOperations(state: State<PagingData<UiItem>>) {
        when (state) {
            State.Loading -> {
                with(binding) {
                    progressBar.visibility = VISIBLE
                    operationsList.visibility = GONE
                    placeholder.visibility = GONE
                }
            }
            is State.Error -> {
                with(binding) {
                    progressBar.visibility = GONE
                    operationsList.visibility = GONE
                    placeholder.visibility = VISIBLE
                }
                Toast.makeText(requireContext(), R.string.operations_history_loading_error, Toast.LENGTH_LONG).show()
            }
            is State.Completed<PagingData<UiItem>> -> {
                with(binding) {
                    progressBar.visibility = GONE
                    placeholder.visibility = GONE
                    operationsList.visibility = VISIBLE

                    // Submitting against the view's lifecycle ties the paging work to this view,
                    // not to the fragment.
                    operationsAdapter.submitData(viewLifecycleOwner.lifecycle, state.data)
                }
            }
        }
    }

    /**
     * The listener is removed before super so the adapter stops calling into this view's binding.
     */
    override fun onDestroyView() {
        loadStateListener?.let { operationsAdapter.removeLoadStateListener(it) }
        loadStateListener = null
        super.onDestroyView()
    }

    /**
     * The pickers parse these texts with "dd MMMM yyyy", so the view model has to supply them in
     * that pattern.
     */
    private fun setDates(dates: Pair<String, String>) {
        binding.periodStart.setText(dates.first)
        binding.periodEnd.setText(dates.second)
    }

    /**
     * AllTime shows the selector; any other period shows the period layout. The period is then
     * forwarded to the view model.
     */
    fun onPeriodSelected(period: PeriodType) {
        binding.periodLayout.isVisible = (period is PeriodType.AllTime).not()
        binding.selectPeriodLayout.isVisible = period is PeriodType.AllTime
        viewModel.onPeriodSelected(period)
    }

    /**
     * The id must be numeric, since toInt throws on any other string.
     */
    private fun preorderDateClicked(preorderId: String) {
        requireActivity().startActivity(
                PreorderActivity.intent(
                        requireContext(),
                        preorderId.toInt(),
                        PreorderType.PREORDER.type,
                )
        )
    }

    /**
     * Only RESULT_OK updates the filter. The "accounts" and "operations" extras are passed as null
     * when missing, and a cancelled filter screen leaves the current filter unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            FILTER_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) {
                val accounts = data?.getStringExtra("accounts")
                val operations = data?.getStringExtra("operations")
                viewModel.onFilterSet(accounts, operations)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
