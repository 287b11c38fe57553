/*
 * Shows Commission rows in a RecyclerView, each row displaying the commission name and its
 * preformatted value. The adapter keeps its own copy of the items, and callers replace the whole
 * list through setItems, which redraws every row. Rows are inflated from item_commission and
 * filled through a view binding held by each holder.
 */
package com.pelvalin.septem.createOperation.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ItemCommissionBinding

class CommissionsAdapter : RecyclerView.Adapter<CommissionsAdapter.Holder>() {

    /**
     * This list is private, so setItems is the only way to change what is displayed.
     */
    private val items = mutableListOf<Commission>()

    fun setItems(items: List<Commission>) {
        // Because items are copied into this list, later changes to the caller's list do not reach
        // the adapter until setItems is called again.
        this.items.clear()
        this.items.addAll(items)
        // No per-item diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_commission, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The binding is built from itemView, so it wraps the row inflated in onCreateViewHolder.
         */
        private val binding by viewBinding<ItemCommissionBinding> { ItemCommissionBinding.bind(it.itemView) }

        fun bind(item: Commission) {
            binding.commissionLabel.text = item.name
            // Only the formatted string is shown; the numeric value is not used here.
            binding.commissionValue.text = item.valueFormatted
        }
    }
}
