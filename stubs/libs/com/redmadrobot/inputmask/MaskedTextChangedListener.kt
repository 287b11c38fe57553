// Stand-in for input-mask-android (com.redmadrobot.inputmask), which is not served: formats the field
// with the mask as the user types and reports the value to the listener.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

open class MaskedTextChangedListener(
    format: String,
    private val field: EditText,
    private val valueListener: ValueListener?
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private val mask = Mask(format)
    private var formatting = false

    override fun afterTextChanged(edit: Editable?) {
        if (formatting) return
        val text = edit?.toString() ?: ""
        val result = mask.apply(CaretString(text, text.length, CaretString.CaretGravity.FORWARD(false)))
        val formatted = result.formattedText.string
        if (formatted != text) {
            formatting = true
            field.setText(formatted)
            // The caret always goes to the end, even after an edit in the middle of the text; the
            // library puts it where the mask's result places it.
            field.setSelection(formatted.length)
            formatting = false
        }
        valueListener?.onTextChanged(result.complete, result.extractedValue, formatted)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
