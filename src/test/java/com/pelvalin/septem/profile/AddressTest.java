/*
 * Drives the address picker from start to finish against the stub server. Typing a street and
 * house fetches suggestions, and tapping the single one enables the toolbar's done item. Pressing
 * done closes the screen with the chosen address as an OK result. Each step waits on a visible
 * outcome because the replies arrive asynchronously.
 */
package com.pelvalin.septem.profile;

import static com.pelvalin.septem.Screens.waitUntil;
import static com.pelvalin.septem.profile.ProfileScreens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.address.view.AddressActivity;
import com.pelvalin.septem.dadata.data.DaDataReply;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An address picked from DaData's suggestions is handed back. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aSuggestedAddressWithAHouseIsReturned() {
        // Started through the screen's own intent factory with null as the second argument, so
        // nothing is passed in beyond the context.
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class,
                AddressActivity.intent(Screens.app(), null)).setup().get();
        type(screen, R.id.addressInputView, "Тверская 7");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Exactly one suggestion is expected for this query, and waiting on the count also keeps
        // the next tap off an empty list.
        waitUntil("the suggestions", () -> list.getAdapter().getItemCount() == 1);
        ProfileScreens.item(list, 0).performClick();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The item may be absent until the menu is inflated and may stay disabled until a
        // suggestion is chosen, so both conditions are polled.
        waitUntil("the done button", () -> toolbar.getMenu().findItem(R.id.menu_complete) != null
                && toolbar.getMenu().findItem(R.id.menu_complete).isEnabled());

        toolbar.getMenu().performIdentifierAction(R.id.menu_complete, 0);
        waitUntil("the screen to close", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result extra is read back as the serialized reply type; its value is the normalized
        // full address, not the text that was typed.
        DaDataReply.Address address = (DaDataReply.Address) shadowOf(screen).getResultIntent().getSerializableExtra("address_result");
        assertEquals("г Москва, ул Тверская, д 7", address.getValue());
    }
}
