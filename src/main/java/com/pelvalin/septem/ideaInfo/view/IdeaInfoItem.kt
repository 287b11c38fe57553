/*
 * Holds one security's details, mostly as preformatted text, along with a few numbers, two flags
 * and a list of agency ratings; as a data class it compares by value and supports copy.
 */
package com.pelvalin.septem.ideaInfo.view

/**
 * Only septemCreditRating, imageUrl and issuerIndustry may be null.
 */
data class IdeaInfoItem(
    val isin: String,
    val name: String,
    val placementPeriod: String,
    val yieldPercentIis: String,
    val yieldPercentNoIis: String,
    val couponNumber: String,
    val paymentDate: String,
    val septemCreditRating: Float?,
    val agencies: String,
    val ratings: String,
    val rating: Float,
    val imageUrl: String?,
    val offerPrice: Double,
    val securityId: Int,
    val issuerIndustry: String?,
    val issuerCreditRatings: List<CreditRating>,
    val securityShortName: String,
    val securityFaceValue: String,
    val securityIssueSize: String,
    val securityDateBegin: String,
    val securityRepaymentDaysTitle: String,
    val securityRepaymentDays: String,
    val securityRepaymentDateTitle: String,
    val securityRepaymentDate: String,
    val securityAccruedInterest: String,
    val securityCouponValue: String,
    val securityYearPaymentValue: Int,
    val canBuy: Boolean,
    val showIisSwitch: Boolean,
    val calculatorParameters: CalculatorParameters,
) {
    /**
     * One agency and its rating, both kept as plain text.
     */
    data class CreditRating(
        val agency: String,
        val rating: String,
    )
}
