/*
 * Extension helpers: one reports whether a RecyclerView shows its last item, the other recolors an
 * EditText's cursor.
 */
package com.pyrus.pyrusservicedesk.utils

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Missing adapter, layout manager or children count as at the end; otherwise the layout manager
 * must be linear, and with 10 items, position 9 must be visible.
 */
fun RecyclerView.isAtEnd(): Boolean = adapter == null || layoutManager == null || childCount == 0
        || (layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == adapter!!.itemCount - 1

/**
 * Tints the cursor drawable through reflection on TextView's private fields; failures are ignored.
 */
internal fun EditText.setCursorColor(@ColorInt color: Int) {
    @SuppressLint("SoonBlockedPrivateApi", "DiscouragedPrivateApi")
    try {
        var field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
        field.isAccessible = true
        // Reads the cursor resource id so a fresh drawable can be loaded and tinted.
        val drawableResId: Int = field.getInt(this)
        field = TextView::class.java.getDeclaredField("mEditor")
        field.isAccessible = true
        val editor: Any = field.get(this)
        val drawable = ContextCompat.getDrawable(this.context, drawableResId)!!
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        // The editor field receives a two-element array holding the same tinted drawable.
        val drawables = arrayOf(drawable, drawable)
        field = editor.javaClass.getDeclaredField("mCursorDrawable")
        field.isAccessible = true
        field.set(editor, drawables)
    } catch (ignored: Exception) {

    }
}
