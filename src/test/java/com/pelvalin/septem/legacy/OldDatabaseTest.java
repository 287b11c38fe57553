package com.pelvalin.septem.legacy;

import static com.pelvalin.septem.legacy.Legacy.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.AssetsActivity;
import com.pelvalin.septem.activity.OperationsHistoryActivity;
import com.pelvalin.septem.model.db.DB;
import com.pelvalin.septem.model.db.Sql;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 39: the older models' SQLite database, built from assets/sql, caches the operations history;
 * its day/operation union and the search over the Russian type names run on that schema.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDatabaseTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void operationsAreCachedGroupedByDayAndSearchable() throws Exception {
        Legacy.device(RuntimeEnvironment.getApplication());
        assertEquals(true, DB.isDatabaseAvailable);
        Legacy.signIn(RuntimeEnvironment.getApplication());
        // the history is opened from the assets screen, which has cached the client's accounts
        Robolectric.buildActivity(AssetsActivity.class).setup();
        waitFor(() -> {
            try {
                return DB.septem().queryLongSingleValue(Sql.create("select count(*) from account")) > 0;
            } catch (Exception e) {
                return null;
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperationsHistoryActivity.class)
                .putExtra("account_id", 11);
        OperationsHistoryActivity history = Robolectric.buildActivity(OperationsHistoryActivity.class, intent).setup().get();
        ListView list = history.findViewById(R.id.activity_operations_history_list);

        // account 11: a top-up, two buys and a coupon on four days: four day rows and four operations
        Cursor all = waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                ? (Cursor) list.getAdapter().getItem(0) : null);
        assertEquals(8, all.getCount());
        all.moveToFirst();
        assertEquals(1, all.getInt(all.getColumnIndex("level")));
        assertEquals("2026-11-28", all.getString(all.getColumnIndex("date_oper")));
        all.moveToNext();
        assertEquals(5, all.getInt(all.getColumnIndex("type")));

        // the search matches the Russian type name whatever its case
        ((EditText) history.findViewById(R.id.activity_operations_history_search_filed)).setText("КУПОН");
        // the query runs 600 ms after the last keystroke
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Cursor found = waitFor(() -> {
            Cursor c = (Cursor) list.getAdapter().getItem(0);
            return c != all && c.getCount() == 2 ? c : null;
        });
        found.moveToPosition(1);
        assertEquals(9004, found.getInt(found.getColumnIndex("id")));
    }
}
