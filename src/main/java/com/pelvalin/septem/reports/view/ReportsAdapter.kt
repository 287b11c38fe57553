/*
 * Shows a list of report rows, using a separate layout and holder for each of the three
 * ReportContentItem subtypes. getItemViewType maps each item to its layout resource id.
 * onCreateViewHolder inflates that layout and picks the holder from the same id, and
 * onBindViewHolder casts the item back to the subtype that holder expects. The constructor
 * callbacks are passed to the holders, which attach them to buttons on every bind, so a click
 * reports the item currently shown.
 */
package com.pelvalin.septem.reports.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ItemReportBrokerBinding
import com.pelvalin.septem.databinding.ItemReportDepoOpenAccountBinding
import com.pelvalin.septem.databinding.ItemReportDepoOperationsBinding

/**
 * Each callback receives the bound item; onGetReportClick is shared by all three row types.
 */
class ReportsAdapter(
    private val onSelectDateClick: (item: ReportContentItem.BrokerReport) -> Unit,
    private val onDayClick: (item: ReportContentItem.DepoOperationsReport) -> Unit,
    private val onGetReportClick: (item: ReportContentItem) -> Unit,
) : ListAdapter<ReportContentItem, RecyclerView.ViewHolder>(ReportContentItem.DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The layout id from getItemViewType doubles as the view type, so the inflated view always
        // matches the holder chosen below.
        val view = inflater.inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_report_broker -> BrokerReportHolder(view, onSelectDateClick, onGetReportClick)
            R.layout.item_report_depo_open_account -> DepoOpenAccountReportHolder(view, onGetReportClick)
            R.layout.item_report_depo_operations -> DepoOperationsReportHolder(view, onDayClick, onGetReportClick)
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast holds because the holder was created from the layout that getItemViewType
        // chose for this item's type; a holder of any other class is left unbound.
        when (holder) {
            is BrokerReportHolder -> holder.bind(currentList[position] as ReportContentItem.BrokerReport)
            is DepoOperationsReportHolder -> holder.bind(currentList[position] as ReportContentItem.DepoOperationsReport)
            is DepoOpenAccountReportHolder -> holder.bind(currentList[position] as ReportContentItem.DepoOpenAccountReport)
        }
    }

    // The view type is the layout resource that gets inflated for the item.
    override fun getItemViewType(position: Int): Int {
        // With no else branch, a new ReportContentItem subtype stops this from compiling until it
        // gets a layout; onCreateViewHolder and onBindViewHolder then need matching branches too.
        return when (currentList[position]) {
            is ReportContentItem.BrokerReport -> R.layout.item_report_broker
            is ReportContentItem.DepoOperationsReport -> R.layout.item_report_depo_operations
            is ReportContentItem.DepoOpenAccountReport -> R.layout.item_report_depo_open_account
        }
    }

    private class BrokerReportHolder(
        view: View,
        private val onSelectDateClick: (item: ReportContentItem.BrokerReport) -> Unit,
        private val onGetReportClick: (item: ReportContentItem) -> Unit
    ) : RecyclerView.ViewHolder(view){

        private val binding by viewBinding<ItemReportBrokerBinding>()

        fun bind(item: ReportContentItem.BrokerReport) {
            // Enabled state and text are set on every bind because a recycled holder would
            // otherwise keep its previous item's values.
            binding.btnGetReport.isEnabled = item.isBtnGetReportEnabled
            binding.btnSelectDate.text = item.btnSelectDateText
            binding.btnSelectDate.setOnClickListener { onSelectDateClick.invoke(item) }
            binding.btnGetReport.setOnClickListener { onGetReportClick.invoke(item) }
        }
    }

    private class DepoOperationsReportHolder(
        view: View,
        private val onDayClick: (item: ReportContentItem.DepoOperationsReport) -> Unit,
        private val onGetReportClick: (item: ReportContentItem) -> Unit
    ) : RecyclerView.ViewHolder(view){

        private val binding by viewBinding<ItemReportDepoOperationsBinding>()

        fun bind(item: ReportContentItem.DepoOperationsReport) {
            binding.btnDay.text = item.selectedDate
            // Listeners are replaced on every bind so each lambda captures the item now shown, not
            // one from an earlier position.
            binding.btnDay.setOnClickListener { onDayClick.invoke(item) }
            binding.btnGetReport.setOnClickListener { onGetReportClick.invoke(item) }
        }
    }

    private class DepoOpenAccountReportHolder(
        view: View,
        private val onGetReportClick: (item: ReportContentItem) -> Unit
    ) : RecyclerView.ViewHolder(view){

        private val binding by viewBinding<ItemReportDepoOpenAccountBinding>()

        fun bind(item: ReportContentItem.DepoOpenAccountReport) {
            binding.btnGetReport.setOnClickListener { onGetReportClick.invoke(item) }
        }
    }

}
