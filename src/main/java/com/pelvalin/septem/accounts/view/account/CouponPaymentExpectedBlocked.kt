/*
 * Coupon-payment opportunity item carrying a list of idea-linked asset entries.
 */
package com.pelvalin.septem.accounts.view.account

class CouponPaymentExpectedBlocked(
    override val operationType: AccountOperationType,
    val data: List<IdeaLinkableData>
) : AccountOperationOpportunityItem(operationType)
