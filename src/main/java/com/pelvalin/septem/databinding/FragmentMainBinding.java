/*
 * Gives typed access to the widgets of the fragment_main layout: an app bar with a toolbar, tabs
 * and a pager, a progress bar and a button view. inflate inflates the layout and hands the result
 * to bind, which looks up each required ID in order. The constructor runs only when every lookup
 * succeeds; otherwise bind throws a NullPointerException naming the first missing ID.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelvalin.septem.R;

public final class FragmentMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout activityBuyIdeaTwoConnectivityWrapper;

    @NonNull
    public final ImageView addAccountButton;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final ProgressBar progress;

    /**
     * Holds the same object as rootView, because bind casts the root instead of looking it up.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private, so construction goes only through bind, which passes the same RelativeLayout both
     * as rootView and as root.
     */
    private FragmentMainBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout activityBuyIdeaTwoConnectivityWrapper,
            @NonNull ImageView addAccountButton, @NonNull AppBarLayout appbarLayout,
            @NonNull ProgressBar progress, @NonNull RelativeLayout root,
            @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.activityBuyIdeaTwoConnectivityWrapper = activityBuyIdeaTwoConnectivityWrapper;
        this.addAccountButton = addAccountButton;
        this.appbarLayout = appbarLayout;
        this.progress = progress;
        this.root = root;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it receives addView directly.
     * The inflater itself never attaches the view, so inflate can hand the inflated root to bind.
     */
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block to the throw below, with id left set to the
        // failing ID. The first absent view in lookup order is the one reported.
        missingId: {
            // The lookup uses the underscore-style ID, while the field name differs from it.
            id = R.id.activity_buy_idea_two_connectivity_wrapper;
            RelativeLayout activityBuyIdeaTwoConnectivityWrapper = rootView.findViewById(id);
            if (activityBuyIdeaTwoConnectivityWrapper == null) {
                break missingId;
            }

            id = R.id.addAccountButton;
            ImageView addAccountButton = rootView.findViewById(id);
            if (addAccountButton == null) {
                break missingId;
            }

            id = R.id.appbar_layout;
            AppBarLayout appbarLayout = rootView.findViewById(id);
            if (appbarLayout == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so it can never take the missing-ID path. A
            // root of another type throws a ClassCastException here, before the remaining lookups
            // run.
            RelativeLayout root = (RelativeLayout) rootView;

            id = R.id.tabLayout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as root, which is why getRoot
            // and the root field return the same view.
            return new FragmentMainBinding((RelativeLayout) rootView,
                    activityBuyIdeaTwoConnectivityWrapper, addAccountButton, appbarLayout, progress,
                    root, tabLayout, toolbar, viewPager);
        }
        // getResourceName turns the numeric ID into a readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
