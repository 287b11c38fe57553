/*
 * Gathers integer identifiers for the app's loading operations as compile-time constants, one
 * named constant per request type. Code that starts a request and code that handles its result can
 * then refer to it by the same number. The class has no methods.
 */
package com.pelvalin.septem.helpers;

public class LoaderHelper {
    /**
     * Sign-in and onboarding requests use the lowest values: login, demo login, SMS codes and ESIA
     * authorization take 1 to 5.
     */
    public static final int LOGIN_LOADER_ID = 1;
    public static final int DEMO_LOGIN_LOADER_ID = 2;
    public static final int SEND_SMS_CODE_LOADER_ID = 3;
    public static final int AUTH_ESIA_LOADER_ID = 4;
    public static final int HANDLE_ESIA_CODE_LOADER_ID = 5;
    public static final int GET_END_USER_OFFER_LOADER_ID = 6;
    public static final int CHECK_SMS_CODE_LOADER_ID = 7;
    public static final int NEW_CLIENT_LOADER_ID = 8;
    public static final int GET_END_USER_STATEMENT_LOADER_ID = 9;
    public static final int NEW_ACCOUNT_LOADER_ID = 10;
    public static final int GET_IDEAS_LOADER_ID = 11;
    public static final int GET_IDEA_LOADER_ID = 12;
    public static final int GET_RECEIPT_DATA_LOADER_ID = 13;
    public static final int SEND_RECEIPT_LOADER_ID = 14;
    public static final int ADD_CLIENT_RECEIPT_LOADER_ID = 15;
    public static final int GET_CLIENT_RECEIPTS_LOADER_ID = 16;
    public static final int GET_CALCULATOR_DATA_LOADER_ID = 17;
    public static final int GET_ACCOUNTS_LOADER_ID = 18;
    public static final int GET_ASSETS_LOADER_ID = 19;
    public static final int GET_4INFO_LOADER_ID = 20;
    public static final int GET_ACCOUNT_LOADER_ID = 21;
    public static final int SEND_END_USER_OFFER_LOADER_ID = 22;
    public static final int GET_USER_INFO_LOADER_ID = 23;
    public static final int SEND_END_USER_STATEMENT_LOADER_ID = 24;
    public static final int RESET_PASSWORD_LOADER_ID = 25;
    public static final int SMEV_NEW_CLIENT_LOADER_ID = 26;
    public static final int SMEV_CHECK_SMS_LOADER_ID = 27;
    public static final int STRATEGY_DESCRIPTIONS_LOADER_ID = 28;
    public static final int ACCOUNT_DESCRIPTIONS_LOADER_ID = 29;
    public static final int ASSET_INFO_LOADER_ID = 30;
    public static final int GET_BANK_ACCOUNTS_LOADER_ID = 31;
    public static final int UPDATE_INFO_LOADER_ID = 32;
    public static final int GET_BANK_REQUISITES_LOADER_ID = 33;
    public static final int ADD_BANK_ACCOUNT_LOADER_ID = 34;
    public static final int UPDATE_BANK_ACCOUNT_LOADER_ID = 35;
    public static final int GET_SECURITY_ISSUER_LOADER_ID = 36;
    public static final int GET_SIGNED_DOCUMENTS_LOADER_ID = 37;
    public static final int GET_DOCUMENT_LOADER_ID = 38;
    public static final int SEND_SIGNED_DOCUMENT_BY_EMAIL_LOADER_ID = 39;
    public static final int GET_CLIENT_TARIFFS_LOADER_ID = 40;
    public static final int BUY_IDEA_LOADER_ID = 41;
    public static final int GET_BUY_PRECOMMISSION_LOADER_ID = 42;
    public static final int GET_ACCOUNT_FROM_DB_LOADER_ID = 43;
    public static final int SELL_ASSET_LOADER_ID = 44;
    public static final int GET_SALE_PRECOMMISSION_LOADER_ID = 45;
    public static final int GET_OPERATIONS_LOADER_ID = 46;
    public static final int SET_CURRENT_ACCOUNT = 47;
    public static final int CHECK_REGISTRATION_DATA_LOADER_ID = 48;
    public static final int GET_DETAILED_ZIP_LOADER_ID = 49;
    public static final int NEW_CLIENT_SMEV_CHECK_RESULT_LOADER_ID = 49;
    public static final int NEW_CLIENT_SMEV_COMPLETE_LOADER_ID = 50;
    public static final int GET_ACCOUNT_TAXES_INFO_LOADER_ID = 51;
    public static final int GET_FIND_REG_SETTLEMENT_LOADER_ID = 52;
    public static final int GET_FIND_FACT_SETTLEMENT_LOADER_ID = 53;
    public static final int WITHDRAW_LOADER_ID = 54;
    public static final int CANCEL_ORDER_LOADER_ID = 55;
    public static final int PRECALCULATE_PAYOUT_LOADER_ID = 56;
    public static final int SEND_FIREBASE_TOKEN_TO_SERVER_LOADER_ID = 57;
    public static final int REGISTER_DEVICE_LOADER_ID = 58;
    public static final int GET_SUPPORT_SETTINGS_LOADER_ID = 59;
    public static final int SEND_RISK_QUESTIONNAIRE_ANSWERS_LOADER_ID = 60;
    public static final int GET_CLIENT_FINANCE_RISK_LOADER_ID = 61;
    public static final int GET_CLIENT_IS_POSSIBLE_FILL_FINANCE_RISK_LOADER_ID = 62;
    public static final int REFUSE_CLIENT_FINANCE_RISK_LOADER_ID = 63;
    /**
     * The values jump from 63 to 68, and 64 to 67 are not defined in this class.
     */
    public static final int ACTIVATE_PROMOCODE_LOADER_ID = 68;
}
