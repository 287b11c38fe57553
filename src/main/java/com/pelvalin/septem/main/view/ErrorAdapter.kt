/*
 * Turns a Throwable into user-facing text for RxViewOutput. Network failures and account-loading
 * failures map to fixed string resources, and anything else falls back to the exception's own
 * message.
 */
package com.pelvalin.septem.main.view

import android.content.Context

import com.pelvalin.septem.R
import com.pelvalin.septem.api.exceptions.AccountsLoadingException

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.inject.Inject

import ru.cylevik.architecture.mvvm.RxViewOutput

class ErrorAdapter @Inject constructor(private val context: Context) : RxViewOutput.ErrorAdapter {

    override fun adapt(error: Throwable): String? {
        // SocketTimeoutException is a subclass of InterruptedIOException, so listing it separately
        // does not change the result.
        return when (error) {
            is UnknownHostException,
            is ConnectException,
            is SocketTimeoutException,
            is InterruptedIOException ->
                context.getString(R.string.network_connection_unavailable_)
            is AccountsLoadingException ->
                context.getString(R.string.bank_accounts_loading_error)
            else -> {
                // This may be null when the exception carries no message, which the nullable
                // return type allows.
                error.message
            }
        }
    }
}
