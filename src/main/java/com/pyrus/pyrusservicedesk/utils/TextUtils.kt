/*
 * Truncates a string to at most n characters, else returns it unchanged.
 */
package com.pyrus.pyrusservicedesk.utils

fun String.getFirstNSymbols(n: Int): String =
    if (length >= n) substring(0, n) else this
