package com.pelvalin.septem.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.accounts.data.AccountsResponse;
import com.pelvalin.septem.activity.DSAgreementActivity;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.createOperation.view.ordering.OrderingActivity;
import com.pelvalin.septem.createOperation.view.sell.SellIdeaEnterAmountActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 21: selling held bonds by SMS, the limit of the held volume, and the cash-usage agreement before it. */
@RunWith(RobolectricTestRunner.class)
public class SellTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** The amount screen for the 40 bonds of asset 501 on account 11, with this volume typed. */
    private static SellIdeaEnterAmountActivity amount(String volume) {
        Screens.signInAsReturningUser();
        SellIdeaEnterAmountActivity screen = Robolectric.buildActivity(SellIdeaEnterAmountActivity.class,
                SellIdeaEnterAmountActivity.newIntent(Screens.app(), 11, 501)).setup().get();
        TextView held = screen.findViewById(R.id.totalVolume);
        Screens.waitUntil("the asset", () -> held.getText().length() > 0);
        ((EditText) screen.findViewById(R.id.securitiesVolumeInput)).setText(volume);
        return screen;
    }

    @Test
    public void soldBondsReachTheResult() {
        SellIdeaEnterAmountActivity screen = amount("5");
        assertEquals("В наличии: 40 шт.", ((TextView) screen.findViewById(R.id.totalVolume)).getText().toString());
        View next = screen.findViewById(R.id.nextButton);
        Screens.waitUntil("Next to be enabled", next::isEnabled);
        next.performClick();
        Intent orderIntent = Screens.waitForStart(OrderingActivity.class);

        OrderingActivity order = Robolectric.buildActivity(OrderingActivity.class, orderIntent).setup().get();
        View getSms = order.findViewById(R.id.getSmsButton);
        Screens.waitUntil("the order", () -> getSms.isShown());
        getSms.performClick();
        View codeEntry = order.findViewById(R.id.inputSms);
        Screens.waitUntil("the code entry", () -> codeEntry.getVisibility() == View.VISIBLE);
        ((EditText) codeEntry.findViewById(R.id.invisibleCodeEditText)).setText(code());

        Fragment ordering = order.getSupportFragmentManager().findFragmentById(R.id.container);
        Screens.waitUntil("the result", () -> ordering.getChildFragmentManager().findFragmentByTag("order_success") != null
                && ((DialogFragment) ordering.getChildFragmentManager().findFragmentByTag("order_success")).getView() != null);
        TextView info = ordering.getChildFragmentManager().findFragmentByTag("order_success").requireView().findViewById(R.id.orderInfo);
        Screens.waitUntil("the order info", () -> info.getText().length() > 0);
        assertTrue(info.getText().toString().startsWith("Поручение на продажу 5 шт."));
    }

    @Test
    public void moreBondsThanHeldCannotBeSold() {
        SellIdeaEnterAmountActivity screen = amount("41");
        View next = screen.findViewById(R.id.nextButton);
        TextView total = screen.findViewById(R.id.totalPrice);
        Screens.waitUntil("the total", () -> total.getText().length() > 0);
        assertFalse(next.isEnabled());
        ((EditText) screen.findViewById(R.id.securitiesVolumeInput)).setText("40");
        Screens.waitUntil("Next to be enabled", next::isEnabled);
    }

    @Test
    public void cashUsageAgreementSignedBySmsLeadsToTheSale() {
        Screens.signInAsReturningUser();
        DSAgreementActivity agreement = Robolectric.buildActivity(DSAgreementActivity.class, DSAgreementActivity.sellIntent(
                Screens.app(), 12, 301, 503, 1008.0, "Северная энергия", "RU000A100001", 4f)).setup().get();
        agreement.findViewById(R.id.activity_ds_agreement_send_sms_button).performClick();
        Screens.waitUntil("the code entry", () -> agreement.findViewById(R.id.invisible_code_edit_text) != null);
        ((EditText) agreement.findViewById(R.id.invisible_code_edit_text)).setText(code());

        Intent sale = Screens.waitForStart(SellIdeaEnterAmountActivity.class);
        assertEquals(12, sale.getIntExtra(SellIdeaEnterAmountActivity.ACCOUNT_ID_KEY, -1));
        assertEquals(503, sale.getIntExtra(SellIdeaEnterAmountActivity.ASSET_ID_KEY, -1));
        for (AccountsResponse.Account a : App.instance(SeptemApi.class).accounts().blockingGet().getAccounts()) {
            if (a.getId() == 12) assertTrue(a.getAccountInfo().getCashUsageConfirmed());
        }
    }

    private static String code() {
        try {
            return StubServerRule.smsCode();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
