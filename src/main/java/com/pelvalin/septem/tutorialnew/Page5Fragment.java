/*
 * Builds the fifth tutorial page: two images and three text views, with the texts filled from HTML
 * string resources, inside a root RelativeLayout scaled by factors from the arguments bundle, plus
 * an onboarding step5 event for first-time users. On each resume, onAppearPageAnimation staggers
 * all five views 200 ms apart, images first.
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

public class Page5Fragment extends Fragment {

    // Page Content
    private ImageView mPage5IV1;
    private ImageView mPage5IV2;
    private TextView mPage5TV2;
    private TextView mPage5TV3;
    private TextView mPage5TV4;

    /**
     * Factors go into the arguments bundle, which survives fragment recreation; onCreateView reads
     * them under the same keys.
     */
    public static Page5Fragment newInstance(float scalex, float scaley) {

        Page5Fragment pageFragment = new Page5Fragment();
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

        // attachToRoot is false; the fragment manager adds the returned view to container.
        View view = inflater.inflate(R.layout.fragment_page_5, container, false);

        // 1. Get views
        mPage5IV1 = (ImageView) view.findViewById(R.id.page_5_iv_1);
        mPage5IV2 = (ImageView) view.findViewById(R.id.page_5_iv_2);

        mPage5TV2 = (TextView) view.findViewById(R.id.page5TV2);
        mPage5TV3 = (TextView) view.findViewById(R.id.page5TV3);
        mPage5TV4 = (TextView) view.findViewById(R.id.page5TV4);

        // 2. Get different formatted text by Html
        mPage5TV2.setText(Html.fromHtml(getString(R.string.tut_screen_5_tv_2)));
        mPage5TV3.setText(Html.fromHtml(getString(R.string.tut_screen_5_tv_3)));
        mPage5TV4.setText(Html.fromHtml(getString(R.string.tut_screen_5_tv_4)));

        // 3. Get parent view for scaling
        final RelativeLayout mRootLayout = (RelativeLayout) view.findViewById(R.id.page5RootLayout);
        // The root id must be a RelativeLayout or the cast above fails. Without newInstance the
        // arguments are null, and a missing key yields 0f, scaling the page to nothing.
        float scalex = getArguments().getFloat("scaleX");
        float scaley = getArguments().getFloat("scaleY");

        // 4. Scaling view
        mRootLayout.setScaleX(scalex);
        // Both factors pivot on the view's centre by default: 0.75 on each axis leaves the page at
        // three quarters of its size, centred.
        mRootLayout.setScaleY(scaley);

        // Checked at each view creation, so step5 is logged again if the view is rebuilt while the
        // flag is true.
        if (SplashActivity.isFirstTimeUser) {
            AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", "{\"onboarding\": \"step5\"}");
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        onAppearPageAnimation();
    }

    /**
     * Relies on fields set in onCreateView and loads a fresh Animation for every view.
     */
    public void onAppearPageAnimation() {
        // Get animation files
        Animation mPage5Image1Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage5Image1Animation.setStartOffset(500);

        Animation mPage5Image2Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage5Image2Animation.setStartOffset(700);

        Animation mPage5Text2Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage5Text2Animation.setStartOffset(900);
        Animation mPage5Text3Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage5Text3Animation.setStartOffset(1100);
        Animation mPage5Text4Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        // Timeline in milliseconds: images at 500 and 700 and texts at 900, 1100 and 1300, so the
        // last text lags the first image by 800 ms.
        mPage5Text4Animation.setStartOffset(1300);

        // Start animations
        mPage5IV1.startAnimation(mPage5Image1Animation);
        mPage5IV2.startAnimation(mPage5Image2Animation);

        mPage5TV2.startAnimation(mPage5Text2Animation);
        mPage5TV3.startAnimation(mPage5Text3Animation);
        mPage5TV4.startAnimation(mPage5Text4Animation);
    }
}
