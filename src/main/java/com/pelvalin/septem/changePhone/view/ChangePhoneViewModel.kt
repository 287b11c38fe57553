/*
 * Backs a phone-change screen: it publishes the current phone from the use case, then runs two
 * requests, sending a new number for an SMS code and verifying that code. Each request stream is
 * shared and split by error type with materialize, so one error kind reaches a dedicated output
 * and everything else reaches the regular one. Views only see the read-only ViewOutput wrappers.
 */
package com.pelvalin.septem.changePhone.view

import com.pelvalin.septem.api.exceptions.SmsCheckException
import com.pelvalin.septem.api.exceptions.SmsLimitExceedException
import com.pelvalin.septem.changePhone.domain.ChangePhoneUseCase
import com.pelvalin.septem.model.responses.BaseResponse
import com.pelvalin.septem.sms.data.SMSCodeResponse
import com.pelvalin.septem.sms.view.VerifySmsItem

import javax.inject.Inject

import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class ChangePhoneViewModel
@Inject constructor(
    private val useCase: ChangePhoneUseCase,
    private val errorAdapter: RxViewOutput.ErrorAdapter,
) : RxViewModel() {

    private val phone: RxViewOutput<String> = RxViewOutput(this)

    private val changePhoneResult: RxViewOutput<VerifySmsItem> = RxViewOutput(this)
    private val smsLimitExceed: RxViewOutput<VerifySmsItem> = RxViewOutput(this)
    private val completed: RxViewOutput<BaseResponse> = RxViewOutput(this)
    private val attemptsCount: RxViewOutput<Int> = RxViewOutput(this)

    // The phone output is wired at construction, so it needs no call from the view.
    init {
        phone.source(useCase.phone(), errorAdapter)
    }

    fun phone(): ViewOutput<String> = phone.asOutput()
    fun changePhoneResult(): ViewOutput<VerifySmsItem> = changePhoneResult.asOutput()
    fun completed(): ViewOutput<BaseResponse> = completed.asOutput()
    fun attemptsCount(): ViewOutput<Int> = attemptsCount.asOutput()
    fun smsLimitExceed(): ViewOutput<VerifySmsItem> = smsLimitExceed.asOutput()

    fun changePhone(phone: String) {
        // replay(1).autoConnect(2) lets the two branches below share one upstream subscription, made
        // once both have subscribed, so the request is not sent once per branch.
        val changePhone = useCase.changePhone(phone)
            .replay(1)
            .autoConnect(2)
        // Everything except the SMS limit error goes to the regular result output
        val successChangePhone = changePhone.materialize()
            .filter { it.error !is SmsLimitExceedException }
            .dematerialize<SMSCodeResponse> { it }
            .map { VerifySmsItem(it.attemptsLeft, it.smsCodeSendIntervalSeconds ?: throw Exception("Timeout cannot be null")) }
        // A successful response with a null send interval fails in the map above and arrives here
        // as an error. A limit error is dropped, so this branch then just completes.
        changePhoneResult.source(successChangePhone, errorAdapter)
        // The isOnError check drops value and completion notifications, so this branch emits only
        // for the limit error and never fails itself.
        val errorChangePhone = changePhone.materialize()
            .filter { it.isOnError && it.error is SmsLimitExceedException }
            .map {
                // The cast cannot fail, because the filter passes only this exception type.
                val e = it.error as SmsLimitExceedException
                VerifySmsItem(e.attemptsLeft, e.timeout)
            }
        smsLimitExceed.source(errorChangePhone, errorAdapter)
    }

    fun verifySmsCode(code: String) {
        val verify = useCase.verifySmsCode(code)
            .replay(1)
            .autoConnect(2)
        // Wrong-code errors are reported through the attempts counter instead of the completion output
        val completedSource = verify.materialize()
            .filter { it.error !is SmsCheckException }
            .dematerialize<BaseResponse> { it }
        // As in changePhone, a wrong-code error is removed, so completed sees a plain completion
        // instead.
        completed.source(completedSource, errorAdapter)
        val error = verify.materialize()
            .filter { it.isOnError && it.error is SmsCheckException }
            .map { (it.error as SmsCheckException).attemptsLeft }
        // This output gets nothing on success: it emits only the attempts left carried by a
        // wrong-code error.
        attemptsCount.source(error, errorAdapter)
    }

}
