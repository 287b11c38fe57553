/*
 * Resolves a theme color attribute to a ColorInt and classifies devices by screen size bucket.
 */
package com.pyrus.pyrusservicedesk.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

@ColorInt
internal fun getColorByAttrId(context: Context, @AttrRes colorAttrId: Int): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(colorAttrId, typedValue, true)
    // An unresolved attribute or a literal color leaves resourceId 0, so getColor throws and -1 is
    // returned.
    val colorId = typedValue.resourceId
    return try {
        ContextCompat.getColor(context, colorId)
    } catch (exc: Resources.NotFoundException) {
        -1
    }
}

/**
 * Large and xlarge layouts both count.
 */
fun Context.isTablet(): Boolean =
    (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
