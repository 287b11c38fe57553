/*
 * Maps errors from the bank account info view to display text, handling a missing account here and
 * passing every other error on to the shared adapter.
 */
package com.pelvalin.septem.bankAccounts.view.info

import android.content.Context

import com.pelvalin.septem.R
import com.pelvalin.septem.api.exceptions.BankAccountNotFoundException

import javax.inject.Inject

import ru.cylevik.architecture.mvvm.RxViewOutput

class ErrorAdapter @Inject constructor(
    private val context: Context,
    private val networkAdapter: com.pelvalin.septem.ErrorAdapter
) : RxViewOutput.ErrorAdapter {

    /**
     * A missing account yields the loading-error string with the exception message as its format
     * argument; other errors return whatever the network adapter returns, null included.
     */
    override fun adapt(error: Throwable): String? =
        when (error) {
            is BankAccountNotFoundException ->
                context.getString(R.string.bank_account_info_error_loading, error.message)
            else -> networkAdapter.adapt(error)
        }

}
