/*
 * Wraps the connectivity layout, whose root is also its only exposed view: connectivityPanel and
 * getRoot return the same RelativeLayout. inflate builds the layout and hands its root to bind.
 * bind does no id lookups, so it cannot fail on a missing child. It only rejects a null root and
 * requires the root to be a RelativeLayout.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class IncludeConnectivityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout connectivityPanel;

  private IncludeConnectivityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout connectivityPanel) {
    this.rootView = rootView;
    this.connectivityPanel = connectivityPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeConnectivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeConnectivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the layout root rather than parent, and the
    // casts in bind rely on that.
    View root = inflater.inflate(R.layout.include_connectivity_layout, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeConnectivityLayoutBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check bind would return a binding whose
    // fields are all null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout connectivityPanel = (RelativeLayout) rootView;

    return new IncludeConnectivityLayoutBinding((RelativeLayout) rootView, connectivityPanel);
  }
}
