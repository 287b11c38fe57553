package com.pelvalin.septem.profile;

import static com.pelvalin.septem.Screens.waitUntil;
import static com.pelvalin.septem.profile.ProfileScreens.click;
import static com.pelvalin.septem.profile.ProfileScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.RiskQuestionnaireActivity;
import com.pelvalin.septem.helpers.riskquestionnaire.RiskQuestionnaireHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 34: the risk questionnaire answered, confirmed by SMS and kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class RiskQuestionnaireTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private RiskQuestionnaireActivity questionnaire() {
        Screens.signInAsReturningUser();
        // as the profile opens it
        Intent intent = new Intent(Screens.app(), RiskQuestionnaireActivity.class).putExtra("user_init_fill_questionnaire", true);
        return Robolectric.buildActivity(RiskQuestionnaireActivity.class, intent).setup().get();
    }

    @Test
    public void answersAreSentWithTheSmsCode() throws Exception {
        RiskQuestionnaireActivity screen = questionnaire();
        click(screen, R.id.activity_questionnaire_q1_a2);
        click(screen, R.id.activity_questionnaire_q2_a1);
        click(screen, R.id.activity_questionnaire_q3_a3);
        click(screen, R.id.activity_questionnaire_send_data_button);

        waitUntil("the SMS code entry", () -> screen.findViewById(R.id.invisible_code_edit_text) != null);
        type(screen, R.id.invisible_code_edit_text, StubServerRule.smsCode());
        waitUntil("the screen to close", screen::isFinishing);
        assertEquals("Данные сохранены! Спасибо, что уделили нам время!", ShadowToast.getTextOfLatestToast());
        assertTrue(RiskQuestionnaireHelper.isRiskQuestionnaireFilled(Screens.app()));
        // the answers' level comes back from the server
        waitUntil("the risk profile", () -> RiskQuestionnaireHelper.getUserRiskCode(Screens.app()) > 0);
    }

    @Test
    public void unansweredQuestionsAreNotSent() throws Exception {
        RiskQuestionnaireActivity screen = questionnaire();
        click(screen, R.id.activity_questionnaire_q1_a1);
        click(screen, R.id.activity_questionnaire_send_data_button);
        assertEquals("Необходимо ответить на все вопросы", ShadowToast.getTextOfLatestToast());
        assertEquals(null, StubServerRule.smsCode());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_questionnaire_send_data_button).getVisibility());
    }
}
