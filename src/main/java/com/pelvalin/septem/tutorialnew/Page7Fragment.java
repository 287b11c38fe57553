/*
 * Builds the seventh tutorial page with one image and three HTML-formatted texts. newInstance
 * stores scale factors in the argument Bundle, and onCreateView applies them to the root layout
 * after caching the views. While the first-time-user flag is set, onCreateView also reports the
 * "step7" onboarding event. Every onResume then replays a cascading entry animation on the cached
 * views.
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

public class Page7Fragment extends Fragment {


    /**
     * Filled in onCreateView and animated in onAppearPageAnimation, so it must not be used before
     * the view exists.
     */
    private ImageView mPage7IV1;
    private TextView mPage7TV2, mPage7TV3, mPage7TV4;

    /**
     * The framework recreates fragments through this no-argument constructor, so the scale factors
     * live in the argument Bundle.
     */
    public Page7Fragment() {
    }


    /**
     * Puts the factors under the keys "scaleX" and "scaleY", which onCreateView reads back.
     */
    public static Page7Fragment newInstance(float scaleX, float scaleY) {
        Page7Fragment myFragment = new Page7Fragment();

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
        View v = inflater.inflate(R.layout.fragment_page_7, container, false);

        //Image view from layout
        mPage7IV1 = (ImageView) v.findViewById(R.id.page_7_iv_1);

        //TextViews from layout
        mPage7TV2 = (TextView) v.findViewById(R.id.page7TV2);
        mPage7TV3 = (TextView) v.findViewById(R.id.page7TV3);
        mPage7TV4 = (TextView) v.findViewById(R.id.page7TV4);

        //Set HTML texts
        mPage7TV2.setText(Html.fromHtml(getString(R.string.tut_screen_7_tv_2)));
        mPage7TV3.setText(Html.fromHtml(getString(R.string.tut_screen_7_tv_3)));
        mPage7TV4.setText(Html.fromHtml(getString(R.string.tut_screen_7_tv_4)));

        //Scale root layout by the given factors
        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.page7RootLayout);
        // Precondition: the fragment was created through newInstance; an absent key reads as 0f
        // and would shrink the page to nothing.
        float scaleX = getArguments().getFloat("scaleX");
        float scaleY = getArguments().getFloat("scaleY");
        rl.setScaleX(scaleX);
        rl.setScaleY(scaleY);

        // Checked on every view creation, so a rebuilt view sends the event again while the flag
        // is true.
        if (SplashActivity.isFirstTimeUser) {
            //Report Yandex Metrica
            String eventJSONType = "custom_event";
            String eventJSONValue = "{\"onboarding\": \"step7\"}";
            AppAnalyticsHelper.reportYandexMetricaEvent(eventJSONType, eventJSONValue);
        }

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the animations, so returning to this page plays them again.
        onAppearPageAnimation();
    }


    /**
     * Image and texts share one animation resource but get separate instances with rising offsets.
     * The image starts at 500 ms and the texts at 700, 900 and 1100 ms, so each view appears 200
     * ms after the previous one.
     */
    public void onAppearPageAnimation() {
        //Image animations
        Animation mPage7Image1Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage7Image1Animation.setStartOffset(500);

        //Text animations
        Animation mPage7Text2Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage7Text2Animation.setStartOffset(700);
        Animation mPage7Text3Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage7Text3Animation.setStartOffset(900);
        Animation mPage7Text4Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage7Text4Animation.setStartOffset(1100);

        //start animations
        mPage7IV1.startAnimation(mPage7Image1Animation);
        mPage7TV2.startAnimation(mPage7Text2Animation);
        mPage7TV3.startAnimation(mPage7Text3Animation);
        mPage7TV4.startAnimation(mPage7Text4Animation);
    }
}
