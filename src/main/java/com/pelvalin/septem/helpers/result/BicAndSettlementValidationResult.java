/*
 * Ties each of the four outcomes of a bank account BIC and settlement check to the Android string
 * resource id whose text describes that outcome.
 */
package com.pelvalin.septem.helpers.result;

import com.pelvalin.septem.R;

public enum BicAndSettlementValidationResult {
    VALID(R.string.new_bank_account_valid),
    VALID_DEPOSIT_ACC(R.string.new_bank_account_valid_deposit_account),
    INVALID_CONTROL_SUM(R.string.new_bank_account_invalid_control_sum),
    INVALID(R.string.new_bank_account_error_bic_and_settlement);

    /**
     * The R.string id set by the constructor, which getMessage returns unchanged.
     */
    int message;

    BicAndSettlementValidationResult(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
