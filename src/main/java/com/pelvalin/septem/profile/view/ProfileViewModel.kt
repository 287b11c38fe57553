/*
 * Backs a profile screen by combining profile data with a status stream into one view item, and by
 * turning user clicks into one-off actions. Each profile emission first updates the model's
 * settings and saves the client's full name and id. It is then switch-mapped onto the status
 * stream and mapped, together with the pincode-login flag, into a ProfileItem. Click methods push
 * actions into actionsSource, which init wires to the actions output. The support flow reads the
 * shared profile stream, so it must be built after that stream.
 */
package com.pelvalin.septem.profile.view

import android.content.Context
import com.pelvalin.septem.authorization.data.AuthState
import com.pelvalin.septem.authorization.data.AuthStateRepository
import com.pelvalin.septem.helpers.CacheUpdateHelper
import com.pelvalin.septem.helpers.UrlHelper
import com.pelvalin.septem.profile.data.PndStatusRepository
import com.pelvalin.septem.profile.data.PreferencesRepository
import com.pelvalin.septem.profile.data.ProfileRepository
import com.pelvalin.septem.profile.domain.ProfileModel
import com.pelvalin.septem.profile.view.ProfileAction.OpenBankAccountsScreen
import com.pelvalin.septem.profile.view.ProfileAction.OpenClientInfoScreen
import com.pelvalin.septem.profile.view.ProfileAction.OpenLoginScreen
import com.pelvalin.septem.profile.view.ProfileAction.OpenPincodeChangeScreen
import com.pelvalin.septem.profile.view.ProfileAction.OpenSignedDocumentsScreen
import com.pelvalin.septem.profile.view.ProfileAction.OpenSupportScreen
import com.pelvalin.septem.profile.view.ProfileAction.OpenTutorialScreen
import com.pelvalin.septem.profile.view.ProfileAction.PndSmevErrorEvent
import com.pelvalin.septem.profile.view.ProfileAction.PndSmevSuccessEvent
import com.pelvalin.septem.profile.view.ProfileAction.PromocodeEntered
import com.pelvalin.septem.profile.view.ProfileAction.ShowPromocodeEnterDialog
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput
import ru.cylevik.architecture.mvvm.disposeBy

class ProfileViewModel @Inject constructor(
    private val context: Context,
    private val authState: AuthStateRepository,
    private val profileRepository: ProfileRepository,
    val preferencesRepository: PreferencesRepository,
    val mapper: ProfileMapper,
    val pndStatusRepository: PndStatusRepository,
    errorAdapter: RxViewOutput.ErrorAdapter
) : RxViewModel() {

    private val actions = RxViewOutput<ProfileAction>(this, true)
    /**
     * Public subject that every click method emits into; it is the only input of the actions
     * output.
     */
    val actionsSource = PublishSubject.create<ProfileAction>()
    private val checkPromocodeSuccessIn = PublishSubject.create<Boolean>()

    private val profileData = RxViewOutput<ProfileItem>(this, true)
    /**
     * Signal subjects: the emitted value is ignored, only the event matters.
     */
    private val refreshIn = PublishSubject.create<Any>()
    private val supportIn = PublishSubject.create<Any>()

    private val profileModel: ProfileModel

    init {
        profileModel = ProfileModel(context)

        // Connects actionsSource to the actions output, with errorAdapter passed for stream
        // errors.
        actions.source(actionsSource, errorAdapter)

        val profileData = profileRepository
            .data()
            .doOnNext {
                profileModel.updatePndSettings(it)
                // Joins the name as last, first, middle with single spaces, so an empty middleName
                // leaves a trailing space.
                UrlHelper.saveUserInfoFIO(
                    it.clientInfo.lastName + " " +
                            it.clientInfo.firstName + " " +
                            it.clientInfo.middleName, context
                )
                UrlHelper.saveUserClientId(it.clientInfo.id, context)
            }
            .switchMap { profileItemResponse ->
                pndStatusRepository.invalidate()
                pndStatusRepository.data().map { event ->
                    mapper.map(
                        Triple(
                            profileItemResponse, event,
                            preferencesRepository.isUserUsePincodeLogin()
                        )
                    )
                }
            }
            .replay(1).refCount()

        this.profileData.source(profileData, errorAdapter)

        // Each support click reads one profile item and emits OpenSupportScreen with that item's
        // demo flag. A new click while the previous one is still waiting replaces it.
        supportIn.switchMap {
            profileData
                .take(1)
                .map { data ->
                    actionsSource.onNext(OpenSupportScreen(data.isDemoMode))
                }
        }.subscribe({}, {}).disposeBy(this)
        // Only asks the repository to reload. The empty error handler ends this subscription
        // silently on error.
        refreshIn.doOnNext({ profileRepository.reload() })
            .subscribe({}, {}).disposeBy(this)
        // PromocodeEntered is emitted whether isSuccess is true or false.
        this.checkPromocodeSuccessIn
            .doOnNext { isSuccess ->
                actionsSource.onNext(PromocodeEntered)
            }.subscribe({}, {}).disposeBy(this)
    }

    fun exitButtonClicked() {
        actionsSource.onNext(ProfileAction.ExitButtonClicked)
    }

    /**
     * Clears the pincode, fingerprint and welcome-dialog flags and sets the auth state to DEMO
     * before emitting LogOut.
     */
    fun logoutDialogOkClicked() {
        preferencesRepository.removeIsUserUsePincodeLogin()
        preferencesRepository.removeIsUserUseFingerPrint()
        preferencesRepository.removeWasShownFingerPrintWelcomeDialog()
        authState.setState(AuthState.DEMO)
        actionsSource.onNext(ProfileAction.LogOut)
    }

    fun refresh() {
        refreshIn.onNext(Any())
    }

    fun changePinClicked() {
        actionsSource.onNext(OpenPincodeChangeScreen)
    }

    fun promocodeClicked() {
        actionsSource.onNext(ShowPromocodeEnterDialog)
    }

    fun promocodeEntered(isPromocodeSuccess: Boolean) {
        this.checkPromocodeSuccessIn.onNext(isPromocodeSuccess)
    }

    fun documentsClicked() {
        actionsSource.onNext(OpenSignedDocumentsScreen)
    }

    fun supportClicked() {
        supportIn.onNext(Any())
    }

    fun tutorialClicked() {
        actionsSource.onNext(OpenTutorialScreen)
    }

    fun pndSmevErrorEvent() {
        actionsSource.onNext(PndSmevErrorEvent)
    }

    fun pndSmevSuccessEvent() {
        actionsSource.onNext(PndSmevSuccessEvent)
    }

    fun clientInfoClicked() {
        actionsSource.onNext(OpenClientInfoScreen)
    }

    fun bankAccountsClicked() {
        actionsSource.onNext(OpenBankAccountsScreen)
    }

    fun signInAsClientClicked() {
        // Clears cached preferences before the login screen is requested.
        CacheUpdateHelper.forceClearCachePreferences(context)
        actionsSource.onNext(OpenLoginScreen)
    }

    /**
     * Expose the outputs read-only. Views observe them, while inputs come only through the click
     * methods.
     */
    fun actions(): ViewOutput<ProfileAction> = actions.asOutput()

    fun profileData(): ViewOutput<ProfileItem> = profileData.asOutput()
}
