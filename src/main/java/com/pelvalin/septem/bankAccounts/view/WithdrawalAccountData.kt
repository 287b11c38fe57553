/*
 * Lets an account id and AccountType be passed between Android components as a Parcelable. The
 * enum is written by its constant name and restored with valueOf.
 */
package com.pelvalin.septem.bankAccounts.view

import android.os.Parcel
import android.os.Parcelable
import com.pelvalin.septem.accounts.domain.AccountType

class WithdrawalAccountData(val accountId: Int, val accountType: AccountType): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order, an int and then a string, must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(accountId)
        parcel.writeString(accountType.name)
    }

    companion object CREATOR : Parcelable.Creator<WithdrawalAccountData> {
        override fun createFromParcel(parcel: Parcel): WithdrawalAccountData {
            // valueOf throws if the stored name matches no AccountType constant, and !! throws if
            // the string read is null.
            return WithdrawalAccountData(parcel.readInt(), AccountType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<WithdrawalAccountData?> {
            return arrayOfNulls(size)
        }
    }

}
