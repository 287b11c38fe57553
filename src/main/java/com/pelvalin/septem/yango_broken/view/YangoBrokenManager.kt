/*
 * Starts the error screen at most once until invalidate clears the flag, so repeated errors don't
 * stack copies.
 */
package com.pelvalin.septem.yango_broken.view

import android.content.Context
import javax.inject.Inject

class YangoBrokenManager @Inject constructor(
        val context: Context
) {

    private var activityIsShown = false

    fun enableSystemOnError() {
        if (!activityIsShown) {
            activityIsShown = true
            context.startActivity(YangoBrokenActivity.instance(context))
        }
    }

    fun invalidate() {
        activityIsShown = false
    }
}
