/*
 * Keeps the current user, account and order values in static fields and turns them into the JSON
 * parameter strings sent with AppMetrica events. Each setter stores its value, normalizing or
 * escaping some of them first, and then calls initAppMetricaParams, which rebuilds every non-final
 * parameter field from the whole current state. A caller reads one of those fields and passes it
 * with an event name to reportYandexMetricaEvent, which forwards both to
 * YandexMetrica.reportEvent. All state is static and shared across the process, so a value set on
 * one screen appears in every string built afterwards until it is overwritten. The non-final
 * fields stay null until some setter has run, and the mode-keyed ones only get a real mode key
 * once setUserMode has run.
 */
package com.pelvalin.septem.helpers.appanalytics;

import android.content.Context;

import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.AccountModel;
import com.yandex.metrica.YandexMetrica;

/**
 * Every member is static and nothing here creates an instance. No member clears the stored values,
 * so each one lasts until its setter is called again.
 */
public class AppAnalyticsHelper {
	/*			Yandex Appmetrica analytics helper		*/

    private static String mUserId = "";
    /**
     * Cached inputs for the parameter strings, all starting as "". That empty string is the marker
     * initAppMetricaParams tests to choose a short fallback form, so none of these may become
     * null: every builder calls equals on them, and a null would throw there and stop the rebuild
     * partway.
     */
    private static String mUserAccountId = "";
    private static String mUserAccountBalance = "";
    private static String mIdeaName = "";
    private static String mOrderId = "";
    private static String mCount = "";
    private static String mPrice = "";
    private static String mUserDocTitle = ""; // Title of the selected doc

    // login events
    public static final String LOGIN_SCREEN_LOADED_EP = "{\"login\": \"loader\"}";
    /**
     * Final parameter strings hold no user data, so initAppMetricaParams never touches them and
     * they are valid from class load onward.
     */
    public static final String REG_BTN_TAPPED_EP = "{\"login\": \"registration_new_user_enter_phone\"}";
    public static final String REG_SCR_NEXT_BTN_TAPPED_EP = "{\"login\": \"verification_code_requested\"}";
    /**
     * Non-final parameter strings are null until initAppMetricaParams first runs, and each setter
     * call reassigns them to new String objects. Read the field at report time rather than keeping
     * a copy; a copy still points to the old string and misses later setter values.
     */
    public static String REG_SMS_CONFIRM_DIALOG_LOADED_EP;

    /**
     * Filled by the login-flow blocks at the top of initAppMetricaParams. Each one gains a user_id
     * entry only once mUserId is non-empty.
     */
    public static String REG_CONFIRM_DIALOG_RESEND_BTN_TAPPED_EP;
    public static String REG_CONFIRM_DIALOG_SMS_CODE_CONFIRM_ERROR_EP;
    public static String REG_CONFIRM_DIALOG_SMS_CODE_SUCCESS_EP;
    public static String DEMO_LOGIN_SUCCESS_CODE_VAERIFICATION_SUCCESS;
    public static String LOGIN_BTN_TAPPED_EP;
    public static String LOGIN_AND_PASSWORD_MATCHING_ERROR_EP;
    public static String RESTORE_PASSWORD_BTN_TAPPED_EP;
    public static String RESTORE_PASSWORD_PHONE_NOT_EXIST_EP;

    // custom event name
    public static final String CUSTOM_EVENT = "custom_event";

    // screen_loaded event
    public final static String SCREEN_LOADED_EVENT = "screen_view";
    //demo login success
    public static final String DEMO_LOGIN_SUCCESS_EVENT = "demo_login_success";

    /**
     * Holds "demo" or "real" once setUserMode has run, and the mode-keyed builders use it as the
     * outermost JSON key. Before that it is null, and string concatenation writes the text null as
     * that key. Call setUserMode before reading the mode-keyed fields.
     */
    public static String sUserMode;

    // new account_open_success event
    public static final String ACCOUNT_OPEN_SUCCESS_EVENT = "account_open_success";
    //edo_successful event
    public static final String EDO_SUCCESSFUL_EVENT = "edo_successful";

    // onboarding events
    public static final String ONBOARDING_EP_STEP_1 = "{\"onboarding\": \"step1\"}";
    /**
     * Fixed onboarding parameters, one per step plus a close entry. The step number is the only
     * part that differs between them.
     */
    public static final String ONBOARDING_EP_STEP_2 = "{\"onboarding\": \"step2\"}";
    public static final String ONBOARDING_EP_STEP_3 = "{\"onboarding\": \"step3\"}";
    public static final String ONBOARDING_EP_STEP_4 = "{\"onboarding\": \"step4\"}";
    public static final String ONBOARDING_EP_STEP_5 = "{\"onboarding\": \"step5\"}";
    public static final String ONBOARDING_EP_STEP_6 = "{\"onboarding\": \"step6\"}";
    public static final String ONBOARDING_EP_STEP_7 = "{\"onboarding\": \"step7\"}";
    public static final String ONBOARDING_EP_STEP_8 = "{\"onboarding\": \"step8\"}";
    public static final String ONBOARDING_EP_STEP_9 = "{\"onboarding\": \"step9\"}";
    public static final String ONBOARDING_EVENT_PARAM_CLOSE_EP = "{\"onboarding\": \"close\"}";

    // tab bar events
    public static String IDEAS_SCR_LOADED_EP;
    /**
     * Tab-bar screen parameters keyed by sUserMode, so the same field reports under "demo" or
     * "real" depending on the last setUserMode call.
     */
    public static String ASSETS_SCR_LOADED_EP;
    public static String PROFILE_SCR_LOADED_EP;
    public static String SUPPORT_SCR_LOADED_EP;

    // support events
    public static String SUP_BTN_SHARE_TAPPED_EP;
    /**
     * Support-screen parameters. Their fallback keeps screen_name "support" and only drops
     * user_id.
     */
    public static String SUP_BTN_WRITE_REVIEW_TAPPED_EP;
    public static String SUP_BTN_RATE_APP_TAPPED_EP;
    public static String SUP_BTN_SEND_SUP_EMAIL_TAPPED_EP;
    public static String SUP_BTN_CALL_TAPPED_EP;
    public static String SUP_ABOUT_SCR_LOADED_EP;

    // idea_info events
    public static String IDEA_INFO_SCR_LOADED_EP;
    /**
     * Idea-information parameters. Besides the user id, the first two also carry the escaped
     * mIdeaName.
     */
    public static String IDEA_INFO_DETAILS_SCR_LOADED_EP;
    public static String IDEA_DEMO_POPUP_FRG_LOADED_EP;
    public static String EDO_AGREEMENT_DIALOG_EP;
    public static String EDO_AGR_DLG_BTN_YES_EP;
    public static String EDO_AGR_DLG_BTN_NO_EP;

    // ESIA identification events
    public static String ESIA_IDENTIFIC_SCR_LOADED_EP;
    /**
     * Identification-flow parameters. All of them except the code-success one are keyed by
     * sUserMode.
     */
    public static String ESIA_FIRST_STEP_SMS_CODE_FRG_LOADED_EP;
    public static String ESIA_FIRST_STEP_RESEND_SMS_CODE_BTN_TAPPED_EP;
    public static String ESIA_FIRST_STEP_SMS_CODE_ERROR_EP;
    public static String ESIA_FIRST_STEP_SMS_CODE_SUCCESS_EP;
    public static String ESIA_IDENT_USER_DATA_SENT_SUCCESS_EP;

    // edo_agreement events
    public static String EDO_AGR_SCR_LOADED_EP;
    /**
     * The refill parameter below is built from user id, account id and balance, and it is written
     * under a literal "real" key.
     */
    public static String EDO_AGR_VERIFIED_SCR_LOADED_EP;
    public static String FIRST_TIME_OPEN_APP_AFTER_ASSET_FUND_EP;


    // offer_load  EP
    public static String OFFER_OPEN_EDO_SCR_LOADED_EP;
    /**
     * Offer-flow parameters. The edo_successful variant is a flat object without a mode wrapper.
     */
    public static String OFFER_SEND_EMAIL_BTN_TAPPED_EP;
    public static String OFFER_GET_SMS_CODE_BTN_TAPPED_EP;
    public static String OFFER_CORRECT_SMS_CODE_ENTERED_EP;
    public static String EDO_SUCCESSFUL_OFFER_CORRECT_SMS_CODE_ENTERED_EP;

    // account opening events
    public static String ACCOUNT_BO_OPENNING_SCR_LOADED_EP;
    /**
     * Account-opening parameters. The two ACCOUNT_OPEN_SUCCESS_* ones are flat objects. The
     * OFERTA_*_SMS_CODE_SUCCESS ones use a literal "real" key instead of sUserMode.
     */
    public static String ACCOUNT_IIS_OPENNING_SCR_LOADED_EP;
    public static String OFERTA_ACCOUNT_BO_SCR_LOADED_EP;
    public static String OFERTA_ACCOUNT_BO_SEND_EMAIL_BTN_TAPPED_EP;
    public static String OFERTA_ACCOUNT_BO_GET_SMS_CODE_BTN_TAPPED_EP;
    public static String OFERTA_ACCOUNT_BO_SMS_CODE_SUCCESS_EP;
    public static String OFERTA_ACCOUNT_IIS_SCR_LOADED_EP;
    public static String OFERTA_ACCOUNT_IIS_SEND_EMAIL_BTN_TAPPED_EP;
    public static String OFERTA_ACCOUNT_IIS_GET_SMS_CODE_BTN_TAPPED_EP;
    public static String OFERTA_ACCOUNT_IIS_SMS_CODE_SUCCESS_EP;
    public static String ACCOUNT_OPEN_SUCCESS_OFERTA_ACCOUNT_BO_SMS_CODE_SUCCESS_EP;
    public static String ACCOUNT_OPEN_SUCCESS_OFERTA_ACCOUNT_IIS_SMS_CODE_SUCCESS_EP;

    // add_funds events
    public static String ASSET_ADD_FUND_SCR_LOADED_EP;
    /**
     * Add-funds parameters need both the user id and the account id before they take their full
     * form.
     */
    public static String ASSET_SAVE_TO_GALLERY_BTN_TAPPED_EP;
    public static String ASSET_SEND_EMAIL_BTN_TAPPED_EP;

    // checkout  EP
    public static String IDEAS_SCR_ASSET_FUND_LOADED_EP;
    /**
     * Buy-flow parameters. Their gates range from the user id alone up to all seven cached values,
     * for the purchase dialog.
     */
    public static String IDEA_CHECKOUT_STEP_1_SCR_LOADED_EP;
    public static String IDEA_CHECKOUT_STEP_2_SCR_LOADED_EP;
    public static String IDEA_BUY_VERIFY_CODE_FRG_LOADED_EP;
    public static String IDEA_BUY_RESEND_CODE_BTN_TAPPED_EP;
    public static String IDEA_BUY_SMS_CODE_ERROR_EP;
    public static String IDEA_BUY_SMS_CODE_SUCCESS_EP;
    public static String IDEA_PURCHASE_DIALOG_LOADED_EP;

    // assets_profile_loaded events
    public static String ASSET_INFO_SCR_LOADED_EP;
    /**
     * Asset and coupon screen parameters need the user id, account id and balance before they take
     * their full form.
     */
    public static String COUPONS_SCR_LOADED_EP;

    // sell checkout events
    public static String IDEA_SELL_CHECKOUT_STEP_1_SCR_LOADED_EP;
    /**
     * Sell-flow parameters. The two success-dialog strings are identical except for
     * all_securities, which is "y" in one and "n" in the other.
     */
    public static String IDEA_SELL_CHECKOUT_STEP_2_SCR_LOADED_EP;
    public static String IDEA_SELL_VERIFY_CODE_FRG_LOADED_EP;
    public static String IDEA_SELL_RESEND_CODE_BTN_TAPPED_EP;
    public static String IDEA_SELL_SMS_CODE_ERROR_EP;
    public static String IDEA_SELL_SMS_CODE_SUCCESS_EP;
    public static String IDEA_SELL_CHECKOUT_SUCCESS_DLG_ALL_IDES_LOADED_EP;
    public static String IDEA_SELL_CHECKOUT_SUCCESS_DLG_NOT_ALL_IDES_LOADED_EP;

    // withdraw and oper_history  EP
    public static String WITHDRAW_STEP_1_SCR_LOADED_EP;
    /**
     * Withdraw and operation-history parameters. Withdraw needs the account id, but
     * operations_history only checks the user id and balance.
     */
    public static String WITHDRAW_STEP_2_SCR_LOADED_EP;
    public static String WITHDRAW_ORDER_SUCCESS_DLG_LOADED_EP;
    public static String OPERAT_HISTORY_SCR_LOADED_EP;

    // PROFILE_NO_DEMO_SCR_LOADED_EP
    public static String PROFILE_NO_DEMO_SCR_LOADED_EP;
    /**
     * Profile-area parameters, all under a literal "real" key. Most of them add balance next to
     * user_id. The code-verification ones check only the user id.
     */
    public static String CLIENT_INFO_NO_DEMO_SCR_LOADED_EP;
    public static String CLIENT_INFO_NO_DEMO_EDIT_BTN_TAPPED_EP;
    public static String CLIENT_INFO_NO_DEMO_EDITED_CONFIRM_DLG_LOADED_EP;
    public static String CLIENT_INFO_NO_DEMO_EDITED_CONFIRM_SUCCESS_EP;
    public static String USER_CARD_INFO_SCR_LOADED_EP;
    public static String USER_CARD_INFO_EDIT_BTN_TAPPED_EP;
    public static String USER_CARD_INFO_EDIT_VERIFY_CODE_FRG_LOADED_EP;
    public static String USER_CARD_INFO_SUCCESS_EDITED_DLG_LOADED_EP;
    public static String USER_DOCS_SCR_LOADED_EP;
    public static String USER_DOC_ITEM_BTN_TAPPED_EP;
    public static String TUTORIAL_BTN_TAPPED_EP;
    public static String NEW_CARD_OR_ACCOUNT_BTN_TAPPED_EP;
    public static String NEW_CARD_OR_ACCOUNT_CONFIRM_DIALOG_LOADED_EP;
    public static String NEW_CARD_OR_ACCOUNT_ADDED_SUCCESS_EP;
    public static String EXIT_PROFILE_BTN_TAPPED_EP;
    public static String EXIT_PROFILE_DLG_CANCEL_BTN_TAPPED_EP;
    public static String EXIT_PROFILE_DLG_EXIT_BTN_TAPPED_EP;

    /**
     * Case-sensitive: only a value exactly equal to "demo" gives "demo", and anything else,
     * including "Demo", becomes "real". The result is stored in sUserMode.
     */
    public static void setUserMode(Context context) {
        if (UrlHelper.getUserMode(context).equals("demo")) {
            sUserMode = "demo";
        } else {
            sUserMode = "real";
        }

        // Rebuilding is needed because the mode-keyed fields copied the old sUserMode into their
        // text. Without this call they would keep reporting under the previous key until another
        // setter ran.
        initAppMetricaParams();
    }

    /**
     * Strips parentheses, hyphens and spaces so the value keeps only the remaining characters. For
     * example "(123) 456-78" becomes "12345678". A null argument throws at the first replace,
     * before any state changes.
     */
    public static void setUserId(String userId) {
        // remove unnecessary symbols
        userId = userId.replace("(", "");
        userId = userId.replace(")", "");
        userId = userId.replace("-", "");
        userId = userId.replace(" ", "");

        // If the input consisted only of stripped symbols, the result is "". initAppMetricaParams
        // then treats the user as unknown and keeps every fallback form.
        mUserId = userId;

        initAppMetricaParams();
    }

    /**
     * The int is never stored itself. A new AccountModel, built with a null argument, maps it to a
     * contract number string, and that string becomes account_id in the add-funds, checkout,
     * asset, coupon, sell and withdraw parameters.
     */
    public static void setAccountId(int accountId) {
        AccountModel mModel = new AccountModel(null);
        mUserAccountId = mModel.getContractNumber(accountId);

        initAppMetricaParams();
    }

    /**
     * String.valueOf(double) decides the text that is sent. For example 1500 gives "1500.0", 0
     * gives "0.0", and 12345678.9 gives "1.23456789E7". The result is never "", so after the first
     * call every block that checks the balance treats it as present, even for zero.
     */
    public static void setUserAccountBalance(double userAccountBalance) {
        mUserAccountBalance = String.valueOf(userAccountBalance);

        initAppMetricaParams();
    }

    /**
     * The name is escaped before storing because initAppMetricaParams puts it between quotes in
     * several strings. A raw quote in the name would end the JSON string early.
     */
    public static void setIdeaName(String ideaName){
        mIdeaName = escapeJson(ideaName);


        initAppMetricaParams();
    }

    /**
     * Backslashes are doubled first and quotes escaped second. In the other order, the backslash
     * added before each quote would be doubled again and break the escape. Example: a"b\c becomes
     * a\"b\\c. A null value throws.
     */
    private static String escapeJson(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Stored without escaping or trimming. It is only used by the purchase and sell-success
     * builders, which need all seven cached values to be non-empty.
     */
    public static void setOrderId(String orderId){
        mOrderId = orderId;


        initAppMetricaParams();
    }

    /**
     * The long becomes plain decimal text, for example 3 becomes "3". Like balance, it is never ""
     * once set, so a count of 0 still counts as present.
     */
    public static void setCount(long count){
        mCount = String.valueOf(count);

        initAppMetricaParams();
    }

    /**
     * Formatted like the balance, for example 99.5 becomes "99.5". It appears as "price" only in
     * the purchase and sell-success strings.
     */
    public static void setPrice(double price){
        mPrice = String.valueOf(price);

        initAppMetricaParams();
    }

    /**
     * The title is escaped because it becomes the screen_label value in
     * USER_DOC_ITEM_BTN_TAPPED_EP. An empty title keeps that field in its short form.
     */
    public static void setUserDocTitle(String userDocTitle){
        mUserDocTitle = escapeJson(userDocTitle);

        initAppMetricaParams();
    }

    /**
     * Sends one event with no extra processing. The caller picks both the event name and the
     * parameter string, and this method does not check that the string is well-formed JSON.
     */
    public static void reportYandexMetricaEvent(final String event, final String eventParams) {
        // sending report to appmetrica
        YandexMetrica.reportEvent(event, eventParams);
    }

    /**
     * Rebuilds every non-final event-parameter string from the current static values. Every setter
     * ends by calling it, so the fields always reflect the latest values. Each block picks between
     * a short fallback form and a full form. The fallback is used whenever any value the full form
     * needs is still "". Which values a block needs differs from block to block. The idea name and
     * document title are escaped when set. Other values are spliced between quotes as-is, so each
     * must be free of double quotes and backslashes for the result to stay well-formed JSON.
     */
    private static void initAppMetricaParams() {
        // This block and the login blocks below are gated on the user id alone. With mUserId ""
        // they omit user_id, and otherwise they add it inside the innermost object.
        if (mUserId.equals("")) {
            REG_SMS_CONFIRM_DIALOG_LOADED_EP = "{\"login\": \"code_verification\"}";
        } else {
            // Example: with mUserId "12345" this yields {"login": {"code_verification":
            // {"user_id": "12345"}}}. The fallback instead has code_verification as a plain string
            // value, so the JSON shape differs between the two forms, not just the number of keys.
            REG_SMS_CONFIRM_DIALOG_LOADED_EP = "{\"login\": {\"code_verification\": {\"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        // Here both forms keep the same nesting and screen_name. The full form only appends
        // user_id after it.
        if (mUserId.equals("")) {
            REG_CONFIRM_DIALOG_RESEND_BTN_TAPPED_EP = "{\"login\": {\"code_resend\": {\"screen_name\": \"verification_code_requested\"}}}";
        } else {
            REG_CONFIRM_DIALOG_RESEND_BTN_TAPPED_EP = "{\"login\": {\"code_resend\": {\"screen_name\": \"verification_code_requested\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            REG_CONFIRM_DIALOG_SMS_CODE_CONFIRM_ERROR_EP = "{\"login\": {\"code_verification_error\": {\"screen_name\": \"verification_code_requested\"}}}";
        } else {
            REG_CONFIRM_DIALOG_SMS_CODE_CONFIRM_ERROR_EP = "{\"login\": {\"code_verification_error\": {\"screen_name\": \"verification_code_requested\", \"user_id\" : \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            REG_CONFIRM_DIALOG_SMS_CODE_SUCCESS_EP = "{\"login\": {\"code_verification_success\": {\"screen_name\": \"verification_code_requested\"}}}";
        } else {
            REG_CONFIRM_DIALOG_SMS_CODE_SUCCESS_EP = "{\"login\": {\"code_verification_success\": {\"screen_name\": \"verification_code_requested\", \"user_id\" : \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            // Unlike the login strings, this is a flat object with screen_name at the top level
            // and no "login" wrapper. user_id sits next to screen_name.
            DEMO_LOGIN_SUCCESS_CODE_VAERIFICATION_SUCCESS = "{\"screen_name\": \"code_verification_success\"}";
        } else {
            DEMO_LOGIN_SUCCESS_CODE_VAERIFICATION_SUCCESS = "{\"screen_name\": \"code_verification_success\", \"user_id\" : \"" +
                    mUserId + "\"}";
        }

        // login screen
        if (mUserId.equals("")) {
            // Same pattern as the code_verification block: the fallback is a string value and the
            // full form is a nested object.
            LOGIN_BTN_TAPPED_EP = "{\"login\": \"user_login_enter_phone\"}";
        } else {
            LOGIN_BTN_TAPPED_EP = "{\"login\": {\"user_login_enter_phone\": {\"user_id\" : \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            LOGIN_AND_PASSWORD_MATCHING_ERROR_EP = "{\"login\": {\"phone_and_code_not_matching\": {\"screen_name\": \"user_login_enter_phone\"}}}";
        } else {
            LOGIN_AND_PASSWORD_MATCHING_ERROR_EP = "{\"login\": {\"phone_and_code_not_matching\": {\"screen_name\": \"user_login_enter_phone\", \"user_id\" : \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            RESTORE_PASSWORD_BTN_TAPPED_EP = "{\"login\": \"restore_password\"}";
        } else {
            RESTORE_PASSWORD_BTN_TAPPED_EP = "{\"login\": {\"restore_password\": {\"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            // Here the outer key is written as "login" followed by a space before the colon. JSON
            // parsers ignore that space, so the key is the same as in the other login strings.
            RESTORE_PASSWORD_PHONE_NOT_EXIST_EP = "{\"login\" : {\"phone_not_exists\": {\"screen_name\": \"restore_password\"}}}";
        } else {
            RESTORE_PASSWORD_PHONE_NOT_EXIST_EP = "{\"login\" : {\"phone_not_exists\": {\"screen_name\": \"restore_password\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        // Tab bar
        if (mUserId.equals("")) {
            // The mode becomes the outer key. With sUserMode "demo" and mUserId "12345" this gives
            // {"demo": {"ideas": {"user_id": "12345"}}}, and with no user id it gives {"demo":
            // "ideas"}.
            IDEAS_SCR_LOADED_EP = "{\"" + sUserMode + "\": \"ideas\"}";
        } else {
            IDEAS_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"ideas\": {\"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            // Assets, profile and support follow the same two shapes as ideas. Only the inner key
            // changes.
            ASSETS_SCR_LOADED_EP = "{\"" + sUserMode + "\": \"assets\"}";
        } else {
            ASSETS_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"assets\": {\"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            PROFILE_SCR_LOADED_EP = "{\"" + sUserMode + "\": \"profile\"}";
        } else {
            PROFILE_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"profile\": {\"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            SUPPORT_SCR_LOADED_EP = "{\"" + sUserMode + "\": \"support\"}";
        } else {
            SUPPORT_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"support\": {\"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        // Support
        if (mUserId.equals("")) {
            // Each support action keeps screen_name "support" in both forms. A known user only
            // adds user_id after it.
            SUP_BTN_SHARE_TAPPED_EP = "{\"" + sUserMode + "\": {\"share_with_friend\": {\"screen_name\": \"support\"}}}";
        } else {
            SUP_BTN_SHARE_TAPPED_EP = "{\"" + sUserMode + "\": {\"share_with_friend\": {\"screen_name\": \"support\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            // Same shape as the share block, with write_review as the action key.
            SUP_BTN_WRITE_REVIEW_TAPPED_EP = "{\"" + sUserMode + "\": {\"write_review\": {\"screen_name\": \"support\"}}}";
        } else {
            SUP_BTN_WRITE_REVIEW_TAPPED_EP = "{\"" + sUserMode + "\": {\"write_review\": {\"screen_name\": \"support\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            SUP_BTN_RATE_APP_TAPPED_EP = "{\"" + sUserMode + "\": {\"rate_app\": {\"screen_name\": \"support\"}}}";
        } else {
            SUP_BTN_RATE_APP_TAPPED_EP = "{\"" + sUserMode + "\": {\"rate_app\": {\"screen_name\": \"support\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            // Same shape as the other support actions, with sent_to_email as the action key.
            SUP_BTN_SEND_SUP_EMAIL_TAPPED_EP = "{\"" + sUserMode + "\": {\"sent_to_email\": {\"screen_name\": \"support\"}}}";
        } else {
            SUP_BTN_SEND_SUP_EMAIL_TAPPED_EP = "{\"" + sUserMode + "\": {\"sent_to_email\": {\"screen_name\": \"support\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            SUP_BTN_CALL_TAPPED_EP = "{\"" + sUserMode + "\": {\"make_call\": {\"screen_name\": \"support\"}}}";
        } else {
            SUP_BTN_CALL_TAPPED_EP = "{\"" + sUserMode + "\": {\"make_call\": {\"screen_name\": \"support\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            // Same shape as the other support actions, with about as the action key.
            SUP_ABOUT_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"about\": {\"screen_name\": \"support\"}}}";
        } else {
            SUP_ABOUT_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"about\": {\"screen_name\": \"support\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        //IDEA INFO EVENTS
        if (mUserId.equals("") || mIdeaName.equals("")) {
            // This fallback is used when either the user id or the idea name is missing. It still
            // writes idea_name, so with mIdeaName "" the result is {"demo": {"idea_information":
            // {"idea_name": ""}}}. Only user_id is dropped.
            IDEA_INFO_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"idea_information\": {\"idea_name\": \"" + mIdeaName +
                    "\"}}}";
        } else {
            IDEA_INFO_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"idea_information\": {\"idea_name\": \"" + mIdeaName +
                    "\", \"user_id\": \"" + mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            // This block checks only the user id. idea_name is written in both forms, even when it
            // is still "".
            IDEA_INFO_DETAILS_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"idea_information_detailed\": {\"idea_name\": \"" + mIdeaName +
                    "\"}}}";
        } else {
            IDEA_INFO_DETAILS_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"idea_information_detailed\": {\"idea_name\": \"" + mIdeaName +
                    "\", \"user_id\": \"" + mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            // Both forms carry screen_name "idea_information". The full form adds user_id.
            IDEA_DEMO_POPUP_FRG_LOADED_EP = "{\"" + sUserMode + "\": {\"demo_popup\": {\"screen_name\": \"idea_information\"}}}";
        } else {
            IDEA_DEMO_POPUP_FRG_LOADED_EP = "{\"" + sUserMode + "\": {\"demo_popup\": {\"screen_name\": \"idea_information\"," +
                    " \"user_id\": \"" + mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            // The popup key and screen_name "assets" are the same across the three EDO popup
            // strings. They differ only in the event_label each one adds.
            EDO_AGREEMENT_DIALOG_EP = "{\"" + sUserMode + "\": {\"edo_agreement_popup\": {\"screen_name\": \"assets\"}}}";
        } else {
            EDO_AGREEMENT_DIALOG_EP = "{\"" + sUserMode + "\": {\"edo_agreement_popup\": {\"screen_name\": \"assets\", " +
                    "\"user_id\": \"" + mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            // The yes-button variant adds event_label "gosuslugi" before the optional user_id.
            EDO_AGR_DLG_BTN_YES_EP = "{\"" + sUserMode + "\": {\"edo_agreement_popup\": {\"screen_name\": \"assets\", " +
                    "\"event_label\": \"gosuslugi\"}}}";
        } else {
            EDO_AGR_DLG_BTN_YES_EP = "{\"" + sUserMode + "\": {\"edo_agreement_popup\": {\"screen_name\": \"assets\", " +
                    "\"event_label\": \"gosuslugi\", \"user_id\": \"" + mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            // The no-button variant adds event_label "smev". Its full form splits the same text at
            // a different concatenation point, and the resulting string matches the yes form's
            // layout.
            EDO_AGR_DLG_BTN_NO_EP = "{\"" + sUserMode + "\": {\"edo_agreement_popup\": {\"screen_name\": \"assets\", " +
                    "\"event_label\": \"smev\"}}}";
        } else {
            EDO_AGR_DLG_BTN_NO_EP = "{\"" + sUserMode + "\": {\"edo_agreement_popup\": {\"screen_name\": \"assets\"" +
                    ", \"event_label\": \"smev\", \"user_id\": \"" + mUserId + "\"}}}";
        }

        // ESIA identification flow
        if (mUserId.equals("")) {
            // Same two shapes as the tab-bar strings, under the identification_form key.
            ESIA_IDENTIFIC_SCR_LOADED_EP = "{\"" + sUserMode + "\": \"identification_form\"}";
        } else {
            ESIA_IDENTIFIC_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"identification_form\": {\"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            // The identification code strings share screen_name "identification_form". They differ
            // only in the action key: code_verification, new_code_requested, sms_error,
            // identification_send_success.
            ESIA_FIRST_STEP_SMS_CODE_FRG_LOADED_EP = "{\"" + sUserMode + "\": {\"code_verification\"" +
                    ": {\"screen_name\": \"identification_form\"}}}";
        } else {
            ESIA_FIRST_STEP_SMS_CODE_FRG_LOADED_EP = "{\"" + sUserMode + "\": {\"code_verification\"" +
                    ": {\"screen_name\": \"identification_form\", \"user_id\": \"" + mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            ESIA_FIRST_STEP_RESEND_SMS_CODE_BTN_TAPPED_EP = "{\"" + sUserMode + "\": {\"new_code_requested\"" +
                    ": {\"screen_name\": \"identification_form\"}}}";
        } else {
            ESIA_FIRST_STEP_RESEND_SMS_CODE_BTN_TAPPED_EP = "{\"" + sUserMode + "\": {\"new_code_requested\"" +
                    ": {\"screen_name\": \"identification_form\", \"user_id\": \"" + mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            ESIA_FIRST_STEP_SMS_CODE_ERROR_EP = "{\"" + sUserMode + "\": {\"sms_error\"" +
                    ": {\"screen_name\": \"identification_form\"}}}";
        } else {
            ESIA_FIRST_STEP_SMS_CODE_ERROR_EP = "{\"" + sUserMode + "\": {\"sms_error\"" +
                    ": {\"screen_name\": \"identification_form\", \"user_id\": \"" + mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            // This one uses the fixed "login" key rather than sUserMode, so it is the same in demo
            // and real mode.
            ESIA_FIRST_STEP_SMS_CODE_SUCCESS_EP = "{\"login\": {\"code_verification_success\"" +
                    ": {\"screen_name\": \"identification_form\"}}}";
        } else {
            ESIA_FIRST_STEP_SMS_CODE_SUCCESS_EP = "{\"login\": {\"code_verification_success\"" +
                    ": {\"screen_name\": \"identification_form\", \"user_id\": \"" + mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            ESIA_IDENT_USER_DATA_SENT_SUCCESS_EP = "{\"" + sUserMode + "\": {\"identification_send_success\"" +
                    ": {\"screen_name\": \"identification_form\"}}}";
        } else {
            ESIA_IDENT_USER_DATA_SENT_SUCCESS_EP = "{\"" + sUserMode + "\": {\"identification_send_success\"" +
                    ": {\"screen_name\": \"identification_form\", \"user_id\": \"" + mUserId + "\"}}}";
        }

        // edo_agreement
        if (mUserId.equals("")) {
            // Same two shapes as the tab-bar strings, under the edo_agreement key.
            EDO_AGR_SCR_LOADED_EP = "{\"" + sUserMode + "\": \"edo_agreement\"}";
        } else {
            EDO_AGR_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"edo_agreement\": {\"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        // edo_agr_verified
        if (mUserId.equals("")) {
            // Same two shapes as the tab-bar strings, under the edo_agreement_verified key.
            EDO_AGR_VERIFIED_SCR_LOADED_EP = "{\"" + sUserMode + "\": \"edo_agreement_verified\"}";
        } else {
            EDO_AGR_VERIFIED_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"edo_agreement_verified\": {\"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        // offer_open_edo_loaded
        if (mUserId.equals("")) {
            // Uses screen_label rather than screen_name, and both forms keep it. Only user_id is
            // optional.
            OFFER_OPEN_EDO_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"offer\": {\"screen_label\": \"open_edo\"}}}";
        } else {
            OFFER_OPEN_EDO_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"offer\": {\"screen_label\": \"open_edo\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        // offer_email
        if (mUserId.equals("")) {
            // The offer email, sms and success strings below share screen_name "offer" and differ
            // only in the action key.
            OFFER_SEND_EMAIL_BTN_TAPPED_EP = "{\"" + sUserMode + "\": {\"sent_offer_to_email\": {\"screen_name\": \"offer\"}}}";
        } else {
            OFFER_SEND_EMAIL_BTN_TAPPED_EP = "{\"" + sUserMode + "\": {\"sent_offer_to_email\": {\"screen_name\": \"offer\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        // offer_sms
        if (mUserId.equals("")) {
            OFFER_GET_SMS_CODE_BTN_TAPPED_EP = "{\"" + sUserMode + "\": {\"code_verification\": {\"screen_name\": \"offer\"}}}";
        } else {
            OFFER_GET_SMS_CODE_BTN_TAPPED_EP = "{\"" + sUserMode + "\": {\"code_verification\": {\"screen_name\": \"offer\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        // offer_sms_correct
        if (mUserId.equals("")) {
            OFFER_CORRECT_SMS_CODE_ENTERED_EP = "{\"" + sUserMode + "\": {\"edo_successful\": {\"screen_name\": \"offer\"}}}";
        } else {
            OFFER_CORRECT_SMS_CODE_ENTERED_EP = "{\"" + sUserMode + "\": {\"edo_successful\": {\"screen_name\": \"offer\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }
        // params for the edo_successful event
        if (mUserId.equals("")) {
            // A flat object with no mode key, holding just screen_name and, when known, user_id.
            EDO_SUCCESSFUL_OFFER_CORRECT_SMS_CODE_ENTERED_EP = "{\"screen_name\": \"offer\"}";
        } else {
            EDO_SUCCESSFUL_OFFER_CORRECT_SMS_CODE_ENTERED_EP = "{\"screen_name\": \"offer\", \"user_id\" : \"" +
                    mUserId + "\"}";
        }

        // account_loaded
        if (mUserId.equals("")) {
            // Account-opening screens use the account type as the key, with screen_label
            // "new_account". The IIS block below differs only in that key.
            ACCOUNT_BO_OPENNING_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"account_bo\": {\"screen_label\": \"new_account\"}}}";
        } else {
            ACCOUNT_BO_OPENNING_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"account_bo\": {\"screen_label\": \"new_account\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        // account_loaded
        if (mUserId.equals("")) {
            ACCOUNT_IIS_OPENNING_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"account_iis\": {\"screen_label\": \"new_account\"}}}";
        } else {
            ACCOUNT_IIS_OPENNING_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"account_iis\": {\"screen_label\": \"new_account\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        // offer_account_bo_load
        if (mUserId.equals("")) {
            // The offer screens for each account type reuse account_bo or account_iis as the key,
            // with screen_label "offer".
            OFERTA_ACCOUNT_BO_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"account_bo\": {\"screen_label\": \"offer\"}}}";
        } else {
            OFERTA_ACCOUNT_BO_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"account_bo\": {\"screen_label\": \"offer\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }
        // offer_account_iis_load
        if (mUserId.equals("")) {
            OFERTA_ACCOUNT_IIS_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"account_iis\": {\"screen_label\": \"offer\"}}}";
        } else {
            OFERTA_ACCOUNT_IIS_SCR_LOADED_EP = "{\"" + sUserMode + "\": {\"account_iis\": {\"screen_label\": \"offer\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }
        // offer_account_bo_email
        if (mUserId.equals("")) {
            // For the email and code actions below, the account type moves into screen_name while
            // the action becomes the key.
            OFERTA_ACCOUNT_BO_SEND_EMAIL_BTN_TAPPED_EP = "{\"" + sUserMode + "\": {\"sent_offer_to_email\": {\"screen_name\": \"account_bo\"}}}";
        } else {
            OFERTA_ACCOUNT_BO_SEND_EMAIL_BTN_TAPPED_EP = "{\"" + sUserMode + "\": {\"sent_offer_to_email\": {\"screen_name\": \"account_bo\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        // offer_account_iis_email
        if (mUserId.equals("")) {
            OFERTA_ACCOUNT_IIS_SEND_EMAIL_BTN_TAPPED_EP = "{\"" + sUserMode + "\": {\"sent_offer_to_email\": {\"screen_name\": \"account_iis\"}}}";
        } else {
            OFERTA_ACCOUNT_IIS_SEND_EMAIL_BTN_TAPPED_EP = "{\"" + sUserMode + "\": {\"sent_offer_to_email\": {\"screen_name\": \"account_iis\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }
        // offer_account_bo_sms
        if (mUserId.equals("")) {
            OFERTA_ACCOUNT_BO_GET_SMS_CODE_BTN_TAPPED_EP = "{\"" + sUserMode + "\": {\"code_verification\": {\"screen_name\": \"account_bo\"}}}";
        } else {
            OFERTA_ACCOUNT_BO_GET_SMS_CODE_BTN_TAPPED_EP = "{\"" + sUserMode + "\": {\"code_verification\": {\"screen_name\": \"account_bo\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        // offer_account_iis_sms
        if (mUserId.equals("")) {
            OFERTA_ACCOUNT_IIS_GET_SMS_CODE_BTN_TAPPED_EP = "{\"" + sUserMode + "\": {\"code_verification\": {\"screen_name\": \"account_iis\"}}}";
        } else {
            OFERTA_ACCOUNT_IIS_GET_SMS_CODE_BTN_TAPPED_EP = "{\"" + sUserMode + "\": {\"code_verification\": {\"screen_name\": \"account_iis\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        // offer_account_bo_sms_success
        if (mUserId.equals("")) {
            // From here on, most blocks write the literal "real" key instead of sUserMode, so
            // their output does not change with setUserMode.
            OFERTA_ACCOUNT_BO_SMS_CODE_SUCCESS_EP = "{\"" + "real" + "\": {\"account_open_successful\": {\"screen_name\": \"account_bo\"}}}";
        } else {
            OFERTA_ACCOUNT_BO_SMS_CODE_SUCCESS_EP = "{\"" + "real" + "\": {\"account_open_successful\": {\"screen_name\": \"account_bo\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        // offer_account_iis_sms_success
        if (mUserId.equals("")) {
            OFERTA_ACCOUNT_IIS_SMS_CODE_SUCCESS_EP = "{\"" + "real" + "\": {\"account_open_successful\": {\"screen_name\": \"account_iis\"}}}";
        } else {
            OFERTA_ACCOUNT_IIS_SMS_CODE_SUCCESS_EP = "{\"" + "real" + "\": {\"account_open_successful\": {\"screen_name\": \"account_iis\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            // A flat object for the account-open success event, holding screen_name and the
            // optional user_id.
            ACCOUNT_OPEN_SUCCESS_OFERTA_ACCOUNT_BO_SMS_CODE_SUCCESS_EP = "{\"screen_name\": \"account_bo\"}";
        } else {
            ACCOUNT_OPEN_SUCCESS_OFERTA_ACCOUNT_BO_SMS_CODE_SUCCESS_EP = "{\"screen_name\": \"account_bo\", \"user_id\" : \"" +
                    mUserId + "\"}";
        }

        if (mUserId.equals("")) {
            ACCOUNT_OPEN_SUCCESS_OFERTA_ACCOUNT_IIS_SMS_CODE_SUCCESS_EP = "{\"screen_name\": \"account_iis\"}";
        } else {
            ACCOUNT_OPEN_SUCCESS_OFERTA_ACCOUNT_IIS_SMS_CODE_SUCCESS_EP = "{\"screen_name\": \"account_iis\", \"user_id\" : \"" +
                    mUserId + "\"}";
        }


        // The first block gated on the account id as well as the user id. If either is "", the
        // short add_funds form is used.
        if (mUserId.equals("") || mUserAccountId.equals("")) {
            ASSET_ADD_FUND_SCR_LOADED_EP = "{\"" + "real" + "\": \"add_funds\"}";
        } else {
            // Example: with mUserId "12345" and contract number "A-1" this gives {"real":
            // {"add_funds": {"user_id": "12345", "account_id": "A-1"}}}.
            ASSET_ADD_FUND_SCR_LOADED_EP = "{\"" + "real" + "\": {\"add_funds\": {\"user_id\": \"" +
                    mUserId + "\", \"account_id\": \"" + mUserAccountId + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountId.equals("")) {
            // Same gate as add_funds. Both forms keep screen_name "add_funds".
            ASSET_SAVE_TO_GALLERY_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"save_to_gallery\": {\"screen_name\": \"add_funds\"}}}";
        } else {
            ASSET_SAVE_TO_GALLERY_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"save_to_gallery\": {\"screen_name\": \"add_funds\", \"user_id\": \"" +
                    mUserId + "\", \"account_id\": \"" + mUserAccountId + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountId.equals("")) {
            ASSET_SEND_EMAIL_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"sent_to_email\": {\"screen_name\": \"add_funds\"}}}";
        } else {
            ASSET_SEND_EMAIL_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"sent_to_email\": {\"screen_name\": \"add_funds\", \"user_id\": \"" +
                    mUserId + "\", \"account_id\": \"" + mUserAccountId + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountId.equals("") || mUserAccountBalance.equals("")) {
            // Adds the balance to the gate. All of mUserId, mUserAccountId and mUserAccountBalance
            // must be set before account_id and balance are written.
            FIRST_TIME_OPEN_APP_AFTER_ASSET_FUND_EP = "{\"" + "real" + "\": {\"refill\": {\"screen_name\": \"ideas\"}}}";
        } else {
            FIRST_TIME_OPEN_APP_AFTER_ASSET_FUND_EP = "{\"" + "real" + "\": {\"refill\": {\"screen_name\": \"ideas\", \"user_id\": \"" +
                    mUserId + "\", \"account_id\": \"" + mUserAccountId + "\", \"balance\": \"" +
                    mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountId.equals("") || mUserAccountBalance.equals("")) {
            // Needs the same three values as the refill string. The fallback shape is {"real":
            // "ideas"}.
            IDEAS_SCR_ASSET_FUND_LOADED_EP = "{\"" + "real" + "\": \"ideas\"}";
        } else {
            IDEAS_SCR_ASSET_FUND_LOADED_EP = "{\"" + "real" + "\": {\"ideas\": {\"user_id\": \"" +
                    mUserId + "\", \"account_id\": \"" + mUserAccountId + "\", \"balance\": \"" +
                    mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountId.equals("") || mUserAccountBalance.equals("") || mIdeaName.equals("")) {
            // Adds mIdeaName to the gate, so all four values must be set. The fallback keeps only
            // screen_label "step_1".
            IDEA_CHECKOUT_STEP_1_SCR_LOADED_EP = "{\"" + "real" + "\": {\"checkout\": {\"screen_label\": \"step_1\"}}}";
        } else {
            // The full form puts idea_name first, then screen_label, user_id, account_id and
            // balance.
            IDEA_CHECKOUT_STEP_1_SCR_LOADED_EP = "{\"" + "real" + "\": {\"checkout\": {\"idea_name\": \"" + mIdeaName +
                    "\", \"screen_label\": \"step_1\", \"user_id\": \"" + mUserId + "\", \"account_id\": \"" + mUserAccountId + "\", \"balance\": \"" +
                    mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountId.equals("") || mUserAccountBalance.equals("") || mIdeaName.equals("")) {
            // Same as step 1 apart from screen_label "step_2".
            IDEA_CHECKOUT_STEP_2_SCR_LOADED_EP = "{\"" + "real" + "\": {\"checkout\": {\"screen_label\": \"step_2\"}}}";
        } else {
            IDEA_CHECKOUT_STEP_2_SCR_LOADED_EP = "{\"" + "real" + "\": {\"checkout\": {\"idea_name\": \"" + mIdeaName +
                    "\", \"screen_label\": \"step_2\", \"user_id\": \"" + mUserId + "\", \"account_id\": \"" + mUserAccountId + "\", \"balance\": \"" +
                    mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("")) {
            // The code-verification, resend, error and success strings for the buy flow below
            // check only the user id, even though the checkout steps around them need more.
            IDEA_BUY_VERIFY_CODE_FRG_LOADED_EP = "{\"" + "real" + "\": {\"code_verification\": {\"screen_name\": \"checkout\"}}}";
        } else {
            IDEA_BUY_VERIFY_CODE_FRG_LOADED_EP = "{\"" + "real" + "\": {\"code_verification\": {\"screen_name\": \"checkout\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            // Same shape as the buy code-verification string, with new_code_requested as the key.
            IDEA_BUY_RESEND_CODE_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"new_code_requested\": {\"screen_name\": \"checkout\"}}}";
        } else {
            IDEA_BUY_RESEND_CODE_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"new_code_requested\": {\"screen_name\": \"checkout\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            IDEA_BUY_SMS_CODE_ERROR_EP = "{\"" + "real" + "\": {\"sms_error\": {\"screen_name\": \"checkout\"}}}";
        } else {
            IDEA_BUY_SMS_CODE_ERROR_EP = "{\"" + "real" + "\": {\"sms_error\": {\"screen_name\": \"checkout\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            // Same shape as the buy code-verification string, with code_verification_success as
            // the key.
            IDEA_BUY_SMS_CODE_SUCCESS_EP = "{\"" + "real" + "\": {\"code_verification_success\": {\"screen_name\": \"checkout\"}}}";
        } else {
            IDEA_BUY_SMS_CODE_SUCCESS_EP = "{\"" + "real" + "\": {\"code_verification_success\": {\"screen_name\": \"checkout\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountId.equals("") || mUserAccountBalance.equals("") || mIdeaName.equals("") || mOrderId.equals("") || mCount.equals("") || mPrice.equals("")) {
            // The strictest gate: all seven cached values must be non-empty. Missing the order id
            // alone is enough to drop every detail but screen_name.
            IDEA_PURCHASE_DIALOG_LOADED_EP = "{\"" + "real" + "\": {\"purchase\": {\"screen_name\": \"checkout\"}}}";
        } else {
            // Key order in the full form: idea_name, screen_name, user_id, order_id, count, price,
            // account_id, balance. count and price are quoted strings, not JSON numbers.
            IDEA_PURCHASE_DIALOG_LOADED_EP = "{\"" + "real" + "\": {\"purchase\": {\"idea_name\": \"" + mIdeaName +
                    "\", \"screen_name\": \"checkout\", \"user_id\": \"" + mUserId + "\", \"order_id\": \"" + mOrderId + "\", \"count\": \"" +
                    mCount + "\", \"price\": \"" + mPrice + "\", \"account_id\": \"" + mUserAccountId + "\", \"balance\": \"" +
                    mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountId.equals("") || mUserAccountBalance.equals("")) {
            // Asset info and coupons share the three-value gate of user id, account id and
            // balance.
            ASSET_INFO_SCR_LOADED_EP = "{\"" + "real" + "\": \"assets_info\"}";
        } else {
            ASSET_INFO_SCR_LOADED_EP = "{\"" + "real" + "\": {\"assets_info\": {\"user_id\": \"" +
                    mUserId + "\", \"account_id\": \"" + mUserAccountId + "\", \"balance\": \"" +
                    mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountId.equals("") || mUserAccountBalance.equals("")) {
            // Same gate and shapes as assets_info, under the coupons key.
            COUPONS_SCR_LOADED_EP = "{\"" + "real" + "\": \"coupons\"}";
        } else {
            COUPONS_SCR_LOADED_EP = "{\"" + "real" + "\": {\"coupons\": {\"user_id\": \"" +
                    mUserId + "\", \"account_id\": \"" + mUserAccountId + "\", \"balance\": \"" +
                    mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountId.equals("") || mUserAccountBalance.equals("") || mIdeaName.equals("")) {
            // Same four-value gate and layout as the buy checkout steps, under the sell_checkout
            // key.
            IDEA_SELL_CHECKOUT_STEP_1_SCR_LOADED_EP = "{\"" + "real" + "\": {\"sell_checkout\": {\"screen_label\": \"step_1\"}}}";
        } else {
            IDEA_SELL_CHECKOUT_STEP_1_SCR_LOADED_EP = "{\"" + "real" + "\": {\"sell_checkout\": {\"idea_name\": \"" + mIdeaName +
                    "\", \"screen_label\": \"step_1\", \"user_id\": \"" + mUserId + "\", \"account_id\": \"" + mUserAccountId + "\", \"balance\": \"" +
                    mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountId.equals("") || mUserAccountBalance.equals("") || mIdeaName.equals("")) {
            // Same as sell step 1 apart from screen_label "step_2".
            IDEA_SELL_CHECKOUT_STEP_2_SCR_LOADED_EP = "{\"" + "real" + "\": {\"sell_checkout\": {\"screen_label\": \"step_2\"}}}";
        } else {
            IDEA_SELL_CHECKOUT_STEP_2_SCR_LOADED_EP = "{\"" + "real" + "\": {\"sell_checkout\": {\"idea_name\": \"" + mIdeaName +
                    "\", \"screen_label\": \"step_2\", \"user_id\": \"" + mUserId + "\", \"account_id\": \"" + mUserAccountId + "\", \"balance\": \"" +
                    mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("")) {
            // The sell-flow code strings check only the user id and use screen_name
            // "sell_checkout".
            IDEA_SELL_VERIFY_CODE_FRG_LOADED_EP = "{\"" + "real" + "\": {\"code_verification\": {\"screen_name\": \"sell_checkout\"}}}";
        } else {
            IDEA_SELL_VERIFY_CODE_FRG_LOADED_EP = "{\"" + "real" + "\": {\"code_verification\": {\"screen_name\": \"sell_checkout\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            // Same shape as the sell code-verification string, with new_code_requested as the key.
            IDEA_SELL_RESEND_CODE_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"new_code_requested\": {\"screen_name\": \"sell_checkout\"}}}";
        } else {
            IDEA_SELL_RESEND_CODE_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"new_code_requested\": {\"screen_name\": \"sell_checkout\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            IDEA_SELL_SMS_CODE_ERROR_EP = "{\"" + "real" + "\": {\"sms_error\": {\"screen_name\": \"sell_checkout\"}}}";
        } else {
            IDEA_SELL_SMS_CODE_ERROR_EP = "{\"" + "real" + "\": {\"sms_error\": {\"screen_name\": \"sell_checkout\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("")) {
            // Same shape as the sell code-verification string, with code_verification_success as
            // the key.
            IDEA_SELL_SMS_CODE_SUCCESS_EP = "{\"" + "real" + "\": {\"code_verification_success\": {\"screen_name\": \"sell_checkout\"}}}";
        } else {
            IDEA_SELL_SMS_CODE_SUCCESS_EP = "{\"" + "real" + "\": {\"code_verification_success\": {\"screen_name\": \"sell_checkout\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        // successDialog of posting of SELL order
        if (mUserId.equals("") || mUserAccountId.equals("") || mUserAccountBalance.equals("") || mIdeaName.equals("") || mOrderId.equals("") || mCount.equals("") || mPrice.equals("")) {
            // Uses the same seven-value gate as the purchase dialog, and its full form ends with
            // all_securities "y". The fallback is identical to the "n" variant below, so without
            // full data the two cannot be told apart.
            IDEA_SELL_CHECKOUT_SUCCESS_DLG_ALL_IDES_LOADED_EP = "{\"" + "real" + "\": {\"sell_checkout\": {\"screen_name\": \"checkout\"}}}";
        } else {
            IDEA_SELL_CHECKOUT_SUCCESS_DLG_ALL_IDES_LOADED_EP = "{\"" + "real" + "\": {\"sell_checkout\": {\"idea_name\": \"" + mIdeaName +
                    "\", \"screen_name\": \"checkout\", \"user_id\": \"" + mUserId + "\", \"order_id\": \"" + mOrderId + "\", \"count\": \"" +
                    mCount + "\", \"price\": \"" + mPrice + "\", \"account_id\": \"" + mUserAccountId + "\", \"balance\": \"" +
                    mUserAccountBalance + "\", " + "\"all_securities\": \"y\"}}}";
        }

        // successDialog of posting of SELL order
        if (mUserId.equals("") || mUserAccountId.equals("") || mUserAccountBalance.equals("") || mIdeaName.equals("") || mOrderId.equals("") || mCount.equals("") || mPrice.equals("")) {
            // Same as the block above except that all_securities is "n".
            IDEA_SELL_CHECKOUT_SUCCESS_DLG_NOT_ALL_IDES_LOADED_EP = "{\"" + "real" + "\": {\"sell_checkout\": {\"screen_name\": \"checkout\"}}}";
        } else {
            IDEA_SELL_CHECKOUT_SUCCESS_DLG_NOT_ALL_IDES_LOADED_EP = "{\"" + "real" + "\": {\"sell_checkout\": {\"idea_name\": \"" + mIdeaName +
                    "\", \"screen_name\": \"checkout\", \"user_id\": \"" + mUserId + "\", \"order_id\": \"" + mOrderId + "\", \"count\": \"" +
                    mCount + "\", \"price\": \"" + mPrice + "\", \"account_id\": \"" + mUserAccountId + "\", \"balance\": \"" +
                    mUserAccountBalance + "\", " + "\"all_securities\": \"n\"}}}";
        }

        if (mUserId.equals("") || mUserAccountId.equals("") || mUserAccountBalance.equals("")) {
            // Withdraw strings need user id, account id and balance, and keep screen_label or
            // screen_name in both forms.
            WITHDRAW_STEP_1_SCR_LOADED_EP = "{\"" + "real" + "\": {\"withdraw\": {\"screen_label\": \"step_1\"}}}";
        } else {
            WITHDRAW_STEP_1_SCR_LOADED_EP = "{\"" + "real" + "\": {\"withdraw\": {\"screen_label\": \"step_1\", \"user_id\": \"" +
                    mUserId + "\", \"account_id\": \"" + mUserAccountId + "\", \"balance\": \"" +
                    mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountId.equals("") || mUserAccountBalance.equals("")) {
            // Same as withdraw step 1 apart from screen_label "step_2".
            WITHDRAW_STEP_2_SCR_LOADED_EP = "{\"" + "real" + "\": {\"withdraw\": {\"screen_label\": \"step_2\"}}}";
        } else {
            WITHDRAW_STEP_2_SCR_LOADED_EP = "{\"" + "real" + "\": {\"withdraw\": {\"screen_label\": \"step_2\", \"user_id\": \"" +
                    mUserId + "\", \"account_id\": \"" + mUserAccountId + "\", \"balance\": \"" +
                    mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountId.equals("") || mUserAccountBalance.equals("")) {
            // Same three-value gate, with screen_name "withdraw" in both forms.
            WITHDRAW_ORDER_SUCCESS_DLG_LOADED_EP = "{\"" + "real" + "\": {\"withdraw_order_success\": {\"screen_name\": \"withdraw\"}}}";
        } else {
            WITHDRAW_ORDER_SUCCESS_DLG_LOADED_EP = "{\"" + "real" + "\": {\"withdraw_order_success\": {\"screen_name\": \"withdraw\", \"user_id\": \"" +
                    mUserId + "\", \"account_id\": \"" + mUserAccountId + "\", \"balance\": \"" +
                    mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountBalance.equals("")) {
            // Gated on the user id and balance only. An account id is neither needed nor written
            // here, or in the profile strings that follow.
            OPERAT_HISTORY_SCR_LOADED_EP = "{\"" + "real" + "\": \"operations_history\"}";
        } else {
            OPERAT_HISTORY_SCR_LOADED_EP = "{\"" + "real" + "\": {\"operations_history\": {\"user_id\": \"" +
                    mUserId + "\", \"balance\": \"" + mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountBalance.equals("")) {
            // Same gate as operations_history. The fallback is {"real": "profile"}.
            PROFILE_NO_DEMO_SCR_LOADED_EP = "{\"" + "real" + "\": \"profile\"}";
        } else {
            PROFILE_NO_DEMO_SCR_LOADED_EP = "{\"" + "real" + "\": {\"profile\": {\"user_id\": \"" +
                    mUserId + "\", \"balance\": \"" + mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountBalance.equals("")) {
            // Same gate and shapes, under the my_profile_info key.
            CLIENT_INFO_NO_DEMO_SCR_LOADED_EP = "{\"" + "real" + "\": \"my_profile_info\"}";
        } else {
            CLIENT_INFO_NO_DEMO_SCR_LOADED_EP = "{\"" + "real" + "\": {\"my_profile_info\": {\"user_id\": \"" +
                    mUserId + "\", \"balance\": \"" + mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountBalance.equals("")) {
            // Same gate and shapes, under the my_profile_info_edit key.
            CLIENT_INFO_NO_DEMO_EDIT_BTN_TAPPED_EP = "{\"" + "real" + "\": \"my_profile_info_edit\"}";
        } else {
            CLIENT_INFO_NO_DEMO_EDIT_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"my_profile_info_edit\": {\"user_id\": \"" +
                    mUserId + "\", \"balance\": \"" + mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("")) {
            // Checks only the user id, so it takes its full form earlier than its neighbours,
            // before the balance is known.
            CLIENT_INFO_NO_DEMO_EDITED_CONFIRM_DLG_LOADED_EP = "{\"" + "real" + "\": {\"code_verification\": {\"screen_name\": \"my_profile_info\"}}}";
        } else {
            CLIENT_INFO_NO_DEMO_EDITED_CONFIRM_DLG_LOADED_EP = "{\"" + "real" + "\": {\"code_verification\": {\"screen_name\": \"my_profile_info\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountBalance.equals("")) {
            // Requires the balance again, unlike the code-verification string just above.
            CLIENT_INFO_NO_DEMO_EDITED_CONFIRM_SUCCESS_EP = "{\"" + "real" + "\": {\"my_profile_info_edited\": {\"screen_name\": \"my_profile_info\"}}}";
        } else {
            CLIENT_INFO_NO_DEMO_EDITED_CONFIRM_SUCCESS_EP = "{\"" + "real" + "\": {\"my_profile_info_edited\": {\"screen_name\": \"my_profile_info\", \"user_id\": \"" +
                    mUserId + "\", \"balance\": \"" + mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountBalance.equals("")) {
            // Same gate and shapes, under the my_card_info key.
            USER_CARD_INFO_SCR_LOADED_EP = "{\"" + "real" + "\": \"my_card_info\"}";
        } else {
            USER_CARD_INFO_SCR_LOADED_EP = "{\"" + "real" + "\": {\"my_card_info\": {\"user_id\": \"" +
                    mUserId + "\", \"balance\": \"" + mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountBalance.equals("")) {
            // Same gate and shapes, under the my_card_info_edit key.
            USER_CARD_INFO_EDIT_BTN_TAPPED_EP = "{\"" + "real" + "\": \"my_card_info_edit\"}";
        } else {
            USER_CARD_INFO_EDIT_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"my_card_info_edit\": {\"user_id\": \"" +
                    mUserId + "\", \"balance\": \"" + mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("")) {
            // Checks only the user id. Both forms keep screen_name "my_profile_info".
            USER_CARD_INFO_EDIT_VERIFY_CODE_FRG_LOADED_EP = "{\"" + "real" + "\": {\"my_card_info_edit\": {\"screen_name\": \"my_profile_info\"}}}";
        } else {
            USER_CARD_INFO_EDIT_VERIFY_CODE_FRG_LOADED_EP = "{\"" + "real" + "\": {\"my_card_info_edit\": {\"screen_name\": \"my_profile_info\", \"user_id\": \"" +
                    mUserId + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountBalance.equals("")) {
            // Needs the user id and balance, and keeps screen_name "my_profile_info" in both
            // forms.
            USER_CARD_INFO_SUCCESS_EDITED_DLG_LOADED_EP = "{\"" + "real" + "\": {\"my_card_info_edited\": {\"screen_name\": \"my_profile_info\"}}}";
        } else {
            USER_CARD_INFO_SUCCESS_EDITED_DLG_LOADED_EP = "{\"" + "real" + "\": {\"my_card_info_edited\": {\"screen_name\": \"my_profile_info\", \"user_id\": \"" +
                    mUserId + "\", \"balance\": \"" + mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountBalance.equals("")) {
            // Same two-value gate and shapes, under the my_documets key as written.
            USER_DOCS_SCR_LOADED_EP = "{\"" + "real" + "\": \"my_documets\"}";
        } else {
            USER_DOCS_SCR_LOADED_EP = "{\"" + "real" + "\": {\"my_documets\": {\"user_id\": \"" +
                    mUserId + "\", \"balance\": \"" + mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountBalance.equals("") || mUserDocTitle.equals("")) {
            // Needs mUserDocTitle as well, which only setUserDocTitle sets. Its fallback is a
            // plain string value.
            USER_DOC_ITEM_BTN_TAPPED_EP = "{\"" + "real" + "\": \"my_document_info\"}";
        } else {
            // The escaped title becomes screen_label. Example: a title of Report "Q1" is stored as
            // Report \"Q1\", so the string stays valid JSON.
            USER_DOC_ITEM_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"my_document_info\": {\"screen_label\": \"" +
                    mUserDocTitle + "\", \"user_id\": \"" + mUserId + "\", \"balance\": \"" +
                    mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountBalance.equals("")) {
            // Same two-value gate and shapes, under the tutorial key.
            TUTORIAL_BTN_TAPPED_EP = "{\"" + "real" + "\": \"tutorial\"}";
        } else {
            TUTORIAL_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"tutorial\": {\"user_id\": \"" +
                    mUserId + "\", \"balance\": \"" + mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountBalance.equals("")) {
            // Same two-value gate and shapes, under the my_new_account key.
            NEW_CARD_OR_ACCOUNT_BTN_TAPPED_EP = "{\"" + "real" + "\": \"my_new_account\"}";
        } else {
            NEW_CARD_OR_ACCOUNT_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"my_new_account\": {\"user_id\": \"" +
                    mUserId + "\", \"balance\": \"" + mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("")) {
            // Checks only the user id. The fallback puts code_verification as a string under
            // my_new_account, while the full form nests one level deeper and so needs four closing
            // braces.
            NEW_CARD_OR_ACCOUNT_CONFIRM_DIALOG_LOADED_EP = "{\"" + "real" + "\": {\"my_new_account\": \"code_verification\"}}";
        } else {
            NEW_CARD_OR_ACCOUNT_CONFIRM_DIALOG_LOADED_EP = "{\"" + "real" + "\": {\"my_new_account\": {\"code_verification\": {\"user_id\": \"" +
                    mUserId + "\"}}}}";
        }

        if (mUserId.equals("") || mUserAccountBalance.equals("")) {
            // Needs the user id and balance, and keeps screen_name "my_new_account" in both forms.
            NEW_CARD_OR_ACCOUNT_ADDED_SUCCESS_EP = "{\"" + "real" + "\": {\"my_new_account_successful_added\": {\"screen_name\": \"my_new_account\"}}}";
        } else {
            NEW_CARD_OR_ACCOUNT_ADDED_SUCCESS_EP = "{\"" + "real" + "\": {\"my_new_account_successful_added\": {\"screen_name\": \"my_new_account\", \"user_id\": \"" +
                    mUserId + "\", \"balance\": \"" + mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountBalance.equals("")) {
            // The three exit strings share the user id and balance gate and screen_name "profile".
            // They differ in the action key: try_exit, cancel_exit, success_exit.
            EXIT_PROFILE_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"try_exit\": {\"screen_name\": \"profile\"}}}";
        } else {
            EXIT_PROFILE_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"try_exit\": {\"screen_name\": \"profile\", \"user_id\": \"" +
                    mUserId + "\", \"balance\": \"" + mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountBalance.equals("")) {
            // Same as the try_exit block, with cancel_exit as the action key.
            EXIT_PROFILE_DLG_CANCEL_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"cancel_exit\": {\"screen_name\": \"profile\"}}}";
        } else {
            EXIT_PROFILE_DLG_CANCEL_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"cancel_exit\": {\"screen_name\": \"profile\", \"user_id\": \"" +
                    mUserId + "\", \"balance\": \"" + mUserAccountBalance + "\"}}}";
        }

        if (mUserId.equals("") || mUserAccountBalance.equals("")) {
            // Last block: same as try_exit, with success_exit as the key. After it returns, every
            // non-final field reflects the current cached values.
            EXIT_PROFILE_DLG_EXIT_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"success_exit\": {\"screen_name\": \"profile\"}}}";
        } else {
            EXIT_PROFILE_DLG_EXIT_BTN_TAPPED_EP = "{\"" + "real" + "\": {\"success_exit\": {\"screen_name\": \"profile\", \"user_id\": \"" +
                    mUserId + "\", \"balance\": \"" + mUserAccountBalance + "\"}}}";
        }


    } // initAppMetricaParams
}
