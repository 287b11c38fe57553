/*
 * Opens the main screen on the ideas tab and reads the tab's RecyclerView through its
 * ListAdapter's current list rather than through views. ideasList() signs in, builds MainActivity,
 * finds the IdeasFragment anywhere in the fragment tree with Ideas.fragment, and waits until idea
 * 301 is among the rows. After that, rows() and idea() look up rows by equality and by id. The
 * ActivityController is kept in a field so closeMainScreen can pause, stop and destroy it after
 * each test.
 */
package com.pelvalin.septem.ideas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.Screens;
import com.pelvalin.septem.StubServerRule;
import com.pelvalin.septem.ideaInfo.view.IdeaInfoActivity;
import com.pelvalin.septem.ideaInfo.view.IdeaType;
import com.pelvalin.septem.ideas.domain.IdeasPreferences;
import com.pelvalin.septem.ideas.view.IdeasContent;
import com.pelvalin.septem.ideas.view.IdeasFragment;
import com.pelvalin.septem.main.domain.Tab;
import com.pelvalin.septem.main.view.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The ideas tab lists the client's accounts, initial offerings and ideas, and opens an idea. */
@RunWith(RobolectricTestRunner.class)
public class IdeasTabTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Set only by ideasList(). It stays null in a test that fails before the screen is built,
     * which the teardown checks.
     */
    private ActivityController<MainActivity> main;

    /** The tab polls the server every 10 s while shown, so the screen is closed after each test. */
    @After
    public void closeMainScreen() {
        if (main != null) main.pause().stop().destroy();
    }

    private RecyclerView ideasList() {
        Screens.signIn();
        main = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(Screens.app(), Tab.IDEAS.getId())).setup();
        MainActivity activity = main.get();
        // A one-element array because the lambda below cannot assign a local; it stores the
        // fragment found on each poll. The wait also needs getView() to be non-null, because
        // requireView() below throws before the view is created.
        IdeasFragment[] tab = new IdeasFragment[1];
        Screens.waitUntil("the ideas tab", () -> (tab[0] = Ideas.fragment(activity.getSupportFragmentManager(), IdeasFragment.class)) != null
                && tab[0].getView() != null);
        RecyclerView list = tab[0].requireView().findViewById(R.id.recyclerView);
        // Waiting for idea 301 means every caller gets a list whose rows are already loaded.
        Screens.waitUntil("the ideas", () -> idea(list, 301) != null);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<IdeasContent> rows(RecyclerView list) {
        // The adapter's current list is the data behind the rows, so the test can see rows that
        // are off screen too.
        return ((ListAdapter<IdeasContent, ?>) list.getAdapter()).getCurrentList();
    }

    /**
     * Returns null while no row matches, which lets it serve as a wait condition.
     */
    private static IdeasContent.Idea idea(RecyclerView list, int id) {
        for (IdeasContent row : rows(list)) {
            if (row instanceof IdeasContent.Idea && ((IdeasContent.Idea) row).getId() == id) return (IdeasContent.Idea) row;
        }
        return null;
    }

    @Test
    public void listsOfferingsAndIdeasAndOpensTheIdeaForTheShownAccount() {
        RecyclerView list = ideasList();
        List<IdeasContent> rows = rows(list);
        // contains compares with equals, so a new Title with the same string resource matches the
        // row. rows.toString() is the failure message.
        assertTrue(rows.toString(), rows.contains(new IdeasContent.Title(R.string.initial_offering_ideas_title)));
        assertTrue(rows.toString(), rows.contains(new IdeasContent.Title(R.string.ideas_title)));
        // idea 301 yields 9.8 % a year over 770 days, about 2.1 years
        IdeasContent.Idea idea = idea(list, 301);
        assertEquals("Северная энер", idea.getName());
        assertEquals("9,8%", idea.getYieldPercent());
        // 770 / 365 ≈ 2.1096, which is shown to two decimals with a comma as 2,11.
        assertEquals("2,11 г.", idea.getPlacementPeriod());

        // Rows off screen have no view holder, so the list is scrolled there and the test waits
        // until the holder is bound before clicking it.
        int position = rows.indexOf(idea);
        list.scrollToPosition(position);
        Screens.waitUntil("the idea's row", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent card = Screens.waitForStart(IdeaInfoActivity.class);
        assertEquals(301, card.getIntExtra(IdeaInfoActivity.IDEA_ID_KEY, -1));
        assertEquals(IdeaType.IDEA.getType(), card.getIntExtra(IdeaInfoActivity.IDEA_TYPE, -1));
    }

    @Test
    public void iisSwitchShowsTheYieldWithDeductionAndIsKept() {
        RecyclerView list = ideasList();
        // scrolled down and back first, as a user reads the list before the switch
        list.scrollToPosition(rows(list).size() - 1);
        Screens.waitUntil("the last idea", () -> list.findViewHolderForAdapterPosition(rows(list).size() - 1) != null);
        // rows(list) is read anew on each call because the current list can be replaced.
        // YieldFilter(false) finds the switch row by equality while the switch is still off.
        int position = rows(list).indexOf(new IdeasContent.YieldFilter(false));
        list.scrollToPosition(position);
        Screens.waitUntil("the switch", () -> list.findViewHolderForAdapterPosition(position) != null);
        CompoundButton filter = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.filterSwitch);
        filter.performClick();
        // After the click, idea 301's yield changes from 9,8% to 12,1%. The preference read
        // afterwards shows the switch state was stored as true.
        Screens.waitUntil("the IIS yield", () -> "12,1%".equals(idea(list, 301).getYieldPercent()));
        assertEquals(Boolean.TRUE, new IdeasPreferences(Screens.app()).getYieldFilter().get());
    }
}
