/*
 * Builds the ninth tutorial page, which offers two support contacts: an email link and a messenger
 * link. onCreateView caches the views, sets one HTML text, wires the click listeners, scales the
 * root from the newInstance arguments and reports the "step9" event for first-time users. The
 * messenger path checks whether the app is installed and falls back to its store page, first
 * through the store scheme and then through a web URL. The email path builds a send intent, adding
 * only the non-empty fields, and shows a toast when no app can handle it. Each onResume replays
 * the entry animations.
 */
package com.pelvalin.septem.tutorialnew;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.splash.view.SplashActivity;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;

public class Page9Fragment extends Fragment {


    /**
     * A layout, not an image, so its whole group animates as one unit.
     */
    private RelativeLayout mPage9IV1;
    /**
     * Clickable image; a tap opens the messenger conversation.
     */
    private ImageView mPage9IV2;
    /**
     * Only the fourth text gets HTML from a string resource; the second and third keep the text
     * set in the layout.
     */
    private TextView mPage9TV2, mPage9TV3, mPage9TV4;

    /**
     * The framework recreates fragments through this no-argument constructor, so inputs travel in
     * the argument Bundle.
     */
    public Page9Fragment() {
    }


    public static Page9Fragment newInstance(float scaleX, float scaleY) {

        Page9Fragment myFragment = new Page9Fragment();

        Bundle args = new Bundle();
        args.putFloat("scaleX", scaleX);
        args.putFloat("scaleY", scaleY);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view.
        View v = inflater.inflate(R.layout.fragment_page_9, container, false);

        //Image view from layout
        mPage9IV1 = (RelativeLayout) v.findViewById(R.id.page_9_iv_1_layout);
        mPage9IV2 = (ImageView) v.findViewById(R.id.page_9_iv_2);

        //TextViews from layout
        mPage9TV2 = (TextView) v.findViewById(R.id.page9TV2);
        mPage9TV3 = (TextView) v.findViewById(R.id.page9TV3);
        mPage9TV4 = (TextView) v.findViewById(R.id.page9TV4);

        //Set HTML text
        mPage9TV4.setText(Html.fromHtml(getString(R.string.tut_screen_9_tv_4)));

        //Set click listener on clicable fields
        mPage9TV3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEmailButtonPressed();
            }
        });
        mPage9IV2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTelegramAndStartConversation();
            }
        });
        mPage9TV4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTelegramAndStartConversation();
            }
        });


        //Scale root layout by the given factors
        LinearLayout rl = (LinearLayout) v.findViewById(R.id.page9RootLayout);
        // Requires arguments from newInstance; a missing key reads as 0f and would shrink the page
        // to nothing.
        float scaleX = getArguments().getFloat("scaleX");
        float scaleY = getArguments().getFloat("scaleY");
        rl.setScaleX(scaleX);
        rl.setScaleY(scaleY);

        // Read on each view creation, so a rebuilt view sends the event again while the flag is
        // true.
        if (SplashActivity.isFirstTimeUser) {
            //Report Yandex Metrica
            String eventJSONType = "custom_event";
            String eventJSONValue = "{\"onboarding\": \"step9\"}";
            AppAnalyticsHelper.reportYandexMetricaEvent(eventJSONType, eventJSONValue);
        }

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        onAppearPageAnimation();
    }


    /**
     * Images and texts alternate on a 200 ms grid: group 500, text two 700, image two 900, text
     * three 1100, text four 1300.
     */
    public void onAppearPageAnimation() {

        //Image animations
        Animation mPage9Image1Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_image_animation_positive_t_r_s);
        mPage9Image1Animation.setStartOffset(500);

        //Text animations
        Animation mPage9Text2Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage9Text2Animation.setStartOffset(700);

        Animation mPage9Image2Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_image_animation_positive_t_r_s);
        mPage9Image2Animation.setStartOffset(900);

        Animation mPage9Text3Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage9Text3Animation.setStartOffset(1100);
        Animation mPage9Text4Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage9Text4Animation.setStartOffset(1300);

        //start animations
        mPage9IV1.startAnimation(mPage9Image1Animation);
        mPage9IV2.startAnimation(mPage9Image2Animation);
        mPage9TV2.startAnimation(mPage9Text2Animation);
        mPage9TV3.startAnimation(mPage9Text3Animation);
        mPage9TV4.startAnimation(mPage9Text4Animation);
    }


    /**
     * When the package is found, it opens a resolve link carrying a greeting as EXTRA_TEXT. Any
     * exception from that launch, like a missing package, sends the user to the store page
     * instead.
     */
    void openTelegramAndStartConversation() {
        boolean isAppInstalled = isAppAvailable(getContext(), "org.telegram.messenger");
        if (isAppInstalled) {
            try {
                Intent msg = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=ExampleSupport"));
                String message = "Добрый день!";
                msg.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(msg);
            } catch (Exception e) {
                openAppPageInGooglePlay("org.telegram.messenger");
            }
        } else {
            openAppPageInGooglePlay("org.telegram.messenger");
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, which turns into
     * false; GET_ACTIVITIES only widens what the lookup returns.
     */
    public static boolean isAppAvailable(Context context, String appName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * Tries the store app's market scheme first; if no activity handles it,
     * ActivityNotFoundException switches to the web page for the same package id. NO_HISTORY drops
     * the store screen from the back stack once the user leaves it.
     */
    private void openAppPageInGooglePlay(String packageName) {
        final Uri uri = Uri.parse("market://details?id=" + packageName);
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }


    /**
     * The body is empty, so sendEmailToSupport adds no EXTRA_TEXT and the mail opens with only a
     * recipient and a subject.
     */
    private void sendEmailButtonPressed() {

        String emailData = "support@mail.example";
        String subjectData = "Обращение в службу поддержки";
        String bodyData = "";

        sendEmailToSupport(emailData, subjectData, bodyData);
    }


    /***
     * SENDING EMAIL TO SUPPORT
     */
    public void sendEmailToSupport(String Email, String SubjectText, String BodyText) {

        // Each argument that is exactly "" is left out; for example a call with a recipient, a
        // subject and "" sets only the recipient and subject extras.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // This MIME type limits the handlers offered to apps that accept email messages.
        emailIntent.setType("message/rfc822");
        if (!"".equals(Email)) {
            // EXTRA_EMAIL expects a String array, so the single address is wrapped in a
            // one-element array.
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{Email});
        }
        if (!"".equals(SubjectText)) {
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, SubjectText);
        }
        if (!"".equals(BodyText)) {
            // The body is parsed as HTML, so markup in it becomes styled text in the message.
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(BodyText));
        }

        try {
            // Shows the system chooser; if no app can take the intent, the catch shows a short
            // toast instead of crashing.
            startActivity(Intent.createChooser(emailIntent, "Отправка почты..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getContext(), "Ни одного e-mail клиента не установлено", Toast.LENGTH_SHORT).show();
        }

    }
}
