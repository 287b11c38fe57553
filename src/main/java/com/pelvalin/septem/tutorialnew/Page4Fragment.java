/*
 * Builds the fourth tutorial page: a large image, three small images with three RelativeLayouts,
 * and three text views filled from HTML string resources. The root layout is scaled by factors
 * from the arguments bundle, and onboarding step4 is logged for first-time users. On each resume,
 * onAppearPageAnimation starts ten animations in two waves: every image and layout at 500 ms, then
 * the three texts together at 700 ms.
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

public class Page4Fragment extends Fragment {

    // Page Content
    private ImageView mPage4IV0;

    private ImageView mPage4IV1im;
    private ImageView mPage4IV2im;
    private ImageView mPage4IV3im;

    /**
     * These three are RelativeLayouts, not images, and are animated separately from the im fields
     * above.
     */
    private RelativeLayout mPage4IV1;
    private RelativeLayout mPage4IV2;
    private RelativeLayout mPage4IV3;

    private TextView mPage4TV2;
    private TextView mPage4TV3;
    private TextView mPage4TV4;

    /**
     * onCreateView reads the two factors back from these arguments under "scaleX" and "scaleY".
     */
    public static Page4Fragment newInstance(float scalex, float scaley) {

        Page4Fragment pageFragment = new Page4Fragment();
        Bundle args = new Bundle();
        args.putFloat("scaleX", scalex);
        args.putFloat("scaleY", scaley);
        pageFragment.setArguments(args);

        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_page_4, container, false);


        // 1. Get views
        mPage4IV0 = (ImageView) view.findViewById(R.id.page_4_iv_0_big_cicle);

        // Each of these ids must resolve to a RelativeLayout, or the cast throws
        // ClassCastException.
        mPage4IV1 = (RelativeLayout) view.findViewById(R.id.page_4_iv_1_layout);
        mPage4IV2 = (RelativeLayout) view.findViewById(R.id.page_4_iv_2_layout);
        mPage4IV3 = (RelativeLayout) view.findViewById(R.id.page_4_iv_3_layout);

        mPage4TV2 = (TextView) view.findViewById(R.id.page4TV2);
        mPage4TV3 = (TextView) view.findViewById(R.id.page4TV3);
        mPage4TV4 = (TextView) view.findViewById(R.id.page4TV4);

        mPage4IV1im = (ImageView) view.findViewById(R.id.page_4_small_1_2);
        mPage4IV2im = (ImageView) view.findViewById(R.id.page_4_small_2_2);
        mPage4IV3im = (ImageView) view.findViewById(R.id.page_4_small_3_2);

        // 2. Get different formatted text by Html
        mPage4TV2.setText(Html.fromHtml(getString(R.string.tut_screen_4_tv_2)));
        mPage4TV3.setText(Html.fromHtml(getString(R.string.tut_screen_4_tv_3)));
        mPage4TV4.setText(Html.fromHtml(getString(R.string.tut_screen_4_tv_4)));

        // 3. Get parent view for scaling
        final RelativeLayout mRootLayout = (RelativeLayout) view.findViewById(R.id.page4RootLayout);
        // A fragment not made by newInstance has null arguments here, and an absent key gives 0f,
        // collapsing the root to nothing.
        float scalex = getArguments().getFloat("scaleX");
        float scaley = getArguments().getFloat("scaleY");

        // 4. Scaling view
        mRootLayout.setScaleX(scalex);
        // Scaling pivots on the view's centre by default, so 0.5 on both axes draws the page at
        // half size around its middle.
        mRootLayout.setScaleY(scaley);

        // Evaluated on every view creation, so step4 is logged again if this view is rebuilt while
        // the flag is true.
        if (SplashActivity.isFirstTimeUser) {
            AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", "{\"onboarding\": \"step4\"}");
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        onAppearPageAnimation();
    }

    /**
     * Must run after onCreateView, whose lookups fill every field used here.
     */
    public void onAppearPageAnimation() {
        // Get animation files
        Animation mPage4Image0Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_from_left_t_a);
        mPage4Image0Animation.setStartOffset(500);

        Animation mPage4ImSmall12Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_rotate_left_only);
        // Each small image and each layout loads its own instance, since loadAnimation returns a
        // new object per call, even though all six use offset 500.
        mPage4ImSmall12Animation.setStartOffset(500);

        Animation mPage4ImSmall22Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_rotate_left_only);
        mPage4ImSmall22Animation.setStartOffset(500);

        Animation mPage4ImSmall32Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_rotate_left_only);
        mPage4ImSmall32Animation.setStartOffset(500);

        Animation mPage4ImSmall1LayoutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_translate_left_only);
        mPage4ImSmall1LayoutAnimation.setStartOffset(500);

        Animation mPage4ImSmall2LayoutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_translate_left_only);
        mPage4ImSmall2LayoutAnimation.setStartOffset(500);

        Animation mPage4ImSmall3LayoutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_translate_left_only);
        mPage4ImSmall3LayoutAnimation.setStartOffset(500);


        Animation mPage4Text2Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_from_right_t_a);
        // The texts share one offset, so all three enter together 200 ms after the image wave
        // rather than one after another as on pages 1 and 2.
        mPage4Text2Animation.setStartOffset(700);
        Animation mPage4Text3Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_from_right_t_a);
        mPage4Text3Animation.setStartOffset(700);
        Animation mPage4Text4Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_screens_4_and_6_from_right_t_a);
        mPage4Text4Animation.setStartOffset(700);

        // Start animations
        mPage4IV0.startAnimation(mPage4Image0Animation);

        mPage4IV1im.startAnimation(mPage4ImSmall12Animation);
        mPage4IV2im.startAnimation(mPage4ImSmall22Animation);
        mPage4IV3im.startAnimation(mPage4ImSmall32Animation);

        mPage4IV1.startAnimation(mPage4ImSmall1LayoutAnimation);
        mPage4IV2.startAnimation(mPage4ImSmall2LayoutAnimation);
        mPage4IV3.startAnimation(mPage4ImSmall3LayoutAnimation);

        mPage4TV2.startAnimation(mPage4Text2Animation);
        mPage4TV3.startAnimation(mPage4Text3Animation);
        mPage4TV4.startAnimation(mPage4Text4Animation);

    }

}
