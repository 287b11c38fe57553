/*
 * Push deep link kinds, each carrying an integer code; CHAT_MESSAGE is 1.
 */
package com.pelvalin.septem.deeplinks.data

enum class PushDeepLinkType(val type: Int) {
    CHAT_MESSAGE(1)
}
