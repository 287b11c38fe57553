/*
 * Robolectric tests that drive the account screen's Close, Withdrawal and Withdrawal-and-close
 * menu items against the stub server, then check the texts shown, the screens started and the
 * account's status on the server. Tests that use iisWithoutBonds call it before open(...), so
 * account 12 already has the new balance and contract date and no assets when its screen loads.
 * Each step's next activity is only recorded as started, so the test builds it from the captured
 * intent and carries on there. dialog() and showing() read Robolectric's dialog records rather
 * than the activity.
 */
package com.pelvalin.septem.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.accounts.view.account.AccountActivity;
import com.pelvalin.septem.accounts.view.account.AccountMenuItem;
import com.pelvalin.septem.accounts.view.close.AccountCloseOfferActivity;
import com.pelvalin.septem.activity.CloseAccountWarningActivity;
import com.pelvalin.septem.bankAccounts.view.SelectBankAccountActivity;
import com.pelvalin.septem.dialogs.DialogWithdrawWarning;
import com.pelvalin.septem.main.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

/** Closing an account, and the closing rules for assets, the balance and the IIS term. */
@RunWith(RobolectricTestRunner.class)
public class CloseAccountTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets a new rule, and the
     * data changes made here stay within that test.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /** The IIS (account 12), opened on this date, with its bonds sold and this balance left on it. */
    private static void iisWithoutBonds(double balance, String contractDate) throws Exception {
        Screens.serverData(data -> {
            AccountsScreens.account(data, 12).addProperty("balance", balance);
            AccountsScreens.account(data, 12).addProperty("contract_date", contractDate);
            JsonArray assets = data.getAsJsonArray("assets");
            // The loop runs backward because each remove(i) shifts later elements down. For assets
            // with account ids [12, 12, 11], a forward loop would remove index 0, then look at
            // index 1 (the 11) and skip the second 12.
            for (int i = assets.size() - 1; i >= 0; i--) {
                if (assets.get(i).getAsJsonObject().get("account_id").getAsInt() == 12) assets.remove(i);
            }
        });
    }

    /** The account screen, signed in, opened with this balance. */
    private static AccountActivity open(int accountId, int type, double balance) {
        // Signing in comes first, since the account screen is built as a returning user's screen.
        Screens.signInAsReturningUser();
        return AccountsScreens.accountScreen(accountId, "Счёт", type, balance, 1);
    }

    private static AlertDialog dialog() {
        // Both checks are needed: the latest dialog may be of another class or may already be
        // dismissed.
        Screens.waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void emptyAccountIsClosedWithTheCodeFromSms() throws Exception {
        // A zero balance with no assets is the case where Close leads to the confirmation dialog
        // instead of a warning.
        iisWithoutBonds(0, "2022-06-01");
        AccountsScreens.choose(open(12, 3, 0.0), AccountMenuItem.CLOSE);
        // The positive button confirms; the offer screen is then only recorded as started, so it
        // is built by hand from offerIntent below.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent offerIntent = Screens.waitForStart(AccountCloseOfferActivity.class);

        AccountCloseOfferActivity offer = Robolectric.buildActivity(AccountCloseOfferActivity.class, offerIntent).setup().get();
        TextView body = offer.findViewById(R.id.offer);
        // The notice text arrives asynchronously; the prefix check runs only once it is non-empty.
        Screens.waitUntil("the termination notice", () -> body.getText().length() > 0);
        assertTrue(body.getText().toString().startsWith("Уведомление о расторжении договора IIS-000012"));
        offer.findViewById(R.id.getSmsButton).performClick();
        // The code field exists only after the SMS request, so the test waits for it to be
        // non-null before typing.
        Screens.waitUntil("the code entry", () -> offer.findViewById(R.id.invisible_code_edit_text) != null);
        ((EditText) offer.findViewById(R.id.invisible_code_edit_text)).setText(AccountsScreens.smsCode());

        Screens.waitForStart(MainActivity.class);
        assertEquals("Заявление на закрытие счёта подписано", ShadowToast.getTextOfLatestToast());
        // The test expects the server to hold status 3 for account 12 once the application is
        // signed.
        assertEquals(3, AccountsScreens.serverAccount(12).getStatus());
    }

    @Test
    public void accountWithBondsAsksToSellThemFirst() {
        // No server data is changed first, and with a balance of 150000 the test expects Close to
        // lead to the warning screen instead of the confirmation dialog.
        AccountsScreens.choose(open(11, 1, 150000.0), AccountMenuItem.CLOSE);
        Intent warning = Screens.waitForStart(CloseAccountWarningActivity.class);
        CloseAccountWarningActivity screen = Robolectric.buildActivity(CloseAccountWarningActivity.class, warning).setup().get();
        assertEquals("Закрытие счёта", screen.getTitle().toString());
        assertEquals("Чтобы закрыть счёт, сначала продайте все бумаги на нём.",
                ((TextView) screen.findViewById(R.id.withdrawInfo)).getText().toString());
    }

    @Test
    public void withdrawalWarningTurnedWithTheDeviceStillLeadsToTheBankAccounts() {
        Screens.signInAsReturningUser();
        // The controller is built directly rather than through open(...), because recreate() below
        // needs the ActivityController.
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class, AccountActivity.newIntent(
                Screens.app(), 11, "Счёт", 1, 150000.0, 0.0, 1)).setup();
        AccountsScreens.choose(screen.get(), AccountMenuItem.WITHDRAWAL);
        Screens.waitUntil("the warning", () -> !showing().isEmpty());

        // recreate() destroys and rebuilds the activity, as a device rotation does; the warning
        // must be shown again by the new instance.
        screen.recreate();
        Screens.waitUntil("the warning again", () -> !showing().isEmpty());
        // Every dialog still showing is checked, so a duplicate warning left over from the old
        // instance must carry the same text.
        for (Dialog warning : showing()) {
            assertEquals("На счёте есть бумаги или активные заявки: сначала продайте их.",
                    ((TextView) warning.findViewById(R.id.message)).getText().toString());
        }
        showing().get(0).findViewById(R.id.actionButton).performClick();
        Screens.waitForStart(SelectBankAccountActivity.class);
        // Clicking one warning must leave none showing, so a second warning left open by the
        // recreated screen would fail here.
        assertTrue(showing().isEmpty());
    }

    /** The dialogs on screen now. */
    private static List<Dialog> showing() {
        // getShownDialogs() also lists dialogs that were dismissed since, so only those still
        // showing are kept.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).collect(Collectors.toList());
    }

    @Test
    public void iisOlderThanThreeYearsIsClosedThroughAWithdrawal() throws Exception {
        // The fixed contract date is more than three years before today, so the test expects the
        // bank-account selection to start with no warning.
        iisWithoutBonds(52000, "2022-06-01");
        AccountsScreens.choose(open(12, 3, 52000.0), AccountMenuItem.WITHDRAWAL_AND_CLOSE);
        Screens.waitForStart(SelectBankAccountActivity.class);
    }

    @Test
    public void youngerIisWarnsOfTheDaysLeftToTheTaxDeduction() throws Exception {
        // The date is today minus three years plus ten days, so the three-year mark is exactly 10
        // days ahead; for today D, the mark falls on D + 10 days, which the expected "через 10
        // дней" reflects.
        iisWithoutBonds(52000, LocalDate.now().minusYears(3).plusDays(10).toString());
        AccountsScreens.choose(open(12, 3, 52000.0), AccountMenuItem.WITHDRAWAL_AND_CLOSE);
        Screens.waitUntil("the warning", () -> ShadowDialog.getLatestDialog() instanceof DialogWithdrawWarning);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("Вы сможете воспользоваться налоговым вычетом и вывести средства через 10 дней",
                ((TextView) warning.findViewById(R.id.dialog_withdraw_error_tax_deduction)).getText().toString());
        // Continuing past the warning must still reach the bank-account selection.
        warning.findViewById(R.id.dialog_withdraw_error_continue).performClick();
        Screens.waitForStart(SelectBankAccountActivity.class);
    }

    @Test
    public void negativeBalanceCannotBeClosedFromTheAccount() throws Exception {
        iisWithoutBonds(-100, "2022-06-01");
        // The menu item's enabled state is read directly; with a balance of -100, Close is
        // expected to be disabled.
        assertFalse(AccountsScreens.menu(open(12, 3, -100.0)).findItem(AccountMenuItem.CLOSE.getId()).isEnabled());
    }
}
