/*
 * Checks the SMS code entry as hosted by the change-phone screen, after a signed-in setup and a
 * code request that codeSentFor makes for a new number. It reads the real code from the stub
 * server, spends all three attempts on a wrong code, and then checks that the right code typed
 * afterwards stays in the field.
 */
package com.pelvalin.septem.auth;

import static com.pelvalin.septem.auth.AuthTests.await;
import static com.pelvalin.septem.auth.AuthTests.codeSentFor;
import static com.pelvalin.septem.auth.AuthTests.text;
import static com.pelvalin.septem.auth.AuthTests.type;
import static com.pelvalin.septem.auth.AuthTests.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvalin.septem.R;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.changePhone.view.ChangePhoneActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SMS code entry (sms.view.VerifySMSCodeFragment) as the change-phone screen hosts it. */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() {
        AuthTests.device();
        AuthTests.signIn();
    }

    @Test
    public void codeEntryCountsDownAndStopsWhenAttemptsRunOut() throws Exception {
        ChangePhoneActivity a = codeSentFor("9035554433");

        // the new number, the server's attempts and the resend countdown
        assertTrue(text(a, R.id.verify_phone).replaceAll("\\D", "").endsWith("9035554433"));
        // While the resend countdown runs, the timer is shown and the resend control is hidden.
        assertTrue(text(a, R.id.timer_text).endsWith("сек."));
        assertTrue(visible(a, R.id.timer));
        assertFalse(visible(a, R.id.verify_activity_resend));

        String code = StubServerRule.smsCode();
        String wrong = code.equals("0000") ? "1111" : "0000";
        assertEquals("Осталось попыток: 3", text(a, R.id.attempts));
        // left runs 2, 1, 0: each wrong code must lower the shown attempts by one, and await waits
        // for the server's answer every time.
        for (int left = 2; left >= 0; left--) {
            type(a, R.id.invisible_code_edit_text, wrong);
            String expected = "Осталось попыток: " + left;
            await(() -> expected.equals(text(a, R.id.attempts)));
        }
        // no attempts left: a full code is no longer taken (a taken one is cleared at once)
        type(a, R.id.invisible_code_edit_text, code);
        // The code left in the field shows it was not taken.
        assertEquals(code, text(a, R.id.invisible_code_edit_text));
    }
}
