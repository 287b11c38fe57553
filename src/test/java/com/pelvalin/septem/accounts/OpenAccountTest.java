/*
 * One Robolectric test follows a client who already holds an IIS through opening a brokerage
 * account. The path is the account menu, the account-type dialog fragment, the description screen,
 * the statement screen with its consent checkbox and SMS code, and then the main screen. Each next
 * activity is built from the intent the previous screen started. The test ends by checking the
 * toast and the account count the API reports.
 */
package com.pelvalin.septem.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.accounts.view.account.AccountActivity;
import com.pelvalin.septem.accounts.view.account.AccountMenuItem;
import com.pelvalin.septem.accounts.view.newAccountDescription.NewAccountDescriptionActivity;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.application.view.ApplicationActivity;
import com.pelvalin.septem.main.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A client with an IIS opens a second brokerage account from the account menu. */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountTest {

    /**
     * A new rule comes with each test instance, so the account opened here does not carry over to
     * other tests.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void brokerageAccountIsOpenedWithTheCodeFromSms() {
        Screens.signInAsReturningUser();
        AccountActivity account = AccountsScreens.accountScreen(11, "Брокерский счёт", 1, 150000.0, 1);
        AccountsScreens.choose(account, AccountMenuItem.CREATE_ACCOUNT);
        // The fragment, its view and the list rows appear asynchronously; waiting for exactly 2
        // children keeps getChildAt(0) and getChildAt(1) below from returning null.
        Screens.waitUntil("the account types", () -> {
            DialogFragment d = (DialogFragment) account.getSupportFragmentManager().findFragmentByTag("open_account");
            return d != null && d.getView() != null
                    && ((RecyclerView) d.requireView().findViewById(R.id.recyclerView)).getChildCount() == 2;
        });
        RecyclerView types = ((DialogFragment) account.getSupportFragmentManager().findFragmentByTag("open_account"))
                .requireView().findViewById(R.id.recyclerView);
        // the client has an IIS already, so a second one can't be chosen
        types.getChildAt(1).performClick();
        // peekNextStartedActivity() does not consume the intent, so null here means the IIS row
        // started nothing at all.
        assertNull(shadowOf(Screens.app()).peekNextStartedActivity());
        types.getChildAt(0).performClick();
        // The first row is the brokerage account, and clicking it must start the description
        // screen.
        Intent description = Screens.waitForStart(NewAccountDescriptionActivity.class);

        NewAccountDescriptionActivity about = Robolectric.buildActivity(NewAccountDescriptionActivity.class, description).setup().get();
        TextView name = about.findViewById(R.id.accountName);
        // The description is filled in asynchronously; the assertions wait until the name is
        // non-empty.
        Screens.waitUntil("the description", () -> name.getText().length() > 0);
        assertEquals("Брокерский счёт", name.getText().toString());
        assertEquals("Тариф: 0,3% от суммы сделки", ((TextView) about.findViewById(R.id.accountTariff)).getText().toString());
        about.findViewById(R.id.openAccountButton).performClick();
        // The open button leads to the statement screen, which is built from the captured intent.
        Intent application = Screens.waitForStart(ApplicationActivity.class);

        ApplicationActivity statement = Robolectric.buildActivity(ApplicationActivity.class, application).setup().get();
        WebView text = statement.findViewById(R.id.offer_webview);
        // The WebView is only recorded as loaded, so the test waits until loadDataWithBaseURL has
        // been called on it.
        Screens.waitUntil("the statement", () -> shadowOf(text).getLastLoadDataWithBaseURL() != null);
        // the statement's last point becomes the consent under the checkbox
        assertEquals("Подтверждаю, что ознакомлен с документами",
                ((TextView) statement.findViewById(R.id.application_checkbox_title)).getText().toString());
        ((CheckBox) statement.findViewById(R.id.application_checkbox)).setChecked(true);
        // The consent box is ticked before the SMS request, the order a client would follow.
        statement.findViewById(R.id.offer_send_sms_button).performClick();
        View codeEntry = statement.findViewById(R.id.input_sms);
        // Unlike the close flow, this code view already exists but is hidden, so the test waits
        // for it to become visible rather than non-null.
        Screens.waitUntil("the code entry", () -> codeEntry.getVisibility() == View.VISIBLE);
        ((EditText) codeEntry.findViewById(R.id.invisibleCodeEditText)).setText(AccountsScreens.smsCode());

        Screens.waitForStart(MainActivity.class);
        assertEquals("Счёт открыт", ShadowToast.getTextOfLatestToast());
        // blockingGet() asks the API synchronously, so the count reflects the server after the
        // signed statement.
        assertEquals(3, App.instance(SeptemApi.class).accounts().blockingGet().getAccounts().size());
    }
}
