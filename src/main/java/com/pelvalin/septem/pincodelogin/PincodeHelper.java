/*
 * Keeps the user's pincode-login state in SharedPreferences. That state is a set of flags where
 * only the key's presence matters, the pincode length, and the password and pincode stored as
 * strings encrypted by PincodeCryptoHelper. Flags are written with their own key as the value and
 * read only through contains, so clearing a flag means removing its key. Marking pincode creation
 * as incomplete, or the pincode as forgotten, also removes the use-pincode flag, and clearing
 * either one sets it again, so these calls decide whether pincode login counts as on. Every write
 * goes through apply.
 */
package com.pelvalin.septem.pincodelogin;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class PincodeHelper {

    private Context mContext;
    private SharedPreferences mPreferences;
    /**
     * Only the encrypted save and get methods use this. It stays null when the one-argument
     * constructor is used, so those methods need one of the other two constructors.
     */
    private PincodeCryptoHelper mPincodeCryptoHelper;

    private static final String IS_PINCODE_CREATE_NOT_COMPLETE = "is_pincode_create_not_complete";
    private static final String IS_USER_FORGET_PINCODE = "is_user_forget_pincode";
    private static final String IS_USER_INIT_CHANGE_PINCODE = "is_user_init_change_pincode";
    private static final String IS_USER_USE_PINCODE_LOGIN = "is_user_use_pincode_login";
    private static final String IS_USER_AGREE_FINGERPRINT_ACCESS = "is_user_agree_fingerprint_access";
    private static final String USER_PINCODE_ALIAS = "user_pincode_alias";
    private static final String USER_PASSWORD_ALIAS = "user_password_alias";
    /**
     * One key alias encrypts both the password and the pincode, so both values depend on the same
     * keystore entry.
     */
    private static final String USER_ENCRYPT_DECRYPT_ALIAS = "user_encrypt_decrypt_alias";
    private static final String USER_PINCODE_LENGTH = "user_pincode_length";
    private static final String IS_USER_CANCEL_PC_AND_FP_AUTH = "once_pc_and_fp_cancellation";
    private static final String WAS_SHOWN_FINGERPRINT_WELCOME_DIALOG = "was_shown_fingerprint_welcome_dialog";

    public PincodeHelper(Context context, SharedPreferences preferences, PincodeCryptoHelper pincodeCryptoHelper) {
        mContext = context;
        mPreferences = preferences;
        mPincodeCryptoHelper = pincodeCryptoHelper;
    }

    public PincodeHelper(SharedPreferences preferences, PincodeCryptoHelper pincodeCryptoHelper) {
        mPreferences = preferences;
        mPincodeCryptoHelper = pincodeCryptoHelper;
    }

    public PincodeHelper(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    // is_pincode_create_not_complete

    public void saveIsPincodeCreateNotComplete() {
        // The flag is stored first and the use-pincode flag is then removed, so
        // isUserUsePincodeLogin reports false while setup is unfinished.
        mPreferences.edit().putString(IS_PINCODE_CREATE_NOT_COMPLETE, IS_PINCODE_CREATE_NOT_COMPLETE).apply();
        removeIsUserUsePincodeLogin();
    }

    public void removeIsPincodeCreateNotComplete() {
        mPreferences.edit().remove(IS_PINCODE_CREATE_NOT_COMPLETE).apply();
        // Finishing setup switches pincode login on, and it sets that flag even if the create flag
        // was never set.
        saveIsUserUsePincodeLogin();
    }

    public boolean isPincodeCreateNotComplete() {
        return mPreferences.contains(IS_PINCODE_CREATE_NOT_COMPLETE);
    }

    // is_user_forget_pincode

    public void saveIsUserForgetPincode() {
        mPreferences.edit().putString(IS_USER_FORGET_PINCODE, IS_USER_FORGET_PINCODE).apply();
        // A forgotten pincode turns pincode login off in the same way an unfinished setup does.
        removeIsUserUsePincodeLogin();
    }

    public void removeIsUserForgetPincode() {
        mPreferences.edit().remove(IS_USER_FORGET_PINCODE).apply();
        // Clearing the forgotten state always re-enables pincode login, whatever its state was
        // before.
        saveIsUserUsePincodeLogin();
    }

    public boolean isUserForgetPincode() {
        return mPreferences.contains(IS_USER_FORGET_PINCODE);
    }

    // is_user_init_change_pincode

    public void saveUserInitChangePincode() {
        // Unlike the create and forget flags, this one leaves the use-pincode flag untouched.
        mPreferences.edit().putString(IS_USER_INIT_CHANGE_PINCODE, IS_USER_INIT_CHANGE_PINCODE).apply();
    }

    public void removeUserInitChangePincode() {
        mPreferences.edit().remove(IS_USER_INIT_CHANGE_PINCODE).apply();
    }

    public boolean isUserInitChangePincode() {
        return mPreferences.contains(IS_USER_INIT_CHANGE_PINCODE);
    }

    // once_pc_and_fp_cancellation

    public void saveIsUserCancelPincodeAndFingerprintAuthorization() {
        mPreferences.edit().putString(IS_USER_CANCEL_PC_AND_FP_AUTH, IS_USER_CANCEL_PC_AND_FP_AUTH).apply();
    }

    public void removeIsUserCancelPincodeAndFingerprintAuthorization() {
        mPreferences.edit().remove(IS_USER_CANCEL_PC_AND_FP_AUTH).apply();
    }

    public boolean isUserCancelPincodeAndFingerprintAuthorization() {
        return mPreferences.contains(IS_USER_CANCEL_PC_AND_FP_AUTH);
    }

    // user_password_alias

    public void saveUserPasswordEncrypted(String stringDataToEncrypt) throws KeyStoreException, InvalidKeyException, NoSuchPaddingException, UnrecoverableEntryException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, CertificateException, IOException, BadPaddingException, IllegalBlockSizeException {

        // Only the string returned by encryptData reaches preferences, and any crypto exception
        // propagates before anything is written.
        String encryptedData = mPincodeCryptoHelper.encryptData(stringDataToEncrypt, USER_ENCRYPT_DECRYPT_ALIAS);

        mPreferences.edit().putString(USER_PASSWORD_ALIAS, encryptedData).apply();
    }

    public String getUserPasswordDecrypted() throws KeyStoreException, InvalidKeyException, NoSuchPaddingException, UnrecoverableEntryException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, CertificateException, IOException, BadPaddingException, IllegalBlockSizeException {
        // If no password was saved, getString yields null and that null is passed to decryptData
        // as is.
        String encryptedValue = mPreferences.getString(USER_PASSWORD_ALIAS, null);
        return mPincodeCryptoHelper.decryptData(encryptedValue, USER_ENCRYPT_DECRYPT_ALIAS);
    }

    // user_pincode_alias, encrypted

    public void saveUserPincodeEncrypted(String stringDataToEncrypt) throws KeyStoreException, InvalidKeyException, NoSuchPaddingException, UnrecoverableEntryException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, CertificateException, IOException, BadPaddingException, IllegalBlockSizeException {

        // The same alias as the password is used, so one keystore entry covers both stored
        // secrets.
        String encryptedData = mPincodeCryptoHelper.encryptData(stringDataToEncrypt, USER_ENCRYPT_DECRYPT_ALIAS);

        mPreferences.edit().putString(USER_PINCODE_ALIAS, encryptedData).apply();
    }

    public String getUserPincodeDecrypted() throws KeyStoreException, InvalidKeyException, NoSuchPaddingException, UnrecoverableEntryException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, CertificateException, IOException, BadPaddingException, IllegalBlockSizeException {
        // As with the password, a missing entry gives null, which goes straight to decryptData.
        String encryptedValue = mPreferences.getString(USER_PINCODE_ALIAS, null);
        return mPincodeCryptoHelper.decryptData(encryptedValue, USER_ENCRYPT_DECRYPT_ALIAS);
    }

    // user_pincode_length

    public void saveUserPincodeLenght(int length) {
        mPreferences.edit().putInt(USER_PINCODE_LENGTH, length).apply();
    }

    public int getUserPincodeLenght() {
        // A result of -1 means no length has been saved yet, so callers must treat it as unset
        // rather than as a real length.
        return  mPreferences.getInt(USER_PINCODE_LENGTH, -1);
    }

    // is_user_use_pincode_login

    public void saveIsUserUsePincodeLogin() {
        // removeIsPincodeCreateNotComplete and removeIsUserForgetPincode also call this.
        mPreferences.edit().putString(IS_USER_USE_PINCODE_LOGIN, IS_USER_USE_PINCODE_LOGIN).apply();
    }

    public void removeIsUserUsePincodeLogin() {
        // saveIsPincodeCreateNotComplete and saveIsUserForgetPincode also call this.
        mPreferences.edit().remove(IS_USER_USE_PINCODE_LOGIN).apply();
    }

    public boolean isUserUsePincodeLogin() {
        return mPreferences.contains(IS_USER_USE_PINCODE_LOGIN);
    }

    /*  WAS_SHOWN_FINGERPRINT_WELCOME_DIALOG AND IS_USER_AGREE_FINGERPRINT_ACCESS  */

    public void setWasShownFingerPrintWelcomeDialog() {
        // Once set, wasShownFingerPrintWelcomeDialog stays true until
        // removeWasShownFingerPrintWelcomeDialog removes the key.
        mPreferences.edit().putString(WAS_SHOWN_FINGERPRINT_WELCOME_DIALOG, WAS_SHOWN_FINGERPRINT_WELCOME_DIALOG).apply();
    }

    public boolean wasShownFingerPrintWelcomeDialog() {
        return  mPreferences.contains(WAS_SHOWN_FINGERPRINT_WELCOME_DIALOG);
    }

    public void removeWasShownFingerPrintWelcomeDialog() {
        mPreferences.edit().remove(WAS_SHOWN_FINGERPRINT_WELCOME_DIALOG).apply();
    }

    public boolean isUserUseFingerPrint(){
        return  mPreferences.contains(IS_USER_AGREE_FINGERPRINT_ACCESS);
    }

    public void saveIsUserUseFingerPrint() {
        mPreferences.edit().putString(IS_USER_AGREE_FINGERPRINT_ACCESS, IS_USER_AGREE_FINGERPRINT_ACCESS).apply();
    }

    public void removeIsUserUseFingerPrint() {
        mPreferences.edit().remove(IS_USER_AGREE_FINGERPRINT_ACCESS).apply();
    }

}
