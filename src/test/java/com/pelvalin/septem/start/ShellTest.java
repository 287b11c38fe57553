/*
 * Robolectric tests against the stub server for app-wide behaviour: logout after the app is left
 * or swiped away, the server's maintenance notice in the ideas list, a custom server for all
 * requests, a refused call's error, feature toggles, and analytics logging. Most tests reach
 * either the newer main screen through ideasTab, which waits for the tabs, taps the ideas tab and
 * waits until the list holds an idea, or the older screens through Screens.oldLogin. Activities
 * passed through kept are closed by closeScreens after each test. Alarms, started services and log
 * lines are read from Robolectric's shadows.
 */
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

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.activity.AssetsActivity;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.ideaInfo.view.IdeaInfoActivity;
import com.pelvalin.septem.ideas.view.IdeasContent;
import com.pelvalin.septem.ideas.view.IdeasFragment;
import com.pelvalin.septem.main.domain.Tab;
import com.pelvalin.septem.main.view.MainActivity;
import com.pelvalin.septem.periodic.KillAppService;
import com.pelvalin.septem.periodic.OnClearAppFromRecentService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Background logout, server health notice, custom server, feature toggles, analytics. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Collects started activities for the helpers and tests; waitForStart takes out each match.
     */
    private final Screens screens = new Screens();

    /** Screens left open: the ideas tab polls the server every 10 s and the older screens load on, so they close after each test. */
    private final List<ActivityController<?>> open = new ArrayList<>();

    @After
    public void closeScreens() {
        // Runs each kept screen through pause, stop and destroy, in the order the screens were
        // built.
        for (ActivityController<?> screen : open) screen.pause().stop().destroy();
    }

    /**
     * Registers a controller for closeScreens and returns it unchanged, so it can wrap a build
     * call inline.
     */
    private <A extends Activity> ActivityController<A> kept(ActivityController<A> screen) {
        open.add(screen);
        return screen;
    }

    /** The ideas tab's list on the main screen this Intent opens, once the user taps the tab and the ideas are shown. */
    private RecyclerView ideasTab(Intent intent) {
        ActivityController<MainActivity> main = kept(Robolectric.buildActivity(MainActivity.class, intent).setup());
        RecyclerView[] list = new RecyclerView[1];
        TabLayout tabs = main.get().findViewById(R.id.tabLayout);
        // Three tabs mark the pager as ready; before that there is no tab to tap.
        waitUntil("the tabs", () -> tabs.getTabCount() == 3);
        // The tab is tapped through its view, even when the Intent already names the ideas tab.
        tabs.getTabAt(Tab.IDEAS.getId()).view.performClick();
        waitUntil("the ideas tab's ideas", () -> {
            // The IdeasFragment is a child of the container fragment; it is taken only once it has
            // a view, and it is looked up again on every poll.
            for (Fragment f : main.get().getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
                if (f instanceof IdeasFragment && f.getView() != null) list[0] = f.requireView().findViewById(R.id.recyclerView);
            }
            // The list counts as ready only when it holds at least one idea row, not just notices
            // or other items.
            return list[0] != null && rows(list[0]).stream().anyMatch(r -> r instanceof IdeasContent.Idea);
        });
        return list[0];
    }

    @SuppressWarnings("unchecked")
    private static List<IdeasContent> rows(RecyclerView list) {
        // The current list of the ListAdapter is the rows it shows; the unchecked cast relies on
        // the adapter being one.
        return ((ListAdapter<IdeasContent, ?>) list.getAdapter()).getCurrentList();
    }

    /** The shown row of the first item of this kind. */
    private static RecyclerView.ViewHolder row(RecyclerView list, Class<? extends IdeasContent> kind) {
        // Finds the first row of this kind and its position; get fails the test with an exception
        // if there is none.
        int position = rows(list).indexOf(rows(list).stream().filter(kind::isInstance).findFirst().get());
        // Scrolling brings the position on screen, so that a view holder gets bound for it.
        list.scrollToPosition(position);
        waitUntil("the row", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static boolean offeringsListed(RecyclerView list) {
        return rows(list).stream().anyMatch(r -> r instanceof IdeasContent.InitialOfferingIdea);
    }

    private static boolean reported(String... parts) {
        // True when some line under the tag contains every given part, in any order.
        return ShadowLog.getLogsForTag("AppMetrica").stream()
                .anyMatch(l -> Arrays.stream(parts).allMatch(l.msg::contains));
    }

    @Test
    public void fifteenMinutesInBackgroundLogRealUserOut() {
        ActivityController<AssetsActivity> assets = kept(screens.oldLogin());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));

        assets.pause().stop();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("leaving the app schedules the logout", alarm);
        // The alarm is due 15 minutes after leaving, 900 000 ms, with 5 s allowed for the time the
        // test itself takes.
        assertEquals(900_000, alarm.triggerAtTime - System.currentTimeMillis(), 5_000);

        // Firing the alarm makes the app start KillAppService; the test then builds the service
        // from that Intent and runs its command by hand.
        alarms.fireAlarm(alarm);
        Intent kill = Screens.startedService(KillAppService.class);
        Robolectric.buildService(KillAppService.class, kill).create().startCommand(0, 1);
        // An empty stored key marks the user as logged out.
        assertEquals("", UrlHelper.getKey(app()));

        // back in the app: the login screen, once
        assets.start().resume();
        screens.waitForStart(com.pelvalin.septem.activity.LoginActivity.class);
        // The default of -1 would show a missing value; 0 means the killed flag was written back
        // once the login screen was shown, so it leads there only once.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app()).getInt("app_was_killed", -1));
    }

    @Test
    public void returningInTimeKeepsTheUserAndDemoUsersStay() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        Screens.returningUser();
        // The launcher path with a returning user ends on the main screen as the demo user, which
        // is then left with pause and stop.
        ActivityController<MainActivity> demo = Robolectric.buildActivity(MainActivity.class, screens.launch()).setup();
        demo.pause().stop();
        assertNull("demo users are not logged out", alarms.peekNextScheduledAlarm());

        ActivityController<AssetsActivity> assets = kept(screens.oldLogin());
        assets.pause().stop();
        // Coming back before the alarm fires cancels it, and the stored key remains.
        assets.start().resume();
        assertNull("coming back cancels the logout", alarms.peekNextScheduledAlarm());
        assertTrue(UrlHelper.getKey(app()).length() > 0);
    }

    @Test
    public void swipingTheAppAwayLogsOut() {
        kept(screens.oldLogin());
        // The app starts this service on its own, so the test takes the Intent it used instead of
        // making one.
        Intent watcher = Screens.startedService(OnClearAppFromRecentService.class);
        // onTaskRemoved is called directly, standing in for the system's call when the app is
        // swiped out of recents.
        Robolectric.buildService(OnClearAppFromRecentService.class, watcher).create().get().onTaskRemoved(new Intent());
        assertEquals("", UrlHelper.getKey(app()));
        // client_id is reset to -1; the default of 0 tells a reset apart from a missing value.
        assertEquals(-1, app().getSharedPreferences("SEPTEM", 0).getInt("client_id", 0));
    }

    @Test
    public void maintenanceNoticeShowsUntilDismissed() {
        signIn();
        RecyclerView ideas = ideasTab(MainActivity.newIntent(app(), Tab.IDEAS.getId()));
        // The notice is a row of the ideas list; row scrolls it into view and returns its bound
        // holder.
        RecyclerView.ViewHolder notice = row(ideas, IdeasContent.YangoMaintenanceInfoItem.class);
        assertEquals("С 02:00 до 04:00 МСК проводятся технические работы.",
                ((TextView) notice.itemView.findViewById(R.id.yangoMessage)).getText().toString());

        // Ticking the notice's checkbox dismisses it, and the list then drops its row.
        notice.itemView.findViewById(R.id.yangoCheckbox).performClick();
        waitUntil("the notice to go", () -> rows(ideas).stream().noneMatch(r -> r instanceof IdeasContent.YangoMaintenanceInfoItem));
    }

    @Test
    public void customServerReachesEveryClient() {
        // the newer clients are made for the default server; CustomServerInterceptor takes them to the one set:
        // the launcher's version check, the demo login, the ideas and the maintenance notice (service.json)
        Screens.returningUser();
        // The launcher path ends on the main screen, and its ideas tab has to show the notice.
        RecyclerView ideas = ideasTab(screens.launch());
        assertTrue(rows(ideas).stream().anyMatch(r -> r instanceof IdeasContent.YangoMaintenanceInfoItem));

        // the older code takes it from UrlHelper: its login
        kept(screens.oldLogin());
        // A stored key shows that the older login reached the custom server too.
        assertFalse(UrlHelper.getKey(app()).isEmpty());
    }

    @Test
    public void refusedCompletableCallReachesTheCallerWhenTheServerIsHealthy() {
        // nobody is signed in, so the server refuses (403) and the health check passes
        Throwable error = App.instance(SeptemApi.class).sendConfirmationEmail()
                .timeout(15, TimeUnit.SECONDS)
                .blockingGet();
        // Completable.blockingGet returns the error instead of throwing it, and the timeout bounds
        // the wait; the message shows the error if it has the wrong type.
        assertTrue(String.valueOf(error), error instanceof BusinessLogicException);
        // The exception carries the HTTP status of the refusal.
        assertEquals(403, ((BusinessLogicException) error).getStatus());
    }

    @Test
    public void featureTogglesFollowTheServerAndUnknownOnesAreDropped() throws Exception {
        // The array holds one toggle the app knows and one it does not; the unknown one must not
        // keep the known one from turning initial offerings on.
        Screens.serverData("features", "[\"InitialOffering1\", \"NewThing\"]");
        signIn();
        assertTrue(offeringsListed(ideasTab(MainActivity.newIntent(app(), Tab.IDEAS.getId()))));
    }

    @Test
    public void failedTogglesTurnThemAllOff() throws Exception {
        // The toggles arrive as a JSON string where an array is expected, so reading them fails
        // and every toggle counts as off.
        Screens.serverData("features", "\"garbled\"");
        signIn();
        assertFalse(offeringsListed(ideasTab(MainActivity.newIntent(app(), Tab.IDEAS.getId()))));
    }

    @Test
    public void analyticsEventsReachTheSdks() {
        signIn();
        RecyclerView ideas = ideasTab(MainActivity.newIntent(app(), Tab.IDEAS.getId()));
        // the idea card reports its view, with the client the main screen loaded
        row(ideas, IdeasContent.Idea.class).itemView.performClick();
        kept(Robolectric.buildActivity(IdeaInfoActivity.class, screens.waitForStart(IdeaInfoActivity.class)).setup());
        // The matching log line has to carry the card's screen-view event and user_id=1, the
        // seeded client that the main screen loaded.
        waitUntil("the card's screen view", () -> reported("idea_card_", "_screen_view", "user_id=1"));

        // the older screens report through AppAnalyticsHelper: the older login, its button
        kept(screens.oldLogin());
        // The older login screen logs its phone-entry screen view under the same tag.
        assertTrue(reported("screen_view", "user_login_enter_phone"));
    }
}
