/*
 * Checks the operations history screen of account 11: its paged list of operations, with a
 * separator row above each day, and two ways of narrowing it, the period dialog and the operation
 * type filter screen. The tests take the first adapter of the list's ConcatAdapter as the
 * PagingDataAdapter and compare its snapshot, turned into names by rows(), against expected
 * sequences. The period dialog is a DialogFragment tagged date_filter in the child fragment
 * manager of OperationsHistoryFragment, found through Ideas.fragment and periodDialog(). One test
 * recreates the activity while that dialog is shown and checks that a period can still be picked.
 */
package com.pelvalin.septem.ideas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.FilterActivity;
import com.pelvalin.septem.operationsHistory.view.OperationsHistoryActivity;
import com.pelvalin.septem.operationsHistory.view.OperationsHistoryFragment;
import com.pelvalin.septem.operationsHistory.view.UiItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** The account's operations history, grouped by day and filtered by period. */
@RunWith(RobolectricTestRunner.class)
public class OperationsHistoryTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Maps each loaded row to "--" for a day separator, or to its class's simple name, so a whole
     * list compares as for example ["--", "CouponPayment"] without building items.
     */
    private static List<String> rows(PagingDataAdapter<?, ?> adapter) {
        List<String> names = new ArrayList<>();
        for (Object row : adapter.snapshot()) {
            names.add(row instanceof UiItem.Separator ? "--" : row.getClass().getSimpleName());
        }
        return names;
    }

    @Test
    public void historyFilteredByPeriodKeepsOnlyThatPeriodsOperations() throws Exception {
        // the coupon came five days ago, the refill and the two purchases two to three months ago
        int[] daysAgo = {90, 80, 70, 5};
        Screens.serverData(data -> {
            for (int i = 0; i < 4; i++) {
                data.getAsJsonArray("operations").get(i).getAsJsonObject()
                        .addProperty("date", LocalDate.now().minusDays(daysAgo[i]) + "T10:00:00");
            }
        });
        Screens.signIn();
        OperationsHistoryActivity activity = Robolectric.buildActivity(OperationsHistoryActivity.class,
                OperationsHistoryActivity.intent(Screens.app(), 11)).setup().get();
        RecyclerView list = activity.findViewById(R.id.operationsList);
        Screens.waitUntil("the list", () -> list.getAdapter() != null);
        // The operations sit in the ConcatAdapter's first adapter. The cast ties the test to that
        // order of adapters.
        PagingDataAdapter<?, ?> adapter = (PagingDataAdapter<?, ?>) ((ConcatAdapter) list.getAdapter()).getAdapters().get(0);
        Screens.waitUntil("the operations", () -> adapter.getItemCount() > 0);
        // newest first, a header above each day
        assertEquals(List.of("--", "CouponPayment", "--", "Purchase", "--", "Purchase", "--", "Refill"), rows(adapter));

        // The dialog appears only after the fragment transaction runs, so the test waits for its
        // tag before casting.
        activity.findViewById(R.id.selectPeriodLayout).performClick();
        OperationsHistoryFragment history = Ideas.fragment(activity.getSupportFragmentManager(), OperationsHistoryFragment.class);
        Screens.waitUntil("the period dialog", () -> history.getChildFragmentManager().findFragmentByTag("date_filter") != null);
        DialogFragment dialog = (DialogFragment) history.getChildFragmentManager().findFragmentByTag("date_filter");
        // The month button sets the period from one month back up to today. The operation 5 days
        // back falls inside it and the one 70 days back does not, leaving one separator and the
        // coupon.
        dialog.requireView().findViewById(R.id.monthButton).performClick();

        Screens.waitUntil("the month's operations", () -> rows(adapter).equals(List.of("--", "CouponPayment")));
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("dd MMMM yyyy");
        assertEquals(LocalDate.now().minusMonths(1).format(shown), ((EditText) activity.findViewById(R.id.periodStart)).getText().toString());
        assertEquals(LocalDate.now().format(shown), ((EditText) activity.findViewById(R.id.periodEnd)).getText().toString());
    }

    @Test
    public void screenTurnedWhileThePeriodDialogShowsStillTakesAPeriod() {
        Screens.signIn();
        ActivityController<OperationsHistoryActivity> screen = Robolectric.buildActivity(OperationsHistoryActivity.class,
                OperationsHistoryActivity.intent(Screens.app(), 11)).setup();
        screen.get().findViewById(R.id.selectPeriodLayout).performClick();
        Screens.waitUntil("the period dialog", () -> periodDialog(screen.get()) != null);
        // the device turns: the screen is made anew from its saved state
        screen.recreate();

        // After recreate() the old activity is gone, so every lookup goes through screen.get() for
        // the new one. Tapping again shows a dialog in the new fragment.
        screen.get().findViewById(R.id.selectPeriodLayout).performClick();
        // Both the dialog and its view must exist before requireView() is called.
        Screens.waitUntil("the period dialog", () -> periodDialog(screen.get()) != null && periodDialog(screen.get()).getView() != null);
        periodDialog(screen.get()).requireView().findViewById(R.id.monthButton).performClick();
        EditText start = screen.get().findViewById(R.id.periodStart);
        Screens.waitUntil("the period", () -> start.getText().length() > 0);
        assertEquals(LocalDate.now().minusMonths(1).format(DateTimeFormatter.ofPattern("dd MMMM yyyy")), start.getText().toString());
    }

    private static DialogFragment periodDialog(OperationsHistoryActivity activity) {
        OperationsHistoryFragment history = Ideas.fragment(activity.getSupportFragmentManager(), OperationsHistoryFragment.class);
        // Null until the history fragment is found, so the wait conditions can poll it.
        return history == null ? null : (DialogFragment) history.getChildFragmentManager().findFragmentByTag("date_filter");
    }

    @Test
    public void filterScreensChoiceOfOperationTypesAppliesToTheHistory() {
        Screens.signIn();
        OperationsHistoryActivity activity = Robolectric.buildActivity(OperationsHistoryActivity.class,
                OperationsHistoryActivity.intent(Screens.app(), 11)).setup().get();
        RecyclerView list = activity.findViewById(R.id.operationsList);
        Screens.waitUntil("the list", () -> list.getAdapter() != null);
        PagingDataAdapter<?, ?> adapter = (PagingDataAdapter<?, ?>) ((ConcatAdapter) list.getAdapter()).getAdapters().get(0);
        // Waits for the full unfiltered list, so the later comparison shows that the filter took
        // effect.
        Screens.waitUntil("the operations", () -> adapter.getItemCount() == 8);

        activity.findViewById(R.id.filterIcon).performClick();
        // The filter screen is only started, not built, so the test builds it itself from the
        // captured Intent.
        Intent filterIntent = Screens.waitForStart(FilterActivity.class);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, filterIntent).setup().get();
        // Clicking the "all" box and then one type's box leaves only that type chosen, as the
        // final wait for coupons only confirms.
        filter.findViewById(R.id.activity_filter_operations_all).performClick();
        // the boxes follow the operation codes: 5 is the coupon payment
        ((ViewGroup) filter.findViewById(R.id.activity_filter_operations)).getChildAt(5).performClick();
        filter.findViewById(R.id.activity_filter_commit).performClick();
        // Commit finishes the filter screen with RESULT_OK and a result Intent that carries the
        // choice.
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());

        // receiveResult hands the filter's result Intent to the history activity, as if the
        // started screen had returned it.
        shadowOf(activity).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        Screens.waitUntil("the coupons only", () -> rows(adapter).equals(List.of("--", "CouponPayment")));
    }
}
