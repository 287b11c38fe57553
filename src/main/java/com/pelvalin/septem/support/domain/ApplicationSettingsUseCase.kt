/*
 * Gives access to application settings from the repository. They come either as a stream or by
 * copying support contacts into UrlHelper storage.
 */
package com.pelvalin.septem.support.domain

import android.content.Context
import com.pelvalin.septem.exception.BusinessLogicException
import com.pelvalin.septem.helpers.UrlHelper
import com.pelvalin.septem.support.data.ApplicationSettings
import com.pelvalin.septem.support.data.ApplicationSettingsRepository
import io.reactivex.Observable
import javax.inject.Inject

class ApplicationSettingsUseCase @Inject constructor(
    private val repository: ApplicationSettingsRepository
) {



    @Throws(BusinessLogicException::class)
    fun getSupportSettings(context: Context){
        // Blocks the calling thread until the repository emits its first value, so this should
        // stay off the main thread. An empty stream makes blockingFirst throw.
        val settings = repository.data().blockingFirst()

        // Telegram settings may be absent, and then null is passed for both Telegram values.
        // Sub-broker settings are read directly.
        UrlHelper.saveTelegramDefaultMessage(
            settings.telegramSupportSettings?.defaultHelloMessage,
            context
        )

        UrlHelper.saveTelegramSupportNick(
            settings.telegramSupportSettings?.supportTelegramNick,
            context
        )

        UrlHelper.saveSubBrokerSupportPhone(
            settings.subBrokerSettings.supportPhone,
            context
        )

        UrlHelper.saveSubBrokerEmail(
            settings.subBrokerSettings.supportEmail,
            context
        )

        UrlHelper.saveSubBrokerWorkHours(
            settings.subBrokerSettings.workHours,
            context
        )
    }


    fun applicationSettings(): Observable<ApplicationSettings>
            = repository.data()
}
