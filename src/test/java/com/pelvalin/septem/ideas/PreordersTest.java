package com.pelvalin.septem.ideas;

import static org.junit.Assert.assertEquals;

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

/** Job 24: the preorders list opens a preorder's card, and an active preorder is cancelled by SMS. */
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
        tabs.getTabAt(1).select();
        PagingDataAdapter<?, ?> rows = (PagingDataAdapter<?, ?>) ((ConcatAdapter) list.getAdapter()).getAdapters().get(0);
        Screens.waitUntil("the preorder", () -> rows.getItemCount() == 1);
        PreordersContent.PreorderItem preorder = (PreordersContent.PreorderItem) rows.snapshot().get(0);
        assertEquals("Покупка 40 шт.", preorder.getType());
        assertEquals("Исполнена", preorder.getStatus().toString());

        Screens.waitUntil("the preorder's row", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent card = Screens.waitForStart(PreorderActivity.class);
        assertEquals(701, card.getIntExtra(PreorderActivity.PREORDER_ID_KEY, -1));
        assertEquals(PreorderType.PREORDER.getType(), card.getIntExtra(PreorderActivity.PREORDER_TYPE_KEY, -1));
    }

    @Test
    public void activePreorderIsCancelledWithTheSmsCode() throws Exception {
        Screens.serverData(data -> data.getAsJsonArray("preorders").add(JsonParser.parseString(
                "{\"id\": 702, \"account_id\": 11, \"security_id\": 101, \"idea_id\": 301, \"type\": 2, \"status\": 5,"
                        + " \"volume\": 10, \"left\": 10, \"price\": 1012.5, \"creation_date\": \"2026-12-16T10:00:00\","
                        + " \"valid_date\": \"2026-12-31\", \"cancelled\": null, \"completion_dt\": null,"
                        + " \"processed_volume\": 0, \"processed_amount\": 0.0, \"reserved\": 0.0}")));
        Screens.signIn();
        PreorderCancelActivity activity = Robolectric.buildActivity(PreorderCancelActivity.class,
                PreorderCancelActivity.Companion.intent(Screens.app(), 702, PreorderType.PREORDER.getType())).setup().get();
        TextView info = activity.findViewById(R.id.cancelInfo);
        Screens.waitUntil("the preorder's text", () -> info.getText().toString().contains("№702"));

        activity.findViewById(R.id.getSmsButton).performClick();
        Screens.waitUntil("the code entry", () -> activity.findViewById(R.id.invisible_code_edit_text) != null);
        ((EditText) activity.findViewById(R.id.invisible_code_edit_text)).setText(StubServerRule.smsCode());
        Screens.waitUntil("the cancel", activity::isFinishing);

        assertEquals("Заявка отменена", ShadowToast.getTextOfLatestToast());
        assertEquals(PreorderStatus.CANCELED.getStatus(),
                App.instance(SeptemApi.class).preorder(702).blockingGet().getStatus());
    }
}
