/*
 * Stores questionnaire state in the private "SEPTEM" shared preferences file, reached through the
 * application context. The state is a filled flag, a risk code and a fill-permission flag. Saving
 * the filled flag or a code posts a sticky HideRiskQuestLayoutEvent with true. Saving the
 * permission flag posts one carrying that flag. Removing the filled flag posts nothing. The helper
 * also starts RiskQuestionnaireActivity using a caller-supplied intent.
 */
package com.pelvalin.septem.helpers.riskquestionnaire;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pelvalin.septem.activity.RiskQuestionnaireActivity;

import org.greenrobot.eventbus.EventBus;

public class RiskQuestionnaireHelper {
    public static final String IS_RISK_QUESTIONNAIRE_FILLED = "is_risk_questionnaire_filled";

    private static final String USER_RISK_CODE = "user_risk_code";
    private static final String CLIENT_IS_POSSIBLE_FILL_FINANCE_RISK = "client_is_possible_fill_finance_risk";
    private static final String USER_RISK_INFO = "user_risk_info";

    /**
     * Check if simple risk questionnaire is filled
     *
     * @param context context
     * @return true if questionnaire was filled
     */
    public static boolean isRiskQuestionnaireFilled(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        // Only the presence of the key is checked, not its value. The flag is cleared by removing
        // the key.
        return preferences.contains(IS_RISK_QUESTIONNAIRE_FILLED);
    }

    /**
     * Save questionnaire filled
     *
     * @param context context
     */
    public static void saveIsRiskQuestionnaireFilled(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putBoolean(IS_RISK_QUESTIONNAIRE_FILLED, true);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this already sees the new value.
        ed.apply();
        // Because the event is sticky, EventBus keeps it, and subscribers that register later
        // still receive it.
        EventBus.getDefault().postSticky(new HideRiskQuestLayoutEvent(true));
    }

    /**
     * Remove questionnaire filled
     *
     * @param context context
     */
    public static void removeIsRiskQuestionnaireFilled(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        // No event is posted here, so a sticky event posted earlier stays in place.
        ed.remove(IS_RISK_QUESTIONNAIRE_FILLED);
        ed.apply();
    }

    /**
     * Launch risk questionnaire
     */
    public static void gotoRiskQuestionnaireActivity(Context context, Intent intent) {
        // setClass replaces any component already set on the intent, while its extras and flags
        // carry through to the launched activity.
        intent.setClass(context, RiskQuestionnaireActivity.class);
        context.startActivity(intent);
    }

    /**
     * Save user risk code
     */
    public static void saveUserRiskCode(Context context, int code) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putInt(USER_RISK_CODE, code);
        ed.apply();
        EventBus.getDefault().postSticky(new HideRiskQuestLayoutEvent(true));
    }

    /**
     * @return saved user code, -1 if not exists
     */
    public static int getUserRiskCode(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        return preferences.getInt(USER_RISK_CODE, -1);
    }

    public static void saveIsPossibleFillFinanceRisk(Context context, boolean isPossible) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = preferences.edit();
        ed.putBoolean(CLIENT_IS_POSSIBLE_FILL_FINANCE_RISK, isPossible);
        ed.apply();
        // Unlike the other save methods, this event carries isPossible itself, so saving false
        // posts false.
        EventBus.getDefault().postSticky(new HideRiskQuestLayoutEvent(isPossible));
    }

    public static boolean isPossibleFillFinanceRisk(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("SEPTEM", Context.MODE_PRIVATE);
        // Defaults to false when the flag has never been saved.
        return preferences.getBoolean(CLIENT_IS_POSSIBLE_FILL_FINANCE_RISK, false);
    }
}
