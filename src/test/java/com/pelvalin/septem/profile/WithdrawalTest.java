/*
 * Robolectric tests of the two-step withdrawal against the stub server. firstStep signs in and
 * opens the first step for account 11 and bank account 801. enterSum types a sum and advances the
 * main looper past the screen's delay, so the precalculation request goes out and its answer
 * enables Next. One test follows Next to the second step, confirms with the stub server's SMS code
 * and checks that the account's balance fell by the sum. The other checks that the close-account
 * switch is carried into the second step's Intent.
 */
package com.pelvalin.septem.profile;

import static com.pelvalin.septem.Screens.waitUntil;
import static com.pelvalin.septem.profile.ProfileScreens.click;
import static com.pelvalin.septem.profile.ProfileScreens.text;
import static com.pelvalin.septem.profile.ProfileScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.accounts.data.AccountsResponse;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.withdrawal.view.DialogWithdrawSuccess;
import com.pelvalin.septem.withdrawal.view.WithdrawOneActivity;
import com.pelvalin.septem.withdrawal.view.WithdrawTwoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A withdrawal from the brokerage account to the client's bank account, confirmed by SMS. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** The first step as WithdrawalNavigation opens it for account 11 and bank account 801. */
    private WithdrawOneActivity firstStep() {
        Screens.signInAsReturningUser();
        Intent intent = new Intent(Screens.app(), WithdrawOneActivity.class)
                .putExtra("bank_account_id", 801).putExtra("account_id", 11);
        return Robolectric.buildActivity(WithdrawOneActivity.class, intent).setup().get();
    }

    /** Types the sum and lets the screen's 600 ms pause pass, so it asks for the precalculation. */
    private static void enterSum(WithdrawOneActivity screen, String sum) {
        type(screen, R.id.activity_withdrawal_sum, sum);
        // Robolectric's main looper runs delayed work only when it is advanced; 700 ms clears the
        // 600 ms wait, so the delayed request is posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Next stays disabled until the precalculation answers, so its enabled state marks the
        // answer.
        waitUntil("the precalculation", () -> screen.findViewById(R.id.activity_withdrawal_next).isEnabled());
    }

    @Test
    public void aWithdrawalIsSentWithTheSmsCode() throws Exception {
        WithdrawOneActivity one = firstStep();
        enterSum(one, "25000");
        // the typed sum is grouped by thousands as it is typed
        assertEquals("25 000", text(one, R.id.activity_withdrawal_sum));
        click(one, R.id.activity_withdrawal_next);
        Intent next = Screens.waitForStart(WithdrawTwoActivity.class);
        // The grouping is only on screen: the second step gets the plain number, 25000.0, under
        // total, and close_account is false because the switch was not touched.
        assertEquals(25000.0, next.getDoubleExtra("total", 0), 0.001);
        // A default of true makes a missing extra fail this assert.
        assertFalse(next.getBooleanExtra("close_account", true));

        WithdrawTwoActivity two = Robolectric.buildActivity(WithdrawTwoActivity.class, next).setup().get();
        click(two, R.id.activity_offer_send_sms_button);
        // The code entry view does not exist until the SMS is requested, so the wait checks for
        // its presence rather than its visibility.
        waitUntil("the SMS code entry", () -> two.findViewById(R.id.invisible_code_edit_text) != null);
        type(two, R.id.invisible_code_edit_text, StubServerRule.smsCode());
        // Success is seen only through the last dialog Robolectric recorded; the type check tells
        // it apart from any earlier dialog.
        waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogWithdrawSuccess
                && ShadowDialog.getLatestDialog().isShowing());

        double balance = 0;
        // The balance is read back through the app's own API with a blocking call; if account 11
        // is missing, balance stays 0 and the assert fails.
        for (AccountsResponse.Account a : App.instance(SeptemApi.class).accounts().blockingGet().getAccounts()) {
            if (a.getId() == 11) balance = a.getSummary().getBalance();
        }
        // The seed's 150000 less the 25000 withdrawn leaves 125000.
        assertEquals(150000.0 - 25000.0, balance, 0.001);
    }

    @Test
    public void theCloseSwitchClosesTheAccount() {
        WithdrawOneActivity one = firstStep();
        ((Switch) one.findViewById(R.id.activity_withdrawal_close_switch)).setChecked(true);
        // Toggling the switch sets off the same delayed precalculation as typing a sum, so the
        // looper is advanced in the same way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        waitUntil("the precalculation", () -> one.findViewById(R.id.activity_withdrawal_next).isEnabled());
        click(one, R.id.activity_withdrawal_next);
        // A default of false makes a missing extra fail the assert.
        assertTrue(Screens.waitForStart(WithdrawTwoActivity.class).getBooleanExtra("close_account", false));
    }
}
