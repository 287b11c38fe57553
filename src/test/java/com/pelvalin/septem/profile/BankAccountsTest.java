package com.pelvalin.septem.profile;

import static com.pelvalin.septem.Screens.waitUntil;
import static com.pelvalin.septem.profile.ProfileScreens.click;
import static com.pelvalin.septem.profile.ProfileScreens.text;
import static com.pelvalin.septem.profile.ProfileScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.bankAccounts.view.NewBankAccountActivity;
import com.pelvalin.septem.helpers.InputValidator;
import com.pelvalin.septem.helpers.result.BicAndSettlementValidationResult;
import com.pelvalin.septem.model.types.BankAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 29: a bank account added with a BIC lookup and an SMS code; the checks that guard it. */
@RunWith(RobolectricTestRunner.class)
public class BankAccountsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private NewBankAccountActivity newAccountScreen() {
        Screens.signInAsReturningUser();
        // as the bank accounts list starts it
        Intent intent = new Intent(Screens.app(), NewBankAccountActivity.class).putExtra("activity_mode_key", 0);
        return Robolectric.buildActivity(NewBankAccountActivity.class, intent).setup().get();
    }

    @Test
    public void anAccountFoundByBicIsAddedWithTheSmsCode() throws Exception {
        NewBankAccountActivity screen = newAccountScreen();
        type(screen, R.id.bic_et, "044030653");
        waitUntil("the bank found by its BIC", () -> text(screen, R.id.bank_info_label).equals("АО Северный банк, г. Санкт-Петербург"));
        assertEquals("30101810500000000653", text(screen, R.id.bank_correspondent_label));

        type(screen, R.id.settlement_et, "40817810738160000002");
        click(screen, R.id.save_button);
        waitUntil("the SMS code entry", () -> screen.findViewById(R.id.invisible_code_edit_text) != null);
        type(screen, R.id.invisible_code_edit_text, StubServerRule.smsCode());
        waitUntil("the screen to close", screen::isFinishing);

        List<BankAccount> accounts = App.instance(SeptemApi.class).bankAccounts().blockingGet().getBankAccounts();
        assertEquals(2, accounts.size());
        BankAccount added = accounts.get(1);
        assertEquals("40817810738160000002", added.getSettlementAccount());
        assertEquals("АО Северный банк", added.getBankName());
        assertTrue(added.getPurpose().startsWith("Перевод на собственный счёт"));
    }

    @Test
    public void anUnknownBicBlocksSaving() throws Exception {
        NewBankAccountActivity screen = newAccountScreen();
        type(screen, R.id.bic_et, "044525999");
        TextInputLayout bic = screen.findViewById(R.id.bic_l);
        waitUntil("the BIC error", () -> bic.getError() != null);
        assertEquals("БИК не найден. Введите корректный БИК.", bic.getError().toString());

        type(screen, R.id.settlement_et, "40817810738160000002");
        click(screen, R.id.save_button);
        assertEquals(null, StubServerRule.smsCode());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theAccountNumberIsCheckedAgainstTheBic() {
        InputValidator validator = new InputValidator(Robolectric.buildActivity(NewBankAccountActivity.class).get());
        assertEquals(BicAndSettlementValidationResult.VALID, check(validator, "044030653", "40817810738160000002"));
        assertEquals(BicAndSettlementValidationResult.INVALID_CONTROL_SUM, check(validator, "044030653", "40817810838160000002"));
        // the same number under another bank's BIC
        assertEquals(BicAndSettlementValidationResult.INVALID_CONTROL_SUM, check(validator, "044525225", "40817810738160000002"));
        assertEquals(BicAndSettlementValidationResult.VALID_DEPOSIT_ACC, check(validator, "044525225", "42301810900000000001"));
        assertEquals(BicAndSettlementValidationResult.INVALID, check(validator, "04452522x", "40817810738160000002"));
    }

    private static BicAndSettlementValidationResult check(InputValidator validator, String bic, String account) {
        EditText b = new EditText(Screens.app());
        b.setText(bic);
        EditText a = new EditText(Screens.app());
        a.setText(account);
        return validator.validateBicAndSettlement(b, a);
    }
}
