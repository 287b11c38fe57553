/*
 * Shows a list of account kinds that can be opened and reports taps on them to the onClick
 * callback. setItems replaces the whole list and redraws every row. Each view made in
 * onCreateViewHolder gets one click listener, which looks up the item at the holder's current
 * position when tapped, so it stays correct as rows are rebound. Disabled items are drawn faded,
 * and taps on them are ignored.
 */
package com.pelvalin.septem.accounts.view.openAccount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.domain.AccountType
import com.pelvalin.septem.databinding.ItemOpenAccountBinding

class OpenAccountAdapter(
    val onClick: (AccountType) -> Unit
) : RecyclerView.Adapter<OpenAccountAdapter.Holder>() {

    /**
     * The adapter keeps its own list: setItems copies the elements in, so later changes to the
     * caller's list do not reach the rows.
     */
    private val items = mutableListOf<OpenAccountItem>()

    fun setItems(items: List<OpenAccountItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.item_open_account, parent, false)
            .holder()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * The listener is attached once per created view and reads the item at tap time rather than
     * capturing one at bind time.
     */
    private fun View.holder(): Holder {
        val viewHolder = Holder(this)
        setOnClickListener {
            val item = items[viewHolder.adapterPosition]
            if (item.enabled) onClick(item.type)
        }
        return viewHolder
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding: ItemOpenAccountBinding by viewBinding { viewHolder ->
            ItemOpenAccountBinding.bind(viewHolder.itemView)
        }

        fun bind(item: OpenAccountItem) {
            with(binding) {
                with(this.openAccountItem) {
                    text = item.title
                    setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0)
                }
                // Half opacity marks the rows whose taps the click listener drops.
                itemView.alpha = if (item.enabled) 1f else 0.5f
            }
        }
    }
}
