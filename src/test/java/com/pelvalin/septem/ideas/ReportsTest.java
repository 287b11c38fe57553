package com.pelvalin.septem.ideas;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.reports.view.ReportsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The depo report is sent to the client's e-mail on its date, and not asked for twice within a minute. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** Waits until a dialog with this message is shown, then closes it. */
    private static void dialogSays(String text) {
        Screens.waitUntil("a dialog saying " + text, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
            return message != null && text.contentEquals(message.getText());
        });
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void depoReportOnItsDateIsSentOnceAMinute() throws Exception {
        Screens.signIn();
        ReportsActivity activity = Robolectric.buildActivity(ReportsActivity.class,
                ReportsActivity.Companion.newIntent(Screens.app(), 11)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        Screens.waitUntil("the reports", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // broker report, depo operations on the last day the depository has reported, then the depo account opening report
        list.scrollToPosition(1);
        Screens.waitUntil("the depo operations report", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnGetReport).performClick();
        dialogSays("Отчёт отправлен на вашу почту");
        JsonObject sent = StubServerRule.data().getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals("request_depo", sent.get("report_type").getAsString());
        assertEquals(LocalDate.now().withDayOfMonth(1).minusDays(1).toString(), sent.get("on_date").getAsString());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnGetReport).performClick();
        dialogSays("Отчёт уже запрошен, повторите через минуту");
    }
}
