/*
 * Turns errors from the promo-code check into text for the dialog. Network failures map to a
 * connection message, a WRONG_PROMOCODE business error maps to the fixed string "120", which the
 * dialog matches to show its inline label, and anything that is not a business error gets a
 * generic loading-error message.
 */
package com.pelvalin.septem.profile.view

import android.content.Context
import com.pelvalin.septem.R
import com.pelvalin.septem.exception.BusinessLogicException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewOutput

@Suppress("TooGenericExceptionCaught", "MagicNumber")
class EnterPromocodeErrorAdapter @Inject constructor(
        private val context: Context
) : RxViewOutput.ErrorAdapter {

    override fun adapt(error: Throwable): String? = when (error) {
        is UnknownHostException,
        is ConnectException,
        is SocketTimeoutException,
        is InterruptedIOException -> {
            context.getString(R.string.network_connection_unavailable_)
        }
        is BusinessLogicException -> {
            // Other business codes fall through to the exception message, which may be null, so
            // adapt can return null.
            when (error.errorCode) {
                BusinessLogicException.WRONG_PROMOCODE -> 120.toString()
                else -> error.message
            }
        }
        else -> {
            context.getString(R.string.profile_error_loading)
        }
    }

}
