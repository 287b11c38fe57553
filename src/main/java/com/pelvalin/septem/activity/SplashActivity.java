/*
 * Entry screen that decides whether a stored session is kept or wiped, offers login and
 * registration, and picks up deferred deep-link data. onCreate records the first launch, may open
 * the tutorial once, and wires the two buttons. It then either jumps straight to AssetsActivity or
 * clears the saved key, client id, origin, SMEV request id, alarm, sticky broadcasts and the
 * clientInfo.srl file. onResume asks two deferred-link sources for an idea ISIN, which the button
 * handlers forward to the next screen as an extra. Horizontal flings reopen the tutorial for
 * first-time users, and the network hooks swap the buttons for a waiting spinner.
 */
package com.pelvalin.septem.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.applinks.AppLinkData;
import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.MainPagerStateHolder;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.db.DB;
import com.pelvalin.septem.periodic.AlarmManagerHelper;
import com.pelvalin.septem.tutorialnew.TutorialActivity;
import com.yandex.metrica.DeferredDeeplinkParametersListener;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class SplashActivity extends BaseActivity {

    /**
     * Static, so it lasts for the whole process rather than one activity; within this class it is
     * only ever set to true, on the launch that finds no saved first-launch time.
     */
    public static boolean isFirstTimeUser;
    /**
     * Cleared the first time the tutorial is auto-opened, so later splash creations in the same
     * process do not open it again.
     */
    public static boolean OPEN_TUTORIAL = true;
    /**
     * Only the presence of this preference key matters, not its value; see
     * isPincodeCreateNotComplete.
     */
    private static final String IS_PINCODE_CREATE_NOT_COMPLETE = "is_pincode_create_not_complete";
    private GestureDetector gestureDetector;
    /**
     * Intent extra key under which the deferred-link ISIN is forwarded to login or registration.
     */
    private static final String DEFERRED_DEEPLINK_IDEA_ISIN = "deferred_deeplink_idea_isin";

    private SharedPreferences mPreferences;

    private Button mLoginButton = null;
    private Button mRegistrationButton = null;
    private ProgressBar mWaitConnectionProgressBar = null;

    /**
     * Empty means no deferred link has supplied an ISIN yet; the callbacks in onResume overwrite
     * it, and the last one to arrive wins.
     */
    private String mIdeaISIN = "";

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_splash;
    }

    @Override
    public void networkAvailable() {
        // With a connection, the login and registration buttons replace the wait spinner and the
        // connectivity banner is hidden; this relies on onCreate having already looked up the
        // views.
        mIsConnected = true;
        mConnectivityLayout.setVisibility(View.GONE);
        mLoginButton.setVisibility(View.VISIBLE);
        mRegistrationButton.setVisibility(View.VISIBLE);
        mWaitConnectionProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void networkUnavailable() {
        // Mirror of networkAvailable: without a connection both buttons are hidden, so neither
        // flow can start offline.
        mIsConnected = false;
        mConnectivityLayout.setVisibility(View.VISIBLE);
        mLoginButton.setVisibility(View.GONE);
        mRegistrationButton.setVisibility(View.GONE);
        mWaitConnectionProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view is installed, which is why it
        // comes ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // A null saved state means a fresh start rather than a recreation, so a configuration
        // change does not report another app open.
        if (savedInstanceState == null) {
            YandexMetrica.reportAppOpen(this);
        }

        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", "{\"login\": \"loader\"}");


        mWaitConnectionProgressBar = (ProgressBar) findViewById(R.id.wait_connection_progress_bar);

        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);


        // An empty stored first-launch time marks a first run: the flag is raised and the current
        // time is saved, so the next launch finds a value.
        if (UrlHelper.getFirstAppLaunchTime(getApplicationContext()).equals("")) {
            isFirstTimeUser = true;
            UrlHelper.saveFirstAppLaunchTime(getApplicationContext(), getCurrentTime());
        }

        if (isFirstTimeUser && OPEN_TUTORIAL) {
            OPEN_TUTORIAL = false;
            Intent tutorialIntent = new Intent(SplashActivity.this, TutorialActivity.class);
            startActivity(tutorialIntent);
        }

        gestureDetector = new GestureDetector(new SwipeGestureDetector());

        mLoginButton = (Button) findViewById(R.id.splash_login_button);
        mLoginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // If the database is not usable yet, one initialisation attempt is made on tap; if
                // it still fails, the user gets a toast asking for storage access instead of the
                // login screen.
                if(!DB.isDatabaseAvailable) {
                    DB.checkAndInitDatabase(getApplicationContext());
                    if (DB.isDatabaseAvailable) {
                        startLoginActivity();
                    } else {
                        Toast.makeText(getApplicationContext(), "Для использования приложения необходимо ему разрешить доступ к памяти", Toast.LENGTH_LONG).show();
                    }
                } else {
                    startLoginActivity();
                }
            }
        });

        mRegistrationButton = (Button) findViewById(R.id.splash_register);
        mRegistrationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The registration event is reported on every tap, even when the database check
                // then blocks the flow.
                AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", "{\"login\": \"registration_new_user_enter_phone\"}");

                if (!DB.isDatabaseAvailable) {
                    DB.checkAndInitDatabase(getApplicationContext());
                    if (DB.isDatabaseAvailable) {
                        startRegistrationPhoneActivity();
                    } else {
                        Toast.makeText(getApplicationContext(), "Для использования приложения необходимо ему разрешить доступ к памяти", Toast.LENGTH_LONG).show();
                    }
                } else {
                    startRegistrationPhoneActivity();
                }
            }
        });


        // reset the "current active tab" to the default tab
        MainPagerStateHolder.getInstance().setActiveTab(1);
        // The current account is forgotten on every splash creation, whichever branch follows.
        UrlHelper.removeCurrentAccount(this);

        // There are three outcomes. An unfinished pincode setup always wipes the session.
        // Otherwise, a saved key with client id -1 and origin 1 goes straight to AssetsActivity
        // and finishes the splash. Every other state also wipes the session: for example, key
        // present, client id 7 and origin 1 fall to the last branch and are cleared.
        if (isPincodeCreateNotComplete()) {
            // Resets the stored credentials to the logged-out state: no key, origin 1, client id
            // -1 and no SMEV request id.
            UrlHelper.removeKey(this);
            UrlHelper.saveOrigin(1, this);
            UrlHelper.saveClientId(-1, this);
            UrlHelper.removeSmevRequestId(this);

            AlarmManagerHelper.cancelAlarm(this);

            // Sticky broadcasts persist until they are removed, so both SMEV result intents are
            // cleared to keep a receiver registered later from seeing a stale outcome.
            removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_SUCCESS"));
            removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_FAIL"));

            File newClientRequestFile = new File(UrlHelper.getDatabasePath("clientInfo.srl"));
            if (newClientRequestFile.exists()) {
                newClientRequestFile.delete();
            }

        } else if ((UrlHelper.getClientId(this) == -1) && !"".equals(UrlHelper.getKey(this))
                && UrlHelper.getOrigin(this) == 1) {

            Intent intent = new Intent(this, AssetsActivity.class);
            startActivity(intent);
            // finish removes the splash, so pressing back from AssetsActivity does not return
            // here.
            finish();
        } else {
            // Same session wipe as the unfinished-pincode branch.
            UrlHelper.removeKey(this);
            UrlHelper.saveOrigin(1, this);
            UrlHelper.saveClientId(-1, this);
            UrlHelper.removeSmevRequestId(this);

            AlarmManagerHelper.cancelAlarm(this);

            removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_SUCCESS"));
            removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_FAIL"));

            File newClientRequestFile = new File(UrlHelper.getDatabasePath("clientInfo.srl"));
            if (newClientRequestFile.exists()) {
                newClientRequestFile.delete();
            }
        }

    }

    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The ISIN extra is added only once a deep-link callback has filled it in; a tap before
        // that starts the screen without it.
        if (!"".equals(mIdeaISIN)) {
            intent.putExtra(DEFERRED_DEEPLINK_IDEA_ISIN, mIdeaISIN);
        }
        startActivity(intent);
    }


    private void startRegistrationPhoneActivity() {
        Intent intent = new Intent(this, RegistrationPhoneActivity.class);
        if (!"".equals(mIdeaISIN)) {
            intent.putExtra(DEFERRED_DEEPLINK_IDEA_ISIN, mIdeaISIN);
        }
        startActivity(intent);
    }

    /**
     * Posts through a main-looper Handler so the toast can be requested from any thread.
     */
    public void postToastMessage(final String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so both deferred-link lookups are repeated each time the splash
        // comes back to the front.
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {

                // A non-null target URI is reported to YandexMetrica as an app open.
                if (appLinkData != null && appLinkData.getTargetUri() != null) {
                    String referrerFbUrl = appLinkData.getTargetUri().toString();
                    YandexMetrica.reportAppOpen(referrerFbUrl);
                }

                if (appLinkData != null && appLinkData.getTargetUri() != null) {

                    String url = appLinkData.getTargetUri().toString();
                    // The URL must have at least 16 characters. The four characters at indices 11
                    // to 14 must read idea, and everything from index 16 onward becomes the ISIN;
                    // a shorter URL gives an empty slice that never matches.
                    String uri_host = url.length() >= 16 ? url.substring(11, 15) : "";
                    if ("idea".equals(uri_host)) {
                        String isin = url.substring(16, url.length());
                        mIdeaISIN = isin;
                    }
                }
            }
        });

        YandexMetrica.requestDeferredDeeplinkParameters(new DeferredDeeplinkParametersListener() {
            @Override
            public void onParametersLoaded(Map<String, String> params) {
                // Every parameter is logged, and an idea entry replaces whatever ISIN the other
                // source may have set.
                for (String key : params.keySet()) {
                    Log.i("Deeplink params", "key: " + key + " value: " + params.get(key));
                }
                if (params.containsKey("idea")) {
                    mIdeaISIN = params.get("idea");
                }
            }

            @Override
            public void onError(DeferredDeeplinkParametersListener.Error error, String referrer) {
                // Errors are only logged, and mIdeaISIN keeps its previous value.
                Log.e("Error!", error.getDescription());
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the existing instance also counts as an app open.
        YandexMetrica.reportAppOpen(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go to the gesture detector first; the superclass handles only those the detector
        // does not consume.
        if (gestureDetector.onTouchEvent(event))
            return true;
        else
            return super.onTouchEvent(event);
    }

    private class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
        /**
         * Thresholds for a fling: horizontal travel over 120, vertical drift at most 200, and
         * horizontal speed over 200 per second.
         */
        private static final int SWIPE_MIN_DISTANCE = 120;
        private static final int SWIPE_MAX_OFF_PATH = 200;
        private static final int SWIPE_THRESHOLD_VELOCITY = 200;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                // Worked case: a fling from x 500 to x 300 with 50 of vertical drift at speed 800
                // gives diff 200, a left swipe. From 300 to 500 gives diff -200, a right swipe. A
                // vertical drift of 250 rejects either one.
                float diffAbs = Math.abs(e1.getY() - e2.getY());
                float diff = e1.getX() - e2.getX();

                if (diffAbs > SWIPE_MAX_OFF_PATH)
                    return false;

                // Left swipe
                if (diff > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    SplashActivity.this.onLeftSwipe();
                }

                // Right swipe
                else if (-diff > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    SplashActivity.this.onRightSwipe();
                }
            } catch (Exception e) {
            }
            // Always false, so a fling is never reported as consumed, even when it opened the
            // tutorial.
            return false;
        }

    }

    private void onLeftSwipe() {
        // Swipes reopen the tutorial only for first-time users; the static direction field is set
        // to 1 for a left swipe before the tutorial starts.
        if (isFirstTimeUser) {
            TutorialActivity.SWIPE_TO_SPLASH_DIRECTION = 1;
            Intent tutorialIntent = new Intent(SplashActivity.this, TutorialActivity.class);
            startActivity(tutorialIntent);
            overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
        }

    }

    private void onRightSwipe() {
        if (isFirstTimeUser) {
            TutorialActivity.SWIPE_TO_SPLASH_DIRECTION = -1;
            Intent tutorialIntent = new Intent(SplashActivity.this, TutorialActivity.class);

            // The right swipe sets direction -1, adds full_progress -1 and uses the reverse slide
            // animation.
            tutorialIntent.putExtra("full_progress", -1);

            startActivity(tutorialIntent);
            overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
        }

    }

    public static String getCurrentTime() {
        // The pattern gives day-month-year with a 24-hour clock in the device's default time zone;
        // onCreate stores this value as the first-launch time.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return df.format(Calendar.getInstance().getTime());
    }

    public boolean isPincodeCreateNotComplete() {
        // Checks key presence only, so a stored false value still counts as unfinished.
        return mPreferences.contains(IS_PINCODE_CREATE_NOT_COMPLETE);
    }
}
