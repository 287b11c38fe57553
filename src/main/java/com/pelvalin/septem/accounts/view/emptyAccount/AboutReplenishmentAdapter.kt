/*
 * Shows a list of plain text lines in a RecyclerView. setItems replaces the backing list and
 * redraws every row. onCreateViewHolder inflates one row layout per holder, and onBindViewHolder
 * passes the string at each position to its holder, which writes it into a single text view.
 */
package com.pelvalin.septem.accounts.view.emptyAccount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ItemEmptyAccountAboutReplenishmentBinding

class AboutReplenishmentAdapter : RecyclerView.Adapter<AboutReplenishmentAdapter.Holder>() {

    private val items = mutableListOf<String>()

    fun setItems(items: List<String>) {
        this.items.clear()
        this.items.addAll(items)
        // A full refresh is signalled because the whole list is replaced at once; an empty input
        // leaves zero rows.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_account_about_replenishment, parent, false)

        return Holder(view = view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(item = items[position])
    }

    override fun getItemCount(): Int = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding: ItemEmptyAccountAboutReplenishmentBinding by viewBinding { ItemEmptyAccountAboutReplenishmentBinding.bind(it.itemView) }

        fun bind(item: String) {
            binding.aboutReplenishment.text = item
        }
    }
}
