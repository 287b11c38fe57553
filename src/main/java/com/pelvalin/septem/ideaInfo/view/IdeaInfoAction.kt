/*
 * Defines the closed set of actions the idea info screen can emit: cases without data are
 * singleton objects, and cases that need data carry it as constructor fields, so a when over
 * IdeaInfoAction can be exhaustive without an else branch.
 */
package com.pelvalin.septem.ideaInfo.view

sealed class IdeaInfoAction {

    object OpenYieldInfoActivity : IdeaInfoAction()

    data class OpenIssuerActivity(
        val securityId: Int,
        val shortName: String
    ) : IdeaInfoAction()

    object CloseScreen : IdeaInfoAction()

    object StartPndCheckService : IdeaInfoAction()

    object PndBlockDialog : IdeaInfoAction()

    object ShowMainScreen : IdeaInfoAction()

    object ShowEdoStart : IdeaInfoAction()

    object ShowOpenAccountScreen : IdeaInfoAction()

    object NoActiveAccountsInfo : IdeaInfoAction()

    object IdeaInfoOperationsNotAvailable : IdeaInfoAction()

    data class ShowDialogDemoContent(
        val dialogMode: Int
    ) : IdeaInfoAction()

    data class ShowDSAgreementActivity(
        val accountId: Int,
        val ideaId: Int,
        val offerPrice: Double,
        val name: String,
        val isin: String,
        val septemRating: Float,
        val ideaType: Int
    ) : IdeaInfoAction()

    /**
     * progress defaults to 0 when a caller omits it; it is the only field in this hierarchy with a
     * default.
     */
    data class BuyIdeaEnterAmount(
        val accountId: Int,
        val ideaId: Int,
        val offerPrice: Double,
        val name: String,
        val isin: String,
        val rating: Float,
        val progress: Int = 0,
        val mode: Int,
        val ideaType: Int
    ) : IdeaInfoAction()

    data class OpenInfoLink(
        val infoLink: String,
        val errorMessage: String
    ) : IdeaInfoAction()

    data class NeedToGetTested(
        val securityClass: String
    ) : IdeaInfoAction()

    object IdeaDateIsOver : IdeaInfoAction()

    object DataNotReady : IdeaInfoAction()

    /**
     * As a plain class, not a data class, two ShowError values with the same message are not
     * equal, and errorMessage may be null.
     */
    class ShowError(
        val errorMessage: String?
    ) : IdeaInfoAction()
}
