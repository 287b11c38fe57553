/*
 * Holds one initial-offering idea's values as an immutable record: nearly every field is a ready
 * string, rating is a Float, and the nullable fields may be absent.
 */
package com.pelvalin.septem.ideaInfo.view.initialOffering

/**
 * Being a data class, equality, hashCode and copy cover every constructor field, including
 * showIisSwitch.
 */
data class InitialOfferingIdeaInfoItem(
    val name: String,
    val rating: Float,
    val ratings: String,

    val ideaClosing: String,
    val ideaClosingCountdown: String,

    val regNoFormatted: String,
    val regNoRaw: String,
    val industry: String,
    val imageUrl: String?,
    val bondYield: String,
    val bondYieldIis: String,
    val ideaTime: String,
    val ideaPlacement: String,
    val repaymentDateTitle: String,
    val repaymentDate: String,

    val ideaNominal: String,
    val ideaVolume: String,
    val ideaCouponValues: String,
    val ideaPeriod: String,

    val securityId: Int?,
    val infoLink: String?,
    val description: String?,
    val instructions: String?,

    val showIisSwitch: Boolean
)
