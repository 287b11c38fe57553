/*
 * Exercises the signed-in profile tab: a refused promo code in its dialog, the support screen
 * opened in client mode, and editing the client's data. Each screen the tab starts is caught by
 * its intent and built by hand before use. Changing the e-mail first fails the local check without
 * requesting a code, then passes. It is then confirmed with the stub server's SMS code and read
 * back from the API. Picking a registration settlement goes out to the search screen and back to
 * the edit screen.
 */
package com.pelvalin.septem.profile;

import static com.pelvalin.septem.Screens.waitUntil;
import static com.pelvalin.septem.profile.ProfileScreens.click;
import static com.pelvalin.septem.profile.ProfileScreens.profileTab;
import static com.pelvalin.septem.profile.ProfileScreens.shown;
import static com.pelvalin.septem.profile.ProfileScreens.text;
import static com.pelvalin.septem.profile.ProfileScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.EditProfileActivity;
import com.pelvalin.septem.activity.KladrSettlementResultsActivity;
import com.pelvalin.septem.activity.MyProfileActivity;
import com.pelvalin.septem.activity.SupportActivity;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.profile.view.ProfileFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The profile tab of a signed-in client, its promo code dialog, the support entry and editing the client's data. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** The profile editing screen, opened from the tab's client data. */
    private static EditProfileActivity editProfile() {
        // The path runs from the tab to the profile view and then to the edit screen. The profile
        // view's data must load before its edit button is pressed.
        profileTab().requireView().findViewById(R.id.profile_client_info_clickable_area).performClick();
        MyProfileActivity my = Robolectric.buildActivity(MyProfileActivity.class,
                Screens.waitForStart(MyProfileActivity.class)).setup().get();
        // The full name on the profile view shows that the client's data has arrived.
        waitUntil("the client's data", () -> text(my, R.id.fio_label).startsWith("Смирнов Иван Петрович"));
        my.findViewById(R.id.my_profile_edit_button).performClick();
        return Robolectric.buildActivity(EditProfileActivity.class, Screens.waitForStart(EditProfileActivity.class)).setup().get();
    }

    @Test
    public void aWrongPromoCodeIsRefusedInTheDialog() {
        ProfileFragment tab = profileTab();
        tab.requireView().findViewById(R.id.profile_promocode_clickable_area).performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        // The dialog is looked up by its tag in the tab's parent fragment manager. Its view is
        // required too, because the fragment is added before its view exists.
        waitUntil("the promo code dialog", () -> (dialog[0] = (DialogFragment) tab.getParentFragmentManager()
                .findFragmentByTag(ProfileFragment.PROMOCODE_DIALOG_FRAGMENT_TAG)) != null && dialog[0].getView() != null);
        View d = dialog[0].requireView();

        // A code the stub server does not recognize.
        type(d, R.id.dialog_promocode_input, "NOSUCHCODE");
        d.findViewById(R.id.dialog_promocode_activate_button).performClick();

        // The wrong-code text appears while the dialog is still added, so the refusal leaves the
        // dialog open for another try.
        waitUntil("the wrong-code text", () -> shown(d.findViewById(R.id.dialog_promocode_wrong_code_tw)));
        assertTrue(dialog[0].isAdded());
    }

    @Test
    public void supportOpensInTheClientsMode() {
        ProfileFragment tab = profileTab();
        tab.requireView().findViewById(R.id.profile_support_clickable_area).performClick();
        Intent support = Screens.waitForStart(SupportActivity.class);
        // The default is true, so this check passes only if the extra is actually set to false.
        assertEquals(false, support.getBooleanExtra("isDemoMode", true));

        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class, support).setup().get();
        // The share text is visible in client mode.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.share_tv).getVisibility());
    }

    @Test
    public void aNewEmailIsSavedWithTheSmsCode() throws Exception {
        EditProfileActivity screen = editProfile();
        // Before any editing, the field is filled with the client's current e-mail.
        assertEquals("ivan@example.com", text(screen, R.id.email_et));

        type(screen, R.id.email_et, "ivan@mail");
        click(screen, R.id.save_button);
        TextInputLayout email = screen.findViewById(R.id.email_l);
        // The malformed address is rejected locally, and the message is shown on the field's input
        // layout.
        assertEquals("Введите корректный адрес", String.valueOf(email.getError()));
        // A null code means saving stopped before the server was asked for one.
        assertNull(StubServerRule.smsCode());

        type(screen, R.id.email_et, "ivan.smirnov@example.com");
        assertNull("typing clears the message", email.getError());
        click(screen, R.id.save_button);
        // A valid address leads on to the SMS step.
        waitUntil("the SMS code entry", () -> screen.findViewById(R.id.invisible_code_edit_text) != null);
        type(screen, R.id.invisible_code_edit_text, StubServerRule.smsCode());
        waitUntil("the screen to close", screen::isFinishing);
        assertEquals("Данные успешно изменены", ShadowToast.getTextOfLatestToast());
        // Read back from the API, which confirms that the server kept the new address.
        assertEquals("ivan.smirnov@example.com",
                App.instance(SeptemApi.class).userInfo().blockingGet().getClientInfo().getEmail());
    }

    @Test
    public void theRegistrationSettlementIsPickedOnTheSearchScreen() {
        EditProfileActivity screen = editProfile();
        screen.findViewById(R.id.edo_props_reg_settlement).performClick();
        // The extra tells the search screen which of the edit screen's fields the result is for.
        Intent search = Screens.waitForStart(KladrSettlementResultsActivity.class);
        assertEquals("editprofile_reg", search.getStringExtra("kladr_from"));
        KladrSettlementResultsActivity settlements = Robolectric.buildActivity(KladrSettlementResultsActivity.class, search).setup().get();
        type(settlements, R.id.kladr_results_input, "Химки");
        ListView list = settlements.findViewById(R.id.kladr_results_list);
        waitUntil("the settlements found", () -> list.getAdapter().getCount() > 0);
        // performItemClick needs a row view, so the adapter's first row is created on the spot.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(settlements.isFinishing());
        // After the tap, the search screen is finishing, the edit screen already shows the chosen
        // settlement, and the street field is enabled.
        assertTrue(text(screen, R.id.edo_props_reg_settlement).contains("Химки"));
        assertTrue(screen.findViewById(R.id.edo_props_reg_street).isEnabled());
    }
}
