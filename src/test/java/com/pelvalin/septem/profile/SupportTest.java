/*
 * Robolectric tests against the stub server for two support screens, each starting from a
 * signed-in returning user and building its activity straight from an Intent. In demo mode the
 * support screen hides its share entry, and its about entry opens the about screen, which shows
 * the description once it is loaded. The receipt-data screen for account 11 fills in a BIC and a
 * purpose naming the account's contract.
 */
package com.pelvalin.septem.profile;

import static com.pelvalin.septem.Screens.waitUntil;
import static com.pelvalin.septem.profile.ProfileScreens.click;
import static com.pelvalin.septem.profile.ProfileScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.ReceiptDataActivity;
import com.pelvalin.septem.activity.SupportActivity;
import com.pelvalin.septem.support.view.about.AboutActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Support leads to About with the broker's description; a refill's receipt data. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    /**
     * Gives each test a fresh stub server for the screens' requests to be answered by.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aboutShowsTheBrokersDescription() {
        Screens.signInAsReturningUser();
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class,
                new Intent(Screens.app(), SupportActivity.class).putExtra("isDemoMode", true)).setup().get();
        // in demo mode the store and share entries are hidden
        assertEquals(View.GONE, support.findViewById(R.id.share_tv).getVisibility());
        click(support, R.id.about_tv);

        Intent about = Screens.waitForStart(AboutActivity.class);
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The description becomes visible only after it is loaded, so the test waits for
        // visibility before it reads the text.
        waitUntil("the description", () -> screen.findViewById(R.id.applicationDescription).getVisibility() == View.VISIBLE);
        assertEquals("Облигации онлайн", text(screen, R.id.applicationDescription));
    }

    @Test
    public void refillReceiptDataComesForTheAccount() {
        Screens.signInAsReturningUser();
        ReceiptDataActivity screen = Robolectric.buildActivity(ReceiptDataActivity.class,
                ReceiptDataActivity.newIntent(Screens.app(), 11)).setup().get();
        // The BIC field is blank until the receipt data arrive, so a non-empty BIC marks the
        // answer and keeps the asserts off the empty screen.
        waitUntil("the receipt data", () -> !text(screen, R.id.activity_receipt_bic).isEmpty());
        assertEquals("044525225", text(screen, R.id.activity_receipt_bic));
        // Only the start of the purpose is checked; the account id 11 from the Intent shows
        // zero-padded to six digits in the contract number, BO-000011.
        assertTrue(text(screen, R.id.activity_receipt_purepose).startsWith("Пополнение счёта по договору BO-000011"));
    }
}
