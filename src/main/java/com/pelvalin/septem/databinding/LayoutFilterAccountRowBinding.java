/*
 * Wraps the LinearLayout root of the filter account row layout so callers get it back with that
 * type. The layout exposes no child views, so bind only rejects null and casts. Both inflate
 * overloads end in bind, which builds the instance.
 */
package com.pelvalin.septem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvalin.septem.R;

public final class LayoutFilterAccountRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutFilterAccountRowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterAccountRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterAccountRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this layout's own root rather than the parent, while
    // the parent still supplies layout params. Attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_filter_account_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterAccountRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a LinearLayout.
    return new LayoutFilterAccountRowBinding((LinearLayout) rootView);
  }
}
