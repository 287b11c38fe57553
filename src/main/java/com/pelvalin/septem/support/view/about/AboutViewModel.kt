/*
 * Turns the settings stream into a view output that holds only the sub-broker application
 * description for AboutActivity.
 */
package com.pelvalin.septem.support.view.about

import com.pelvalin.septem.support.domain.ApplicationSettingsUseCase
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.RxViewOutput.ErrorAdapter
import ru.cylevik.architecture.mvvm.ViewOutput

class AboutViewModel @Inject constructor(
    useCase: ApplicationSettingsUseCase,
    errorAdapter: ErrorAdapter
): RxViewModel() {

    private val applicationDescription = RxViewOutput<String>(this)

    init {
        val source = useCase.applicationSettings()
            .map { it.subBrokerSettings.applicationDescription }
        // Connecting the source in init means loading starts when the view model is built.
        // errorAdapter is supplied for failures.
        applicationDescription.source(source, errorAdapter)
    }

    fun applicationDescription(): ViewOutput<String> = applicationDescription.asOutput()
}
