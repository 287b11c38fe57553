/*
 * Pairs each account type with an integer code, and from converts a code back into its constant.
 */
package com.pelvalin.septem.accounts.domain

enum class AccountType(val type: Int) {
    DU(0),
    BO(1),
    IIS_DU(2),
    IIS(3),
    NONE(4);

    companion object {
        @JvmStatic
        fun from(type: Int): AccountType {
            return when (type) {
                DU.type -> DU
                BO.type -> BO
                IIS_DU.type -> IIS_DU
                IIS.type -> IIS
                NONE.type -> NONE
                else -> throw IllegalArgumentException("Not supported type value")
            }
        }
    }
}
