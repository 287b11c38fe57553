/*
 * Maps a Throwable to a user-facing message for screens using RxViewOutput. Unknown host, refused
 * connection, timeout and interrupted I/O errors yield the connection-unavailable string. Every
 * other error yields the generic profile loading-error string, so unlike the promo-code adapter
 * this one never returns null.
 */
package com.pelvalin.septem.profile.view

import android.content.Context
import com.pelvalin.septem.R
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewOutput

@Suppress("TooGenericExceptionCaught", "MagicNumber")
class ErrorAdapter @Inject constructor(
        private val context: Context
) : RxViewOutput.ErrorAdapter {

    override fun adapt(error: Throwable): String = when (error) {
        is UnknownHostException,
        is ConnectException,
        is SocketTimeoutException,
        is InterruptedIOException -> {
            context.getString(R.string.network_connection_unavailable_)
        }
        else -> {
            context.getString(R.string.profile_error_loading)
        }
    }

}
