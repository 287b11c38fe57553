/*
 * Drives the screen that confirms closing an account, or withdrawing from it, with an SMS code. On
 * creation it starts loading the offer text for the account and the profile phone number.
 * sendSmsCode requests a code, and checkSmsCode submits it. Each call makes one shared request and
 * splits its result into two outputs by error type, which the view observes through the accessor
 * methods. Both calls pick withdrawal when arguments contain BANK_ACCOUNT_ID and account closure
 * otherwise, so the code is checked against the same operation it was sent for.
 */
package com.pelvalin.septem.accounts.view.close

import android.os.Bundle

import com.pelvalin.septem.accounts.domain.AccountCloseOfferUseCase
import com.pelvalin.septem.accounts.domain.AccountCloseUseCase
import com.pelvalin.septem.accounts.domain.WithdrawUseCase
import com.pelvalin.septem.api.exceptions.SmsCheckException
import com.pelvalin.septem.api.exceptions.SmsLimitExceedException
import com.pelvalin.septem.profile.data.ProfileRepository
import com.pelvalin.septem.sms.data.OperationType
import com.pelvalin.septem.sms.data.SMSCodeResponse
import com.pelvalin.septem.sms.domain.SendSmsCodeUseCase
import com.pelvalin.septem.sms.view.VerifySmsItem

import javax.inject.Inject

import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class AccountCloseOfferViewModel @Inject constructor(
        profile: ProfileRepository,
        offer: AccountCloseOfferUseCase,
        private val closeAccount: AccountCloseUseCase,
        private val withDraw: WithdrawUseCase,
        private val sendSms: SendSmsCodeUseCase,
        private val errorAdapter: RxViewOutput.ErrorAdapter,
        private val arguments: Bundle
) : RxViewModel() {

    private val offerBody = RxViewOutput<String>(this)
    private val phone = RxViewOutput<String>(this)
    private val sendSmsResult = RxViewOutput<VerifySmsItem>(this)
    private val smsLimitExceed = RxViewOutput<VerifySmsItem>(this)
    private val attemptsCount = RxViewOutput<Int>(this)
    private val completed = RxViewOutput<Any>(this)

    /**
     * Read once at construction; Bundle.getInt gives 0 when the key is absent.
     */
    private val accountId = arguments.getInt("ACCOUNT_ID_KEY")

    init {
        offerBody.source(offer(accountId).map { it.body }, errorAdapter)
        // A missing phone number becomes an error thrown inside map, so it reaches errorAdapter
        // instead of being emitted as a value.
        phone.source(profile.data().map { it.clientInfo.phone ?: throw Error("Phone number cannot be empty") }, errorAdapter)
    }

    fun offerBody(): ViewOutput<String> = offerBody.asOutput()

    fun phone(): ViewOutput<String> = phone.asOutput()

    fun sendSmsResult(): ViewOutput<VerifySmsItem> = sendSmsResult.asOutput()

    fun smsLimitExceed(): ViewOutput<VerifySmsItem> = smsLimitExceed.asOutput()

    fun attemptsCount(): ViewOutput<Int> = attemptsCount.asOutput()

    fun completed(): ViewOutput<Any> = completed.asOutput()

    fun sendSmsCode() {
        // replay(1).autoConnect(2) lets both routing branches below share one request, sent once
        // both have subscribed, so the SMS is not sent twice.
        val response = sendSms(
                if (arguments.containsKey("BANK_ACCOUNT_ID")) OperationType.WITHDRAWAL
                else OperationType.CLOSE_ACCOUNT
        )
                .replay(1)
                .autoConnect(2)

        // Limit-exceeded errors are routed to smsLimitExceed, everything else to sendSmsResult
        response
                .materialize()
                .filter { it.error == null || it.error !is SmsLimitExceedException }
                .dematerialize<SMSCodeResponse> { it }
                .map { VerifySmsItem(it.attemptsLeft, it.smsCodeSendIntervalSeconds
                        ?: throw Exception("Timeout cannot be null")) }
                .let {
                    // After the limit-exceeded error is filtered out, this branch ends without a
                    // value, so sendSmsResult receives nothing in that case. A null send interval
                    // fails here and goes to errorAdapter.
                    sendSmsResult.source(it, errorAdapter)
                }

        response
                .materialize()
                .filter { it.isOnError && it.error is SmsLimitExceedException }
                .map {
                    // The cast holds because the filter above keeps only SmsLimitExceedException
                    // errors; values and completion never pass, so only that error produces an
                    // item.
                    val error = it.error as SmsLimitExceedException
                    VerifySmsItem(error.attemptsLeft, error.timeout)
                }
                .let {
                    smsLimitExceed.source(it, errorAdapter)
                }
    }

    fun checkSmsCode(code: String) {
        // Without BANK_ACCOUNT_ID the account is closed; with it, AMOUNT_KEY and BANK_ACCOUNT_ID
        // are passed to the withdrawal. autoConnect(2) waits for the two branches below, so the
        // request runs once.
        val response = if (!arguments.containsKey("BANK_ACCOUNT_ID"))
            closeAccount(code, accountId).replay(1).autoConnect(2)
        else
            withDraw(accountId, arguments.getDouble("AMOUNT_KEY"), arguments.getInt("BANK_ACCOUNT_ID"), code).replay(1).autoConnect(2)

        // Wrong-code errors are routed to attemptsCount, everything else to completed
        response.materialize()
                .filter { it.error !is SmsCheckException }
                .dematerialize<Any> { it }
                .map { Any() }
                .let { completed.source(it, errorAdapter) }

        // Each wrong code emits the attempts left from the exception. Success and every other
        // error travel the completed branch instead.
        response.materialize()
                .filter { it.isOnError && it.error is SmsCheckException }
                .map { (it.error as SmsCheckException).attemptsLeft }
                .let { attemptsCount.source(it, errorAdapter) }
    }
}
