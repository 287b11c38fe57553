/*
 * Covers the preorders list of account 11, the preorder card and the cancel screen against the
 * stub server. Tests add preorders to the server data as JSON before signing in, open a screen
 * through its intent factory, and wait either on the paged adapter, the first one inside the
 * list's ConcatAdapter, or on a TextView's text. preordersWithAnOfferingPreorder() seeds offering
 * preorder 705 with a chosen offering id; one test uses it to make the first load fail and then
 * mends the data before a pull to refresh. The cancel test also reads the preorder back through
 * SeptemApi to check that the server state changed.
 */
package com.pelvalin.septem.ideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.preorders.domain.PreorderStatus;
import com.pelvalin.septem.preorders.view.cancel.PreorderCancelActivity;
import com.pelvalin.septem.preorders.view.card.PreorderActivity;
import com.pelvalin.septem.preorders.view.list.PreorderType;
import com.pelvalin.septem.preorders.view.list.PreordersContent;
import com.pelvalin.septem.preorders.view.list.PreordersActivity;
import com.pelvalin.septem.preorders.view.list.StartFrom;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The preorders list opens a preorder's card, and an active preorder is cancelled by SMS. */
@RunWith(RobolectricTestRunner.class)
public class PreordersTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void regularTabListsThePreorderAndOpensItsCard() {
        Screens.signIn();
        PreordersActivity activity = Robolectric.buildActivity(PreordersActivity.class,
                PreordersActivity.instance(Screens.app(), 11, StartFrom.FROM_MENU)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        RecyclerView list = activity.findViewById(R.id.preorders);
        // Index 1 is the tab of regular preorders. Without selecting a tab, the list shows the
        // offering preorders, which the offering tests rely on.
        tabs.getTabAt(1).select();
        PagingDataAdapter<?, ?> rows = (PagingDataAdapter<?, ?>) ((ConcatAdapter) list.getAdapter()).getAdapters().get(0);
        Screens.waitUntil("the preorder", () -> rows.getItemCount() == 1);
        // The snapshot holds the loaded items, so the fields are checked on the item rather than
        // on the row's views.
        PreordersContent.PreorderItem preorder = (PreordersContent.PreorderItem) rows.snapshot().get(0);
        assertEquals("Покупка 40 шт.", preorder.getType());
        assertEquals("Исполнена", preorder.getStatus().toString());

        Screens.waitUntil("the preorder's row", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent card = Screens.waitForStart(PreorderActivity.class);
        // The card is opened for preorder 701 as a regular preorder, going by its type extra.
        assertEquals(701, card.getIntExtra(PreorderActivity.PREORDER_ID_KEY, -1));
        assertEquals(PreorderType.PREORDER.getType(), card.getIntExtra(PreorderActivity.PREORDER_TYPE_KEY, -1));
    }

    @Test
    public void offeringTabListsTheOfferingPreorderAndItsCardShowsItsDates() throws Exception {
        // 6 of the 10 bonds asked for on 16 December were allocated to the client
        PreordersActivity activity = preordersWithAnOfferingPreorder(401);
        RecyclerView list = activity.findViewById(R.id.preorders);
        PagingDataAdapter<?, ?> rows = (PagingDataAdapter<?, ?>) ((ConcatAdapter) list.getAdapter()).getAdapters().get(0);
        Screens.waitUntil("the offering preorder", () -> rows.getItemCount() == 1);
        // The preorder's number and creation date are joined, with the date written as dd.MM.yyyy.
        assertEquals("№705 от 16.12.2026", ((PreordersContent.InitialOfferingPreorderItem) rows.snapshot().get(0)).getNumberAndDate());

        Screens.waitUntil("the preorder's row", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The list only starts the card, so the card is built from the captured Intent.
        PreorderActivity card = Robolectric.buildActivity(PreorderActivity.class, Screens.waitForStart(PreorderActivity.class)).setup().get();
        TextView allocation = card.findViewById(R.id.allocationValue);
        Screens.waitUntil("the card", () -> allocation.getText().length() > 0);
        // isFinishing() being false shows that the card stayed open after its data loaded.
        assertFalse(card.isFinishing());
        assertNotNull(Ideas.withText(card.getWindow().getDecorView(), "Заявка №705 от 16.12.2026"));
        // allocated on the placement day, ten days from now
        String placement = LocalDate.now().plusDays(10).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        // startsWith is used because the allocation text may go on after the date.
        assertTrue(allocation.getText().toString(), allocation.getText().toString().startsWith(placement));
        assertEquals(placement, ((TextView) card.findViewById(R.id.dealDateValue)).getText().toString());
        // processed_volume 6 of volume 10 gives 6 / 10 = 60%.
        assertEquals("Распределено 6 шт. (60%)", ((TextView) card.findViewById(R.id.allocationInfo)).getText().toString());
    }

    @Test
    public void listThatFailedToLoadLoadsWhenPulledDown() throws Exception {
        // the server fails the first load of the offerings' preorders: one of them names an offering it does not have
        PreordersActivity activity = preordersWithAnOfferingPreorder(499);
        // With offering id 499 the list load fails, and the screen shows this toast.
        Screens.waitUntil("the error", () -> "Не удалось загрузить заявки".equals(ShadowToast.getTextOfLatestToast()));

        // the server answers again, and the client pulls the list down
        StubServerRule.data().getAsJsonArray("initial_preorders").get(0).getAsJsonObject().addProperty("initial_offering_id", 401);
        // The pull reloads the list from the mended server data.
        Screens.pullToRefresh(activity.findViewById(R.id.swipeContainer));
        RecyclerView list = activity.findViewById(R.id.preorders);
        PagingDataAdapter<?, ?> rows = (PagingDataAdapter<?, ?>) ((ConcatAdapter) list.getAdapter()).getAdapters().get(0);
        Screens.waitUntil("the offering preorder", () -> rows.getItemCount() == 1);
        // The list is shown again after the failed load.
        assertTrue(list.isShown());
    }

    @Test
    public void offeringPreorderCardRoundsTheAllocatedShare() throws Exception {
        // 2 of the 3 bonds asked for were allocated: 66.7% shows as 67%
        Screens.serverData(data -> data.getAsJsonArray("initial_preorders").add(JsonParser.parseString(
                "{\"id\": 706, \"account_id\": 11, \"security_id\": 103, \"initial_offering_id\": 401, \"type\": 3, \"status\": 8,"
                        + " \"volume\": 3, \"left\": 1, \"price\": 100, \"abs_price\": 1000.0, \"creation_date\": \"2026-12-16T09:30:00\","
                        + " \"processed_volume\": 2, \"reserved\": 2006.0}")));
        Screens.signIn();
        // Opened straight from its intent factory for preorder 706, without going through the
        // list.
        PreorderActivity card = Robolectric.buildActivity(PreorderActivity.class, PreorderActivity.Companion.intent(
                Screens.app(), 706, PreorderType.INITIAL_OFFERING_PREORDER.getType())).setup().get();
        TextView info = card.findViewById(R.id.allocationInfo);
        Screens.waitUntil("the card", () -> info.getText().length() > 0);
        // 2 / 3 = 0.6667, which rounds to a whole percent of 67.
        assertEquals("Распределено 2 шт. (67%)", info.getText().toString());
    }

    @Test
    public void activePreorderIsCancelledWithTheSmsCode() throws Exception {
        // Adds regular preorder 702 on idea 301 at the offer price 1012.5, with all 10 pieces
        // still left and nothing processed.
        Screens.serverData(data -> data.getAsJsonArray("preorders").add(JsonParser.parseString(
                "{\"id\": 702, \"account_id\": 11, \"security_id\": 101, \"idea_id\": 301, \"type\": 2, \"status\": 5,"
                        + " \"volume\": 10, \"left\": 10, \"price\": 1012.5, \"creation_date\": \"2026-12-16T10:00:00\","
                        + " \"valid_date\": \"2026-12-31T23:59:59\", \"cancelled\": null, \"completion_dt\": null,"
                        + " \"processed_volume\": 0, \"processed_amount\": 0.0, \"reserved\": 0.0}")));
        Screens.signIn();
        PreorderCancelActivity activity = Robolectric.buildActivity(PreorderCancelActivity.class,
                PreorderCancelActivity.Companion.intent(Screens.app(), 702, PreorderType.PREORDER.getType())).setup().get();
        TextView info = activity.findViewById(R.id.cancelInfo);
        Screens.waitUntil("the preorder's text", () -> info.getText().toString().contains("№702"));
        // The text joins the number, the creation date, the volume of 10 and the security's short
        // name.
        assertEquals("Отменить заявку №702 от 16.12.2026 на покупку 10 шт. СевЭнерг1?", info.getText().toString());

        // The code field appears only after the SMS is asked for, so the test waits for the view.
        activity.findViewById(R.id.getSmsButton).performClick();
        Screens.waitUntil("the code entry", () -> activity.findViewById(R.id.invisible_code_edit_text) != null);
        ((EditText) activity.findViewById(R.id.invisible_code_edit_text)).setText(StubServerRule.smsCode());
        // Entering the code is all the cancel needs; the screen finishes on its own afterwards.
        Screens.waitUntil("the cancel", activity::isFinishing);

        assertEquals("Заявка отменена", ShadowToast.getTextOfLatestToast());
        // blockingGet waits for the API's answer, so the status comes from the server and not from
        // the screen.
        assertEquals(PreorderStatus.CANCELED.getStatus(),
                App.instance(SeptemApi.class).preorder(702).blockingGet().getStatus());
    }

    /**
     * The server holds preorder 705 on the given offering, 6 of its 10 bonds allocated; the signed-in
     * client opens the account's preorders from the menu.
     */
    private static PreordersActivity preordersWithAnOfferingPreorder(int initialOfferingId) throws Exception {
        // The offering id is spliced into the JSON, so a value the server has no offering for
        // makes the list load fail.
        Screens.serverData(data -> data.getAsJsonArray("initial_preorders").add(JsonParser.parseString(
                "{\"id\": 705, \"account_id\": 11, \"security_id\": 103, \"initial_offering_id\": " + initialOfferingId + ", \"type\": 3, \"status\": 8,"
                        + " \"volume\": 10, \"left\": 4, \"price\": 100, \"abs_price\": 1000.0, \"creation_date\": \"2026-12-16T09:30:00\","
                        + " \"processed_volume\": 6, \"reserved\": 6018.0}")));
        // Signing in after seeding means the list loads data that already holds the new preorder.
        Screens.signIn();
        return Robolectric.buildActivity(PreordersActivity.class,
                PreordersActivity.instance(Screens.app(), 11, StartFrom.FROM_MENU)).setup().get();
    }
}
