package com.pelvalin.septem.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.accounts.data.AccountsResponse;
import com.pelvalin.septem.accounts.view.account.AccountActivity;
import com.pelvalin.septem.accounts.view.account.AccountMenuItem;
import com.pelvalin.septem.accounts.view.close.AccountCloseOfferActivity;
import com.pelvalin.septem.activity.CloseAccountWarningActivity;
import com.pelvalin.septem.activity.ReceiptDataActivity;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.bankAccounts.view.SelectBankAccountActivity;
import com.pelvalin.septem.main.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 19: closing an account, and the closing rules for assets and the balance. */
@RunWith(RobolectricTestRunner.class)
public class CloseAccountTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** The IIS (account 12) with its bonds sold and this balance left on it. */
    private static void iisWithoutBonds(double balance) throws Exception {
        Screens.serverData(data -> {
            AccountsScreens.account(data, 12).addProperty("balance", balance);
            JsonArray assets = data.getAsJsonArray("assets");
            for (int i = assets.size() - 1; i >= 0; i--) {
                if (assets.get(i).getAsJsonObject().get("account_id").getAsInt() == 12) assets.remove(i);
            }
        });
    }

    /** Chooses "close" in the menu of the account screen opened with this balance. */
    private static void close(int accountId, int type, double balance) {
        Screens.signInAsReturningUser();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, AccountActivity.newIntent(
                Screens.app(), accountId, "Счёт", type, balance, 0.0, 1)).setup().get();
        account.onOptionsItemSelected(new RoboMenuItem(AccountMenuItem.CLOSE.getId()));
    }

    private static AlertDialog dialog() {
        Screens.waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void emptyAccountIsClosedWithTheCodeFromSms() throws Exception {
        iisWithoutBonds(0);
        close(12, 3, 0.0);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent offerIntent = Screens.waitForStart(AccountCloseOfferActivity.class);

        AccountCloseOfferActivity offer = Robolectric.buildActivity(AccountCloseOfferActivity.class, offerIntent).setup().get();
        TextView body = offer.findViewById(R.id.offer);
        Screens.waitUntil("the termination notice", () -> body.getText().length() > 0);
        assertTrue(body.getText().toString().startsWith("Уведомление о расторжении договора IIS-000012"));
        offer.findViewById(R.id.getSmsButton).performClick();
        Screens.waitUntil("the code entry", () -> offer.findViewById(R.id.invisible_code_edit_text) != null);
        ((EditText) offer.findViewById(R.id.invisible_code_edit_text)).setText(StubServerRule.smsCode());

        Screens.waitForStart(MainActivity.class);
        assertEquals("Заявление на закрытие счёта подписано", ShadowToast.getTextOfLatestToast());
        for (AccountsResponse.Account a : App.instance(SeptemApi.class).accounts().blockingGet().getAccounts()) {
            if (a.getId() == 12) assertEquals(3, a.getStatus());
        }
    }

    @Test
    public void accountWithBondsAsksToSellThemFirst() {
        close(11, 1, 150000.0);
        Intent warning = Screens.waitForStart(CloseAccountWarningActivity.class);
        CloseAccountWarningActivity screen = Robolectric.buildActivity(CloseAccountWarningActivity.class, warning).setup().get();
        assertEquals("Закрытие счёта", screen.getTitle().toString());
        assertEquals("Чтобы закрыть счёт, сначала продайте все бумаги на нём.",
                ((TextView) screen.findViewById(R.id.withdrawInfo)).getText().toString());
    }

    @Test
    public void negativeBalanceAsksForTopUpAndPositiveBalanceForWithdrawal() throws Exception {
        iisWithoutBonds(-100);
        close(12, 3, -100.0);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(12, Screens.waitForStart(ReceiptDataActivity.class).getIntExtra("account_id", -1));

        iisWithoutBonds(52000);
        close(12, 3, 52000.0);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitForStart(SelectBankAccountActivity.class);
    }
}
