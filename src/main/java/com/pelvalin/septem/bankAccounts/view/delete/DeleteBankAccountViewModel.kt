/*
 * Runs a screen that deletes one bank account once the user confirms it with an SMS code. The view
 * calls getSmsBtnClicked, smsCodeEntered and userAction. Each call feeds a stream into an
 * RxViewOutput, and the view reads those outputs through the accessors at the bottom. Account
 * details come from the bank accounts repository, mapped for bankAccountId. The phone number comes
 * from the profile repository. Each button call sets new sources on its two outputs.
 */
package com.pelvalin.septem.bankAccounts.view.delete

import android.os.Bundle

import com.pelvalin.septem.api.exceptions.SmsCheckException
import com.pelvalin.septem.api.exceptions.SmsLimitExceedException
import com.pelvalin.septem.bankAccounts.data.BankAccountsRepository
import com.pelvalin.septem.bankAccounts.data.DeleteBankAccountCompletedItem
import com.pelvalin.septem.bankAccounts.domain.DeleteBankAccountUseCase
import com.pelvalin.septem.profile.data.ProfileRepository
import com.pelvalin.septem.sms.data.OperationType
import com.pelvalin.septem.sms.domain.SendSmsCodeUseCase
import com.pelvalin.septem.sms.view.VerifySmsItem

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class DeleteBankAccountViewModel @Inject constructor(
    arguments: Bundle,
    private val sendSms: SendSmsCodeUseCase,
    private val deleteBankAccount: DeleteBankAccountUseCase,
    profile: ProfileRepository,
    private val mapper: DeleteBankAccountMapper,
    bankAccounts: BankAccountsRepository,
    private val errorAdapter: RxViewOutput.ErrorAdapter
) : RxViewModel() {

    /**
     * Bundle.getInt returns 0 when the key is missing. Both the mapper lambda and smsCodeEntered
     * read this var when they run, so if it is reassigned, later mappings and deletions use the
     * new id.
     */
    var bankAccountId = arguments.getInt("BANK_ACCOUNT_ID_KEY")

    private val actions = RxViewOutput<DeleteBankAccountAction>(this, true)
    /**
     * Relays userAction calls to actions. A PublishSubject keeps nothing, so an action sent while
     * nothing is subscribed is lost.
     */
    private val actionsSource = PublishSubject.create<DeleteBankAccountAction>()

    /**
     * The bankAccount output and the take(1) in smsCodeEntered share this stream. While a
     * subscriber exists, the latest mapped item is replayed, so take(1) gets the current account
     * at once.
     */
    private val accountSource = bankAccounts.data()
        .map { mapper.map(it, bankAccountId) }
        .replay(1).refCount()

    private val bankAccount = RxViewOutput<DeleteBankAccountItem>(this)
    private val phone = RxViewOutput<String>(this)

    private val firstStepResult = RxViewOutput<VerifySmsItem>(this)
    private val smsLimitExceed = RxViewOutput<VerifySmsItem>(this)

    private val attemptsCount = RxViewOutput<Int>(this)
    private val completed = RxViewOutput<DeleteBankAccountCompletedItem>(this)

    fun getSmsBtnClicked() {
        // Shared with replay so both outputs below use one subscription to the send call, made once
        // both have subscribed, instead of each subscribing on its own.
        val result = sendSms.invoke(OperationType.DELETE_BANK_ACCOUNT)
            .replay(1)
            .autoConnect(2)

        // Limit-exceeded errors go to smsLimitExceed, everything else to firstStepResult
        firstStepResult.source(result
            .materialize()
            .filter { it.error !is SmsLimitExceedException }
            .dematerialize { it }
            .map {
                // A send result with a null interval is turned into an error, which reaches the
                // view through errorAdapter.
                VerifySmsItem(
                    it.attemptsLeft,
                    it.smsCodeSendIntervalSeconds ?: throw Exception("Timeout cannot be null")
                )
            }, errorAdapter)

        smsLimitExceed.source(result
            .materialize()
            .filter { it.isOnError && it.error is SmsLimitExceedException }
            .map {
                // The limit error carries attemptsLeft and timeout. They are emitted as a normal
                // item instead of an error.
                with(it.error as SmsLimitExceedException) {
                    VerifySmsItem(attemptsLeft, timeout)
                }
            }, errorAdapter)
    }

    fun smsCodeEntered(smsCode: String) {
        // The account is captured before deletion, so the completed item still has its name and
        // settlement. The delete completable must finish without error before that item is
        // emitted.
        val result = accountSource.take(1)
            .switchMap { account ->
                deleteBankAccount(bankAccountId, smsCode).andThen(
                    Observable.just(
                        DeleteBankAccountCompletedItem(account.bankRepresentationName, account.settlement)
                    )
                )
            }
            .replay(1).autoConnect(2)

        // Wrong-code errors go to attemptsCount, everything else to completed
        completed.source(result
            .materialize()
            .filter { it.error !is SmsCheckException }
            .dematerialize { it }, errorAdapter)

        // A wrong code does not end in an error on the view. The view gets only the number of
        // attempts left.
        attemptsCount.source(result
            .materialize()
            .filter { it.isOnError && it.error is SmsCheckException }
            .map { (it.error as SmsCheckException).attemptsLeft }, errorAdapter)
    }

    fun userAction(action: DeleteBankAccountAction) {
        actionsSource.onNext(action)
    }

    init {
        actions.source(actionsSource, errorAdapter)

        bankAccount.source(accountSource, errorAdapter)

        // A null phone throws, and the throw ends the phone output's stream with an error.
        phone.source(profile.data().map { it.clientInfo.phone ?: throw Error("Phone number cannot be empty") }, errorAdapter)
    }

    /**
     * Each accessor exposes one output for the view to observe.
     */
    fun actions(): ViewOutput<DeleteBankAccountAction> = actions.asOutput()

    fun bankAccount(): ViewOutput<DeleteBankAccountItem> = bankAccount.asOutput()
    fun phone(): ViewOutput<String> = phone.asOutput()

    fun firstStepResult(): ViewOutput<VerifySmsItem> = firstStepResult.asOutput()
    fun smsLimitExceed(): ViewOutput<VerifySmsItem> = smsLimitExceed.asOutput()

    fun attemptsCount(): ViewOutput<Int> = attemptsCount.asOutput()
    fun completed(): ViewOutput<DeleteBankAccountCompletedItem> = completed.asOutput()
}
