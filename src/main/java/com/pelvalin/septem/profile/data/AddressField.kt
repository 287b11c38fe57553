/*
 * Lists the two address keys, each with its string field key.
 */
package com.pelvalin.septem.profile.data

enum class  AddressField(val fieldKey: String) {

    VALUE("value"),
    UNRESTRICTED_VALUE("unrestricted_value")

}
