/*
 * Holds typed references to the views of the activity_about layout, so callers avoid repeated
 * findViewById calls. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each required child by id and either returns a fully populated binding or throws,
 * naming the first id it could not find. The fields are final and set once in the private
 * constructor, so a binding only exists when every view was found.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CoordinatorLayout activityAbout;

  @NonNull
  public final TextView applicationDescription;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAboutBinding(@NonNull LinearLayout rootView,
      @NonNull CoordinatorLayout activityAbout, @NonNull TextView applicationDescription,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout root, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityAbout = activityAbout;
    this.applicationDescription = applicationDescription;
    this.progressBar = progressBar;
    this.root = root;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false so that the view itself can be
    // returned; attaching is done by hand afterwards. When attachToParent is true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before testing for null, so breaking out of this block
    // leaves id naming the view that was not found. Lookups run in field order: if both title and
    // toolbar were absent, title would be reported.
    missingId: {
      id = R.id.activity_about;
      CoordinatorLayout activityAbout = (CoordinatorLayout) rootView.findViewById(id);
      if (activityAbout == null) {
        break missingId;
      }

      id = R.id.applicationDescription;
      TextView applicationDescription = (TextView) rootView.findViewById(id);
      if (applicationDescription == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root field is the inflated root itself, cast without an id check, so a layout whose
      // root is not a LinearLayout fails here with a ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, activityAbout, applicationDescription,
          progressBar, root, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
