/*
 * Middle part of each EventName. type always sits between the screen part and any detail.
 */
package com.pelvalin.septem.analytics

enum class EventType(val type: String) {
    SCREEN_VIEW("screen_view"),
    CLICK_ON_ELEMENT("click_on_element"),
    CLICK_ON_BUTTON("click_on_button"),
    CLICK_ON_LINK("click_on_link"),
    SELECT_FIELD("select_field"),
    DESELECT_FIELD("deselect_field"),
    CODE_ENTRY("code_entry"),
    VIEW("view")
}
