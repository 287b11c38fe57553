/*
 * Backs the screen that cancels a preorder after SMS confirmation, exposing reactive outputs for
 * the view to observe. On construction it reads the preorder id and type from the arguments. It
 * shows the profile phone inside an SMS title. It also loads cancellation info from the repository
 * that matches the type. The view then calls sendSmsCode to request a code and checkSmsCode to
 * cancel with it, which relies on the preorderId set in init. Each call splits one shared request
 * into two outputs: one exception type goes to its own output as a value, while other results and
 * errors go to the main output.
 */
package com.pelvalin.septem.preorders.view.cancel

import android.os.Bundle

import com.pelvalin.septem.api.exceptions.SmsCheckException
import com.pelvalin.septem.api.exceptions.SmsLimitExceedException
import com.pelvalin.septem.domain.format.PhoneFormat
import com.pelvalin.septem.preorders.data.InitialOfferingPreorderRepository
import com.pelvalin.septem.preorders.data.PreorderRepository
import com.pelvalin.septem.preorders.domain.CancelPreorderUseCase
import com.pelvalin.septem.preorders.view.list.PreorderType
import com.pelvalin.septem.profile.data.ProfileRepository
import com.pelvalin.septem.sms.data.OperationType
import com.pelvalin.septem.sms.data.SMSCodeResponse
import com.pelvalin.septem.sms.domain.SendSmsCodeUseCase
import com.pelvalin.septem.sms.view.VerifySmsItem

import javax.inject.Inject

import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class PreorderCancelViewModel @Inject constructor(
    private val sendSms: SendSmsCodeUseCase,
    preorder: PreorderRepository,
    initialOfferingPreorder: InitialOfferingPreorderRepository,
    private val cancelPreorder: CancelPreorderUseCase,
    profile: ProfileRepository,
    mapper: PreorderCancelMapper,
    initialOfferingMapper: InitialOfferingPreorderCancelMapper,
    arguments: Bundle,
    private val errorAdapter: RxViewOutput.ErrorAdapter
) : RxViewModel() {

    private val phone = RxViewOutput<String>(this)
    private val cancelInfo = RxViewOutput<String>(this)
    private val sendSmsResult = RxViewOutput<VerifySmsItem>(this)
    private val smsLimitExceed = RxViewOutput<VerifySmsItem>(this)
    private val attemptsCount = RxViewOutput<Int>(this)
    private val completed = RxViewOutput<Any>(this)
    private val preorderId: Int
    private val preorderType: Int

    fun phone(): ViewOutput<String> = phone.asOutput()
    fun cancelInfo(): ViewOutput<String> = cancelInfo.asOutput()
    fun sendSmsResult(): ViewOutput<VerifySmsItem> = sendSmsResult.asOutput()
    fun smsLimitExceed(): ViewOutput<VerifySmsItem> = smsLimitExceed.asOutput()
    fun attemptsCount(): ViewOutput<Int> = attemptsCount.asOutput()
    fun completed(): ViewOutput<Any> = completed.asOutput()

    init {
        // Bundle.getInt yields 0 when a key is absent, so a missing id or type is read as 0 rather
        // than failing here.
        preorderId = arguments.getInt("PREORDER_ID_KEY")
        preorderType = arguments.getInt("PREORDER_TYPE_KEY")
        phone.source(profile.data()
            .map { it.clientInfo.phone ?: throw Error("Phone number cannot be empty") }
            .map { PhoneFormat.format(it) }
            .map { mapper.smsTitle(it) },
            errorAdapter
        )
        // Both repositories are invalidated whatever the type, before either preorder stream is
        // built below.
        preorder.invalidate()
        initialOfferingPreorder.invalidate()
        cancelInfo.source(
            when (PreorderType.from(preorderType)) {
                PreorderType.PREORDER -> preorder.preorder(preorderId).map(mapper::info)
                PreorderType.INITIAL_OFFERING_PREORDER -> initialOfferingPreorder.preorder(preorderId)
                    .map(initialOfferingMapper::map)
            },
            errorAdapter
        )
    }

    fun sendSmsCode() {
        // Shared so that both outputs observe a single request, sent once both have subscribed
        val sendSmsRequest = sendSms(OperationType.CANCEL_ORDER).replay(1).autoConnect(2)
        sendSmsResult.source(
            sendSmsRequest.materialize()
                .filter { it.error !is SmsLimitExceedException }
                .dematerialize<SMSCodeResponse> { it }
                .map { VerifySmsItem(it.attemptsLeft, it.smsCodeSendIntervalSeconds ?: throw Exception("Timeout cannot be null")) },
            errorAdapter
        )
        smsLimitExceed.source(
            sendSmsRequest.materialize()
                .filter { it.isOnError && it.error is SmsLimitExceedException }
                .map { (it.error as SmsLimitExceedException).let { error -> VerifySmsItem(error.attemptsLeft, error.timeout) } },
            errorAdapter
        )
    }

    fun checkSmsCode(code: String) {
        // Shared so that both outputs observe a single request, sent once both have subscribed
        val cancelRequest = cancelPreorder(preorderId, code).replay(1).autoConnect(2)
        completed.source(
            cancelRequest.materialize()
                .filter { it.error !is SmsCheckException }
                .dematerialize<Any> { it }
                .map { Any() },
            errorAdapter
        )
        attemptsCount.source(
            cancelRequest.materialize()
                .filter { it.isOnError && it.error is SmsCheckException }
                .map { (it.error as SmsCheckException).attemptsLeft },
            errorAdapter
        )
    }
}
