/*
 * Creates a preorder in two steps. First it looks up the security code for the idea: from the idea
 * details when buying, or from the account's assets when selling. Then it sends one create request
 * built from that code and the entered values. For initial-offering ideas the lookup returns the
 * registration number instead, and the request goes to a separate endpoint keyed by the idea id.
 */
package com.pelvalin.septem.createOperation.domain

import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.assets.data.AssetsRepository
import com.pelvalin.septem.createOperation.data.model.CreateInitialOfferingPreorderRequest
import com.pelvalin.septem.createOperation.data.model.CreatePreorderRequest
import com.pelvalin.septem.createOperation.data.model.CreatePreorderResponse
import com.pelvalin.septem.ideaInfo.domain.InitialOfferingIdeaInfoUseCase
import com.pelvalin.septem.ideaInfo.view.IdeaType
import io.reactivex.Observable
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class CreatePreordersUseCase @Inject constructor(
    private val api: SeptemApi,
    private val idea: IdeaInfoUseCase,
    private val initialOfferingIdea: InitialOfferingIdeaInfoUseCase,
    private val assets: AssetsRepository
) {
    /**
     * Returns an observable of the create response; mode chooses how the code is looked up, and
     * ideaType chooses both that lookup and the endpoint.
     */
    operator fun invoke(
        mode: OperationMode,
        accountId: Int,
        ideaId: Int,
        volume: Int,
        clearPricePercentEntered: Double,
        ideaType: Int
    ): Observable<CreatePreorderResponse> {
        // Only the first code the lookup emits is used, so at most one create request is made even
        // if a source keeps emitting.
        return when (mode) {
            OperationMode.BUY, OperationMode.BUY_FROM_ASSETS -> when (IdeaType.from(ideaType)) {
                IdeaType.IDEA -> idea(ideaId).map { it.isin }
                IdeaType.INITIAL_OFFERING_IDEA -> initialOfferingIdea(ideaId, accountId).map { it.ideaInfoResponse.regNo }
            }
            // Selling takes the asset whose idea id matches; if none matches, first throws
            // NoSuchElementException, which subscribers receive as an error.
            OperationMode.SALE -> assets.assets(accountId).map { assets ->
                assets.assetsInfo.assets.first { it.ideaInfo?.id == ideaId }.ideaInfo?.isin
            }
        }.take(1).switchMap { isin ->
            // the preorder stays valid for ten days
            val validDate = LocalDateTime.now().plusDays(10).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            // Both buy modes send the buy code.
            val operationType = when (mode) {
                OperationMode.BUY, OperationMode.BUY_FROM_ASSETS -> PreordersType.BUY.code
                OperationMode.SALE -> PreordersType.SALE.code
            }

            when (IdeaType.from(ideaType)) {
                IdeaType.IDEA -> api.createPreorder(
                    CreatePreorderRequest(
                        validDate = validDate,
                        volume = volume,
                        type = operationType,
                        price = clearPricePercentEntered,
                        accountId = accountId,
                        isin = isin
                    )
                ).toObservable()
                // The looked-up code and the price are not sent here; the request holds only the
                // account and volume, with the idea id passed as its own argument.
                IdeaType.INITIAL_OFFERING_IDEA -> api.createInitialOfferingPreorder(
                    ideaId,
                    CreateInitialOfferingPreorderRequest(
                        accountId = accountId,
                        volume = volume
                    )
                ).toObservable()
            }
        }
    }
}
