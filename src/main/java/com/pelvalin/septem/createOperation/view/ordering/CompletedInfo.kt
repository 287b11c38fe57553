/*
 * Holds one finished deal as an immutable value: the account, the idea's name and ISIN, the
 * prices, the volume, the commission, the operation mode and the idea type.
 */
package com.pelvalin.septem.createOperation.view.ordering

import com.pelvalin.septem.createOperation.domain.OperationMode
import com.pelvalin.septem.ideaInfo.view.IdeaType

data class CompletedInfo(
    val accountId: Int,
    val ideaName: String,
    val isin: String,
    val offerPrice: Double,
    val bidPrice: Double,
    val volume: Int,
    val commission: Double,
    val mode: OperationMode,
    val ideaType: IdeaType
)
