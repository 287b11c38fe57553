/*
 * Answers the risk questionnaire for a client who has not filled it in, reaching it from the
 * profile tab of the assets screen. A first send with only one answer is refused on the device.
 * Once all three questions are answered, sending asks for an SMS code. Entering that code saves
 * the answers, and the server then reports the resulting risk level.
 */
package com.pelvalin.septem.profile;

import static com.pelvalin.septem.Screens.waitUntil;
import static com.pelvalin.septem.profile.ProfileScreens.click;
import static com.pelvalin.septem.profile.ProfileScreens.shown;
import static com.pelvalin.septem.profile.ProfileScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.AssetsActivity;
import com.pelvalin.septem.activity.RiskQuestionnaireActivity;
import com.pelvalin.septem.api.SeptemApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The risk questionnaire, opened from the profile tab, answered, confirmed by SMS and kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class RiskQuestionnaireTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void answersAreSentAfterAFirstIncompleteTry() throws Exception {
        // a client who has not filled the questionnaire yet
        Screens.serverData(data -> data.getAsJsonArray("clients").get(0).getAsJsonObject()
                .add("finance_risk", data.getAsJsonArray("finance_risks").get(0)));
        // The stub data is changed before signing in, so everything loaded afterwards sees the
        // client with the first listed finance risk.
        Screens.signInAsReturningUser();
        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class).setup().get();
        click(assets, R.id.activity_assets_tab_profile);
        // The questionnaire row appears only once the profile tab has loaded, so the test waits
        // for it before tapping.
        waitUntil("the questionnaire row", () -> shown(assets.findViewById(R.id.profile_risk_questionnaire_clickable_area)));
        click(assets, R.id.profile_risk_questionnaire_clickable_area);
        RiskQuestionnaireActivity screen = Robolectric.buildActivity(RiskQuestionnaireActivity.class,
                Screens.waitForStart(RiskQuestionnaireActivity.class)).setup().get();

        click(screen, R.id.activity_questionnaire_q1_a2);
        click(screen, R.id.activity_questionnaire_send_data_button);
        // The refusal happens on the device: a toast names the missing answers, and no SMS code
        // has been issued.
        assertEquals("Необходимо ответить на все вопросы", ShadowToast.getTextOfLatestToast());
        assertNull(StubServerRule.smsCode());

        click(screen, R.id.activity_questionnaire_q2_a1);
        click(screen, R.id.activity_questionnaire_q3_a3);
        click(screen, R.id.activity_questionnaire_send_data_button);
        // With every question answered, sending leads on to the SMS step.
        waitUntil("the SMS code entry", () -> screen.findViewById(R.id.invisible_code_edit_text) != null);
        type(screen, R.id.invisible_code_edit_text, StubServerRule.smsCode());
        // Entering the code saves the answers and closes the screen, which then shows a thank-you
        // toast.
        waitUntil("the screen to close", screen::isFinishing);
        assertEquals("Данные сохранены! Спасибо, что уделили нам время!", ShadowToast.getTextOfLatestToast());
        // the second, first and third answers: an average choice of 2 makes the risk high
        assertEquals("Высокий", App.instance(SeptemApi.class).clientFinanceRisk().blockingGet().getFinanceRisk().getTitle());
    }
}
