/*
 * Keeps the client's PnD check state in the shared preferences from ShPrefsSingleton, one key per
 * value. These hold server-given block and renewal values, the 30+ and SMEV-error flags, the SMEV
 * status and error text, a sent-to-SMEV flag and the first SMEV check time. Missing keys read as
 * -1, "" or false. Saving a renewal value sets the 30+ flag, and saving an SMEV error sets the
 * error flag and through it the 30+ flag. The boolean queries combine these reads, and
 * removePndSettings resets the whole state.
 */
package com.pelvalin.septem.helpers;

import android.content.SharedPreferences;

import java.util.Date;

public class PndHelper {

    private static PndHelper sPndHelper;

    /**
     * Read once when the singleton is built, so ShPrefsSingleton.init must have run before the
     * first getInstance call or this stays null.
     */
    private SharedPreferences mPreferences = ShPrefsSingleton.getSharedPrefsInstance();

    private static final String BLOCK_PND = "block_pnd";
    private static final String RENEW_PND_30_DAYS = "renew_pnd_30_days";
    private static final String PND_30_FLAG = "pnd_30_flag";
    private static final String SMEV_PND_STATUS = "smev_pnd_status";
    private static final String SMEV_PND_ERROR = "smev_pnd_error";
    private static final String SMEV_PND_ERROR_FLAG = "smev_pnd_error_flag";
    private static final String PND_WAS_SENT_TO_SMEV = "pnd_was_sent_to_smev";//Флаг, что анкета ПнД отправлена в СМЭВ.
    private static final String FIRST_SMEV_PND_CHECK = "first_smev_pnd_check";

    public static final String EDIT_PROFILE_OPEN_FOR_PND_ANNUALLY_UPDATE = "edit_profile_open_for_pnd_annually_update";

    public static PndHelper getInstance() {
        if (sPndHelper == null) {
            sPndHelper = new PndHelper();
        }
        return sPndHelper;
    }

    public void saveBlockPnd(int blockPnd) {
        mPreferences.edit().putInt(BLOCK_PND, blockPnd).apply();
    }

    public int getBlockPnd() {
        // -1 means no value is stored; isNeedToUpdatePnd, isPndBlocksOperations and
        // isPndCheckSuccess compare against 1 and -1.
        return mPreferences.getInt(BLOCK_PND, -1);
    }

    public void removeBlockPnd() {
        mPreferences.edit().remove(BLOCK_PND).apply();
    }

    public void saveRenewPnd30Days(int renewPnd30Days) {
        mPreferences.edit().putInt(RENEW_PND_30_DAYS, renewPnd30Days).apply();
        savePnd30Flag();//флаг, что клиент имеет статус 30+
    }

    public int getRenewPnd30Days() {
        return mPreferences.getInt(RENEW_PND_30_DAYS, -1);
    }

    public void removeRenewPnd30Days() {
        mPreferences.edit().remove(RENEW_PND_30_DAYS).apply();
    }

    /**
     * Same effect as removeRenewPnd30Days; neither clears the 30+ flag that saving the value set.
     */
    public void removeRenewPnd30DaysDirectly() {
       mPreferences.edit().remove(RENEW_PND_30_DAYS).apply();
    }

    public void savePnd30Flag() {
        mPreferences.edit().putInt(PND_30_FLAG, 1).apply();
    }

    private int getPnd30Flag() {
        return mPreferences.getInt(PND_30_FLAG, -1);
    }

    public void removePnd30Flag() {
        mPreferences.edit().remove(PND_30_FLAG).apply();
    }

    public void saveSmevPndStatus(String status) {
        mPreferences.edit().putString(SMEV_PND_STATUS, status).apply();
    }

    private String getSmevPndStatus() {
        return mPreferences.getString(SMEV_PND_STATUS, "");
    }

    public void removeSmevPndStatus() {
        mPreferences.edit().remove(SMEV_PND_STATUS).apply();
    }

    public void saveSmevPndError(String smevPndError) {
        mPreferences.edit().putString(SMEV_PND_ERROR, smevPndError).apply();
        saveSmevPndErrorFlag();//флажок, что есть ошибка при проверке ПнД
    }

    public String getSmevPndError() {
        return mPreferences.getString(SMEV_PND_ERROR, "");
    }

    public void removeSmevPndError() {
        mPreferences.edit().remove(SMEV_PND_ERROR).apply();
    }

    private void saveSmevPndErrorFlag() {
        mPreferences.edit().putInt(SMEV_PND_ERROR_FLAG, 1).apply();
        // An error therefore also sets the 30+ flag, so after saveSmevPndError isNeedToUpdatePnd
        // turns true once no SMEV status is stored.
        savePnd30Flag();
    }

    public int getSmevPndErrorFlag() {
        return mPreferences.getInt(SMEV_PND_ERROR_FLAG, -1);
    }

    public void removeSmevPndErrorFlag() {
        mPreferences.edit().remove(SMEV_PND_ERROR_FLAG).apply();
    }

    public void savePndWasSentToSmev() {
        mPreferences.edit().putBoolean(PND_WAS_SENT_TO_SMEV, true).apply();
    }

    public boolean wasPndSentToSmev() {
        return mPreferences.getBoolean(PND_WAS_SENT_TO_SMEV, false);
    }

    public void removePndWasSentToSmev() {
        mPreferences.edit().remove(PND_WAS_SENT_TO_SMEV).apply();
    }

    /**
     * True when the 30+ flag or the block value is 1 and no SMEV status is stored. Example: flag 1
     * with an empty status gives true; the same flag with any non-empty status gives false, since
     * isPndCheckInProgress then reports a check under way.
     */
    public boolean isNeedToUpdatePnd() {
        return (getPnd30Flag() == 1
                || getBlockPnd() == 1)
                && "".equals(getSmevPndStatus());
    }

    public boolean isPndCheckInProgress() {
        return !"".equals(getSmevPndStatus());
    }

    /**
     * Stores the current time as day.month.year and 24-hour hours:minutes:seconds, and returns
     * that same string so the caller holds exactly what was saved.
     */
    public String saveFirstSmevPndCheck() {
        String currentDate = DateTimeHelper.DateToString(new Date(), "dd.MM.yyyy HH:mm:ss");
        mPreferences.edit().putString(FIRST_SMEV_PND_CHECK, currentDate).apply();
        return currentDate;
    }

    public String getFirstSmevPndCheck() {
        return mPreferences.getString(FIRST_SMEV_PND_CHECK, "");
    }

    public void removeFirstSmevPndCheck() {
        mPreferences.edit().remove(FIRST_SMEV_PND_CHECK).apply();
    }

    public boolean isPndBlocksOperations() {
        return getBlockPnd() == 1;
    }

    /**
     * Success means no renewal value, no block value, and empty status and error strings; the 30+
     * and error flags are not read here, so they can remain set when this returns true.
     */
    public boolean isPndCheckSuccess() {
        return getRenewPnd30Days() == -1
                && getBlockPnd() == -1
                && "".equals(getSmevPndStatus())
                && "".equals(getSmevPndError());
    }

    public boolean isPndCheckError() {
        return getSmevPndErrorFlag() == 1;
    }

    /**
     * Clears every key this class writes, flags included; the public
     * EDIT_PROFILE_OPEN_FOR_PND_ANNUALLY_UPDATE constant is not among them.
     */
    public void removePndSettings() {
        removeBlockPnd();
        removeRenewPnd30Days();
        removePnd30Flag();
        removeSmevPndStatus();
        removeSmevPndError();
        removeSmevPndErrorFlag();
        removePndWasSentToSmev();
        removeFirstSmevPndCheck();
    }
}
