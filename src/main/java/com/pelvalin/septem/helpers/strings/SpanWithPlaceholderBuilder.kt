package com.pelvalin.septem.helpers.strings

import android.text.SpannableStringBuilder

class SpanWithPlaceholderBuilder(
    private val sourceWithPlaceholder: String,
    private val placeholder: String
) {

    init {
        // Throws IllegalArgumentException when the placeholder is absent.
        require(sourceWithPlaceholder.contains(placeholder)) { "Placeholder = $placeholder must be a substring of source string = $sourceWithPlaceholder" }
    }

    private val source = SpannableStringBuilder(sourceWithPlaceholder)

    fun getSource(): SpannableStringBuilder = source

    fun replaceFirst(replacement: CharSequence): CharSequence {
        // The index comes from the current edited text, so each call targets the next
        // remaining placeholder.
        val index = source.indexOf(placeholder)
        // Edits source in place and returns it.
        return source.replace(index, index + placeholder.length, replacement)
    }
}
