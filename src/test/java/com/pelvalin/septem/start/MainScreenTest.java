/*
 * Robolectric tests of MainActivity against the stub server; start.Screens shapes the seed data
 * and collects the activities the app starts. mainScreen signs in and opens the main screen on tab
 * 0. With a single account the toolbar carries that account's menu, whose refill and withdrawal
 * items start the receipt screen and the close-account warning for account 11. With two accounts
 * the list shows both and the menu stays empty. The last two tests check that an Intent with no
 * tab extra selects the ideas tab, and that a PND renewal flag on the client raises a dialog whose
 * positive button opens profile editing.
 */
package com.pelvalin.septem.start;

import static com.pelvalin.septem.Screens.app;
import static com.pelvalin.septem.Screens.signIn;
import static com.pelvalin.septem.Screens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.pelvalin.septem.R;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.accounts.view.account.AccountMenuItem;
import com.pelvalin.septem.accounts.view.accounts.AccountsFragment;
import com.pelvalin.septem.activity.CloseAccountWarningActivity;
import com.pelvalin.septem.activity.EditProfileActivity;
import com.pelvalin.septem.activity.ReceiptDataActivity;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.main.domain.Tab;
import com.pelvalin.septem.main.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen of a signed-in client: tabs, the account menu and its PND prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Holds started activities across waits; each waitForStart takes its match out of the list, so
     * an activity is never matched twice.
     */
    private final Screens screens = new Screens();

    private MainActivity mainScreen() {
        signIn();
        // Tab 0 is passed explicitly here, unlike the splash's Intent in the third test, which
        // carries no extras.
        return Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(app(), 0)).setup().get();
    }

    @Test
    public void accountMenuLeadsToRefillAndWarnsBeforeWithdrawal() throws Exception {
        // Keeps account 11 as the only account of the seeded client (client_id 1); accounts of
        // other clients stay in the data.
        Screens.onlyAccount(11);
        MainActivity activity = mainScreen();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The menu is filled only once the account has loaded; seven items mark it complete.
        waitUntil("the account menu", () -> toolbar.getMenu().size() == 7);
        assertEquals("Мои активы", toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addAccountButton).getVisibility());

        // performIdentifierAction runs the item's handler as a tap would, without the menu having
        // to be shown.
        toolbar.getMenu().performIdentifierAction(AccountMenuItem.REFILL.getId(), 0);
        Intent refill = screens.waitForStart(ReceiptDataActivity.class);
        assertEquals(11, refill.getIntExtra("account_id", -1));

        // the account holds securities: the close-account warning comes first
        toolbar.getMenu().performIdentifierAction(AccountMenuItem.WITHDRAWAL.getId(), 0);
        // The warning receives the account id under a different extra key from the one the refill
        // screen uses.
        Intent warning = screens.waitForStart(CloseAccountWarningActivity.class);
        assertEquals(11, warning.getIntExtra("ACCOUNT_ID_KEY", -1));
    }

    @Test
    public void twoAccountsShowTheAccountsListWithoutMenu() {
        MainActivity activity = mainScreen();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // the accounts loaded: both listed, and the menu's answer shows the add-account button
        waitUntil("the accounts list", () -> {
            // The accounts list is a child fragment of the activity's first fragment, and its
            // RecyclerView can be read only once the fragment has a view, so the lookup is
            // repeated on each poll.
            AccountsFragment list = (AccountsFragment) activity.getSupportFragmentManager().getFragments().get(0)
                    .getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof AccountsFragment && f.getView() != null).findFirst().orElse(null);
            return list != null && ((RecyclerView) list.requireView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2;
        });
        // The add-account button turns visible only when the menu's answer arrives, so the
        // empty-menu assert after it does not run too early.
        waitUntil("the menu's answer", () -> activity.findViewById(R.id.addAccountButton).getVisibility() == View.VISIBLE);
        assertEquals(0, toolbar.getMenu().size());
    }

    @Test
    public void theSplashsIntentWithoutATabOpensTheIdeasTab() {
        signIn();
        // the splash starts the main screen with no extras
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Three tabs mark the pager as set up; the selected position is read only after that.
        waitUntil("the tabs", () -> tabs.getTabCount() == 3);
        // The ideas tab's id is compared directly with the selected position, so the id serves as
        // the tab's index.
        assertEquals(Tab.IDEAS.getId(), tabs.getSelectedTabPosition());
    }

    @Test
    public void pndRenewalPromptOpensProfileEditing() throws Exception {
        // Sets renew_pnd_30_days on the seeded client to the JSON number 1 before signing in, so
        // the profile the screen loads carries the flag that raises the prompt.
        Screens.client("renew_pnd_30_days", "1");
        Screens.returningUser();
        signIn();
        // from the launcher, on a slow phone: the client's profile comes before the screen's view is made
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, screens.launch()).create();
        // Only create has run so far; a non-empty stored phone number shows that the profile has
        // arrived before start, resume and visible follow.
        waitUntil("the client's profile", () -> !UrlHelper.getPhone(app()).isEmpty());
        main.start().resume().visible();
        waitUntil("the PND prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent edit = screens.waitForStart(EditProfileActivity.class);
        // The extra's value is its own key; the edit screen is checked for exactly that pair.
        assertEquals("edit_profile_open_for_pnd_annually_update",
                edit.getStringExtra("edit_profile_open_for_pnd_annually_update"));
    }
}
