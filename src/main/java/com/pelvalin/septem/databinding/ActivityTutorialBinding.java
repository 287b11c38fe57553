/*
 * Binds the views of the tutorial layout, inflated from R.layout.activity_tutorial, into final
 * fields. Both inflate overloads end in bind, which looks up the toolbar, progress bar and pager
 * by id and takes the root itself as the RelativeLayout container. The first missing id aborts
 * with an exception naming it.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelvalin.septem.R;

public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar activityTutorialToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout tutorialPagerRelativeLayout;

  @NonNull
  public final ViewPager vpPager;

  private ActivityTutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull Toolbar activityTutorialToolbar, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout tutorialPagerRelativeLayout, @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.activityTutorialToolbar = activityTutorialToolbar;
    this.progressBar = progressBar;
    this.tutorialPagerRelativeLayout = tutorialPagerRelativeLayout;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root; attachToParent set to
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.activity_tutorial_toolbar;
      Toolbar activityTutorialToolbar = rootView.findViewById(id);
      if (activityTutorialToolbar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, so it equals getRoot(); a root that is not a
      // RelativeLayout throws ClassCastException here, after the first two ids have been found.
      RelativeLayout tutorialPagerRelativeLayout = (RelativeLayout) rootView;

      id = R.id.vpPager;
      ViewPager vpPager = rootView.findViewById(id);
      if (vpPager == null) {
        break missingId;
      }

      return new ActivityTutorialBinding((RelativeLayout) rootView, activityTutorialToolbar,
          progressBar, tutorialPagerRelativeLayout, vpPager);
    }
    // Only reached via break, with id set to the lookup that failed, e.g. R.id.vpPager if the
    // pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
