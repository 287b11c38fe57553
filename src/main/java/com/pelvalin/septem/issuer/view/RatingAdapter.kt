/*
 * Shows an issuer's credit ratings in a RecyclerView using two row layouts. The layout resource id
 * doubles as the view type: getItemViewType picks it from the item's class, onCreateViewHolder
 * inflates it and picks the matching holder, and onBindViewHolder casts the item to the holder's
 * type.
 */
package com.pelvalin.septem.issuer.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ItemAgencyRatingBinding
import com.pelvalin.septem.databinding.ItemSeptemRatingBinding

class RatingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<IssuerItem.RatingItem>()

    /**
     * Copies the given items into the adapter's own list; null just empties it, and every row is
     * redrawn.
     */
    fun setItems(items: List<IssuerItem.RatingItem>?) {
        this.items.clear()
        if (items != null) {
            this.items.addAll(items)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // viewType is always one of the two layout ids from getItemViewType; any other value
        // throws.
        return when (viewType) {
            R.layout.item_agency_rating -> AgencyHolder(view)
            R.layout.item_septem_rating -> SeptemHolder(view)
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because each holder was created from the view type of an item of the same
        // class.
        when (holder) {
            is SeptemHolder -> holder.bind(items[position] as IssuerItem.RatingItem.Septem)
            is AgencyHolder -> holder.bind(items[position] as IssuerItem.RatingItem.Agency)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int) = when (items[position]) {
        is IssuerItem.RatingItem.Septem -> R.layout.item_septem_rating
        is IssuerItem.RatingItem.Agency -> R.layout.item_agency_rating
    }

    class SeptemHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The binding is created lazily from itemView on first use.
         */
        private val binding by viewBinding { ItemSeptemRatingBinding.bind(it.itemView) }

        fun bind(item: IssuerItem.RatingItem.Septem) {
            binding.septemRating.rating = item.rating
        }
    }

    class AgencyHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding by viewBinding { ItemAgencyRatingBinding.bind(it.itemView) }

        fun bind(item: IssuerItem.RatingItem.Agency) {
            binding.agency.text = item.agency
            binding.rating.text = item.rating
        }
    }
}
