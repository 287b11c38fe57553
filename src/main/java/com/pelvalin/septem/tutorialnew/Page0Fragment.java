/*
 * Welcome page of the tutorial pager. newInstance stores an X and a Y scale in the arguments,
 * onCreateView scales the root layout by them, and every onResume replays the entrance of both
 * texts. onAppearPageAnimation uses the views stored by onCreateView, so it must not run before
 * that method.
 */
package com.pelvalin.septem.tutorialnew;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalin.septem.R;

/**
 * Welcome page that opens and closes the first-time tutorial. Scaled like the other pages; its
 * greeting fades in each time it resumes.
 */
public class Page0Fragment extends Fragment {

    private LinearLayout mRootLayout;
    private LinearLayout mContentLayout;
    private TextView mPage0TV1;
    private TextView mPage0TV2;

    public static Page0Fragment newInstance(float scalex, float scaley) {

        Page0Fragment pageFragment = new Page0Fragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreateView; a missing key reads as 0f, which
        // would scale the layout to nothing.
        args.putFloat("scaleX", scalex);
        args.putFloat("scaleY", scaley);
        pageFragment.setArguments(args);

        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_0, container, false);

        mPage0TV1 = (TextView) view.findViewById(R.id.page0TV1);
        mPage0TV2 = (TextView) view.findViewById(R.id.page0TV2);

        mRootLayout = (LinearLayout) view.findViewById(R.id.page0RootLayout);
        // Scaling changes only how the layout is drawn, around its pivot, which is the centre
        // unless set otherwise; its measured size stays the same.
        mRootLayout.setScaleX(getArguments().getFloat("scaleX"));
        mRootLayout.setScaleY(getArguments().getFloat("scaleY"));

        mContentLayout = (LinearLayout) view.findViewById(R.id.page0ContentLayout);
        mContentLayout.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        onAppearPageAnimation();
    }

    public void onAppearPageAnimation() {
        mContentLayout.setVisibility(View.VISIBLE);

        Animation title = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        // Offsets of 500 and 700 ms start the second text 200 ms after the title, both using the
        // same animation.
        title.setStartOffset(500);
        Animation text = AnimationUtils.loadAnimation(getContext(), R.anim.tutorial_text_animation_positive_t_s);
        text.setStartOffset(700);

        // startAnimation plays from the beginning each time, so every resume shows the fade again.
        mPage0TV1.startAnimation(title);
        mPage0TV2.startAnimation(text);
    }
}
