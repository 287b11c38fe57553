/*
 * Maps a Throwable to a user-facing message: connection failures share one network string, HTTP
 * errors become auth or service strings, and anything else yields the exception's own message.
 */
package com.pelvalin.septem

import android.content.Context

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

import retrofit2.HttpException

import ru.cylevik.architecture.mvvm.RxViewOutput

class ErrorAdapter(private val context: Context) : RxViewOutput.ErrorAdapter {

    /**
     * Branches are checked in order; null comes only from the else branch, for a throwable without
     * a message.
     */
    override fun adapt(error: Throwable): String? = when {
        error is SocketException
                || error is SocketTimeoutException
                || error is UnknownHostException
                || error is SSLHandshakeException -> {
            context.getString(R.string.errors_network)
        }

        error is HttpException -> {
            when (error.code()) {
                FORBIDDEN -> {
                    context.getString(R.string.errors_auth_expired)
                }
                else -> {
                    // Other codes, such as 500, fill the service string's format argument.
                    context.getString(R.string.errors_service, error.code())
                }
            }
        }
        else -> {
            error.message
        }
    }

    private companion object {

        const val FORBIDDEN = 403

    }

}
