/*
 * Full-screen block notice that shows a message from the intent, an optional Support button that
 * opens DialogSupport, and an optional countdown when the timeout extra is positive. The countdown
 * is a Handler runnable that reposts itself every 500 ms and derives the remaining seconds from
 * startTime. At zero it hides the timer and calls goBack, as the Continue button does. goBack
 * picks the login or assets screen from UrlHelper's client id and origin. The timer stops in
 * onPause and resumes in onResume without resetting startTime.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.dialogs.DialogSupport;
import com.pelvalin.septem.helpers.ActivityHelper;
import com.pelvalin.septem.helpers.UrlHelper;

public class BlockingActivity extends AppCompatActivity {

    private Button                 btContinue = null;
    private Button                 btSupport = null;
    private TextView               tvMessage = null;
    private TextView               timerTextView = null;
    private LinearLayout           mTimerLayout = null;
    private TextView               mTimerHeader = null;
    private Dialog                 mSupportDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocking);

        timerTextView = (TextView)findViewById(R.id.timer_text);
        mTimerLayout = (LinearLayout) findViewById(R.id.timer);
        mTimerHeader = (TextView) findViewById(R.id.blocking_timer_header);

        tvMessage = (TextView)findViewById(R.id.blocking_message);

        String message = getIntent().getStringExtra("message");
        // Given in seconds, because timerRunnable subtracts whole elapsed seconds from it. A
        // missing or zero value hides both timer views.
        mTimeout = getIntent().getLongExtra("timeout", 0);

        if (mTimeout > 0){
            startTimer(true);
        }else {
            mTimerLayout.setVisibility(View.GONE);
            mTimerHeader.setVisibility(View.GONE);
        }

        tvMessage.setText(message);

        btContinue = (Button) findViewById(R.id.continue_button);
        btSupport = (Button) findViewById(R.id.support_button);

        // The Support button is made visible only when the extra is true; otherwise it keeps the
        // visibility set in the layout.
        boolean bShowSupport = getIntent().getBooleanExtra("support",false);
        if (bShowSupport){
            btSupport.setVisibility(View.VISIBLE);
        }

        btContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // Created once here so onPause can dismiss it.
        mSupportDialog = new DialogSupport(this);
        btSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSupportDialog.show();
            }
        });

    }

    /**
     * Wall-clock start of the countdown, set only by startTimer(true).
     */
    long startTime = 0;
    long mTimeout = 0;

    /**
     * A Handler built with no looper uses the creating thread's looper, here the main thread, so
     * the runnable can touch views.
     */
    Handler timerHandler = new Handler();
    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {

            // Example: with timeout 125 and 7.4 s elapsed, integer division gives 7, leaving 118,
            // which is shown as 01 minutes 58 seconds.
            long mSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            mSeconds = mTimeout-mSeconds;

            long mResMinutes = mSeconds / 60;
            long mResSeconds = mSeconds % 60;

            timerTextView.setText(String.format("%02d мин. %02d сек.", mResMinutes, mResSeconds));

            // goBack is queued once the countdown reaches zero or below, and the block after this
            // one then hides the timer.
            if (mSeconds <= 0){
                timerHandler.removeCallbacks(timerRunnable);

                runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         goBack();
                     }
                 });
            }

            // The runnable stops reposting at zero. Otherwise the 500 ms interval refreshes the
            // display at least once for each second.
            if (mSeconds <= 0){
                timerHandler.removeCallbacks(timerRunnable);
                mTimerLayout.setVisibility(View.GONE);
                mTimerHeader.setVisibility(View.GONE);
            }else{
                timerHandler.postDelayed(this, 500);
            }
        }
    };

    private void startTimer(boolean restart){

        // Passing false keeps the old startTime, so time spent paused still counts toward the
        // timeout.
        if (restart == true){
            startTime = System.currentTimeMillis();
        }

        timerHandler.postDelayed(timerRunnable, 0);

    }

    private void goBack(){
        timerHandler.removeCallbacks(timerRunnable);
        // Goes to the login screen only when the client id is -1 and the origin is non-zero, and
        // to the assets screen in every other case.
        if (UrlHelper.getClientId(BlockingActivity.this) == -1 && UrlHelper.getOrigin(BlockingActivity.this) != 0){
            ActivityHelper.goToLoginScreen(BlockingActivity.this);
        }else {
            ActivityHelper.goToAssetsScreen(BlockingActivity.this);
        }
    }

    @Override
    protected void onPause() {
        if (mSupportDialog != null) {
            // Dismissing here keeps the dialog's window from outliving the activity.
            mSupportDialog.dismiss();
        }
        timerHandler.removeCallbacks(timerRunnable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A visible timer layout means the countdown has not reached zero. Removing callbacks
        // first prevents two copies of the runnable being posted.
        if (mTimeout > 0 && mTimerLayout.getVisibility() == View.VISIBLE) {
            timerHandler.removeCallbacks(timerRunnable);
            startTimer(false);
        }
    }
}
