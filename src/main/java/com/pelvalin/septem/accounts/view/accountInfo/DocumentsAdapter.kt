/*
 * Shows an account's documents in a RecyclerView with two kinds of row: common documents, whose
 * HTML links open through the text view, and signed documents, whose taps go to
 * onSignedDocumentClick. The layout resource id doubles as the view type, so getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on the same item-to-layout mapping. setItems
 * replaces the whole list and redraws every row.
 */
package com.pelvalin.septem.accounts.view.accountInfo

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.view.accountInfo.AccountInfo.Document
import com.pelvalin.septem.databinding.ItemAccountCommonDocumentBinding
import com.pelvalin.septem.databinding.ItemAccountSignedDocumentBinding

class DocumentsAdapter(
    val onSignedDocumentClick: (Document.Signed) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<Document>()

    fun setItems(items: List<Document>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is a layout id returned by getItemViewType, so it can be inflated directly.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_account_common_document -> {
                CommonDocumentHolder(view)
            }
            R.layout.item_account_signed_document -> {
                signedDocumentHolder(view)
            }
            else -> {
                throw IllegalArgumentException("Unsupported view type")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because each holder class is only created for the layout that
        // getItemViewType picks for that item type.
        when (holder) {
            is CommonDocumentHolder -> holder.bind(items[position] as Document.Common)
            is SignedDocumentHolder -> holder.bind(items[position] as Document.Signed)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // No else branch is needed because Common and Signed are the only Document subtypes.
        return when (items[position]) {
            is Document.Common -> R.layout.item_account_common_document
            is Document.Signed -> R.layout.item_account_signed_document
        }
    }

    private fun signedDocumentHolder(view: View): SignedDocumentHolder {
        val holder = SignedDocumentHolder(view)
        // The listener is attached once per holder, so it reads the position when the click
        // happens rather than capturing it at creation.
        view.setOnClickListener {
            val position = holder.adapterPosition
            // NO_POSITION means the holder's item was removed or the list is mid-update, so the
            // click is dropped.
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val document = items[position] as Document.Signed
            onSignedDocumentClick(document)
        }
        return holder
    }

    class CommonDocumentHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The binding is created lazily from itemView on first use and reused when the holder is
         * recycled.
         */
        private val binding by LazyViewBindingProperty<RecyclerView.ViewHolder, ItemAccountCommonDocumentBinding> {
            ItemAccountCommonDocumentBinding.bind(it.itemView)
        }

        fun bind(item: Document.Common) {
            binding.accountCommonDocument.text = item.link
            // LinkMovementMethod makes the URL spans produced by Html.fromHtml respond to taps.
            binding.accountCommonDocument.movementMethod = LinkMovementMethod.getInstance()
        }

    }

    class SignedDocumentHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding by LazyViewBindingProperty<RecyclerView.ViewHolder, ItemAccountSignedDocumentBinding> {
            ItemAccountSignedDocumentBinding.bind(it.itemView)
        }

        fun bind(item: Document.Signed) {
            binding.accountSignedDocument.text = item.name
            val spannable = SpannableString(item.name)
            // The span covers the whole name so it is styled as a link; opening the document is
            // left to the listener set in signedDocumentHolder.
            spannable.setSpan(URLSpan(""), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.accountSignedDocument.text = spannable
        }

    }

}
