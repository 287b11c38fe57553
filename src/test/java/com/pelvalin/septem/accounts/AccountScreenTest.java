/*
 * Runs the account screen against the stub server as a signed-in returning client. The first test
 * opens account 11 with its seeded details and checks the asset list, the free balance and the
 * first asset's income. It then follows the menu's INFO item to the info screen and checks the
 * contract line and the order of the documents. The second test marks the account closed in the
 * seed before signing in and expects the closed label instead of the balance.
 */
package com.pelvalin.septem.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.accounts.view.account.AccountActivity;
import com.pelvalin.septem.accounts.view.account.AccountMenuItem;
import com.pelvalin.septem.accounts.view.accountInfo.AccountInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The account screen shows the account's assets; its menu leads to the account info and documents. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void accountShowsItsAssetsAndItsInfoWithDocuments() {
        Screens.signInAsReturningUser();
        AccountActivity account = AccountsScreens.accountScreen(11, "Брокерский счёт", 1, 150000.0, 1);
        RecyclerView assets = account.findViewById(R.id.assetsList);
        // Both the adapter count and the laid-out child count must reach 2, because getChildAt(0)
        // below needs a row that actually exists.
        Screens.waitUntil("the assets", () -> assets.getAdapter() != null && assets.getAdapter().getItemCount() == 2
                && assets.getChildCount() == 2);
        assertEquals("Активы: 2", ((TextView) account.findViewById(R.id.assetsCount)).getText().toString());
        TextView balance = account.findViewById(R.id.accountBalance);
        assertEquals("Свободно: 150 000 ₽", balance.getText().toString());
        // Having text is not enough: getGlobalVisibleRect returns true only when part of the view
        // lies inside the visible window.
        assertTrue("the balance is on the screen", balance.getGlobalVisibleRect(new Rect()));
        assertFalse(account.findViewById(R.id.accountClosedLabel).isShown());
        // 1 008 ₽ bid for bonds bought at 1 001,2 ₽
        assertEquals("+0,68 %", ((TextView) assets.getChildAt(0).findViewById(R.id.assetIncomePercent)).getText().toString());

        // choose first asserts that INFO is in the toolbar menu, visible and enabled, and only
        // then performs it.
        AccountsScreens.choose(account, AccountMenuItem.INFO);
        Intent infoIntent = Screens.waitForStart(AccountInfoActivity.class);
        // waitForStart only hands back the Intent, so the info activity has to be built and set up
        // from it here.
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class, infoIntent).setup().get();
        TextView number = info.findViewById(R.id.accountNumberAndDate);
        Screens.waitUntil("the account info", () -> number.getText().length() > 0);
        assertEquals("Договор № BO-000011 от 15.03.2021", number.getText().toString());
        assertEquals("Брокерский счёт", ((TextView) info.findViewById(R.id.accountName)).getText().toString());
        RecyclerView documents = info.findViewById(R.id.accountDocuments);
        Screens.waitUntil("the documents", () -> documents.getChildCount() == 2);
        // the rules of the account type first, then the statement the client signed for this account
        List<String> shown = AccountsScreens.texts(documents);
        assertEquals("Регламент", shown.get(0));
        assertEquals("Заявление о присоединении по договору BO-000011", shown.get(1));
    }

    @Test
    public void closedAccountShowsOnlyItsLabel() throws Exception {
        // The seed is changed before signing in, so the server already reports status 3 when the
        // screen loads, and the Intent below carries the same status.
        Screens.serverData(data -> AccountsScreens.account(data, 11).addProperty("status", 3));
        Screens.signInAsReturningUser();
        AccountActivity account = AccountsScreens.accountScreen(11, "Брокерский счёт (закрыт)", 1, 150000.0, 3);
        View label = account.findViewById(R.id.accountClosedLabel);
        // The label shows only after the screen's data arrives, so the balance check waits until
        // then.
        Screens.waitUntil("the closed label", label::isShown);
        assertFalse(account.findViewById(R.id.accountBalance).isShown());
    }
}
