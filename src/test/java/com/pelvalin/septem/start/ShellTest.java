package com.pelvalin.septem.start;

import static com.pelvalin.septem.Screens.app;
import static com.pelvalin.septem.Screens.signIn;
import static com.pelvalin.septem.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.pelvalin.septem.App;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.analytics.Analytics;
import com.pelvalin.septem.analytics.EventName;
import com.pelvalin.septem.analytics.EventType;
import com.pelvalin.septem.analytics.ScreenName;
import com.pelvalin.septem.api.HealthCheckApi;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.customServer.domain.ServerPreferences;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.featureToggles.domain.FeatureToggles;
import com.pelvalin.septem.featureToggles.domain.FeatureTogglesUseCase;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.main.view.MainActivity;
import com.pelvalin.septem.periodic.KillAppService;
import com.pelvalin.septem.periodic.OnClearAppFromRecentService;
import com.pelvalin.septem.yango_maintenance.data.YangoMaintenanceInfo;
import com.pelvalin.septem.yango_maintenance.data.YangoMaintenancePreferencesRepository;
import com.pelvalin.septem.yango_maintenance.domain.YangoMaintenanceUseCase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Jobs 3 to 6 and 10: background logout, server health notice, custom server, feature toggles, analytics. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final Screens screens = new Screens();

    /** A client signed in with a real account, as the older login screen leaves it. */
    private static void realUser() {
        Screens.returningUser();
        signIn();
        UrlHelper.saveUserRealMode(app());
    }

    @Test
    public void fifteenMinutesInBackgroundLogRealUserOut() {
        realUser();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(app(), 1)).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));

        main.pause().stop();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("leaving the app schedules the logout", alarm);
        assertEquals(900_000, alarm.triggerAtTime - System.currentTimeMillis(), 5_000);

        alarms.fireAlarm(alarm);
        Intent kill = Screens.startedService(KillAppService.class);
        Robolectric.buildService(KillAppService.class, kill).create().startCommand(0, 1);
        assertEquals("", UrlHelper.getKey(app()));

        // back in the app: the login screen, once
        main.start().resume();
        screens.waitForStart(com.pelvalin.septem.activity.LoginActivity.class);
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app()).getInt("app_was_killed", -1));
    }

    @Test
    public void returningInTimeKeepsTheUserAndDemoUsersStay() {
        realUser();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(app(), 1)).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        main.pause().stop();
        main.start().resume();
        assertNull("coming back cancels the logout", alarms.peekNextScheduledAlarm());
        assertTrue(UrlHelper.getKey(app()).length() > 0);

        UrlHelper.saveUserDemoMode(app());
        main.pause().stop();
        assertNull("demo users are not logged out", alarms.peekNextScheduledAlarm());
    }

    @Test
    public void swipingTheAppAwayLogsOut() {
        realUser();
        Robolectric.buildService(OnClearAppFromRecentService.class).create().get().onTaskRemoved(new Intent());
        assertEquals("", UrlHelper.getKey(app()));
        assertEquals(-1, app().getSharedPreferences("SEPTEM", 0).getInt("client_id", 0));
    }

    @Test
    public void maintenanceNoticeShowsUntilDismissed() {
        signIn();
        YangoMaintenanceInfo notice = App.instance(YangoMaintenanceUseCase.class).invoke().blockingFirst();
        assertEquals(7, notice.getId());
        assertTrue(notice.getMessage().contains("технические работы"));

        App.instance(YangoMaintenancePreferencesRepository.class).saveMaintenanceId(1, 7);
        assertEquals(YangoMaintenanceInfo.Companion.getEMPTY(), App.instance(YangoMaintenanceUseCase.class).invoke().blockingFirst());
    }

    @Test
    public void customServerReachesEveryClient() throws Exception {
        ServerPreferences preferences = new ServerPreferences(app());
        assertEquals(StubServerRule.url(), preferences.url());
        // the newer clients, the health check included, and the older code's URLs
        assertEquals("1.66.1", App.instance(SeptemApi.class).appVersion().blockingGet().getCurrentVersion());
        App.instance(HealthCheckApi.class).healthCheck().blockingAwait();
        assertEquals(StubServerRule.url() + "/c_api/v2/4/login/", UrlHelper.getAuthUrl());

        preferences.getUseCustomServer().set(false);
        assertEquals("https://bonds.example", preferences.url());
    }

    @Test
    public void refusedCompletableCallReachesTheCallerWhenTheServerIsHealthy() {
        // nobody is signed in, so the server refuses (403) and the health check passes
        Throwable error = App.instance(SeptemApi.class).sendConfirmationEmail()
                .timeout(15, TimeUnit.SECONDS)
                .blockingGet();
        assertTrue(String.valueOf(error), error instanceof BusinessLogicException);
        assertEquals(403, ((BusinessLogicException) error).getStatus());
    }

    @Test
    public void featureTogglesFollowTheServer() throws Exception {
        assertEquals(Arrays.asList(FeatureToggles.ZENVIREN_CHAT, FeatureToggles.INITIAL_OFFERING, FeatureToggles.EDIT_PRICE),
                App.instance(FeatureTogglesUseCase.class).invoke().blockingFirst());
    }

    @Test
    public void unknownTogglesAreDroppedAndAFailureTurnsAllOff() throws Exception {
        Screens.serverData("features", "[\"edit_price\", \"NewThing\"]");
        assertEquals(Collections.singletonList(FeatureToggles.EDIT_PRICE),
                App.instance(FeatureTogglesUseCase.class).invoke().blockingFirst());

        Screens.serverData("features", "\"garbled\"");
        App.instance(com.pelvalin.septem.featureToggles.data.FeatureTogglesRepository.class).invalidate();
        assertEquals(Collections.emptyList(), App.instance(FeatureTogglesUseCase.class).invoke().blockingFirst());
    }

    @Test
    public void analyticsEventsReachTheSdks() {
        signIn();
        Analytics analytics = App.instance(Analytics.class);
        EventName event = new EventName(ScreenName.IDEA_CARD, "RU000A0JX0J2", EventType.CLICK_ON_BUTTON, null);
        waitUntil("the event with the user", () -> {
            ShadowLog.clear();
            analytics.sendEvent(event, null);
            return ShadowLog.getLogsForTag("AppMetrica").stream()
                    .anyMatch(l -> l.msg.startsWith("idea_card_RU000A0JX0J2_click_on_button") && l.msg.contains("user_id=1"));
        });

        // the older helper: the main screen saves the client's phone, which its events then carry
        Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(app(), 1)).setup();
        waitUntil("the phone", () -> UrlHelper.getPhone(app()).length() > 0);
        ShadowLog.clear();
        AppAnalyticsHelper.reportYandexMetricaEvent("registration", AppAnalyticsHelper.REG_SMS_CONFIRM_DIALOG_LOADED_EP);
        assertTrue(ShadowLog.getLogsForTag("AppMetrica").get(0).msg.contains("79161234567"));
    }
}
