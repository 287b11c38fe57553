/*
 * Turns unsuccessful HTTP responses into typed exceptions thrown from the OkHttp call. intercept
 * forwards the request, then hands the body and status code of any non-2xx response to error.
 * error sorts the body into NoBody, MalformedBody or a parsed ErrorBody. Only ErrorBody leads to a
 * throw, and which exception is thrown depends on err_code and on which optional fields arrived.
 * Successful responses, and errors whose body can't be read, are returned to the caller.
 */
package com.pelvalin.septem.api

import com.pelvalin.septem.api.exceptions.DeleteBankAccountException
import com.pelvalin.septem.api.exceptions.EmailNotConfirmedException
import com.pelvalin.septem.api.exceptions.InvalidRequestException
import com.pelvalin.septem.api.exceptions.SmsCheckException
import com.pelvalin.septem.api.exceptions.SmsLimitExceedException
import com.pelvalin.septem.exception.BusinessLogicException
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class ApiInterceptor @Inject constructor() : Interceptor {

    private val moshi = Moshi.Builder()
        .build()

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // isSuccessful is true only for codes 200 to 299, so a 404 or a 500 is inspected here.
        if (!response.isSuccessful) {
            when (val e = error(response.body, response.code)) {
                is ApiError.NoBody -> {
                    // just ignore it
                }
                is ApiError.MalformedBody -> {
                    // just ignore it
                }
                is ApiError.ErrorBody -> when {
                    e.errCode == EmailNotConfirmedException.CODE -> {
                        throw EmailNotConfirmedException(e.message)
                    }
                    e.errCode == InvalidRequestException.CODE -> {
                        throw InvalidRequestException(e.message)
                    }
                    // The specialised exceptions need their extra fields. For example, err_code
                    // equal to SmsCheckException.CODE with no attempts_left misses this branch and
                    // falls through to BusinessLogicException with attemptsLeft -1.
                    e.errCode == SmsCheckException.CODE && e.attemptsLeft != null -> {
                        throw SmsCheckException(e.message, e.attemptsLeft)
                    }
                    // smsId may still be null here, since only attemptsLeft and timeout are
                    // required for this branch.
                    e.errCode == SmsLimitExceedException.CODE && e.attemptsLeft != null && e.timeout != null -> {
                        throw SmsLimitExceedException(
                            e.message,
                            e.attemptsLeft,
                            e.timeout,
                            e.smsId
                        )
                    }
                    e.errCode == DeleteBankAccountException.CODE && e.attemptsLeft != null -> {
                        throw DeleteBankAccountException(
                            e.message,
                            e.attemptsLeft
                        )
                    }
                    else -> {
                        // Covers unknown codes and known codes that lack their required fields. It
                        // carries the HTTP status, and -1 when attempts_left was absent.
                        throw BusinessLogicException(e.message, e.errCode, e.attemptsLeft ?: -1, e.status)
                    }
                }
            }
        }
        // Reached for successes and for the two ignored error kinds, so those errors reach the
        // caller as ordinary responses.
        return response
    }

    private fun error(errorBody: ResponseBody?, status: Int): ApiError =
        when (errorBody) {
            null -> ApiError.NoBody // has no body
            else -> {
                // Only type and subtype are compared, so application/json; charset=utf-8
                // qualifies, while application/problem+json or text/plain become MalformedBody.
                if (errorBody.contentType()?.run { type == "application" && subtype == "json" } == true) {
                    try {
                        // Reads the body stream directly. Invalid JSON, or a missing or null
                        // err_code or message, throws and lands in the catch below.
                        val error = moshi.adapter(InternalApiError::class.java)
                            .fromJson(errorBody.source())

                        if (error == null) {
                            ApiError.MalformedBody // is JSON, but has unknown JSON body structure
                        } else {
                            // The body is closed only once an ErrorBody is built, and every
                            // ErrorBody is followed by a throw in intercept.
                            errorBody.close()
                            // timeout_seconds is truncated toward zero by toLong, so 12.7 becomes
                            // 12 and 0.4 becomes 0.
                            ApiError.ErrorBody(
                                error.smsId,
                                error.errCode,
                                error.message,
                                error.attemptsLeft,
                                error.timeout?.toLong(),
                                status
                            ) // has valid API error body
                        }
                    } catch (e: Exception) {
                        ApiError.MalformedBody // is JSON, but has unknown JSON body structure
                    }
                } else {
                    ApiError.MalformedBody // has no JSON body
                }
            }
        }

    /**
     * Property names map the server's snake_case keys. smsId, attemptsLeft and timeout may be
     * absent or null, while errCode and message may not.
     */
    @JsonClass(generateAdapter = true)
    internal data class InternalApiError(
        @Json(name = "sms_id") val smsId: Int?,
        @Json(name = "err_code") val errCode: Int,
        @Json(name = "message") val message: String,
        @Json(name = "attempts_left") val attemptsLeft: Int?,
        @Json(name = "timeout_seconds") val timeout: Double?
    )

    /**
     * The result of error(): intercept ignores NoBody and MalformedBody, while ErrorBody carries
     * the parsed fields plus the HTTP status.
     */
    sealed class ApiError {
        object NoBody : ApiError()
        object MalformedBody : ApiError()
        data class ErrorBody(
            val smsId: Int? = null,
            val errCode: Int,
            val message: String,
            val attemptsLeft: Int?,
            val timeout: Long?,
            val status: Int
        ) : ApiError()
    }
}
