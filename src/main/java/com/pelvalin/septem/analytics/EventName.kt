/*
 * Joins the screen, the optional isinOrReg, the type and the optional detail with underscores into
 * the reported event name.
 */
package com.pelvalin.septem.analytics

data class EventName(
    val screenName: ScreenName,
    val isinOrReg: String? = null,
    val eventType: EventType,
    val eventDetail: EventDetail? = null,
)
{
    override fun toString(): String {
        val tmpisinOrReg = isinOrReg?.let { "_$it" } ?: ""
        val tmpeventDetail = eventDetail?.let { "_${it.type}" } ?: ""
        // For example, IDEAS, null, VIEW gives ideas_view.
        return "${screenName.type}${tmpisinOrReg}_${eventType.type}${tmpeventDetail}"
    }
}
