/*
 * Robolectric tests for changing the signed-in client's phone number. Each test first resets the
 * device key store and signs the seeded client in with the password. It then opens the
 * change-phone screen, waits for the current number to load, types a new number and asks for its
 * SMS code. Success is judged by the screen finishing and by the number both in the app's stored
 * phone and in the server's client record.
 */
package com.pelvalin.septem.auth;

import static com.pelvalin.septem.auth.AuthTests.await;
import static com.pelvalin.septem.auth.AuthTests.click;
import static com.pelvalin.septem.auth.AuthTests.codeSentFor;
import static com.pelvalin.septem.auth.AuthTests.client;
import static com.pelvalin.septem.auth.AuthTests.text;
import static com.pelvalin.septem.auth.AuthTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelvalin.septem.R;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.changePhone.view.ChangePhoneActivity;
import com.pelvalin.septem.helpers.UrlHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The signed-in client changes the phone number, confirmed by the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * device() comes first, so signIn() runs against the reset key store.
     */
    @Before
    public void setUp() {
        AuthTests.device();
        AuthTests.signIn();
    }

    @Test
    public void phoneIsChangedWithTheSmsCode() throws Exception {
        ChangePhoneActivity a = Robolectric.buildActivity(ChangePhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePhoneActivity.class)).setup().get();
        // The field is prefilled asynchronously with the current number, so typing before it
        // arrives could race with the prefill.
        await(() -> text(a, R.id.phoneInput).contains("916"));

        // An empty number must keep Save disabled.
        type(a, R.id.phoneInput, "");
        assertFalse(a.findViewById(R.id.saveButton).isEnabled());
        type(a, R.id.phoneInput, "9035554433");
        assertTrue(a.findViewById(R.id.saveButton).isEnabled());
        click(a, R.id.saveButton);
        await(() -> a.findViewById(R.id.invisible_code_edit_text) != null);
        // The code is read only after Save, once the code for this number has been requested.
        String code = StubServerRule.smsCode();
        assertEquals("Осталось попыток: 3", text(a, R.id.attempts));

        // a wrong code costs a try and leaves the code good
        type(a, R.id.invisible_code_edit_text, code.equals("0000") ? "1111" : "0000");
        // The counter drops from 3 to 2, and the screen stays open for another try.
        await(() -> "Осталось попыток: 2".equals(text(a, R.id.attempts)));
        assertFalse(a.isFinishing());

        type(a, R.id.invisible_code_edit_text, code);
        // The screen finishing is the sign that the code was accepted.
        await(a::isFinishing);
        assertEquals(a.getString(R.string.change_phone_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(UrlHelper.getPhone(a).endsWith("9035554433"));
        // The server may store the number formatted, so non-digits are stripped and only the
        // ending is compared.
        assertTrue(client().get("phone").getAsString().replaceAll("\\D", "").endsWith("9035554433"));
    }

    @Test
    public void theNumberTheCodeWasSentForIsTheOneKept() throws Exception {
        ChangePhoneActivity a = codeSentFor("9035554433");

        // the field is edited after the code was sent
        type(a, R.id.phoneInput, "9037778899");
        type(a, R.id.invisible_code_edit_text, StubServerRule.smsCode());
        await(a::isFinishing);
        // The stored phone is the one the code was sent for, not 9037778899.
        assertTrue(UrlHelper.getPhone(a).endsWith("9035554433"));
        assertTrue(client().get("phone").getAsString().replaceAll("\\D", "").endsWith("9035554433"));
    }
}
