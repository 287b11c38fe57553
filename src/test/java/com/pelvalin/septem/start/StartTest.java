/*
 * Starts the app from the launcher intent under Robolectric and follows each activity start it
 * makes by building the next activity from the captured intent: to the splash, the main screen,
 * the tutorial, or the broken-server screen. Each test sets the stub server's answers with
 * Screens.serverData before launching. The tests can then check the version dialog's buttons,
 * whether it can be cancelled, and the reminder date it stores in AppVersionPreferences.
 * SplashActivity.isFirstTimeUser is static, so it is reset after every test.
 */
package com.pelvalin.septem.start;

import static com.pelvalin.septem.Screens.app;
import static com.pelvalin.septem.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.app_version.data.AppVersionPreferences;
import com.pelvalin.septem.app_version.view.AppVersionActivity;
import com.pelvalin.septem.authorization.data.AuthState;
import com.pelvalin.septem.authorization.data.AuthStateRepository;
import com.pelvalin.septem.authorization.data.TokenHelperKt;
import com.pelvalin.septem.main.view.MainActivity;
import com.pelvalin.septem.splash.view.SplashActivity;
import com.pelvalin.septem.yango_broken.view.YangoBrokenActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** The start from the launcher, and the version-check rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final Screens screens = new Screens();

    /** The flag lives as long as the process; each test stands for a fresh one. */
    @After
    public void newProcess() {
        // Reset so that the tutorial test, which leaves the flag true, does not carry that value
        // into the next test.
        SplashActivity.isFirstTimeUser = false;
    }

    private AppVersionActivity launch() {
        // The launcher intent is resolved from the manifest; if its component is not
        // AppVersionActivity the tests stop here, since each of them expects the version check to
        // come first.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("a launcher activity is declared", launcher);
        assertEquals(AppVersionActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() creates, starts and resumes the activity, so its version check begins at once;
        // callers wait for what it produces.
        return Robolectric.buildActivity(AppVersionActivity.class, launcher).setup().get();
    }

    private DialogFragment versionDialog(AppVersionActivity activity) {
        // Polls because the fragment is added only after asynchronous work; the tag must match the
        // one AppVersionActivity uses.
        waitUntil("the version dialog", () ->
                activity.getSupportFragmentManager().findFragmentByTag("AppVersionDialogFragment") != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AppVersionDialogFragment");
    }

    private static String text(DialogFragment dialog, int id) {
        // Looks the button up in the fragment's own view, so requireView throws if the dialog has
        // no view yet.
        return ((Button) dialog.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void launcherLeadsThroughDemoLoginToTheMainScreen() {
        Screens.returningUser();
        AppVersionActivity launcher = launch();

        Intent splash = screens.waitForStart(SplashActivity.class);
        // Once it hands over to the splash, the version screen finishes, so back cannot return to
        // it.
        assertTrue(launcher.isFinishing());

        // Built from the captured intent, so any extras the version screen put in it reach the
        // splash.
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        Intent main = screens.waitForStart(MainActivity.class);
        // blockingFirst reads the current auth state, which the splash has set to demo before
        // opening the main screen.
        assertEquals(AuthState.DEMO, App.instance(AuthStateRepository.class).data().blockingFirst());
        assertFalse("the demo token is used", TokenHelperKt.getToken().isEmpty());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The pager's adapter is set asynchronously; three pages are expected, with assets at
        // index 0 and the profile at index 2.
        waitUntil("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("Активы", tabs.getTabAt(0).getText().toString());
        assertEquals("Профиль", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void firstLaunchOpensTheTutorialAfterDemoLogin() {
        // Built without the launcher intent and without returningUser, and the splash opens the
        // tutorial and sets the static flag.
        Robolectric.buildActivity(SplashActivity.class).setup();
        screens.waitForStart(com.pelvalin.septem.tutorialnew.TutorialActivity.class);
        assertTrue(SplashActivity.isFirstTimeUser);
    }

    @Test
    public void forcedUpdateWinsOverTheReminderAndCannotBeSkipped() throws Exception {
        // Both a minimum and a newer current version are given; the forced dialog must win, and
        // its negative button reads Закрыть instead of the reminder's Позже.
        Screens.serverData("app_version", "{\"min_version_android\": \"1.70\", \"current_version_android\": \"1.80.0\"}");
        AppVersionActivity activity = launch();

        DialogFragment dialog = versionDialog(activity);
        assertEquals("Обновить", text(dialog, R.id.dialog_app_version_positive_button));
        assertEquals("Закрыть", text(dialog, R.id.dialog_app_version_negative_button));
        // A dialog that cannot be cancelled ignores back and outside touches, so the forced update
        // cannot be dismissed that way.
        assertFalse("back can't skip it", shadowOf(dialog.requireDialog()).isCancelable());

        dialog.requireView().findViewById(R.id.dialog_app_version_positive_button).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below takes
        // the same store intent.
        waitUntil("the store", () -> {
            Intent i = shadowOf(activity).peekNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction());
        });
        assertEquals("https://play.google.com/store/apps/details?id=com.pelvalin.septem",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Close only finishes the activity: no further screen is started, so the app cannot be
        // entered past a forced update.
        dialog.requireView().findViewById(R.id.dialog_app_version_negative_button).performClick();
        waitUntil("the app to close", activity::isFinishing);
        assertTrue(screens.drain().isEmpty());
    }

    @Test
    public void forcedUpdateCountsAFourthPartOfTheMinimum() throws Exception {
        // A four-part minimum; the forced dialog's Закрыть is expected, so the comparison must
        // read the fourth part rather than stop after three.
        Screens.serverData("app_version", "{\"min_version_android\": \"1.66.1.1\", \"current_version_android\": \"1.66.1.1\"}");
        DialogFragment dialog = versionDialog(launch());
        assertEquals("Закрыть", text(dialog, R.id.dialog_app_version_negative_button));
    }

    @Test
    public void newReleaseIsRemindedAtMostOnceAWeek() throws Exception {
        Screens.serverData("app_version", "{\"min_version_android\": \"1.0.0\", \"current_version_android\": \"1.67.0\"}");
        AppVersionPreferences preferences = new AppVersionPreferences(app());

        // first sight of the release: the reminder, and "later" goes on to the app
        AppVersionActivity first = launch();
        DialogFragment dialog = versionDialog(first);
        assertEquals("Позже", text(dialog, R.id.dialog_app_version_negative_button));
        // The reminder stores today's date as LocalDate.toString gives it, in ISO form; the later
        // steps overwrite it to move the last reminder into the past.
        assertEquals(LocalDate.now().toString(), preferences.getAppVersionDate().get());
        dialog.requireView().findViewById(R.id.dialog_app_version_negative_button).performClick();
        screens.waitForStart(SplashActivity.class);

        // six days later: no reminder
        preferences.getAppVersionDate().set(LocalDate.now().minusDays(6).toString());
        // With the stored date six days back the dialog is skipped and the launcher goes straight
        // on to the splash.
        AppVersionActivity second = launch();
        screens.waitForStart(SplashActivity.class);
        assertNull(second.getSupportFragmentManager().findFragmentByTag("AppVersionDialogFragment"));

        // a week later: reminded again, and the count starts over
        preferences.getAppVersionDate().set(LocalDate.now().minusDays(7).toString());
        // At seven days back the reminder shows again, so a full week is enough; showing it resets
        // the stored date to today.
        versionDialog(launch());
        assertEquals(LocalDate.now().toString(), preferences.getAppVersionDate().get());
    }

    @Test
    public void failingHealthCheckOpensTheBrokenScreenInsteadOfAnError() throws Exception {
        Screens.serverData("down", "\"Сервер на обслуживании\"");
        AppVersionActivity launcher = launch();

        // A server answering with the down data sends the launch to the broken screen, not to an
        // error message.
        Intent broken = screens.waitForStart(YangoBrokenActivity.class);
        // Unlike the normal path, the version activity is not finished when it opens this screen.
        assertFalse("the failed call never reaches the screen", launcher.isFinishing());

        YangoBrokenActivity activity = Robolectric.buildActivity(YangoBrokenActivity.class, broken).setup().get();
        // Back is swallowed on this screen; only the ok button closes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.ok).performClick();
        waitUntil("the task to close", activity::isFinishing);
    }

    @Test
    public void versionCheckErrorWithAHealthyServerLetsTheUserIn() throws Exception {
        // A body that cannot be read as version data, while the health check passes, still leads
        // on to the splash.
        Screens.serverData("app_version", "\"garbled\"");
        launch();
        screens.waitForStart(SplashActivity.class);
    }
}
