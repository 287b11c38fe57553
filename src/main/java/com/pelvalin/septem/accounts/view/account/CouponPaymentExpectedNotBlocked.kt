/*
 * Coupon-payment opportunity item that carries a message together with the data for selecting a
 * bank account.
 */
package com.pelvalin.septem.accounts.view.account

import com.pelvalin.septem.bankAccounts.view.SelectBankAccountDto

class CouponPaymentExpectedNotBlocked(
    override val operationType: AccountOperationType,
    val message: String,
    val selectBankAccountDto: SelectBankAccountDto
) : AccountOperationOpportunityItem(operationType)
