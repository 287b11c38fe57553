/*
 * Marks an account operation as available, carrying only its type.
 */
package com.pelvalin.septem.accounts.view.account

class CanExecute(
    override val operationType: AccountOperationType,
) : AccountOperationOpportunityItem(operationType)
