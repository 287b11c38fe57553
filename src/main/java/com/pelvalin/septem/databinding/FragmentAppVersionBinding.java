/*
 * Binds the app version layout, which exposes only its FrameLayout root. bind checks for null and
 * casts, with no child lookups.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class FragmentAppVersionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentAppVersionBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_app_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppVersionBinding bind(@NonNull View rootView) {
    // With no children to find, this is the only check bind makes. A null view throws a
    // NullPointerException with message rootView, instead of the cast passing null into the
    // constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentAppVersionBinding((FrameLayout) rootView);
  }
}
