/*
 * Starts an operation by creating a preorder and turning its response into first-step data: the
 * SMS id, the attempts left and the resend interval.
 */
package com.pelvalin.septem.createOperation.domain

import com.pelvalin.septem.api.exceptions.SmsLimitExceedException
import io.reactivex.Observable
import javax.inject.Inject

class GetSmsUseCase @Inject constructor(
    private val createPreordersUseCase: CreatePreordersUseCase
) {
    operator fun invoke(
        mode: OperationMode,
        accountId: Int,
        ideaId: Int,
        volume: Int,
        clearPricePercent: Double,
        ideaType: Int
    ): Observable<OperationFirstStep> {
        return createPreordersUseCase(mode, accountId, ideaId, volume, clearPricePercent, ideaType).map {
            OperationFirstStep(it.smsId, it.attemptsLeft, it.smsCodeSendIntervalSeconds)
        }.onErrorResumeNext { error: Throwable ->
            if(error is SmsLimitExceedException && error.smsId != null){
                // Hitting the SMS limit still counts as success when the error carries an SMS id,
                // and the error's timeout becomes the resend interval; any other error is passed
                // on unchanged.
                Observable.just(OperationFirstStep(error.smsId, error.attemptsLeft, error.timeout))
            } else {
                Observable.error(error)
            }
        }
    }
}
