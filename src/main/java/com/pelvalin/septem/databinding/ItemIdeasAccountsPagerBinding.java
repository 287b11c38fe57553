/*
 * Ties item_ideas_accounts_pager to a TabLayout of dots and a ViewPager2. inflate builds the tree
 * and passes the root to bind, which looks each view up by id in turn and wraps them all. The
 * first view not found stops the lookup and throws with that view's resource name.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.pelvalin.septem.R;

/**
 * Holds the account pages and their dots of R.layout.item_ideas_accounts_pager under a LinearLayout root.
 */
public final class ItemIdeasAccountsPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout dotsTabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ItemIdeasAccountsPagerBinding(@NonNull LinearLayout rootView, @NonNull TabLayout dotsTabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dotsTabLayout = dotsTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdeasAccountsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdeasAccountsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root comes back; attaching is done by hand and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ideas_accounts_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdeasAccountsPagerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it naming exactly the view that was
    // missing.
    missingId: {
      id = R.id.dotsTabLayout;
      TabLayout dotsTabLayout = rootView.findViewById(id);
      if (dotsTabLayout == null) {
        break missingId;
      }

      // Reached only when dotsTabLayout was found, so an error names the first absent view in
      // layout order.
      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException instead
      // of the missing-view error.
      return new ItemIdeasAccountsPagerBinding((LinearLayout) rootView, dotsTabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
