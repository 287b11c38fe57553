package com.pelvalin.septem.profile;

import static com.pelvalin.septem.profile.ProfileScreens.shown;
import static com.pelvalin.septem.profile.ProfileScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelvalin.septem.R;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.EditProfileActivity;
import com.pelvalin.septem.activity.MyProfileActivity;
import com.pelvalin.septem.activity.SupportActivity;
import com.pelvalin.septem.main.view.MainActivity;
import com.pelvalin.septem.profile.view.ProfileFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 28: the profile tab of a signed-in client, its promo code dialog and the support entry. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private ProfileFragment profileTab() {
        ProfileScreens.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(ProfileScreens.app(), 2)).setup().get();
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
        Intent support = ProfileScreens.waitForStart(SupportActivity.class);
        assertEquals(false, support.getBooleanExtra("isDemoMode", true));

        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class, support).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.share_tv).getVisibility());
    }

    @Test
    public void myDataAreShownAndOpenForEditing() {
        ProfileFragment tab = profileTab();
        tab.requireView().findViewById(R.id.profile_client_info_clickable_area).performClick();
        MyProfileActivity my = Robolectric.buildActivity(MyProfileActivity.class,
                ProfileScreens.waitForStart(MyProfileActivity.class)).setup().get();
        waitUntil("the client's data", () -> ProfileScreens.text(my, R.id.fio_label).startsWith("Смирнов Иван Петрович"));

        my.findViewById(R.id.my_profile_edit_button).performClick();
        Intent edit = ProfileScreens.waitForStart(EditProfileActivity.class);
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class, edit).setup().get();
        assertEquals("ivan@mail.example", ProfileScreens.text(screen, R.id.email_et));
    }
}
