/*
 * Tests the older start paths against the stub server. Covered are splash to login, password and a
 * new PIN, the accounts stored in the older database and the pager; each account row opening its
 * own account; blocked codes sending a password restore to BlockingActivity; and a wrong password.
 * blockingScreenOnANewPassword writes the block onto the first client in the server data before
 * the device and the login screen are set up. It then walks from login through restore and
 * registration to the blocking screen.
 */
package com.pelvalin.septem.legacy;

import static com.pelvalin.septem.legacy.Legacy.opened;
import static com.pelvalin.septem.legacy.Legacy.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.AccountActivity;
import com.pelvalin.septem.activity.AssetsActivity;
import com.pelvalin.septem.activity.BlockingActivity;
import com.pelvalin.septem.activity.LoginActivity;
import com.pelvalin.septem.activity.RegistrationPhoneActivity;
import com.pelvalin.septem.activity.SplashActivity;
import com.pelvalin.septem.dialogs.DialogSupport;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.db.DB;
import com.pelvalin.septem.model.db.Sql;

import java.time.Duration;
import java.time.LocalDateTime;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From the older splash, the older login (password, then a new PIN) leads to the older main screen with the client's accounts. */
@RunWith(RobolectricTestRunner.class)
public class OldStartTest {

    /**
     * Each test signs in against this rule's server and the screens load their data from it.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void splashLoginAndNewPinOpenTheAssetsScreen() throws Exception {
        // The device state is set before the splash is built, so it starts from it.
        Legacy.device(Screens.app());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.splash_login_button).performClick();
        // Legacy.logIn enters the password and then a new PIN on the login screen it is given.
        AssetsActivity assets = Legacy.logIn(opened(LoginActivity.class));
        // A non-empty key is stored once sign-in has finished.
        assertTrue(UrlHelper.getKey(assets).length() > 0);

        // the accounts reply is kept in the older database: the client's two open accounts
        long accounts = waitFor(() -> {
            try {
                // Counts accounts with status 1 or 4; returning null while the count is 0 or the
                // query throws keeps waitFor polling until the reply is stored.
                Long n = DB.septem().queryLongSingleValue(Sql.create("select count(*) from account where status in (1,4)"));
                return n > 0 ? n : null;
            } catch (Exception e) {
                return null;
            }
        });
        // Two open accounts from the server reply.
        assertEquals(2, accounts);
        ViewPager pager = waitFor(() -> {
            ViewPager p = assets.findViewById(R.id.pager);
            // The pager is ready once its adapter has at least one page.
            return p != null && p.getAdapter() != null && p.getAdapter().getCount() > 0 ? p : null;
        });
        assertEquals(View.VISIBLE, pager.getVisibility());
    }

    @Test
    public void eachAccountRowOpensItsOwnAccount() throws Exception {
        AssetsActivity assets = Legacy.logIn();
        ListView accounts = waitFor(() -> {
            ListView l = assets.findViewById(R.id.account_list);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == 2 ? l : null;
        });
        // both rows drawn, as the list shows them: the brokerage account 11 and the IIS 12
        View[] rows = {accounts.getAdapter().getView(0, null, accounts), accounts.getAdapter().getView(1, null, accounts)};
        for (int row = 0; row < 2; row++) {
            String type = ((TextView) rows[row].findViewById(R.id.listitem_accunt_type)).getText().toString();
            accounts.performItemClick(rows[row], row, 0);
            // The expected id comes from the row's label, "Счёт БО" giving 11 and any other 12;
            // the label is the failure message.
            assertEquals(type, "Счёт БО".equals(type) ? 11 : 12, Screens.waitForStart(AccountActivity.class).getIntExtra("account_id", -1));
        }
    }

    @Test
    public void blockedClientAskingForANewPasswordGetsTheBlockingScreen() throws Exception {
        // the broker has stopped the client's codes for a quarter of an hour
        String until = LocalDateTime.now().plusMinutes(15).withNano(0).toString();
        BlockingActivity blocking = blockingScreenOnANewPassword(
                "{\"err_code\": 57, \"message\": \"Отправка кодов приостановлена\", \"until\": \"" + until + "\"}");
        assertEquals("Отправка кодов приостановлена", ((TextView) blocking.findViewById(R.id.blocking_message)).getText().toString());
        String left = ((TextView) blocking.findViewById(R.id.timer_text)).getText().toString();
        // 14 or 15 minutes are accepted, as time passes before the timer is read, for example "14
        // мин. 59 сек.".
        assertTrue(left, left.matches("1[45] мин\\. \\d\\d сек\\."));
        // A block with an end time, code 57, shows no support button.
        assertEquals(View.GONE, blocking.findViewById(R.id.support_button).getVisibility());
    }

    @Test
    public void blockedClientTapsTheSupportPhoneAndGetsTheDialer() throws Exception {
        // the broker has stopped the client's codes until the client calls support
        BlockingActivity blocking = blockingScreenOnANewPassword("{\"err_code\": 55, \"message\": \"Обратитесь в поддержку\"}");
        // Code 55 with no end time gives the screen a support button.
        blocking.findViewById(R.id.support_button).performClick();
        TextView phone = Legacy.shown(DialogSupport.class).findViewById(R.id.dialog_support_phone);
        phone.performClick();
        Intent dialer = shadowOf(blocking).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        // The dial Intent is tel: followed by the phone shown in the dialog.
        assertEquals("tel:" + phone.getText(), dialer.getDataString());
    }

    @Test
    public void blockingScreenSendsTheUserOnWhenTheDeviceSleptPastTheEnd() throws Exception {
        Legacy.device(Screens.app());
        // The screen is started with a message and a one-second timeout, as extras.
        BlockingActivity blocking = Robolectric.buildActivity(BlockingActivity.class, new Intent(Screens.app(), BlockingActivity.class)
                .putExtra("message", "Отправка кодов приостановлена").putExtra("timeout", 1L)).setup().get();
        // the device sleeps through the last second: the next tick comes after the end
        Thread.sleep(2100);
        // The looper's clock moves after the real sleep, so the next tick finds the end already
        // past.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The screen has started the next activity.
        assertNotNull(shadowOf(blocking).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() throws Exception {
        Legacy.device(Screens.app());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(StubServerRule.PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong-one");
        login.findViewById(R.id.login_button).performClick();

        // The error label turns visible once the server has refused the password.
        waitFor(() -> login.findViewById(R.id.error_label).getVisibility() == View.VISIBLE);
        assertEquals("Невозможно войти с предоставленными учетными данными.", ShadowToast.getTextOfLatestToast());
        // No activity was started: the user stays on the login screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    /** The server blocks the client's codes as given; the client asks the older login screen for a new password. */
    private static BlockingActivity blockingScreenOnANewPassword(String blocked) throws Exception {
        // The block is written before the device and the login screen are set up, so it is in the
        // server data by the time the code is asked for.
        Screens.serverData(data -> data.getAsJsonArray("clients").get(0).getAsJsonObject().add("blocked", JsonParser.parseString(blocked)));
        Legacy.device(Screens.app());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(StubServerRule.PHONE);
        login.findViewById(R.id.login_restore_password).performClick();
        // Next on the registration screen asks for a code, which ends on the blocking screen.
        opened(RegistrationPhoneActivity.class).findViewById(R.id.registration_next).performClick();

        return opened(BlockingActivity.class);
    }
}
