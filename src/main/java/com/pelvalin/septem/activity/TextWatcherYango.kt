/*
 * Cleans up text typed into one EditText as it changes. It strips one leading space or dash,
 * collapses doubled spaces and dashes, and removes spaces next to dashes. It then capitalizes each
 * space-separated word and writes the result back with the cursor at the end. Each cleanup step
 * that changes the text sets countChanged to 0.
 */
package com.pelvalin.septem.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.Locale

class TextWatcherYango(private val editText: EditText) : TextWatcher {

    /**
     * This guards against re-entry, because setText inside afterTextChanged fires this watcher
     * again and the nested call must return at once.
     */
    private var isEditInProcess = false
    private var prevString = ""

    var beforeChanged: Int = 0
    var countChanged: Int = 0
    var startChanged: Int = 0

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        startChanged = start
        beforeChanged = before
        countChanged = count
    }

    override fun afterTextChanged(s: Editable?) {
        if (isEditInProcess) {
            return
        }
        isEditInProcess = true
        // Text equal to the last output, ignoring case, is left alone, so a change that only
        // alters case does not start another rewrite.
        if (prevString.equals(s.toString(), true)) {
            isEditInProcess = false
            return
        }
        // Null or empty text is skipped, and the flag is cleared on every early return so later
        // edits are still handled.
        if (s?.isEmpty() != false) {
            isEditInProcess = false
            return
        }
        var toString = s.toString()
        if (toString[0].toString() == " " || toString[0].toString() == "-") {
            toString = toString.substring(1)
            countChanged = 0
        }

        // replace works in one pass over non-overlapping pairs, so three spaces become two, not
        // one.
        toString = removeDoubleSymbol(toString, " ")
        toString = removeDoubleSymbol(toString, "-")
        toString = removeSpaceBeforeAndAfterDash(toString)
        toString = capitalizeString(toString)
        prevString = toString
        editText.setText(toString)
        editText.setSelection(editText.text.length)
        isEditInProcess = false
    }

    private fun removeDoubleSymbol(toString: String, symbol: String): String {
        var toString1 = toString
        if (toString1.contains(symbol + symbol, true)) {
            countChanged = 0
            toString1 = toString1.replace(symbol + symbol, symbol, false)
        }
        return toString1
    }

    private fun removeSpaceBeforeAndAfterDash(toString: String): String {
        var toString1 = toString
        if (toString1.contains(" -")) {
            countChanged = 0
            toString1 = toString1.replace(" -", "-", false)
        }
        if (toString1.contains("- ")) {
            countChanged = 0
            toString1 = toString1.replace("- ", "-", false)
        }
        return toString1
    }

    private fun capitalizeString(toString: String): String {
        if (toString.isEmpty()) {
            return ""
        }
        // Splitting on single spaces keeps empty words, so substring(0, 1) throws on them and the
        // catch leaves them as they are.
        val words: List<String> = toString.split(" ")
        val result = ArrayList<String>()
        for (word in words) {
            var word1 = word
            try {
                // Only the first letter of each space-separated word is upper-cased, so
                // "ANNA-MARIA" becomes "Anna-maria".
                word1 =
                    (word1.substring(0, 1).uppercase(Locale.getDefault()) + word1.substring(1)
                        .lowercase(Locale.getDefault()))
            } catch (e: Exception) {
            }
            result.add(word1)
        }
        return result.joinToString(" ")
    }
}
