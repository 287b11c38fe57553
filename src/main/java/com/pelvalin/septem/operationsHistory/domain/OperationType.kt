/*
 * Integer codes for operation kinds; from maps a raw code back to its constant by matching each
 * constant's own type value.
 */
package com.pelvalin.septem.operationsHistory.domain

enum class OperationType(val type: Int) {
    REFILL(0),
    WITHDRAWAL(1),
    PURCHASE(2),
    SALE(3),
    AMORTIZATION_PAYMENT(4),
    COUPON_PAYMENT(5),
    REPAYMENT(6),
    COMMISSION(7),
    TAX(8),
    TAX_REFUND(9);

    companion object {
        fun from(value: Int): OperationType {
            // Branches compare against the constants' type fields, so renumbering needs no change
            // here, but a new constant needs its own branch or its code throws.
            return when (value) {
                REFILL.type -> REFILL
                WITHDRAWAL.type -> WITHDRAWAL
                PURCHASE.type -> PURCHASE
                SALE.type -> SALE
                AMORTIZATION_PAYMENT.type -> AMORTIZATION_PAYMENT
                COUPON_PAYMENT.type -> COUPON_PAYMENT
                REPAYMENT.type -> REPAYMENT
                COMMISSION.type -> COMMISSION
                TAX.type -> TAX
                TAX_REFUND.type -> TAX_REFUND
                else -> {
                    throw IllegalArgumentException("Not supported type value")
                }
            }
        }
    }
}
