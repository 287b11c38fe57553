/*
 * Drives the app's start path under Robolectric against the stub server and prints each step
 * instead of asserting. launch builds the launcher's activity, which checks the app version, waits
 * for it to start the splash and then builds the splash. run launches twice. The first time, as a
 * first-time user, the path ends in the tutorial after a demo login. The second time, with the
 * first-time flag cleared, it ends in the main screen. It then prints that screen's tabs, the
 * selected tab, the toolbar title and the pages in its container fragment, and finally every other
 * activity the app started.
 */
package com.pelvalin.septem.start;

import static com.pelvalin.septem.Screens.app;
import static com.pelvalin.septem.Screens.waitUntil;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.app_version.view.AppVersionActivity;
import com.pelvalin.septem.authorization.data.AuthStateRepository;
import com.pelvalin.septem.main.view.MainActivity;
import com.pelvalin.septem.splash.view.SplashActivity;
import com.pelvalin.septem.tutorialnew.TutorialActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.appcompat.widget.Toolbar;

/**
 * The README's start command: starts the stub server, runs the app from its launcher under
 * Robolectric (a first launch, then a later one) and prints the screens it reaches.
 * Run with: mvn test -Dtest=AppStartRun
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartRun {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Keeps started activities across both launches; each wait takes out only its own match, so
     * the rest are still there for drain at the end.
     */
    private final Screens screens = new Screens();

    private static void say(String line) {
        System.out.println("[start] " + line);
    }

    private Intent launch() {
        // The package manager resolves the launcher Intent from the app's manifest.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        say("launcher " + launcher.getComponent().getShortClassName() + ": checks the app version (GET app_version)");
        // Robolectric records the activities this one starts but does not run them, so each next
        // screen is built by hand.
        Robolectric.buildActivity(AppVersionActivity.class, launcher).setup();
        Intent splash = screens.waitForStart(SplashActivity.class);
        say("-> " + splash.getComponent().getShortClassName());
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        return splash;
    }

    @Test
    public void run() throws Exception {
        say("stub server at " + StubServerRule.url());

        say("first launch");
        launch();
        Intent tutorial = screens.waitForStart(TutorialActivity.class);
        // Prints the first state the auth repository emits once the tutorial has been started.
        say("   demo login done, auth state " + App.instance(AuthStateRepository.class).data().blockingFirst());
        say("-> " + tutorial.getComponent().getShortClassName() + " (first launch)");

        say("next launch");
        // The splash reads this static flag; clearing it before the second launch sends the splash
        // to the main screen instead of the tutorial.
        SplashActivity.isFirstTimeUser = false;
        launch();
        Intent main = screens.waitForStart(MainActivity.class);
        say("-> " + main.getComponent().getShortClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The pager's adapter is set and filled asynchronously; three pages mark the tabs as ready
        // to read.
        waitUntil("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        StringBuilder names = new StringBuilder();
        // Joins the tab names with commas, with none before the first.
        for (int i = 0; i < tabs.getTabCount(); i++) names.append(i == 0 ? "" : ", ").append(tabs.getTabAt(i).getText());
        say("   tabs: " + names + "; selected: " + tabs.getTabAt(tabs.getSelectedTabPosition()).getText()
                + "; title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The pages are child fragments of the fragment in the container, not fragments of the
        // activity itself.
        Fragment main0 = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment page : main0.getChildFragmentManager().getFragments()) {
            say("   page " + page.getClass().getSimpleName());
        }
        // Prints, in order, every activity the app started that no wait took out.
        for (Intent next : screens.drain()) say("-> " + next.getComponent().getShortClassName());
    }
}
