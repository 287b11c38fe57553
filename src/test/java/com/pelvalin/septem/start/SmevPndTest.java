package com.pelvalin.septem.start;

import static com.pelvalin.septem.Screens.app;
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
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelvalin.septem.App;
import com.pelvalin.septem.activity.EditProfileActivity;
import com.pelvalin.septem.helpers.PndHelper;
import com.pelvalin.septem.main.view.MainActivity;
import com.pelvalin.septem.periodic.PndCheckSmevResultService;
import com.pelvalin.septem.periodic.PndShowNeedUpdateDialogService;
import com.pelvalin.septem.periodic.SmevCheckResultService;
import com.pelvalin.septem.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/** Job 8: SMEV result polling from boot, and the PND renewal checks and block dialog. */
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
        PndHelper.getInstance().removePndWasSentToSmev();
        PndHelper.getInstance().removeFirstSmevPndCheck();
        App.setShownUpdateInfoWhenBlockDialog(false);
    }

    @Test
    public void smevResultIsPolledFromBootUntilTheServerAnswers() throws Exception {
        Screens.serverData("smev_R7", "{\"client_info\": {\"phone\": \"+79160000007\", \"first_name\": \"Пётр\","
                + " \"last_name\": \"Смирнов\", \"email\": \"petr@mail.example\"}, \"checks\": 0}");
        // the request id the SMEV step of the onboarding saved
        app().getSharedPreferences("SEPTEM", 0).edit().putString("request_id", "R7").commit();

        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent poll = Screens.startedService(SmevCheckResultService.class);

        run(SmevCheckResultService.class, poll);
        assertNull(app().registerReceiver(null, new IntentFilter(SmevCheckResultService.ACTION_SMEV_SUCCESS)));

        // within the first 15 minutes it asks again every minute; the second answer is final
        run(SmevCheckResultService.class, fireNextAlarm(SmevCheckResultService.class, 60_000));
        assertNotNull("the result stays for screens that open later",
                app().registerReceiver(null, new IntentFilter(SmevCheckResultService.ACTION_SMEV_SUCCESS)));
        assertNull("polling ends", alarms().peekNextScheduledAlarm());
    }

    @Test
    public void pndCheckRepeatsWhileTheServerIsCheckingAndReportsSuccess() throws Exception {
        Screens.client("smev_pnd_status", "\"checking\"");
        signIn();
        PndHelper.getInstance().savePndWasSentToSmev();

        run(PndCheckSmevResultService.class, new Intent(app(), PndCheckSmevResultService.class));
        assertTrue(PndHelper.getInstance().isPndCheckInProgress());
        Intent again = fireNextAlarm(PndCheckSmevResultService.class, 60_000);

        // the state services are done
        Screens.client("smev_pnd_status", "null");
        signIn();
        List<String> heard = new ArrayList<>();
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter(PndCheckSmevResultService.ACTION_PND_SMEV_SUCCESS));
        run(PndCheckSmevResultService.class, again);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertFalse(PndHelper.getInstance().wasPndSentToSmev());
        assertNull("no more checks", alarms().peekNextScheduledAlarm());
    }

    @Test
    public void blockedPndShowsTheBlockDialogOnTheOpenScreen() throws Exception {
        Screens.client("block_pnd", "1");
        signIn();
        App.setShownUpdateInfoWhenBlockDialog(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(app(), 1)).setup().get();

        // the profile tab reads the block and asks for the dialog
        run(PndShowNeedUpdateDialogService.class, Screens.startedService(PndShowNeedUpdateDialogService.class));
        waitUntil("the block dialog", () -> main.getSupportFragmentManager().findFragmentByTag("PndBlockDialog") != null);
        // and it comes back in half a minute while the data is not updated
        assertEquals(30_000, alarms().peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis(), 5_000);

        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PndBlockDialog");
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screens.waitForStart(EditProfileActivity.class);
    }
}
