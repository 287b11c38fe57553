/*
 * Result codes that QuizActivity sets: passed, cancelled from the toolbar, and failed, which is
 * the first user-defined code.
 */
package com.pelvalin.septem.quiz.view

import android.app.Activity

object QuizResult {
    const val RESULT_OK = Activity.RESULT_OK
    const val RESULT_CANCELED = Activity.RESULT_CANCELED
    const val RESULT_FAILED = Activity.RESULT_FIRST_USER
}
