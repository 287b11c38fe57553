package com.pelvalin.septem.profile;

import static com.pelvalin.septem.Screens.waitUntil;
import static com.pelvalin.septem.profile.ProfileScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.EditProfileActivity;
import com.pelvalin.septem.activity.KladrSettlementResultsActivity;
import com.pelvalin.septem.activity.MyProfileActivity;
import com.pelvalin.septem.activity.SupportActivity;
import com.pelvalin.septem.main.view.MainActivity;
import com.pelvalin.septem.pnd.domain.PndBlockState;
import com.pelvalin.septem.pnd.view.PndBlockDialog;
import com.pelvalin.septem.profile.view.ProfileFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 28: the profile tab of a signed-in client, its promo code dialog and the support entry. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private ProfileFragment profileTab() {
        Screens.signInAsReturningUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(Screens.app(), 2)).setup().get();
        ProfileFragment[] tab = new ProfileFragment[1];
        waitUntil("the profile tab", () -> (tab[0] = find(main.getSupportFragmentManager().getFragments())) != null
                && "Смирнов Иван".contentEquals(((TextView) tab[0].requireView().findViewById(R.id.profile_user_name_tv)).getText()));
        return tab[0];
    }

    private static ProfileFragment find(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof ProfileFragment) return (ProfileFragment) f;
            ProfileFragment inner = find(f.getChildFragmentManager().getFragments());
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void aWrongPromoCodeIsRefusedInTheDialog() {
        ProfileFragment tab = profileTab();
        tab.requireView().findViewById(R.id.profile_promocode_clickable_area).performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        waitUntil("the promo code dialog", () -> (dialog[0] = (DialogFragment) tab.getParentFragmentManager()
                .findFragmentByTag(ProfileFragment.PROMOCODE_DIALOG_FRAGMENT_TAG)) != null && dialog[0].getView() != null);
        View d = dialog[0].requireView();

        ProfileScreens.type(d, R.id.dialog_promocode_input, "NOSUCHCODE");
        d.findViewById(R.id.dialog_promocode_activate_button).performClick();

        waitUntil("the wrong-code text", () -> shown(d.findViewById(R.id.dialog_promocode_wrong_code_tw)));
        assertTrue(dialog[0].isAdded());
    }

    @Test
    public void supportOpensInTheClientsMode() {
        ProfileFragment tab = profileTab();
        tab.requireView().findViewById(R.id.profile_support_clickable_area).performClick();
        Intent support = Screens.waitForStart(SupportActivity.class);
        assertEquals(false, support.getBooleanExtra("isDemoMode", true));

        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class, support).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.share_tv).getVisibility());
    }

    @Test
    public void myDataAreShownAndOpenForEditing() {
        ProfileFragment tab = profileTab();
        tab.requireView().findViewById(R.id.profile_client_info_clickable_area).performClick();
        MyProfileActivity my = Robolectric.buildActivity(MyProfileActivity.class,
                Screens.waitForStart(MyProfileActivity.class)).setup().get();
        waitUntil("the client's data", () -> ProfileScreens.text(my, R.id.fio_label).startsWith("Смирнов Иван Петрович"));

        my.findViewById(R.id.my_profile_edit_button).performClick();
        Intent edit = Screens.waitForStart(EditProfileActivity.class);
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class, edit).setup().get();
        assertEquals("ivan@mail.example", ProfileScreens.text(screen, R.id.email_et));

        // the registration settlement is picked on the settlement search screen
        screen.findViewById(R.id.edo_props_reg_settlement).performClick();
        Intent search = Screens.waitForStart(KladrSettlementResultsActivity.class);
        assertEquals("editprofile_reg", search.getStringExtra("kladr_from"));
        KladrSettlementResultsActivity settlements = Robolectric.buildActivity(KladrSettlementResultsActivity.class, search).setup().get();
        ProfileScreens.type(settlements, R.id.kladr_results_input, "Химки");
        ListView list = settlements.findViewById(R.id.kladr_results_list);
        waitUntil("the settlements found", () -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(settlements.isFinishing());
        assertTrue(ProfileScreens.text(screen, R.id.edo_props_reg_settlement).contains("Химки"));
        assertTrue(screen.findViewById(R.id.edo_props_reg_street).isEnabled());
    }

    @Test
    public void thePndBlockOpensProfileEditingWithTheClientsData() {
        ProfileFragment tab = profileTab();
        PndBlockDialog.Companion.newInstance(PndBlockState.PND_OPERATIONS_BLOCKED).show(tab.getParentFragmentManager(), "pnd");
        waitUntil("the PND dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent edit = Screens.waitForStart(EditProfileActivity.class);
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class, edit).setup().get();
        assertEquals("ivan@mail.example", ProfileScreens.text(screen, R.id.email_et));
    }
}
