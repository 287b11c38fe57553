/*
 * Drives the purchase of bonds of idea 301 against the stub server, through the amount screen, the
 * order screen with its SMS code, and the result. amount() signs in, opens the amount screen with
 * the idea's details, waits for the total and types the volume; AccountsScreens then carries the
 * order through code entry to a result dialog. The tests cover a successful buy, a buy displaced
 * by a sale before its code arrives, an own price typed late, and a volume above the free money.
 */
package com.pelvalin.septem.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.createOperation.domain.OperationMode;
import com.pelvalin.septem.createOperation.view.buy.BuyIdeaEnterAmountActivity;
import com.pelvalin.septem.createOperation.view.ordering.OrderingActivity;
import com.pelvalin.septem.ideaInfo.view.IdeaType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Buying bonds of an idea: the amount, the order, its SMS and the result. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** The amount screen for idea 301 (offered at 1 012,5 ₽) on this account, with this volume typed. */
    private static BuyIdeaEnterAmountActivity amount(int accountId, String volume) {
        // Every test signs in here, so amount must be the first thing a test calls.
        Screens.signInAsReturningUser();
        BuyIdeaEnterAmountActivity screen = Robolectric.buildActivity(BuyIdeaEnterAmountActivity.class,
                BuyIdeaEnterAmountActivity.intent(Screens.app(), accountId, 301, 1012.5, "Северная энергия",
                        "RU000A100001", 4f, 0, OperationMode.BUY.getMode(), IdeaType.IDEA.getType())).setup().get();
        TextView total = screen.findViewById(R.id.totalCost);
        // The volume is typed only once the total shows, so the order details have loaded before
        // the input changes.
        Screens.waitUntil("the order details", () -> total.getText().length() > 0);
        ((EditText) screen.findViewById(R.id.securitiesVolumeInput)).setText(volume);
        return screen;
    }

    @Test
    public void boughtBondsReachTheSuccessScreen() {
        // Volume 2 on account 11: orderWithCodeSent waits for Next, opens the order screen and
        // asks for the SMS.
        OrderingActivity order = AccountsScreens.orderWithCodeSent(amount(11, "2").findViewById(R.id.nextButton));
        // the best price as a percent of the face value
        assertEquals("100,5 %", ((TextView) order.findViewById(R.id.bestPrice)).getText().toString());

        // The code is read from the stub server after it was sent, so it belongs to this order.
        View success = AccountsScreens.typeCode(order, AccountsScreens.smsCode(), "order_success");
        TextView info = success.findViewById(R.id.orderInfo);
        Screens.waitUntil("the order info", () -> info.getText().length() > 0);
        assertEquals("Поручение создано", ((TextView) success.findViewById(R.id.title)).getText().toString());
        assertEquals("Поручение на покупку 2 шт. «Северная энергия» создано", info.getText().toString());
    }

    @Test
    public void orderWhoseMoneyWasReleasedBeforeItsCodeReachesTheFailureScreen() {
        OrderingActivity buy = AccountsScreens.orderWithCodeSent(amount(11, "2").findViewById(R.id.nextButton));
        // The code is kept now, because the sale below sends another SMS and replaces the server's
        // last code.
        String code = AccountsScreens.smsCode();
        // meanwhile a sale put on the same account (another phone) takes the buy's place and frees its money
        AccountsScreens.orderWithCodeSent(AccountsScreens.saleAmount("1").findViewById(R.id.nextButton));

        View failure = AccountsScreens.typeCode(buy, code, "order_failure");
        assertEquals("Заявка отменена: зарезервированные под неё средства или бумаги уже освобождены. Оформите заявку заново.",
                ((TextView) failure.findViewById(R.id.info)).getText().toString());
        // The brokerage account still has its seeded 150 000 ₽ free, so the buy took no money.
        assertEquals("nothing was bought", 150000.0, AccountsScreens.serverAccount(11).getSummary().getBalance(), 0.001);
    }

    @Test
    public void theOwnPriceTypedJustBeforeNextIsTheOneOrdered() {
        BuyIdeaEnterAmountActivity screen = amount(11, "2");
        View next = screen.findViewById(R.id.nextButton);
        Screens.waitUntil("Next to be enabled", next::isEnabled);
        ((CompoundButton) screen.findViewById(R.id.switchMyPrice)).setChecked(true);
        ((EditText) screen.findViewById(R.id.myPriceInput)).setText("99");
        // The own price is switched on and typed after Next was already enabled; the test checks
        // that this last value reaches the order.
        next.performClick();
        // 99 % of the face value: the offer of 1 012,5 ₽ is 101,25 %
        assertEquals(990.0, Screens.waitForStart(OrderingActivity.class).getDoubleExtra("IDEA_OFFER_PRICE_KEY", 0), 0.001);
    }

    @Test
    public void amountAboveTheBalanceCannotBeOrdered() {
        // 60 bonds cost about 60 750 ₽ and the IIS has 52 000 ₽
        BuyIdeaEnterAmountActivity screen = amount(12, "60");
        TextView rest = screen.findViewById(R.id.rest);
        // A negative rest means the order costs more than is free, and Next stays disabled; the
        // wait ends once the rest turns negative.
        Screens.waitUntil("the rest", () -> rest.getText().toString().startsWith("-"));
        assertFalse(screen.findViewById(R.id.nextButton).isEnabled());

        ((EditText) screen.findViewById(R.id.securitiesVolumeInput)).setText("50");
        // 50 bonds cost 50 625 ₽, under the 52 000 ₽ free, so the rest turns non-negative and Next
        // is enabled again.
        Screens.waitUntil("the rest", () -> !rest.getText().toString().startsWith("-"));
        assertTrue(screen.findViewById(R.id.nextButton).isEnabled());
    }
}
