/*
 * Builds the first tutorial page: it inflates its layout, fills three text views from HTML string
 * resources, scales the root layout by factors from the arguments bundle and logs an onboarding
 * step event for first-time users. On every resume, onAppearPageAnimation replays a staggered
 * entrance over the image and four text views, using the view fields bound in onCreateView.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.splash.view.SplashActivity;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;

public class Page1Fragment extends Fragment {

    //Scale
    private LinearLayout mRootLayout;

    // Page Content
    private ImageView mPage1IV1;
    private TextView mPage1TV2;
    private TextView mPage1TV3;
    private TextView mPage1TV4;
    private TextView mPage1TV5;
    private LinearLayout mContentLayout;

    /**
     * Scale factors travel in the arguments bundle, which the framework keeps when it recreates
     * the fragment; onCreateView reads them back under the same keys.
     */
    public static Page1Fragment newInstance(float scalex, float scaley) {

        Page1Fragment pageFragment = new Page1Fragment();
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
        View view = inflater.inflate(R.layout.fragment_page_1, container, false);

        // 1. Get views
        mPage1IV1 = (ImageView) view.findViewById(R.id.page_1_iv_1);
        mPage1TV2 = (TextView) view.findViewById(R.id.page1TV2);
        mPage1TV3 = (TextView) view.findViewById(R.id.page1TV3);
        mPage1TV4 = (TextView) view.findViewById(R.id.page1TV4);
        mPage1TV5 = (TextView) view.findViewById(R.id.page1TV5);

        // 2. Get different formatted text by Html
        mPage1TV2.setText(Html.fromHtml(getString(R.string.tut_screen_1_tv_2)));
        // TV3 is not set here and keeps the text the layout gives it.
        mPage1TV4.setText(Html.fromHtml(getString(R.string.tut_screen_1_tv_4)));
        mPage1TV5.setText(Html.fromHtml(getString(R.string.tut_screen_1_tv_5)));

        // 3. Get parent view for scaling
        mRootLayout = (LinearLayout) view.findViewById(R.id.page1RootLayout);
        // getArguments() is null if the fragment was not built by newInstance, and a missing key
        // reads as 0f, which would scale the root to nothing.
        float scalex = getArguments().getFloat("scaleX");
        float scaley = getArguments().getFloat("scaleY");

        // 4. Scaling view
        mRootLayout.setScaleX(scalex);
        // With the default centre pivot, factors 0.9 and 0.8 leave the layout 90% as wide and 80%
        // as tall, shrunk toward its middle.
        mRootLayout.setScaleY(scaley);

        mContentLayout = (LinearLayout) view.findViewById(R.id.page1ContentLayout);
        mContentLayout.setVisibility(View.VISIBLE);

        // The flag is checked on each view creation, so step1 is reported again whenever this view
        // is rebuilt while the flag is true.
        if (SplashActivity.isFirstTimeUser) {
            AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", "{\"onboarding\": \"step1\"}");
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        onAppearPageAnimation();
    }

    /**
     * Needs the views bound in onCreateView. loadAnimation returns a new instance per call, so
     * each view runs its own animation.
     */
    public void onAppearPageAnimation() {

        mContentLayout.setVisibility(View.VISIBLE);

        // Get animation files
        Animation mPage1Image1Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        // Offsets are milliseconds stepping by 200: the image starts at 500 and the texts at 700,
        // 900, 1100 and 1300, so the last text starts 800 ms after the image.
        mPage1Image1Animation.setStartOffset(500);

        Animation mPage1Text2Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage1Text2Animation.setStartOffset(700);
        Animation mPage1Text3Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage1Text3Animation.setStartOffset(900);
        Animation mPage1Text4Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage1Text4Animation.setStartOffset(1100);
        Animation mPage1Text5Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage1Text5Animation.setStartOffset(1300);

        // Start animations
        mPage1IV1.startAnimation(mPage1Image1Animation);

        mPage1TV2.startAnimation(mPage1Text2Animation);
        mPage1TV3.startAnimation(mPage1Text3Animation);
        mPage1TV4.startAnimation(mPage1Text4Animation);
        mPage1TV5.startAnimation(mPage1Text5Animation);
    }
}
