/*
 * Shows BankAccountItem rows in a RecyclerView and reports taps by account id. ListAdapter
 * compares each submitted list with the previous one through DiffCallback. Each holder inflates
 * item_bank_account, fills in the name and settlement, and forwards clicks to the listener given
 * to the adapter.
 */
package com.pelvalin.septem.bankAccounts.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ItemBankAccountBinding

class BankAccountsAdapter(
        private val clickListener: (Int) -> Unit
) : ListAdapter<BankAccountItem, BankAccountsAdapter.BankAccountViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankAccountViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_bank_account, parent, false)

        return BankAccountViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(holder: BankAccountViewHolder, position: Int) {
        // currentList is the list most recently submitted to the adapter.
        holder.bind(currentList[position])
    }

    class BankAccountViewHolder(val view: View, private val clickListener: (Int) -> Unit) : RecyclerView.ViewHolder(view) {

        private val binding by viewBinding(ItemBankAccountBinding::bind)

        fun bind(item: BankAccountItem) {
            binding.bankAccountName.text = item.name
            binding.bankAccountSettlement.text = item.settlement
            // The listener is set again on every bind, so a recycled holder reports its current
            // item's id rather than a previous one.
            binding.root.setOnClickListener { clickListener(item.id) }
        }
    }

    object DiffCallback : DiffUtil.ItemCallback<BankAccountItem>() {
        override fun areItemsTheSame(oldItem: BankAccountItem, newItem: BankAccountItem): Boolean {
            // Rows are matched by id, so a renamed account with id 7 is updated in place rather
            // than removed and inserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: BankAccountItem, newItem: BankAccountItem): Boolean {
            // Data class equality compares id, name and settlement, so any change in the text
            // causes a rebind.
            return oldItem == newItem
        }
    }
}
