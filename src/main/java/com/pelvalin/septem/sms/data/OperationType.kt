/*
 * Pairs each operation with an integer code; from turns a code back into its constant.
 */
package com.pelvalin.septem.sms.data

enum class OperationType(val type: Int) {
    NEW_ACCOUNT(6),
    CLOSE_ACCOUNT(21),
    WITHDRAWAL(11),
    CANCEL_ORDER(22),
    BUY_IDEA(3),
    SELL_IDEA(4),
    DELETE_BANK_ACCOUNT(24);

    companion object {
        /**
         * Any unlisted code, such as 0 or 5, throws IllegalArgumentException, while 6 returns
         * NEW_ACCOUNT and 24 returns DELETE_BANK_ACCOUNT.
         */
        fun from(type: Int): OperationType =
            when (type) {
                NEW_ACCOUNT.type -> NEW_ACCOUNT
                CLOSE_ACCOUNT.type -> CLOSE_ACCOUNT
                WITHDRAWAL.type -> WITHDRAWAL
                CANCEL_ORDER.type -> CANCEL_ORDER
                BUY_IDEA.type -> BUY_IDEA
                SELL_IDEA.type -> SELL_IDEA
                DELETE_BANK_ACCOUNT.type -> DELETE_BANK_ACCOUNT
                else -> throw IllegalArgumentException("Not supported operation type")
            }
    }
}
