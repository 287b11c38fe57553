/*
 * Routes the user from the launch screen to the right place. onCreate stores any push type and the
 * first launch time, clears leftover state when a PIN setup was left unfinished, and hands any
 * Firebase dynamic link to SaveDeepLinkUseCase. It then reads the current AuthState and either
 * runs a demo login, opens LoginActivity or opens MainActivity. The login and registration buttons
 * stay hidden while BaseActivity reports no network. For first-time users, horizontal swipes open
 * TutorialActivity. The static isFirstTimeUser flag ties the demo-login callback and the swipe
 * handlers to the first-launch check.
 */
package com.pelvalin.septem.splash.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.activity.BaseActivity;
import com.pelvalin.septem.authorization.data.AuthState;
import com.pelvalin.septem.authorization.data.AuthStateRepository;
import com.pelvalin.septem.authorization.data.DemoLoginResponse;
import com.pelvalin.septem.authorization.data.TokenHelperKt;
import com.pelvalin.septem.authorization.domain.RegistrationModel;
import com.pelvalin.septem.authorization.view.LoginActivity;
import com.pelvalin.septem.deeplinks.data.DeepLinkPreferences;
import com.pelvalin.septem.deeplinks.domain.SaveDeepLinkUseCase;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.MainPagerStateHolder;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.main.view.MainActivity;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.periodic.AlarmManagerHelper;
import com.pelvalin.septem.tutorialnew.TutorialActivity;

import java.io.File;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SplashActivity extends BaseActivity {

    public static final String PUSH_TYPE_KEY = "PUSH_TYPE_KEY";
    private Button mLoginButton = null;
    private Button mRegistrationButton = null;
    private ProgressBar mWaitConnectionProgressBar = null;
    private AbstractModelCallback<DemoLoginResponse> mDemoLoginCallback = null;
    /**
     * Built during field initialisation, so it receives this activity before onCreate runs.
     */
    private RegistrationModel mRegistrationModel = new RegistrationModel(SplashActivity.this);

    /**
     * Public and static, so once onCreate sets it, the value outlives this activity instance and
     * can be read or changed from outside.
     */
    public static boolean isFirstTimeUser = false;
    private GestureDetector gestureDetector;
    private SharedPreferences mPreferences;

    /**
     * NEW_TASK together with CLEAR_TASK discards the existing task, so the splash routing runs
     * again from scratch; onCreate reads the push type back from PUSH_TYPE_KEY.
     */
    public static Intent newIntentFromPush(Context context, Integer PushType) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(PUSH_TYPE_KEY, PushType);
        return intent;
    }

    @Override
    public void networkAvailable() {
        super.networkAvailable();
        mLoginButton.setVisibility(View.VISIBLE);
        mRegistrationButton.setVisibility(View.VISIBLE);
        mWaitConnectionProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void networkUnavailable() {
        super.networkUnavailable();
        mLoginButton.setVisibility(View.GONE);
        mRegistrationButton.setVisibility(View.GONE);
        mWaitConnectionProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placed before super.onCreate because Android requires window features to be requested
        // before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        CacheUpdateHelper.forceClearCachePreferences(getApplicationContext());

        // The push type is copied into DeepLinkPreferences only when the launching intent carried
        // PUSH_TYPE_KEY, as intents from newIntentFromPush do.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(PUSH_TYPE_KEY)) {
            Integer PushType = getIntent().getExtras().getInt(PUSH_TYPE_KEY);
            App.instance(DeepLinkPreferences.class).getPush().set(PushType);
        }

        mWaitConnectionProgressBar = findViewById(R.id.wait_connection_progress_bar);

        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // True only when no first-launch time has been stored yet; the time is then saved, so
        // later launches leave isFirstTimeUser untouched.
        if (UrlHelper.getFirstAppLaunchTime(getApplicationContext()).equals("")) {
            isFirstTimeUser = true;
            UrlHelper.saveFirstAppLaunchTime(getApplicationContext(), getCurrentTime());
        }

        gestureDetector = new GestureDetector(new SwipeGestureDetector());

        mDemoLoginCallback = new AbstractModelCallback<DemoLoginResponse>() {

            @Override
            public void onSuccess(DemoLoginResponse data) {
                // A first-time user goes to the tutorial without finish(), so the splash stays
                // beneath it; anyone else goes to MainActivity and the splash closes.
                App.instance(AuthStateRepository.class).setState(AuthState.DEMO);

                if (isFirstTimeUser) {
                    Intent TutorialIntent = new Intent(SplashActivity.this, TutorialActivity.class);
                    startActivity(TutorialIntent);
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onException(Exception exception) {
                // Business errors show the server message and network errors show a short notice;
                // in both cases the splash stays open. Any other exception shows a fixed notice
                // and closes the activity.
                if (exception instanceof BusinessLogicException) {
                    Toast.makeText(SplashActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                } else if (exception instanceof UnknownHostException || exception instanceof ConnectException ||
                        exception instanceof SocketTimeoutException || exception instanceof InterruptedIOException) {
                    Toast.makeText(SplashActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SplashActivity.this, "Не удалось восстановить пароль", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onCancel() {

            }
        };

        mLoginButton = findViewById(R.id.splash_login_button);
        // Opens LoginActivity without finish(), so Back returns to the splash.
        mLoginButton.setOnClickListener((view) -> startLoginActivity());

        mRegistrationButton = findViewById(R.id.splash_register);
        mRegistrationButton.setOnClickListener((view) -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });

        // Set before any routing below starts MainActivity, so it opens on pager tab 1.
        MainPagerStateHolder.getInstance().setActiveTab(1);


        // Only the presence of the preference key matters, not its value. The cleanup runs before
        // the auth state is read, so the DEMO state set here is what the routing below sees.
        if (isPincodeCreateNotComplete()) {
            AlarmManagerHelper.cancelAlarm(this);
            Intent intent = new Intent("com.sparun.septem.ACTION_SMEV_SUCCESS");
            removeStickyBroadcast(intent);
            intent = new Intent("com.sparun.septem.ACTION_SMEV_FAIL");
            removeStickyBroadcast(intent);
            String path = UrlHelper.getDatabasePath("clientInfo.srl");
            File clientInfoFile = new File(path);
            if (clientInfoFile.exists()) {
                clientInfoFile.delete();
            }
            App.instance(AuthStateRepository.class).setState(AuthState.DEMO);
        }

        // Asynchronous and tied to this activity's lifecycle, so the link may arrive after the
        // routing below has already begun; a null result or link is ignored.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    if (pendingDynamicLinkData != null) {
                        Uri deepLink = pendingDynamicLinkData.getLink();
                        if (deepLink != null) {
                            SaveDeepLinkUseCase deepLinkUseCase = App.instance(SaveDeepLinkUseCase.class);
                            deepLinkUseCase.invoke(deepLink);
                        }
                    }

                });

        AuthStateRepository authStateRepository = App.instance(AuthStateRepository.class);
        // blockingFirst holds the UI thread until the repository emits its first state.
        AuthState state = authStateRepository.data().blockingFirst();

        // An empty token forces a demo login even when the state says DEMO or AUTHORIZED; in that
        // case navigation waits for mDemoLoginCallback. A state matching no branch leaves the
        // splash and its buttons on screen.
        if (state == AuthState.NONE || TokenHelperKt.getToken().isEmpty()) {
            mRegistrationModel.demoLogin(mDemoLoginCallback);
        } else if (state == AuthState.PIN_REQUIRED) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else if (state == AuthState.DEMO || state == AuthState.AUTHORIZED) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Sorts flings into left or right swipes. Example: a fling from x=500 to x=300 gives diff=200
     * > 120, and with |velocityX| > 200 it counts as a left swipe. A vertical drift over 200
     * rejects the fling. The method always returns false, so the fling is never reported as
     * consumed.
     */
    private class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
        private static final int SWIPE_MIN_DISTANCE = 120;
        private static final int SWIPE_MAX_OFF_PATH = 200;
        private static final int SWIPE_THRESHOLD_VELOCITY = 200;


        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            try {
                float diffAbs = Math.abs(event1.getY() - event2.getY());
                float diff = event1.getX() - event2.getX();

                if (diffAbs > SWIPE_MAX_OFF_PATH)
                    return false;

                // Left swipe
                if ((diff > SWIPE_MIN_DISTANCE)
                        && (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {

                    onLeftSwipe();
                }

                // Right swipe
                else if ((-diff > SWIPE_MIN_DISTANCE)
                        && (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
                    onRightSwipe();
                }

            } catch (Exception e) {
            }
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because onFling always returns false, the detector's result depends only on its other
        // callbacks; when it does not consume the event, the event goes to the default handling.
        if (gestureDetector.onTouchEvent(event))
            return true;
        else
            return super.onTouchEvent(event);
    }

    /**
     * Does nothing unless isFirstTimeUser is set. Before starting the tutorial it sets
     * TutorialActivity.SWIPE_TO_SPLASH_DIRECTION to 1, and the splash stays in the back stack.
     */
    private void onLeftSwipe() {
        if (isFirstTimeUser) {
            TutorialActivity.SWIPE_TO_SPLASH_DIRECTION = 1;
            Intent mIntent = new Intent(this, TutorialActivity.class);
            startActivity(mIntent);
            overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
        }
    }

    /**
     * Like onLeftSwipe but with direction -1 and a full_progress extra of -1, and the splash
     * finishes, so it leaves the back stack.
     */
    private void onRightSwipe() {
        if (isFirstTimeUser) {
            TutorialActivity.SWIPE_TO_SPLASH_DIRECTION = -1;
            Intent mIntent = new Intent(this, TutorialActivity.class);
            mIntent.putExtra("full_progress", -1);
            startActivity(mIntent);
            overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
            finish();
        }
    }

    private String getCurrentTime() {
        // Day-month-year with a 24-hour clock, in the device's default locale; onCreate stores the
        // result as the first launch time.
        SimpleDateFormat postFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        return postFormat.format(Calendar.getInstance().getTime());
    }

    private boolean isPincodeCreateNotComplete() {
        // Reads mPreferences, so it must not run before onCreate has assigned it.
        return mPreferences.contains("is_pincode_create_not_complete");
    }

    @Override
    protected int getLayoutResourceId() {
        // Supplies the layout that BaseActivity inflates; the view IDs found in onCreate must
        // exist in it.
        return R.layout.activity_splash;
    }
}
