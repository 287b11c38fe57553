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
        // blockingFirst blocks the calling thread until the repository emits. It rethrows a stream
        // error and throws if the stream completes without a value.
        val settings = repository.data().blockingFirst()

        // Telegram settings may be null, so null values are passed on to be saved. Sub-broker
        // settings are read without a null check.
        UrlHelper.saveTelegramDefaultMessage(
            message = settings.telegramSupportSettings?.defaultHelloMessage,
            context = context
        )

        UrlHelper.saveTelegramSupportNick(
            nick = settings.telegramSupportSettings?.supportTelegramNick,
            context = context
        )

        UrlHelper.saveSubBrokerSupportPhone(
            phone = settings.subBrokerSettings.supportPhone,
            context = context
        )

        UrlHelper.saveSubBrokerEmail(
            email = settings.subBrokerSettings.supportEmail,
            context = context
        )

        UrlHelper.saveSubBrokerWorkHours(
            hours = settings.subBrokerSettings.workHours,
            context = context
        )
    }


    fun applicationSettings(): Observable<ApplicationSettings>
            = repository.data()
}
