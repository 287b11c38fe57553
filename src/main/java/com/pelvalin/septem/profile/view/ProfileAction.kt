/*
 * A sealed set of profile actions: each case but one is a singleton object, so a `when` over
 * ProfileAction can cover every case with no else branch.
 */
package com.pelvalin.septem.profile.view

sealed class ProfileAction {
    object OpenPincodeChangeScreen : ProfileAction()
    object ShowPromocodeEnterDialog : ProfileAction()
    object OpenSignedDocumentsScreen : ProfileAction()
    /**
     * The only case carrying data; as a data class, two instances with the same isDemo are equal.
     */
    data class OpenSupportScreen(val isDemo: Boolean) : ProfileAction()
    object OpenTutorialScreen : ProfileAction()
    object ExitButtonClicked : ProfileAction()
    object LogOut : ProfileAction()
    object PndSmevErrorEvent : ProfileAction()
    object PndSmevSuccessEvent : ProfileAction()
    object OpenClientInfoScreen : ProfileAction()
    object OpenBankAccountsScreen : ProfileAction()
    object OpenLoginScreen : ProfileAction()
    object PromocodeEntered : ProfileAction()
}
