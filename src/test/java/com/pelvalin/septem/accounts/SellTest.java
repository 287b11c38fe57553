/*
 * Robolectric tests for selling held bonds. Most tests go through amount(...), which signs in and
 * opens the amount screen for a typed volume. From there the tests check the held total, the best
 * price as a percent of face value, the price passed on when the client sets their own, and that
 * Next stays disabled above the held 40 bonds. The last test starts from the cash-usage agreement
 * screen and expects signing by SMS to open the sale screen for the same account and asset, and to
 * set the flag on the server.
 */
package com.pelvalin.septem.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.DSAgreementActivity;
import com.pelvalin.septem.createOperation.view.ordering.OrderingActivity;
import com.pelvalin.septem.createOperation.view.sell.SellIdeaEnterAmountActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Selling held bonds by SMS, the limit of the held volume, and the cash-usage agreement before it. */
@RunWith(RobolectricTestRunner.class)
public class SellTest {

    /**
     * A new rule for each test keeps a sale or a signed agreement from leaking into the next test.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /** The amount screen for the 40 bonds of asset 501 on account 11, with this volume typed. */
    private static SellIdeaEnterAmountActivity amount(String volume) {
        // Signing in must come before the amount screen is built.
        Screens.signInAsReturningUser();
        return AccountsScreens.saleAmount(volume);
    }

    @Test
    public void soldBondsReachTheResult() {
        SellIdeaEnterAmountActivity screen = amount("5");
        assertEquals("В наличии: 40 шт.", ((TextView) screen.findViewById(R.id.totalVolume)).getText().toString());
        // orderWithCodeSent takes the Next button and returns the ordering screen it leads to.
        OrderingActivity order = AccountsScreens.orderWithCodeSent(screen.findViewById(R.id.nextButton));
        // the best price as a percent of the face value: the bid of 1 008 ₽ for 1 000 ₽
        assertEquals("100,8 %", ((TextView) order.findViewById(R.id.bestPrice)).getText().toString());

        // The code is typed into the ordering screen, and the returned screen holds the order
        // info.
        TextView info = AccountsScreens.typeCode(order, AccountsScreens.smsCode(), "order_success").findViewById(R.id.orderInfo);
        // The order info arrives asynchronously, so it is read only once it is non-empty.
        Screens.waitUntil("the order info", () -> info.getText().length() > 0);
        assertTrue(info.getText().toString().startsWith("Поручение на продажу 5 шт."));
    }

    @Test
    public void theOwnPriceTypedJustBeforeNextIsTheOneOrdered() {
        SellIdeaEnterAmountActivity screen = amount("5");
        View next = screen.findViewById(R.id.nextButton);
        // Next is only clicked once it is enabled, so the own price is set on a screen that has
        // finished loading.
        Screens.waitUntil("Next to be enabled", next::isEnabled);
        ((CompoundButton) screen.findViewById(R.id.switchMyPrice)).setChecked(true);
        ((EditText) screen.findViewById(R.id.myPriceInput)).setText("99");
        next.performClick();
        // 99 % of the face value: the bid of 1 008 ₽ is 100,8 %
        assertEquals(990.0, Screens.waitForStart(OrderingActivity.class).getDoubleExtra("IDEA_BID_PRICE_KEY", 0), 0.001);
    }

    @Test
    public void moreBondsThanHeldCannotBeSold() {
        // 41 is one more than the 40 held.
        SellIdeaEnterAmountActivity screen = amount("41");
        View next = screen.findViewById(R.id.nextButton);
        TextView total = screen.findViewById(R.id.totalPrice);
        // Waiting for the total means Next is checked after the screen has worked out the amount,
        // not while it is still loading.
        Screens.waitUntil("the total", () -> total.getText().length() > 0);
        assertFalse(next.isEnabled());
        ((EditText) screen.findViewById(R.id.securitiesVolumeInput)).setText("40");
        Screens.waitUntil("Next to be enabled", next::isEnabled);
    }

    @Test
    public void cashUsageAgreementSignedBySmsLeadsToTheSale() {
        Screens.signInAsReturningUser();
        // Account 12 and asset 503 passed here are the ones expected back in the sale intent
        // below.
        DSAgreementActivity agreement = Robolectric.buildActivity(DSAgreementActivity.class, DSAgreementActivity.sellIntent(
                Screens.app(), 12, 301, 503, 1008.0, "Северная энергия", "RU000A100001", 4f)).setup().get();
        agreement.findViewById(R.id.activity_ds_agreement_send_sms_button).performClick();
        Screens.waitUntil("the code entry", () -> agreement.findViewById(R.id.invisible_code_edit_text) != null);
        ((EditText) agreement.findViewById(R.id.invisible_code_edit_text)).setText(AccountsScreens.smsCode());

        Intent sale = Screens.waitForStart(SellIdeaEnterAmountActivity.class);
        assertEquals(12, sale.getIntExtra(SellIdeaEnterAmountActivity.ACCOUNT_ID_KEY, -1));
        assertEquals(503, sale.getIntExtra(SellIdeaEnterAmountActivity.ASSET_ID_KEY, -1));
        // Signing must also record the cash-usage confirmation on the server's account 12.
        assertTrue(AccountsScreens.serverAccount(12).getAccountInfo().getCashUsageConfirmed());
    }
}
