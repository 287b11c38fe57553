package com.pelvalin.septem.legacy;

import static com.pelvalin.septem.legacy.Legacy.opened;
import static com.pelvalin.septem.legacy.Legacy.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.AccountActivity;
import com.pelvalin.septem.activity.AssetsActivity;
import com.pelvalin.septem.activity.OperationsHistoryActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older operations history, cached in the older models' SQLite database
 * (built from assets/sql), grouped by day, searched over the Russian type names, a row opened.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDatabaseTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** The texts of the drawn rows with this view id. */
    private static List<String> drawn(ListView list, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }

    /** The client signs in and opens the operations history of the brokerage account 11. */
    private static OperationsHistoryActivity history() throws Exception {
        AssetsActivity assets = Legacy.logIn();
        // the brokerage account 11 in the accounts list
        ListView accounts = waitFor(() -> {
            ListView l = assets.findViewById(R.id.account_list);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == 2 ? l : null;
        });
        Cursor first = (Cursor) accounts.getAdapter().getItem(0);
        int row = first.getInt(first.getColumnIndex("id")) == 11 ? 0 : 1;
        accounts.performItemClick(accounts.getAdapter().getView(row, null, accounts), row, 0);
        AccountActivity account = opened(AccountActivity.class);
        ((Toolbar) account.findViewById(R.id.activity_account_toolbar)).getMenu().performIdentifierAction(R.id.action_operations_history, 0);
        return opened(OperationsHistoryActivity.class);
    }

    @Test
    public void historyIsDrawnByDayAndSearchedByTypeName() throws Exception {
        OperationsHistoryActivity history = history();

        // account 11: a top-up, two buys and a coupon on four days, newest first
        ListView list = history.findViewById(R.id.activity_operations_history_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8);
        assertEquals("28 ноября 2026", drawn(list, R.id.listitem_operations_history_date).get(0));
        assertEquals(List.of("Выплата купона Северная энер…", "Покупка облигаций Городской лиз…"),
                drawn(list, R.id.list_item_operations_history_name).subList(0, 2));

        // the search matches the Russian type name whatever its case
        history.findViewById(R.id.activity_opertions_history_search).performClick();
        ((EditText) history.findViewById(R.id.activity_operations_history_search_filed)).setText("ПОПОЛН");
        // the query runs 600 ms after the last keystroke
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(List.of("Пополнение счета"), drawn(list, R.id.list_item_operations_history_name));

        // a tap opens the row: its details show the account
        View refill = list.getChildAt(1);
        int closed = refill.getHeight();
        list.performItemClick(refill, 1, 0);
        assertEquals(List.of("BO-000011"), drawn(list, R.id.listitem_oph_refill_account));
        assertTrue(list.getChildAt(1).getHeight() > closed);
    }

    @Test
    public void buyWithoutAnIdeaNameShowsTheIssuersName() throws Exception {
        // the server names only the issuer of the second buy
        Screens.serverData(data -> {
            JsonObject details = data.getAsJsonArray("operations").get(2).getAsJsonObject().getAsJsonObject("details");
            details.remove("idea_name");
            details.addProperty("issuer_name", "ООО «Городской лизинг»");
        });
        ListView list = history().findViewById(R.id.activity_operations_history_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8);
        assertEquals(List.of("Выплата купона Северная энер…", "Покупка облигаций ООО «Городско…"),
                drawn(list, R.id.list_item_operations_history_name).subList(0, 2));
    }
}
