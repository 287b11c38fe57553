package com.pelvalin.septem.start;

import static com.pelvalin.septem.Screens.app;
import static com.pelvalin.septem.Screens.pullToRefresh;
import static com.pelvalin.septem.Screens.signIn;
import static com.pelvalin.septem.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.EditProfileActivity;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.helpers.PndHelper;
import com.pelvalin.septem.main.view.MainActivity;
import com.pelvalin.septem.periodic.PndCheckSmevResultService;
import com.pelvalin.septem.periodic.PndShowNeedUpdateDialogService;
import com.pelvalin.septem.periodic.SmevCheckResultService;
import com.pelvalin.septem.profile.data.UserInfoResponse;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;


/** SMEV result polling from boot, and the PND block, its update by SMS and the checks that follow. */
@RunWith(RobolectricTestRunner.class)
public class SmevPndTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final Screens screens = new Screens();

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /** Runs one start of a service until it stops itself, as the system would, then destroys it. */
    private static <T extends Service> void run(Class<T> service, Intent intent) {
        ServiceController<T> controller = Robolectric.buildService(service, intent).create().startCommand(0, 1);
        waitUntil(service.getSimpleName() + " to finish", () -> shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }

    /** Fires the next alarm; returns the service start it makes. */
    private static Intent fireNextAlarm(Class<?> expected, long inMillis) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertNotNull("an alarm is set", alarm);
        assertEquals(inMillis, alarm.triggerAtTime - System.currentTimeMillis(), 5_000);
        alarms().fireAlarm(alarm);
        return Screens.startedService(expected);
    }

    @After
    public void forgetPnd() {
        PndHelper.getInstance().removePndSettings();
        App.setShownUpdateInfoWhenBlockDialog(false);
    }

    /** Boots the phone with the SMEV request R7 saved by the onboarding; runs the polls until the server answers. */
    private static void pollFromBoot() {
        app().getSharedPreferences("SEPTEM", 0).edit().putString("request_id", "R7").commit();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        run(SmevCheckResultService.class, Screens.startedService(SmevCheckResultService.class));
        // within the first 15 minutes it asks again every minute; the second answer is final
        run(SmevCheckResultService.class, fireNextAlarm(SmevCheckResultService.class, 60_000));
        assertNull("polling ends", alarms().peekNextScheduledAlarm());
    }

    private static boolean heard(String action) {
        return app().registerReceiver(null, new IntentFilter(action)) != null;
    }

    private static final String SMEV_REQUEST = "{\"client_info\": {\"phone\": \"+79160000007\", \"first_name\": \"Пётр\","
            + " \"last_name\": \"Смирнов\", \"email\": \"petr@mail.example\"}, \"checks\": 0";

    @Test
    public void smevResultIsPolledFromBootUntilTheServerAnswers() throws Exception {
        Screens.serverData("smev_R7", SMEV_REQUEST + "}");
        pollFromBoot();
        assertTrue("the result stays for screens that open later", heard(SmevCheckResultService.ACTION_SMEV_SUCCESS));
    }

    @Test
    public void aRefusalOfTheStateServicesIsReported() throws Exception {
        Screens.serverData("smev_R7", SMEV_REQUEST + ", \"verified\": false}");
        pollFromBoot();
        assertTrue(heard(SmevCheckResultService.ACTION_SMEV_FAIL));
        assertFalse(heard(SmevCheckResultService.ACTION_SMEV_SUCCESS));
    }

    /** A phone of common size: the profile tab's list keeps room below the PND notice, so it can be pulled. */
    private static final String PHONE = "w411dp-h891dp";

    /** The PND block dialog that the open screen shows. */
    private static AlertDialog blockDialog(MainActivity main) {
        DialogFragment[] dialog = new DialogFragment[1];
        waitUntil("the block dialog", () -> (dialog[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PndBlockDialog")) != null
                && dialog[0].getDialog() != null && dialog[0].getDialog().isShowing());
        return (AlertDialog) dialog[0].requireDialog();
    }

    private static String text(AlertDialog dialog, int id) {
        return String.valueOf(((TextView) dialog.findViewById(id)).getText());
    }

    private static UserInfoResponse serverProfile() {
        return App.instance(SeptemApi.class).userInfo().blockingGet();
    }

    private static void selectTab(MainActivity main, int tab) {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(tab).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A client whose operations the broker blocks until the data are updated, and the error the state
     * services will find in them (null: none): the block dialog on the profile tab, "Обновить данные", the
     * data confirmed by SMS; the profile tab pulled to refresh shows the state check; "add account" starts
     * the app's one-shot check and the block dialog says the data are being checked. Returns on the
     * profile tab once the check has run.
     */
    private MainActivity updateBlockedDataAndCheck(String checkError) throws Exception {
        Screens.client("block_pnd", "1", "smev_pnd_check_error", checkError == null ? "null" : "\"" + checkError + "\"");
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(app(), 2)).setup().get();
        // the profile tab reads the block and asks for the dialog, which comes back in half a minute
        run(PndShowNeedUpdateDialogService.class, Screens.startedService(PndShowNeedUpdateDialogService.class));
        assertEquals(30_000, alarms().peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis(), 5_000);
        blockDialog(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                screens.waitForStart(EditProfileActivity.class)).setup().get();
        edit.findViewById(R.id.save_button).performClick();
        waitUntil("the SMS code entry", () -> edit.findViewById(R.id.invisible_code_edit_text) != null);
        ((EditText) edit.findViewById(R.id.invisible_code_edit_text)).setText(StubServerRule.smsCode());
        waitUntil("the data saved", edit::isFinishing);

        pullToRefresh((ViewGroup) main.findViewById(R.id.profile_fragment_root_layout).getParent().getParent());
        waitUntil("the check in progress", () -> main.findViewById(R.id.profile_pnd_in_progress_label).isShown());

        selectTab(main, 0);
        View add = main.findViewById(R.id.addAccountButton);
        waitUntil("the add account button", add::isShown);
        add.performClick();
        Intent check = Screens.startedService(PndCheckSmevResultService.class);
        AlertDialog inProgress = blockDialog(main);
        assertEquals(app().getString(R.string.pnd_block_smev_verify_in_progress), text(inProgress, android.R.id.message));
        inProgress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(PndCheckSmevResultService.class, check);
        selectTab(main, 2);
        return main;
    }

    @Test
    @Config(qualifiers = PHONE)
    public void aPndUpdateConfirmedBySmsEndsTheBlockWhenTheStateServicesConfirmIt() throws Exception {
        MainActivity main = updateBlockedDataAndCheck(null);
        waitUntil("the client's data on the profile tab", () -> main.findViewById(R.id.person_image).isShown());
        assertFalse(main.findViewById(R.id.profile_pnd_in_progress_label).isShown());
        assertEquals(-1, serverProfile().getBlockPnd());

        // operations are open again: "add account" opens the account opening
        selectTab(main, 0);
        main.findViewById(R.id.addAccountButton).performClick();
        waitUntil("the account opening", () -> main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("open_account") != null);
    }

    @Test
    @Config(qualifiers = PHONE)
    public void dataTheStateServicesRejectAreAskedForAgain() throws Exception {
        MainActivity main = updateBlockedDataAndCheck("Паспорт недействителен");
        waitUntil("the SMEV error", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && app().getString(R.string.pnd__smev_pnd_error_title).equals(text((AlertDialog) ShadowDialog.getLatestDialog(), R.id.alertTitle)));
        // the profile tab asks for the data again in place of the client's data
        waitUntil("the PND warning", () -> main.findViewById(R.id.profile_client_info_clickable_area_pnd).isShown());
        assertFalse(main.findViewById(R.id.person_image).isShown());
        assertFalse(main.findViewById(R.id.profile_user_name_tv).isShown());
        assertEquals(1, serverProfile().getBlockPnd());
        assertEquals("Паспорт недействителен", serverProfile().getSmevPndError());
    }
}
