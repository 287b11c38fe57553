/*
 * Builds a SpannableString with a ClickableSpan that calls action when its range is tapped.
 */
package com.pelvalin.septem.helpers.strings

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

fun String.asClickableSpan(from: Int = 0, to: Int = this.length, action: () -> Unit): SpannableString {
    // The range is used only if 0 <= from < to <= length; otherwise the span covers 0..0, e.g.
    // "abc" with to = 5.
    val (startIndex, endIndex) =
        if (from >= 0 && to > from && from <= to && this.length + 1 > to) from to to else 0 to 0
    return SpannableString(this).apply {
        setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    action()
                }
            },
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
