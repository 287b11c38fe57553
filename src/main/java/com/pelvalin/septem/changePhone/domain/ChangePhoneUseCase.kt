/*
 * Drives the phone-change flow: it reads the current phone from the profile, asks the API to send
 * a code for a new number, then confirms that code and invalidates the cached profile once
 * confirmation succeeds.
 */
package com.pelvalin.septem.changePhone.domain

import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.changePhone.data.ChangePhoneRequest
import com.pelvalin.septem.changePhone.data.ConfirmChangePhoneRequest
import com.pelvalin.septem.model.responses.BaseResponse
import com.pelvalin.septem.profile.data.ProfileRepository
import com.pelvalin.septem.sms.data.SMSCodeResponse

import io.reactivex.Observable

import javax.inject.Inject

class ChangePhoneUseCase @Inject constructor(
    private val api: SeptemApi,
    private val profile: ProfileRepository
) {

    fun phone(): Observable<String> {
        // take(1) completes after the first profile emission, so callers get the current phone
        // once rather than later updates.
        return profile.data().take(1).map { it.clientInfo.phone }
    }

    fun changePhone(phone: String): Observable<SMSCodeResponse> =
        api.changePhone(ChangePhoneRequest(phone)).toObservable()

    fun verifySmsCode(code: String): Observable<BaseResponse> {
        return api.confirmChangePhone(ConfirmChangePhoneRequest(code))
            .doOnSuccess { profile.invalidate() }
            .toObservable()
    }
}
