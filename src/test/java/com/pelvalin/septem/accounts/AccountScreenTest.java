package com.pelvalin.septem.accounts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

/** Job 17: the account screen shows the account's assets; its menu leads to the account info and documents. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void accountShowsItsAssetsAndItsInfoWithDocuments() {
        Screens.signInAsReturningUser();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, AccountActivity.newIntent(
                Screens.app(), 11, "Брокерский счёт", 1, 150000.0, 0.0, 1)).setup().get();
        RecyclerView assets = account.findViewById(R.id.assetsList);
        Screens.waitUntil("the assets", () -> assets.getAdapter() != null && assets.getAdapter().getItemCount() == 2);
        assertEquals("Активы: 2", ((TextView) account.findViewById(R.id.assetsCount)).getText().toString());
        assertEquals("Свободно: 150 000 ₽", ((TextView) account.findViewById(R.id.accountBalance)).getText().toString());

        account.onOptionsItemSelected(new RoboMenuItem(AccountMenuItem.INFO.getId()));
        Intent infoIntent = Screens.waitForStart(AccountInfoActivity.class);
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
}
