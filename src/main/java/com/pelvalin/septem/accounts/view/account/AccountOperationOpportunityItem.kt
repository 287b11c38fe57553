/*
 * Base type for operation-check results, each keeping the checked operation type.
 */
package com.pelvalin.septem.accounts.view.account

sealed class AccountOperationOpportunityItem(open val operationType: AccountOperationType)
