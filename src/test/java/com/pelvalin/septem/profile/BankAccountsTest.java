/*
 * Covers adding and deleting a bank account through the real screens, with the stub server
 * answering, plus the local BIC and account number checks. Adding signs in as a returning client,
 * looks up the bank by its BIC and enters the account number. It then confirms with the SMS code
 * the stub server issued and reads the account list straight from the API. Deleting goes from the
 * profile tab through the list and info screens to an SMS confirmation and a success dialog. The
 * validator test needs no server, only a screen to serve as context.
 */
package com.pelvalin.septem.profile;

import static com.pelvalin.septem.Screens.waitUntil;
import static com.pelvalin.septem.profile.ProfileScreens.click;
import static com.pelvalin.septem.profile.ProfileScreens.shown;
import static com.pelvalin.septem.profile.ProfileScreens.text;
import static com.pelvalin.septem.profile.ProfileScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.accounts.view.account.AccountMenuItem;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.bankAccounts.view.BankAccountsActivity;
import com.pelvalin.septem.bankAccounts.view.NewBankAccountActivity;
import com.pelvalin.septem.bankAccounts.view.info.BankAccountInfoActivity;
import com.pelvalin.septem.helpers.InputValidator;
import com.pelvalin.septem.helpers.result.BicAndSettlementValidationResult;
import com.pelvalin.septem.model.types.BankAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A bank account added with a BIC lookup and an SMS code, one deleted by SMS; the checks that guard them. */
@RunWith(RobolectricTestRunner.class)
public class BankAccountsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Signs in first, because the screen is built directly rather than reached from the list, and
     * passes mode 0 under the key the list uses.
     */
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
        // The bank name and the correspondent account both come from the BIC lookup, so the test
        // waits on the name before reading the correspondent account.
        waitUntil("the bank found by its BIC", () -> text(screen, R.id.bank_info_label).equals("АО Северный банк, г. Санкт-Петербург"));
        assertEquals("30101810500000000653", text(screen, R.id.bank_correspondent_label));

        type(screen, R.id.settlement_et, "40817810738160000002");
        click(screen, R.id.save_button);
        // The code entry view only exists once saving has asked for a code, so its presence marks
        // that the request went out.
        waitUntil("the SMS code entry", () -> screen.findViewById(R.id.invisible_code_edit_text) != null);
        // The code is the one the stub server issued; typing it into the hidden field completes
        // the confirmation.
        type(screen, R.id.invisible_code_edit_text, StubServerRule.smsCode());
        waitUntil("the screen to close", screen::isFinishing);

        // The result is checked on the server rather than on the screen. The returning client
        // starts with one account, so a count of two means one was added, and the new account is
        // the last one.
        List<BankAccount> accounts = App.instance(SeptemApi.class).bankAccounts().blockingGet().getBankAccounts();
        assertEquals(2, accounts.size());
        BankAccount added = accounts.get(1);
        assertEquals("40817810738160000002", added.getSettlementAccount());
        assertEquals("АО Северный банк", added.getBankName());
        // Only the opening phrase of the purpose is fixed by this check.
        assertTrue(added.getPurpose().startsWith("Перевод на собственный счёт"));
    }

    @Test
    public void anAccountIsDeletedWithTheSmsCode() throws Exception {
        // Reached from the profile tab as a user would reach it. Robolectric only records the
        // activities a screen starts, so each one is caught by its intent and then built by hand.
        ProfileScreens.profileTab().requireView().findViewById(R.id.profile_bankaccounts_clickable_area).performClick();
        BankAccountsActivity list = Robolectric.buildActivity(BankAccountsActivity.class,
                Screens.waitForStart(BankAccountsActivity.class)).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // Before the deletion the list shows the client's single account.
        waitUntil("the bank accounts", () -> recycler.getAdapter().getItemCount() == 1);
        ProfileScreens.item(recycler, 0).performClick();
        BankAccountInfoActivity info = Robolectric.buildActivity(BankAccountInfoActivity.class,
                Screens.waitForStart(BankAccountInfoActivity.class)).setup().get();
        waitUntil("the account", () -> text(info, R.id.checkingAccount).equals("40817810938160000001"));
        ((Toolbar) info.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(AccountMenuItem.BANK_ACCOUNT_DELETE.getId(), 0);

        // Deleting first shows an SMS button, and a code is only requested after that button is
        // pressed.
        waitUntil("the SMS button", () -> shown(info.findViewById(R.id.getSmsButton)));
        click(info, R.id.getSmsButton);
        View codeEntry = info.findViewById(R.id.inputSms);
        waitUntil("the code entry", () -> shown(codeEntry));
        type(codeEntry, R.id.invisibleCodeEditText, StubServerRule.smsCode());
        // The success dialog must be showing before its positive button is pressed, and that press
        // is what closes the info screen.
        waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the screen to close", info::isFinishing);
        // Zero accounts left on the server confirms that the deletion took effect, not just that
        // the screen closed.
        assertEquals(0, App.instance(SeptemApi.class).bankAccounts().blockingGet().getBankAccounts().size());
    }

    @Test
    public void anUnknownBicBlocksSaving() throws Exception {
        NewBankAccountActivity screen = newAccountScreen();
        // A well-formed BIC that the stub server does not know.
        type(screen, R.id.bic_et, "044525999");
        TextInputLayout bic = screen.findViewById(R.id.bic_l);
        waitUntil("the BIC error", () -> bic.getError() != null);
        // The error is set on the BIC field's input layout, not on the edit text itself.
        assertEquals("БИК не найден. Введите корректный БИК.", bic.getError().toString());

        type(screen, R.id.settlement_et, "40817810738160000002");
        click(screen, R.id.save_button);
        // With the BIC unresolved, saving never reaches the SMS step, so no code is issued and the
        // screen stays open.
        assertEquals(null, StubServerRule.smsCode());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theAccountNumberIsCheckedAgainstTheBic() {
        // The activity is only created, not set up, because the validator uses it just as a
        // context.
        InputValidator validator = new InputValidator(Robolectric.buildActivity(NewBankAccountActivity.class).get());
        // This valid pair is the one the adding test uses. Changing a single digit of the account
        // number, 7 to 8 on the next line, breaks the control sum.
        assertEquals(BicAndSettlementValidationResult.VALID, check(validator, "044030653", "40817810738160000002"));
        assertEquals(BicAndSettlementValidationResult.INVALID_CONTROL_SUM, check(validator, "044030653", "40817810838160000002"));
        // the same number under another bank's BIC
        assertEquals(BicAndSettlementValidationResult.INVALID_CONTROL_SUM, check(validator, "044525225", "40817810738160000002"));
        // Under this BIC the account passes, but it is classed separately as a deposit account.
        assertEquals(BicAndSettlementValidationResult.VALID_DEPOSIT_ACC, check(validator, "044525225", "42301810900000000001"));
        // A non-digit in the BIC gives the plain invalid result rather than a control sum failure.
        assertEquals(BicAndSettlementValidationResult.INVALID, check(validator, "04452522x", "40817810738160000002"));
    }

    /**
     * Wraps both strings in fresh edit texts because the validator reads its input from views.
     */
    private static BicAndSettlementValidationResult check(InputValidator validator, String bic, String account) {
        EditText b = new EditText(Screens.app());
        b.setText(bic);
        EditText a = new EditText(Screens.app());
        a.setText(account);
        return validator.validateBicAndSettlement(b, a);
    }
}
