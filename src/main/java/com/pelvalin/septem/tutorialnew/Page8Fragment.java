/*
 * Builds the eighth tutorial page with two images and three HTML-formatted texts. The scale
 * factors given to newInstance are kept in the argument Bundle and applied to the root layout in
 * onCreateView. That method also caches the views and, for first-time users, reports the "step8"
 * onboarding event. Each onResume replays a staggered entry animation over the five cached views,
 * in display order.
 */
package com.pelvalin.septem.tutorialnew;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.splash.view.SplashActivity;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;

public class Page8Fragment extends Fragment {


    /**
     * The two images are animated one after the other, 200 ms apart.
     */
    private ImageView mPage8IV1;
    private ImageView mPage8IV2;
    /**
     * Text fields filled from HTML string resources; they are animated after both images.
     */
    private TextView mPage8TV2, mPage8TV3, mPage8TV4;

    /**
     * The framework recreates fragments through this no-argument constructor, so all inputs travel
     * in the Bundle built by newInstance.
     */
    public Page8Fragment() {
    }


    /**
     * Stores the factors under "scaleX" and "scaleY"; for example 1.0f and 1.0f leave the page at
     * its layout size.
     */
    public static Page8Fragment newInstance(float scaleX, float scaleY) {
        Page8Fragment myFragment = new Page8Fragment();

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
        View v = inflater.inflate(R.layout.fragment_page_8, container, false);

        //Image view from layout
        mPage8IV1 = (ImageView) v.findViewById(R.id.page_8_iv_1);
        mPage8IV2 = (ImageView) v.findViewById(R.id.page_8_iv_2);

        //TextViews from layout
        mPage8TV2 = (TextView) v.findViewById(R.id.page8TV2);
        mPage8TV3 = (TextView) v.findViewById(R.id.page8TV3);
        mPage8TV4 = (TextView) v.findViewById(R.id.page8TV4);

        //Set HTML texts
        mPage8TV2.setText(Html.fromHtml(getString(R.string.tut_screen_8_tv_2)));
        mPage8TV3.setText(Html.fromHtml(getString(R.string.tut_screen_8_tv_3)));
        mPage8TV4.setText(Html.fromHtml(getString(R.string.tut_screen_8_tv_4)));

        //Scale root layout by the given factors
        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.page8RootLayout);
        // Requires arguments from newInstance; a missing key reads as 0f and collapses the page.
        float scaleX = getArguments().getFloat("scaleX");
        float scaleY = getArguments().getFloat("scaleY");
        rl.setScaleX(scaleX);
        rl.setScaleY(scaleY);

        // Read on each view creation, so the event repeats whenever the view is rebuilt while the
        // flag holds.
        if (SplashActivity.isFirstTimeUser) {
            //Report Yandex Metrica
            String eventJSONType = "custom_event";
            String eventJSONValue = "{\"onboarding\": \"step8\"}";
            AppAnalyticsHelper.reportYandexMetricaEvent(eventJSONType, eventJSONValue);
        }

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the cascade restarts each time the page comes back.
        onAppearPageAnimation();
    }


    /**
     * Every view gets its own instance of the same resource, with offsets rising in 200 ms steps:
     * images at 500 and 700 ms, then texts at 900, 1100 and 1300 ms. The last view therefore
     * begins 800 ms after the first.
     */
    public void onAppearPageAnimation() {
        //Image animations
        Animation mPage8Image1Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage8Image1Animation.setStartOffset(500);
        Animation mPage8Image2Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage8Image2Animation.setStartOffset(700);

        //Text animations
        Animation mPage8Text2Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage8Text2Animation.setStartOffset(900);
        Animation mPage8Text3Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage8Text3Animation.setStartOffset(1100);
        Animation mPage8Text4Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage8Text4Animation.setStartOffset(1300);

        //start animations
        mPage8IV1.startAnimation(mPage8Image1Animation);
        mPage8IV2.startAnimation(mPage8Image2Animation);
        mPage8TV2.startAnimation(mPage8Text2Animation);
        mPage8TV3.startAnimation(mPage8Text3Animation);
        mPage8TV4.startAnimation(mPage8Text4Animation);
    }
}
