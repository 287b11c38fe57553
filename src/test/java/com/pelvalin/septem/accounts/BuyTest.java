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

/** Job 20: buying bonds of an idea: the amount, the order, its SMS and the result. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** The amount screen for idea 301 (offered at 1 012,5 ₽) on this account, with this volume typed. */
    private static BuyIdeaEnterAmountActivity amount(int accountId, String volume) {
        Screens.signInAsReturningUser();
        BuyIdeaEnterAmountActivity screen = Robolectric.buildActivity(BuyIdeaEnterAmountActivity.class,
                BuyIdeaEnterAmountActivity.intent(Screens.app(), accountId, 301, 1012.5, "Северная энергия",
                        "RU000A100001", 4f, 0, OperationMode.BUY.getMode(), IdeaType.IDEA.getType())).setup().get();
        TextView total = screen.findViewById(R.id.totalCost);
        Screens.waitUntil("the order details", () -> total.getText().length() > 0);
        ((EditText) screen.findViewById(R.id.securitiesVolumeInput)).setText(volume);
        return screen;
    }

    @Test
    public void boughtBondsReachTheSuccessScreen() {
        BuyIdeaEnterAmountActivity screen = amount(11, "2");
        View next = screen.findViewById(R.id.nextButton);
        Screens.waitUntil("Next to be enabled", next::isEnabled);
        next.performClick();
        Intent orderIntent = Screens.waitForStart(OrderingActivity.class);

        OrderingActivity order = Robolectric.buildActivity(OrderingActivity.class, orderIntent).setup().get();
        View getSms = order.findViewById(R.id.getSmsButton);
        TextView name = order.findViewById(R.id.ideaName);
        Screens.waitUntil("the order", () -> name.getText().length() > 0 && getSms.isShown());
        getSms.performClick();
        View codeEntry = order.findViewById(R.id.inputSms);
        Screens.waitUntil("the code entry", () -> codeEntry.getVisibility() == View.VISIBLE);
        ((EditText) codeEntry.findViewById(R.id.invisibleCodeEditText)).setText(code());

        Fragment ordering = order.getSupportFragmentManager().findFragmentById(R.id.container);
        Screens.waitUntil("the result", () -> ordering.getChildFragmentManager().findFragmentByTag("order_success") != null
                && ((DialogFragment) ordering.getChildFragmentManager().findFragmentByTag("order_success")).getView() != null);
        View success = ordering.getChildFragmentManager().findFragmentByTag("order_success").requireView();
        TextView info = success.findViewById(R.id.orderInfo);
        Screens.waitUntil("the order info", () -> info.getText().length() > 0);
        assertEquals("Поручение создано", ((TextView) success.findViewById(R.id.title)).getText().toString());
        assertEquals("Поручение на покупку 2 шт. «Северная энергия» создано", info.getText().toString());
    }

    @Test
    public void amountAboveTheBalanceCannotBeOrdered() {
        // 60 bonds cost about 60 750 ₽ and the IIS has 52 000 ₽
        BuyIdeaEnterAmountActivity screen = amount(12, "60");
        TextView rest = screen.findViewById(R.id.rest);
        Screens.waitUntil("the rest", () -> rest.getText().toString().startsWith("-"));
        assertFalse(screen.findViewById(R.id.nextButton).isEnabled());

        ((EditText) screen.findViewById(R.id.securitiesVolumeInput)).setText("50");
        Screens.waitUntil("the rest", () -> !rest.getText().toString().startsWith("-"));
        assertTrue(screen.findViewById(R.id.nextButton).isEnabled());
    }

    private static String code() {
        try {
            return StubServerRule.smsCode();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
