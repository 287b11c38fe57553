/*
 * Requests an SMS code for an operation by reading the first emitted profile, taking its client
 * phone, and sending an SMSCodeRequest built from that phone and operationType.type through the
 * API.
 */
package com.pelvalin.septem.sms.domain

import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.profile.data.ProfileRepository
import com.pelvalin.septem.sms.data.OperationType
import com.pelvalin.septem.sms.data.SMSCodeRequest
import com.pelvalin.septem.sms.data.SMSCodeResponse
import io.reactivex.Observable
import javax.inject.Inject

class SendSmsCodeUseCase @Inject constructor(
    private val api: SeptemApi,
    private val profile: ProfileRepository
) {
    operator fun invoke(operationType: OperationType): Observable<SMSCodeResponse> {
        // take(1) means only the first profile emission starts a request, so later profile updates
        // never resend a code.
        return profile.data().take(1).switchMap {
                val phone = it.clientInfo.phone
                // A missing phone gives an error Observable instead of a request, so the
                // subscriber's onError receives the Error.
                if (phone != null) {
                    val req = SMSCodeRequest(phone, operationType.type)
                    api.sendSmsCode(req).toObservable()
                } else Observable.error(Error("Phone number cannot be null"))
            }
    }
}
