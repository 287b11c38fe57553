/*
 * Reports a pair read from the PndHelper singleton: whether a PND check is needed, and whether one
 * is running.
 */
package com.pelvalin.septem.profile.data

import com.pelvalin.septem.helpers.PndHelper
import io.reactivex.Single
import javax.inject.Inject
import ru.cylevik.architecture.data.Repository

class PndStatusRepository @Inject constructor() : Repository<Pair<Boolean, Boolean>>() {

    override fun load(): Single<Pair<Boolean, Boolean>> {
        return Single.create {
            // Counts as needed when an update is flagged, a check is in progress or
            // smevPndErrorFlag equals 1. So a true second value always comes with a true first
            // value, and each subscription reads these values again.
            val needCheckPnd = PndHelper.getInstance().isNeedToUpdatePnd
                    || PndHelper.getInstance().isPndCheckInProgress
                    || (PndHelper.getInstance().smevPndErrorFlag == 1)
            val inProgress = PndHelper.getInstance().isPndCheckInProgress
            it.onSuccess(Pair(needCheckPnd, inProgress))
        }
    }

}
