/*
 * Keeps the user's email-confirmation state as static save, read and remove methods over the
 * SEPTEM shared preferences, the same file ShPrefsSingleton opens. The file is reached afresh on
 * every call through the passed context's application context. The request-sent and dialog-shown
 * flags are presence markers: saving stores the key under its own name and checking uses contains,
 * so only the remove methods reset them. Confirmed and link-actual are booleans read with a false
 * default. The first-check time, sent email, link expiry date and email for confirmation are
 * strings read with an empty default.
 */
package com.pelvalin.septem.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class UserEmailConfirmHelper {

    private static final String IS_SENT_USER_EMAIL_CONFIRM_REQUEST = "was_sent_user_email_confirm_request";//Флаг, что был отправлен запрос на подтверждение Эл.почты.
    private static final String IS_USER_EMAIL_CONFIRMED = "is_user_email_confirmed";//Статус подтверждения Эл.почты.
    /**
     * Key for the first-check time that saveUserEmailFirstCheck writes and returns.
     */
    private static final String USER_FIERST_CHECK_EMAIL = "user_first_check_email";
    private static final String USER_SENDED_EMAIL_TO_CONFIRM = "user_sended_email_to_confirm";
    private static final String USER_EMAIL_CONFIRM_EMAIL_LINK_ACTUAL = "user_email_confirm_email_link_actual";
    private static final String USER_EMAIL_CONFIRM_EMAIL_LINK_EXPIRE_DATE = "user_email_confirm_email_link_expire_date";
    private static final String USER_EMAIL_FOR_CONFIRMATION = "user_email_for_confirmation";
    private static final String IS_SENT_USER_EMAIL_CONFIRM_DIALOG_SHOWN = "was_sent_user_email_confirm_dialog_shown";
    private static final String USER_SENT_EMAIL_CONFIRM_DATE = "user_sent_email_confirm_date";

    public static void saveUserEmailConfirmRequestSent(Context applicationContext) {
        // Going through getApplicationContext lets an Activity be passed without the preferences
        // depending on its lifetime; the name matches ShPrefsSingleton, so these keys share one
        // file with PndHelper's.
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The stored value is just the key's own name; only the key's presence is read back.
        editor.putString(IS_SENT_USER_EMAIL_CONFIRM_REQUEST, IS_SENT_USER_EMAIL_CONFIRM_REQUEST);
        editor.apply();
    }

    public static boolean isUserEmailConfirmRequestSent(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        // contains reports true for any stored value under the key, so this turns false only after
        // removeUserEmailConfirmRequestSent.
        return preferences.contains(IS_SENT_USER_EMAIL_CONFIRM_REQUEST);
    }

    public static void removeUserEmailConfirmRequestSent(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(IS_SENT_USER_EMAIL_CONFIRM_REQUEST);
        editor.apply();
    }

    /**
     * Java picks this overload for Activity arguments as the more specific type; its body matches
     * the Context version exactly.
     */
    public static void saveUserEmailConfirmed(Activity applicationContext, boolean isUserEmailConfirmed) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_USER_EMAIL_CONFIRMED, isUserEmailConfirmed);
        editor.apply();
    }

    public static void saveUserEmailConfirmed(Context applicationContext, boolean isUserEmailConfirmed) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_USER_EMAIL_CONFIRMED, isUserEmailConfirmed);
        editor.apply();
    }

    public static boolean isUserEmailConfirmed(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        // A missing key reads as false, so a user never stored and one stored as not confirmed
        // look the same here.
        return preferences.getBoolean(IS_USER_EMAIL_CONFIRMED, false);
    }

    public static void removeUserEmailConfirmed(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // After removal isUserEmailConfirmed reads false, the same as an explicitly saved false.
        editor.remove(IS_USER_EMAIL_CONFIRMED);
        editor.apply();
    }

    /**
     * Stores the current time as day.month.year and 24-hour hours:minutes:seconds, and returns
     * that string so the caller holds the saved value.
     */
    public static String saveUserEmailFirstCheck(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String currentDate = DateTimeHelper.DateToString(new Date(), "dd.MM.yyyy HH:mm:ss");
        editor.putString(USER_FIERST_CHECK_EMAIL, currentDate);
        editor.apply();
        return currentDate;
    }

    public static String getUserEmailFirstCheck(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        // An empty string means no first check has been recorded.
        return preferences.getString(USER_FIERST_CHECK_EMAIL, "");
    }

    /**
     * Activity overload with the same effect as the Context version below.
     */
    public static void removeUserEmailFirstCheck(Activity applicationContext) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(USER_FIERST_CHECK_EMAIL);
        editor.apply();
    }

    public static void removeUserEmailFirstCheck(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(USER_FIERST_CHECK_EMAIL);
        editor.apply();
    }

    public static void saveUserSendedEmailString(Context applicationContext, String userSendedEmailToConfirm) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The address is stored as given; no format check happens here.
        editor.putString(USER_SENDED_EMAIL_TO_CONFIRM, userSendedEmailToConfirm);
        editor.apply();
    }

    public static String getUserSendedEmailString(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        // An empty string when nothing was saved.
        return preferences.getString(USER_SENDED_EMAIL_TO_CONFIRM, "");
    }

    public static void saveUserEmailConfirmEmailLinkActual(Context applicationContext, boolean isActualLink) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(USER_EMAIL_CONFIRM_EMAIL_LINK_ACTUAL, isActualLink);
        editor.apply();
    }

    public static boolean isUserEmailConfirmEmailLinkActual(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        // Defaults to false, so a link is treated as not current until
        // saveUserEmailConfirmEmailLinkActual stores true.
        return preferences.getBoolean(USER_EMAIL_CONFIRM_EMAIL_LINK_ACTUAL, false);
    }

    public static void removeUserEmailConfirmEmailLinkActual(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(USER_EMAIL_CONFIRM_EMAIL_LINK_ACTUAL);
        editor.apply();
    }

    public static void saveUserEmailConfirmEmailLinkExpireDate(Context applicationContext, String confirmEmailLinkExpireDate) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The expiry date is kept as an opaque string; it is neither parsed nor compared here.
        editor.putString(USER_EMAIL_CONFIRM_EMAIL_LINK_EXPIRE_DATE, confirmEmailLinkExpireDate);
        editor.apply();
    }

    public static String getUserEmailConfirmEmailLinkExpireDate(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        // An empty string until an expiry date is saved.
        return preferences.getString(USER_EMAIL_CONFIRM_EMAIL_LINK_EXPIRE_DATE, "");
    }

    public static void removeUserEmailConfirmEmailLinkExpireDate(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(USER_EMAIL_CONFIRM_EMAIL_LINK_EXPIRE_DATE);
        editor.apply();
    }

    public static void saveUserEmailForConfirmation(Context applicationContext, String email) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Kept under a separate key from the sent-email string, so the two can hold different
        // addresses.
        editor.putString(USER_EMAIL_FOR_CONFIRMATION, email);
        editor.apply();
    }

    public static String getUserEmailForConfirmation(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        // An empty string until an address is saved.
        return preferences.getString(USER_EMAIL_FOR_CONFIRMATION, "");
    }

    public static void removeUserEmailForConfirmation(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(USER_EMAIL_FOR_CONFIRMATION);
        editor.apply();
    }

    public static void saveUserEmailConfirmDialogShown(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Same presence marker as the request-sent flag: the value is the key name, and only
        // removal clears it.
        editor.putString(IS_SENT_USER_EMAIL_CONFIRM_DIALOG_SHOWN, IS_SENT_USER_EMAIL_CONFIRM_DIALOG_SHOWN);
        editor.apply();
    }

    public static boolean isUserEmailConfirmDialogShown(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        // Key presence, not a stored boolean, decides the answer.
        return preferences.contains(IS_SENT_USER_EMAIL_CONFIRM_DIALOG_SHOWN);
    }

    public static void removeUserEmailConfirmDialogShown(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(IS_SENT_USER_EMAIL_CONFIRM_DIALOG_SHOWN);
        editor.apply();
    }
}
