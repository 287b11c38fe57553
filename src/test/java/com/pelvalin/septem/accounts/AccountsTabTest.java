/*
 * Checks the accounts tab of the main screen against the stub server, with the seed changed per
 * test to give two accounts, a closed one, none or a single one. Each test signs in, opens
 * MainActivity and uses tab() to wait until a fragment of the wanted class has a view. It then
 * reads the rows or taps a button and checks the extras of the activity that starts. The tall
 * screen configuration keeps both list rows laid out, which accountsList relies on.
 */
package com.pelvalin.septem.accounts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.accounts.view.account.AccountActivity;
import com.pelvalin.septem.accounts.view.accounts.AccountsFragment;
import com.pelvalin.septem.accounts.view.emptyAccount.EmptyAccountFragment;
import com.pelvalin.septem.accounts.view.newIisAccount.NewIisAccountFragment;
import com.pelvalin.septem.activity.ReceiptDataActivity;
import com.pelvalin.septem.application.view.ApplicationActivity;
import com.pelvalin.septem.main.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The accounts tab: the list of two accounts, the IIS offer with none, the refill offer for one fresh account. */
// a tall screen shows both rows under the summary
@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner.class)
public class AccountsTabTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Searches the fragment tree depth first. A fragment matches only once its view exists;
     * otherwise its children are searched. Null means nothing matched yet, which waitUntil treats
     * as not ready.
     */
    private static <F extends Fragment> F find(FragmentManager manager, Class<F> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            F inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The tab the main screen shows the signed-in client, once its view is made. */
    private static <F extends Fragment> F tab(Class<F> type) {
        Screens.signInAsReturningUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(Screens.app(), 0)).setup().get();
        // The tab sits among nested fragments, so the whole tree is searched. find runs again
        // after the wait because waitUntil returns nothing.
        Screens.waitUntil("the " + type.getSimpleName(), () -> find(main.getSupportFragmentManager(), type) != null);
        return find(main.getSupportFragmentManager(), type);
    }

    /** The accounts list on the main screen, once both rows are shown. */
    private RecyclerView accountsList() {
        RecyclerView list = tab(AccountsFragment.class).requireView().findViewById(R.id.recyclerView);
        // Waiting on the child count as well as the adapter count makes getChildAt(0) and
        // getChildAt(1) return laid-out rows.
        Screens.waitUntil("both accounts", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        return list;
    }

    @Test
    public void bothAccountsAreListedAndOneOpens() {
        RecyclerView list = accountsList();
        TextView rest = list.getRootView().findViewById(R.id.accountsSummaryRest);
        // 150 000 on the brokerage account and 52 000 on the IIS are free
        assertEquals("Свободно: 202 000 ₽", rest.getText().toString());
        assertEquals("Брокерский счёт", ((TextView) list.getChildAt(0).findViewById(R.id.accountType)).getText().toString());
        assertEquals("ИИС", ((TextView) list.getChildAt(1).findViewById(R.id.accountType)).getText().toString());

        // The second row is the IIS, account 12, and its extras carry the id, type and free
        // balance that the server reported.
        list.getChildAt(1).performClick();
        Intent account = Screens.waitForStart(AccountActivity.class);
        assertEquals(12, account.getIntExtra(AccountActivity.ACCOUNT_ID_KEY, -1));
        assertEquals(3, account.getIntExtra(AccountActivity.ACCOUNT_TYPE_KEY, -1));
        assertEquals(52000.0, account.getDoubleExtra(AccountActivity.BALANCE_KEY, -1), 0.001);
    }

    @Test
    public void closedAccountIsNamedSoAndListedAfterTheActiveOne() throws Exception {
        // the brokerage account, the larger one, is closed
        Screens.serverData(data -> AccountsScreens.account(data, 11).addProperty("status", 3));
        // The closed account moves to the second row and gets the closed suffix on its type.
        RecyclerView list = accountsList();
        assertEquals("ИИС", ((TextView) list.getChildAt(0).findViewById(R.id.accountType)).getText().toString());
        assertEquals("Брокерский счёт (закрыт)", ((TextView) list.getChildAt(1).findViewById(R.id.accountType)).getText().toString());
    }

    @Test
    public void clientWithoutAccountsIsOfferedAnIis() throws Exception {
        // With an empty accounts array the tab shows the new-IIS offer instead of a list.
        Screens.serverData(data -> data.add("accounts", new JsonArray()));
        View iis = tab(NewIisAccountFragment.class).requireView();
        TextView name = iis.findViewById(R.id.accountName);
        Screens.waitUntil("the IIS description", () -> name.getText().length() > 0);
        assertEquals("Индивидуальный инвестиционный счёт", name.getText().toString());
        iis.findViewById(R.id.openAccountButton).performClick();
        // The application screen gets the wanted account type as the ACCOUNT_TYPE_KEY extra; 3 is
        // the same type the IIS row carries in the list test.
        assertEquals(3, Screens.waitForStart(ApplicationActivity.class).getIntExtra("ACCOUNT_TYPE_KEY", -1));
    }

    @Test
    public void singleFreshAccountOffersTheRefill() throws Exception {
        // Account 12 is taken from the seed before the array is replaced, so the new list holds
        // just that account.
        Screens.serverData(data -> {
            JsonArray only = new JsonArray();
            only.add(AccountsScreens.account(data, 12));
            data.add("accounts", only);
        });
        tab(EmptyAccountFragment.class).requireView().findViewById(R.id.fillButton).performClick();
        // The refill button opens the receipt-details screen for that account, whose id arrives as
        // the account_id extra.
        assertEquals(12, Screens.waitForStart(ReceiptDataActivity.class).getIntExtra("account_id", -1));
    }
}
