/*
 * Shows address suggestions as a list of their value text and reports a tapped item through the
 * select callback. The activity replaces the whole list through setItems, both with new results
 * and with an empty list.
 */
package com.pelvalin.septem.address.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.dadata.data.DaDataReply
import com.pelvalin.septem.databinding.ItemAddressBinding

class AddressAdapter(
    private val select: (DaDataReply.Address) -> Unit
) : RecyclerView.Adapter<AddressAdapter.Holder>() {

    private val items: MutableList<DaDataReply.Address> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<DaDataReply.Address>) {
        this.items.clear()
        this.items.addAll(items)
        // The whole list is redrawn, because a replacement has no per-item changes to report.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_address, parent, false)
        val holder = Holder(view)
        // The listener is attached once per holder and looks up the position at click time, so a
        // recycled holder selects the item it currently shows.
        view.setOnClickListener { v: View? ->
            val position = holder.adapterPosition
            // Clicks on a holder whose item is being removed, or is not yet laid out, are ignored.
            if (position == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            select.invoke(items[position])
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding by viewBinding(ItemAddressBinding::bind)

        fun bind(item: DaDataReply.Address) {
            binding.addressView.text = item.value
        }
    }
}
