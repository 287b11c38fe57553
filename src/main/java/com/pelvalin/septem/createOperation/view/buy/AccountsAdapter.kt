/*
 * Shows accounts in a RecyclerView and reports the one the user taps. setItems replaces the whole
 * backing list and redraws every row. Each row gets its click listener once, when the row is
 * created. At tap time the listener looks up the account from the holder's current position, so
 * rows that are reused or shifted still report the right item.
 */
package com.pelvalin.septem.createOperation.view.buy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ItemAccountBinding

class AccountsAdapter(
    private val onClick: (Account) -> Unit
) : RecyclerView.Adapter<AccountsAdapter.Holder>() {

    private val items = mutableListOf<Account>()

    fun setItems(items: List<Account>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_account, parent, false)
        return Holder(view).also { holder ->
            view.setOnClickListener {
                // While a row is being removed, or before layout after a data change, the position
                // can be NO_POSITION, and indexing items with it would throw.
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) onClick(items[position])
            }
        }

    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding: ItemAccountBinding by viewBinding(ItemAccountBinding::bind)

        fun bind(item: Account) = with(binding) {
            accountType.text = item.name
            accountBalance.text = item.balanceFormatted
        }
    }
}
