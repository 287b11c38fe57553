/*
 * Defines a paged RecyclerView adapter that shows two kinds of preorder rows, each with its own
 * layout and view holder. getItemViewType returns the row's layout resource id. onCreateViewHolder
 * inflates that layout and picks the holder class from it, and onBindViewHolder casts the item to
 * the subclass that holder expects. Both holders load the icon with Picasso, fill text fields from
 * the item, and report clicks through the shared onItemClick callback with the item id and a
 * PreorderType.
 */
package com.pelvalin.septem.preorders.view.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ItemInitialOfferingPreorderBinding
import com.pelvalin.septem.databinding.ItemPreorderBinding
import com.squareup.picasso.Picasso

/**
 * onItemClick is passed unchanged to every holder; it receives the clicked item's id and which of
 * the two row kinds it came from.
 */
class PreordersAdapter(
    private val onItemClick: (Int, PreorderType) -> Unit
) : PagingDataAdapter<PreordersContent, RecyclerView.ViewHolder>(PreordersContent.DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is created against the parent for correct layout params but not attached,
        // because RecyclerView attaches holder views itself.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.item_preorder -> PreorderHolder(view, onItemClick)
            R.layout.item_initial_offering_preorder -> InitialOfferingPreorderHolder(view, onItemClick)
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class was chosen from the item's layout id in getItemViewType, so each cast
        // matches the subclass that produced that holder.
        when (holder) {
            is PreorderHolder -> holder.bind(getItem(position) as PreordersContent.PreorderItem)
            is InitialOfferingPreorderHolder -> holder.bind(getItem(position) as PreordersContent.InitialOfferingPreorderItem)
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    // The layout id doubles as the view type, so onCreateViewHolder can inflate it directly
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            // A null item at this position, which PagingDataAdapter can return for a row that is
            // not loaded yet, gets the base adapter's view type rather than one of the two
            // layouts.
            null -> super.getItemViewType(position)
            is PreordersContent.PreorderItem -> R.layout.item_preorder
            is PreordersContent.InitialOfferingPreorderItem -> R.layout.item_initial_offering_preorder
        }
    }

    class PreorderHolder(
        val view: View,
        private val onItemClick: (Int, PreorderType) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private val binding by viewBinding(ItemPreorderBinding::bind)

        /**
         * A null item leaves every view unchanged, so a recycled holder keeps showing its previous
         * row.
         */
        fun bind(item: PreordersContent.PreorderItem?) = with(binding) {
            if (item != null) {
                // With a URL, the generic idea placeholder shows while loading and the item's own
                // placeholder drawable shows if loading fails. Without a URL, that drawable is
                // loaded directly.
                if (item.iconUrl != null) {
                    Picasso.get()
                        .load(item.iconUrl)
                        .placeholder(R.drawable.idea_placeholder)
                        .error(item.iconPlaceholder)
                        .into(binding.icon)
                } else {
                    Picasso.get()
                        .load(item.iconPlaceholder)
                        .into(binding.icon)
                }

                type.text = item.type
                price.text = item.price
                status.text = item.status
                date.text = item.date

                // The listener is replaced on each bind, so a recycled holder reports the id of
                // the item it now shows.
                binding.root.setOnClickListener {
                    onItemClick(item.id, PreorderType.PREORDER)
                }
            }
        }
    }

    class InitialOfferingPreorderHolder(
        val view: View,
        private val onItemClick: (Int, PreorderType) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private val binding by viewBinding(ItemInitialOfferingPreorderBinding::bind)

        /**
         * Unlike PreorderHolder, the loading, error and missing-URL cases all use the same
         * idea_placeholder drawable.
         */
        fun bind(item: PreordersContent.InitialOfferingPreorderItem?) = with(binding) {
            if (item != null) {
                if (item.iconUrl != null) {
                    Picasso.get()
                        .load(item.iconUrl)
                        .placeholder(R.drawable.idea_placeholder)
                        .error(R.drawable.idea_placeholder)
                        .into(binding.icon)
                } else {
                    Picasso.get()
                        .load(R.drawable.idea_placeholder)
                        .into(binding.icon)
                }

                numberAndDate.text = item.numberAndDate
                sum.text = item.price
                status.text = item.status

                binding.root.setOnClickListener {
                    onItemClick(item.id, PreorderType.INITIAL_OFFERING_PREORDER)
                }
            }
        }
    }
}
