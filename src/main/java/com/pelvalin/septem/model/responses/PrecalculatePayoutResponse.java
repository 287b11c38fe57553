package com.pelvalin.septem.model.responses;

/**
 * Holds a payout precalculation: amount, taxes, commissions and total, all doubles, plus the
 * account id.
 */
public class PrecalculatePayoutResponse extends BaseResponse {
    public double taxes;
    public int account_id;
    public double total_amount;
    public double amount;
    public double commissions;
}
