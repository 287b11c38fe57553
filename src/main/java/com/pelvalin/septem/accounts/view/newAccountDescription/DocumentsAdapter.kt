/*
 * Shows each Document's link text in its own row and rewires every URLSpan in it so that taps
 * reach the callback. setItems replaces the whole list and redraws all rows. onCreateViewHolder
 * hands the callback to each Holder, and bind rebuilds the spans each time a row is bound.
 */
package com.pelvalin.septem.accounts.view.newAccountDescription

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ItemAccountCommonDocumentBinding

/**
 * Document links. A tap gives the link's title to onLinkClick first; unless it returns true, the
 * link opens as usual.
 */
class DocumentsAdapter(
    val onLinkClick: (String) -> Boolean
) : RecyclerView.Adapter<DocumentsAdapter.Holder>() {

    private val items = mutableListOf<AccountDescription.Document>()

    fun setItems(items: List<AccountDescription.Document>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_account_common_document, parent, false)

        return Holder(view, onLinkClick)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class Holder(
        view: View,
        val onLinkClick: (String) -> Boolean
    ) : RecyclerView.ViewHolder(view) {

        private val binding: ItemAccountCommonDocumentBinding by viewBinding { ItemAccountCommonDocumentBinding.bind(it.itemView) }

        fun bind(item: AccountDescription.Document) {
            // Copied into a SpannableString so spans can be swapped without touching the Spanned
            // the item holds.
            val link = SpannableString(item.link)
            link.getSpans(0, link.length, URLSpan::class.java).forEach { span ->
                val start = link.getSpanStart(span)
                val end = link.getSpanEnd(span)
                // The title is the text the span covers: a span over "Tariffs" in "See Tariffs"
                // gives "Tariffs". Start and end are read before removeSpan, after which the span
                // has no position.
                val title = link.subSequence(start, end).toString()
                link.removeSpan(span)
                // The replacement keeps the original url, so super.onClick can still open it when
                // the callback returns false.
                link.setSpan(object : URLSpan(span.url) {
                    override fun onClick(widget: View) {
                        if (!onLinkClick(title)) super.onClick(widget)
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.accountCommonDocument.text = link
            // Without LinkMovementMethod the TextView would not pass taps to the spans, so neither
            // the callback nor the link would fire.
            binding.accountCommonDocument.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
