/*
 * RecyclerView adapter that shows Document rows from its own copy of the list passed to setItems
 * and reports taps through onClick.
 */
package com.pelvalin.septem.documents.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ItemDocumentBinding

class SignedDocumentsAdapter(val onClick: (Document) -> Unit) : RecyclerView.Adapter<SignedDocumentsAdapter.Holder>() {

    private val items = mutableListOf<Document>()

    /**
     * Replaces the whole list and redraws every row. The elements are copied into the adapter's
     * list, so later changes to the caller's list are not seen.
     */
    fun setItems(items: List<Document>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_document,
                parent,
                false)
        return holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * The listener is attached once per created view and reads the holder's position at tap time,
     * so it stays correct after the view is rebound to another item.
     */
    private fun holder(view: View): Holder {
        val holder = Holder((view))
        view.setOnClickListener {
            val position = holder.adapterPosition
            // NO_POSITION means the holder has no current position, so the tap is ignored instead
            // of indexing items with -1.
            if (position != RecyclerView.NO_POSITION) {
                onClick(items[position])
            }
        }
        return holder
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding by viewBinding(ItemDocumentBinding::bind)

        fun bind(item: Document) {
            binding.documentName.text = item.name
            binding.documentDate.text = item.date
        }
    }
}
