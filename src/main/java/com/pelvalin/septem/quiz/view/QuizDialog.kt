/*
 * Bottom sheet with one button that runs the listener set through setOnButtonClickListener and
 * then closes. The listener lives only in a field, so it is lost when the dialog is recreated. For
 * that reason the sheet dismisses itself when restored from saved state.
 */
package com.pelvalin.septem.quiz.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvalin.septem.R

class QuizDialog : BottomSheetDialogFragment() {

    private var onButtonClicked: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        if (savedInstanceState != null) dismiss()
        return inflater.inflate(R.layout.dialog_quiz, container).also {
            with(it) {
                findViewById<Button>(R.id.getTested)!!.setOnClickListener {
                    onButtonClicked?.invoke()
                    dismiss()
                }
            }
        }
    }

    /**
     * Returns the dialog itself so the call can be chained before showing it.
     */
    fun setOnButtonClickListener(listener: () -> Unit) = this.apply {
        this.onButtonClicked = listener
    }
}
