/*
 * Builds every endpoint URL for the app's server API and keeps the app's session and settings
 * values in one private preference file named "SEPTEM". It also builds local file paths and clears
 * WebView cookies. Each URL method fills the mutable template URL_API with API_VERSION and
 * API_SUB_VERSION at the moment it is called, so setServerUrlApi, setApiVersion and
 * setApiSubversion change only URLs built after them, and strings built earlier keep the old base.
 * Each preference getter returns a fixed default when its key is absent, such as "" for strings,
 * -1 for ids and "demo" for the user mode. The class holds no instance state, and every member is
 * static.
 */
package com.pelvalin.septem.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.pelvalin.septem.L;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;

import java.io.File;
import java.net.URLEncoder;
import java.util.Date;

/**
 * Класс для работы с URL Сервера
 */

public class UrlHelper{

    /**
     * Log tag used only by the two branches of clearCookies.
     */
    private final static String TAG = "UrlHelper";

    /**
     * Server root without a trailing slash; getFullServerImageUrlByPath appends server-relative
     * paths straight onto it.
     */
    private static String URL_SERVER_NO_END_SLASH = "https://api.broker.example:443";
    /**
     * Derived once when the class loads; setServerUrlApi and setDefaultServerUrl never reassign
     * it, so image URLs built from it keep this root even after the API base is moved.
     */
    private static String URL_SERVER = URL_SERVER_NO_END_SLASH + "/";
    /**
     * Template with two %s slots, filled in order by API_VERSION and then API_SUB_VERSION; with 2
     * and 4 it formats to the root followed by "c_api/v2/4/".
     */
    private static String URL_API = URL_SERVER + "c_api/v%s/%s/";
    /**
     * Public and mutable, read on each URL build, so a new value applies to the next built URL
     * only; setDefaultServerUrl resets both numbers to 2 and 4.
     */
    public static int API_VERSION = 2;
    public static int API_SUB_VERSION = 4;

    /**
     * Folder under external storage, with slashes on both sides so a file name can be appended
     * straight after it.
     */
    private static final String FOLDER_DB_STORAGE = "/pelvalin/septem/";
    /**
     * Key names inside the "SEPTEM" preference file; each save and get pair below must use the
     * same constant, or a read falls back to its default.
     */
    private static final String TOKEN_KEY = "key";
    private static final String CLIENT_ID_KEY = "client_id";
    private static final String PHONE_KEY = "phone";
    private static final String EMAIL_KEY = "email";
    private static final String CURRENT_ACCOUNT_KEY = "current_account";
    private static final String SMEV_REQUEST_ID_KEY = "request_id";
    private static final String SMEV_FIRST_CHECK_KEY = "smev_first_check";
    private static final String ACTUAL_FIREBASE_TOKEN = "registration_id";
    private static final String OLD_FIREBASE_TOKEN = "old_registration_id";
    private static final String UNIQUE_DEVICE_ID = "device_id";
    private static final String TELEGRAM_DEFAULT_HELLO_MESSAGE = "default_hello_message";
    private static final String TELEGRAM_SUPPORT_PHONE = "support_telegram_phone";
    private static final String TELEGRAM_SUPPORT_NICK = "support_telegram_nick";
    private static final String SUB_BROKER_SUPPORT_PHONE = "support_phone";
    private static final String SUB_BROKER_EMAIL = "support_email";
    private static final String SUB_BROKER_APPLICATION_DESCRIPTION = "application_description";
    private static final String SUB_BROKER_WORK_HOURS = "work_hours";
    private static final String ACCOUNT_ID_KEY = "account_id";
    /**
     * The only public key here, so other classes may read the first-launch flag by this name.
     */
    public static final String IS_FIRST_APP_LAUNCH = "first_app_launch";
    private static final String IS_FIRST_APP_LAUNCH_TIME = "first_app_launch_time";
    private static final String USER_MODE = "user_mode";
    private static final String USER_INFO_FIO = "user_info_fio";
    private static final String USER_CLIENT_ID = "user_client_id";
    private final static String METRICA_USER_ID = "metrica_user_id";

    //получение пути к базе
    public static String getDatabasePath(String pDBName) {
        //создает папку приложения
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + FOLDER_DB_STORAGE;
        // Builds the folder path from the external storage root plus FOLDER_DB_STORAGE, then the
        // file inside it.
        File projDir = new File(dirPath);
        // Creates missing parent folders as well; when the folder already exists the call does
        // nothing, so repeated calls just return the same path.
        projDir.mkdirs();
        File dbFile = new File(projDir, pDBName);
        return dbFile.getAbsolutePath();
    }

    // a file in the app's own internal folder, which other apps can't read
    public static String getInternalPath(Context pContext, String pFileName) {
        return new File(pContext.getFilesDir(), pFileName).getAbsolutePath();
    }

    //получение пути к папке
    public static String getDatabasePath() {
        // Same folder as the one-argument overload, with the trailing slash kept, but this version
        // does not create it.
        return Environment.getExternalStorageDirectory().getAbsolutePath() +  FOLDER_DB_STORAGE;
    }

    /**
     * Each endpoint method below follows this pattern: format URL_API with the current version
     * numbers, then append the endpoint name with a trailing slash; with 2 and 4 this gives the
     * root plus "c_api/v2/4/login/".
     */
    public static String getAuthUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "login/";
    } 

    public static String getSendSMSCodeUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "send_sms_code/";
    } 

    public static String getCheckSMSCodeUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "check_sms_code/";
    } 

    public static String getDemoLoginUrl(){
        return  String.format(URL_API, API_VERSION, API_SUB_VERSION) + "demo_login/";
    }

    public static String getResetPasswordUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "reset_password/";
    }

    public static String getAuthEsiaUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "auth_esia/";
    }

    public static String getIdeasUrl(String prev_datetime){
        // Stays empty if encoding throws, so a failed encode still yields a well-formed URL.
        String dt = "";
        try{
            // Form encoding, so a space in the timestamp becomes "+" and a colon becomes "%3A". A
            // null argument throws here and leaves dt empty.
            dt = URLEncoder.encode(prev_datetime, "utf-8");
        } catch(Exception e){
        }

        // The query is added only when the raw argument is not the empty string. For "" the URL
        // ends at "get_ideas/". For null, equals is false and the URL ends with "?prev_datetime="
        // and an empty value.
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) +
                "get_ideas/" + ( ("".equals(prev_datetime)) ? "":"?prev_datetime="+dt);
    }

    public static String buyIdeaUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "buy_idea/";
    }

    public static String sellAssetUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "sell_asset/";
    }

    public static String getWithdrawalUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "withdrawal/";
    }

    public static String getCancelOrderUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "cancel_order/";
    }

    public static String getPrecalculatePayoutUrl(int account_id, double amount){
        // The amount is appended with Java's double formatting, so 1500 becomes "amount=1500.0"
        // and ten million becomes "amount=1.0E7".
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "precalculate_payout/" +
                "?account_id=" + account_id + "&amount="+amount;
    }

    public static String setCurrentAccountUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "set_current_account/";
    }

    public static String getAccoutDeposinSummaryUrl(int account_id){
        // The id is a path segment with no trailing slash: id 15 gives
        // ".../account_deposit_summary/15", and the update variant below gives
        // ".../account_deposit_summary/15/update/".
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "account_deposit_summary/" + account_id;
    }

    public static String getAccoutDepositSummaryUpdateUrl(int account_id){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "account_deposit_summary/" + account_id + "/update/";
    }

    public static String getBuyPprecommissionUrl(int account_id, int idea_id, long volume){
        // Unlike most endpoints here, the query starts right after the trailing slash, as in
        // ".../get_buy_precommission/?account_id=...".
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_buy_precommission/" +
                "?account_id=" + account_id + "&idea_id=" + idea_id + "&volume=" + volume;
    }

    public static String getSaelPprecommissionUrl(int asset_id, long volume){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_sale_precommission/" +
                "?asset_id=" + asset_id + "&volume=" + volume;
    }

    public static String getSecuritiesUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_securities/";
    }

    public static String getSecurityIssuerUrl(long security_id){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_security_issuer/" +
                "?security_id=" + security_id;
    }

    public static String getInvestorsUrl(int idea_id){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_investors/" +
                "?idea_id=" + idea_id;
    }

    public static String getEndUserOfferUrl(){
        return  String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_end_user_offer/";
    }

    public static String getEndUserStatementUrl(String accounts){
        // The accounts string is appended under the name slug exactly as given, without URL
        // encoding.
        return  String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_end_user_statement/" + "?slug=" + accounts;
    }

    public static String getCalculatorDataUrl(int idea_id, int accountId){
        // An account id above zero adds "&account_id=" to the query. Zero or a negative value,
        // such as the -1 default from getAccountId, leaves only idea_id.
        return  accountId > 0 ?
                String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_calculator_data/" +
                        "?idea_id=" + idea_id + "&account_id=" + accountId:
                String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_calculator_data/" +
                        "?idea_id=" + idea_id;
    }

    public static String getNewAccountUrl(){
        return  String.format(URL_API, API_VERSION, API_SUB_VERSION) + "new_account/";
    }

    public static String getHandleEsiaCodeUrl(){
        return  String.format(URL_API, API_VERSION, API_SUB_VERSION) + "handle_esia_code/";
    }

    public static String getNewClientUrl(){
        return  String.format(URL_API, API_VERSION, API_SUB_VERSION) + "new_client/";
    }

    public static String getCheckRegDataUrl(){
        return  String.format(URL_API, API_VERSION, API_SUB_VERSION) + "check_registration_data/";
    }

    public static String getNewClientSmevCheckResultUrl(){
        return  String.format(URL_API, API_VERSION, API_SUB_VERSION) + "new_client_smev_check_result/";
    }

    public static String getNewClientSmevUrl(){
        return  String.format(URL_API, API_VERSION, API_SUB_VERSION) + "new_client_smev/";
    }

    public static String getNewClientSmevCompleteUrl(){
        return  String.format(URL_API, API_VERSION, API_SUB_VERSION) + "new_client_smev_complete/";
    }

    public static String getSmevCheckSMSUrl(){
        return  String.format(URL_API, API_VERSION, API_SUB_VERSION) + "smev_check_sms/";
    }

    public static String getFindSettlementsUrl(){
        return  String.format(URL_API, API_VERSION, API_SUB_VERSION) + "find_settlements/";
    }

    public static String getFindStreetsUrl(){
        return  String.format(URL_API, API_VERSION, API_SUB_VERSION) + "find_streets/";
    }

    public static String getUpdateInfoUrl(){
        return  String.format(URL_API, API_VERSION, API_SUB_VERSION) + "update_info/";
    }

    public static String getAddBankAccountUrl(){
        return  String.format(URL_API, API_VERSION, API_SUB_VERSION) + "add_bank_account/";
    }

    public static String getUpdateBankAccountUrl(){
        return  String.format(URL_API, API_VERSION, API_SUB_VERSION) + "update_bank_account/";
    }

    public static String getSignedDocumentsUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "signed_documents/";
    }

    public static String getDocumentUrl(int document_id){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_signed_document/" +
                "?document_id=" + document_id;
    }

    public static String getSendSignedDocumentByEmailUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "send_signed_document_by_email/";
    }

    public static String getClientTariffsUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_client_tariffs/";
    }

    public static String getDetailedZipUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_detailed_zip/";
    }

    public static String getReceiptDataUrl(int account_id){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_receipt_data/" +
                "?account_id=" + account_id;
    }

    public static String getOperationsUrl(String accounts, String operations, String dateBegin, String dateEnd, long offset){
        // account_id, offset and ordering=-date are always sent. Each of type, date__gte and
        // date__lte is added only when its argument is not the empty string. Values go in as
        // given, without encoding. For example operations "" with both dates set gives
        // "?account_id=A&date__gte=B&date__lte=E&offset=0&ordering=-date".
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_operations/" +
                "?account_id=" + accounts
                + ( ("".equals(operations)) ? "" : "&type=" + operations)
                + ( ("".equals(dateBegin)) ? "" : "&date__gte=" + dateBegin)
                + ( ("".equals(dateEnd)) ? "" : "&date__lte=" + dateEnd)
                + "&offset=" + offset + "&ordering=-date";
    }

    public static String getAddClientReceiptsUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "add_client_receipts/";
    }

    public static String getSendReceiptUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "send_receipt/";
    }

    public static String getClientReceiptsUrl(int account_id){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_client_receipts/" +
                "?account_id=" + account_id;
    }

    public static String get4InfoUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_4info/";
    }

    public static String getAssetsUrl(int account_id){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_assets/" +
                "?account_id=" + account_id;
    }

    public static String getAssetInfoUrl(int asset_id){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_asset_info/" +
                "?asset_id=" + asset_id;
    }


    public static String getAccountsUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_accounts/";
    }

    public static String getSendEndUserOfferUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "send_end_user_offer/";
    }

    public static String getSendEndUserStatementUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "send_end_user_statement/";
    }

    public static String getUserInfoUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_info/";
    }

    public static String getBankAccountsUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_bank_accounts/";
    }

    public static String getBankRequisitesUrl(){
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_bank_requisites/";
    }

    public static String getStrategyDescriptionsUrl(int accountId){
        // The account id goes into the query under the camel-case name accountId, not account_id
        // as in most other endpoints.
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "strategy_descriptions/?accountId="+accountId;
    }

    public static String getAccountDescriptionsUrl(int accountType){
        // The accountType argument is sent under the query name accountId.
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "account_descriptions/?accountId="+accountType;
    }

    public static String getAccountTaxesInfoUrl (int account_id) {
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_account_taxes_info/" + "?account_id=" + account_id ;
    }

    public static String getFullServerImageUrl(String image_name) {
        // Uses URL_SERVER with its trailing slash plus "fs/", so image_name should carry no
        // leading slash.
        return URL_SERVER + "fs/" + image_name;
    }

    public static String getRefreshNotificationFirebaseTokenUrl() {
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "refresh_notifications_token/";
    }

    public static String getRegisterDeviceUrl() {
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "register_device/";
    }

    public static String getSupportSettingsUrl() {
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_support_settings/";
    }

    public static String getApplicationSettingsUrl() {
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_application_settings/";
    }

    public static String getUpdateClientFinanceRiskUrl() {
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "update_client_finance_risk/";
    }

    public static String getRefuseClientFinanceRiskUrl() {
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "refuse_client_finance_risk/";
    }

    public static String getClientFinanceRiskUrl() {
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_client_finance_risk/";
    }

    public static String getClientIsPossibleFillFinanceRiskUrl() {
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "get_client_is_possible_fill_finance_risk/";
    }

    public static String getActivatePromocodeUrl(String clientId, String promocode) {
        // Only the promo code goes through urlEncode. The client id is appended as given, and an
        // encoding failure sends an empty promo_code value.
        return String.format(URL_API, API_VERSION, API_SUB_VERSION) + "activate_promo/" + "?client_id=" + clientId + "&promo_code=" + urlEncode(promocode);
    }

    public static String getFullServerImageUrlByPath(String imageUrl){
        // Appends the path to the root with no slash between them, so imageUrl must start with "/"
        // to form a valid URL.
        return URL_SERVER_NO_END_SLASH + imageUrl;
    }

    public static String urlEncode(String str){
        // Returned unchanged when encoding throws, so callers get "" rather than an exception.
        String res = "";
        try{
            // Form encoding with UTF-8: spaces become "+" and non-ASCII characters become
            // percent-encoded UTF-8 bytes. A null argument throws a NullPointerException, which
            // the catch absorbs.
            res = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e){
        }
        return res;
    }

    //db
    public static void removeKey(Activity pActivity){
        // Mode 0 is the private mode, so only this app can read the file. commit writes to storage
        // before returning, which lets the next read on any thread see the removal.
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.remove(TOKEN_KEY);
        ed.commit();
    }

    public static void removeKey(Context pContext){
        // Uses the passed context directly instead of the application context. Preferences opened
        // by the same name within the app share one file, so both overloads clear the same key.
        SharedPreferences preferences = pContext.getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.remove(TOKEN_KEY);
        ed.commit();
    }

    public static void saveKey(String pKey, Context pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(TOKEN_KEY, pKey);
        ed.commit();
    }

    public static String getKey(Context pActivity){
        // Returns "" when no token was saved or after removeKey, so callers can test for the empty
        // string instead of null.
        return pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0).getString(TOKEN_KEY, "");

    }

    public static void saveClientId(int pClientId, Context pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putInt(CLIENT_ID_KEY, pClientId);
        ed.commit();
    }

    public static int getClientId(Activity pActivity){
        // -1 means no client id has been saved.
        return pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0).getInt(CLIENT_ID_KEY, -1);
    }

    public static void saveAccountId(int account_id, Activity pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putInt(ACCOUNT_ID_KEY, account_id);
        ed.commit();
    }

    public static int getAccountId(Activity pActivity){
        // -1 means no account id has been saved.
        return pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0).getInt(ACCOUNT_ID_KEY, -1);
    }

    public static void savePhone(String pPhone, Context pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(PHONE_KEY, pPhone);
        ed.commit();
        // Runs after the commit, so the analytics user id is set only once the phone is stored; an
        // empty or null phone is passed on unchanged.
        AppAnalyticsHelper.setUserId(pPhone);
    }

    public static String getPhone(Activity pActivity){
        return pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0).getString(PHONE_KEY, "");
    }

    public static String getPhone(Context pContext){
        return pContext.getSharedPreferences("SEPTEM", 0).getString(PHONE_KEY, "");
    }

    public static void saveEmail(String pEmail, Context pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(EMAIL_KEY, pEmail);
        ed.commit();
    }

    public static String getEmail(Activity pActivity){
        return pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0).getString(EMAIL_KEY, "");
    }

    @SuppressWarnings("deprecation")
    public static void clearCookies(Context context)
    {
    	
        // Lollipop introduced the asynchronous removal API; older devices need the
        // CookieSyncManager path in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	L.d(TAG, "Using clearCookies code for API >=" + String.valueOf(Build.VERSION_CODES.LOLLIPOP));
            // Passing null means no callback, so removal finishes in the background, and this
            // method can return before cookies are gone.
            CookieManager.getInstance().removeAllCookies(null);
            // Writes the cookie store's current state to persistent storage, so cleared cookies do
            // not come back after a process restart.
            CookieManager.getInstance().flush();
        } else {

        	L.d(TAG, "Using clearCookies code for API <" + String.valueOf(Build.VERSION_CODES.LOLLIPOP));
        	// On older versions CookieSyncManager must exist before CookieManager changes can be
        	// synced to storage.
        	CookieSyncManager cookieSyncMngr=CookieSyncManager.createInstance(context);
        	cookieSyncMngr.startSync();

			// Removes persistent and session cookies in turn, since older versions treat them as
			// separate stores.
			CookieManager cookieManager=CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
        	
            // Stops the periodic sync and then forces one immediate sync, so the removals reach
            // storage at once.
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    public static void saveOrigin(int pNum, Activity pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        // The "ORIGIN" key is a plain literal, not one of the constants above, so any reader must
        // spell it the same way.
        ed.putInt("ORIGIN", pNum);
        ed.commit();
    }

    public static void saveOrigin(int pNum, Context pContext){
        SharedPreferences preferences = pContext.getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putInt("ORIGIN", pNum);
        ed.commit();
    }

    public static int getOrigin(Activity pActivity){
        // Defaults to 1, not -1, when no origin has been saved.
        return pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0).getInt("ORIGIN", 1);
    }


    public static void saveCurrentAccount(int pCurrentAccount, Activity pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putInt(CURRENT_ACCOUNT_KEY, pCurrentAccount);
        ed.commit();
    }

    public static int getCurrentAccount(Activity pActivity){
        // -1 means no current account is stored, including after removeCurrentAccount.
        return pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0).getInt(CURRENT_ACCOUNT_KEY, -1);
    }

    public static void removeCurrentAccount(Activity pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.remove(CURRENT_ACCOUNT_KEY);
        ed.commit();
    }
    
    public static void saveSmevRequestId(String pRequestId, Activity pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(SMEV_REQUEST_ID_KEY, pRequestId);
        ed.commit();
    }

    public static String getSmevRequestId(Context pActivity){
        return pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0).getString(SMEV_REQUEST_ID_KEY, "");
    }

    public static void removeSmevRequestId(Context pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.remove(SMEV_REQUEST_ID_KEY);
        ed.commit();
    }    
    
    public static String saveFirstCheckSmev(Context pActivity){
    	SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        // Formats the current moment with the "dd.MM.yyyy HH:mm:ss" pattern, so two-digit days and
        // months come first and hours use the 24-hour clock.
        String curentDateTime = DateTimeHelper.DateToString(new Date(), "dd.MM.yyyy HH:mm:ss");
        ed.putString(SMEV_FIRST_CHECK_KEY, curentDateTime);
        ed.commit();
        // Returns the exact string that was stored, so the caller can use it without a second
        // read; each call overwrites the earlier check time.
        return curentDateTime;
    }
    
    public static String getFirstCheckSmev(Context pActivity){
        // Returns "" when saveFirstCheckSmev has not run since the key was last written.
        return pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0).getString(SMEV_FIRST_CHECK_KEY, "");
    }

    /**
     * The current and previous push tokens are kept under separate keys, so saving one never
     * touches the other.
     */
    public static void saveActualFirebaseToken(String pToken, Context pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(ACTUAL_FIREBASE_TOKEN, pToken);
        ed.commit();
    }

    public static void removeActualFirebaseToken(Context pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.remove(ACTUAL_FIREBASE_TOKEN);
        ed.commit();
    }

    public static String getActualFirebaseToken(Context pContext){
        return pContext.getApplicationContext().getSharedPreferences("SEPTEM", 0).getString(ACTUAL_FIREBASE_TOKEN, "");

    }

    /**
     * Stores the previous token under its own key; getOldFirebaseToken returns "" until one is
     * saved.
     */
    public static void saveOldFirebaseToken(String pToken, Context pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(OLD_FIREBASE_TOKEN, pToken);
        ed.commit();
    }

    public static void removeOldFirebaseToken(Context pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.remove(OLD_FIREBASE_TOKEN);
        ed.commit();
    }

    public static String getOldFirebaseToken(Context pContext){
        return pContext.getApplicationContext().getSharedPreferences("SEPTEM", 0).getString(OLD_FIREBASE_TOKEN, "");

    }

    public static String getUniqueDeviceID(Context pContext){
        // Returns "" until saveUniqueDeviceID has run. Nothing here generates the id, so callers
        // must create and save it first.
        return pContext.getApplicationContext().getSharedPreferences("SEPTEM", 0).getString(UNIQUE_DEVICE_ID, "");
    }

    public static void saveUniqueDeviceID(String pDeviceid, Context pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(UNIQUE_DEVICE_ID, pDeviceid);
        ed.commit();
    }

    /**
     * This and the setters below store support and sub-broker settings as plain strings; each
     * paired getter returns "" when the value was never saved.
     */
    public static void saveTelegramDefaultMessage(String pTelegramDefaultMessage, Context pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(TELEGRAM_DEFAULT_HELLO_MESSAGE, pTelegramDefaultMessage);
        ed.commit();
    }

    public static String getTelegramDefaultMessage(Context pContext){
        return pContext.getApplicationContext().getSharedPreferences("SEPTEM", 0).getString(TELEGRAM_DEFAULT_HELLO_MESSAGE, "");

    }

    public static void saveTelegramSupportPhone(String pTelegramSupportPhone, Context pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(TELEGRAM_SUPPORT_PHONE, pTelegramSupportPhone);
        ed.commit();
    }

    public static String getTelegramSupportPhone(Context pContext){
        return pContext.getApplicationContext().getSharedPreferences("SEPTEM", 0).getString(TELEGRAM_SUPPORT_PHONE, "");

    }

    public static void saveTelegramSupportNick(String pTelegramSupportNick, Context pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(TELEGRAM_SUPPORT_NICK, pTelegramSupportNick);
        ed.commit();
    }

    public static String getTelegramSupportNick(Context pContext){
        return pContext.getApplicationContext().getSharedPreferences("SEPTEM", 0).getString(TELEGRAM_SUPPORT_NICK, "");

    }

    public static void saveSubBrokerSupportPhone(String pSubBrokerSupportPhone, Context pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(SUB_BROKER_SUPPORT_PHONE, pSubBrokerSupportPhone);
        ed.commit();
    }

    public static String getSubBrokerSupportPhone(Context pContext){
        return pContext.getApplicationContext().getSharedPreferences("SEPTEM", 0).getString(SUB_BROKER_SUPPORT_PHONE, "");

    }

    public static void saveSubBrokerEmail(String pSupportEmail, Context pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(SUB_BROKER_EMAIL, pSupportEmail);
        ed.commit();
    }

    public static String getSubBrokerEmail(Context pContext){
        return pContext.getApplicationContext().getSharedPreferences("SEPTEM", 0).getString(SUB_BROKER_EMAIL, "");

    }

    public static void saveSubBrokerApplicationDescription(String pApplicationDescription, Context pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(SUB_BROKER_APPLICATION_DESCRIPTION, pApplicationDescription);
        ed.commit();
    }

    public static String getSubBrokerApplicationDescription(Context pContext){
        return pContext.getApplicationContext().getSharedPreferences("SEPTEM", 0).getString(SUB_BROKER_APPLICATION_DESCRIPTION, "");

    }

    public static void saveSubBrokerWorkHours(String pWorkHours, Context pActivity){
        SharedPreferences preferences = pActivity.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(SUB_BROKER_WORK_HOURS, pWorkHours);
        ed.commit();
    }

    public static String getSubBrokerWorkHours(Context pContext){
        return pContext.getApplicationContext().getSharedPreferences("SEPTEM", 0).getString(SUB_BROKER_WORK_HOURS, "");

    }

    /**
     * Stores whatever flag the caller passes; nothing here sets it automatically on launch.
     */
    public static void saveFirstAppLaunchInfo(Context pContext, boolean pIsFirstAppLaunch){
        SharedPreferences preferences = pContext.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putBoolean(IS_FIRST_APP_LAUNCH, pIsFirstAppLaunch);
        ed.commit();
    }

    public static boolean getFirstAppLaunchInfo(Context pContext){
        // Returns false when the flag was never written, so an unset flag reads the same as a
        // stored false.
        return pContext.getApplicationContext().getSharedPreferences("SEPTEM", 0).getBoolean(IS_FIRST_APP_LAUNCH, false);
    }

    public static void saveFirstAppLaunchTime(Context pContext, String pFirstLaunchTime){
        SharedPreferences preferences = pContext.getApplicationContext().getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(IS_FIRST_APP_LAUNCH_TIME, pFirstLaunchTime);
        ed.commit();
    }

    public static String getFirstAppLaunchTime(Context pContext){
        // Returns "" when no launch time was saved; the stored text keeps whatever format the
        // caller used.
        return pContext.getApplicationContext().getSharedPreferences("SEPTEM", 0).getString(IS_FIRST_APP_LAUNCH_TIME, "");
    }

    @SuppressLint("ApplySharedPref")
    public static void saveUserDemoMode(Context pContext){
        SharedPreferences preferences = pContext.getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        // Writes the literal "demo", the same value getUserMode returns when no mode is stored.
        ed.putString(USER_MODE, "demo");
        ed.commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void saveUserRealMode(Context pContext) {
        SharedPreferences preferences = pContext.getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(USER_MODE, "real");
        ed.commit();
    }

    /**
     * Unlike the demo and real setters, this stores any string, so a value other than "demo" or
     * "real" is kept as is.
     */
    public static void saveUserMode(Context pContext, String pUserMode) {
        SharedPreferences preferences = pContext.getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(USER_MODE, pUserMode);
        // apply writes to disk in the background, but the in-memory value changes at once, so
        // getUserMode right after sees the new mode.
        ed.apply();
    }

    public static String getUserMode(Context pContext) {
        // Defaults to "demo", so a user with no stored mode is reported as in demo mode.
        return pContext.getSharedPreferences("SEPTEM", 0).getString(USER_MODE, "demo");
    }

    public static String getUserInfoFIO(Context pContext){
        return pContext.getApplicationContext().getSharedPreferences("SEPTEM", 0).getString(USER_INFO_FIO, "");
    }

    public static void saveUserInfoFIO(String pFIO, Context pContext) {
        SharedPreferences preferences = pContext.getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(USER_INFO_FIO, pFIO);
        ed.commit();
    }

    public static int getUserClientId(Context pContext){
        // Stored separately from CLIENT_ID_KEY, so saveClientId and saveUserClientId do not affect
        // each other.
        return pContext.getApplicationContext().getSharedPreferences("SEPTEM", 0).getInt(USER_CLIENT_ID, -1);
    }

    @SuppressLint("ApplySharedPref")
    public static void saveUserClientId(int pClientId, Context pContext) {
        SharedPreferences preferences = pContext.getSharedPreferences("SEPTEM", 0);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putInt(USER_CLIENT_ID, pClientId);
        // Asynchronous write. The in-memory value is visible at once, but it may not be on disk if
        // the process dies right after.
        ed.apply();
    }

    public static void setServerUrlApi(String pUrlApi) {
        // Adds "/c_api/" to the given base, so the base should have no trailing slash: base B
        // becomes B followed by "/c_api/v%s/%s/", and a base ending in "/" would give a double
        // slash. URL_SERVER is not changed, so image URLs keep the default root.
        URL_API = pUrlApi + "/c_api/v%s/%s/";
    }

    public static void setApiVersion(int pApiVersion) {
        // Takes effect on the next built URL; URLs already built keep the old number.
        API_VERSION = pApiVersion;
    }

    public static void setApiSubversion(int pApiSubVersion) {
        API_SUB_VERSION = pApiSubVersion;
    }

    public static void setDefaultServerUrl() {
        // Restores the same values the fields start with at class load, undoing any earlier
        // setServerUrlApi and version setters.
        API_VERSION = 2;
        API_SUB_VERSION = 4;
        URL_API = URL_SERVER + "c_api/" + "v%s/%s/";
    }

    public static String getDefaultSeverUrl() {
        // Returns the formatted API root with no endpoint, for example ending in "c_api/v2/4/"
        // with the default numbers.
        return String.format(URL_API, API_VERSION, API_SUB_VERSION);
    }

    public static int getApiVersion(){
        // Reports the version currently used to build URLs, which may differ from the default
        // after setApiVersion.
        return API_VERSION;
    }

    public static int getApiSubVersion(){
        return API_SUB_VERSION;
    }

}
