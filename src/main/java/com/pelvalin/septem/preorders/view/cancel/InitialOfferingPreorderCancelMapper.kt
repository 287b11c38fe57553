/*
 * Fills one string resource with the initial-offering preorder's id, creation date, left value and
 * short name to build its cancel text.
 */
package com.pelvalin.septem.preorders.view.cancel

import android.content.res.Resources
import com.pelvalin.septem.R
import com.pelvalin.septem.preorders.data.InitialOfferingPreorderResponse
import javax.inject.Inject

class InitialOfferingPreorderCancelMapper @Inject constructor(
    private val resources: Resources
) {

    /**
     * The arguments go to the resource in this order, so they must match the order of its
     * placeholders.
     */
    fun map(response: InitialOfferingPreorderResponse): String {
        return resources.getString(
            R.string.preorder_cancel_quantity_purchase_info_initial_offering_idea,
            response.id,
            response.creationDate,
            response.left,
            response.shortName
        )
    }

}
