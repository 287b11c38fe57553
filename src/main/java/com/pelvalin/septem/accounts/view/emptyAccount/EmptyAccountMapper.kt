/*
 * Turns an account info response into a drawable resource id by its contract type. BO, IIS and the
 * DU kinds each get a black icon, with DU and IIS_DU sharing one icon, and any other type throws
 * IllegalArgumentException.
 */
package com.pelvalin.septem.accounts.view.emptyAccount

import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.data.AccountInfoResponse
import com.pelvalin.septem.accounts.domain.AccountType
import javax.inject.Inject

class EmptyAccountMapper @Inject constructor() {
    fun map(accountInfo: AccountInfoResponse): Int = when (accountInfo.contractType) {
        AccountType.BO.type -> {
            R.drawable.ic_bo_black
        }
        AccountType.IIS.type -> {
            R.drawable.ic_iis_black
        }
        AccountType.DU.type, AccountType.IIS_DU.type -> {
            R.drawable.ic_du_black
        }
        else -> throw IllegalArgumentException("Unsupported contractType")
    }
}
