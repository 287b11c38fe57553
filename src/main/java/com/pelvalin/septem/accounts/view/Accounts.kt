package com.pelvalin.septem.accounts.view

/**
 * View data of user accounts
 */
data class Accounts(
        val accounts: List<Account>,
        val summary: Summary
) {
    /**
     * User account
     *
     * @property id account id
     * @property name account name
     * @property status account status
     * @property haveOrders account have active orders
     * @property summary account summary
     * @property info account detail information
     */
    data class Account(
            val id: Int,
            val name: String,
            val status: Int,
            val haveOrders: Boolean,
            val summary: Summary,
            val info: Info
    ) {
        /**
         * Account detail information
         *
         * @property contractNumber user contract number
         * @property contractType user contract type
         * @property contractDate user contract date
         * @property fullName user full name
         * @property cashUsageConfirmed user have cash usage confirmation
         */
        data class Info(
                val contractNumber: String,
                val contractType: Int,
                val contractDate: String,
                val fullName: String,
                val cashUsageConfirmed: Boolean,
        )
    }

    /**
     * General user summary
     *
     * @property balance current balance
     * @property totalValue total value
     * @property incomeTotal total income
     * @property incomeTotalPercent total income percent
     * @property incomeYear year income
     * @property incomeYearPercent year income percent
     * @property reserved value reserved for withdrawal
     */
    data class Summary(
            val balance: Double,
            val totalValue: Double,
            val incomeTotal: Double,
            val incomeTotalPercent: Double?,
            val incomeYear: Double,
            val incomeYearPercent: Double?,
            val reserved: Double
    )
}
