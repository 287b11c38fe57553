package com.pelvalin.septem.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.pelvalin.septem.R;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.splash.view.SplashActivity;
import com.pelvalin.septem.tutorialnew.Page0Fragment;
import com.pelvalin.septem.tutorialnew.Page2Fragment;
import com.pelvalin.septem.tutorialnew.TutorialActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A first-time user's tutorial, as the splash opens it, pages on and returns to the splash at its ends. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** The flag lives as long as the process; each test stands for a fresh one. */
    @After
    public void newProcess() {
        SplashActivity.isFirstTimeUser = false;
    }

    @Test
    public void firstTimeTutorialPagesAndLeavesAtTheWelcomePage() {
        // a first launch: the splash signs in for the demo and opens the tutorial
        Robolectric.buildActivity(SplashActivity.class).setup();
        TutorialActivity tutorial = Legacy.opened(TutorialActivity.class);
        ViewPager pager = tutorial.findViewById(R.id.vpPager);
        assertEquals(11, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof Page2Fragment);

        pager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof Page0Fragment);
        Intent next = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }
}
