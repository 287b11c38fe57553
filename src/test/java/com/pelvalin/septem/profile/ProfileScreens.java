/*
 * Helpers the profile tests share: reaching the profile tab, tapping list items, typing, clicking
 * and reading text. Typing and clicking drain the main looper afterwards, so work posted on the
 * main thread runs before the test checks anything. Waiting for work that happens elsewhere is
 * left to Screens.waitUntil.
 */
package com.pelvalin.septem.profile;

import static com.pelvalin.septem.Screens.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.main.view.MainActivity;
import com.pelvalin.septem.profile.view.ProfileFragment;

import org.robolectric.Robolectric;

import java.util.List;

/** What the profile tests share besides com.pelvalin.septem.Screens: the profile tab, typing and reading. */
final class ProfileScreens {

    private ProfileScreens() {
    }

    /** The signed-in client's profile tab on the main screen, once it shows the client's name. */
    static ProfileFragment profileTab() {
        // The main screen is opened with 2 as the second argument of its intent factory. The tab
        // is accepted only once it is found and shows the client's name, which means the client's
        // data has loaded.
        Screens.signInAsReturningUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(Screens.app(), 2)).setup().get();
        ProfileFragment[] tab = new ProfileFragment[1];
        // The tab may sit inside another fragment, so the search recurses through child fragment
        // managers. The one-element array lets the lambda hand the found fragment back out.
        waitUntil("the profile tab", () -> (tab[0] = find(main.getSupportFragmentManager().getFragments())) != null
                && "Смирнов Иван".contentEquals(((TextView) tab[0].requireView().findViewById(R.id.profile_user_name_tv)).getText()));
        return tab[0];
    }

    private static ProfileFragment find(List<Fragment> fragments) {
        // Searches depth first, checking each fragment before its children, and returns null when
        // no fragment is a profile fragment.
        for (Fragment f : fragments) {
            if (f instanceof ProfileFragment) return (ProfileFragment) f;
            ProfileFragment inner = find(f.getChildFragmentManager().getFragments());
            if (inner != null) return inner;
        }
        return null;
    }

    /** The list's item at this position, laid out on a phone-sized screen so that it can be tapped. */
    static View item(RecyclerView list, int position) {
        // Exact 1080 by 1920 measure specs give the list a size so that it binds item views;
        // without a layout pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A position whose item does not fit on this screen has no view holder, and the call then
        // throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        // Drains the main looper so that anything the text change posted runs before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        // Searches the whole window, so fields inside fragments are found as well.
        type(activity.getWindow().getDecorView(), id, text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shown(View view) {
        // A null view counts as not shown, so callers can poll a view that has not been inflated
        // yet without checking for null.
        return view != null && view.isShown();
    }
}
