/*
 * Runs an onboarding tutorial as a ViewPager of page fragments, with an animated progress bar.
 * onCreate fills the static scale fields from the screen size, then builds TutorialPagerAdapter;
 * its getItem and the page transformer both read those fields, so they must be set before the
 * adapter is attached. Behaviour depends on SplashActivity.isFirstTimeUser: first-time users get a
 * finite strip whose two end pages open SplashActivity, while returning users get 9 pages repeated
 * 1000 times, starting in the middle. Each page selection updates mActualPosition and
 * SWIPE_DIRECTION, calls the fragment's onResume and animates the progress bar to that page's
 * segment.
 */
package com.pelvalin.septem.tutorialnew;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.pelvalin.septem.R;
import com.pelvalin.septem.splash.view.SplashActivity;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

public class TutorialActivity extends AppCompatActivity {

    /**
     * Page the pager opens on, chosen in onCreate from the swipe direction or, for returning
     * users, FIRST_PAGE.
     */
    public int START_PAGE = 1;

    private TutorialPagerAdapter mPagerAdapter;
    private ViewPager mTutorialPager;

    private ProgressBar mTutorialProgressBar;
    private ObjectAnimator progressAnimator;

    /**
     * Only 1 is tested for: it makes the pager open on page 1; any other value opens on
     * PAGER_PAGES - 1, which is 9.
     */
    public static int SWIPE_TO_SPLASH_DIRECTION = 1; // +1 - вправо, -1 - влево

    /**
     * Static fields keep their values for the whole process, and onCreate overwrites PAGES, LOOPS
     * and FIRST_PAGE for returning users without restoring them here.
     */
    public static int PAGES = 10; // всего 10 слайдов: 0-first 9-last
    public static int PAGER_PAGES = 10; // всего 10 слайдов: 0-first 9-last
    public static int LOOPS = 1; // зацикливание

    /**
     * Only the page at this position is created with the big scale in getItem; every other page
     * gets the small scale.
     */
    public static int FIRST_PAGE = 0;

    private float screenWidth;
    private float screenHeigth;

    public static int PADDING_B_X = 16;
    public static int PADDING_B_Y = 18;
    public static int PADDING_S_X = 0;
    public static int PADDING_S_Y = 55;

    public static float BIG_SCALE; // Размер текущей страницы (в %)
    public static float SMALL_SCALE; // Размер боковой страницы (в %)
    public static float DIFF_SCALE;

    /**
     * Base scale of a page at pager offset 0. The transformer interpolates linearly from these
     * values toward the SMALL_SCALE_* values, which a page reaches at offset ±1.
     */
    public static float BIG_SCALE_X; // Размер текущей страницы (в %)
    public static float BIG_SCALE_Y; // Размер текущей страницы (в %)
    public static float SMALL_SCALE_X; // Размер боковой страницы (в %)
    public static float SMALL_SCALE_Y; // Размер боковой страницы (в %)
    public static float DIFF_SCALE_X;
    public static float DIFF_SCALE_Y;

    /**
     * Progress value, in pixels of screen width, that the next bar animation starts from.
     */
    private int mActualProgress;
    /**
     * Static position of the last selected page. onPageSelected compares against it to tell the
     * swipe direction, and the back key steps one page below it.
     */
    public static int mActualPosition;

    public static boolean SWIPE_DIRECTION; // = знак соотношения между одновременным воспроизводством анимации текущего и следующего слайда

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutorial);
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_tutorial_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.tutorial_close);
        }

        if (SWIPE_TO_SPLASH_DIRECTION == 1) {
            START_PAGE = 1;
        } else {
            START_PAGE = PAGER_PAGES - 1;
        }
        // Reset on each onCreate because the static field survives a previous instance.
        mActualPosition = 1;

        if (!SplashActivity.isFirstTimeUser) {
            TutorialActivity.PAGES = 9;
            TutorialActivity.LOOPS = 1000;
            // 9 * 1000 / 2 = 4500, and 4500 % 9 = 0, so the start page maps to Page1Fragment with
            // 4500 pages of room on either side.
            TutorialActivity.FIRST_PAGE = TutorialActivity.PAGES * TutorialActivity.LOOPS / 2;
            START_PAGE = TutorialActivity.FIRST_PAGE;
            mActualPosition = TutorialActivity.FIRST_PAGE;
        }

        screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        screenHeigth = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        // SMALL_SCALE divides by screen height, unlike BIG_SCALE.
        BIG_SCALE = (screenWidth - 2 * TutorialActivity.this.dpToPx(16)) / screenWidth; // Размер текущей страницы (в %)
        SMALL_SCALE = (screenWidth - 2 * TutorialActivity.this.dpToPx(48)) / screenHeigth; // Размер боковой страницы (в %)
        DIFF_SCALE = BIG_SCALE - SMALL_SCALE;

        // Worked example, 1080 x 1920 px at xdpi 420: BIG_X = (1080 - 84) / 1080 ≈ 0.922, SMALL_X
        // = 1.0, so DIFF_X ≈ -0.078. BIG_Y = (1920 - 94) / 1920 ≈ 0.951, SMALL_Y = (1920 - 288) /
        // 1920 = 0.85, so DIFF_Y ≈ 0.101.
        BIG_SCALE_X = (screenWidth - 2 * TutorialActivity.this.dpToPx(PADDING_B_X)) / screenWidth; // Размер текущей страницы (в %)
        BIG_SCALE_Y = (screenHeigth - 2 * TutorialActivity.this.dpToPx(PADDING_B_Y)) / screenHeigth; // Размер текущей страницы (в %)
        SMALL_SCALE_X = (screenWidth - 2 * TutorialActivity.this.dpToPx(PADDING_S_X)) / screenWidth; // Размер боковой страницы (в %)
        SMALL_SCALE_Y = (screenHeigth - 2 * TutorialActivity.this.dpToPx(PADDING_S_Y)) / screenHeigth; // Размер боковой страницы (в %)
        DIFF_SCALE_X = BIG_SCALE_X - SMALL_SCALE_X;
        DIFF_SCALE_Y = BIG_SCALE_Y - SMALL_SCALE_Y;

        mTutorialProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Max equals the screen width, so progress is measured in pixels and split into 9 equal
        // segments. On a 1080 px screen one segment is 120.
        mTutorialProgressBar.setMax((int) screenWidth);
        mActualProgress = (int) screenWidth / 9;
        // A first-time user launched with the full_progress extra starts with the bar full instead
        // of one segment.
        if (SplashActivity.isFirstTimeUser && getIntent().hasExtra("full_progress")) {
            mActualProgress = (int) screenWidth;
        }
        mTutorialProgressBar.setProgress(mActualProgress);

        SWIPE_DIRECTION = true;

        // The adapter is created only after the scale fields above, because getItem reads them
        // when it builds each fragment.
        mPagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager());
        mTutorialPager = (ViewPager) findViewById(R.id.vpPager);
        mTutorialPager.setAdapter(mPagerAdapter);
        mTutorialPager.setClipToPadding(false);
        // The negative margin makes neighbouring pages overlap by 9 dp, and disabling
        // clip-to-padding lets them draw inside the pager's padding.
        mTutorialPager.setPageMargin(-dpToPx(9));
        // Set before the listener is added, so no onPageSelected call fires for the start page.
        mTutorialPager.setCurrentItem(START_PAGE);
        // Keeps three pages on each side alive, so getFragment can usually find fragments near the
        // current one.
        mTutorialPager.setOffscreenPageLimit(3);

        mTutorialPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                // First-time strip has PAGES + 1 = 11 positions. Reaching either end, 10 or 0,
                // opens SplashActivity with a slide matching the swipe and closes the tutorial.
                // The two checks cannot both match.
                if (SplashActivity.isFirstTimeUser) {

                    if (position == mPagerAdapter.getCount() - 1) {
                        Intent intent = new Intent(TutorialActivity.this, SplashActivity.class);
                        TutorialActivity.this.startActivity(intent);
                        TutorialActivity.this.overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
                        TutorialActivity.this.finish();
                    }

                    if (position == 0) {
                        Intent intent = new Intent(TutorialActivity.this, SplashActivity.class);
                        TutorialActivity.this.startActivity(intent);
                        TutorialActivity.this.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
                        TutorialActivity.this.finish();
                    }
                }

                // The single-argument FragmentPagerAdapter constructor leaves instantiated pages
                // resumed, so selecting a page does not trigger onResume by itself; it is called
                // directly here. getFragment returns null for a position never instantiated, and
                // re-selecting the same position changes neither field.
                if (position > mActualPosition) {
                    mActualPosition = position;

                    Fragment fragment = mPagerAdapter.getFragment(position);
                    SWIPE_DIRECTION = true;
                    if (fragment != null) {
                        fragment.onResume();
                    }
                } else if (position < mActualPosition) {
                    mActualPosition = position;

                    Fragment fragment = mPagerAdapter.getFragment(position);
                    SWIPE_DIRECTION = false;
                    if (fragment != null) {
                        fragment.onResume();
                    }

                }

                // Animates from the last recorded progress, then records the new position.
                startProgressBarAnimation(getProgressLinePartWidth(position));
                mActualPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // unused
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // unused
            }
        });

        mTutorialPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {

                // Result is BIG - DIFF * |position|. With the example numbers at offset 1: scaleX
                // = 0.922 + 0.078 = 1.0 and scaleY = 0.951 - 0.101 = 0.85, which are exactly the
                // small scales. At offset 0 the page keeps the big scales.
                float scaleX = BIG_SCALE_X;
                float scaleY = BIG_SCALE_Y;

                // Clamps the base scale to 0 when the padding is wider than the screen dimension
                // and the computed scale turns negative.
                if (scaleX < 0 || scaleY < 0) {
                    scaleX = 0;
                    scaleY = 0;
                    page.setScaleX(scaleX);
                    page.setScaleY(scaleY);
                }

                page.setScaleX(scaleX);
                page.setScaleY(scaleY);

                if (position > 0) {
                    scaleX = page.getScaleX() - DIFF_SCALE_X * position;
                    scaleY = page.getScaleY() - DIFF_SCALE_Y * position;
                    page.setScaleX(scaleX);
                    page.setScaleY(scaleY);
                } else {
                    scaleX = page.getScaleX() + DIFF_SCALE_X * position;
                    scaleY = page.getScaleY() + DIFF_SCALE_Y * position;
                    page.setScaleX(scaleX);
                    page.setScaleY(scaleY);
                }
            }
        });
    }

    // ToDo сделать норлмальную зацикленную логику движения прогресс-бара, убрать лишние условия
    public int getProgressLinePartWidth(int position) {

        // Returns the bar width in pixels for the page at position: the segment index pos times
        // width / 9. The local PAGES shadows the static field and is always 9.
        int device_width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int PAGES = 9;
        int pos = -1;

        // First-time: positions 1..9 fill that many segments, and the exit pages 0 and 10 give 0.
        if (SplashActivity.isFirstTimeUser) {
            if (position <= 10) {
                pos = position;
            }
            if (position == 0 || position == 10) {
                pos = 0;
            }
        } else {
            // Returning users: both branches reduce to pos = position % 9 + 1, in the range 1..9.
            // Example: 4500 gives pos 4492, which the loop takes down to 1, so the bar shows 120
            // px on a 1080 px screen, matching Page1Fragment. 4508 gives pos 9, a full bar on
            // Page9Fragment.
            if (position < PAGES) {
                pos = PAGES - (-position + PAGES - 1);
                while (pos > 9 || pos < 1) {
                    pos = pos + 9;
                }
            }
            if (position >= PAGES) {
                pos = position - PAGES + 1;
                while (pos > PAGES) {
                    pos = pos - PAGES;
                }
            }
        }

        // Integer division happens first, so on a 1000 px screen 9 segments give 111 * 9 = 999,
        // one pixel below max.
        return (device_width / 9) * pos; // 9 - кол-во страниц (без учёта ноля) в туториале и кол-во частичек прогресс-бара
    }

    private void startProgressBarAnimation(int progressBarPosition) {
        // The start value is the last recorded target, not the value currently shown, so a new
        // swipe during a running animation starts from where the previous one was heading.
        progressAnimator = ObjectAnimator.ofInt(mTutorialProgressBar, "progress", mActualProgress, progressBarPosition); // изменяемая вью, анимируемое св-во и значения, между которыми оно меняется
        progressAnimator.setDuration(800); // длительность анимации в мс
        progressAnimator.setInterpolator(new LinearInterpolator()); // интерполяция
        progressAnimator.start();

        // Recorded at once, not when the animation ends, so it always holds the latest target.
        mActualProgress = progressBarPosition;
    }

    public static class TutorialPagerAdapter extends FragmentPagerAdapter {
        private static int NUM_ITEMS = 3;
        private float scale;

        /**
         * Tag of each fragment returned by instantiateItem, keyed by pager position, so
         * getFragment can look it up in the FragmentManager.
         */
        private Map<Integer, String> mFragmentTags;
        private FragmentManager mFragmentManager;

        private float scaleX;
        private float scaleY;

        public TutorialPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            mFragmentManager = fragmentManager;
            mFragmentTags = new HashMap<>();
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            if (SplashActivity.isFirstTimeUser) {
                // First-time: 10 + 1 = 11 positions, 0..10. Returning users: 9 * 1000 = 9000.
                return TutorialActivity.PAGES + 1;
            } else {
                return TutorialActivity.PAGES * TutorialActivity.LOOPS;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                Fragment f = (Fragment) obj;
                String tag = f.getTag();
                mFragmentTags.put(position, tag);
            }
            return obj;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            // scaleX and scaleY are fields but are only used within this call, to pass the scale
            // into the fragment's newInstance.
            if (position == TutorialActivity.FIRST_PAGE) {
                scaleX = BIG_SCALE_X;
                scaleY = BIG_SCALE_Y;
            } else {
                scaleX = SMALL_SCALE_X;
                scaleY = SMALL_SCALE_Y;
            }

            // First-time, PAGES is 10, so positions 0..9 map to Page0..Page9 and exit page 10
            // wraps back to Page0Fragment. Returning users have PAGES at 9 and are shifted by one,
            // so position 4500 with remainder 0 shows Page1Fragment and Page0Fragment never
            // appears.
            int queue = position % TutorialActivity.PAGES;

            if (SplashActivity.isFirstTimeUser) {
                switch (queue) {
                    case 0:
                        fragment = Page0Fragment.newInstance(scaleX, scaleY);

                        break;

                    case 1:
                        fragment = Page1Fragment.newInstance(scaleX, scaleY);
                        break;

                    case 2:
                        fragment = Page2Fragment.newInstance(scaleX, scaleY);
                        break;

                    case 3:
                        fragment = Page3Fragment.newInstance(scaleX, scaleY);
                        break;

                    case 4:
                        fragment = Page4Fragment.newInstance(scaleX, scaleY);
                        break;

                    case 5:
                        fragment = Page5Fragment.newInstance(scaleX, scaleY);
                        break;

                    case 6:
                        fragment = Page6Fragment.newInstance(scaleX, scaleY);
                        break;

                    case 7:
                        fragment = Page7Fragment.newInstance(scaleX, scaleY);
                        break;

                    case 8:
                        fragment = Page8Fragment.newInstance(scaleX, scaleY);
                        break;

                    case 9:
                        fragment = Page9Fragment.newInstance(scaleX, scaleY);
                        break;
                }
            } else {
                switch (queue) {
                    case 0:
                        fragment = Page1Fragment.newInstance(scaleX, scaleY);
                        break;

                    case 1:
                        fragment = Page2Fragment.newInstance(scaleX, scaleY);
                        break;

                    case 2:
                        fragment = Page3Fragment.newInstance(scaleX, scaleY);
                        break;

                    case 3:
                        fragment = Page4Fragment.newInstance(scaleX, scaleY);
                        break;

                    case 4:
                        fragment = Page5Fragment.newInstance(scaleX, scaleY);
                        break;

                    case 5:
                        fragment = Page6Fragment.newInstance(scaleX, scaleY);
                        break;

                    case 6:
                        fragment = Page7Fragment.newInstance(scaleX, scaleY);
                        break;

                    case 7:
                        fragment = Page8Fragment.newInstance(scaleX, scaleY);
                        break;

                    case 8:
                        fragment = Page9Fragment.newInstance(scaleX, scaleY);
                        break;
                }
            }
            return fragment;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes the full pager width. The side-page peek comes from the negative
            // margin and scaling, not from a narrower width.
            return 1f;
        }

        @Override
        public int getItemPosition(Object object) {
            // Under POSITION_NONE, every page is treated as removed on notifyDataSetChanged and is
            // created again.
            return POSITION_NONE;
        }

        public Fragment getFragment(int position) {
            Fragment fragment = null;
            // Returns null when no fragment was instantiated at this position.
            String tag = mFragmentTags.get(position);
            if (tag != null) {
                fragment = mFragmentManager.findFragmentByTag(tag);
            }

            return fragment;
        }
    }

    /**
     * Scales by physical horizontal dpi over the 160 dpi baseline rather than by the logical
     * density. Example: 16 dp at xdpi 420 gives round(42.0) = 42 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Inverse of dpToPx, with its own rounding, so a round trip can be off by one.
     */
    public int pxToDp(int px) {
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button shows the close icon set in onCreate. It finishes the tutorial, and for
        // first-time users it reports a custom_event with the JSON {"onboarding": "close"} before
        // the reverse slide.
        if (item.getItemId() == android.R.id.home) {
            finish();
            if (SplashActivity.isFirstTimeUser) {
                String params = "{\"" + "onboarding" + "\": \"" + "close" + "\"}";
                AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", params);
            }

            overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back is consumed and steps the pager one page down instead of closing the activity. In
        // the first-time strip, stepping from 1 to 0 selects the exit page, which opens
        // SplashActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mTutorialPager.setCurrentItem(mActualPosition - 1, true);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
