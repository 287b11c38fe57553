/*
 * Builds a preview address by URL-encoding the document URL and appending it to a fixed viewer
 * prefix.
 */
package com.pelvalin.septem.accounts.view

import android.net.Uri

object DocumentPreview {

    private const val PREVIEW = "http://docs.google.com/gview?embedded=true&url="

    fun preview(url: String): String {
        return PREVIEW + Uri.encode(url)
    }

}
