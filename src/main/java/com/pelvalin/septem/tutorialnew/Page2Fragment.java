/*
 * Builds the second tutorial page the same way as the first: it inflates its layout, sets two text
 * views from HTML string resources, scales the root layout by the factors in the arguments bundle
 * and logs onboarding step2 for first-time users. Each resume calls onAppearPageAnimation, which
 * staggers three images and three text views. The second and third images start together on one
 * animation.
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

public class Page2Fragment extends Fragment {

    //Scale
    private LinearLayout mRootLayout;

    // Page Content
    private ImageView mPage2IV1;
    private ImageView mPage2IV2;
    private ImageView mPage2IV3;
    private TextView mPage2TV2;
    private TextView mPage2TV3;
    private TextView mPage2TV4;
    private LinearLayout mContentLayout;

    /**
     * Use this rather than the constructor, because onCreateView reads "scaleX" and "scaleY" from
     * the arguments set here.
     */
    public static Page2Fragment newInstance(float scalex, float scaley) {

        Page2Fragment pageFragment = new Page2Fragment();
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

        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        View view = inflater.inflate(R.layout.fragment_page_2, container, false);

        // 1. Get views
        mPage2IV1 = (ImageView) view.findViewById(R.id.page_2_iv_1);
        mPage2IV2 = (ImageView) view.findViewById(R.id.page_2_iv_2);
        mPage2IV3 = (ImageView) view.findViewById(R.id.page_2_iv_3);
        mPage2TV2 = (TextView) view.findViewById(R.id.page2TV2);
        mPage2TV3 = (TextView) view.findViewById(R.id.page2TV3);
        mPage2TV4 = (TextView) view.findViewById(R.id.page2TV4);

        // 2. Get different formatted text by Html
        mPage2TV2.setText(Html.fromHtml(getString(R.string.tut_screen_2_tv_2)));
        // TV3 is left with the text the layout gives it.
        mPage2TV4.setText(Html.fromHtml(getString(R.string.tut_screen_2_tv_4)));

        // 3. Get parent view for scaling
        mRootLayout = (LinearLayout) view.findViewById(R.id.page2RootLayout);
        // A fragment built without newInstance has null arguments, and a missing key yields 0f,
        // scaling the root to nothing.
        float scalex = getArguments().getFloat("scaleX");
        float scaley = getArguments().getFloat("scaleY");

        // 4. Scaling view
        mRootLayout.setScaleX(scalex);
        mRootLayout.setScaleY(scaley);

        // Like the root, this id must resolve to a LinearLayout or the cast throws
        // ClassCastException. Visibility is set again before each animation run.
        mContentLayout = (LinearLayout) view.findViewById(R.id.page2ContentLayout);
        mContentLayout.setVisibility(View.VISIBLE);

        // This is checked on each view creation, so step2 is logged again if the view is rebuilt
        // while the flag is true.
        if (SplashActivity.isFirstTimeUser) {
            AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", "{\"onboarding\": \"step2\"}");
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        onAppearPageAnimation();
    }

    public void onAppearPageAnimation() {

        // Reads fields bound in onCreateView, so it must not run before the view exists.
        mContentLayout.setVisibility(View.VISIBLE);

        // Get animation files
        Animation mPage2Image1Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_image_animation_positive_t_r_s);
        // Start offsets are in milliseconds: the first image at 500, the texts at 700 and 900, the
        // image pair at 1100 and the last text at 1300, a 200 ms step between groups.
        mPage2Image1Animation.setStartOffset(500);

        Animation mPage2Text2Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage2Text2Animation.setStartOffset(700);
        Animation mPage2Text3Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage2Text3Animation.setStartOffset(900);

        // Shared by the second and third images
        Animation mPage2Image23Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_image_animation_positive_t_r_s);
        mPage2Image23Animation.setStartOffset(1100);

        Animation mPage2Text4Animation = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        mPage2Text4Animation.setStartOffset(1300);


        // Start animations
        mPage2IV1.startAnimation(mPage2Image1Animation);

        mPage2IV2.startAnimation(mPage2Image23Animation);
        mPage2IV3.startAnimation(mPage2Image23Animation);

        mPage2TV2.startAnimation(mPage2Text2Animation);
        mPage2TV3.startAnimation(mPage2Text3Animation);
        mPage2TV4.startAnimation(mPage2Text4Animation);
    }

}
