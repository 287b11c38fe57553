/*
 * Dialog offering period choices. Each button dismisses it and passes the matching PeriodType to a
 * callback: either the one given at creation or, after recreation, the hosting
 * OperationsHistoryFragment.
 */
package com.pelvalin.septem.operationsHistory.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBindingFragment
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.DialogFilterDateBinding
import com.pelvalin.septem.operationsHistory.domain.PeriodType

/**
 * The fragment manager recreates a showing dialog without arguments (after a rotation, for
 * example); such a dialog reports the period to the fragment that shows it.
 */
class DateFilterDialog(onPeriodSelected: ((PeriodType) -> Unit)? = null) : DialogFragment() {

    /**
     * The fallback looks up the parent only when invoked on a click. It requires the dialog to be
     * shown from an OperationsHistoryFragment's child fragment manager; otherwise the lookup or
     * the cast throws.
     */
    val onPeriodSelected: (PeriodType) -> Unit = onPeriodSelected
        ?: { (requireParentFragment() as OperationsHistoryFragment).onPeriodSelected(it) }

    companion object {
        fun instance(onPeriodSelected: (PeriodType) -> Unit): DateFilterDialog {
            return DateFilterDialog(onPeriodSelected)
        }
    }

    /**
     * Binds the view inflated in onCreateView, so it is usable only while that view exists.
     */
    private val binding: DialogFilterDateBinding by viewBindingFragment(DialogFilterDateBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_filter_date, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.allTimeButton.setOnClickListener {
            // dismiss() commits the removal asynchronously, so the dialog is still attached when
            // the callback runs and the parent lookup still works.
            dismiss()
            onPeriodSelected.invoke(PeriodType.AllTime)
        }
        binding.monthButton.setOnClickListener {
            dismiss()
            onPeriodSelected.invoke(PeriodType.Month)
        }
        binding.quarterButton.setOnClickListener {
            dismiss()
            onPeriodSelected.invoke(PeriodType.Quarter)
        }
        binding.yearButton.setOnClickListener {
            dismiss()
            onPeriodSelected.invoke(PeriodType.Year)
        }
        binding.anotherPeriodButton.setOnClickListener {
            dismiss()
            // Both dates are sent as null, since this dialog asks for none.
            onPeriodSelected.invoke(PeriodType.Another(null, null))
        }
    }
}
