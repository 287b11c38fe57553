// Stand-in for input-mask-android (com.redmadrobot.inputmask), which is not served. It really masks:
// in a format such as "+7 ([000]) [000]-[00]-[00]", [0] takes a required digit, [9] an optional digit,
// [A]/[a] a letter, [_] a letter or digit; text outside brackets is fixed and put in as it is.
// Input is laid into the format until it runs out.
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

class Mask(format: String, customNotations: List<Any> = listOf()) {

    class Result(val formattedText: CaretString, val extractedValue: String, val complete: Boolean)

    // a fixed character, or a slot ('0', '9', 'A', 'a', '_') when inside brackets
    private class Cell(val char: Char, val slot: Boolean)

    private val cells = mutableListOf<Cell>().apply {
        var inside = false
        for (c in format) when {
            c == '[' -> inside = true
            c == ']' -> inside = false
            else -> add(Cell(c, inside))
        }
    }

    fun apply(text: CaretString): Result {
        val input = text.string
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var i = 0
        var cell = 0
        while (i < input.length && cell < cells.size) {
            val current = cells[cell]
            if (!current.slot) {
                formatted.append(current.char)
                if (input[i] == current.char) i++
                cell++
            } else if (accepts(current.char, input[i])) {
                formatted.append(input[i])
                extracted.append(input[i])
                i++
                cell++
            } else if (current.char == '9') {
                cell++
            } else {
                i++
            }
        }
        val complete = cells.drop(cell).none { it.slot && it.char != '9' }
        return Result(CaretString(formatted.toString(), formatted.length, text.caretGravity), extracted.toString(), complete)
    }

    private fun accepts(slot: Char, c: Char) = when (slot) {
        '0', '9' -> c.isDigit()
        'A', 'a' -> c.isLetter()
        else -> c.isLetterOrDigit()
    }
}
