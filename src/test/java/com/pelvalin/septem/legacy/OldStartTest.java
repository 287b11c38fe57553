package com.pelvalin.septem.legacy;

import static com.pelvalin.septem.legacy.Legacy.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.pelvalin.septem.R;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.AssetsActivity;
import com.pelvalin.septem.activity.LoginActivity;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.db.DB;
import com.pelvalin.septem.model.db.Sql;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 35: the older login (password, then a new PIN) leads to the older main screen with the client's accounts. */
@RunWith(RobolectricTestRunner.class)
public class OldStartTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void passwordLoginAndNewPinOpenTheAssetsScreen() throws Exception {
        Legacy.device(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(StubServerRule.PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText(StubServerRule.PASSWORD);
        login.findViewById(R.id.login_button).performClick();

        // a client without a PIN is asked to set one, twice
        AlertDialog welcome = waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditText pin = login.findViewById(R.id.activity_login_pincode);
        pin.setText("1234");
        login.findViewById(R.id.activity_login_pincode_button).performClick();
        pin.setText("1234");

        Intent next = waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(AssetsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UrlHelper.getKey(login).length() > 0);

        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class, next).setup().get();
        // the accounts reply is kept in the older database: the client's two open accounts
        long accounts = waitFor(() -> {
            try {
                Long n = DB.septem().queryLongSingleValue(Sql.create("select count(*) from account where status in (1,4)"));
                return n > 0 ? n : null;
            } catch (Exception e) {
                return null;
            }
        });
        assertEquals(2, accounts);
        ViewPager pager = waitFor(() -> {
            ViewPager p = assets.findViewById(R.id.pager);
            return p != null && p.getAdapter() != null && p.getAdapter().getCount() > 0 ? p : null;
        });
        assertEquals(View.VISIBLE, pager.getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() throws Exception {
        Legacy.device(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(StubServerRule.PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong-one");
        login.findViewById(R.id.login_button).performClick();

        waitFor(() -> login.findViewById(R.id.error_label).getVisibility() == View.VISIBLE);
        assertEquals("Невозможно войти с предоставленными учетными данными.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
