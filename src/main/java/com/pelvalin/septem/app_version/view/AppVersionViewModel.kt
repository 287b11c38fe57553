/*
 * Turns resume events and dialog clicks into two view outputs. Resumes push the dialog visibility
 * into a subject that starts a check through the use case, and clicks travel as a flag and type
 * pair that is mapped to one action. Errors on both paths go through the injected error adapter.
 */
package com.pelvalin.septem.app_version.view

import com.pelvalin.septem.app_version.domain.AppVersionUseCase
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class AppVersionViewModel @Inject constructor(
    appVersionUseCase: AppVersionUseCase,
    errorAdapter: RxViewOutput.ErrorAdapter,
) : RxViewModel() {

    private val appVersion = RxViewOutput<AppVersionResult>(this)
    /**
     * A BehaviorSubject replays the latest visibility flag to a subscriber that attaches later.
     */
    private val appVersionIn: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * A PublishSubject keeps no history, so a click reaches only the pipelines that are subscribed
     * at that moment.
     */
    private val appVersionDialogButtonClickedIn: PublishSubject<Pair<Boolean, Int>> = PublishSubject.create()
    private val appVersionDialogButtonClicked = RxViewOutput<AppVersionAction>(this, true)

    fun appVersion(): ViewOutput<AppVersionResult> = appVersion.asOutput()

    fun appVersionDialogButtonClickedResult(): ViewOutput<AppVersionAction> = appVersionDialogButtonClicked.asOutput()

    fun onResume(appVersionDialogFragmentIsVisible: Boolean) {
        appVersionIn.onNext(appVersionDialogFragmentIsVisible)
    }

    fun appVersionDialogButtonClicked(isPositiveButtonClicked: Boolean, appVersionType: Int) {
        appVersionDialogButtonClickedIn.onNext(Pair(isPositiveButtonClicked, appVersionType))
    }

    /**
     * Runs after the field initializers above, so the subjects already exist when the pipelines
     * are built.
     */
    init {
        // The version is only checked while the version dialog is not shown
        val appVersionSource =
            appVersionIn
                .filter { !it }
                .switchMap { appVersionUseCase.invoke("1.66.1") }
        appVersion.source(appVersionSource, errorAdapter)

        val appVersionDialogButtonClickedSource =
            appVersionDialogButtonClickedIn.map {
                val isPositiveButtonClicked = it.first
                val appVersionType = it.second
                // Order matters. A positive click always opens the store whatever the type;
                // otherwise type 1 continues, and 0, -1 or any other value closes the app.
                when {
                    isPositiveButtonClicked -> AppVersionAction.OpenGooglePlay
                    appVersionType == AppVersionType.CURRENT_VERSION.type -> AppVersionAction.OpenNextScreen
                    else -> AppVersionAction.CloseApp
                }
            }
        appVersionDialogButtonClicked.source(appVersionDialogButtonClickedSource, errorAdapter)
    }
}
