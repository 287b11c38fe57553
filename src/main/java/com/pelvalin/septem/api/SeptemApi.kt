/*
 * Declares the client's HTTP contract with its backend as a Retrofit interface, where each method
 * maps one endpoint, its path and its parameters, and Retrofit builds the implementation at
 * runtime. Calls return an RxJava Single, which emits one decoded body, or a Completable, which
 * only signals success or failure. Nothing is sent until a caller subscribes, and each
 * subscription issues a fresh request. Most paths sit under /c_api/v2/4/, but some live under
 * /c_api/v2/5/ or /c_api/v2/6/, so the prefix belongs to each method and cannot be shared. Several
 * flows are split into a request call and a separate confirm call, each with its own request type.
 */
package com.pelvalin.septem.api

import com.pelvalin.septem.accounts.data.AccountDescriptionResponse
import com.pelvalin.septem.accounts.data.AccountInfoResponse
import com.pelvalin.septem.accounts.data.AccountsResponse
import com.pelvalin.septem.accounts.data.CloseAccountRequest
import com.pelvalin.septem.accounts.data.CloseOpportunityResponse
import com.pelvalin.septem.accounts.data.SendEndUserStatementRequest
import com.pelvalin.septem.accounts.data.TerminationNotice
import com.pelvalin.septem.app_version.data.AppVersionResponse
import com.pelvalin.septem.application.data.NewAccountConfirmRequest
import com.pelvalin.septem.application.data.NewAccountConfirmResponse
import com.pelvalin.septem.application.data.NewAccountRequest
import com.pelvalin.septem.application.data.NewAccountResponse
import com.pelvalin.septem.assets.data.AssetInfoResponse
import com.pelvalin.septem.assets.data.AssetsResponse
import com.pelvalin.septem.authorization.data.DemoLoginRequest
import com.pelvalin.septem.authorization.data.DemoLoginResponse
import com.pelvalin.septem.authorization.data.LoginRequest
import com.pelvalin.septem.authorization.data.LoginResponse
import com.pelvalin.septem.authorization.data.ResetPasswordRequest
import com.pelvalin.septem.bankAccounts.data.DeleteBankAccountRequest
import com.pelvalin.septem.bankAccounts.data.NewBankAccountResponse
import com.pelvalin.septem.changePhone.data.ChangePhoneRequest
import com.pelvalin.septem.changePhone.data.ConfirmChangePhoneRequest
import com.pelvalin.septem.createOperation.data.model.CreateInitialOfferingPreorderConfirmResponse
import com.pelvalin.septem.createOperation.data.model.CreateInitialOfferingPreorderRequest
import com.pelvalin.septem.createOperation.data.model.CreatePreorderConfirmRequest
import com.pelvalin.septem.createOperation.data.model.CreatePreorderConfirmResponse
import com.pelvalin.septem.createOperation.data.model.CreatePreorderRequest
import com.pelvalin.septem.createOperation.data.model.CreatePreorderResponse
import com.pelvalin.septem.createOperation.data.model.SellAssetResponse
import com.pelvalin.septem.documents.data.SendSignedDocumentByEmailRequest
import com.pelvalin.septem.documents.data.SignedDocument
import com.pelvalin.septem.documents.data.SignedDocumentsResponse
import com.pelvalin.septem.featureToggles.data.FeatureTogglesResponse
import com.pelvalin.septem.financeRisk.data.ClientFinanceRiskResponse
import com.pelvalin.septem.ideaInfo.data.IdeaAllowedResponse
import com.pelvalin.septem.ideaInfo.data.IdeaInfoResponse
import com.pelvalin.septem.ideaInfo.data.InitialOfferingIdeaInfoResponse
import com.pelvalin.septem.ideas.data.CalculatorDataResponse
import com.pelvalin.septem.ideas.data.IdeasResponse
import com.pelvalin.septem.ideas.data.InitialOfferingIdeaResponse
import com.pelvalin.septem.issuer.data.SecurityIssuer
import com.pelvalin.septem.model.requests.AddBankAccountRequest
import com.pelvalin.septem.model.requests.CheckRegistrationDataRequest
import com.pelvalin.septem.model.requests.HandleEsiaCodeRequest
import com.pelvalin.septem.model.requests.NewClientSmevCheckResultRequest
import com.pelvalin.septem.model.requests.NewClientSmevCompleteRequest
import com.pelvalin.septem.model.requests.NewClientSmevRequest
import com.pelvalin.septem.model.requests.NewUserRequest
import com.pelvalin.septem.model.requests.SellAssetRequest
import com.pelvalin.septem.model.requests.SendEndUserOfferRequest
import com.pelvalin.septem.model.requests.SendReceiptRequest
import com.pelvalin.septem.model.requests.UpdateAccountCashUsageRequest
import com.pelvalin.septem.model.requests.UpdateBankAccountRequest
import com.pelvalin.septem.model.requests.UpdateFinanceRiskRequest
import com.pelvalin.septem.model.requests.UpdateInfoRequest
import com.pelvalin.septem.model.requests.WithdrawalRequest
import com.pelvalin.septem.model.responses.AuthEsiaResponse
import com.pelvalin.septem.model.responses.BankAccountsResponse
import com.pelvalin.septem.model.responses.BankRequisitesResponse
import com.pelvalin.septem.model.responses.BaseResponse
import com.pelvalin.septem.model.responses.CheckEmailResponse
import com.pelvalin.septem.model.responses.CommissionResponse
import com.pelvalin.septem.model.responses.EndUserOfferResponse
import com.pelvalin.septem.model.responses.EndUserStatementResponse
import com.pelvalin.septem.model.responses.HandleEsiaCodeResponse
import com.pelvalin.septem.model.responses.InitialOfferingCommissionResponse
import com.pelvalin.septem.model.responses.NewClientResponse
import com.pelvalin.septem.model.responses.NewClientSmevCheckResultResponse
import com.pelvalin.septem.model.responses.PreCalculatePayoutResponse
import com.pelvalin.septem.model.responses.ReceiptDataResponse
import com.pelvalin.septem.model.responses.SmevNewClientResponse
import com.pelvalin.septem.model.responses.StrategyDescriptionsResponse
import com.pelvalin.septem.operationsHistory.data.OperationsResponse
import com.pelvalin.septem.preorders.data.CancelPreorderRequest
import com.pelvalin.septem.preorders.data.InitialOfferingPreorderResponse
import com.pelvalin.septem.preorders.data.InitialOfferingPreordersResponse
import com.pelvalin.septem.preorders.data.PreordersResponse
import com.pelvalin.septem.profile.data.UserInfoResponse
import com.pelvalin.septem.push.data.RegisterDeviceRequest
import com.pelvalin.septem.zenviren.data.ZenvirenCredentials
import com.pelvalin.septem.quiz.data.QuizResponse
import com.pelvalin.septem.reports.data.DepoReportRequest
import com.pelvalin.septem.reports.data.LastDepoReportDateResponse
import com.pelvalin.septem.securities.data.Security
import com.pelvalin.septem.sms.data.CheckSmsCodeRequest
import com.pelvalin.septem.sms.data.CheckSmsCodeResponse
import com.pelvalin.septem.sms.data.SMSCodeRequest
import com.pelvalin.septem.sms.data.SMSCodeResponse
import com.pelvalin.septem.support.data.ApplicationSettings
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Holds no state. Every path begins with a slash except the one on sellAsset, so all the others
 * resolve from the host root rather than from the base URL's path.
 */
interface SeptemApi {

    /**
     * Its pair is newAccountConfirm at the confirm/ sub-path. That call takes a separate request
     * type and returns a separate response type.
     */
    @POST("/c_api/v2/4/accounts/")
    fun newAccount(@Body body: NewAccountRequest): Single<NewAccountResponse>

    @POST("/c_api/v2/4/accounts/confirm/")
    fun newAccountConfirm(@Body body: NewAccountConfirmRequest): Single<NewAccountConfirmResponse>

    /**
     * Returns SMSCodeResponse, the same type sendSmsCode returns. confirmChangePhone posts a
     * ConfirmChangePhoneRequest to a different path and yields only a BaseResponse.
     */
    @POST("/c_api/v2/4/change_phone/")
    fun changePhone(@Body body: ChangePhoneRequest): Single<SMSCodeResponse>

    @POST("/c_api/v2/4/confirm_change_phone/")
    fun confirmChangePhone(@Body body: ConfirmChangePhoneRequest): Single<BaseResponse>

    @GET("/c_api/v2/4/check_email/")
    fun checkEmail(): Single<CheckEmailResponse>

    @POST("/c_api/v2/4/reset_password/")
    fun resetPassword(@Body body: ResetPasswordRequest): Single<BaseResponse>

    @GET("/c_api/v2/4/get_info/")
    fun userInfo(): Single<UserInfoResponse>

    @GET("/c_api/v2/4/get_accounts/")
    fun accounts(): Single<AccountsResponse>

    /**
     * contractType is an Int written into the path as text. Unlike most paths here, this one has
     * no trailing slash, so the URL ends in the number itself: 3 gives
     * /c_api/v2/4/account_description/3.
     */
    @GET("/c_api/v2/4/account_description/{contract_type}")
    fun accountDescription(@Path("contract_type") contractType: Int): Single<AccountDescriptionResponse>

    @GET("/c_api/v2/4/get_end_user_statement/")
    fun endUserStatement(@Query("slug") slug: String): Single<EndUserStatementResponse>

    /**
     * A Completable drops any response body. Under the RxJava2 call adapter, a non-2xx status
     * reaches onError as an HttpException, so callers learn only whether the call succeeded.
     */
    @POST("/c_api/v2/4/send_end_user_statement/")
    fun sendEndUserStatement(@Body body: SendEndUserStatementRequest): Completable

    @GET("/c_api/v2/4/get_signed_document/")
    fun signedDocument(@Query("document_id") documentId: Int): Single<SignedDocument>

    @POST("/c_api/v2/4/send_signed_document_by_email/")
    fun sendSignedDocumentByEmail(@Body body: SendSignedDocumentByEmailRequest):
            Completable

    @GET("/c_api/v2/4/signed_documents/")
    fun signedDocuments(): Single<SignedDocumentsResponse>

    @GET("/c_api/v2/4/get_assets/")
    fun assets(@Query("account_id") accountId: Int): Single<AssetsResponse>

    @GET("/c_api/v2/4/get_asset_info/")
    fun assetInfo(@Query("asset_id") assetId: Int): Single<AssetInfoResponse>

    @GET("/c_api/v2/4/get_application_settings/")
    fun applicationSettings(): Single<ApplicationSettings>

    @POST("/c_api/v2/4/update_info/")
    fun updateUserInfo(@Body updateInfoRequest: UpdateInfoRequest): Single<BaseResponse>

    @GET("/c_api/v2/4/auth_esia/")
    fun authEsia(): Single<AuthEsiaResponse>

    @POST("/c_api/v2/4/new_client/")
    fun newClient(@Body newUserRequest: NewUserRequest): Single<NewClientResponse>

    /**
     * Returns a Completable, so the server's verdict on the registration data arrives only as
     * success or an error, with no body to inspect.
     */
    @POST("/c_api/v2/4/check_registration_data/")
    fun checkRegistrationData(@Body requestBody: CheckRegistrationDataRequest): Completable

    /**
     * Uses GET with a Completable result, so only the status matters. sendRepeatEmail, just below,
     * returns a BaseResponse instead.
     */
    @GET("/c_api/v2/4/send_confirm_email/")
    fun sendConfirmationEmail(): Completable

    @GET("/c_api/v2/4/send_repeat_email/")
    fun sendRepeatEmail(): Single<BaseResponse>

    @POST("/c_api/v2/4/login/")
    fun login(@Body loginRequest: LoginRequest): Single<LoginResponse>

    @POST("/c_api/v2/4/demo_login/")
    fun demoLogin(@Body loginRequest: DemoLoginRequest): Single<DemoLoginResponse>

    @GET("/c_api/v2/4/accounts/{id}/description/")
    fun accountInfo(@Path("id") accountId: Int): Single<AccountInfoResponse>

    @POST("/c_api/v2/4/register_device/")
    fun registerDevice(@Body registerDeviceRequestBody: RegisterDeviceRequest): Completable

    /**
     * Every filter is required and is sent exactly as passed, so date strings and the ordering key
     * must already be in the form the server parses. date__gte and date__lte keep their double
     * underscores as literal query names. Here account_id is a String, while other methods take it
     * as an Int.
     */
    @GET("/c_api/v2/4/get_operations/")
    fun operations(
        @Query("account_id") account_id: String,
        @Query("type") type: String,
        @Query("date__gte") date_gte: String,
        @Query("date__lte") date_lte: String,
        @Query("offset") offset: Int,
        @Query("ordering") ordering: String,
    ): Single<OperationsResponse>

    @GET("/c_api/v2/4/securities/{id}/")
    fun security(@Path("id") securityId: Int): Single<Security>

    @GET("/c_api/v2/4/get_bank_accounts/")
    fun bankAccounts(): Single<BankAccountsResponse>

    @POST("/c_api/v2/4/add_bank_account/")
    fun addBankAccount(@Body body: AddBankAccountRequest): Single<NewBankAccountResponse>

    @POST("/c_api/v2/4/delete_bank_account/")
    fun deleteBankAccount(@Body body: DeleteBankAccountRequest): Completable

    @POST("/c_api/v2/4/update_bank_account/")
    fun updateBankAccount(@Body body: UpdateBankAccountRequest): Completable

    /**
     * Pages by the offset query value, with account_id sent as an Int.
     */
    @GET("/c_api/v2/4/preorders/")
    fun preorders(
        @Query("account_id") account_id: Int,
        @Query("offset") offset: Int
    ): Single<PreordersResponse>

    /**
     * Returns the nested type PreordersResponse.Preorder directly, not a PreordersResponse
     * wrapper.
     */
    @GET("/c_api/v2/4/preorders/{id}/")
    fun preorder(@Path("id") preorderId: Int): Single<PreordersResponse.Preorder>

    /**
     * Parameter order does not affect the request. Retrofit puts preorderId into the path and
     * sends body as the request body, whatever their positions.
     */
    @POST("/c_api/v2/4/preorders/{id}/cancel/")
    fun cancelPreorder(@Body body: CancelPreorderRequest, @Path("id") preorderId: Int): Completable

    /**
     * Sits under /c_api/v2/5/, while listing, fetching and cancelling preorders stay under
     * /c_api/v2/4/. createPreorderConfirm follows at the confirm/ sub-path.
     */
    @POST("/c_api/v2/5/preorders/")
    fun createPreorder(@Body body: CreatePreorderRequest): Single<CreatePreorderResponse>

    @POST("/c_api/v2/5/preorders/confirm/")
    fun createPreorderConfirm(@Body body: CreatePreorderConfirmRequest): Single<CreatePreorderConfirmResponse>

    /**
     * Both parameters are nullable, and Retrofit omits a query parameter whose value is null.
     * Passing only isin sends a URL with isin alone, and passing both as null sends no query
     * string at all.
     */
    @GET("/c_api/v2/5/preorders/allowed/")
    fun getIdeaAllowedInfo(
        @Query("isin") isin: String?,
        @Query("reg_no") regNo: String?
    ): Single<IdeaAllowedResponse>

    @GET("/c_api/v2/4/get_bank_requisites/")
    fun bankRequisites(@Query("bic") bic: String): Single<BankRequisitesResponse>

    /**
     * accountId is nullable and is dropped from the query when null, while ideaId is always sent.
     */
    @GET("/c_api/v2/4/get_calculator_data/")
    fun calculatorData(
        @Query("idea_id") ideaId: Int,
        @Query("account_id") accountId: Int?,
    ): Single<CalculatorDataResponse>

    /**
     * A buy quote needs an account, an idea and a volume. saleCommission, below, identifies the
     * holding by assetId alone.
     */
    @GET("/c_api/v2/4/get_buy_precommission/")
    fun buyCommission(
        @Query("account_id") accountId: Int,
        @Query("idea_id") ideaId: Int,
        @Query("volume") volume: Int,
    ): Single<CommissionResponse>

    @GET("/c_api/v2/4/get_sale_precommission/")
    fun saleCommission(
        @Query("asset_id") assetId: Int,
        @Query("volume") volume: Int,
    ): Single<CommissionResponse>

    /**
     * accountId goes into the path, while closeAccountRequest is sent as the request body. The
     * result is a Completable, so nothing comes back but success or an error.
     */
    @POST("/c_api/v2/4/accounts/{account_id}/close/")
    fun closeAccount(
        @Path("account_id") accountId: Int,
        @Body closeAccountRequest: CloseAccountRequest
    ): Completable

    @GET("/c_api/v2/4/get_security_issuer/")
    fun securityIssuer(
        @Query("security_id") securityId: Int
    ): Single<SecurityIssuer>

    @GET("/c_api/v2/4/strategy_descriptions/")
    fun strategyDescription(
        @Query("account_id") accountId: Int
    ): Single<StrategyDescriptionsResponse>

    @POST("/c_api/v2/4/update_account_cash_usage/")
    fun updateAccountCashUsage(@Body body: UpdateAccountCashUsageRequest): Completable

    @GET("/c_api/v2/4/feature_toggles/")
    fun featureToggles(): Single<FeatureTogglesResponse>

    @GET("/c_api/v2/4/get_receipt_data/")
    fun receiptData(@Query("account_id") account_id: Int): Single<ReceiptDataResponse>

    @POST("/c_api/v2/4/send_receipt/")
    fun sendReceipt(@Body requestbody: SendReceiptRequest): Completable

    @GET("/c_api/v2/4/get_end_user_offer/")
    fun endUserOffer(): Single<EndUserOfferResponse>

    @POST("/c_api/v2/4/send_end_user_offer/")
    fun sendEndUserOffer(@Body requestbody: SendEndUserOfferRequest): Completable

    @GET("/c_api/v2/4/get_client_finance_risk/")
    fun clientFinanceRisk(): Single<ClientFinanceRiskResponse>

    @POST("/c_api/v2/4/update_client_finance_risk/")
    fun updateClientFinanceRisk(@Body body: UpdateFinanceRiskRequest): Completable

    @POST("/c_api/v2/4/refuse_client_finance_risk/")
    fun refuseClientFinanceRisk(): Completable

    @POST("/c_api/v2/4/withdrawal/")
    fun withdrawal(@Body request: WithdrawalRequest): Completable

    /**
     * Without a leading slash, this path resolves relative to the base URL's path, unlike every
     * other path in this interface. Both forms give the same URL only when the base URL ends at
     * the host root.
     */
    @POST("c_api/v2/4/sell_asset/")
    fun sellAsset(@Body body: SellAssetRequest): Single<SellAssetResponse>

    /**
     * prev_datetime is a required string sent unchanged, so its format is whatever the caller
     * builds.
     */
    @GET("/c_api/v2/4/ideas/")
    fun ideas(@Query("prev_datetime") prev_datetime: String): Single<IdeasResponse>

    /**
     * Lives under /c_api/v2/6/withdrawals/ and takes the account as a query parameter, whereas
     * closeAccount puts the account id in the path.
     */
    @GET("/c_api/v2/6/withdrawals/close_opportunity/")
    fun closeOpportunity(@Query("account_id") accountId: Int): Single<CloseOpportunityResponse>

    @POST("/c_api/v2/4/send_sms_code/")
    fun sendSmsCode(@Body body: SMSCodeRequest): Single<SMSCodeResponse>

    @POST("/c_api/v2/4/check_sms_code/")
    fun checkSmsCode(@Body body: CheckSmsCodeRequest): Single<CheckSmsCodeResponse>

    /**
     * Uses GET with both values as query parameters, so the promo code appears in the request URL.
     * The Completable result carries no body.
     */
    @GET("/c_api/v2/4/activate_promo/")
    fun activatePromo(@Query("client_id") client_id: Int, @Query("promo_code") promo_code: String): Completable

    @GET("/c_api/v2/4/app_version/")
    fun appVersion(): Single<AppVersionResponse>

    /**
     * Combines a path id with a required account_id query. For example, ideaId 12 and accountId 5
     * give /c_api/v2/5/ideas/12/?account_id=5.
     */
    @GET("/c_api/v2/5/ideas/{idea_id}/")
    fun idea(@Path("idea_id") ideaId: Int, @Query("account_id") accountId: Int): Single<IdeaInfoResponse>

    @POST("/c_api/v2/4/handle_esia_code/")
    fun handleEsiaCode(@Body body: HandleEsiaCodeRequest): Single<HandleEsiaCodeResponse>

    @POST("/c_api/v2/4/new_client_smev/")
    fun newClientSmev(@Body body: NewClientSmevRequest): Single<SmevNewClientResponse>

    @POST("/c_api/v2/4/new_client_smev_check_result/")
    fun newClientSmevCheckResult(@Body body: NewClientSmevCheckResultRequest): Single<NewClientSmevCheckResultResponse>

    /**
     * Returns the same NewClientSmevCheckResultResponse type as newClientSmevCheckResult, so both
     * replies can be read by one handler.
     */
    @POST("/c_api/v2/4/new_client_smev_complete/")
    fun newClientSmevComplete(@Body body: NewClientSmevCompleteRequest): Single<NewClientSmevCheckResultResponse>

    @GET("/c_api/v2/5/zenviren_chat/get_credentials/")
    fun getZenvirenCredentials(): Single<ZenvirenCredentials>

    @GET("/c_api/v2/5/quiz/quiz_url/")
    fun getQuizUrl(@Query("security_class") securityClass: String): Single<QuizResponse>

    @GET("/c_api/v2/5/initial_offerings/")
    fun getInitialOfferings(): Single<InitialOfferingIdeaResponse>

    @GET("/c_api/v2/5/initial_offerings/{id}/")
    fun getInitialOffering(@Path("id") initialOfferingId: Int): Single<InitialOfferingIdeaInfoResponse>

    /**
     * Takes a path id and two required query values. For example, 7, 3 and 10 give
     * /c_api/v2/5/initial_offerings/7/commission/?account_id=3&volume=10.
     */
    @GET("/c_api/v2/5/initial_offerings/{initial_offering_id}/commission/")
    fun initialOfferingCommission(
        @Path("initial_offering_id") initialOfferingId: Int,
        @Query("account_id") accountId: Int,
        @Query("volume") volume: Int
    ): Single<InitialOfferingCommissionResponse>

    /**
     * Returns the same CreatePreorderResponse as createPreorder. Both this call and its confirm
     * call need the offering id in the path.
     */
    @POST("/c_api/v2/5/initial_offerings/{id}/create_preorder/")
    fun createInitialOfferingPreorder(
        @Path("id") initialOfferingId: Int,
        @Body body: CreateInitialOfferingPreorderRequest
    ): Single<CreatePreorderResponse>

    /**
     * Reuses CreatePreorderConfirmRequest from createPreorderConfirm but answers with its own
     * CreateInitialOfferingPreorderConfirmResponse type.
     */
    @POST("/c_api/v2/5/initial_offerings/{id}/confirm_preorder/")
    fun createInitialOfferingPreorderConfirm(
        @Path("id") initialOfferingId: Int,
        @Body body: CreatePreorderConfirmRequest
    ): Single<CreateInitialOfferingPreorderConfirmResponse>

    /**
     * Stays under /c_api/v2/4/ even though the offerings themselves are under /c_api/v2/5/. It
     * pages by offset in the same way as preorders.
     */
    @GET("/c_api/v2/4/initial_preorders/")
    fun getInitialOfferingPreorders(
        @Query("account_id") accountId: Int,
        @Query("offset") offset: Int
    ): Single<InitialOfferingPreordersResponse>

    @GET("/c_api/v2/4/initial_preorders/{id}/")
    fun getInitialOfferingPreorder(@Path("id") preorderId: Int): Single<InitialOfferingPreorderResponse>

    /**
     * Despite the get prefix, this is a POST returning a Completable, so no report content comes
     * back in the reply.
     */
    @POST("/c_api/v2/6/depo_report/")
    fun getDepoReport(@Body body: DepoReportRequest): Completable

    @GET("/c_api/v2/6/calendar/last_depo_report_date/")
    fun getLastDepoReportDate(): Single<LastDepoReportDateResponse>

    @GET("/c_api/v2/4/accounts/{account_id}/termination_notice/")
    fun terminationNotice(@Path("account_id") accountId: Int): Single<TerminationNotice>

    /**
     * amount is a Double, and with Retrofit's default string conversion it reaches the query as
     * Double.toString output. So 1500.0 becomes "1500.0", and 12000000.0 becomes "1.2E7".
     */
    @GET("/c_api/v2/4/precalculate_payout/")
    fun preCalculatePayout(
        @Query("account_id") accountId: Int,
        @Query("amount") amount: Double
    ): Single<PreCalculatePayoutResponse>
}
