/*
 * Turns a thrown error into message text for the view's error output. Network failures share one
 * connection message. The calculator-loading, idea-loading and account-not-found exceptions each
 * get their own string resource. Any other error falls back to its own message.
 */
package com.pelvalin.septem.ideaInfo.view

import android.content.Context
import com.pelvalin.septem.R
import com.pelvalin.septem.api.exceptions.AccountNotFoundException
import com.pelvalin.septem.api.exceptions.CalculatorLoadingException
import com.pelvalin.septem.api.exceptions.IdeaLoadingException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewOutput

class ErrorAdapter @Inject constructor(
        private val context: Context
) : RxViewOutput.ErrorAdapter {
    override fun adapt(error: Throwable): String? {
        // SocketTimeoutException is a subclass of InterruptedIOException, so their order here does
        // not matter because both share one branch.
        return when(error){
            is UnknownHostException,
            is ConnectException,
            is SocketTimeoutException,
            is InterruptedIOException->{
                context.getString(R.string.network_connection_unavailable_)
            }
            is CalculatorLoadingException->{
                context.getString(R.string.idea_info_error_getting_calc)
            }
            is IdeaLoadingException->{
                context.getString(R.string.idea_info_error_getting_idea)
            }
            is AccountNotFoundException->{
                // The exception's message fills the resource's format argument.
                context.getString(R.string.idea_info_error_account_not_found, error.message)
            }
            else->{
                // This returns null when the throwable has no message.
                error.message
            }
        }
    }

}
