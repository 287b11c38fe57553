/*
 * Tests the older idea card, the issuer screen, buying by SMS code, withdrawal and bank account
 * screens, each after Legacy.logIn against the stub server. idea301 finds idea 301 in the ideas
 * list's cursor and opens its card. askForCode walks the two buy screens to the code field, and
 * bondsOf301 sums the holdings through SeptemApi to check what the server kept after a buy. Tests
 * that change the server data with Screens.serverData do so before signing in. Other tests build
 * withdrawal and bank account activities straight from Intent extras and move the main looper with
 * idleFor or settle, so delayed and background loads can finish.
 */
package com.pelvalin.septem.legacy;

import static com.pelvalin.septem.legacy.Legacy.opened;
import static com.pelvalin.septem.legacy.Legacy.shown;
import static com.pelvalin.septem.legacy.Legacy.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pelvalin.septem.App;
import com.google.gson.JsonNull;
import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.AssetsActivity;
import com.pelvalin.septem.activity.BankAccountInfoActivity;
import com.pelvalin.septem.activity.BuyIdeaOneActivity;
import com.pelvalin.septem.activity.BuyIdeaTwoActivity;
import com.pelvalin.septem.activity.IdeaActivity;
import com.pelvalin.septem.activity.IssuerActivity;
import com.pelvalin.septem.activity.LoginActivity;
import com.pelvalin.septem.activity.NewBankAccountActivity;
import com.pelvalin.septem.activity.SelectBankAccountActivity;
import com.pelvalin.septem.activity.WithdrawOneActivity;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.assets.data.AssetsResponse;
import com.pelvalin.septem.model.types.BankAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The older idea card, its issuer, a buy confirmed by SMS with its refusals, the withdraw screen and the bank account screens. */
@RunWith(RobolectricTestRunner.class)
public class OldBuyTest {

    /**
     * Codes, holdings and client data are read back from this rule's server after each action.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /** The signed-in client opens idea 301 from the ideas tab of the older main screen. */
    private static IdeaActivity idea301() throws Exception {
        // Legacy.logIn returns the older main screen with the client signed in.
        AssetsActivity assets = Legacy.logIn();
        assets.findViewById(R.id.activity_assets_tab_ideas).performClick();
        ListView ideas = waitFor(() -> {
            ListView l = assets.findViewById(R.id.fragment_ideas_list);
            // Ready once the list has more items than header rows, that is at least one idea has
            // loaded.
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > l.getHeaderViewsCount() ? l : null;
        });
        // Adapter positions count the header rows, which are not cursor rows, so the scan starts
        // past them.
        for (int i = ideas.getHeaderViewsCount(); i < ideas.getAdapter().getCount(); i++) {
            Cursor idea = (Cursor) ideas.getAdapter().getItem(i);
            // Every row whose id column is 301 is clicked; there is no break, and opened then
            // takes the card that was started.
            if (idea.getInt(idea.getColumnIndex("id")) == 301) {
                ideas.performItemClick(ideas.getAdapter().getView(i, null, ideas), i, 0);
            }
        }
        IdeaActivity idea = opened(IdeaActivity.class);
        // the card is drawn once the idea is loaded
        waitFor(() -> ((TextView) idea.findViewById(R.id.activity_idea_name)).length() > 0);
        return idea;
    }

    /** On the idea card: buy this many bonds, on to the confirmation, and ask for the SMS code. */
    private static EditText askForCode(IdeaActivity idea, long volume) throws Exception {
        idea.findViewById(R.id.activity_idea_offer).performClick();
        BuyIdeaOneActivity one = opened(BuyIdeaOneActivity.class);
        ((EditText) one.findViewById(R.id.activity_buy_idea_one_volume)).setText(String.valueOf(volume));
        one.findViewById(R.id.activity_buy_idea_one_next).performClick();
        BuyIdeaTwoActivity buy = opened(BuyIdeaTwoActivity.class);
        buy.findViewById(R.id.activity_offer_send_sms_button).performClick();
        // The code field is returned without a code so that callers can type a right or a wrong
        // one.
        return waitFor(() -> buy.findViewById(R.id.invisible_code_edit_text));
    }

    /** The bonds of idea 301 the server keeps on the client's accounts. */
    private static int bondsOf301() {
        int volume = 0;
        // Holdings of idea 301 are summed over both accounts: 40 + 10 before a buy, as the tests
        // expect.
        for (int account : new int[]{11, 12}) {
            for (AssetsResponse.AssetsInfo.AssetInfo a : App.instance(SeptemApi.class).assets(account).blockingGet().getAssetsInfo().getAssets()) {
                // Assets without idea info are skipped so that their volume is not counted.
                if (a.getIdeaInfo() != null && a.getIdeaInfo().getId() == 301) volume += a.getVolume();
            }
        }
        return volume;
    }

    private static Dialog shownWith(int viewId) throws Exception {
        // Success and error are both plain Dialogs, so the latest one is polled until it contains
        // the wanted view; until then null keeps waitFor going.
        return waitFor(() -> shown(Dialog.class).findViewById(viewId) != null ? shown(Dialog.class) : null);
    }

    @Test
    public void issuerScreenShowsTheIssuersFigures() throws Exception {
        IdeaActivity idea = idea301();
        idea.findViewById(R.id.activity_idea_header).performClick();
        IssuerActivity issuer = opened(IssuerActivity.class);
        TextView revenue = issuer.findViewById(R.id.activity_issuer_return_value);
        // The ruble sign marks the figure as formatted: digit groups of three split by spaces and
        // two decimals after a comma, 48200000000 giving "48 200 000 000,00 ₽".
        waitFor(() -> revenue.getText().toString().endsWith("₽"));
        assertEquals("48 200 000 000,00 ₽", revenue.getText().toString());
        assertEquals("5 350 000 000,00 ₽", ((TextView) issuer.findViewById(R.id.activity_issuer_value)).getText().toString());
        assertEquals("210 400 000 000,00 ₽", ((TextView) issuer.findViewById(R.id.activity_issuer_assets_value)).getText().toString());
    }

    @Test
    public void aTapOnTheHeaderOfAnIdeaLinkThatMatchesNoIdeaDoesNothing() throws Exception {
        // the splash hands a deferred deep link's ISIN on to the login screen
        Intent link = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("deferred_deeplink_idea_isin", "RU000NOSUCH0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, link).setup().get();
        Legacy.device(login);
        // Screens.oldLogin gives the Intent for the idea screen that follows the login.
        IdeaActivity idea = Robolectric.buildActivity(IdeaActivity.class, Screens.oldLogin(login, IdeaActivity.class)).setup().get();
        // The tap waits until the latest dialog is no longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        idea.findViewById(R.id.activity_idea_header).performClick();
        // No activity was started by the header tap.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void issuerWithoutRevenueStillShowsItsFigures() throws Exception {
        // The first issuer's revenue is set to JSON null before sign-in, so the issuer screen
        // loads without it.
        Screens.serverData(data -> data.getAsJsonArray("issuers").get(0).getAsJsonObject().add("revenue", JsonNull.INSTANCE));
        IdeaActivity idea = idea301();
        idea.findViewById(R.id.activity_idea_header).performClick();
        IssuerActivity issuer = opened(IssuerActivity.class);
        TextView value = issuer.findViewById(R.id.activity_issuer_value);
        waitFor(() -> value.getText().toString().endsWith("₽"));
        // The other figures are still formatted as usual.
        assertEquals("5 350 000 000,00 ₽", value.getText().toString());
    }

    @Test
    public void buyConfirmedBySmsShowsTheOrder() throws Exception {
        // The right code, typed into the field, sends the buy of 2 bonds.
        askForCode(idea301(), 2).setText(waitFor(StubServerRule::smsCode));

        String text = ((TextView) shownWith(R.id.dialog_buy_success_desc).findViewById(R.id.dialog_buy_success_desc)).getText().toString();
        // The success text names both the volume and the idea.
        assertTrue(text, text.contains("покупку 2 шт") && text.contains("Северная энергия БО-01"));
        // The 40 and 10 already held plus the 2 bought.
        assertEquals(40 + 10 + 2, bondsOf301());
    }

    @Test
    public void ideaWhoseSeptemRatingIsNoNumberStillOpensTheBuyScreen() throws Exception {
        // the app's own score of the issuer is not given yet
        Screens.serverData(data -> data.getAsJsonArray("issuers").get(0).getAsJsonObject().getAsJsonArray("credit_ratings")
                .get(1).getAsJsonObject().addProperty("rating", "н/д"));
        IdeaActivity idea = idea301();
        idea.findViewById(R.id.activity_idea_offer).performClick();
        BuyIdeaOneActivity one = opened(BuyIdeaOneActivity.class);
        // The buy screen did not close itself on the rating.
        assertFalse(one.isFinishing());
    }

    @Test
    public void wrongCodeCostsAnAttemptAndARefusedBuyShowsTheReason() throws Exception {
        IdeaActivity idea = idea301();
        EditText code = askForCode(idea, 2);
        String right = waitFor(StubServerRule::smsCode);
        // Right code plus one, modulo 10000 and padded to four digits: "1234" gives "1235" and
        // "9999" gives "0000", so a four-digit code never matches.
        code.setText(String.format("%04d", (Integer.parseInt(right) + 1) % 10000));
        // The attempts counter is in the same window as the code field.
        TextView attempts = code.getRootView().findViewById(R.id.attempts);
        // One wrong code leaves the counter ending in 2.
        waitFor(() -> attempts.getText().toString().endsWith("2"));
        Dialog latest = ShadowDialog.getLatestDialog();
        // No success dialog: either none at all, none showing, or one without the success view.
        assertTrue(latest == null || !latest.isShowing() || latest.findViewById(R.id.dialog_buy_success_desc) == null);

        // 1000 bonds cost more than the account holds: the server refuses and the dialog says why
        askForCode(idea, 1000).setText(waitFor(StubServerRule::smsCode));
        // The error dialog's text gives the server's reason.
        String reason = ((TextView) shownWith(R.id.dialog_buy_error_desc).findViewById(R.id.dialog_buy_error_desc)).getText().toString();
        assertTrue(reason, reason.startsWith("Недостаточно средств"));
        // Holdings are unchanged at 40 + 10 after the refused buy.
        assertEquals(40 + 10, bondsOf301());
    }

    @Test
    public void aClearedWithdrawalSumCanNotGoOn() throws Exception {
        AssetsActivity assets = Legacy.logIn();
        // the accounts are in the database once the list shows them
        waitFor(() -> {
            ListView l = assets.findViewById(R.id.account_list);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == 2;
        });
        // Only the id of the bank account is set before it goes in as an extra; the withdrawal is
        // from account 11.
        BankAccount bank = new BankAccount();
        bank.id = 801;
        WithdrawOneActivity one = Robolectric.buildActivity(WithdrawOneActivity.class,
                new Intent(Screens.app(), WithdrawOneActivity.class).putExtra("account_id", 11).putExtra("bank_account_key", bank)).setup().get();
        EditText sum = one.findViewById(R.id.activity_withdrawal_sum);
        View next = one.findViewById(R.id.activity_withdrawal_next);
        sum.setText("25000");
        // the precalculation is asked for 600 ms after the last keystroke
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Next is enabled once the precalculation for 25000 has come back.
        waitFor(next::isEnabled);

        sum.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // After clearing and the same wait, Next stays disabled.
        assertFalse(next.isEnabled());
    }

    @Test
    public void bankAccountCardGroupsTheThousandsOfAnAmount() throws Exception {
        // an operation of 150 000 ₽ with the client's bank account
        Screens.serverData(d -> d.getAsJsonArray("operations").add(JsonParser.parseString("{\"id\": 9101, \"type\": 1, "
                + "\"date\": \"2026-11-20T10:00:00\", \"amount\": 150000.0, \"idea_id\": null, \"account_id\": 11, "
                + "\"bank_account_id\": 801, \"status\": 1, \"details\": {}}")));
        AssetsActivity assets = Legacy.logIn();
        assets.findViewById(R.id.activity_assets_tab_profile).performClick();
        // Polls until the profile shows exactly one bank account row.
        LinearLayout bankAccounts = waitFor(() -> {
            LinearLayout l = assets.findViewById(R.id.profile_bank_accounts_ll);
            return l != null && l.getChildCount() == 1 ? l : null;
        });
        bankAccounts.getChildAt(0).performClick();
        BankAccountInfoActivity info = opened(BankAccountInfoActivity.class);
        String amount = ((TextView) info.findViewById(R.id.operation_amount)).getText().toString();
        // The card groups the thousands: 150000.0 is shown as 150 000,00.
        assertTrue(amount, amount.contains("150 000,00"));
    }

    @Test
    public void aSecondBicLookedUpShowsItsBankWithoutAnError() throws Exception {
        Legacy.logIn();
        // The screen is started in mode 0, given as the activity_mode_key extra.
        NewBankAccountActivity screen = Robolectric.buildActivity(NewBankAccountActivity.class,
                new Intent(Screens.app(), NewBankAccountActivity.class).putExtra("activity_mode_key", 0)).setup().get();
        EditText bic = screen.findViewById(R.id.bic_et);
        TextView bank = screen.findViewById(R.id.bank_info_label);
        // The first BIC is looked up and its bank shown before the correction.
        bic.setText("044525225");
        waitFor(() -> bank.getText().toString().contains("Банк Пример"));
        // the user corrects the BIC: the bank found for the new one stays on the screen
        bic.setText("044030653");
        waitFor(() -> bank.getText().toString().contains("Северный банк"));
        // Runs whatever is still queued on the main looper, such as a late reply for the first
        // BIC, before the error is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((TextInputLayout) screen.findViewById(R.id.bic_l)).getError());
        // The block with the bank found for the BIC is visible.
        assertTrue(screen.findViewById(R.id.bank_account_auto_info_ll).getVisibility() == View.VISIBLE);
    }

    /** Runs the main looper for a second, for loads that show nothing when they end. */
    private static void settle() throws Exception {
        // Loops in real time, idling every 20 ms: idleFor only moves the looper's clock, while
        // this also gives background threads time to post their results.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aClientWithoutBankAccountsGetsNoLoadErrorOnReturningToTheWithdrawal() throws Exception {
        // The client gets an empty bank account list before sign-in.
        Screens.serverData(d -> d.add("bank_accounts", new JsonArray()));
        Legacy.logIn();
        ActivityController<SelectBankAccountActivity> select = Robolectric.buildActivity(SelectBankAccountActivity.class,
                new Intent(Screens.app(), SelectBankAccountActivity.class).putExtra("account_id", 11).putExtra("account_type", 1)).setup();
        settle();
        // the user leaves the screen (say, to add an account) and comes back: the list is loaded again
        select.pause().resume();
        settle();
        assertFalse(ShadowToast.showedToast("Не удалось загрузить счета"));
        // An empty list draws no rows.
        assertEquals(0, ((LinearLayout) select.get().findViewById(R.id.profile_bank_accounts_ll)).getChildCount());
    }
}
