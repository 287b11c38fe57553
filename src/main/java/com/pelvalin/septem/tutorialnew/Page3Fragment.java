/*
 * Builds the third tutorial page: one text view filled from an HTML string resource, a root
 * RelativeLayout scaled by the factors in the arguments bundle, and an onboarding step3 event for
 * first-time users. On each resume, onAppearPageAnimation staggers two images and the text view.
 * The root layout is held only as a local in onCreateView, since nothing else reads it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.splash.view.SplashActivity;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;

public class Page3Fragment extends Fragment {

    // Page Content
    private ImageView mPage3IV1;
    private ImageView mPage3IV2;
    private TextView mPage3TV2;

    private LinearLayout mContentLayout;

    /**
     * onCreateView reads "scaleX" and "scaleY" back from these arguments, which the framework
     * keeps across fragment recreation.
     */
    public static Page3Fragment newInstance(float scalex, float scaley) {

        Page3Fragment pageFragment = new Page3Fragment();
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

        // attachToRoot is false; the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_page_3, container, false);

        // 1. Get views
        mPage3IV1 = (ImageView) view.findViewById(R.id.page_3_iv_1);
        mPage3IV2 = (ImageView) view.findViewById(R.id.page_3_iv_2);
        mPage3TV2 = (TextView) view.findViewById(R.id.page3TV2);

        // 2. Get different formatted text by Html
        mPage3TV2.setText(Html.fromHtml(getString(R.string.tut_screen_3_tv_2)));

        // 3. Get parent view for scaling
        final RelativeLayout mRootLayout = (RelativeLayout) view.findViewById(R.id.page3RootLayout);
        // Without arguments from newInstance, getArguments() is null; a missing key reads as 0f
        // and would scale the root to nothing.
        float scalex = getArguments().getFloat("scaleX");
        float scaley = getArguments().getFloat("scaleY");

        // 4. Scaling view
        mRootLayout.setScaleX(scalex);
        mRootLayout.setScaleY(scaley);

        mContentLayout = (LinearLayout) view.findViewById(R.id.page3ContentLayout);
        mContentLayout.setVisibility(View.VISIBLE);

        // Tested on each view creation, so step3 repeats if the view is rebuilt while the flag
        // holds.
        if (SplashActivity.isFirstTimeUser) {
            AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", "{\"onboarding\": \"step3\"}");
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        onAppearPageAnimation();
    }

    /**
     * Uses the fields bound in onCreateView and loads a separate Animation for each view.
     */
    public void onAppearPageAnimation() {
        // Get animation files
        Animation mPage3Image1Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_image_animation_positive_t_r_s);
        mPage3Image1Animation.setStartOffset(500);

        Animation mPage3Text2Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage3Text2Animation.setStartOffset(700);

        Animation mPage3Image2Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        // Timeline in milliseconds: the first image at 500, the text at 700 and the second image
        // at 900, so the text starts between the two images.
        mPage3Image2Animation.setStartOffset(900);

        // Start animations
        mPage3IV1.startAnimation(mPage3Image1Animation);
        mPage3IV2.startAnimation(mPage3Image2Animation);

        mPage3TV2.startAnimation(mPage3Text2Animation);
    }

}
