/*
 * Drives the idea details screen under Robolectric against a stub server and checks where its buy
 * buttons lead. Each test prepares the server data, signs in, builds the card for account 11
 * through card(), waits for the loaded text, clicks a button and then inspects the Intent of the
 * screen that was started. Whether cash usage is confirmed on the accounts decides between the
 * order entry screen and the agreement screen. So cashUsageConfirmed() has to run before card() in
 * both order tests, and the third test leaves it out on purpose.
 */
package com.pelvalin.septem.ideas;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.DSAgreementActivity;
import com.pelvalin.septem.createOperation.view.buy.BuyIdeaEnterAmountActivity;
import com.pelvalin.septem.ideaInfo.view.IdeaInfoActivity;
import com.pelvalin.septem.ideaInfo.view.IdeaType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The idea card and the initial-offering card lead the client to the order. */
@RunWith(RobolectricTestRunner.class)
public class IdeaCardTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** The client has agreed to the use of cash on all accounts. */
    private static void cashUsageConfirmed() throws Exception {
        // Sets the flag on every object in the server's accounts array, not only on account 11. It
        // runs before card() in each test that uses it, so the card loads data that already holds
        // the flag.
        Screens.serverData(data -> data.getAsJsonArray("accounts").forEach(a -> a.getAsJsonObject().addProperty("cash_usage_confirmed", true)));
    }

    /**
     * Account 11 goes in as the third intent argument, and the order tests read it back as
     * ACCOUNT_ID_KEY. setup() takes the activity through create, start and resume, so its views
     * exist on return.
     */
    private IdeaInfoActivity card(int id, int type) {
        Screens.signIn();
        return Robolectric.buildActivity(IdeaInfoActivity.class,
                IdeaInfoActivity.Companion.intent(Screens.app(), id, 11, type)).setup().get();
    }

    @Test
    public void ideaBoughtFromItsCardReachesTheOrder() throws Exception {
        cashUsageConfirmed();
        IdeaInfoActivity activity = card(301, IdeaType.IDEA.getType());
        TextView name = activity.findViewById(R.id.ideaName);
        // The name is empty until the card's data arrives, so the click must wait for it.
        Screens.waitUntil("the idea", () -> name.getText().length() > 0);
        assertEquals("Северная энер", name.getText().toString());

        activity.findViewById(R.id.ideaOffer).performClick();
        Intent order = Screens.waitForStart(BuyIdeaEnterAmountActivity.class);
        assertEquals(301, order.getIntExtra(BuyIdeaEnterAmountActivity.IDEA_ID_KEY, -1));
        assertEquals(11, order.getIntExtra(BuyIdeaEnterAmountActivity.ACCOUNT_ID_KEY, -1));
        // The offer price travels as a double extra and is compared within 0.001, with 0 as the
        // fallback when the extra is missing.
        assertEquals(1012.5, order.getDoubleExtra(BuyIdeaEnterAmountActivity.OFFER_PRICE_KEY, 0), 0.001);
    }

    @Test
    public void initialOfferingBoughtFromItsCardReachesTheOrderAtFaceValue() throws Exception {
        cashUsageConfirmed();
        IdeaInfoActivity activity = card(401, IdeaType.INITIAL_OFFERING_IDEA.getType());
        TextView regNo = activity.findViewById(R.id.ideaRegNo);
        Screens.waitUntil("the offering", () -> regNo.getText().length() > 0);
        assertEquals("Рег. номер 4B02-01-00003-L", regNo.getText().toString());

        activity.findViewById(R.id.ideaBid).performClick();
        Intent order = Screens.waitForStart(BuyIdeaEnterAmountActivity.class);
        // The order gets the same type code the card was opened with.
        assertEquals(IdeaType.INITIAL_OFFERING_IDEA.getType(), order.getIntExtra(BuyIdeaEnterAmountActivity.IDEA_TYPE_KEY, -1));
        // the minimum amount is read back from the shown face value
        assertEquals(1000.0, order.getDoubleExtra(BuyIdeaEnterAmountActivity.OFFER_PRICE_KEY, 0), 0.001);
    }

    /**
     * With no cashUsageConfirmed() call, the seeded flags stay as they are, and the same click
     * opens the agreement screen instead of the order.
     */
    @Test
    public void cashUsageNotYetAgreedOnAnAccountLeadsToTheAgreementFirst() {
        // the seeded IIS account 12 has no agreement to the use of cash
        IdeaInfoActivity activity = card(301, IdeaType.IDEA.getType());
        TextView name = activity.findViewById(R.id.ideaName);
        Screens.waitUntil("the idea", () -> name.getText().length() > 0);
        activity.findViewById(R.id.ideaOffer).performClick();
        Intent agreement = Screens.waitForStart(DSAgreementActivity.class);
        // The agreement screen's extra is read by the literal key "IDEA_ID", not by a constant of
        // the order screen.
        assertEquals(301, agreement.getIntExtra("IDEA_ID", -1));
    }
}
