/*
 * Builds the support screen, which links to phone, email, a Telegram chat, the store page for
 * rating, reviewing or sharing, and an about screen. onCreate reads the contact strings once into
 * fields, hides each entry whose value is empty or that demo mode excludes, and attaches click
 * handlers that later use those fields. A fingerprint consent switch appears only on compatible
 * devices, and its state is kept in the default shared preferences. Store and Telegram links first
 * try an app intent and fall back to a web page or the store listing. Back navigation, including
 * the toolbar up arrow, plays a slide animation.
 */
package com.pelvalin.septem.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.fingerprintloginutils.FingerprintUtils;
import com.pelvalin.septem.helpers.EmailHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.support.view.about.AboutActivity;

public class SupportActivity extends AppCompatActivity {

    /**
     * Serves as both the preference key and the stored value. Only the key's presence is read, so
     * the value itself is never checked.
     */
    private static final String IS_USER_AGREE_FINGERPRINT_ACCESS = "is_user_agree_fingerprint_access";

    /**
     * Stays null unless the device passes the fingerprint compatibility check, which is why the
     * demo-mode branch null-checks it.
     */
    private SwitchCompat mUserAgreeFingerprintSwitch = null;
    private View mUnderSwitchLine = null;
    private SharedPreferences mPreferences;

    /**
     * Filled once in onCreate from UrlHelper. An empty string hides the matching entry, and the
     * click handlers read these fields later.
     */
    private String supportTelegramNick;
    private String supportTelegramPhone;
    private String brokerSupportPhone;
    private String brokerSupportEmail;
    private String brokerSupportWorkHours;
    private String defaultHelloMessage;

    private View rateTheAppLine;
    private View reviewTvLine;
    private View shareTvLine;

    private TextView rateTheAppLabel;
    private TextView reviewLabel;
    private TextView shareLabel;
    private TextView telegramLabel;
    private TextView mWorkingTimeInfoTv;
    private TextView aboutLabel;
    private TextView phoneLabel;
    private TextView emailLabel;

    private ImageView telegramIcon;
    private ImageView phoneIcon;

    private LinearLayout mTelegramLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_support_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // setSupportActionBar has just installed the toolbar, so the action bar is present
            // here. The up arrow it enables is handled in onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.SUPPORT_SCR_LOADED_EP);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The switch and its divider line are made visible only on compatible devices; otherwise
        // mUserAgreeFingerprintSwitch stays null.
        if (FingerprintUtils.checkFingerprintCompatibility(getApplicationContext())) {
            mUserAgreeFingerprintSwitch = (SwitchCompat) findViewById(R.id.support_activity_user_agree_fingerprint_switch);
            mUserAgreeFingerprintSwitch.setVisibility(View.VISIBLE);
            mUnderSwitchLine = findViewById(R.id.support_activity_under_switch_line);
            mUnderSwitchLine.setVisibility(View.VISIBLE);
            // The saved state is applied before the listener is attached, so restoring it does not
            // write back to preferences.
            setUserAgreeFingerprintSettings();
            mUserAgreeFingerprintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    saveUserAgreeFingerPrintAccess(b);
                }
            });
        }
        rateTheAppLine = findViewById(R.id.rate_the_app_tv_line);
        reviewTvLine = findViewById(R.id.review_tv_line);
        shareTvLine = findViewById(R.id.share_tv_line);
        rateTheAppLabel = (TextView) findViewById(R.id.rate_the_app_tv);
        reviewLabel = (TextView) findViewById(R.id.review_tv);
        shareLabel = (TextView) findViewById(R.id.share_tv);
        aboutLabel = (TextView) findViewById(R.id.about_tv);
        telegramIcon = (ImageView) findViewById(R.id.telegram_message_icon);
        telegramLabel = (TextView) findViewById(R.id.send_telegram_message);
        mTelegramLayout = (LinearLayout) findViewById(R.id.telegram_app_message_layout);
        // Because hasExtra is checked first, the default passed to getBooleanExtra never matters.
        // Demo mode needs the extra present and true, and it hides rate, review, share, their
        // divider lines and the fingerprint switch.
        if (getIntent().hasExtra("isDemoMode") && getIntent().getBooleanExtra("isDemoMode", true)) {
            rateTheAppLabel.setVisibility(View.GONE);
            reviewLabel.setVisibility(View.GONE);
            shareLabel.setVisibility(View.GONE);
            if (mUserAgreeFingerprintSwitch != null) {
                mUserAgreeFingerprintSwitch.setVisibility(View.GONE);
            }
            rateTheAppLine.setVisibility(View.GONE);
            reviewTvLine.setVisibility(View.GONE);
            shareTvLine.setVisibility(View.GONE);
        }
        phoneIcon = (ImageView) findViewById(R.id.call_icon);
        phoneLabel = (TextView) findViewById(R.id.support_phone_number);
        mWorkingTimeInfoTv = (TextView) findViewById(R.id.support_working_time_info);
        emailLabel = (TextView) findViewById(R.id.support_email);
        defaultHelloMessage = UrlHelper.getTelegramDefaultMessage(getApplicationContext());
        supportTelegramNick = UrlHelper.getTelegramSupportNick(getApplicationContext());
        supportTelegramPhone = UrlHelper.getTelegramSupportPhone(getApplicationContext());
        brokerSupportPhone = UrlHelper.getSubBrokerSupportPhone(getApplicationContext());
        brokerSupportEmail = UrlHelper.getSubBrokerEmail(getApplicationContext());
        brokerSupportWorkHours = UrlHelper.getSubBrokerWorkHours(getApplicationContext());
        // "".equals is null-safe. An empty value hides the entry, while a null value leaves it
        // visible.
        if ("".equals(brokerSupportPhone)) {
            phoneIcon.setVisibility(View.GONE);
            phoneLabel.setVisibility(View.GONE);
        }
        if ("".equals(brokerSupportEmail)) {
            emailLabel.setVisibility(View.GONE);
        }
        if ("".equals(brokerSupportWorkHours)) {
            mWorkingTimeInfoTv.setVisibility(View.GONE);
        }
        if ("".equals(supportTelegramNick)) {
            mTelegramLayout.setVisibility(View.GONE);
        }
        // The text is set even on hidden views. Those views stay GONE because setText does not
        // change visibility.
        emailLabel.setText(brokerSupportEmail);
        phoneLabel.setText(brokerSupportPhone);
        mWorkingTimeInfoTv.setText(brokerSupportWorkHours);
        // Tapping the icon or the number reports the same analytics event and opens the same
        // dialer intent.
        phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.SUP_BTN_CALL_TAPPED_EP);
                callButtonPressed();
            }
        });
        phoneLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.SUP_BTN_CALL_TAPPED_EP);
                callButtonPressed();
            }
        });
        emailLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.SUP_BTN_SEND_SUP_EMAIL_TAPPED_EP);
                sendEmailButtonPressed();
            }
        });
        aboutLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new screen slides in from the right. onBackPressed plays the reverse pair
                // when leaving this screen.
                Intent intent = new Intent(SupportActivity.this,
                        AboutActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
            }
        });
        // Rate and review both open the same store page and differ only in the analytics event
        // they report.
        rateTheAppLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.SUP_BTN_RATE_APP_TAPPED_EP);
                openStorePage();
            }
        });
        reviewLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.SUP_BTN_WRITE_REVIEW_TAPPED_EP);
                openStorePage();
            }
        });
        shareLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.SUP_BTN_SHARE_TAPPED_EP);
                shareButtonPressed();
            }
        });
        // The icon, the label and their enclosing layout all start the same chat. None of these
        // taps reports an analytics event.
        telegramIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTelegramAndStartConversation();
            }
        });
        telegramLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTelegramAndStartConversation();
            }
        });
        mTelegramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTelegramAndStartConversation();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Routing the home item through onBackPressed gives the up arrow the same exit animation
        // as the back button. The super result is still returned for every item.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set after super.onBackPressed has finished the activity, so it applies
        // to the exit.
        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    private void callButtonPressed() {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        // Surrounding spaces are trimmed, so a value of " 123 " becomes "tel:123".
        String uri = "tel:" + brokerSupportPhone.trim();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // NO_HISTORY keeps the dialer out of the history stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    private void sendEmailButtonPressed() {
        // The subject line is fixed and the body is empty. Building and sending the mail is left
        // to EmailHelper.
        EmailHelper.sendEmail(this, brokerSupportEmail.trim(), "Обращение в службу поддержки", "");
    }

    private void openStorePage() {
        // The market scheme targets an installed store app. If no activity handles it,
        // ActivityNotFoundException leads to the web listing for the same package id.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private void shareButtonPressed() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = getResources().getText(R.string.share_info_body).toString();
        shareBody += "\n";
        shareBody += getResources().getText(R.string.share_info_subject).toString() + ":\n";
        shareBody += "\n";
        shareBody += "http://play.google.com/store/apps/details?id=" + getPackageName();
        // The subject string is also sent as EXTRA_SUBJECT for targets such as email that use a
        // separate subject field.
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.share_info_subject).toString());
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The chooser makes the user pick a target each time, titled with the support_share
        // string.
        startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.support_share).toString()));
    }

    void openTelegramAndStartConversation() {
        boolean isAppInstalled = isAppAvailable(getApplicationContext(), "org.telegram.messenger");
        if (isAppInstalled) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=" + supportTelegramNick));
                // The greeting is attached as EXTRA_TEXT; the code does not check whether the
                // receiving app uses it.
                intent.putExtra(Intent.EXTRA_TEXT, defaultHelloMessage);
                startActivity(intent);
            } catch (Exception e) {
                openAppPageInGooglePlay("org.telegram.messenger");
            }
        } else {
            openAppPageInGooglePlay("org.telegram.messenger");
        }
    }

    /**
     * Returns true when getPackageInfo succeeds. The NameNotFoundException that getPackageInfo
     * throws for an unknown package is turned into false.
     */
    public static boolean isAppAvailable(Context context, String appName) {
        boolean res;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
            res = true;
        } catch (PackageManager.NameNotFoundException e) {
            res = false;
        }
        return res;
    }

    /**
     * Works like openStorePage, but for any package name: market link first, web listing if no
     * store app handles it.
     */
    private void openAppPageInGooglePlay(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    // Consent is stored as the mere presence of the preference key.
    private boolean isUserAgreeFingerPrintAccess() {
        return mPreferences.contains(IS_USER_AGREE_FINGERPRINT_ACCESS);
    }

    private void setUserAgreeFingerprintSettings() {
        // Must run before the change listener is attached in onCreate, so restoring the state is
        // not saved back.
        mUserAgreeFingerprintSwitch.setChecked(isUserAgreeFingerPrintAccess());
    }

    private void saveUserAgreeFingerPrintAccess(boolean userChoice) {
        // Checking the switch writes the key and unchecking removes it, so presence alone records
        // consent.
        if (userChoice) {
            mPreferences.edit().putString(IS_USER_AGREE_FINGERPRINT_ACCESS, IS_USER_AGREE_FINGERPRINT_ACCESS).apply();
        } else {
            mPreferences.edit().remove(IS_USER_AGREE_FINGERPRINT_ACCESS).apply();
        }
    }

}
