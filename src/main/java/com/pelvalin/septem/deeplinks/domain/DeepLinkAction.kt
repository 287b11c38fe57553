/*
 * Ties each action constant to its lowercase string identifier, which may differ from the constant
 * name, as FILL_ACCOUNT shows.
 */
package com.pelvalin.septem.deeplinks.domain

/** Supported deep link action identifiers. */
enum class DeepLinkAction(val action: String) {
    IDEAS("ideas"),
    IDEA("idea"),
    PROMOCODE("promocode"),
    ASSETS("assets"),
    ASSET("asset"),
    SELLING("selling"),
    DOCS("docs"),
    PROFILE("profile"),
    EDO_START("edo_start"),
    IIS_OPEN("iis_open"),
    FILL_ACCOUNT("acc_fill")
}
