/*
 * Builds the sixth tutorial page, with a large circle image, four small image groups and four
 * HTML-formatted texts. Scale factors passed to newInstance travel in the argument Bundle and are
 * applied to the root layout in onCreateView. That method also caches the views in fields and,
 * while the first-time-user flag is set, reports an onboarding step event. Every onResume then
 * replays the entry animations on those cached views. onResume follows onCreateView in the
 * fragment lifecycle, so the fields are filled before onAppearPageAnimation uses them.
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

public class Page6Fragment extends Fragment {

    /**
     * Large circle image; it slides in from the right at the same 500 ms offset as the small
     * groups.
     */
    private ImageView mPage6IV0;

    /**
     * Containers for the four small images; each container is translated while the image inside it
     * rotates, so the two motions combine on screen.
     */
    private RelativeLayout mPage6IV1, mPage6IV2, mPage6IV3, mPage6IV4;
    /**
     * Inner images of the four containers above; these get the rotate animation rather than the
     * translate one.
     */
    private ImageView mPage6IV1im, mPage6IV2im, mPage6IV3im, mPage6IV4im;

    private TextView mPage6TV2, mPage6TV3, mPage6TV4, mPage6TV5;

    /**
     * The framework recreates fragments through this no-argument constructor, so inputs must go
     * through newInstance's Bundle instead of constructor parameters.
     */
    public Page6Fragment() {
    }


    /**
     * Stores the factors under "scaleX" and "scaleY", the keys onCreateView reads back; for
     * example newInstance(0.9f, 0.8f) shows the page at 90% width and 80% height around the root's
     * pivot.
     */
    public static Page6Fragment newInstance(float scaleX, float scaleY) {
        Page6Fragment myFragment = new Page6Fragment();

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


    /**
     * Inflates the page, caches every animated view in a field for onAppearPageAnimation, applies
     * the scale factors and sends the onboarding event.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_page_6, container, false);

        //Image view from layout
        mPage6IV0 = (ImageView) v.findViewById(R.id.page_6_iv_0_big_cicle);
        mPage6IV1 = (RelativeLayout) v.findViewById(R.id.page_6_iv_1_layout);
        mPage6IV2 = (RelativeLayout) v.findViewById(R.id.page_6_iv_2_layout);
        mPage6IV3 = (RelativeLayout) v.findViewById(R.id.page_6_iv_3_layout);
        mPage6IV4 = (RelativeLayout) v.findViewById(R.id.page_6_iv_4_layout);

        mPage6IV1im = (ImageView) v.findViewById(R.id.page_6_small_1_2);
        mPage6IV2im = (ImageView) v.findViewById(R.id.page_6_small_2_2);
        mPage6IV3im = (ImageView) v.findViewById(R.id.page_6_small_3_2);
        mPage6IV4im = (ImageView) v.findViewById(R.id.page_6_small_4_2);

        //TextViews from layout
        mPage6TV2 = (TextView) v.findViewById(R.id.page6TV2);
        mPage6TV3 = (TextView) v.findViewById(R.id.page6TV3);
        mPage6TV4 = (TextView) v.findViewById(R.id.page6TV4);
        mPage6TV5 = (TextView) v.findViewById(R.id.page6TV5);

        //Set HTML texts
        mPage6TV2.setText(Html.fromHtml(getString(R.string.tut_screen_6_tv_2)));
        mPage6TV3.setText(Html.fromHtml(getString(R.string.tut_screen_6_tv_3)));
        mPage6TV4.setText(Html.fromHtml(getString(R.string.tut_screen_6_tv_4)));
        mPage6TV5.setText(Html.fromHtml(getString(R.string.tut_screen_6_tv_5)));

        //Scale root layout by the given factors
        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.page6RootLayout);
        // Requires the fragment to come from newInstance; a Bundle key that was never put reads as
        // 0f, which would scale the page to nothing.
        float scaleX = getArguments().getFloat("scaleX");
        float scaleY = getArguments().getFloat("scaleY");
        rl.setScaleX(scaleX);
        rl.setScaleY(scaleY);

        // The static flag is read each time the view is created, so the event is sent again
        // whenever the view is rebuilt while the flag stays true.
        if (SplashActivity.isFirstTimeUser) {
            //Report Yandex Metrica
            String eventJSONType = "custom_event";
            // JSON payload naming the onboarding step; "step6" matches this page's number.
            String eventJSONValue = "{\"onboarding\": \"step6\"}";
            AppAnalyticsHelper.reportYandexMetricaEvent(eventJSONType, eventJSONValue);
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the page restarts its animations from the
        // beginning.
        onAppearPageAnimation();
    }


    /**
     * Loads a separate Animation for each view, because one Animation instance carries its own
     * timing state. The offsets stagger the page: images and containers start 500 ms after the
     * call and texts at 700 ms, so every text trails the images by 200 ms.
     */
    public void onAppearPageAnimation() {
        //Image animations
        Animation mPage6Image0Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_from_right_t_a);
        mPage6Image0Animation.setStartOffset(500);

        // The same rotate resource is loaded four times so that each small image runs its own
        // independent copy.
        Animation mPage6ImSmall12Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_rotate_right_only);
        mPage6ImSmall12Animation.setStartOffset(500);
        Animation mPage6ImSmall22Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_rotate_right_only);
        mPage6ImSmall22Animation.setStartOffset(500);
        Animation mPage6ImSmall32Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_rotate_right_only);
        mPage6ImSmall32Animation.setStartOffset(500);
        Animation mPage6ImSmall42Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_rotate_right_only);
        mPage6ImSmall42Animation.setStartOffset(500);

        // The translate copies share the 500 ms offset with the rotations, so each container moves
        // while its inner image turns.
        Animation mPage6ImSmall1LayoutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_translate_right_only);
        mPage6ImSmall1LayoutAnimation.setStartOffset(500);
        Animation mPage6ImSmall2LayoutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_translate_right_only);
        mPage6ImSmall2LayoutAnimation.setStartOffset(500);
        Animation mPage6ImSmall3LayoutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_translate_right_only);
        mPage6ImSmall3LayoutAnimation.setStartOffset(500);
        Animation mPage6ImSmall4LayoutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_translate_right_only);
        mPage6ImSmall4LayoutAnimation.setStartOffset(500);

        //Text animations
        Animation mPage6Text2Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_from_left_t_a);
        mPage6Text2Animation.setStartOffset(700);
        Animation mPage6Text3Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_from_left_t_a);
        mPage6Text3Animation.setStartOffset(700);
        Animation mPage6Text4Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_from_left_t_a);
        mPage6Text4Animation.setStartOffset(700);
        Animation mPage6Text5Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_from_left_t_a);
        mPage6Text5Animation.setStartOffset(700);

        //start animations
        mPage6IV0.startAnimation(mPage6Image0Animation);

        mPage6IV1im.startAnimation(mPage6ImSmall12Animation);
        mPage6IV2im.startAnimation(mPage6ImSmall22Animation);
        mPage6IV3im.startAnimation(mPage6ImSmall32Animation);
        mPage6IV4im.startAnimation(mPage6ImSmall42Animation);

        mPage6IV1.startAnimation(mPage6ImSmall1LayoutAnimation);
        mPage6IV2.startAnimation(mPage6ImSmall2LayoutAnimation);
        mPage6IV3.startAnimation(mPage6ImSmall3LayoutAnimation);
        mPage6IV4.startAnimation(mPage6ImSmall4LayoutAnimation);

        mPage6TV2.startAnimation(mPage6Text2Animation);
        mPage6TV3.startAnimation(mPage6Text3Animation);
        mPage6TV4.startAnimation(mPage6Text4Animation);
        mPage6TV5.startAnimation(mPage6Text5Animation);

    }
}
